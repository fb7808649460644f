/*
 * Drives a camera screen that captures photos for one sub-document type of a form and stores each
 * one as a locally captured document. onCreate reads preferences and launch extras. Each onResume
 * rebuilds the layout, starts CameraX, registers the camera-button receiver and reloads the
 * document cursor that feeds the label count. A tap runs CaptureClickListener, startCapture,
 * capturePhoto and then saveImage(Bitmap), which may park the shot in a confirmation panel;
 * saveImage(ImageCapturedData) writes the file and database row on a background thread and posts
 * finishCapture back to the main thread. isCapturing, locationNotFound and the confirm view's tag
 * carry state between these steps, and returnResult hands the chosen sub-document back and
 * finishes.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.FormBayApi
import app.database.FormDatabase
import app.photo.PhotoSaveParams
import app.photo.PhotoSaver
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.utilties.AnimationPlayer
import com.elnotor.formbay.utilties.LocationMonitoringService
import com.elnotor.formbay.utilties.LocationUtility
import java.util.Date
import java.util.concurrent.Executors

/**
 * Receives site verification results through onSiteVerified, which stores the distance and
 * refreshes the address label.
 */
class PhotoCaptureActivityNew : BaseActivity2(), LocationUtility.VerifiedSiteListner {

    private lateinit var subDocTypeLabel: TextView
    private lateinit var progressView: TextView
    private lateinit var backButton: ImageView
    private var formId: Int = 0
    private var formType: String? = null
    private var subdocumentId: Int = 0
    /**
     * Comma-separated sub-document type ids from the launch intent; getRequiredSubDocIds filters
     * this list into the IN clause of the type query.
     */
    private var requiredSubDocTypes: String? = null
    private var requiredSubDocIdList: ArrayList<String>? = null
    /**
     * Set when the user picks a type in dialogList; while it is null, labels and the result fall
     * back to subNameFromIntent.
     */
    private var selectedSubDocName: String? = null
    private var subNameFromIntent: String? = null

    private var subDocumentTypeId: Int = 0
    /**
     * Type 2 turns on the corner guides and, together with docEnabled, the confirmation panel.
     */
    private var documentTypeId: Int = 0

    /**
     * Read from the "soundeffects" preferences; together with documentTypeId 2 it sends a capture
     * through the confirmation panel instead of saving it at once.
     */
    private var docEnabled: Boolean = false
    private var cameraTapTouch: Boolean = false
    /**
     * When true, setupCameraLayout starts the screen with both capture buttons disabled and drawn
     * as pressed.
     */
    private var disableButton: Boolean = false
    /**
     * Only when this is set does updateInstallationDate send the current date after a CCP capture.
     */
    private var ccpCaptured: Boolean = false
    private var subdocServerId: Int = 0

    private var latitude: String? = null
    private var longitude: String? = null
    private var isFormCommercial: Boolean = false
    private var instDate: String? = null
    private var dialogButton: Boolean = false
    private var restrictedToCapturedDocument: Boolean = false
    /**
     * Type ids that getRequiredSubDocIds drops from the required list, so they never appear in the
     * type dialog.
     */
    private var excludedSubDocTypeIds = arrayOf(141, 142, 143)

    private lateinit var addressLayout: RelativeLayout
    private lateinit var addressText: TextView
    private var capturedPhotoPath: String? = null

    private var leftCorner: ImageView? = null
    private var rightCorner: ImageView? = null
    private var bottomLeftCorner: ImageView? = null
    private var bottomRightCorner: ImageView? = null

    companion object

    private var cameraFolderPhotoPath: String? = null
    private var confirmPictureView: ImageView? = null
    /**
     * True from the moment a shot is parked in the confirmation panel until Save or Retake is
     * tapped.
     */
    private var previewConfirmationPending: Boolean = false
    private var siteDistance: Double = 0.0
    /**
     * Guards CaptureClickListener against starting a second capture; startCapture sets it and
     * saveImage(Bitmap) clears it as soon as the bitmap arrives.
     */
    private var isCapturing: Boolean = false

    private var confirmPictureContainer: RelativeLayout? = null

    @SuppressLint("RestrictedApi")
    override fun onDestroy() {
        super.onDestroy()
        fallbackDbAdapter?.close()
        val locationMonitoringService = Intent(this, LocationMonitoringService::class.java)
        stopService(locationMonitoringService)
        stopCameraX()
    }

