/*
 * Lets the user zoom and pan a picture by editing one Matrix. onTouchEvent feeds each event to two
 * detectors. A ScaleGestureDetector sends pinches to zoomBy, and a GestureDetector translates the
 * matrix on drags and zooms in or resets on double taps. Both paths change imageMatrix2 and zoom,
 * then applyMatrix centres or clamps the picture and hands the matrix to the view. A new picture
 * or view size calls resetZoom, so zoom counts from the fitted size.
 */
package com.elnotor.formbay.widgets

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView the user can pinch to zoom (1x to 4x), drag while zoomed, and double-tap to zoom
 * in or back to the whole picture. The picture starts fitted and centred.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val imageMatrix2 = Matrix()
    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the change since the last event, so factors multiply: 1.2 then 1.5
            // from zoom 1 give 1.8.
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (zoom <= MIN_ZOOM) return false
            // Scroll distances are old minus new position, so they are negated: a finger moving 10
            // px right gives -10, which moves the picture 10 px right.
            imageMatrix2.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (zoom > MIN_ZOOM) resetZoom() else zoomBy(DOUBLE_TAP_ZOOM, e.x, e.y)
            return true
        }
    })

    /** False while the super constructor runs (it may set the picture before these fields exist). */
    private var ready = false

    init {
        scaleType = ScaleType.MATRIX
        ready = true
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (ready) resetZoom()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        if (ready) resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Before layout, width and height are 0 and resetZoom leaves the identity matrix; the fit
        // is worked out here once the size is known.
        resetZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        if (zoom > MIN_ZOOM) parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    /** Fits the whole picture in the view, centred. */
    fun resetZoom() {
        zoom = MIN_ZOOM
        imageMatrix2.reset()
        val d = drawable
        if (d != null && width > 0 && height > 0 && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            // A 1000x500 picture in a 400x400 view is scaled 0.4 to 400x200 and moved 100 px down
            // to sit centred.
            imageMatrix2.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER
            )
        }
        imageMatrix = imageMatrix2
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val target = (zoom * factor).coerceIn(MIN_ZOOM, MAX_ZOOM)
        // applied is the step from the current to the clamped zoom: zoom 3 with factor 1.5 targets
        // 4.5, clamped to 4, so applied is 4/3. Scaling about the focus keeps the point under the
        // fingers still.
        val applied = target / zoom
        zoom = target
        imageMatrix2.postScale(applied, applied, focusX, focusY)
        applyMatrix()
    }

    /** Keeps the picture over the view: no gap shows at an edge while it is larger than the view. */
    private fun applyMatrix() {
        val d = drawable ?: return
        val bounds = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix2.mapRect(bounds)
        val dx = fix(bounds.left, bounds.right, width.toFloat())
        val dy = fix(bounds.top, bounds.bottom, height.toFloat())
        imageMatrix2.postTranslate(dx, dy)
        imageMatrix = imageMatrix2
        invalidate()
    }

    /**
     * Shift for one axis. A picture no larger than the view is centred: left 30, right 230, view
     * 400 gives 70, placing it at 100..300. A larger one has an edge gap closed: left -50, right
     * 350, view 400 gives 50.
     */
    private fun fix(start: Float, end: Float, size: Float): Float = when {
        end - start <= size -> (size - (end - start)) / 2 - start
        start > 0 -> -start
        end < size -> size - end
        else -> 0f
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
        const val DOUBLE_TAP_ZOOM = 2.5f
    }
}
