package com.elnotor.formbay.editText

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field a mobile number is typed into. The screens read, set, watch and validate its text as
 * they would any edit text.
 */
open class CircleMobileField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr)