    @SuppressLint("RestrictedApi")
    override fun onPause() {
        if (isDeviceActive()) returnResult()
        super.onPause()
        FormBayApplication.setActiveActivity(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cameraButtonReceiver!!)
        stopLocationServices()
        stopCameraX()
    }

    /**
     * Passes the camera permission change to handlePermissionResult after the base handling.
     */
    override fun onCameraPermissionChange(granted: Boolean) {
        super.onCameraPermissionChange(granted)
        handlePermissionResult(granted)
    }

    /**
     * Rebuilds the whole view tree on every resume, so every view field points at fresh views
     * afterwards. The document cursor must be loaded before the label is set, because
     * countDocuments returns 0 while that cursor is null.
     */
    @SuppressLint("DefaultLocale")
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onResume() {
        super.onResume()
        // Location monitoring stopped in onPause starts again.
        startLocationServices()

        // The fallback database is opened only once and kept until onDestroy closes it;
        // saveDocumentLocally requires it to be non-null.
        if (fallbackDbAdapter == null) {
            fallbackDbAdapter = FormDatabase(this)
            fallbackDbAdapter!!.open(false)
        }

        setupCameraLayout()
        setupCameraX()

        // cameraButtonReceiver is created in onCreate, which runs before the first onResume, so
        // the non-null assertion holds.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            cameraButtonReceiver!!,
            IntentFilter(Intent.ACTION_CAMERA_BUTTON)
        )

        checkGpsIfNeeded()
        loadUserName()

        loadDocumentCursor()

        subDocTypeLabel.text = String.format(
            "%s (%d)", selectedSubDocName ?: subNameFromIntent, countDocuments()
        )

