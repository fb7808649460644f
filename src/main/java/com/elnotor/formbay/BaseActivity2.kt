package com.elnotor.formbay

import android.location.Location
import android.media.MediaActionSound
import android.widget.ImageView
import androidx.camera.core.CameraSelector

/** The drawer and camera base of the screens that show the in-app camera. */
open class BaseActivity2 : CameraDrawerActivity() {

    var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var retryCount = 0
    var pageIndex = 0
    var logoImage: ImageView? = null
    var currentLocation: Location? = null

    private var captureSound: MediaActionSound? = null

    /** The shutter sound, when sound effects are on in the settings and the device is not muted. */
    fun playCaptureSound() {
        if (preferencesUtility().soundEnabled && !isDeviceMuted()) (captureSound ?: MediaActionSound().also { captureSound = it }).play(MediaActionSound.SHUTTER_CLICK)
    }

    override fun onDestroy() {
        captureSound?.release()
        captureSound = null
        super.onDestroy()
    }

    /** With no stored session (no password), the user is logged out. */
    open fun isAuthenticated() {
        if (formBayApplication.formBayAPI.password == null) logout()
    }

    /** Starts the preview and capture on lensFacing. */
    open fun startCamera() {
        setupCameraX(lensFacing)
    }
}
