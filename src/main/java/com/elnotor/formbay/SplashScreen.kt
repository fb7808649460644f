/*
 * Shows the splash image, then on every onStart checks that all required permissions are granted.
 * If they are, it initializes the app and opens the login screen; if not, it requests them. The
 * camera, location and storage permission callbacks all go through handlePermissionResult, which
 * checks every permission again and either proceeds or requests once more.
 */
package com.elnotor.formbay

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashScreen : CameraDrawerActivity() {

    private var splashImage: ImageView? = null

    private fun checkPermissionsAndProceed() {
        if (permissionUtility().hasAllPermissions(this)) {
            navigateToLogin()
        } else {
            permissionUtility().requestPermissions(this)
        }
    }

    /**
     * A failure to load the image is printed and ignored, so the permission flow still runs.
     */
    private fun setupSplashImage() {
        splashImage = findViewById(R.id.splash_view)
        splashImage?.let { imageView ->
            try {
                imageView.setImageResource(R.drawable.splash)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The login screen starts only after initializeApp returns. It opens with the NEW_TASK and
     * CLEAR_TOP flags set.
     */
    private fun navigateToLogin() {
        CoroutineScope(Dispatchers.Main).launch {
            formBayApplication.initializeApp()
            val intent = Intent(this@SplashScreen, LoginActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * Opens the app's permission settings screen, then closes the dialog through dialogNo.
     */
    override fun dialogYes() {
        showAppPermissionSettingScreen()
        dialogNo()
    }

    /**
     * Proceeds only when both the reported result and a fresh check show that every permission is
     * granted. One permission granted while another is still missing leads to a new request.
     */
    override fun handlePermissionResult(allGranted: Boolean) {
        if (allGranted && permissionUtility().hasAllPermissions(this)) {
            navigateToLogin()
        } else {
            permissionUtility().requestPermissions(this)
        }
    }

    override fun onCameraPermissionChange(hasPermission: Boolean) {
        super.onCameraPermissionChange(hasPermission)
        handlePermissionResult(hasPermission)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_formbay)
        setupSplashImage()
    }

    override fun onLocationPermissionChanges(hasPermission: Boolean) {
        super.onLocationPermissionChanges(hasPermission)
        handlePermissionResult(hasPermission)
    }

    /**
     * The check runs before super.onStart on every start, including the return from the settings
     * screen.
     */
    override fun onStart() {
        checkPermissionsAndProceed()
        super.onStart()
    }

    override fun onStoragePermissionChange(hasPermission: Boolean) {
        super.onStoragePermissionChange(hasPermission)
        handlePermissionResult(hasPermission)
    }
}
