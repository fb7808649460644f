/*
 * Reports the Android release string. It also reports the Build.VERSION_CODES constant name whose
 * value equals the device's SDK level, found by reflection.
 */
package app.photo

import android.os.Build

class OsInfo {
    fun osName(): String {
        val fields = Build.VERSION_CODES::class.java.getFields()
        var osName = "UNKNOWN"

        for (field in fields) {
            try {
                val fieldValue = field.getInt(Build.VERSION_CODES::class.java)
                // The loop does not break, so if several constants match the SDK level, the last
                // one visited wins. No match leaves UNKNOWN.
                if (fieldValue == Build.VERSION.SDK_INT) {
                    osName = field.name
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return osName
    }

    fun osVersion(): String {
        return Build.VERSION.RELEASE
    }

    companion object {
        val instance: OsInfo = OsInfo()
    }
}
