/*
 * Wraps a list item click listener and drops any click that comes within 1200 ms of the last one
 * passed on.
 */
package com.elnotor.formbay.utilties

import android.os.SystemClock
import android.view.View
import android.widget.AdapterView

class ListViewClickListener(
    click: ListSingleCLickListener
) : AdapterView.OnItemClickListener {
    private val listener: ListSingleCLickListener = click
    private var lastClickTime: Long = 0
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // Only forwarded clicks update lastClickTime. Example: accepted at 1000 ms, a click at
        // 2100 is dropped (1100 < 1200), and one at 2300 is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1200) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        listener.onItemClick(parent, view, position, id)
    }

    interface ListSingleCLickListener {
        fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long)
    }
}
