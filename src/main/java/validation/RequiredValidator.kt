package validation

import android.content.Context
import android.widget.TextView

/** Fails on an empty field, or an empty value when built from a value. */
class RequiredValidator private constructor(
    field: TextView?,
    private val value: String?,
    msg: String,
    context: Context
) : Validator(field, msg, context) {
    constructor(field: TextView, msg: String, context: Context) : this(field, null, msg, context)
    constructor(value: String?, msg: String, context: Context) : this(null, value, msg, context)

    override val text: String
        get() = value?.trim() ?: super.text

    override fun isValid() = text.isNotEmpty()
}
