/*
 * Holds one fixed progress-wheel style built from app resources and pushes it onto whichever
 * ProgressWheel is attached. Attaching a wheel through setProgressWheel immediately applies every
 * setting; passing null detaches it, and nothing is applied. Each property is written only when
 * the wheel's current value differs, so reattaching the same wheel does no redundant updates.
 */
package com.elnotor.formbay

import android.content.Context
import com.elnotor.formbay.widgets.ProgressWheel

class ProgressWheelController(ctx: Context) {
    private var progressWheel: ProgressWheel? = null

    fun setProgressWheel(progressWheel: ProgressWheel?) {
        this.progressWheel = progressWheel
        applyToWheel()
    }

    /**
     * These stay at their defaults: rim width and color 0, and progress is applied animated rather
     * than instantly.
     */
    private var rimWidth = 0
    private var rimColor = 0
    private var instantProgress = false

    private val spin = true
    private val spinSpeed = 0.75f
    private val barWidth = ctx.resources
        .getDimensionPixelSize(R.dimen.common_circle_width) + 1
    private val barColor = ctx.getColor(R.color.success_stroke_color)
    /**
     * A negative progress together with spin = true leaves the wheel in its spinning state.
     */
    private val progress = -1f
    private val circleRadius = ctx.resources
        .getDimensionPixelOffset(R.dimen.progress_circle_radius)

    private fun applyToWheel() {
        if (progressWheel != null) {
            // spin is constant true, so this branch only starts spinning when the wheel is not
            // already spinning.
            if (!spin) {
                if (progressWheel!!.isSpinning) {
                    progressWheel!!.stopSpinning()
                }
            } else {
                if (!progressWheel!!.isSpinning) {
                    progressWheel!!.spin()
                }
            }

            if (spinSpeed != progressWheel!!.spinSpeed) {
                progressWheel!!.spinSpeed = spinSpeed
            }

            if (barWidth != progressWheel!!.barWidth) {
                progressWheel!!.barWidth = barWidth
            }

            if (barColor != progressWheel!!.barColor) {
                progressWheel!!.barColor = barColor
            }

            if (rimWidth != progressWheel!!.rimWidth) {
                progressWheel!!.rimWidth = rimWidth
            }

            if (rimColor != progressWheel!!.rimColor) {
                progressWheel!!.rimColor = rimColor
            }

            // Float comparison is exact, so any difference from -1f triggers a write.
            if (progress != progressWheel!!.progress) {
                if (instantProgress) {
                    progressWheel!!.setInstantProgress(progress)
                } else {
                    progressWheel!!.progress = progress
                }
            }

            if (circleRadius != progressWheel!!.circleRadius) {
                progressWheel!!.circleRadius = circleRadius
            }
        }
    }
}
