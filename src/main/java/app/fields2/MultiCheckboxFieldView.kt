/*
 * Draws a cross on every option whose id appears in the field's value, a JSON array of option ids.
 * Positions come from the options loaded in the constructor.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.FormField
import org.json.JSONArray

class MultiCheckboxFieldView : FieldView {
    /**
     * Options must be loaded here, because draw matches ids only against this list.
     */
    constructor(field: FormField?) : super(field!!) {
        loadOptions()
    }

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        val sizeV = size
        // A null, blank or non-array value draws nothing.
        val value = globalField.value ?: return
        if ("" == value.trim { it <= ' ' }) return
        var jsonArray: JSONArray
        try {
            jsonArray = JSONArray(value)
        } catch (ignored: Exception) {
            return
        }
        // For example, the value "[2,5]" crosses the options with ids 2 and 5, and an id shared by
        // several options crosses each one.
        for (i in 0 until jsonArray.length()) {
            try {
                val thisChoiceId: Int = jsonArray.getInt(i)
                for (thisChoice in options) {
                    // Skips options without a position (-1,-1), and skips everything when the
                    // canvas or paint is null.
                    if (thisChoice.optionId == thisChoiceId && !(thisChoice.left == -1f && thisChoice.top == -1f) && paint != null && canvas != null) {
                        drawCross(
                            thisChoice.left,
                            thisChoice.top,
                            sizeV,
                            scale,
                            paint,
                            canvas
                        )
                    }
                }
            } catch (ignored: Exception) {
                // A non-integer entry stops the rest of the array, and crosses already drawn
                // remain.
                break
            }
        }
    }
}
