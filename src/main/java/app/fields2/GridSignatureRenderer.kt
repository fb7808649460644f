/*
 * Draws a stored signature, a JSON array of strokes that each hold [x, y] points, scaled into the
 * field's box, or a centered red "Please Sign Here" prompt when no strokes were parsed. The
 * constructor parses the value and records the bounding box of all points. Each draw then
 * recomputes the scale from the field's current width and height. It maps every point through the
 * bounds and that scale, and offsets it by the field's position times the draw scale.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.form.model.FormField
import org.json.JSONArray
import org.json.JSONException

/**
 * Renders a signature stored as a JSON array of strokes, or a prompt when there is none.
 */
class GridSignatureRenderer(field: FormField) : FieldView(field) {

    private var points: JSONArray? = null
    private var gridHeight: Int = 0
    private var gridWidth: Int = 0
    private var minX: Int = 0
    private var minY: Int = 0
    private var scaleX: Double = 0.toDouble()
    private var scaleY: Double = 0.toDouble()
    private val paint = Paint()
    private val strokeWidth2 = 2
    private val strokeColor = -0xffff01

    init {

        paint.isAntiAlias = true
        paint.color = Color.BLUE
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 2f
        parsePoints(globalField.value)
    }

    /**
     * Maps the signature's span onto the field's box; for example, a field width of 200 over a
     * gridWidth of 400 gives scaleX 0.5.
     */
    private fun setScale(w: Int, h: Int) {
        scaleX = w.toFloat().toDouble() / gridWidth.toDouble()
        scaleY = h.toFloat().toDouble() / gridHeight.toDouble()
    }

    /**
     * Scans every point of every stroke for the extremes; minX and minY start at fixed high values
     * and shrink to the smallest coordinates seen.
     */
    private fun computeBounds() {
        minX = 20000
        minY = 30000
        var maxx = 0
        var maxy = 0

        // The range 0 until w is evaluated once, so reassigning w to each stroke's length inside
        // does not change how many strokes are scanned.
        var w = points!!.length()
        for (i in 0 until w) {
            val arr1 = points!!.getJSONArray(i)
            w = arr1.length()
            for (j in 0 until w) {

                val arr2 = arr1.getJSONArray(j)
                val x = arr2.getInt(0)
                val y = arr2.getInt(1)

                if (x > maxx) {
                    maxx = x
                }

                if (y > maxy) {
                    maxy = y
                }

                if (x < minX) {
                    minX = x

                }
                if (y < minY)
                    minY = y
            }
        }

        // The span from the smallest to the largest coordinate, which setScale divides the field
        // size by.
        gridWidth = maxx - minX
        gridHeight = maxy - minY

    }

    /**
     * With minX 100 and scaleX 0.5, x = 300 maps to (300 - 100) * 0.5 = 100.
     */
    private fun toScreenX(x: Int): Int {
        return ((x - minX) * scaleX).toInt()
    }

    private fun toScreenY(y: Int): Int {
        return ((y - minY) * scaleY).toInt()
    }

    private fun parsePoints(value: String?) {
        try {
            // A null value or the literal text "null" means no signature, so draw shows the
            // prompt; if the JSON fails to parse, points keeps its earlier value.
            if (value == null || value.equals("null", ignoreCase = true)) {
                points = null
                return
            }
            points = JSONArray(value)
            computeBounds()

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        // The scale is recomputed on every draw, so changes to the field's size take effect
        // without re-parsing.
        setScale(globalField.width.toInt(), globalField.height.toInt())

        if (points != null) { // signature exists
            this.paint.color = strokeColor
            this.paint.strokeCap = Paint.Cap.ROUND
            this.paint.style = Paint.Style.FILL_AND_STROKE
            this.paint.strokeWidth = strokeWidth2.toFloat()

            // Any exception while reading the points ends the drawing of the remaining segments
            // without reporting it.
            try {

                var x1 = 0
                var y1 = 0

                var pointCount = points!!.length()
                for (i in 0 until pointCount) { // loop over sections

                    val arr1 = points!!.getJSONArray(i)
                    // Resetting the previous point for each stroke means a stroke's first point
                    // only sets the start, so separate strokes are never joined by a line.
                    x1 = 0
                    y1 = 0

                    pointCount = arr1.length()
                    for (j in 0 until pointCount) { // loop over vectors
                        val arr2 = arr1.getJSONArray(j)
                        val x = arr2.getInt(0)
                        val y = arr2.getInt(1)
                        val x2 = toScreenX(x)
                        val y2 = toScreenY(y)
                        // Each later point draws a segment from the previous screen point; both
                        // ends are offset by the field's left and top and multiplied by the draw
                        // scale.
                        if ((x1 != 0 || y1 != 0) && canvas != null) { // ignore start
                            canvas.drawLine(
                                globalField.left * scale + x1 * scale, globalField.top * scale + y1 * scale, globalField.left * scale + x2 * scale, globalField.top * scale + y2 * scale, this.paint
                            )
                        }

                        x1 = x2
                        y1 = y2
                    }
                } // end point list

            } catch (e: Exception) {
            }

        } else {// no signature
            this.paint.color = Color.RED

            val textSize = 14 * scale
            this.paint.textSize = textSize
            this.paint.strokeCap = Paint.Cap.ROUND
            this.paint.style = Paint.Style.FILL_AND_STROKE
            this.paint.strokeWidth = 0.8f * scale

            val rect = Rect()
            // Measures all 16 characters of the prompt so it can be centered horizontally.
            this.paint.getTextBounds("Please Sign Here", 0, 16, rect)
            if (canvas != null) {
                try {
                    // With left 10, width 100, scale 2 and a text width of 80, x is 20 + 100 - 40
                    // = 80; y is likewise the field's middle raised by half the text size.
                    canvas.drawText(
                        "Please Sign Here",
                        globalField.left * scale + (globalField.width / 2) * scale - rect.width() / 2,
                        globalField.top * scale + (globalField.height / 2) * scale - textSize / 2,
                        this.paint
                    )
                } catch (e: Exception) {
                    // If the centered call throws, the prompt is drawn at a fixed spot near the
                    // canvas's top-left corner.
                    canvas.drawText("Please Sign Here", 0f, 20f, this.paint)
                }
            }

        }

    }

}
