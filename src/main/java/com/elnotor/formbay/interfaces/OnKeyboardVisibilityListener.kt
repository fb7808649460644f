/*
 * Callback reporting whether the soft keyboard is now shown or hidden.
 */
package com.elnotor.formbay.interfaces

interface OnKeyboardVisibilityListener {
    fun onKeyBoardVisibilityChanged(shown: Boolean)
}
