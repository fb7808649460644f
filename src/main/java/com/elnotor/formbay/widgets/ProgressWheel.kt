/*
 * Draws a rim circle and a bar arc each frame. onDraw also advances the animation using the time
 * since lastFrame: it turns spinAngle while spinning, or moves shownProgress toward
 * targetProgress. It keeps requesting frames only while something is still moving. The progress
 * setter, spin(), stopSpinning() and setInstantProgress() only change this state and lastFrame,
 * and then ask for a redraw.
 */
package com.elnotor.formbay.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * A circular progress wheel: a rim circle with a bar arc over it. While spinning, a bar of fixed
 * length turns at [spinSpeed] turns a second; otherwise the bar shows [progress] (0 to 1) and
 * moves towards a new value, or jumps there with [setInstantProgress].
 */
class ProgressWheel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var barColor: Int = Color.parseColor("#A5DC86")
        set(value) { field = value; invalidate() }
    var barWidth: Int = dp(3)
        set(value) { field = value; invalidate() }
    var rimColor: Int = 0
        set(value) { field = value; invalidate() }
    var rimWidth: Int = 0
        set(value) { field = value; invalidate() }
    /**
     * The radius feeds onMeasure, so changing it requests a new layout as well as a redraw.
     */
    var circleRadius: Int = dp(28)
        set(value) { field = value; requestLayout(); invalidate() }
    /** Turns per second while spinning. */
    var spinSpeed: Float = 0.75f

    /** Shown progress, 0 to 1; a negative value starts the spin. */
    var progress: Float
        get() = if (isSpinning) -1f else targetProgress
        set(value) {
            if (value < 0) {
                spin()
                return
            }
            isSpinning = false
            targetProgress = value.coerceAtMost(1f)
            // Resetting lastFrame means the first frame's elapsed time does not include the idle
            // time since the last draw. Without it, the bar could jump straight to the target.
            lastFrame = SystemClock.uptimeMillis()
            invalidate()
        }

    var isSpinning = false
        private set

    private var targetProgress = 0f
    /**
     * The value drawn now. It trails targetProgress at PROGRESS_PER_SECOND.
     */
    private var shownProgress = 0f
    private var spinAngle = 0f
    private var lastFrame = 0L
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    /**
     * spinAngle is kept, so a new spin continues from the last angle.
     */
    fun spin() {
        isSpinning = true
        lastFrame = SystemClock.uptimeMillis()
        invalidate()
    }

    /**
     * Both values are reset to 0 at once, so the bar disappears without animating back.
     */
    fun stopSpinning() {
        isSpinning = false
        targetProgress = 0f
        shownProgress = 0f
        invalidate()
    }

    fun setInstantProgress(progress: Float) {
        if (progress < 0) {
            spin()
            return
        }
        isSpinning = false
        targetProgress = progress.coerceAtMost(1f)
        shownProgress = targetProgress
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both dimensions use the horizontal padding. resolveSize then fits this size into each
        // parent spec.
        val size = circleRadius * 2 + barWidth * 2 + paddingLeft + paddingRight
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = maxOf(barWidth, rimWidth) / 2f
        val cx = width / 2f
        val cy = height / 2f
        // The radius shrinks so the widest stroke fits in the view. For a 100 by 80 view with bar
        // 6 and circleRadius 56: stroke 3, cx 50, cy 40, radius min(56, 37) = 37.
        val radius = minOf(circleRadius.toFloat(), minOf(cx, cy) - stroke)
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)

        if (rimWidth > 0) {
            paint.color = rimColor
            paint.strokeWidth = rimWidth.toFloat()
            canvas.drawArc(oval, 0f, 360f, false, paint)
        }
        paint.color = barColor
        paint.strokeWidth = barWidth.toFloat()

        val now = SystemClock.uptimeMillis()
        // Elapsed time in seconds since the previous frame, clamped at zero.
        val elapsed = (now - lastFrame).coerceAtLeast(0L) / 1000f
        lastFrame = now
        if (isSpinning) {
            // At 0.75 turns a second and a 16 ms frame, the angle grows by 360 * 0.75 * 0.016 =
            // 4.32 degrees. The modulo keeps it below 360.
            spinAngle = (spinAngle + 360f * spinSpeed * elapsed) % 360f
            // drawArc measures angles from the 3 o'clock position, so -90 starts the bar at the
            // top.
            canvas.drawArc(oval, spinAngle - 90f, SPIN_BAR_DEGREES, false, paint)
            postInvalidateOnAnimation()
        } else {
            if (shownProgress != targetProgress) {
                // At 1 per second, moving from 0.2 to 0.8 takes 0.6 s. minOf and maxOf stop it
                // exactly on the target, after which no more frames are requested.
                val step = elapsed * PROGRESS_PER_SECOND
                shownProgress = if (shownProgress < targetProgress) minOf(targetProgress, shownProgress + step)
                else maxOf(targetProgress, shownProgress - step)
                postInvalidateOnAnimation()
            }
            canvas.drawArc(oval, -90f, shownProgress * 360f, false, paint)
        }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private companion object {
        const val SPIN_BAR_DEGREES = 60f
        const val PROGRESS_PER_SECOND = 1f
    }
}
