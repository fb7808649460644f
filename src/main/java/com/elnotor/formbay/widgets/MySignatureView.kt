/*
 * Parses stored strokes once in loadSignature(). On each draw it fits them into the view: it finds
 * the bounding box of all points, scales it evenly into the padded area, centres it and rebuilds
 * one path from the strokes.
 */
package com.elnotor.formbay.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import org.json.JSONArray
import org.json.JSONException

/**
 * Shows a stored signature: a JSON array of strokes, each an array of [x, y] points (what the
 * signature pad gives as its points). The strokes are scaled to fit the view, keeping their
 * shape; a null or unreadable value shows nothing.
 */
class MySignatureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var strokes: List<List<FloatArray>> = emptyList()
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun loadSignature(value: String?) {
        strokes = try {
            // The text "null" in any case is treated like a missing value.
            if (value.isNullOrBlank() || value.equals("null", ignoreCase = true)) emptyList()
            else parse(JSONArray(value))
        } catch (e: JSONException) {
            e.printStackTrace()
            emptyList()
        }
        invalidate()
    }

    private fun parse(array: JSONArray): List<List<FloatArray>> = (0 until array.length()).map { i ->
        val stroke = array.getJSONArray(i)
        (0 until stroke.length()).map { j ->
            val point = stroke.getJSONArray(j)
            floatArrayOf(point.getDouble(0).toFloat(), point.getDouble(1).toFloat())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val points = strokes.flatten()
        if (points.isEmpty()) return
        val minX = points.minOf { it[0] }
        val maxX = points.maxOf { it[0] }
        val minY = points.minOf { it[1] }
        val maxY = points.maxOf { it[1] }
        // An inset of one stroke width on each side keeps the round caps at the edges from being
        // clipped.
        val pad = paint.strokeWidth
        val w = width - paddingLeft - paddingRight - 2 * pad
        val h = height - paddingTop - paddingBottom - 2 * pad
        // The span is floored at 1 to avoid dividing by zero for a single point or a straight
        // line. For example, a 200 by 50 span in a 300 by 100 area gives scale min(1.5, 2) = 1.5.
        // The height then uses 75, so top adds (100 - 75) / 2 = 12.5 to centre it.
        val scale = minOf(w / maxOf(maxX - minX, 1f), h / maxOf(maxY - minY, 1f))
        val left = paddingLeft + pad + (w - (maxX - minX) * scale) / 2
        val top = paddingTop + pad + (h - (maxY - minY) * scale) / 2

        path.reset()
        for (stroke in strokes) {
            stroke.forEachIndexed { index, p ->
                val x = left + (p[0] - minX) * scale
                val y = top + (p[1] - minY) * scale
                if (index == 0) {
                    path.moveTo(x, y)
                    // A tenth-of-a-pixel segment gives a one-point stroke something to draw, so it
                    // shows as a round dot.
                    path.lineTo(x + 0.1f, y)
                } else path.lineTo(x, y)
            }
        }
        canvas.drawPath(path, paint)
    }
}
