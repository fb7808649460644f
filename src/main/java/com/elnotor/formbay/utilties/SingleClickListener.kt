package com.elnotor.formbay.utilties

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on only when 1200 ms have gone by since the last one it passed, so a double tap
 * doesn't run an action twice.
 */
class SingleClickListener(private val listener: SingleCLickListener) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1200) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        listener.onClick(v)
    }

    interface SingleCLickListener {
        fun onClick(view: View?)
    }
}
