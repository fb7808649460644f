/*
 * Implements a swipe-to-reveal row. The state is one offset in pixels, which translates every
 * child left. onLayout parks the last child just past the right edge, so the offset slides it into
 * view. onInterceptTouchEvent takes over a gesture once it is clearly horizontal, and onTouchEvent
 * turns the finger's movement into an offset. On release, or on openMenu() and closeMenu(),
 * moveTo() snaps to open or closed, with a 200 ms animation when asked.
 */
package com.elnotor.formbay.utilties

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A list row whose first child is the content and whose last child is a menu kept off the right
 * edge; swiping left slides the menu in. Let go past half the menu's width and it opens, else it
 * closes.
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var swipeEnable = true
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Pixels the children are shifted left. setOffset always keeps it within 0 to menuWidth.
     */
    private var offset = 0f
    private var downX = 0f
    private var downY = 0f
    private var downOffset = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    /** How much of the menu shows, 0 (closed) to 1 (open). */
    val onScreen: Float
        get() = if (menuWidth > 0) offset / menuWidth else 0f

    /**
     * This is 0 when there are fewer than two children. That blocks swiping and pins the offset at
     * 0.
     */
    private val menuWidth: Int
        get() = if (childCount > 1) getChildAt(childCount - 1).measuredWidth else 0

    fun openMenu(animated: Boolean) = moveTo(menuWidth.toFloat(), animated)

    fun closeMenu(animated: Boolean) = moveTo(0f, animated)

    private fun moveTo(target: Float, animated: Boolean) {
        // A running animation is cancelled first so two animations don't fight over the offset.
        animator?.cancel()
        if (!animated) {
            setOffset(target)
            return
        }
        animator = ValueAnimator.ofFloat(offset, target).apply {
            duration = 200
            addUpdateListener { setOffset(it.animatedValue as Float) }
            start()
        }
    }

    private fun setOffset(value: Float) {
        offset = value.coerceIn(0f, menuWidth.toFloat())
        for (i in 0 until childCount) getChildAt(i).translationX = -offset
    }

    /**
     * Row width 400 and menu 120: the menu is laid out at 400 to 520, and a full offset of 120
     * shifts it to 280 to 400. setOffset re-clamps the offset in case the menu's width changed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount > 1) {
            val menu = getChildAt(childCount - 1)
            val w = right - left
            menu.layout(w, menu.top, w + menu.measuredWidth, menu.top + menu.measuredHeight)
        }
        setOffset(offset)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                animator?.cancel()
                downOffset = offset
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // A drag is claimed only when it passes the touch slop and is more horizontal than
                // vertical. For example, dx -20 with dy 5 and slop 8 counts as a drag, so vertical
                // list scrolling stays with the parent.
                if (swipeEnable && menuWidth > 0 && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The row accepts the gesture only when a swipe is possible; otherwise the touch goes
            // back to the parent.
            MotionEvent.ACTION_DOWN -> return swipeEnable && menuWidth > 0
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.x - downX) > touchSlop) dragging = true
                // Dragging left makes dx negative and grows the offset. From downOffset 0, dx -50
                // gives offset 50, clamped to the menu width.
                if (dragging) setOffset(downOffset - (event.x - downX))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    if (onScreen > 0.5f) openMenu(true) else closeMenu(true)
                } else if (offset > 0) closeMenu(true)
                dragging = false
            }
        }
        return true
    }
}
