/*
 * Checks and requests the camera and fine-location runtime permissions through one shared
 * instance. A check reads the current grant state at once. A request only opens the system dialog,
 * and the user's answer arrives later in the activity's permission callback under the matching
 * request code.
 */
package app.photo

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions the screens ask for. The request codes are the ones
 * BaseDrawerActivity.onRequestPermissionsResult answers: 101 for the camera, 102 for location.
 */
class PermissionUtility private constructor() {

    /**
     * Only the camera grant counts here, so this is true when the camera is granted, whatever the
     * location grant is.
     */
    fun hasAllPermissions(activity: Activity): Boolean = checkCameraPermission(activity)

    fun checkCameraPermission(activity: Activity): Boolean = granted(activity, Manifest.permission.CAMERA)

    fun checkLocationPermission(activity: Activity): Boolean =
        granted(activity, Manifest.permission.ACCESS_FINE_LOCATION)

    fun requestPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
    }

    fun requestAccessLocationPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE
        )
    }

    /**
     * Any state other than PERMISSION_GRANTED, including denied, gives false.
     */
    private fun granted(activity: Activity, permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val CAMERA_REQUEST_CODE = 101
        const val LOCATION_REQUEST_CODE = 102
        /**
         * Created when the companion loads. The private constructor leaves getInstance as the only
         * way to reach it.
         */
        private val instance = PermissionUtility()

        @JvmStatic
        fun getInstance(): PermissionUtility = instance
    }
}
