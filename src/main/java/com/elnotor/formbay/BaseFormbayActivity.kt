package com.elnotor.formbay

import android.database.Cursor

/** The drawer base of the screens that list one cursor: loadCurrentCursor runs on each resume. */
abstract class BaseFormbayActivity : BaseDrawerActivity() {

    open fun loadCurrentCursor() {}

    @JvmName("setListCursor")
    protected fun setCursor(cursor: Cursor?) {
        this.cursor = cursor!!
    }

    override fun onResume() {
        super.onResume()
        loadCurrentCursor()
    }
}
