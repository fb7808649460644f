package validation

import android.content.Context
import android.widget.TextView
import android.widget.Toast

/**
 * One check of a form. [Validate] runs it: a failing field shows msg as its error (a passing one
 * drops its error); a check with no field shows msg as a toast.
 */
abstract class Validator(
    private val view: TextView?,
    private val msg: String,
    private val context: Context
) {
    /** The text checked: the field's, trimmed. */
    protected open val text: String
        get() = view?.text?.toString()?.trim() ?: ""

    protected abstract fun isValid(): Boolean

    fun Validate(): Boolean {
        val valid = isValid()
        if (view != null) {
            view.error = if (valid) null else msg
        } else if (!valid) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
        return valid
    }
}
