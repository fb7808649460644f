/*
 * Button whose text is always "Required" and whose look depends on two inputs: whether it is
 * enabled and an error flag. The constructor reads the starting error flag from XML attributes.
 * setEnabled and setErrorRequired both rerun init, so the styling tracks every change. Enabled
 * wins over the error flag and shows a tick with green text. When disabled, the error flag chooses
 * between a red icon with dark red text and no icon at all.
 */
package com.elnotor.formbay.ccew

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.elnotor.formbay.R
import com.elnotor.formbay.StyleableAttrIds

class RequiredButton @JvmOverloads constructor(context: Context, attrs:AttributeSet?=null, defStyleAttr:Int=0): AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Set from XML once in the constructor, and changed afterwards only through setErrorRequired.
     */
    private var errorRequired: Boolean = false


    init {
        // With null attrs (code-only construction), getBoolean falls back to false.
        val typedArray:TypedArray= context.theme.obtainStyledAttributes(attrs, StyleableAttrIds.requiredBtn,0,0)
        // The first styled attribute tells whether the button starts in the error state
        errorRequired =typedArray.getBoolean(0, false)
        typedArray.recycle()
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        // setPadding takes pixels, so the inset does not scale with screen density.
        setPadding(10, 10, 10, 10)
        text = "Required"
        // The background follows only the error flag; the enabled state changes just the icon and
        // text colour.
        background = if(errorRequired) ContextCompat.getDrawable(context,
            R.drawable.ccew_fragment_btn_required_error) else ContextCompat.getDrawable(context,
            R.drawable.ccew_fragment_btn_required)
        if (this.isEnabled) {
            this.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ccew_tick
                ), null, null, null
            )
            this.setTextColor(resources.getColor(R.color.ccew_required_green_text_color, null))
        } else {
            if (errorRequired) {
                this.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ccew_red_icon
                    ), null, null, null
                )
                this.setTextColor(resources.getColor(R.color.dark_red, null))

            } else {
                // Removes any icon left from an earlier state, and zero padding removes the gap it
                // left.
                setCompoundDrawables(null, null, null, null)
                compoundDrawablePadding = 0
                setTextColor(resources.getColor(R.color.zxing_result_view, null))
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // init ignores its argument, so passing null only re-applies the styling for the new
        // enabled state.
        init(null)
    }

    fun setErrorRequired(errorRequired: Boolean) {
        this.errorRequired = errorRequired
        init(null)
    }
}