        locationUtility.setInstallationAddressLocation(latitude, longitude)
    }

    override fun onSiteVerified(siteDistance: Double) {
        this.siteDistance = siteDistance
        updateAddressLabel()
    }

    /**
     * Order matters here: preferences and intent extras must be read before loadSubDocumentCursor,
     * because its query is built from formId, subdocumentId and requiredSubDocTypes. When
     * permissions are missing, the activity finishes after this setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FormBayApplication.setActiveActivity(this)
        loadPreferences()
        getIntentValues()
        startLocationServices()
        loadSubDocumentCursor()
        checkGpsEnabled()

        cameraButtonReceiver = CameraButtonReceiver()

        handleCameraOrientation()

        if (!permissionUtility().hasAllPermissions(this)) {
            finish()
        }
    }

    /**
     * Reuses the launching intent as the result, adds the current sub-document id, name and
     * document type plus fixed markers, then sets RESULT_OK and finishes. It is called from
     * onPause, from back navigation and from the No answer of any dialog other than the location
     * alert.
     */
    private fun returnResult() {
        val result = intent
        result.putExtra("subdocument_id", subdocumentId)

        if (selectedSubDocName == null) {
            result.putExtra("sub_name", subNameFromIntent)
        } else {
            result.putExtra("sub_name", selectedSubDocName)
        }
        result.putExtra("back_from_photo", true)
        result.putExtra("document_type_id", documentTypeId)
        result.putExtra("type", "click_image")
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun loadPreferences() {
        val prefs = getSharedPreferences("soundeffects", 0)
        docEnabled = prefs.getBoolean("doc_enabled", false)
        cameraTapTouch = prefs.getBoolean("cam_tap_touch", false)
    }

    /**
     * Absent extras take these defaults; documentTypeId becomes -1, so it never matches the type 2
     * checks.
     */
    private fun getIntentValues() {
        formId = intent.getIntExtra("form_id", 0)
        subdocumentId = intent.getIntExtra("subdocument_id", 0)
        formType = intent.getStringExtra("form_type")
        requiredSubDocTypes = intent.getStringExtra("required_sub_doc_types")
        documentTypeId = intent.getIntExtra("document_type_id", -1)
        disableButton = intent.getBooleanExtra("disable_button", false)
        subNameFromIntent = intent.getStringExtra("sub_name")
        verificationStatus = intent.getIntExtra("verification_status", 0)
        ccpCaptured = intent.getBooleanExtra("ccp_captured", false)
        subdocServerId = intent.getIntExtra("subdoc_serverId", 0)
        retryCount = intent.getIntExtra("signature_server_id", 0)
        pageIndex = intent.getIntExtra("associated_photo_id", 0)
        latitude = intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")
        isFormCommercial = intent.getBooleanExtra("is_form_commercial", false)
        instDate = intent.getStringExtra("inst_date")
        dialogButton = intent.getBooleanExtra("dialog_button", false)
        subDocumentTypeId = intent.getIntExtra("subdocument_type_id", 0)
        restrictedToCapturedDocument =
            intent.getBooleanExtra("restricted_to_captured_document", false)
    }


    /**
     * Inflates the container and the preview overlay, binds the controls into fields, wires
     * capture, Save and Retake, then adds the overlay at index 1 of the container and makes the
     * container the content view. Views are looked up on the inflated layouts before
     * setContentView, so lookups must target rootLayout or previewLayout, not the activity.
     */
    private fun setupCameraLayout() {
        val rootLayout =
            layoutInflater.inflate(R.layout.camera_container, null) as FrameLayout
        val previewLayout =
            layoutInflater.inflate(R.layout.camera_preview, null) as RelativeLayout
        confirmPictureContainer =
            rootLayout.findViewById(R.id.confirmPictureContainer) as RelativeLayout?
        confirmPictureView =
            confirmPictureContainer?.findViewById<ImageView>(R.id.confirmPicture)

        val capturedImageView = rootLayout.findViewById<TextView>(R.id.txtFormid2)
        capturedImageView.text = getString(R.string.lbl_preview)

        subDocTypeLabel = previewLayout.findViewById(R.id.lblSubDocType) as TextView
        backButton = previewLayout.findViewById(R.id.btn_back) as ImageView
        addressLayout = previewLayout.findViewById(R.id.address_layout) as RelativeLayout
        addressText = previewLayout.findViewById(R.id.address_text) as TextView
        val linearLayout2 = previewLayout.findViewById(R.id.back_button_layout) as RelativeLayout
        progressView = previewLayout.findViewById(R.id.progress_imagecapture) as TextView

        val photoCaptureClickListener = CaptureClickListener()
        secondaryButton = previewLayout.findViewById(R.id.cameraPreviewBottom) as Button?
        primaryButton = previewLayout.findViewById(R.id.cameraPreviewTop) as Button?
        primaryButton!!.setOnClickListener(photoCaptureClickListener)
        secondaryButton!!.setOnClickListener(photoCaptureClickListener)
        prevButton = previewLayout.findViewById(R.id.pull_Spinner_Bottom) as ImageButton?
        val bottomLayout: RelativeLayout = previewLayout.findViewById(R.id.bottom_layout)
        this.bottomLayout = bottomLayout
        nextButton = previewLayout.findViewById(R.id.pull_Spinner_Bottom1) as ImageButton?
        logoImage = previewLayout.findViewById(R.id.site_alert_icon) as ImageView?
        titleText = previewLayout.findViewById(R.id.site_alert_text) as TextView?
        titleText!!.text = ""
        logoImage = previewLayout.findViewById(R.id.site_alert_icon) as ImageView?
        leftCorner = previewLayout.findViewById(R.id.left_corner) as ImageView?
        rightCorner = previewLayout.findViewById(R.id.right_corner) as ImageView?
        bottomLeftCorner = previewLayout.findViewById(R.id.bottom_left_corner) as ImageView?
        bottomRightCorner = previewLayout.findViewById(R.id.bottom_right_corner) as ImageView?

        if (dialogButton) {
            prevButton!!.visibility = View.GONE
            nextButton!!.visibility = View.GONE
        }
        if (disableButton) {
            setCaptureButtonsPressed()
        }

        // Corner guides show only for document type 2; INVISIBLE keeps their space in the layout.
        if (documentTypeId == 2) {
            showCornerViews()
        } else {
            hideCornerViews()
        }

        // Save stores the parked ImageCapturedData held in the confirm view's tag, then clears the
        // tag and hides the panel; the tag is cleared only after saveImage has read it.
        rootLayout.findViewById<Button>(R.id.btnSave).setOnClickListener {
            previewConfirmationPending = false
            saveImage(confirmPictureView!!.tag as ImageCapturedData)
            confirmPictureView?.tag = null
            confirmPictureContainer!!.visibility = View.GONE
        }
        // Retake discards the parked shot without saving, re-enables the controls and hides the
        // progress text; passing false leaves the count label unchanged.
        rootLayout.findViewById<Button>(R.id.btnRetake).setOnClickListener {
            previewConfirmationPending = false
            enableButtonControl()
            confirmPictureContainer!!.visibility = View.GONE
            confirmPictureView?.tag = null
            refreshCountLabel(isFinish = false)
        }

        mPreviewView = rootLayout.findViewById<View>(R.id.previewView) as PreviewView
        rootLayout.addView(previewLayout, 1)
        setContentView(rootLayout)
        setupTitleBarUI()
        hideBackButton()
        hideRefreshAndNotification()

        val backButtonLayoutClickListener = View.OnClickListener {
            onBackPress()
            formBayApplication.animationHelper.Apply_Animation(
                backButton,
                AnimationPlayer.AnimationType.BLINKFAST
            )
        }
        linearLayout2.setOnClickListener(backButtonLayoutClickListener)

        updateAddressLabel()
    }

    /**
     * For a CCP sub-document that has an installation date, shows that date as white HTML text.
     * Otherwise it shows the current address, and when no address is known it leaves the previous
     * text in place.
     */
    private fun updateAddressLabel() {
        if (instDate != null && isCCPArray(subdocumentId)) {
            val s =
                "<font color=#ffffff> Confirmed Date of Commissioning <br> <b>$instDate</b></font>"
            addressText.text = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            val addr = locationUtility.getAddress()
            if (addr != null) {
                addressText.text = addr
            }
        }
    }

    /**
     * Ignores taps while isCapturing is set, so a quick double tap starts only one capture.
     */
    private inner class CaptureClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (isCapturing) return
            startCapture()
        }
    }

    /**
     * Sets the guard and disables the buttons before capturePhoto, so no second capture can start
     * until saveImage(Bitmap) clears the flag and finishCapture or Retake re-enables the controls.
     */
    private fun startCapture() {
        isCapturing = true

        disableCaptureButtons()
        progressView.visibility = View.VISIBLE
        progressView.text = getString(R.string.lbl_processing)

        capturePhoto()
        progressView.visibility = View.VISIBLE
    }

    /**
     * Takes the captured bitmap and snapshots form id, sub-document id and form type into
     * ImageCapturedData. isCapturing is cleared here, before saving, while the buttons stay
     * disabled.
     */
    override fun saveImage(bitmap: Bitmap) {
        val imageData = ImageCapturedData()
        imageData.formId = formId
        imageData.subdocId = subdocumentId
        imageData.ftype = formType
        isCapturing = false
        imageData.imageBitmap = bitmap
        // With document preview enabled, type 2 photos wait for the user to confirm them
        if (docEnabled && documentTypeId == 2) {
            disableCaptureButtons()
            previewConfirmationPending = true
            confirmPictureContainer!!.visibility = View.VISIBLE
            confirmPictureView!!.tag = imageData
            return
        }
        // Without the preview step, the shot is saved at once, followed by the captured text and
        // the sound.
        saveImage(imageData)
        progressView.text = getString(R.string.lbl_captured)
        playCaptureSound()
    }

    /**
     * Refuses to save when no location is available: the alert is shown, and locationNotFound lets
     * dialogYes or dialogNo re-enable the controls through finishCapture. Otherwise a fresh
     * single-thread executor runs the file save and database insert off the main thread; calling
     * shutdown right after execute still lets the queued task run.
     */
    private fun saveImage(imageData: ImageCapturedData) {
        if (locationUtility.locationNotFound()) {
            locationNotFoundAlert()
            locationNotFound = true
            return
        }
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val document = Document()
            document.fType = formType

            val photoSaver = PhotoSaver()
            // ccpArray is computed from the current subdocumentId, while the document's ids come
            // from the snapshot in imageData.
            val photoSaveParams = PhotoSaveParams(
                context = this@PhotoCaptureActivityNew,
                bitmap = imageData.imageBitmap,
                formId = formId,
                isManual = false,
                ccpArray = isCCPArray(subdocumentId),
                restricted = true,
                location = locationUtility,
                exifOrientation = getExifOrientation(),
                manualCaptured = true
            )
            val result = photoSaver.savePhoto(photoSaveParams)

            // If reading the location fails, the document is saved without coordinates instead of
            // the save being aborted.
            try {
                setLocationToDocument(document)
            } catch (e: Exception) {
                //ignore
            }

            // Any exception while filling or storing the document is logged and swallowed, so the
            // main-thread step below still runs and the controls come back.
            try {
                document.photoPath = result.savedUri
                document.setThumbPhotoPath(result.displayUri)
                document.fType = imageData.ftype
                document.formServerId = imageData.formId
                document.docTypeId = imageData.subdocId
                document.isManualCaptured = "0"
                document.isCapturedOnsite = hasStarted
                document.documentName = result.documentName
                document.userName = userName
                document.isDocumentSavedInGallery = result.documentSavedInGallery
                // Only documents of type 444 record the photo angle.
                if (document.docTypeId == 444) {
                    document.documentAngle = getPhotoAngle().toString()
                }

                saveDocumentLocally(document)

                cameraFolderPhotoPath = result.photoPathCameraFolder
                capturedPhotoPath = result.savedUri
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("exception", e.toString(), e)
            }

            // UI updates and the installation date call are posted to the main looper, since this
            // block runs on the executor thread.
            Handler(Looper.getMainLooper()).post {
                finishCapture()
                updateInstallationDate()
            }
        }
        executor.shutdown()
    }

    /**
     * Marks the document as captured locally, inserts it, then broadcasts "upload_document" with
     * its seq_id. Insert and broadcast hold one lock on the adapter, so concurrent saves cannot
     * interleave between one row's insert and its broadcast.
     */
    private fun saveDocumentLocally(document: Document) {
        val db: SQLiteDatabase = fallbackDbAdapter!!.db
        document.isIscapturedLocally = true
        document.userName = userName

        synchronized(fallbackDbAdapter!!) {
            document.saveLocalCapturedDocument(db)

            val intent = Intent("upload_document")
            intent.putExtra("seq_id", document.seqId)
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent)
        }
    }

    private fun finishCapture() {
        enableButtonControl()
        refreshCountLabel(isFinish = true)
    }

    /**
     * With isFinish true, requeries the count and writes "name (count)", for example "Roof (4)",
     * using the picked name or else the one from the intent. In both cases the progress text is
     * hidden 200 ms later, and any exception is swallowed.
     */
    private fun refreshCountLabel(isFinish: Boolean) {
        try {
            if (isFinish) {
                val count = countDocuments()
                if (selectedSubDocName != null) {
                    subDocTypeLabel.text =
                        String.format("%s (%d)", selectedSubDocName, count)
                } else {
                    subDocTypeLabel.text =
                        String.format("%s (%d)", subNameFromIntent, count)
                }
            }
            handler.postDelayed({
                progressView.visibility = View.GONE
            }, 200)
        } catch (e: Exception) {
        }
    }

    /**
     * Requeries on every call so the count includes rows just saved; returns 0 until onResume has
     * loaded the first cursor.
     */
    private fun countDocuments(): Int {
        if (documentCursor != null) {
            loadDocumentCursor()
            return documentCursor!!.count
        }
        return 0
    }

    /**
     * Copies the utility's current location into the document as strings. Accuracy is capped:
     * 300.5 becomes 254.0, while 254.9 stays. When no location is known, a toast is shown and the
     * coordinates stay unset.
     */
    private fun setLocationToDocument(document: Document) {
        currentLocation = locationUtility.getLocation()
        if (currentLocation == null) {
            Toast.makeText(this, "Unable to Find Your Location", Toast.LENGTH_LONG).show()
        } else {
            var latitude = "" + currentLocation!!.latitude
            var longitude = "" + currentLocation!!.longitude
            var altitude = "" + currentLocation!!.altitude
            var accuracy = currentLocation!!.accuracy
            if (accuracy >= 255) {
                accuracy = 254F
            }
            document.latitude = latitude
            document.longitude = longitude
            document.altitude = altitude
            document.accuracy = accuracy.toString()
        }
    }

    /**
     * Reloads the type rows so the counts are current and lists them by their name_withCount
     * column. Picking a row switches subdocumentId, documentTypeId and the name, reloads the
     * document cursor, restarts the camera, and refreshes the label, address and corner guides.
     * Cancel only closes the dialog.
     */
    @SuppressLint("DefaultLocale", "RestrictedApi", "Range")
    fun dialogList(view: View?) {
        loadSubDocumentCursor()
        val alertDialog = AlertDialog.Builder(
            ContextThemeWrapper(this, R.style.Dialogbox_style)
        )
        alertDialog.setTitle(getString(R.string.lbl_please_select_the_type_of_photo))
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton("Cancel", null)
        alertDialog.setCursor(cursor, { dialogInterface, i ->
            val subDocumentType = cursor!!.getString(cursor!!.getColumnIndex("name"))
            subdocumentId = cursor!!.getInt(cursor!!.getColumnIndex("server_id"))
            documentTypeId = cursor!!.getInt(cursor!!.getColumnIndex("document_type_server_id"))

            enableCaptureButtons()
            selectedSubDocName = subDocumentType
            loadDocumentCursor()
            stopCameraX()
            startCamera()
            subDocTypeLabel.text = String.format(
                "%s (%d)", selectedSubDocName, countDocuments()
            )
            updateAddressLabel()

            if (documentTypeId == 2) {
                showCornerViews()
            } else {
                hideCornerViews()
            }

        }, "name_withCount")

        val alert = alertDialog.create()
        alert.show()
    }

    override fun onBackPress() {
        returnResult()
    }

    /**
     * Builds the comma list for the IN clause. For "140,141,150" with a non-CCP subdocumentId it
     * returns "140,150", since 141 is excluded. With a CCP subdocumentId no id is kept and it
     * returns an empty string. A null input or a non-numeric entry makes it return null.
     */
    private fun getRequiredSubDocIds(): String? {
        try {
            requiredSubDocIdList = ArrayList()
            val split = requiredSubDocTypes!!.split(",").toTypedArray()

            for (aSplit in split) {
                if (!isCCPArray(subdocumentId) && !excludedSubDocTypeIds.contains(aSplit.toInt())) {
                    requiredSubDocIdList!!.add(aSplit)
                }
            }
            return requiredSubDocIdList!!.joinToString(",")
        } catch (ignored: Exception) {
            return null
        }
    }

    /**
     * Queries the type rows whose server_id is in the required list and whose type is 1, sorted by
     * name. Each row also carries "No", the document count for the current sub-document and form,
     * and name_withCount, its own count appended to its name, for example "Panel (3)".
     */
    private fun loadSubDocumentCursor() {
        setCursor(
            dbAdapter.getCursor(
                "subdocument_types", arrayOf(
                    "_id", "name", "server_id",
                    "(select count(*) from documents where doc_type_id="
                            + subdocumentId + " and form_id=" + formId + ") as No",
                    "name || ' (' || (select count(*) from documents where doc_type_id=subdocument_types.server_id and form_id="
                            + formId + ") || ')' as name_withCount", "document_type_server_id"
                ), "server_id in  (" + getRequiredSubDocIds() + ") and type=" + "1", null,
                null, null, "name ASC"
            )
        );
    }

    /**
     * Loads the documents rows of this form, sub-document and userName5, newest first.
     */
    private fun loadDocumentCursor() {
        // The old cursor is released from activity management and closed before it is replaced,
        // so only the latest one is tracked.
        documentCursor?.let { stopManagingCursor(it); it.close() }

        documentCursor = dbAdapter.getCursor(
            "documents", null,
            "form_id=? and doc_type_id= ? and user_name=?", arrayOf(
                formId.toString(),
                subdocumentId.toString(), userName5
            ), null, null, "created desc", null
        )
    }

    private var documentCursor: Cursor? = null
    private var userName5: String? = null

    /**
     * Prefers the API's username and falls back to the stored preference when it is null or empty.
     * The result filters the document cursor, so this must run before loadDocumentCursor, as it
     * does in onResume.
     */
    private fun loadUserName() {
        userName5 =
            if (formBayApplication.formBayAPI.username != null) {
                if (formBayApplication.formBayAPI.username.equals(
                        "",
                        ignoreCase = true
                    )
                ) preferencesUtility().userNameFromPreferences else formBayApplication.formBayAPI.username
            } else preferencesUtility().userNameFromPreferences
    }

    /**
     * Set when a save is refused for lack of location; tells dialogNo and dialogYes that the open
     * dialog is the location alert.
     */
    private var locationNotFound: Boolean = false

    /**
     * For the location alert, re-enables the controls and clears the flag; the No answer of any
     * other dialog hands the result back and finishes.
     */
    override fun dialogNo() {
        super.dialogNo()

        if (locationNotFound) {
            finishCapture()
            locationNotFound = false
        } else {
            returnResult()
        }
    }

    /**
     * Acts only for the location alert: opens the app's settings screen, re-enables the controls
     * and clears the flag.
     */
    override fun dialogYes() {
        if (locationNotFound) {
            showAppPermissionSettingScreen()
            finishCapture()
            locationNotFound = false
        }
    }

    /**
     * After a capture, sends the current time as the installation date, but only for a CCP
     * sub-document when the intent set ccp_captured.
     */
    private fun updateInstallationDate() {
        if (isCCPArray(subdocumentId) && ccpCaptured) {
            val installationDate = Date()
            FormBayApi.getInstance().UpdateFormInstDate(
                this,
                111L,
                formId,
                formType,
                installationDate,
                userName
            )
        }
    }

    private var cameraButtonReceiver: CameraButtonReceiver? = null

    /**
     * Registered in onResume for ACTION_CAMERA_BUTTON through the local broadcast manager. It
     * calls capturePhoto directly, without the isCapturing check or the button disabling done in
     * startCapture.
     */
    private inner class CameraButtonReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.v("camerabuton", "$intent")
            abortBroadcast()
            capturePhoto()
        }
    }

    /**
     * Capture-time snapshot that travels from saveImage(Bitmap) to the save, possibly parked in
     * the confirm view's tag in between.
     */
    private class ImageCapturedData {
        var imageBitmap: Bitmap? = null
        var formId: Int = 0
        var ftype: String? = null
        var subdocId: Int = 0
    }

    /**
     * Disables all four controls; enableCaptureButtons restores only the two capture buttons and
     * their drawables.
     */
    private fun disableCaptureButtons() {
        primaryButton!!.isEnabled = false
        secondaryButton!!.isEnabled = false
        prevButton!!.isEnabled = false
        nextButton!!.isEnabled = false
    }

    private fun enableCaptureButtons() {
        primaryButton!!.isEnabled = true
        secondaryButton!!.isEnabled = true
        secondaryButton!!.setBackgroundResource(R.drawable.camera_dialog1)
        primaryButton!!.setBackgroundResource(
            R.drawable.camera_btn_selector
        )
    }

    /**
     * Shows both capture buttons as pressed and disabled, and clears cameraTapTouch.
     */
    private fun setCaptureButtonsPressed() {
        primaryButton!!.isEnabled = false
        secondaryButton!!.isEnabled = false
        secondaryButton!!.setBackgroundResource(R.drawable.camera_btn12_light)
        primaryButton!!.setBackgroundResource(R.drawable.camera_btn_pressed)
        cameraTapTouch = false
    }

    private fun showCornerViews() {
        leftCorner!!.visibility = View.VISIBLE
        rightCorner!!.visibility = View.VISIBLE
        bottomLeftCorner!!.visibility = View.VISIBLE
        bottomRightCorner!!.visibility = View.VISIBLE
    }

    private fun hideCornerViews() {
        leftCorner!!.visibility = View.INVISIBLE
        rightCorner!!.visibility = View.INVISIBLE
        bottomLeftCorner!!.visibility = View.INVISIBLE
        bottomRightCorner!!.visibility = View.INVISIBLE
    }

    /**
     * Forces the back camera each time the camera starts, including after a type change in
     * dialogList.
     */
    override fun startCamera() {
        lensFacing = CameraSelector.DEFAULT_BACK_CAMERA
        super.startCamera()
    }

    /**
     * Checks GPS only for verification status 1 or 2; 0, and 3 or above, skip the check.
     */
    private fun checkGpsIfNeeded() {
        if (1 <= verificationStatus && verificationStatus < 3) {
            checkGpsEnabled()
        }
    }
}
