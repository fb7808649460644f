/*
 * Runs a selfie capture screen that takes a photo automatically once a face is reported and the
 * phone is held still. Face callbacks arrive in onFaceDetected, which checks the clock settings,
 * the accelerometer-driven isMoving flag and the readyToCapture gate before calling capturePhoto.
 * capturePhoto grabs the preview bitmap and saves it, then builds a Document on a one-thread
 * executor. saveCapturedDocument stores it locally and broadcasts "upload_document", and after 2.5
 * s the activity returns RESULT_OK with the sub-document id. Face analysis starts only after the
 * hint text is tapped, and onCreate must bind the layout before the camera controller and
 * listeners are set up.
 */
package com.elnotor.formbay.faceDetection

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.camera.CameraController
import com.elnotor.formbay.FormDocumentsListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.SubDocumentTypesListActivity
import app.databinding.CameraPreviewBinding as FaceDetectorActivityBinding
import com.elnotor.formbay.models.Document
import app.photo.NotificationHelper
import app.photo.PhotoSaveParams
import app.photo.PhotoSaver
import app.photo.TimeSync
import java.util.concurrent.Executors
import kotlin.math.sqrt

class FaceDetectorActivity : FormDocumentsListActivity(), FaceContourDetectionProcessor.FaceDetectListner {

    /**
     * Set in onCreate; every access uses !!, so touching it earlier throws.
     */
    private var binding: FaceDetectorActivityBinding? = null
    /**
     * Assigned in initCameraManager, which needs binding's preview and overlay views.
     */
    private lateinit var cameraManager: CameraController

    // Selfie timer
    private var selfieTimerManager: NotificationHelper? = null

    // State
    private var lockedId: Int = 0
    /**
     * Cleared when a capture starts so later face callbacks are ignored; it is re-armed only when
     * capture aborts for missing location.
     */
    private var readyToCapture = true

