/*
 * Sends addSuppressed to the platform Throwable.addSuppressed when the SDK level is 19 or higher,
 * and otherwise to PlatformBase's own version.
 */
package app.compat

import suppress.PlatformBase

abstract class SuppressedCompat : PlatformBase() {
    private object SdkIntHolder {
        /**
         * Read once, on first use of the holder; any reflection failure or non-positive value
         * gives null, which isSdkAtLeast treats as new enough.
         */
        val sdkInt: Int? = try {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val field = versionClass.getField("SDK_INT")
            (field.get(null) as? Int)?.takeIf { it > 0 }
        } catch (_: Throwable) {
            null
        }
    }

    private fun isSdkAtLeast(sdk: Int): Boolean = SdkIntHolder.sdkInt?.let { it >= sdk } ?: true

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
