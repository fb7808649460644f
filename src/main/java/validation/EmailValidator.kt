package validation

import android.content.Context
import android.util.Patterns
import android.widget.TextView

/** Fails unless the field holds an e-mail address. */
class EmailValidator(field: TextView, msg: String, context: Context) : Validator(field, msg, context) {
    override fun isValid() = Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
