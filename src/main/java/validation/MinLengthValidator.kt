package validation

import android.content.Context
import android.widget.TextView

/** Fails when the field holds fewer than minLength characters. */
class MinLengthValidator(field: TextView, msg: String, private val minLength: Int, context: Context) :
    Validator(field, msg, context) {
    override fun isValid() = text.length >= minLength
}
