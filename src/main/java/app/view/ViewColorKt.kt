/*
 * Lets any View turn a color resource id into a color int by passing its own context to
 * ColorUtils.getColorInt.
 */
package app.view

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

@ColorInt
fun View.getColorInt(@ColorRes colorRes: Int) : Int = ColorUtils.getColorInt(this.context, colorRes)
