package app.photo

import android.os.Build
import java.util.Locale

object DeviceInfo {
    /**
     * Maker and model, e.g. "Samsung SM-G960F"; the model alone when it already starts with the
     * maker's name.
     */
    @JvmStatic
    fun getDeviceName(): String? {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        val name = if (model.lowercase(Locale.ROOT).startsWith(manufacturer.lowercase(Locale.ROOT))) model
        else "$manufacturer $model"
        return name.trim().replaceFirstChar { it.titlecase(Locale.ROOT) }
    }
}
