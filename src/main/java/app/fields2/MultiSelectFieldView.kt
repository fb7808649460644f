/*
 * Marks the chosen options of a multi-select field with crosses. It reads the value as a JSON
 * array of option ids and matches them against options loaded in the constructor.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.FormField
import org.json.JSONArray

class MultiSelectFieldView : FieldView {
    constructor(field: FormField?) : super(field!!) {
        loadOptions()
    }

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        val sizeV = size
        // A null or blank value draws nothing, and so does text that is not a JSON array.
        val value = globalField.value ?: return
        if ("" == value.trim { it <= ' ' }) return
        var jsonArray: JSONArray
        try {
            jsonArray = JSONArray(value)
        } catch (ignored: Exception) {
            return
        }
        // Each id is compared with every option, so "[3]" crosses every option whose id is 3.
        for (i in 0 until jsonArray.length()) {
            try {
                val thisChoiceId: Int = jsonArray.getInt(i)
                for (thisChoice in options) {
                    // An option at -1,-1 has no position and is skipped, as is any call with a
                    // null canvas or paint.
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
                // The first entry that is not an integer ends the loop, leaving earlier crosses in
                // place.
                break
            }
        }
    }
}
