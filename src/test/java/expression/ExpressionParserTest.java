/*
 * Robolectric tests that evaluate expressions against form fields. Each test puts FormField values
 * into a SparseArray keyed by field id and parses an expression against that array with
 * ExpressionParser. The result is then read from the parser's semantics as a one-entry map from
 * the result's type name to its value. In the expressions, $id reads a field's value, %id reads
 * its display text and . joins strings. The cases cover arithmetic, date and time text, a missing
 * field, text left after the expression and the negation of an empty field.
 */
package expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import app.form.model.FormField;
import app.photo.DateFormats;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import mouse.runtime.SourceString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An FB2 field's expression is evaluated from the other fields' values, as BaseControlView does. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionParserTest {
    private final SparseArray<FormField> fields = new SparseArray<>();

    /**
     * SparseArray.put replaces any field already stored under the same id.
     */
    private void field(int id, String type, String baseType, String value) {
        FormField field = new FormField();
        field.setFieldId(id);
        field.setType(type);
        field.setBase_Type(baseType);
        field.setValue(value);
        fields.put(id, field);
    }

    private Map<String, Object> evaluate(String expression) {
        ExpressionParser parser = new ExpressionParser(fields);
        // The expression text is used as the failure message if parse returns false.
        assertTrue(expression, parser.parse(new SourceString(expression)));
        // GetResult gives the value map, or null when evaluation failed, as the missing-field test
        // expects.
        return parser.semantics().GetResult();
    }

    @Test
    public void arithmeticOverTwoNumberFields() {
        field(1, "number", "integer", "4");
        field(2, "number", "integer", "6");
        field(3, "decimal", "decimal", "2.5");
        // Grouping, precedence and a left fold: (4 + 6) * 2 - 6 / 4 * 2.5.
        assertEquals(Collections.singletonMap("integer", 20L), evaluate("($1 + $2) * 2"));
        // The expected 16.25 needs 6 / 4 to give 1.5 rather than the integer 1, which would give
        // 17.5, and the decimal field makes the result's type decimal.
        assertEquals(Collections.singletonMap("decimal", 16.25), evaluate("($1+$2)*2 - $2 / $1 * $3"));
    }

    @Test
    public void dateFieldReadsAsItsDateText() {
        // Date fields hold epoch seconds; %id gives the field's display text.
        field(5, "date", "integer", "1700000000");
        // The expected text is built with the app's own date-time format from 1700000000 seconds
        // times 1000, so it matches whatever format and zone the app uses.
        String shown = DateFormats.GetDateTimeFormat().format(new Date(1700000000000L));
        assertEquals(Collections.singletonMap("string", "Installed " + shown), evaluate("'Installed ' . %5"));
        // The comparison uses the stored seconds, not the text: 1700000000 > 1600000000 yields
        // true.
        assertEquals(Collections.singletonMap("bool", true), evaluate("($5 > 1600000000 ? true : false)"));
    }

    @Test
    public void missingFieldRaisesFieldNotFoundAndGivesNoValue() {
        field(1, "number", "integer", "4");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // System.err is swapped for a buffer to capture the reported exception, and the finally
        // block restores it even when the assertion fails.
        System.setErr(new PrintStream(err, true));
        try {
            assertNull(evaluate("$9"));
        } finally {
            System.setErr(old);
        }
        // The message must name the exception class and field id 9.
        assertTrue(err.toString(), err.toString().contains(FieldNotFoundException.class.getName() + ": field_id: 9 does not exist"));
    }

    @Test
    public void timeFieldReadsAsItsTimeText() {
        // Time fields hold minutes since midnight, as the time picker stores them.
        field(6, "time", "integer", "545");
        // 545 minutes is 9 h 5 min, which is shown as 09:05.
        assertEquals(Collections.singletonMap("string", "Started 09:05"), evaluate("'Started ' . %6"));
    }

    @Test
    public void textLeftAfterTheExpressionFailsTheParse() {
        field(1, "number", "integer", "4");
        // A single = is no operator: the parse stops after $1 and must not report 4.
        assertFalse(new ExpressionParser(fields).parse(new SourceString("$1 = 5")));
    }

    @Test
    public void negatingAnEmptyFieldGivesNoValue() {
        field(7, "checkbox", "bool", null);
        // An empty checkbox negates to a null value under the key "null", not to true.
        assertEquals(Collections.singletonMap("null", null), evaluate("!$7"));
    }
}
