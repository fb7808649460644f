/*
 * Captures an installer's face photo: the camera controller reports detections through
 * onFaceDetected, and the current preview frame is saved once the clock check passes and the
 * device is held still. An accelerometer listener updates the shared isMoving flag, which the
 * detection callback reads. Tapping the status text starts the face analyzer. The canCapture flag
 * is cleared after the first still detection, so only one save runs. The saved photo's URI goes
 * back to the caller with RESULT_OK, and the activity then finishes.
 */
package com.elnotor.formbay.installerKyc

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.camera.CameraController
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import app.databinding.FaceCaptureBinding as InstRegistrationFaceDetectorActivityBinding
import com.elnotor.formbay.faceDetection.FaceContourDetectionProcessor
import app.installer.AbstractInstallerProofActivity
import app.photo.PhotoSaver
import app.photo.TimeSync
import java.util.Date

class InstallerFaceDetectorActivity : AbstractInstallerProofActivity(), FaceContourDetectionProcessor.FaceDetectListner {

    companion object {
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    private lateinit var sensorManager: SensorManager
    private var sensor: Sensor? = null
    private var lastSensorTime: Long = 0
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var isMoving =false
    private lateinit var cameraManager: CameraController
    private var binding: InstRegistrationFaceDetectorActivityBinding? = null
    private var dialogVisible = false
    private var canCapture=true

    /**
     * Takes at most one accelerometer sample per 100 ms and turns the change since the last sample
     * into a speed. For example, a change of (1, 0, 0) over 200 ms gives 1/200*10000 = 50, which
     * is above 20, so the device counts as moving. A change of 0.3 gives 15, so the device counts
     * as still. On the first reading lastSensorTime is 0, so timeDiff is the whole epoch time, the
     * speed is near zero, and the device counts as still.
     */
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val currentTime = System.currentTimeMillis()
                val timeDiff = currentTime - lastSensorTime
                if (timeDiff > 100) {
                    lastSensorTime = currentTime
                    val x = event.values[0]
                    val y = event.values[1]
                    val z = event.values[2]
                    val deltaX = x - lastX
                    val deltaY = y - lastY
                    val deltaZ = z - lastZ
                    // A fast change in acceleration means the device is being moved
                    val speed = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / timeDiff * 10000
                    val threshold = 20.0
                    // Between samples the flag keeps its last value, and onFaceDetected reads it.
                    isMoving = speed > threshold
                    lastX = x
                    lastY = y
                    lastZ = z
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
    }



    /**
     * Returns true only when every entry in CAMERA_PERMISSIONS is granted.
     */
    private fun hasCameraPermission(): Boolean =
        CAMERA_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(baseContext, it) ==
                    PackageManager.PERMISSION_GRANTED
        }

    /**
     * Asks TimeSync.timeSetting only when getCurrentTime returns 0. Results 1, 2 and 3 show the
     * matching alert and block capture. Any other result, or a non-zero time, lets capture go on.
     */
    private fun isTimeInvalid(): Boolean {
        val timeHelper = TimeSync
        if (timeHelper.getCurrentTime(this) == 0L) {
            val timeAlert = timeHelper.timeSetting(this)
            when (timeAlert) {
                1 -> {
                    showAlert("To ensure accurate data capture, please set the date, time and time zone to automatic in your phone settings. Thank you!")
                    return true
                }

                2 -> {
                    showAlert("To ensure accurate data capture, please set the date and time to automatic in your phone settings. Thank you!")
                    return true
                }

                3 -> {
                    showAlert("To ensure accurate data capture, please set the time zone to automatic in your phone settings. Thank you!")
                    return true
                }

                else -> return false
            }
        }
        return false
    }

    /**
     * Location permission is checked first. The camera permission is only checked or requested
     * once location is granted, and the camera request uses code 10.
     */
    private fun checkPermissionsAndStartCamera() {
        if(!permissionUtility().checkLocationPermission(this)){
            permissionUtility().requestAccessLocationPermission(this)
        } else {
            if (hasCameraPermission()) {
                cameraManager.startCamera()
            } else {
                ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 10)
            }
        }
    }

    private fun setupCameraManager() {
        // Must run before checkPermissionsAndStartCamera and onStart, which use the lateinit
        // cameraManager. This activity is passed as the face-detect listener.
        cameraManager = CameraController(this, binding!!.previewView, this, binding!!.graphicOverlay)
    }

    private fun registerSensorListener() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    private fun saveCapturedPhoto() {
        val photoSaver = PhotoSaver()

        // Names the file after the current epoch milliseconds. The preview bitmap is asserted
        // non-null, so the preview must hold a frame at this point.
        val savedPhotoResult = photoSaver.savePhoto(
            this, FormBayApplication.getINSTALLER_PROOF_DIRECTORY(),
            Date().time.toString(), binding!!.previewView.bitmap!!, 0
        )
        // The caller gets the photo URI as the intent data, tagged with type "installer_photo".
        val returnIntent = Intent()
        returnIntent.data = savedPhotoResult.photoUri
        returnIntent.putExtra("type", "installer_photo")
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun showAlert(message:String){
        dialogUtility().fbDialogAlert(this,
            "Attention",
            message,
            true,
            "Setting"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.inst_registration_face_detector_activity)
        window.setFormat(PixelFormat.TRANSLUCENT)
        setupCameraManager()
        checkPermissionsAndStartCamera()

        binding!!.instructionText.setOnClickListener{ finish()}

        // Starts face analysis on demand and swaps the intro layout for the focus frame and timer.
        binding!!.statusText.setOnClickListener{
            cameraManager.startFaceAnalyzer()
            binding!!.constraintLayout.visibility = View.GONE
            binding!!.focusView.visibility=View.VISIBLE
            binding!!.timerText.visibility = View.VISIBLE
        }

        binding!!.cameraControls.backButton.setBackgroundResource(R.drawable.back_icon)
        binding!!.cameraControls.backButton.setOnClickListener{finish()}
        binding!!.cameraControls.formIdText.text = getString(R.string.capture_photo)
        binding!!.hintText.text = resources.getString(R.string.please_take_photo_of_face)
        // Registered here and unregistered in onDestroy, so sensorManager is set before onDestroy
        // uses it.
        registerSensorListener()
    }

    override fun onStart() {
        super.onStart()
        // Checks the permission utility's full permission set, not the location-then-camera order
        // used in onCreate.
        if (permissionUtility().hasAllPermissions(this)) {
            cameraManager.startCamera()
        } else {
            permissionUtility().requestPermissions(this)
        }
    }

    override fun onBackPress() {
        super.onBackPress()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        sensorManager.unregisterListener(sensorListener)

    }

    override fun dialogNo() {
        super.dialogNo()
        dialogVisible = false
    }

    /**
     * Sets the analyzer, opens the app's permission settings, clears the dialog flag and closes
     * this screen.
     */
    override fun dialogYes() {
        cameraManager.setAnalyzer()
        showAppPermissionSettingScreen()
        dialogVisible = false
        dialogNo()
        finish()
    }

    override fun onFaceDetected() {
        // When the time check fails, the analyzer is cleared so no further detections arrive.
        if(isTimeInvalid()) {
            cameraManager.clearAnalyzer()
            return
        }
        // While moving, nothing happens and the next detection is awaited. The first still
        // detection saves the photo, and saving calls finish. canCapture then stays false, so
        // later detections do not save again.
        if(!isMoving) {
            if (canCapture){
                saveCapturedPhoto()
                binding!!.loadingGif.visibility=View.VISIBLE
            }
            canCapture=false
        }
    }

}
