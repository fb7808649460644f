package com.elnotor.formbay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout that may sit in a parent which measures it loosely (wrap_content or a scroll):
 * it takes the size offered as exact, which DrawerLayout requires.
 */
class MyDrawerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(exact(widthMeasureSpec), exact(heightMeasureSpec))
    }

    private fun exact(spec: Int): Int =
        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(spec), MeasureSpec.EXACTLY)
}
