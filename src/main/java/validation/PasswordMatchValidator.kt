package validation

import android.content.Context
import android.widget.TextView

/** Fails when the confirmation differs from the password; the error shows on the confirmation. */
class PasswordMatchValidator(
    private val password: TextView,
    confirmation: TextView,
    msg: String,
    context: Context
) : Validator(confirmation, msg, context) {
    override fun isValid() = text == password.text.toString().trim()
}
