/*
 * Draws the label of the option whose numeric value equals the field's stored value at the field's
 * position, using options loaded once at construction.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.FormField

class ChoiceTextRenderer(field: FormField?) : FieldView(field!!) {

    private val paint = Paint()

    init {
        loadOptions()
    }

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        if (globalField.value == null) return
        var value = globalField.value
        // A value that is blank after trimming draws nothing.
        val s = value.toString().trim { it <= ' ' }
        if (s.equals("", ignoreCase = true)) return
        value = globalField.value
        val index = Integer.parseInt(value)
        if (options.size == 0) return
        val top = globalField.top
        val left = globalField.left
        var text = ""
        // The first option with a matching value supplies the text; if none matches, the empty
        // string is drawn.
        for (option in options) {
            if (option.value == index) {
                text = option.label.toString()
                break
            }
        }
        if (left == -1f && top == -1f) return
        if (canvas != null) {
            drawText(left, top, canvas, this.paint, scale, text)
        }
    }
}
