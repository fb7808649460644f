/*
 * Draws one face rectangle on a GraphicOverlay. Each draw call picks the blue stroke when the
 * graphic was built as highlighted and the red stroke otherwise.
 */
package com.elnotor.formbay.faceDetection

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * Graphic instance for rendering a rectangle within an associated graphic overlay view,
 * outlined in blue when highlighted and in red otherwise.
 */
class RectGraphic internal constructor(private val imageRect: RectF,
                                       private val activity: Activity,
                                       private val isHighlighted: Boolean)
    : GraphicOverlay.Graphic() {
    private val fillPaint: Paint
    /**
     * Both stroke paints use STROKE draw style, so only the rectangle's outline is painted.
     */
    private val redStrokePaint: Paint
    private val blueStrokePaint: Paint
    init {
        fillPaint = Paint()
        fillPaint.color = Color.BLUE
        redStrokePaint = Paint()
        redStrokePaint.color = Color.RED
        redStrokePaint.style = Paint.Style.STROKE
        redStrokePaint.strokeWidth = STROKE_WIDTH
        blueStrokePaint = Paint()
        blueStrokePaint.color = Color.BLUE
        blueStrokePaint.style = Paint.Style.STROKE
        blueStrokePaint.strokeWidth = STROKE_WIDTH
    }

    /**
     * isHighlighted is fixed at construction, so a change of colour needs a new instance; a null
     * canvas draws nothing.
     */
    override fun draw(canvas: Canvas?) {
        if (isHighlighted) {
            canvas?.drawRect(imageRect, blueStrokePaint)
        } else {
            canvas?.drawRect(imageRect, redStrokePaint)
        }
    }

    companion object {
        /**
         * Stroke width in pixels, shared by the red and blue outlines.
         */
        private const val STROKE_WIDTH = 5.0f
    }
}
