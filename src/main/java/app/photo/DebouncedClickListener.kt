/*
 * Click listener that ignores clicks arriving within 1200 ms of the last accepted one on the
 * monotonic elapsedRealtime clock, forwarding the others to clickAction.
 */
package app.photo

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val clickAction: (View) -> Unit
) : View.OnClickListener {
    companion object { private const val CLICK_WINDOW_MS = 1200L }
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < CLICK_WINDOW_MS) return
        lastClickTime = SystemClock.elapsedRealtime()
        clickAction(view)
    }
}
