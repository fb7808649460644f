/*
 * A RadioGroup that, once its children are inflated from XML, gives each child a left, middle or
 * right segment background according to its position.
 */
package com.elnotor.formbay.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import com.elnotor.formbay.R

class SegmentedRadioGroup(context: Context?, attrs: AttributeSet?) : RadioGroup(context, attrs) {
    private fun updateSegmentBackgrounds() {
        val childCount = childCount
        // With two children the range 1 until 1 is empty, so only the left and right backgrounds
        // are set; with three, child 1 gets the middle one.
        if (childCount > 1) {
            getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left)
            for (i in 1 until childCount - 1) {
                getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle)
            }
            getChildAt(childCount - 1).setBackgroundResource(R.drawable.segment_radio_right)
        } else if (childCount == 1) {
            // A single child gets the left background.
            getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updateSegmentBackgrounds()
    }
}
