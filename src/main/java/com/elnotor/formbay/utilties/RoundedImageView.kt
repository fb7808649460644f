/*
 * Draws an image view clipped to a rounded rectangle that is rebuilt on every draw from the view's
 * current size, so resizing needs no extra work.
 */
package com.elnotor.formbay.utilties

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners ([setCornerRadius],
 * in pixels; 0 draws square corners).
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * A radius of zero or less skips clipping entirely.
     */
    private var cornerRadius = 0f
    private val clip = Path()
    private val rect = RectF()

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (cornerRadius <= 0f) {
            super.onDraw(canvas)
            return
        }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // save() and restore() scope the clip to the image drawing, so anything drawn on the
        // canvas afterwards is not cut to the rounded shape.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
