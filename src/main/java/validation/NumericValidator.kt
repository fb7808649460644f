package validation

import android.content.Context
import android.widget.TextView

/** Fails unless the field holds only digits (spaces allowed). An empty field passes when not required. */
class NumericValidator(field: TextView, msg: String, context: Context, private val required: Boolean) :
    Validator(field, msg, context) {
    override fun isValid(): Boolean {
        val number = text.replace(" ", "")
        if (number.isEmpty()) return !required
        return number.all { it.isDigit() }
    }
}
