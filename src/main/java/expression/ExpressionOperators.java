/*
 * Implements the operators and built-in functions of an expression evaluator over values tagged
 * with a type. Each binary operator wraps its operands in a KeyValueHolder and reads their values
 * and type keys from it. It then screens nulls, checks types with needBool or needNumbers, and
 * returns KeyValueHolder.singletonMap pairing a result type ("bool", "integer", "decimal",
 * "string" or "null") with the computed value. Numeric operators switch to double arithmetic when
 * either key is "decimal" and otherwise parse both sides as long. The class holds no fields, so
 * its methods share no state and need no call order.
 */
package expression;

import java.util.ArrayList;
import java.util.Objects;

class ExpressionOperators {
    /**
     * Passes as soon as any argument is a Boolean and throws only when none is, so a Boolean
     * beside a number still passes. Callers then read both sides with Boolean.parseBoolean.
     */
    private void needBool(Object... x) throws InvalidFieldTypeException {
        for (Object o : x) {
            if (o.getClass() == Boolean.class) return;
        }
        throw new InvalidFieldTypeException("operator needs bool");
    }

    // Returns true when any of the given values is null
    private boolean needNotNull(Object... x) {
        for (Object o : x) {
            if (o == null) return true;
        }
        return false;
    }

    /**
     * Every argument must be exactly an Integer, Double or Long; any other class, such as Float,
     * Short or BigDecimal, throws. The operators here screen nulls before calling this, since
     * getClass on null would fail.
     */
    private void needNumbers(Object... x) throws InvalidFieldTypeException {
        for (Object o : x) {
            if (o.getClass() == Integer.class ||
                    o.getClass() == Double.class ||
                    o.getClass() == Long.class) {
            } else {
                throw new InvalidFieldTypeException("operator needs decimal or integer");
            }
        }
    }

    /**
     * Start-only form: passing withLength false makes the -1 length inert, so the tail from num is
     * returned.
     */
    private static String substr(String s, int num) {
        return substr(s, num, -1, false);
    }

    // A negative start counts from the end; a negative length stops that many characters before the end
    private static String substr(String s, int num, int len, boolean withLength) {
        boolean neg = num < 0;
        boolean negLen = false;
        if (withLength) {
            negLen = len < 0;
        }
        int strLen = s.length();
        int toStart;
        if (neg) toStart = num * (-1);
        else toStart = num;
        if (negLen) {
            len *= (-1);
        }
        // This compares the raw start, so only a non-negative start at or past the length reaches
        // it: "abc" with start 5 comes back as "abc".
        if (num >= strLen) return s;
        if (neg) {
            // A negative start counts back from the end and is clamped to 0: for "abcdef", -2
            // gives 4 so the tail is "ef", and -10 gives 0, the whole string.
            toStart = Math.max(0, strLen - toStart);
        }
        int end;
        // With a negative length the end is measured from the string's end: "abcdef", start 1,
        // length -2 gives end 4 and "bcd". Otherwise end is start plus length, so start 2, length
        // 3 gives end 5 and "cde".
        if (withLength && negLen) {
            end = strLen - len;
        } else {
            end = toStart + len;
        }
        // A start beyond the computed end, such as start 4 with length -3 on "abcdef" (end 3),
        // yields an empty string instead of letting substring throw.
        if (toStart > end && withLength) {
            return "";
        }
        // An end past the string also yields empty: start 4, length 5 on "abcdef" gives end 9, so
        // the result is "" rather than a clipped "ef". In start-only mode end is start minus 1, so
        // this never fires there.
        if (end > strLen) return "";
        if (!withLength) return s.substring(toStart);
        return s.substring(toStart, end);
    }

    /**
     * Null handling differs from the other boolean operators: both null gives false, one null
     * gives the other operand's boolean when it is a Boolean, and one null beside a non-Boolean
     * throws.
     */
    Object or(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            if (keyValueHolder.getValue() == null && keyValueHolder.getValue2() != null) {
                if (keyValueHolder.getValue2().getClass() == Boolean.class) {
                    return KeyValueHolder.singletonMap("bool", Boolean.parseBoolean(keyValueHolder.getValue2().toString()));
                }
                if (keyValueHolder.getValue2().getClass() == boolean.class) {
                    return KeyValueHolder.singletonMap("bool", Boolean.parseBoolean(keyValueHolder.getValue2().toString()));
                }
            } else if (keyValueHolder.getValue2() == null && keyValueHolder.getValue() != null) {
                if (keyValueHolder.getValue().getClass() == Boolean.class) {
                    return KeyValueHolder.singletonMap("bool", Boolean.parseBoolean(keyValueHolder.getValue().toString()));
                }
                if (keyValueHolder.getValue().getClass() == boolean.class) {
                    return KeyValueHolder.singletonMap("bool", Boolean.parseBoolean(keyValueHolder.getValue().toString()));
                }
            } else {
                return KeyValueHolder.singletonMap("bool", false);
            }
            throw new InvalidFieldTypeException("operator needs bool");
        }
        // Boolean.parseBoolean reads any text other than "true" (in any case) as false, which
        // matters because needBool lets a non-Boolean through when the other side is a Boolean.
        needBool(keyValueHolder.getValue(), keyValueHolder.getValue2());
        boolean a = Boolean.parseBoolean(keyValueHolder.getValue().toString());
        boolean b = Boolean.parseBoolean(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("bool", a || b);
    }

