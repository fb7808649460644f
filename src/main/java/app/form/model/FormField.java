/*
 * Holds one form field's template data, its current, original and conflicting values, and the
 * signature size for each, behind plain getters and setters that neither check nor convert
 * anything. Every getter returns the stored member as is, so list getters hand out the same
 * ArrayList the setter received, and changes to it are seen by every holder. The class is
 * Serializable and declares no serialVersionUID, so Java derives one from its members; changing a
 * member changes that id, and copies serialized before the change then fail to read.
 */
package app.form.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One field of an FB2 form as FormData builds it from the template ("fields"), with its saved
 * value and, when conflicts are checked, the server's conflicting value. Fields that an
 * expression or enabled condition names keep the ids of the fields that depend on them.
 */
public class FormField implements Serializable {

    /**
     * Both get_fieldid and getFieldId read this field, so either returns the same id, which is 0
     * until set.
     */
    private int fieldId;
    private String name;
    /**
     * The page number is kept as text, not as an int, so callers that compare pages must parse it
     * first.
     */
    private String page_no;
    private String type;
    private String base_Type;
    private String expression;
    private String enabled;
    private String description;
    /**
     * The getter spells this getAcknowlegement while the setter is setAcknowledgment; search for
     * both spellings when renaming.
     */
    private String acknowledgment;
    private String options;
    private int photo;
    private boolean isRequired;
    /**
     * Unlike ChoiceOption, whose left and top start at -1, these start at 0, so an unset position
     * looks the same as the top-left corner.
     */
    private float top;
    private float left;
    private float width;
    private float height;
    /**
     * Read through getYesOption and getNoOption, but written with setYes and setNo.
     */
    private String yes;
    private String no;
    /**
     * Date and time parts are strings and no range is checked, so any text, such as "31" for a
     * month with fewer days, is kept.
     */
    private String day;
    private String month;
    private String year;
    private String hours;
    private String minute;
    private float size;
    /**
     * The source flag and sourceValue are set independently; changing one leaves the other as it
     * was.
     */
    private boolean source;
    private String sourceValue;
    private String associatedSignatureFieldId;
    /**
     * setValue leaves originalValue untouched, so keeping the two in step is up to the caller.
     */
    private String value;
    private String originalValue;
    /**
     * The conflict flag and conflictedValue are set separately; clearing the flag leaves the old
     * conflicting value in place.
     */
    private boolean isConflicted;
    private String conflictedValue;
    /**
     * There are three width and height pairs, for the current, conflicting and original signature,
     * and each starts at 0 until set.
     */
    private int signatureWidth;
    private int signatureHeight;
    private int conflictedSignatureWidth;
    private int conflictedSignatureHeight;
    private int originalSignatureWidth;
    private int originalSignatureHeight;
    private long timestamp;
    /**
     * dependentList and enabledList hold field ids as Integer and stay null until set, so callers
     * must check for null before iterating.
     */
    private ArrayList<Integer> dependentList;
    private ArrayList<Integer> enabledList;
    /**
     * This list holds FormField objects rather than ids, so serializing this field also writes
     * every listed field. A field that refers back to this one is written once by the stream,
     * without looping.
     */
    private ArrayList<FormField> expressionList;
    /**
     * Both isHidden and finalized start false.
     */
    private boolean isHidden;
    private boolean finalized;

    public int get_fieldid() {
        return fieldId;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBase_Type() {
        return base_Type;
    }

    public void setBase_Type(String base_Type) {
        this.base_Type = base_Type;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAcknowlegement() {
        return acknowledgment;
    }

    public void setAcknowledgment(String acknowledgment) {
        this.acknowledgment = acknowledgment;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getYesOption() {
        return yes;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public String getNoOption() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public boolean getSource() {
        return source;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

    public String getAssociatedSignatureFieldId() {
        return associatedSignatureFieldId;
    }

    public void setAssociatedSignatureFieldId(String associatedSignatureFieldId) {
        this.associatedSignatureFieldId = associatedSignatureFieldId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public boolean getIsConflicted() {
        return isConflicted;
    }

    public void setIsConflicted(boolean isConflicted) {
        this.isConflicted = isConflicted;
    }

    public String get_Conflcited_Value() {
        return conflictedValue;
    }

    public void set_Conflcited_Value(String conflictedValue) {
        this.conflictedValue = conflictedValue;
    }

    public int get_Signature_Width() {
        return signatureWidth;
    }

    public void set_Signature_Width(int signatureWidth) {
        this.signatureWidth = signatureWidth;
    }

    public int get_Signature_Height() {
        return signatureHeight;
    }

    public void set_Signature_Height(int signatureHeight) {
        this.signatureHeight = signatureHeight;
    }

    /**
     * Paired with setConflictedSignatureWidth despite the different name; the height has the same
     * pairing.
     */
    public int get_Signature_Width_Conflcited() {
        return conflictedSignatureWidth;
    }

    public void setConflictedSignatureWidth(int conflictedSignatureWidth) {
        this.conflictedSignatureWidth = conflictedSignatureWidth;
    }

    public int get_Signature_Height_Conflcited() {
        return conflictedSignatureHeight;
    }

    public void setConflictedSignatureHeight(int conflictedSignatureHeight) {
        this.conflictedSignatureHeight = conflictedSignatureHeight;
    }

    public int getOriginalSignatureWidth() {
        return originalSignatureWidth;
    }

    public void setOriginalSignatureWidth(int originalSignatureWidth) {
        this.originalSignatureWidth = originalSignatureWidth;
    }

    public int getOriginalSignatureHeight() {
        return originalSignatureHeight;
    }

    public void setOriginalSignatureHeight(int originalSignatureHeight) {
        this.originalSignatureHeight = originalSignatureHeight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this field's list.
     */
    public ArrayList<Integer> get_dependentList() {
        return dependentList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here.
     */
    public void setDependentList(ArrayList<Integer> dependentList) {
        this.dependentList = dependentList;
    }

    public ArrayList<Integer> get_enabledList() {
        return enabledList;
    }

    public void setEnabledList(ArrayList<Integer> enabledList) {
        this.enabledList = enabledList;
    }

    public ArrayList<FormField> get_expressionList() {
        return expressionList;
    }

    /**
     * Also stored by reference: the FormField objects in the list are shared, not copied.
     */
    public void setExpressionList(ArrayList<FormField> expressionList) {
        this.expressionList = expressionList;
    }

    public boolean get_isHidden() {
        return isHidden;
    }

    public void set_isHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean isFinalized() {
        return finalized;
    }

    public void setFinalized(boolean finalized) {
        this.finalized = finalized;
    }
}