    // Accelerometer State
    private lateinit var sensorManager: SensorManager
    private var accelerometer: Sensor? = null
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    /**
     * Starts at 0, so the first reading's timeDiff is the whole epoch time and its speed comes out
     * near zero.
     */
    private var lastSensorTime: Long = 0
    private var locationAlertShown = false
    /**
     * Written by sensorListener and read by onFaceDetected; true suppresses capture.
     */
    private var isMoving = false

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The generic binding is cast to the aliased binding type; a layout producing another
        // binding class fails here with ClassCastException.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this@FaceDetectorActivity, R.layout.face_detector_activity) as FaceDetectorActivityBinding
        window.setFormat(PixelFormat.TRANSLUCENT)
        // Must run before startCameraOrRequestPermission, which may call startCamera on the
        // lateinit controller.
        initCameraManager()
        startCameraOrRequestPermission()
        binding!!.statusText.setOnClickListener { onCloseClicked(this@FaceDetectorActivity, it) }
        binding!!.hintText.setOnClickListener { onStartClicked(this@FaceDetectorActivity, it) }
        binding!!.overlayBinding.backNormal.setOnClickListener { onCancelClicked(this@FaceDetectorActivity, it) }
        binding!!.overlayBinding.formTypeFormIdText.text = subName
        binding!!.overlayBinding.formTypeFormIdText.text = subName;
        // Creates selfieTimerManager before onResume's isSelfieLocked can dereference it with !!.
        initSelfieTimerManager()
        registerSensorListener()
    }

    override fun onStart() {
        super.onStart()
        // Permissions are checked again on every start, so startCamera can run both here and from
        // onCreate.
        if (permissionUtility().hasAllPermissions(this)) {
            cameraManager.startCamera()
        } else {
            permissionUtility().requestPermissions(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // A locked selfie closes the screen at once, with no result set.
        if (isSelfieLocked()) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // sensorManager is lateinit and assigned in registerSensorListener during onCreate.
        sensorManager.unregisterListener(sensorListener)
    }
    //endregion

    //region Sensors & Location
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val currentTime = System.currentTimeMillis()
                val timeDiff = currentTime - lastSensorTime
                // Readings closer than 100 ms to the previous accepted one are dropped, and the
                // last values stay unchanged.
                if (timeDiff > 100) {
                    lastSensorTime = currentTime
                    val x = event.values[0]
                    val y = event.values[1]
                    val z = event.values[2]
                    val deltaX = x - lastX
                    val deltaY = y - lastY
                    val deltaZ = z - lastZ
                    // The change vector's length per millisecond, scaled by 10000: a 0.5 change
                    // over 200 ms gives 0.5 / 200 × 10000 = 25, which exceeds 20 and counts as
                    // moving.
                    val speed = sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / timeDiff * 10000
                    isMoving = speed > 20.0
                    lastX = x
                    lastY = y
                    lastZ = z
                }
            }
        }

        // Accuracy changes are ignored.
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    private fun registerSensorListener() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Events arrive at SENSOR_DELAY_NORMAL, and the 100 ms throttle in onSensorChanged applies
        // on top.
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    private fun startCameraOrRequestPermission() {
        // Location permission is required first; the camera permission is requested only once
        // location is granted, with request code 10.
        if (!permissionUtility().checkLocationPermission(this)) {
            permissionUtility().requestAccessLocationPermission(this)
        } else {
            if (hasCameraPermissions()) {
                cameraManager.startCamera()
            } else {
                ActivityCompat.requestPermissions(this, cameraPermissions, 10)
            }
        }
    }
    //endregion

    //region Logic
    override fun onFaceDetected() {
        // When the clock check raises a dialog, face analysis is detached; dialogYes reattaches it
        // with setAnalyzer.
        if (checkTimeSettings()) {
            cameraManager.clearAnalyzer()
            return
        }
        if (!isMoving) {
            // readyToCapture is cleared before capturePhoto, so repeated face callbacks during a
            // capture do nothing.
            if (readyToCapture) {
                readyToCapture = false
                capturePhoto()
                // The animation is hidden again in onCaptureDelayComplete.
                binding!!.gifImage.visibility = View.VISIBLE
            }
        }
    }

    private fun hasCameraPermissions(): Boolean {
        for (permission in cameraPermissions) {
            if (ContextCompat.checkSelfPermission(baseContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun checkTimeSettings(): Boolean {
        val timeHelper = TimeSync
        // Issue types are consulted only when getCurrentTime returns 0; codes 1 to 3 show a
        // matching message and block capture, and any other code lets capture go ahead.
        if (timeHelper.getCurrentTime(this) == 0L) {
            val issueType = timeHelper.timeSetting(this)
            when (issueType) {
                1 -> {
                    showAttentionDialog("To ensure accurate data capture, please set the date, time and time zone to automatic in your phone settings. Thank you!")
                    return true
                }
                2 -> {
                    showAttentionDialog("To ensure accurate data capture, please set the date and time to automatic in your phone settings. Thank you!")
                    return true
                }
                3 -> {
                    showAttentionDialog("To ensure accurate data capture, please set the time zone to automatic in your phone settings. Thank you!")
                    return true
                }
            }
        }
        return false
    }

    private fun capturePhoto() {
        // Without a location, the alert is shown only once until a dialog button resets the flag,
        // and readyToCapture is re-armed so the next face callback retries.
        if (locationUtility.locationNotFound()) {
            if (!locationAlertShown) {
                locationNotFoundAlert()
            }
            locationAlertShown = true
            readyToCapture = true
            return
        }
        readyToCapture = false
        val image = binding!!.previewViewFinder.bitmap
        val photoSaver = PhotoSaver()
        val params = PhotoSaveParams(this, image, formId, false, isCCPArray(subdocumentId), isSelfie = true, location = locationUtility, exifOrientation = getExifOrientation())
        // The photo is saved on the calling thread, and only document creation and the database
        // write move to the executor.
        val photoPathHelper = photoSaver.savePhoto(params)
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { savePhotoAndDocument(this, photoPathHelper) }
        // shutdown lets the queued task finish but accepts no new ones; a new executor is made on
        // every capture.
        executor.shutdown()
    }

    private fun showAttentionDialog(msg: String) {
        dialogUtility().fbDialogAlert(this, "Attention", msg, true, "Setting")
    }

    override fun dialogNo() {
        super.dialogNo()
        // Clearing the flag lets the next missing-location case show its alert again.
        locationAlertShown = false
    }

    override fun dialogYes() {
        // When shouldOpenAppSetting is set, the settings screen opens and the activity stays;
        // otherwise analysis is restored, settings open and the activity finishes.
        if (shouldOpenAppSetting) {
            showAppPermissionSettingScreen()
            shouldOpenAppSetting = false
            dialogNo()
            return
        }
        cameraManager.setAnalyzer()
        showAppPermissionSettingScreen()
        locationAlertShown = false
        dialogNo()
        finish()
    }

    override fun getIntentValues() {
        super.getIntentValues()
        // A value of 0 turns off the lock check in isSelfieLocked.
        lockedId = intent.getIntExtra("locked_id", 0)
    }

    override fun handlePermissionResult(granted: Boolean) {
        super.handlePermissionResult(granted)
        checkGpsEnabled()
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

    private fun saveCapturedDocument(documents: Document) {
        val database = dBAdapter!!
        val sQLiteDatabase = database.db
        documents.isIscapturedLocally = true
        documents.userName = loggedinUser
        // Locking on the adapter serialises the local save with its broadcast, so the "seq_id"
        // sent always belongs to a stored row.
        synchronized(database) {
            documents.saveLocalCapturedDocument(sQLiteDatabase)
            val intent = Intent("upload_document")
            intent.putExtra("seq_id", documents.seqId)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
        // This runs on the executor thread, so the main-looper Handler brings the UI update and
        // finish back to the main thread after 2500 ms.
        Handler(Looper.getMainLooper()).postDelayed({ onCaptureDelayComplete(this, documents) }, 2500)
    }
    //endregion

    //region Selfie
    private fun finishWithSelfie(serverId: Int) {
        // The caller gets "type_selfie" plus the sub-document server id as the result.
        val intent = Intent(this, SubDocumentTypesListActivity::class.java)
        intent.putExtra("type", "type_selfie")
        intent.putExtra("subdoc_serverId", serverId)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun initCameraManager() {
        val previewView = binding!!.previewViewFinder
        val graphicOverlay = binding!!.graphicOverlayFinder
        cameraManager = CameraController(this, previewView, this, graphicOverlay)
    }

    private fun initSelfieTimerManager() {
        selfieTimerManager = NotificationHelper(this)
        loadFormData()
    }

    private fun isSelfieLocked(): Boolean {
        // A screen is locked only when lockedId is positive, a lock time is set after
        // setSelfieTimer and no document exists yet for lockedId.
        if (lockedId > 0) {
            selfieTimerManager?.setSelfieTimer(lockedId)
            if (selfieTimerManager!!.selfieLockTime.isNotBlank() && !isDocumentExist(lockedId)) {
                return true
            }
        }
        return false
    }

    private fun loadFormData() {
        // The form values are written into this activity's own intent, which loadData then reads.
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", fType)
        intent.putExtra("userName", userName)
        selfieTimerManager!!.loadData(intent, dBAdapter!!)
    }
    //endregion

    companion object {
        /**
         * Only the camera permission is checked by hasCameraPermissions and requested on code 10.
         */
        private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

        private fun onCaptureDelayComplete(activity: FaceDetectorActivity, document: Document) {
            activity.binding!!.gifImage.visibility = View.GONE
            // docTypeId holds the subdocumentId set in savePhotoAndDocument.
            activity.finishWithSelfie(document.docTypeId)
        }

        private fun onCloseClicked(activity: FaceDetectorActivity, view: View) {
            activity.finish()
        }

        private fun onStartClicked(activity: FaceDetectorActivity, view: View) {
            // Tapping the hint starts face analysis, hides the intro layout and shows the circular
            // focus view and caption.
            activity.cameraManager.startFaceAnalyzer()
            activity.binding!!.constraintLayout.visibility = View.GONE
            activity.binding!!.focusView.visibility = View.VISIBLE
            activity.binding!!.captionText.visibility = View.VISIBLE
        }

        private fun onCancelClicked(activity: FaceDetectorActivity, view: View) {
            activity.finish()
        }

        private fun savePhotoAndDocument(activity: FaceDetectorActivity, photoPathHelper: PhotoSaver.SaveResult) {
            val document = Document()
            document.fType = activity.fType

            // Location errors are swallowed, so the document is saved without a location.
            try {
                activity.setLocationToDocument(document)
            } catch (e: Exception) {
            }
            document.photoPath = photoPathHelper.savedUri
            document.setThumbPhotoPath(photoPathHelper.photoPathCameraFolder)
            document.fType = activity.fType
            document.formServerId = activity.formId
            document.docTypeId = activity.subdocumentId
            // Face-triggered captures store "0" in this flag.
            document.isManualCaptured = "0"
            // Uses the same TimeSync clock that checkTimeSettings validated.
            document.createdAt = TimeSync.getCurrentTime(activity)
            document.documentName = photoPathHelper.documentName
            document.isDocumentSavedInGallery = photoPathHelper.documentSavedInGallery
            activity.saveCapturedDocument(document)
        }
    }
}
