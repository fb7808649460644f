package com.elnotor.formbay

import androidx.camera.core.CameraSelector

/** The drawer and camera base of the screens that show the in-app camera. */
open class BaseActivity2 : CameraDrawerActivity() {

    var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    /** With no stored session (no password), the user is logged out. */
    open fun isAuthenticated() {
        if (formBayApplication.formBayAPI.password == null) logout()
    }

    /** Starts the preview and capture on lensFacing. */
    open fun startCamera() {
        setupCameraX(lensFacing)
    }
}
