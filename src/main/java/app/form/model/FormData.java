/*
 * Holds one shared form model built from JSON text. loadData reads saved values and, when conflict
 * checking is on, conflicting values, each keyed by field id. It then builds a FormField for every
 * definition entry, applies those values and conflict flags to it, links "$<id>" references
 * between fields, and groups the fields into the sections of one role or view. modifyFormData
 * merges current field values with the saved ones into a JSON array string, which also becomes the
 * new saved set. updateData reloads values into the existing fields and recomputes the section
 * flags. conflictCheck must be set, through getInstance(boolean) or updateData, before loadData
 * runs, because applyValues and loadData unbox it.
 */
package app.form.model;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.fields.FieldControlFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormData implements Serializable {
    /**
     * Filled by loadData in the order the chosen role lists its sections; updateData only
     * refreshes their flags.
     */
    public List<FormSection> sections;
    /**
     * Keyed by field id and replaced as a whole by each buildFields call.
     */
    public FieldSparseArray<FormField> fields;
    /**
     * The single shared model handed out by getInstance and replaced by reset or updateinstance.
     */
    private static FormData instance = null;
    /**
     * Boxed flag that applyValues and loadData read as a primitive, so it must be assigned before
     * either runs.
     */
    private Boolean conflictCheck;
    /**
     * FieldValue entries keyed by field id, rebuilt by loadSavedValues and used as the baseline
     * that modifyFormData merges against.
     */
    private FieldSparseArray savedValues;

    private FieldSparseArray conflictValues; // conflicting values

    /**
     * Replaces savedValues with a fresh array before reading, so entries from an earlier load
     * never survive. Entries without "field_id" are skipped. A "field_id" entry without "value"
     * throws JSONException. The text "null" in any case becomes a Java null. Width, height and
     * timestamp default to -1 when absent.
     */
    private void loadSavedValues(JSONArray incomingVal)throws JSONException
    {
        this.savedValues = new FieldSparseArray();
        int size = incomingVal.length();
        for (int i =0; i < size; i++ ){
            FieldValue fv = new FieldValue();
            JSONObject fld = incomingVal.getJSONObject(i);
            if (fld.has("field_id")) {
                fv.fieldId = fld.getInt("field_id");
                String value = fld.getString("value"); // value arrives as a string

                if (value.equalsIgnoreCase("null")) {
                    fv.value = null;
                } else {
                    fv.value = value;
                }

                fv.width = fld.optInt("width", -1);
                fv.height = fld.optInt("height", -1);
                fv.signTimestamp = fld.optLong("sign_timestamp", -1);
                this.savedValues.put(fv.fieldId, fv);
            }
        }
    }
    /**
     * Any exception is dropped; because loadSavedValues assigns the new empty array first, a
     * failure partway leaves only the entries read before it.
     */
    private void loadSavedValuesSafely(JSONArray incomingVal){
        try{

            loadSavedValues(incomingVal);
        }
        catch (Exception e){

        }

    }
    /**
     * Same parsing rules as loadSavedValues, but the result lands in conflictValues and is read by
     * applyValues only while conflictCheck is on.
     */
    private void loadConflictValues(JSONArray incomingVal)throws JSONException
    {
        this.conflictValues = new FieldSparseArray();
        int size = incomingVal.length();
        for (int i =0; i < size; i++ ){
            FieldValue fv = new FieldValue();
            JSONObject fld = incomingVal.getJSONObject(i);
            if (fld.has("field_id")) {
                fv.fieldId = fld.getInt("field_id");
                String value = fld.getString("value"); // value arrives as a string
                if (value.equalsIgnoreCase("null")) {
                    fv.value = null;
                } else {
                    fv.value = value;
                }

                fv.width = fld.optInt("width", -1);
                fv.height = fld.optInt("height", -1);
                fv.signTimestamp = fld.optLong("sign_timestamp", -1);
                this.conflictValues.put(fv.fieldId, fv);
            }
        }
    }

    /**
     * For each field, every "$<id>" token in its expression records this field in the referenced
     * field's dependent list and records the referenced field in this field's expression list.
     * Tokens in its enabled text only fill the referenced field's enabled list. Example: if field
     * 7 has expression "$3+$4", fields 3 and 4 each get 7 as a dependent, and field 7 gets fields
     * 3 and 4 in its expression list. A token repeated in one expression is added once per
     * occurrence. Lists are created on first use.
     */
    private void linkDependencies() {

        for (int i = 0, size = this.fields.size(); i < size; i++) {
            FormField thisField = this.fields.valueAt(i);

            // parse expressions
            Pattern p = Pattern.compile("\\$(\\d+)");
            String localExpression = thisField.getExpression();
            if ((localExpression != null) && !localExpression.equalsIgnoreCase("")) {
                Matcher m = p.matcher(localExpression);
                while (m.find()) {
                    // "$<id>" refers to another field by its id

                    int id = Integer.parseInt(m.group().substring(1));
                    // A field that refers to itself gets no link to itself.
                    if (thisField.get_fieldid() == id) {
                        continue;
                    }
                    FormField f = this.getFieldByFieldId(id);
                    // A reference to an id with no built field throws NullPointerException, which
                    // ends linkDependencies and therefore loadData.
                    Objects.requireNonNull(f);
                    if (f.get_dependentList() == null) {
                        f.setDependentList(new ArrayList<Integer>());
                    }

                    f.get_dependentList().add(thisField.get_fieldid());

                    if (thisField.get_expressionList() == null) {
                        thisField.setExpressionList(new ArrayList<FormField>());
                    }
                    thisField.get_expressionList().add(f);
                }
            }

            // The same token scan applied to the enabled text, which fills only the referenced
            // field's enabled list.
            localExpression = thisField.getEnabled();
            if ((localExpression != null) && !localExpression.equalsIgnoreCase("")) {
                Matcher m = p.matcher(localExpression);
                while (m.find()) {
                    // "$<id>" refers to another field by its id

                    int id = Integer.parseInt(m.group().substring(1));
                    if (thisField.get_fieldid() == id) {
                        continue;
                    }
                    FormField f = this.getFieldByFieldId(id);
                    Objects.requireNonNull(f);
                    if (f.get_enabledList() == null) {
                        f.setEnabledList(new ArrayList<Integer>());
                    }

                    f.get_enabledList().add(thisField.get_fieldid());
                }
            }
        }
    }

    /**
     * Private, so instances come only from getInstance or are handed in through updateinstance.
     */
    private FormData() {

    }

    /**
     * Treats null and the texts "null" and "undefined", in any case, as no value; an empty string
     * still counts as a value.
     */
    private boolean hasValue(String value)
    {
        if ((value != null) && (!value.equalsIgnoreCase("null")) && (!value.equalsIgnoreCase("undefined"))){
            return true;
        }

        return false;
    }

    /**
     * One entry of saved or conflicting data; -1 in width, height or signTimestamp means the key
     * was absent.
     */
    protected static class FieldValue implements Serializable{
        int fieldId;
        String value;
        int width;
        int height;
        long signTimestamp;
    }

    /**
     * Returns null both when no conflict values were loaded and when the id has no entry.
     */
    private FieldValue getConflictValue(int fieldId) {
        FieldValue fv = null;
        if (conflictValues != null) {
            fv = (FieldValue) conflictValues.get(fieldId);
        }
        return fv;
    }

    /**
     * Returns null both when no saved values were loaded and when the id has no entry.
     */
    private FieldValue getSavedValue(int fieldId) {
        FieldValue fv = null;
        if (savedValues != null) {
            fv = (FieldValue) savedValues.get(fieldId);
        }
        return fv;
    }

    /**
     * Sets the field's value and original value from its saved entry. While conflictCheck is on,
     * it then compares that value with the conflicting entry to set isConflicted. Without a saved
     * entry both values become null, so reapplying through updateData clears fields missing from
     * the new saved set. Malformed JSON text in array or signature values throws JSONException to
     * the caller.
     */
    private void applyValues(FormField field) throws JSONException {

        Object savedValue = null;
        FieldValue fv = getSavedValue(field.get_fieldid());
        if (fv != null) {
            savedValue = fv.value;

            // signature fields also take width, height and timestamp from the saved value
            if (field.getType().equalsIgnoreCase("signature"))
            {
                // height, width
                if (fv.width > 0 && fv.height > 0 )
                {
                    // Sizes are copied only when both are positive, so the -1 defaults leave the
                    // field's existing sizes untouched.
                    field.set_Signature_Width(fv.width);
                    field.set_Signature_Height(fv.height);
                    field.setOriginalSignatureWidth(fv.width);
                    field.setOriginalSignatureHeight(fv.height);
                }

                // date time
                if (fv.signTimestamp > -1)
                {
                    field.setTimestamp(fv.signTimestamp);
                }
            }


        }
        Object conflictedValue = null;

        field.setValue((String) savedValue);
        field.setOriginalValue((String) savedValue);

        // Reads the boxed flag as a primitive.
        if (this.conflictCheck) {
            fv = getConflictValue(field.get_fieldid());
            if (fv != null) {
                conflictedValue = fv.value;

                // source fields take the conflicting value as their own
                if (field.getSource()){
                    field.setValue((String) conflictedValue);
                    field.setOriginalValue((String) conflictedValue);
                    field.setIsConflicted(false);

                    savedValue = conflictedValue;
                }

                if (field.getType().equalsIgnoreCase("signature"))
                {
                    // height, width
                    if (fv.width > 0 && fv.height > 0 )
                    {
                        field.setConflictedSignatureWidth(fv.width);
                        field.setConflictedSignatureHeight(fv.height);
                    }
                }
            }

            // Stores the conflicting value even when it is null, so a stale one from an earlier
            // apply is cleared, and resets the flag before the type rules decide.
            field.set_Conflcited_Value((String) conflictedValue);
            field.setIsConflicted(false);

            // for array and signature fields only the number of entries is compared

            if (field.getBase_Type().equalsIgnoreCase("array")) {
                if (savedValue != null && conflictedValue != null) {
                    JSONArray savedValueArray = new JSONArray((String) savedValue);
                    JSONArray conflictValueArray = new JSONArray((String) conflictedValue);
                    int savedValueArrayLength = savedValueArray.length();
                    int conflictValueArrayLength = conflictValueArray.length();


                    // if both arrays have the same length (e.g. both empty) there is no conflict

                    field.setIsConflicted(savedValueArrayLength != conflictValueArrayLength);
                }
                else {
                    if (savedValue != null){
                        field.setIsConflicted(true);
                    }
                    else if (conflictedValue != null){
                        field.setIsConflicted(true);
                    }
                }
            }
            else if (field.getBase_Type().equalsIgnoreCase("signature")) {
                if (savedValue != null && conflictedValue != null) {
                    JSONArray savedValueArray = new JSONArray((String) savedValue);
                    JSONArray conflictValueArray = new JSONArray((String) conflictedValue);
                    field.setIsConflicted(savedValueArray.length() != conflictValueArray.length());
                }
                else {
                    if (savedValue != null){
                        field.setIsConflicted(true);
                    }
                    else if (conflictedValue != null){
                        field.setIsConflicted(true);
                    }
                }
            } else {
                // if one of values is null
                if (savedValue != null && conflictedValue != null && !((String) conflictedValue).trim().equalsIgnoreCase("")) {
                    field.setIsConflicted(!((String) savedValue).trim().equalsIgnoreCase(((String) conflictedValue).trim()));
                } else if (savedValue != null) {
                    field.setIsConflicted(!((String) savedValue).trim().equalsIgnoreCase(""));
                } else if (conflictedValue != null) {
                    field.setIsConflicted(!((String) conflictedValue).trim().equalsIgnoreCase(""));
                }
            }

        } else {
            // With conflict checking off, no field stays marked as conflicted.
            field.setIsConflicted(false);
        }
    }

    /**
     * The next getInstance call creates a fresh, empty model.
     */
    public static void reset() {
        FormData.instance = null;
    }

    /**
     * Reads a map holding one typed entry, checking the keys "string", "integer", "decimal" and
     * "bool" in that order and returning the first one found. The text "null" under "string" gives
     * null. Integer, decimal and bool entries are parsed from their toString form, so "12" under
     * "integer" gives 12, and unparsable numbers throw NumberFormatException. A non-map argument
     * throws ClassCastException. An empty map or no matching key gives null.
     */
    @Nullable
    public Object GetValue(Object a) {

        @SuppressWarnings("unchecked")
        HashMap<String, Object> obj = (HashMap<String, Object>) a;
        if (obj != null && obj.size() > 0) {
            Object temp = obj.get("string");
            if (temp != null) {
                String r = (String) temp;
                if (r.equalsIgnoreCase("null")) {
                    return null;
                } else {
                    return r;
                }
            }

            temp = obj.get("integer");
            if (temp != null) {
                return Integer.parseInt(temp.toString());
            }

            temp = obj.get("decimal");
            if (temp != null) {
                return Double.parseDouble(temp.toString());
            }

            temp = obj.get("bool");
            if (temp != null) {
                return Boolean.parseBoolean(temp.toString());
            }

            temp = obj.get("null");
        }
        return null;
    }

    /**
     * Creates the shared model on first use and leaves conflictCheck as it was, which is null on a
     * fresh model.
     */
    public static FormData getInstance() {
        if (FormData.instance == null) {
            FormData.instance = new FormData();
        }
        return FormData.instance;

    }

    /**
     * Sets the conflict flag on the shared model on every call, including on an existing model.
     */
    public static FormData getInstance(boolean checkConflicts) {
        if (FormData.instance == null) {
            FormData.instance = new FormData();
        }
        FormData.instance.conflictCheck = checkConflicts;
        return FormData.instance;
    }

    /**
     * Replaces the shared model; passing null makes the next getInstance create a new one.
     */
    public static void updateinstance(FormData updateInst) {
        FormData.instance = updateInst;
    }

    /**
     * Replaces fields with one FormField per definition entry. Only "field_id" is required; the
     * other keys fall back to defaults. Values are applied to each field as it is built, so saved
     * and conflict values must already be loaded.
     */
    public void buildFields(JSONArray incomingFields) throws JSONException {

        this.fields = new FieldSparseArray();

        for (int i = 0; i < incomingFields.length(); i++) {
            JSONObject fldInput = incomingFields.getJSONObject(i);
            FormField fld = new FormField();
            fld.setFieldId(fldInput.getInt("field_id"));
            fld.setName(fldInput.optString("name"));
            fld.setPage_no(fldInput.optString("page_no"));
            fld.setType(fldInput.optString("type"));
            // A null fallback keeps an absent expression, enabled text, acknowledgment or options
            // distinct from an empty one; linkDependencies skips both.
            fld.setExpression(fldInput.optString("expression", null));
            fld.setEnabled(fldInput.optString("enabled", null));
            fld.setDescription(fldInput.optString("description"));
            fld.setAcknowledgment(fldInput.optString("acknowledgment", null));
            fld.setOptions(fldInput.optString("options", null));
            fld.setPhoto(fldInput.optInt("photo", -1));

            //set type meta info
            String fieldType = fld.getType();
            String baseType = FieldControlFactory.getBaseType(fieldType);
            fld.setBase_Type(baseType);

            // set field info

            fld.setIsRequired(fldInput.optBoolean("required", false));
            // Position defaults to -1, while width, height and size default to 0.
            fld.setTop((float) fldInput.optDouble("top", -1));
            fld.setLeft((float) fldInput.optDouble("left", -1));
            fld.setWidth((float) fldInput.optDouble("width", 0));
            fld.setHeight((float) fldInput.optDouble("height", 0));
            fld.setYes(fldInput.optString("yes"));
            fld.setNo(fldInput.optString("no"));

            // date parts
            fld.setDay(fldInput.optString("day"));
            fld.setMonth(fldInput.optString("month"));
            fld.setYear(fldInput.optString("year"));
            fld.setHours(fldInput.optString("hours"));
            fld.setMinute(fldInput.optString("minute"));

            fld.setSize((float) fldInput.optDouble("size", 0));

            // source of the field value
            String sourceValue = fldInput.optString("source", null);
            if (sourceValue != null) {
                fld.setSource(true);
                fld.setSourceValue(sourceValue);
            } else {
                fld.setSource(false);
                fld.setSourceValue(null);
            }

            if (fld.getType().equalsIgnoreCase("date"))
            {
                // Only date fields read a linked signature field id.
                fld.setAssociatedSignatureFieldId(fldInput.optString("signature_field_id", null));
            }

            this.applyValues(fld);
            this.fields.put(fld.get_fieldid(), fld);
        }
    }

    /**
     * Null before buildFields has run or when the id is unknown.
     */
    @Nullable
    public FormField getFieldByFieldId(int fieldId) {
        if (this.fields != null) {

            return this.fields.get(fieldId);
        }
        return null;
    }

    /**
     * Runs in this order: saved values, conflict values, fields with their values applied,
     * reference links, and then the sections of the role or view at index seq. A null saved string
     * keeps the previously loaded saved values. Saved values that fail to parse throw, while
     * conflict values that fail to parse are ignored.
     */
    public void loadData(String expandedDef, @Nullable String incomingSavedValues, @Nullable String incomingConflictValues, long seq)
            throws JSONException {
        if (incomingSavedValues != null) {
            this.loadSavedValues(new JSONArray(incomingSavedValues));
        }
        if (this.conflictCheck && (incomingConflictValues != null) && (!incomingConflictValues.isEmpty())) {
            // A string that is not a JSON array fails before loadConflictValues runs, leaving
            // earlier conflict values in place.
            try {
                this.loadConflictValues(new JSONArray(incomingConflictValues));
            } catch (Exception e) {

            }
        }
        JSONObject temp = new JSONObject(expandedDef);
        this.buildFields(temp.getJSONArray("fields"));
        this.linkDependencies();

        this.sections = new ArrayList<FormSection>();
        JSONArray roles = null;
        try {
            // Falls back to "views" when "roles" is missing; if both are missing, JSONException
            // escapes.
            roles = temp.getJSONArray("roles");
        } catch (Exception e) {
            // fall back to "views" when there are no "roles"
            roles = temp.getJSONArray("views");
        }

        // With no roles, sections stays empty; an index seq outside the array throws
        // JSONException.
        if (roles.length() > 0) {
            JSONArray fldref = roles.getJSONObject((int) seq).getJSONArray("sections");

            for (int i = 0, size = fldref.length(); i < size; i++) {
                JSONObject sectionObj = fldref.getJSONObject(i);
                FormSection section = new FormSection();
                section.sectionId = sectionObj.getInt("section_id");
                section.title = sectionObj.getString("title");
                section.description = sectionObj.optString("description");
                JSONArray itms = sectionObj.getJSONArray("items");
                boolean hasConflict = false;
                boolean hasRequiredEmpty = false;
                for (int x = 0, sizeFld = itms.length(); x < sizeFld; x++) {
                    // Created only when a section has items, so a section without items keeps a
                    // null field list, which updateData checks for.
                    if (section.fields == null) {
                        section.fields = new ArrayList<FormField>();
                    }
                    JSONObject itmObj = itms.getJSONObject(x);
                    int id = itmObj.getInt("field_id");
                    // A missing "hidden" key means visible.
                    boolean isHidden = itmObj.optBoolean("hidden");
                    FormField f = this.getFieldByFieldId(id);
                    // Items naming ids that have no built field are left out of the section.
                    if (f != null) {
                        f.set_isHidden(isHidden);
                        if (f.getIsConflicted()) {
                            hasConflict = true;
                        }

                        // Counts both null and the empty string as an unfilled required value.
                        if ((f.getIsRequired()) && ((f.getValue() == null) || (f.getValue().equalsIgnoreCase(""))) ) {
                            hasRequiredEmpty = true;
                        }
                        section.fields.add(f);
                    }
                }
                section.hasConflict = hasConflict;
                section.hasRequiredEmpty = hasRequiredEmpty;

                this.sections.add(section);
            }
        }

    }

    /**
     * Builds a JSON array of {field_id, value} objects from the given fields and the saved values,
     * then reloads it as the new saved values. It returns the array text, or null on
     * JSONException; NumberFormatException from a non-numeric integer or decimal value is not
     * caught. Example: with saved ids 1 and 2, given field 1 holding "a" and text field 3 holding
     * null, the result has field 1 from memory and field 2 from its saved entry, and field 3 is
     * skipped.
     */
    @Nullable
    public String modifyFormData(@NonNull SparseArray<FormField> formFields) {
        try {

            /*
             * Step 1 - collect the ids of all saved values
             *
             * Step 2 - add the values of the given fields
             *
             * Step 3 - add the saved values that no given field replaced
             * */
            ArrayList<Integer> orignalSaved = new ArrayList<Integer>();
            if (this.savedValues != null) {
                for (int i = 0, size = this.savedValues.size(); i < size; i++) {
                    orignalSaved.add(((FieldValue) this.savedValues.valueAt(i)).fieldId);

                }
            }
            JSONArray inputFieldValues = new JSONArray();
            for (int i = 0, size = formFields.size(); i < size; i++) {
                FormField field = formFields.valueAt(i);
                // A given field with a saved entry replaces it when it has a value or is bool,
                // decimal or integer; empty values of those three types are written as JSON null.
                // Otherwise the saved entry stays for step 3.
                if (orignalSaved.contains(field.get_fieldid())) {
                    if (this.hasValue(field.getValue())) {
                        inputFieldValues.put(this.fieldToJson(field));
                        // Integer.valueOf makes remove match by value rather than by list index.
                        orignalSaved.remove(Integer.valueOf(field.get_fieldid()));
                    } else if (field.getBase_Type().equalsIgnoreCase("bool")) {
                        inputFieldValues.put(this.fieldToJson(field));
                        orignalSaved.remove(Integer.valueOf(field.get_fieldid()));

                    } else if (field.getBase_Type().equalsIgnoreCase("decimal")) {
                        inputFieldValues.put(this.fieldToJson(field));
                        orignalSaved.remove(Integer.valueOf(field.get_fieldid()));
                    } else if (field.getBase_Type().equalsIgnoreCase("integer")) {
                        inputFieldValues.put(this.fieldToJson(field));
                        orignalSaved.remove(Integer.valueOf(field.get_fieldid()));
                    }
                } else { // field without a saved value
                    if (this.hasValue(field.getValue())) {
                        // field value in memory is not null
                        inputFieldValues.put(this.fieldToJson(field));

                    } else if (field.getBase_Type().equalsIgnoreCase("bool")) {
                        // bool fields are sent even without a value
                        inputFieldValues.put(this.fieldToJson(field));
                    }

                    // if it is null and not bool just skip it.
                }

            }

            /*
             * Step 3 - saved values that were not replaced are written back as they were
             * */
            for (Integer id : orignalSaved) {
                // Ids left here came from savedValues, so their entries are looked up again to
                // write them back unchanged.
                FieldValue fv = this.getSavedValue(id);

                Object objectVal = null;
                if (fv != null) {
                    objectVal = fv.value;
                }

                // The built field supplies the base type that picks the JSON form of the saved
                // text.
                FormField field = this.getFieldByFieldId(id);

                // saved values without a value are left out
                if (hasValue((String) objectVal)) {

                    JSONObject fieldObj = new JSONObject();
                    fieldObj.put("field_id", id);

                    if (field.getBase_Type().equalsIgnoreCase("integer")) {
                        // An integer is written as a long, and an empty text is written as JSON
                        // null.
                        fieldObj.put("value", objectVal != null && !((String)objectVal).equalsIgnoreCase("")  ? Long.parseLong((String) objectVal) : JSONObject.NULL);
                    } else if (field.getBase_Type().equalsIgnoreCase("decimal")) {
                        fieldObj.put("value", objectVal != null && !((String)objectVal).equalsIgnoreCase("") ? Double.parseDouble((String) objectVal) : JSONObject.NULL);
                    } else if (field.getBase_Type().equalsIgnoreCase("bool")) {
                        // Any text other than "true", in any case, becomes false.
                        fieldObj.put("value", Boolean.parseBoolean((String) objectVal));
                    } else if (field.getBase_Type().equalsIgnoreCase("array")) {
                        fieldObj.put("value", new JSONArray((String) objectVal));
                    } else if (field.getBase_Type().equalsIgnoreCase("signature")) {
                        fieldObj.put("value", new JSONArray((String) objectVal));

                        // width & height of the images
                        fieldObj.put("width", field.get_Signature_Width());
                        fieldObj.put("height", field.get_Signature_Height());

                        // signing timestamp
                        if (field.getTimestamp() > 0) {
                            fieldObj.put("sign_timestamp", field.getTimestamp());
                        }
                    } else {
                        fieldObj.put("value", objectVal);
                    }
                    inputFieldValues.put(fieldObj);
                }
            }

            // The output becomes the baseline for the next merge.
            this.loadSavedValuesSafely(inputFieldValues);

            return inputFieldValues.toString();
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return null;
    }


    /**
     * function to transform incoming field value to json obj
     */
    private JSONObject fieldToJson(FormField fld) throws JSONException
    {

        // Turns the field's string value into the JSON type its base type calls for, for example
        // integer "42" into 42 and an empty integer into JSON null.
        JSONObject fieldInfoObject = new JSONObject();

        // got value as string
        // now based on types parse it
        fieldInfoObject.put("field_id", fld.get_fieldid());


        if (fld.getBase_Type().equalsIgnoreCase("integer")) {

            // Integers are parsed as long; text that is not a number throws NumberFormatException,
            // which modifyFormData does not catch.
            fieldInfoObject.put("value", (fld.getValue() != null) && (!fld.getValue().equalsIgnoreCase(""))  ? Long.parseLong(fld.getValue()) : JSONObject.NULL);
        }
        else if (fld.getBase_Type().equalsIgnoreCase("decimal")) {
            fieldInfoObject.put("value", (fld.getValue() != null) && (!fld.getValue().equalsIgnoreCase("")) ? Double.parseDouble(fld.getValue()) : JSONObject.NULL);
        }
        else if (fld.getBase_Type().equalsIgnoreCase("bool")) {
            // an empty bool value is sent as null
            if (fld.getValue() == null || fld.getValue().equalsIgnoreCase(""))
            {
                fieldInfoObject.put("value", JSONObject.NULL);
            }
            else
            {
                fieldInfoObject.put("value", Boolean.parseBoolean(fld.getValue()));
            }
        }

        else if (fld.getBase_Type().equalsIgnoreCase("array")) {

            // The value must be the text of a JSON array; anything else throws JSONException.
            JSONArray children = new JSONArray(fld.getValue());
            fieldInfoObject.put("value", children);
        }

        else if (fld.getBase_Type().equalsIgnoreCase("signature")) {
            // adding images info
            if (fld.get_Signature_Width() != 0 &&  fld.get_Signature_Height() != 0 )
            {
                fieldInfoObject.put("width", fld.get_Signature_Width());
                fieldInfoObject.put("height", fld.get_Signature_Height());
            }

            if (fld.getTimestamp() > 0)
            {
                fieldInfoObject.put("sign_timestamp", fld.getTimestamp());
            }

            JSONArray children = new JSONArray(fld.getValue());
            fieldInfoObject.put("value", children);
        }
        else {
            // Other base types keep the raw string, which may be null.
            fieldInfoObject.put("value", fld.getValue());
        }

        return fieldInfoObject;
    }

    /**
     * reloads saved and conflict values and refreshes
     * the conflict and required state of fields and sections
     */
    public void updateData(Boolean checkConflicts, @Nullable String incomingSavedValues, @Nullable String incomingConflictedValues) throws JSONException
    {
        // A null saved string keeps the previously loaded saved values.
        if (incomingSavedValues != null)
        {
            this.loadSavedValues(new JSONArray(incomingSavedValues));
        }

        // The flag is replaced on every call. Conflict values are reloaded only from a non-empty
        // string, so otherwise the earlier ones are reused; parse errors here propagate, unlike in
        // loadData.
        this.conflictCheck = checkConflicts;
        if (this.conflictCheck && incomingConflictedValues != null && incomingConflictedValues.length() > 0) {
            this.loadConflictValues(new JSONArray(incomingConflictedValues));
        }



        // Requires fields from a prior loadData or buildFields call.
        for (int i = 0, size = this.fields.size(); i < size; i++) {
            final FormField field = this.fields.valueAt(i);
            this.applyValues(field);
        }

        if (this.sections != null && this.sections.size() > 0)
        {
            for (int i = 0, size = this.sections.size(); i < size; i++) {
                // checks for conflicts and required empty fields in a section

                FormSection formSection = this.sections.get(i);
                if (formSection.fields != null) {
                    boolean hasConflict = false;
                    boolean hasRequiredEmpty = false;

                    for (int y = 0, fieldsSize = formSection.fields.size(); y < fieldsSize; y++) {
                        FormField fld = formSection.fields.get(y);

                        if (fld.getIsConflicted()) {
                            hasConflict = true;
                        }

                        // Only a null value counts as unfilled here; an empty string does not.
                        if ((fld.getIsRequired()) && (fld.getValue() == null)) {
                            hasRequiredEmpty = true;
                        }

                        // both flags set, nothing more to find
                        if (hasConflict && hasRequiredEmpty)
                        {
                            break;
                        }
                    }

                    formSection.hasConflict = hasConflict;
                    formSection.hasRequiredEmpty = hasRequiredEmpty;
                }
            }
        }
    }
}
