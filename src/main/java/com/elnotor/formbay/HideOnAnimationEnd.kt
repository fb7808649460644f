/*
 * Animator listener that hides the given view once the animation ends, using INVISIBLE so the view
 * keeps its layout space.
 */
package com.elnotor.formbay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideOnAnimationEnd(private val viewToHide: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        viewToHide.visibility = View.INVISIBLE
    }
}
