/*
 * Closes other rows' swipe menus and settles which finger may swipe by watching raw touches before
 * RecyclerView handles them. A down press stores each pointer's start point in arrays indexed by
 * pointer id, along with a bitmask. It also closes the SwipeLayout of every on-screen row except
 * the one under the finger. Moves are measured against those start points: the first pointer that
 * drags mostly horizontally past the touch slop over a swipe-enabled row becomes the swiping
 * pointer, and later moves from other pointers are rewritten as cancels. A tap that only closed
 * menus is turned into a cancel on release, and extra fingers are not dispatched while any row is
 * on screen.
 */
package com.elnotor.formbay.utilties

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class SwipeMenuRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    /**
     * Compared squared in ACTION_MOVE: with a slop of 8 px, a move of dx=6, dy=6 gives 72 > 64 and
     * counts as past the slop.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Reused by findTouchedChild so every hit test fills the same Rect instead of allocating one.
     */
    private val hitRect = Rect()

    /**
     * Id of the pointer that started a horizontal swipe, or -1 (the same value as NO_POINTER)
     * while none has; cleared on every ACTION_DOWN.
     */
    private var swipingPointerId = -1
    /**
     * Start coordinates indexed directly by pointer id and grown by growPointerArrays when a
     * larger id appears; an entry means something only while the matching bit of activePointerMask
     * is set.
     */
    private var downX = FloatArray(1)
    private var downY = FloatArray(1)
    /**
     * Bit n set means a down was recorded for pointer id n.
     */
    private var activePointerMask = 0

    /**
     * Set when an ACTION_DOWN closed another row's menu; if the gesture ends before any pointer
     * moves past the slop, the release is rewritten to ACTION_CANCEL so that tap does not also act
     * on a row.
     */
    private var cancelPending = false

    private fun resetTouchState() {
        // Zeroes the start points and clears every pointer bit, but keeps the grown array size.
        if (downX.isEmpty()) return
        downX.fill(0f)
        downY.fill(0f)
        activePointerMask = 0
    }

    private fun removePointer(pointerId: Int) {
        if (downX.isEmpty()) return
        if (!isPointerActive(pointerId)) return
        downX[pointerId] = 0f
        downY[pointerId] = 0f
        // Clears only this pointer's bit: for id 2 and mask 0b111 the result is 0b011.
        activePointerMask = ((1 shl pointerId).inv()) and activePointerMask
    }

    private fun growPointerArrays(pointerId: Int) {
        // Grows both arrays to pointerId + 1 slots and copies the existing start points, so id 3
        // with size 1 gives size 4; the arrays never shrink.
        if (downX.size <= pointerId) {
            downX = downX.copyInto(FloatArray(pointerId + 1))
            downY = downY.copyInto(FloatArray(pointerId + 1))
        }
    }

    /**
     * Collects rows whose SwipeLayout reports onScreen above zero; these rows are closed on a new
     * down and block extra pointers from being dispatched.
     */
    private fun getOnScreenChildren(): List<View> {
        return ArrayList<View>().apply {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val swipeLayout = child.findSwipeLayout()
                if (swipeLayout != null && swipeLayout.onScreen > 0) {
                    add(child)
                }
            }
        }
    }

    /**
     * Returns the view itself or the first SwipeLayout reached by following getChildAt(0)
     * downward, so a SwipeLayout that is not on that first-child chain is not found.
     */
    private fun View.findSwipeLayout(): SwipeLayout? {
        return when {
            this is SwipeLayout   -> this
            this is ViewGroup && this.childCount > 0 -> this.getChildAt(0).findSwipeLayout()
            else                  -> null
        }
    }

    /**
     * Returns the first visible child whose hit rect, in this view's coordinates, contains the
     * point, or null when the point lies between or outside children.
     */
    private fun findTouchedChild(x: Int, y: Int): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == VISIBLE) {
                child.getHitRect(hitRect)
                if (hitRect.contains(x, y)) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * Whether a down event has been recorded for this pointer.
     */
    private fun isPointerActive(pointerId: Int) = ((1 shl pointerId) and activePointerMask) != 0

    /**
     * ACTION_MOVE uses this to skip pointers whose down never arrived, which would otherwise read
     * start points that were never recorded.
     */
    private fun isPointerTracked(pointerId: Int): Boolean {
        return if (!isPointerActive(pointerId)) {
            Log.e(
                "SwipeMenuRecyclerView",
                "Ignoring pointerId=$pointerId because ACTION_DOWN was not received " +
                        "for this pointer before ACTION_MOVE. It likely happened because " + " SwipeMenuRecyclerView " +
                        "did not receive all the events in the event stream."
            )
            false
        } else {
            true
        }
    }

    /**
     * Must run before any move for this pointer, since ACTION_MOVE skips pointers without a bit in
     * the mask.
     */
    private fun addPointer(x: Float, y: Float, pointerId: Int) {
        growPointerArrays(pointerId)
        downX[pointerId] = x
        downY[pointerId] = y
        activePointerMask = activePointerMask or (1 shl pointerId)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture starts with no swiping pointer, so the first qualifying move can
                // claim it.
                swipingPointerId = -1
                val pointerId = ev.getPointerId(0)
                addPointer(ev.x, ev.y, pointerId)

                // Every on-screen row except the one under the finger is closed, and any such
                // close marks the gesture for a cancel on release.
                val touchedChild = findTouchedChild(ev.x.toInt(), ev.y.toInt())
                getOnScreenChildren().forEach { child ->
                    if (child != touchedChild) {
                        child.findSwipeLayout()?.closeMenu(true)
                        cancelPending = true
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (downX.isNotEmpty()) {
                    for (i in 0 until ev.pointerCount) {
                        val pointerId = ev.getPointerId(i)
                        if (!isPointerTracked(pointerId)) continue

                        val x = ev.getX(i)
                        val y = ev.getY(i)
                        // Once a horizontal swipe starts, the pointer that started it is tracked
                        // and events from other pointers are cancelled.
                        val dx = x - downX[pointerId]
                        val dy = y - downY[pointerId]
                        // moving past the touch slop drops the pending cancel
                        if ((dx * dx + dy * dy) > touchSlop * touchSlop) {
                            cancelPending = false
                        }
                        // Only the first matching branch runs: with no swiping pointer the claim
                        // check runs, the pointer already swiping falls to the second branch, and
                        // any other pointer reaches else.
                        when (swipingPointerId) {
                            NO_POINTER -> {
                                val touchedChild = findTouchedChild(x.toInt(), y.toInt())
                                val swipeLayout = touchedChild?.findSwipeLayout()
                                // With slop 8, dx=10 and dy=4 claims the pointer, while dx=10 and
                                // dy=12 does not, because the move must be horizontal-dominant
                                // past the slop.
                                if (swipeLayout != null && swipeLayout.swipeEnable && (abs(dx) > touchSlop && abs(
                                        dx
                                    ) > abs(dy))
                                ) {
                                    swipingPointerId = pointerId
                                }
                            }
                            NO_POINTER, pointerId -> {
                                // nothing to do, this is the tracked pointer
                            }
                            else -> {
                                // another pointer is swiping, so cancel this event
                                ev.action = MotionEvent.ACTION_CANCEL
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                addPointer(
                    x = ev.getX(ev.actionIndex),
                    y = ev.getY(ev.actionIndex),
                    pointerId = ev.getPointerId(ev.actionIndex),
                )
                if (getOnScreenChildren().isNotEmpty()) {
                    // don't dispatch the current event while a menu is open
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // State is reset before the cancel check, and the possibly rewritten event still
                // goes to super below.
                resetTouchState()
                if (cancelPending) {
                    ev.action = MotionEvent.ACTION_CANCEL
                    cancelPending = false
                }
            }
            // Only this pointer's bit and start point are cleared; swipingPointerId is left
            // unchanged.
            MotionEvent.ACTION_POINTER_UP -> removePointer(ev.getPointerId(ev.actionIndex))
        }
        return super.dispatchTouchEvent(ev)
    }

    private companion object {
        private const val NO_POINTER = -1
    }
}
