/*
 * Draws one cross at the option whose id equals the field's saved value. The position comes from
 * the options loaded in the constructor.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.ChoiceOption
import app.form.model.FormField

class RadioFieldView : FieldView {
    /**
     * Its own paint, used instead of the caller's; drawCross sets its colour and stroke width.
     */
    private val paint = Paint()

    constructor(field: FormField?) : super(field!!) {
        loadOptions()
    }

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        val sizeV = size

        val savedId = globalField.value ?: return
        if ("" == savedId.trim { it <= ' ' }) return

        // A non-numeric saved value matches no option, so nothing is drawn.
        val chosenOptionId = savedId.toIntOrNull() ?: return
        
        if (options.size == 0) {
            return
        }

        // The position stays at -1 when no option matches, so the -1 check below also covers a
        // missing match.
        var chosenX = -1f
        var chosenY = -1f
        var selectedOption: ChoiceOption? = null

        // Find the option that matches the saved ID
        for (searchObj in options) {
            // The first option with a matching id wins, and later duplicates are ignored.
            if (searchObj.optionId == chosenOptionId) {
                selectedOption = searchObj
                break
            }
        }

        if (selectedOption != null) {
            chosenX = selectedOption.left
            chosenY = selectedOption.top
        }

        if (chosenX == -1f && chosenY == -1f) return

        drawCross(chosenX, chosenY, sizeV, scale, this.paint, canvas!!)
    }
}
