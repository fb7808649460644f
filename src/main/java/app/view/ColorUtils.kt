package app.view

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtils {
    /**
     * A color resource as a packed ARGB int, resolved against the context's theme.
     */
    @JvmStatic
    @ColorInt
    fun getColorInt(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
