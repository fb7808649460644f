/*
 * Evaluates a parsed calculation expression over form field values by serving as the semantic
 * actions of a parser. Each method runs for a matched rule, reads the values of its parts through
 * rhs(i) and stores its own value with lhs().put. Values passed between actions are one-entry maps
 * from a type name (integer, decimal, string, bool, array, file, signature or null) to a value.
 * Literals and fields are turned into such maps, chains of operators are folded left to right
 * through applyOperator and ExpressionOperators, and setResult keeps the top value for GetResult.
 * Field references are resolved against the SparseArray given to the constructor and throw when an
 * id is absent.
 */
package expression;

import android.util.SparseArray;

import app.photo.DateFormats;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.fields.SelectOption;
import app.form.model.FormField;

import mouse.runtime.SemanticsBase;

import org.json.JSONArray;
import org.json.JSONException;

//--------------------------------------------------------------------------------------------------------------------------------------------
public class Calculator extends SemanticsBase {

    /**
     * Form fields keyed by numeric field id, read by getFieldValue and getFieldText and never
     * changed here.
     */
    private final SparseArray fields;
    /**
     * Maps operator and function names to codes and carries out the typed operations on value
     * maps.
     */
    private final ExpressionOperators operators;
    /**
     * Stays null until setResult runs.
     */
    private HashMap result;

