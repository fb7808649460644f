package validation

import android.content.Context

/** Fails when nothing is chosen: an empty id or -1, the id held before a choice. */
class SelectionValidator(private val selectedId: String, msg: String, context: Context) :
    Validator(null, msg, context) {
    override val text: String
        get() = selectedId.trim()

    override fun isValid() = text.isNotEmpty() && text != "-1"
}
