/*
 * Draws a cross at the field's position when its value is "yes" or "true", ignoring case.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.FormField

open class BoolFieldView : FieldView {
    @JvmField
    val paint = Paint()

    constructor(field: FormField?) : super(field!!)

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        // A position of -1,-1 means the field has no place on the page, so nothing is drawn.
        if (globalField.left == -1f && globalField.top == -1f) return
        val value = globalField.value
        if (value != null && "" != value) {
            val size = size
            val x = globalField.left
            val y = globalField.top
            if ("yes".equals(value, ignoreCase = true) || "true".equals(value, ignoreCase = true)) {
                // Uses the view's own paint rather than the caller's, and drawCross overwrites its
                // colour and stroke width.
                drawCross(x, y, size, scale, this.paint, canvas!!)
            }
        }
    }
}
