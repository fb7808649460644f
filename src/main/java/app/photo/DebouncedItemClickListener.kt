/*
 * Wraps an item-click callback so that any click arriving within 1200 ms of the last accepted
 * click is dropped.
 */
package app.photo

import android.os.SystemClock
import android.view.View
import android.widget.AdapterView

class DebouncedItemClickListener(private val block: (AdapterView<*>, View?, Int, Long) -> Unit) : AdapterView.OnItemClickListener {
    private var lastClickTime: Long = 0
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1200) return
        // Only accepted clicks restart the window. Clicks at 0, 1000 and 1300 ms let the first and
        // third through.
        lastClickTime = SystemClock.elapsedRealtime()
        block(parent, view, position, id)
    }
}
