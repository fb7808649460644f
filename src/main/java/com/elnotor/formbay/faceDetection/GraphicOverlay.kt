package com.elnotor.formbay.faceDetection

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview). The creator can add graphics objects and clear them.
 */
open class GraphicOverlay(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Guards graphics because add and clear may be called off the UI thread while onDraw runs on
     * it.
     */
    private val lock = Any()
    private val graphics: MutableList<Graphic> = ArrayList()

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the [Graphic.draw] method to define the graphics element. Add
     * instances to the overlay using [GraphicOverlay.add].
     */
    abstract class Graphic {
        abstract fun draw(canvas: Canvas?)
    }

    /** Adds a graphic to the overlay.  */
    fun add(graphic: Graphic) {
        // Adding does not trigger a redraw; the new graphic appears on the next draw.
        synchronized(lock) { graphics.add(graphic) }
    }

    /** Removes all graphics from the overlay.  */
    fun clear() {
        synchronized(lock) { graphics.clear() }
        // postInvalidate, unlike invalidate, may be called from any thread.
        postInvalidate()
    }

    /** Draws the overlay with its associated graphic objects.  */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // Graphics draw in insertion order, so later ones appear on top.
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }

}