    //--------------------------------------------------------------------------------------------------------------------------------------------
    Calculator(SparseArray fields){
        // Only the reference is kept, so changes made to the SparseArray later are seen when
        // expressions are evaluated.
        this.fields = fields;
        operators = new ExpressionOperators();
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    private static ArrayList parseIdList(String idList){
        // Parses JSON array text into distinct Long ids in first-seen order, so "[3,5,3]" gives
        // [3, 5]. Null or empty text gives an empty list; on a parse error or a non-numeric
        // element the stack trace is printed and the ids read so far are returned.
        ArrayList retval = new ArrayList();
        if (idList == null || idList.equalsIgnoreCase("")) return retval;
        try {
            JSONArray jarray = new JSONArray(idList);
            for(int i = 0; i < jarray.length(); i++){
                Long parsed = jarray.getLong(i);
                if (!retval.contains(parsed))
                    retval.add(parsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    private Map fieldValueMap(FormField field) {
        // The base type is compared without case to choose the entry. A null value gives the null
        // entry whatever the type, and text that is not a number in an integer or decimal field
        // throws NumberFormatException out of this method.
        if (field.getValue() == null) {
            return KeyValueHolder.singletonMap("null", null); // this code simply wraps within a type/value holder
        } else {
            // getFieldValue rejects a null base type before calling here, so type is non-null at
            // this point.
            String type = field.getBase_Type();
            if (type.equalsIgnoreCase("integer")) {
                return KeyValueHolder.singletonMap("integer", Long.parseLong(field.getValue())); // this code simply wraps within a type/value holder
            } else if (type.equalsIgnoreCase("decimal")) {
                return KeyValueHolder.singletonMap("decimal", Double.parseDouble(field.getValue())); // this code simply wraps within a type/value holder
            } else if (type.equalsIgnoreCase("string")) {
                return KeyValueHolder.singletonMap("string", field.getValue()); // this code simply wraps within a type/value holder
            } else if (type.equalsIgnoreCase("bool")) {
                return KeyValueHolder.singletonMap("bool", Boolean.parseBoolean(field.getValue())); // this code simply wraps within a type/value holder
            } else if (type.equalsIgnoreCase("array")) {
                return KeyValueHolder.singletonMap("array", parseIdList(field.getValue())); // this code simply wraps within a type/value holder
            } else if (type.equalsIgnoreCase("file")) {
                try {
                    // A file field counts as the number of entries in its JSON array, so two
                    // entries give 2, and text that is not a JSON array counts as 0.
                    JSONArray jarray = new JSONArray(field.getValue());
                    return KeyValueHolder.singletonMap("file", jarray.length()); // this code simply wraps within a type/value holder
                } catch (JSONException e) {
                    return KeyValueHolder.singletonMap("file",0);
                }
            } else return KeyValueHolder.singletonMap("signature", field.getValue()); // this code simply wraps within a type/value holder
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    private Object applyOperator(int operatorCode, Object left, Object right)throws InvalidFieldTypeException{

        // Codes come from operators.getOperatorNum. Code 15 is unary and ignores right. An unmatched
        // code yields null, not an exception.
        switch (operatorCode) {
            case 0:
                return (operators.and(left, right));
            case 1:
                return (operators.or(left, right));
            case 2:
                return (operators.xor(left, right));
            case 3:
                return (operators.gt(left, right));
            case 4:
                return (operators.gte(left, right));
            case 5:
                return (operators.lt(left, right));
            case 6:
                return (operators.lte(left, right));
            case 7:
                return (operators.eq(left, right));
            case 8:
                return (operators.ne(left, right));
            case 9:
                return operators.add(left, right);
            case 10:
                return operators.sub(left, right);
            case 11:
                return operators.cat(left, right);
            case 12:
                return operators.mul(left, right);
            case 13:
                return operators.div(left, right);
            case 14:
                return operators.mod(left, right);
            case 15:
                return operators.not(left);
        }
        return null;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    public HashMap<String, Object> GetResult() {
        // Null if no expression has reached setResult yet.
        return result;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void toList() {
        // Builds an argument list value: the first member is at rhs(0) and any further members at
        // 4, 7, 10 and so on. For two members rhsSize is 5 and the loop adds rhs(4) alone. A
        // single member whose value is null gives null instead of a one-item list.
        Object firstListMember = rhs(0).get();
        ArrayList listMembers = null;
        if (firstListMember != null || rhsSize() > 2) {
            listMembers = new ArrayList();
            listMembers.add(firstListMember);
        }
        if (rhsSize() > 2) { // further list members are at 4,7,10..
            for (int i = 4; i < rhsSize(); i += 3) listMembers.add(rhs(i).get());
        }
        lhs().put(listMembers);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void toBool() {
        // The matched text is the literal itself; Boolean.parseBoolean gives true only for "true"
        // in any case, so any other text becomes false.
        Map boolmap = new HashMap();
        boolmap.put("bool", Boolean.parseBoolean(lhs().text()));
        lhs().put(boolmap);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void calcChain()throws InvalidFieldTypeException {
        // Folds the chain left to right, feeding each result in as the next left operand, so a - b
        // - c is (a - b) - c. With two operators rhsSize is 8: i=2 pairs with rhs(4), i=5 with
        // rhs(7), and i=8 ends the loop. A null from one step is passed on as the next left
        // operand.
        Object left = rhs(0).get();
        int rhsMaxIndex = rhsSize();
        if (rhsMaxIndex > 2) { // binary operators are at 2,5.., their right operands at 4,7..
            int i = 2;
            while (i < rhsSize()) {
                String opSymbol = rhs(i).text(); // operator symbol
                int opIndex = operators.getOperatorNum(opSymbol);
                Object right = rhs(i + 2).get(); // next operand
                left = applyOperator(opIndex, left, right);
                i += 3;
            }
        }
        lhs().put(left);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void toDecimal() {
        // Parses the matched text as a double, and text Double.parseDouble rejects throws
        // NumberFormatException.
        Map savMap = new HashMap();
        savMap.put("decimal", Double.parseDouble(lhs().text()));
        lhs().put(savMap);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void evalOperators()throws InvalidFieldTypeException {
        // Same fold as calcChain, so operators within one match apply strictly left to right with
        // no precedence among them: 2 + 3 * 4 matched here as one chain would give 20.
        Object left = rhs(0).get();
        int rhsMaxIndex = rhsSize();
        if (rhsMaxIndex > 2) { // binary operators are at 2,5.., their right operands at 4,7..
            int i = 2;
            while (i < rhsSize()) {
                String opSymbol = rhs(i).text(); // operator symbol
                int opIndex = operators.getOperatorNum(opSymbol);
                Object right = rhs(i + 2).get(); // next operand
                left = applyOperator(opIndex, left, right);
                i += 3;
            }
        }
        lhs().put(left);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void getFieldValue()throws FieldNotFoundException, InvalidFieldTypeException {
        // Skips rhs(0), the marker before the id, and parses the rest of the matched text as an
        // int; text that does not fit an int throws NumberFormatException.
        int fieldId = Integer.parseInt(rhsText(1, rhsSize()));
        FormField field = (FormField) fields.get(fieldId);

        if (field != null) {
            // fieldValueMap needs a base type to pick the entry, so a field without one is
            // rejected here.
            if (field.getBase_Type() == null){
                throw new InvalidFieldTypeException("field $" + field.get_fieldid() + " is of wrong type to use in a calculation");
            }else {
                lhs().put(fieldValueMap(field));
            }
        } else {
            throw new FieldNotFoundException("field_id: " + fieldId + " does not exist");
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void aggregate()throws Exception {
        // The function name comes from the first part and the argument list value from rhs(3),
        // cast to a list without checking; that value may be null.
        String aggName = rhs(0).text();
        @SuppressWarnings("unchecked") ArrayList<Object> items = (ArrayList<Object>) rhs(3).get();
        int id = operators.getOperatorNum(aggName.trim());
        // Only codes 16, 20 and 21 are handled; for any other name nothing is put on lhs.
        switch (id) {
            case 16:
                lhs().put(operators.ifNull(items));
                break;
            case 20:
                lhs().put(operators.isNull(items));
                break;
            case 21:
                lhs().put(operators.substr(items));
                break;
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void getFieldText()throws FieldNotFoundException, InvalidFieldTypeException {
        // Same id parsing and lookup as getFieldValue, but the result is the field's display text
        // wrapped as a string.
        int fieldId = Integer.parseInt(rhsText(1, rhsSize()));
        FormField field = (FormField) fields.get(fieldId);
        String type;
        String value;

        if (field == null) {
            throw new FieldNotFoundException("field_id: " + fieldId + " does not exist");
        }

        type = field.getBase_Type();
        value = field.getValue();

        if (type == null) {
            throw new InvalidFieldTypeException("field %" + field.get_fieldid() + " is of wrong type to use in a calculation");
        }

        if (value == null) {
            lhs().put(KeyValueHolder.singletonMap("null", null)); // this code simply wraps within a type/value holder
        } else {
            String formType = field.getType();

            // A radio or select value is an option id, and it is replaced by the name of the
            // option with that id. For example, value "2" with options 1 Red and 2 Blue gives
            // "Blue"; if no option matches the text is empty.
            if (formType.equalsIgnoreCase("radio")||formType.equalsIgnoreCase("select")) {
                List<SelectOption> options = SelectOption.OptionDataList(field.getOptions());
                int radioCode = Integer.parseInt(value);
                String text = "";
                for (SelectOption op : options) {
                    if (op.id == radioCode) {
                        text = op.name;
                        break;
                    }
                }
                value = text;
            } else if (formType.equalsIgnoreCase("checkbox")||formType.equalsIgnoreCase("yesno")) {
                // Only "true" in any case shows as Yes; every other value shows as No.
                boolean checkValue = Boolean.parseBoolean(value);
                value = checkValue ? "Yes" : "No";
            } else if (formType.equalsIgnoreCase("date")) {
                // The stored value is seconds since the epoch, hence the times 1000 for the
                // milliseconds Date takes.
                long dateLong = Long.parseLong(value);
                Date date = new Date(dateLong*1000);
                DateFormat shortFormat = DateFormats.GetDateTimeFormat();
                value = shortFormat.format(date);
            } else if (formType.equalsIgnoreCase("time")){
                long timeLong = Long.parseLong(value);
                // Minutes since midnight, shown as the time field shows them: 545 gives "09:05".
                value = String.format(Locale.ROOT, "%02d:%02d", timeLong / 60, timeLong % 60);
            }

            // Form types not converted above keep their raw stored text.
            lhs().put(KeyValueHolder.singletonMap("string", value));
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void toInteger() {
        // Parses the matched text as a long; Long.parseLong throws NumberFormatException on
        // non-digits or on a value beyond the long range.
        Map intmap = new HashMap();
        intmap.put("integer", Long.parseLong(lhs().text()));
        lhs().put(intmap);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void logicalNot() {
        // The operand sits at rhs(2), after the operator and the part that follows it, and the
        // holder takes its single type entry.
        KeyValueHolder operand = new KeyValueHolder(rhs(2).get());
        // A null operand, such as an empty field, gives a null result, as not does.
        if (operand.getValue() == null) {
            lhs().put(KeyValueHolder.singletonMap("null", null));
            return;
        }
        Map boolmap = new HashMap();
        // The value is read through its text, so only a bool true or the string "true" gives
        // false; any other non-null value, such as integer 1, gives true.
        boolmap.put("bool", !Boolean.parseBoolean(operand.getValue().toString()));
        lhs().put(boolmap);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void echoFirst() {
        // Passes the first part's value up unchanged; echoFirstValue and echoFirstArg do the same.
        lhs().put(rhs(0).get());
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void nullValue() {
        // Same null entry as KeyValueHolder.singletonMap("null", null) builds elsewhere, so null
        // literals and empty fields produce identical maps.
        Map nrec = new HashMap();
        nrec.put("null", null);
        lhs().put(nrec);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void echoFirstValue() {
        lhs().put(rhs(0).get());
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void evalComparisons()throws InvalidFieldTypeException {
        // Same left-to-right fold; in a chained comparison the bool from the first comparison
        // becomes the left operand of the next.
        Object left = rhs(0).get();
        int rhsMaxIndex = rhsSize();
        if (rhsMaxIndex > 2) { // binary operators are at 2,5.., their right operands at 4,7..
            int i = 2;
            while (i < rhsSize()) {
                String opSymbol = rhs(i).text(); // operator symbol
                int opIndex = operators.getOperatorNum(opSymbol);
                Object right = rhs(i + 2).get(); // next operand
                left = applyOperator(opIndex, left, right);
                i += 3;
            }
        }
        lhs().put(left);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void setResult() {
        // Keeps the value at rhs(1) as the final result; a value that is not a HashMap throws
        // ClassCastException.
        result = (HashMap) rhs(1).get();
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void toStringValue() {
        Map savMap = new HashMap();
        // Drops the first and last matched parts and keeps the text between them as the string
        // value.
        savMap.put("string", rhsText(1, rhsSize() - 1));
        lhs().put(savMap);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void toStringLiteral() {
        Map strliteral = new HashMap();
        // Same extraction as toStringValue; the text between the outer parts is kept as-is, with
        // no further processing.
        strliteral.put("string", rhsText(1, rhsSize() - 1));
        lhs().put(strliteral);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void evalLogic()throws InvalidFieldTypeException {
        // Same left-to-right fold; both operands are already evaluated by the time an operator is
        // applied, so logical operators here do not skip their right side.
        Object left = rhs(0).get();
        int rhsMaxIndex = rhsSize();
        if (rhsMaxIndex > 2) { // binary operators are at 2,5.., their right operands at 4,7..
            int i = 2;
            while (i < rhsSize()) {
                String opSymbol = rhs(i).text(); // operator symbol
                int opIndex = operators.getOperatorNum(opSymbol);
                Object right = rhs(i + 2).get(); // next operand
                left = applyOperator(opIndex, left, right);
                i += 3;
            }
        }
        lhs().put(left);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void echoFirstArg() {
        lhs().put(rhs(0).get());
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void echoThird() {
        // Passes up the value at rhs(2), skipping the two parts before it.
        lhs().put(rhs(2).get());
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    void conditional()throws InvalidFieldTypeException {
        // The condition, then-value and else-value sit at rhs(2), rhs(6) and rhs(10). All three
        // are evaluated before condition picks one, so a field reference in the branch not taken
        // can still throw.
        Object expression = rhs(2).get();
        Object thisValue = rhs(6).get();
        Object elseValue = rhs(10).get();
        lhs().put(operators.condition(expression, thisValue, elseValue));
    }
}
