/*
 * Base class for drawing one form field onto a page canvas, with field coordinates multiplied by a
 * scale. Subclasses override draw and use the helpers here: drawCross for marks, drawText for
 * single-line text and getTextpaint for wrapped layouts, all in blue. Choice subclasses call
 * loadOptions in their constructors to fill the shared options list from the field's JSON before
 * any draw. onClick is empty, so clicks have no effect.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import app.form.model.ChoiceOption
import app.form.model.FormField
import org.json.JSONArray

abstract class FieldView : View.OnClickListener {
    /**
     * Never reassigned in this class, so text is drawn with a stroke width of 0.
     */
    private var strokeWidth = 0
    private val color = Color.BLUE
    val globalField: FormField
    @JvmField
    val options: MutableList<ChoiceOption> = ArrayList()

    constructor(globalField: FormField) {
        this.globalField = globalField
    }

    open fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {}
    /**
     * Scales the position and the field's width and height, then draws both diagonals of that box.
     * For example, width 0, textSize 16 and scale 2 give a 32 by 32 cross. It overwrites the given
     * paint's colour and stroke width.
     */
    fun drawCross(
        x: Float,
        y: Float,
        textSize: Float,
        scale: Float,
        paint: Paint,
        canvas: Canvas
    ) {
        var x = x
        var y = y
        var width = globalField.width * scale
        var height = globalField.height * scale
        x *= scale
        y *= scale
        // Without a field width the cross is a square sized by the text size
        if (width == 0.0f) {
            width = textSize * scale
            height = width
        }
        paint.color = Color.BLUE
        paint.strokeWidth = 2f
        canvas.drawLine(x, y, x + width, y + height, paint)
        canvas.drawLine(x + width, y, x, y + height, paint)
    }

    /**
     * Draws at the given position rather than the field's own. The baseline is one text size plus
     * 5 below the top when the field height is 0, otherwise halfway down the field. For example, y
     * 10, size 14, scale 1 and height 0 give a baseline of 29.
     */
    fun drawText(
        x: Float,
        y: Float,
        canvas: Canvas,
        paint: Paint,
        scale: Float,
        fieldText: String?
    ) {
        var x = x
        var y = y
        val sizeV = multiLineTextSize * scale
        paint.color = color
        paint.textSize = sizeV
        paint.strokeWidth = strokeWidth.toFloat()
        y *= scale
        x *= scale
        if (fieldText != null) {
            if (globalField.height == 0f) y += sizeV + 5 else y += globalField.height * scale / 2
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(fieldText, x, y, paint)
        }
    }

    /**
     * Paint for StaticLayout text, sized like drawText and with no stroke.
     */
    fun getTextpaint(scale: Float): TextPaint {
        val textPaint = TextPaint()
        textPaint.color = color
        textPaint.strokeWidth = 0f
        textPaint.textSize = multiLineTextSize * scale
        return textPaint
    }

    /**
     * Text size: the field size, or 14 when it is 0.
     */
    val multiLineTextSize: Float
        get() {
            var sizeV = globalField.size
            if (sizeV == 0.0f) sizeV = 14.0f
            return sizeV
        }
    /**
     * Cross size: the field size, or 16 when it is 0.
     */
    val size: Float
        get() {
            var sizeV = globalField.size
            if (sizeV == 0.0f) sizeV = 16.0f
            return sizeV
        }

    /**
     * Parses options as a JSON array of objects with option_id, name, left and top. A missing id
     * becomes 0 through optInt, and a missing position becomes -1. A parse error partway through
     * keeps the options already added and drops the rest.
     */
    open fun loadOptions() {
        try {
            if (globalField.options != null) {
                val jsonArray = JSONArray(globalField.options)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val option = ChoiceOption()
                    option.optionId = jsonObject.optInt("option_id")
                    option.name = jsonObject.optString("name")
                    option.left = jsonObject.optDouble("left", -1.0).toFloat()
                    option.top = jsonObject.optDouble("top", -1.0).toFloat()
                    options.add(option)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onClick(view: View) {}
    /**
     * Draws the field's own value at the field's own position.
     */
    fun drawText(canvas: Canvas, paint: Paint, scale: Float) {
        drawText(canvas, paint, scale, globalField.value)
    }

    /**
     * Same baseline rule as the public drawText, but positioned by the field's left and top.
     */
    private fun drawText(canvas: Canvas, paint: Paint, scale: Float, fieldText: String?) {
        val top = globalField.top
        val left = globalField.left
        val sizeValue = multiLineTextSize * scale
        paint.color = color
        paint.textSize = sizeValue
        paint.strokeWidth = strokeWidth.toFloat()
        val y = top * scale
        val x = left * scale
        fieldText?.let { text ->
            // Without a field height the text sits one line below the top; otherwise it is centred
            val targetY = if (globalField.height == 0.0f) y + sizeValue + 5 else y + (globalField.height * scale) / 2
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(text, x, targetY, paint)
        }
    }
}
