/*
 * Dims the whole screen except a centred circle, framing the face for the selfie camera. The
 * centre is taken from the display metrics, not from the view's own size, so the hole sits at the
 * screen's centre.
 */
package com.elnotor.formbay.faceDetection

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View

class FocusView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var overlayPaint: Paint? = null
    private var borderPaint: Paint? = null
    private val circlePath: Path = Path()


    init {
        initPaints()
        initPaints()
    }
    private fun initPaints(){
        overlayPaint = Paint()
        overlayPaint!!.color = Color.TRANSPARENT
        overlayPaint!!.strokeWidth = 10f


        borderPaint = Paint()
        borderPaint!!.color = Color.TRANSPARENT
        borderPaint!!.strokeWidth = 10f
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        circlePath.reset()

        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)

        // On a 1080×2340 display, width is 540, which gives centre (540, 1170) and radius 520.
        val height: Int = displayMetrics.heightPixels
        val width: Int = displayMetrics.widthPixels / 2

        val x: Float = Integer.valueOf(width).toFloat()
        val y: Float = Integer.valueOf(height / 2).toFloat()
        val radius: Float = (Integer.valueOf(width) - 20).toFloat()
        circlePath.addCircle(x, y, radius, Path.Direction.CW)
        // The inverse fill makes the path cover everything outside the circle, so the clip below
        // limits the tint to that area.
        circlePath.setFillType(Path.FillType.INVERSE_EVEN_ODD)
        canvas.drawCircle(x, y, radius, overlayPaint!!)
        canvas.drawPath(circlePath, borderPaint!!)
        canvas.clipPath(circlePath)
        // Fills the clipped area, everything outside the circle, with translucent black.
        canvas.drawColor(Color.parseColor("#A6000000"))
    }


}
