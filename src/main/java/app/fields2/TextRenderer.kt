/*
 * Draws a field's text through the inherited drawText unless both left and top are -1.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.FormField

open class TextRenderer(field: FormField?) : FieldView(field!!) {

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        if (globalField.left == -1f && globalField.top == -1f) {
            return
        }

        drawText(canvas!!, paint!!, scale)
    }

}
