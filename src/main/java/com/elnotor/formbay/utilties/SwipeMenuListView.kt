package com.elnotor.formbay.utilties

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The notification list: a ListView whose rows may hold a [SwipeLayout]; starting a touch on one
 * row closes any other row's open menu.
 */
class SwipeMenuListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.listViewStyle
) : ListView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent): Boolean {
        if (ev.actionMasked == android.view.MotionEvent.ACTION_DOWN) {
            val touched = pointToPosition(ev.x.toInt(), ev.y.toInt()) - firstVisiblePosition
            for (i in 0 until childCount) {
                val row = getChildAt(i)
                if (i != touched && row is SwipeLayout && row.onScreen > 0) row.closeMenu(true)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