    /**
     * Any null operand makes the result false, not a "null" result.
     */
    Object and(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("bool", false);
        }
        needBool(keyValueHolder.getValue(), keyValueHolder.getValue2());
        boolean a = Boolean.parseBoolean(keyValueHolder.getValue().toString());
        boolean b = Boolean.parseBoolean(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("bool", a && b);
    }

    /**
     * Any null operand gives a "null" result. Otherwise a == !b is true exactly when the two
     * booleans differ: true and false give true, true and true give false.
     */
    Object xor(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("null", null);
        }
        needBool(keyValueHolder.getValue(), keyValueHolder.getValue2());
        boolean a = Boolean.parseBoolean(keyValueHolder.getValue().toString());
        boolean b = Boolean.parseBoolean(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("bool", a == !b);
    }

    /**
     * Only the first value slot is used and no type check is made: the text goes through
     * Boolean.parseBoolean, so a value like "yes" counts as false and not returns true.
     */
    Object not(Object value) {
        Object a = new KeyValueHolder(value, null).getValue();
        if (a == null) return KeyValueHolder.singletonMap("null", null);
        return KeyValueHolder.singletonMap("bool", !Boolean.parseBoolean(a.toString()));
    }

    Object gt(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("bool", false);
        }
        // When the left key is "array" and the right "integer", this operator tests membership
        // instead of magnitude: true if the list contains the right value.
        if (keyValueHolder.getKey().equalsIgnoreCase("array") && keyValueHolder.getKey2().equalsIgnoreCase("integer")) {
            if (((ArrayList) keyValueHolder.getValue()).contains(keyValueHolder.getValue2())) {
                return KeyValueHolder.singletonMap("bool", true);
            }
            return KeyValueHolder.singletonMap("bool", false);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        // If either key is "decimal" both sides compare as doubles, so integer 3 against decimal
        // 2.5 gives 3.0 > 2.5, true.
        if (keyValueHolder.getKey2().equalsIgnoreCase("decimal") || keyValueHolder.getKey().equalsIgnoreCase("decimal")) {
            double a = Double.parseDouble(keyValueHolder.getValue().toString());
            double b = Double.parseDouble(keyValueHolder.getValue2().toString());
            return KeyValueHolder.singletonMap("bool", a > b);
        }
        // Integer path: both text forms go through Long.parseLong, so Integer and Long values
        // compare without precision loss.
        long a = Long.parseLong(keyValueHolder.getValue().toString());
        long b = Long.parseLong(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("bool", a > b);
    }

    /**
     * Mirrors gt, with the membership case reversed: integer on the left and array on the right
     * tests whether the list contains the left value.
     */
    Object lt(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("bool", false);
        }
        if (keyValueHolder.getKey().equalsIgnoreCase("integer") && keyValueHolder.getKey2().equalsIgnoreCase("array")) {
            if (((ArrayList) keyValueHolder.getValue2()).contains(keyValueHolder.getValue())) {
                return KeyValueHolder.singletonMap("bool", true);
            }
            return KeyValueHolder.singletonMap("bool", false);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        if (keyValueHolder.getKey().equalsIgnoreCase("decimal") || keyValueHolder.getKey2().equalsIgnoreCase("decimal")) {
            double a = Double.parseDouble(keyValueHolder.getValue().toString());
            double b = Double.parseDouble(keyValueHolder.getValue2().toString());
            return KeyValueHolder.singletonMap("bool", a < b);
        }
        long a = Long.parseLong(keyValueHolder.getValue().toString());
        long b = Long.parseLong(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("bool", a < b);
    }

    /**
     * Unlike gt and lt there is no array membership case; nulls give false and non-numbers throw
     * from needNumbers.
     */
    Object gte(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("bool", false);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        if (keyValueHolder.getKey().equalsIgnoreCase("decimal") || keyValueHolder.getKey2().equalsIgnoreCase("decimal")) {
            double a = Double.parseDouble(keyValueHolder.getValue().toString());
            double b = Double.parseDouble(keyValueHolder.getValue2().toString());
            return KeyValueHolder.singletonMap("bool", a >= b);
        }
        long a = Long.parseLong(keyValueHolder.getValue().toString());
        long b = Long.parseLong(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("bool", a >= b);
    }

    /**
     * Same rules as gte: nulls give false, either decimal key compares doubles, otherwise longs.
     */
    Object lte(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("bool", false);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        if (keyValueHolder.getKey().equalsIgnoreCase("decimal") || keyValueHolder.getKey2().equalsIgnoreCase("decimal")) {
            double a = Double.parseDouble(keyValueHolder.getValue().toString());
            double b = Double.parseDouble(keyValueHolder.getValue2().toString());
            return KeyValueHolder.singletonMap("bool", a <= b);
        }
        long a = Long.parseLong(keyValueHolder.getValue().toString());
        long b = Long.parseLong(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("bool", a <= b);
    }

    /**
     * Nulls give false. Type keys must match exactly or it throws; then the values' toString forms
     * are compared, so equality is textual and "2.0" differs from "2".
     */
    Object eq(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("bool", false);
        }
        if (!Objects.equals(keyValueHolder.getKey(), keyValueHolder.getKey2())) {
            throw new InvalidFieldTypeException("comparing different types: " + keyValueHolder.getKey() + " == " + keyValueHolder.getKey2() + "\"");
        }
        String a = keyValueHolder.getValue().toString();
        String b = keyValueHolder.getValue2().toString();
        return KeyValueHolder.singletonMap("bool", a.equals(b));
    }

    /**
     * Nulls give false here too, so eq and ne both return false when an operand is null. Keys must
     * match and both values must be numbers, so strings are rejected by needNumbers.
     */
    Object ne(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("bool", false);
        }
        if (!Objects.equals(keyValueHolder.getKey(), keyValueHolder.getKey2())) {
            throw new InvalidFieldTypeException("comparing different types: " + keyValueHolder.getKey() + " == " + keyValueHolder.getKey2() + "\"");
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        if (keyValueHolder.getKey().equalsIgnoreCase("decimal") || keyValueHolder.getKey2().equalsIgnoreCase("decimal")) {
            Double a = Double.parseDouble(keyValueHolder.getValue().toString());
            Double b = Double.parseDouble(keyValueHolder.getValue2().toString());
            // Boxed Double.equals treats 0.0 and -0.0 as different and NaN as equal to itself,
            // unlike the primitive != operator.
            return KeyValueHolder.singletonMap("bool", !a.equals(b));
        }
        Long a = Long.parseLong(keyValueHolder.getValue().toString());
        Long b = Long.parseLong(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("bool", !a.equals(b));
    }

    /**
     * Null operands give a "null" result. Either decimal key makes a "decimal" sum of doubles (1 +
     * 2.5 = 3.5); otherwise the "integer" sum uses long arithmetic, which wraps on overflow.
     */
    Object add(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("null", null);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        if (keyValueHolder.getKey().equalsIgnoreCase("decimal") || keyValueHolder.getKey2().equalsIgnoreCase("decimal")) {
            Double a = Double.parseDouble(keyValueHolder.getValue().toString());
            Double b = Double.parseDouble(keyValueHolder.getValue2().toString());
            return KeyValueHolder.singletonMap("decimal", a + b);
        }
        Long a = Long.parseLong(keyValueHolder.getValue().toString());
        Long b = Long.parseLong(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("integer", a + b);
    }

    /**
     * Same typing rules as add: 5 - 7 with integer keys gives integer -2, and either decimal key
     * gives a double difference.
     */
    Object sub(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("null", null);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        if (keyValueHolder.getKey().equalsIgnoreCase("decimal") || keyValueHolder.getKey2().equalsIgnoreCase("decimal")) {
            Double a = Double.parseDouble(keyValueHolder.getValue().toString());
            Double b = Double.parseDouble(keyValueHolder.getValue2().toString());
            return KeyValueHolder.singletonMap("decimal", a - b);
        }
        Long a = Long.parseLong(keyValueHolder.getValue().toString());
        Long b = Long.parseLong(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("integer", a - b);
    }

    Object mul(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("null", null);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        String type = "integer";
        // This key test is case-sensitive, unlike the equalsIgnoreCase checks in the other
        // arithmetic operators, so only a lowercase "decimal" key selects double multiplication.
        if (keyValueHolder.getKey().equals("decimal") || keyValueHolder.getKey2().equals("decimal"))
            type = "decimal";
        if (type.equalsIgnoreCase("decimal")) {
            double a = Double.parseDouble(keyValueHolder.getValue().toString());
            double b = Double.parseDouble(keyValueHolder.getValue2().toString());
            return KeyValueHolder.singletonMap(type, a * b);
        }
        long a = Long.parseLong(keyValueHolder.getValue().toString());
        long b = Long.parseLong(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap(type, a * b);
    }

    /**
     * The result is always a "decimal" computed in double, so 7 / 2 gives 3.5 even when both
     * operands are integers.
     */
    Object div(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("null", null);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        // The divisor is checked in its double form, so 0, 0L and 0.0 all throw before any
        // division happens.
        if (Double.parseDouble(keyValueHolder.getValue2().toString()) == 0) {
            throw new InvalidFieldTypeException("attempt to divide by zero");
        }
        Double a = Double.parseDouble(keyValueHolder.getValue().toString());
        Double b = Double.parseDouble(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("decimal", a / b);
    }

    /**
     * The result is always a "decimal" from Java's double remainder, which keeps the dividend's
     * sign: 7 % 3 gives 1.0 and -7 % 3 gives -1.0.
     */
    Object mod(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("null", null);
        }
        needNumbers(keyValueHolder.getValue(), keyValueHolder.getValue2());
        Double a = Double.parseDouble(keyValueHolder.getValue().toString());
        Double b = Double.parseDouble(keyValueHolder.getValue2().toString());
        return KeyValueHolder.singletonMap("decimal", a % b);
    }

    Object cat(Object value, Object value2) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(value, value2);
        if (needNotNull(keyValueHolder.getValue(), keyValueHolder.getValue2())) {
            return KeyValueHolder.singletonMap("null", null);
        }
        // Only the left operand's key must be "string"; the right side is converted with toString,
        // so "n=" joined with 5 gives "n=5".
        if (!Objects.equals(keyValueHolder.getKey(), "string")) {
            throw new InvalidFieldTypeException("can't concatenate with non string value");
        }
        String a = String.valueOf(keyValueHolder.getValue());
        String b = keyValueHolder.getValue2().toString();
        return KeyValueHolder.singletonMap("string", a + b);
    }

    /**
     * Takes an argument list. An empty list returns a plain Java null rather than a "null" result,
     * more than one argument throws, and a single argument gives a bool telling whether its value
     * is null.
     */
    Object isNull(ArrayList objects) throws Exception {
        if (objects.size() != 0) {
            if (objects.size() > 1) {
                throw new Exception("Too much Arguments For Function");
            } else {
                return KeyValueHolder.singletonMap("bool", new KeyValueHolder(objects.get(0)).getValue() == null);
            }
        }
        return null;
    }

    Object ifNull(ArrayList objects) throws Exception {
        if (objects.size() == 0) {
            return null;
        }
        if (objects.size() > 2) {
            throw new Exception("Too much Arguments For Function");
        }
        // With two arguments the original argument objects are returned unchanged: the second when
        // the first's value is null, otherwise the first.
        if (objects.size() == 2) {
            KeyValueHolder keyValueHolder = new KeyValueHolder(objects.get(0), objects.get(1));
            if (keyValueHolder.getValue() == null) {
                return objects.get(1);
            }
            return objects.get(0);
        }
        // A single argument always gives a "null" result, whatever its value.
        return KeyValueHolder.singletonMap("null", null);
    }

    /**
     * Dispatches on argument count: none gives a null string, one returns the value's text, two
     * and three apply start and length through the private substr helpers, and more than three
     * gives a "null" result.
     */
    Object substr(ArrayList objects) {
        if (objects.size() == 0) {
            return KeyValueHolder.singletonMap("string", null);
        }
        if (objects.size() == 1) {
            KeyValueHolder keyValueHolder = new KeyValueHolder(objects.get(0));
            String a=null;
            if(keyValueHolder.getValue()!=null)a = keyValueHolder.getValue().toString();
            // A lone null argument returns a null string.
            if (a == null) return KeyValueHolder.singletonMap("string", null);
            return KeyValueHolder.singletonMap("string", a);
        }
        if (objects.size() == 2) {
            KeyValueHolder keyValueHolder = new KeyValueHolder(objects.get(0), objects.get(1));
            Object o = keyValueHolder.getValue();
            Object o1 = keyValueHolder.getValue2();
            // A null source gives a null string, and a null start returns the source text whole.
            if (o == null) {
                return KeyValueHolder.singletonMap("string", null);
            } else if (o1 == null) {
                return KeyValueHolder.singletonMap("string", o.toString());
            }
            // A start that is not an integer's text, such as "x" or "1.5", is not an error; the
            // whole string comes back.
            boolean flag = true;
            int start = 0;
            try {
                start = Integer.parseInt(o1.toString());
            } catch (Exception e) {
                flag = false;
            }
            if (!flag) {
                return KeyValueHolder.singletonMap("string", o.toString());
            }
            return KeyValueHolder.singletonMap("string", substr(o.toString(), start));
        }
        if (objects.size() == 3) {
            KeyValueHolder keyValueHolder = new KeyValueHolder(objects.get(0), objects.get(1), objects.get(2));
            Object o = keyValueHolder.getValue();
            Object o1 = keyValueHolder.getValue2();
            Object o2 = keyValueHolder.getValue3();
            if (o == null) {
                return KeyValueHolder.singletonMap("string", null);
            } else if (o1 == null) {
                return KeyValueHolder.singletonMap("string", o.toString());
            }
            boolean flag1 = true;
            boolean flag2 = true;
            int start = 0, len = 0;
            try {
                start = Integer.parseInt(o1.toString());
            } catch (Exception e) {
                flag1 = false;
            }
            if (!flag1) {
                return KeyValueHolder.singletonMap("string", o.toString());
            }
            // A null length falls back to start-only slicing, as does a length that fails to parse
            // below.
            if (o2 == null) {
                return KeyValueHolder.singletonMap("string", substr(o.toString(), start));
            }

            try {
                len = Integer.parseInt(o2.toString());
            } catch (Exception e) {
                flag2 = false;
            }
            if (flag2) {
                return KeyValueHolder.singletonMap("string", substr(o.toString(), start, len, true));
            }
            return KeyValueHolder.singletonMap("string", substr(o.toString(), start));
        }
        return KeyValueHolder.singletonMap("null", null);
    }

    /**
     * Only the condition's value and key are checked; b and c are returned exactly as passed, not
     * rewrapped.
     */
    Object condition(Object a, Object b, Object c) throws InvalidFieldTypeException {
        KeyValueHolder keyValueHolder = new KeyValueHolder(a, b, c);
        // A null condition yields a "null" result rather than either branch.
        if (keyValueHolder.getValue() == null) {
            return KeyValueHolder.singletonMap("null", null);
        } else if (!Objects.equals(keyValueHolder.getKey(), "bool")) {
            throw new InvalidFieldTypeException("If Statement needs bool");
        }
        if (Boolean.parseBoolean(keyValueHolder.getValue().toString())) {
            return b;
        }
        return c;
    }

    /**
     * Maps operator and function tokens to codes 0 to 21, e.g. "AND" gives 0 and "Substr" gives
     * 21; any other token gives -1. Matching ignores case but is otherwise exact, so surrounding
     * spaces make a token unknown.
     */
    int getOperatorNum(String a) {
        if (a.equalsIgnoreCase("and")) return 0;
        if (a.equalsIgnoreCase("or")) return 1;
        if (a.equalsIgnoreCase("xor")) return 2;
        if (a.equalsIgnoreCase(">")) return 3;
        if (a.equalsIgnoreCase(">=")) return 4;
        if (a.equalsIgnoreCase("<")) return 5;
        if (a.equalsIgnoreCase("<=")) return 6;
        if (a.equalsIgnoreCase("==")) return 7;
        if (a.equalsIgnoreCase("!=")) return 8;
        if (a.equalsIgnoreCase("+")) return 9;
        if (a.equalsIgnoreCase("-")) return 10;
        if (a.equalsIgnoreCase(".")) return 11;
        if (a.equalsIgnoreCase("*")) return 12;
        if (a.equalsIgnoreCase("/")) return 13;
        if (a.equalsIgnoreCase("%")) return 14;
        if (a.equalsIgnoreCase("not")) return 15;
        if (a.equalsIgnoreCase("ifnull")) return 16;
        if (a.equalsIgnoreCase("function")) return 17;
        if (a.equalsIgnoreCase("field")) return 18;
        if (a.equalsIgnoreCase("value")) return 19;
        if (a.equalsIgnoreCase("isnull")) return 20;
        if (a.equalsIgnoreCase("substr")) return 21;
        return -1;
    }
}
