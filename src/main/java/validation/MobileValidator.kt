package validation

import android.content.Context
import android.widget.TextView

/**
 * Fails unless the field holds a mobile number: 10 digits starting with 04 (spaces allowed). An
 * empty field passes when the number is not required.
 */
class MobileValidator(field: TextView, msg: String, context: Context, private val required: Boolean) :
    Validator(field, msg, context) {
    override fun isValid(): Boolean {
        val number = text.replace(" ", "")
        if (number.isEmpty()) return !required
        return number.length == 10 && number.startsWith("04") && number.all { it.isDigit() }
    }
}
