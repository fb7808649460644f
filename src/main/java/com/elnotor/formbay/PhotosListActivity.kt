/*
 * Shows the captured documents of one form subdocument and adds new ones by three routes: the
 * in-app camera screen, a file picker for images or PDFs, and an ML Kit single-page document scan.
 * Camera and picker results come back through one launcher and are told apart by a "type" extra.
 * Scan results come back through a second launcher. Picked files and scans go through pickMedia
 * and saveImage, which save the file on a background thread, store a Document row under the
 * write-only database lock, broadcast "upload_document" and post a list refresh to the main
 * thread. The pickingPdf and scannedDocument flags carry the kind of input from the result
 * handlers to that save and are cleared once it has used them.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.models.ElectricianSignatureRequestModel
import com.elnotor.formbay.utilties.RoundedImageView
import api.FormBayApi as ApiService
import app.database.FormDatabase
import app.photo.PhotoSaver.Companion as FileUtils
import app.photo.FormHeaders
import app.photo.PhotoSaveParams
import app.photo.PhotoSaver
import java.io.IOException
import java.util.Random
import java.util.concurrent.Executors
import retrofit2.Response

/**
 * Every button that gets a click listener here (the CCP buttons, the electrician-signature button,
 * the open-camera layout and the import button) is routed through onClick. addNewDocument is open
 * so a subclass can replace the camera route.
 */
open class PhotosListActivity : FormDocumentsListActivity(), View.OnClickListener {
    /**
     * Built once in onCreate, registered in onResume and unregistered in onPause. The `!!` in
     * those two methods depends on onCreate having created it first.
     */
    private var cameraButtonReceiver: BroadcastReceiver? = null
    private var openCameraLayout: RelativeLayout? = null
    protected var lblCapturedPhoto: TextView? = null
        private set
    var lblOpenCamera: TextView? = null
        private set
    var btnImportPhoto: TextView? = null
        private set
    var btnCameraIcon: ImageView? = null
        private set
    private var subNameHeader: String? = null
    var importPhotoHidden: Boolean = false
    /**
     * subdocServerId values that, like documnentTypeId 17, make isSpecialDocument true and so show
     * the import button.
     */
    private val specialSubdocIds = arrayOf(666, 999, 777)

    private fun addListFooter() {
        val footerView = layoutInflater.inflate(R.layout.empty_footer, null)
        // The footer is added as not selectable, so taps on it never reach onItemClick.
        listView.addFooterView(footerView, null, false)
    }

    /**
     * Used after the open-camera layout is disabled on click. Re-enabling it 500 ms later on the
     * main looper keeps a quick second tap from launching the camera screen twice.
     */
    private fun enableViewDelayed(view: View) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ enableView(view) }, 500)
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    /**
     * Runs before getIntentValues in onCreate. The openCameraOnLoad value read here is later
     * replaced in onCreate by the result of isDocumentExist.
     */
    private fun readIntentExtras() {
        subNameHeader = intent.getStringExtra("sub_name")
        openCameraOnLoad = intent.getBooleanExtra("cameraOnLoad", false)
        requiredSubDocumentType = intent.getStringExtra("required_sub_doc_types")
        hideDialogButton = intent.getBooleanExtra("dialog_button", false)
    }

    /**
     * Shared by addNewDocument and launchImagePicker. handlePicMediaResult separates the two by
     * whether the returned intent has a "type" extra.
     */
    lateinit var picMediaResultLauncher: ActivityResultLauncher<Intent>
    /**
     * True from the moment a picked URI reports application/pdf until savePhotoInBackground has
     * chosen savePdf. It is also cleared when saveImage catches an IOException, so a failed PDF
     * does not turn the next save into a PDF save.
     */
    private var pickingPdf = false
    /**
     * Must run during onCreate. Activity Result launchers have to be registered before the
     * activity is started, which is why onCreate ends with both register calls.
     */
    private fun registerPicMediaLauncher() {
        picMediaResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handlePicMediaResult(this, result)
        }
    }

    /**
     * The GPS check comes before the result code, so with GPS off every result is dropped and only
     * the location alert is shown. A result with "type" = click_image reloads the list for the
     * subdocument it names. A result without "type" is treated as a picked URI. For example,
     * "image/jpeg" sets pickingPdf false, "application/pdf" sets it true, and any other MIME type,
     * or none, is ignored without a message.
     */
    private fun handlePicMediaResult(activity: PhotosListActivity, result: ActivityResult) {
        if (!activity.isGPSEnabled()) {
            activity.showLocationAlert()
            return
        }
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data == null) return
            val type = data.getStringExtra("type")
            if (type != null) {
                when {
                    type.equals("click_image", ignoreCase = true) -> {
                        activity.handleCapturedImage(data)
                    }
                }
            } else {
                if (data.data != null) {
                    val uri = data.data
                    val fileType = if (uri != null) activity.contentResolver.getType(uri) else null
                    if (fileType != null && fileType.startsWith("image/")) {
                        activity.pickingPdf = false
                        activity.pickMedia(uri)
                    } else if (fileType != null && fileType == "application/pdf") {
                        activity.pickingPdf = true
                        activity.pickMedia(uri)
                    }
                }
            }
        }
    }

    /**
     * For example, documnentTypeId 17 with any subdocServerId, or subdocServerId 999 with any type
     * id, gives true.
     */
    private fun isSpecialDocument(): Boolean {
        return documnentTypeId == 17
                || specialSubdocIds.contains(subdocServerId)
    }

    /**
     * Only the first page is used, which matches the page limit of 1 set in startDocumentScan.
     * scannedDocument is set before pickMedia so the save that follows records the document as
     * scanned.
     */
    private fun handleScanResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val scanResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
        if (resultCode == RESULT_OK && scanResult != null) {
            val pages = scanResult.pages
            if (pages != null && pages.isNotEmpty()) {
                scannedDocument = true
                pickMedia(pages[0].imageUri)
            }
        }
    }

    private lateinit var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Set by handleScanResult and read in savePhotoInBackground to choose isManualCaptured. It is
     * reset to false after each save.
     */
    private var scannedDocument = false
    /**
     * Set when saveImage stops because there is no location fix. It makes the next dialogYes open
     * the app settings screen, and dialogNo clears it.
     */
    private var locationNotFound = false

    private fun launchImagePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra("type", "image_media")
        intent.setFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        )
        picMediaResultLauncher.launch(intent)
    }

    private fun createCameraReceiver() {
        cameraButtonReceiver = CameraButtonReceiver()
    }

    /**
     * Holds values taken on the main thread for the background save. bitmap is read only by the
     * branches of savePhotoInBackground that run when no URI string is passed. formId, ftype and
     * subdocId are copied onto the Document.
     */
    protected inner class CaptureData {
        var bitmap: Bitmap? = null
        var formId = 0
        var ftype: String? = null
        var subdocId = 0
        var documentName: String? = null
    }

    /**
     * It is registered with LocalBroadcastManager, so it receives only in-process broadcasts with
     * the CAMERA_BUTTON action. Each one opens the camera screen through addNewDocument.
     */
    private inner class CameraButtonReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.v("camerabuton", "" + intent)
            abortBroadcast()
            Toast.makeText(this@PhotosListActivity, "Camera button clicked", Toast.LENGTH_LONG)
                .show()
            addNewDocument()
        }
    }

    /**
     * Called from the executor thread in savePhotoInBackground. It does nothing if the write
     * database is not open, and it is opened in onResume. The save and the "upload_document"
     * broadcast both happen inside the lock on dBAdapterWriteOnly. The seq_id extra is read after
     * saveLocalCapturedDocument, so it carries whatever value that save left in seqId.
     */
    private fun saveCapturedDocument(document: Document) {
        if (dBAdapterWriteOnly == null) return
        val db: SQLiteDatabase = dBAdapterWriteOnly!!.db
        document.isIscapturedLocally = true
        document.userName = loggedinUser
        synchronized(dBAdapterWriteOnly!!) {
            document.saveLocalCapturedDocument(db)
            val broadcastUploadIntent = Intent("upload_document")
            broadcastUploadIntent.putExtra("seq_id", document.seqId)
            LocalBroadcastManager.getInstance(this@PhotosListActivity)
                .sendBroadcast(broadcastUploadIntent)
        }
    }

    /**
     * Only a success listener is attached, so if the scan intent cannot be obtained, nothing
     * visible happens. The scan result arrives through scannerLauncher.
     */
    private fun startDocumentScan() {
        val options = GmsDocumentScannerOptions.Builder()
            .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
            .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
            .setGalleryImportAllowed(true)
            .setPageLimit(1)
        GmsDocumentScanning.getClient(options.build()).getStartScanIntent(this)
            .addOnSuccessListener { intentSender: IntentSender ->
                scannerLauncher.launch(
                    IntentSenderRequest.Builder(intentSender).build()
                )
            }
    }

    private fun registerScannerLauncher() {
        scannerLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            handleScannerResult(
                this,
                result
            )
        }
    }

    private fun handleScannerResult(activity: PhotosListActivity, result: ActivityResult) {
        activity.handleScanResult(result)
    }

    /**
     * Runs on the single-thread executor created in saveImage. An exception thrown before the
     * inner try, such as one from PhotoSaver, propagates to saveImage. The save is chosen as
     * follows: a URI string with pickingPdf set goes to savePdf, a URI string alone goes to the
     * URI-based savePhoto with the current location, and a null string goes to a bitmap save whose
     * boolean argument is false after a scan and true otherwise.
     */
    private fun savePhotoInBackground(
        activity: PhotosListActivity,
        s: String?,
        data: CaptureData
    ) {
        // Main-thread handler, since the toast and the list refresh must not run on the executor
        // thread.
        val handler = Handler(Looper.getMainLooper())
        val document = Document()
        document.fType = activity.fType
        val res: PhotoSaver.SaveResult
        val photoSaver = PhotoSaver()
        res = if (s != null) {
            if (activity.pickingPdf) {
                val saveResult = photoSaver.savePdf(activity, activity.formId, s)
                activity.pickingPdf = false
                saveResult
            } else photoSaver.savePhoto(
                PhotoSaveParams(
                    context = activity,
                    photoUri = s.toUri(),
                    formId = activity.formId,
                    ccpArray = activity.isCCPArray(activity.subdocumentId),
                    location = activity.locationUtility
                )
            )
        } else if (activity.scannedDocument) {
            val saveResult = photoSaver.savePhoto(
                activity,
                activity.formId,
                data.bitmap,
                false,
                0,
                activity.isCCPArray(activity.subdocumentId)
            )
            activity.scannedDocument = false
            saveResult
        } else {
            photoSaver.savePhoto(
                activity,
                activity.formId,
                data.bitmap,
                true,
                0,
                activity.isCCPArray(activity.subdocumentId)
            )
        }
        // On Android 10 (Q) and later the stored path is photoUri. On older versions it is
        // savedUri.
        val photoPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            res.photoUri.toString()
        } else {
            res.savedUri.toString()
        }
        try {
            // A failure to attach location is swallowed, so the document is still saved without
            // it.
            activity.setLocationToDocument(document)
        } catch (e: Exception) {
            // ignored
        }
        // Errors while building or saving the document are logged and shown to the user. The
        // refresh below is still posted either way.
        try {
            document.photoPath = photoPath
            document.setThumbPhotoPath(photoPath)
            document.fType = data.ftype
            document.formServerId = data.formId
            document.docTypeId = data.subdocId
            // For example, a scan reaches here through pickMedia's URI branch with scannedDocument
            // still true and is stored as "0". A picked image is stored as "1".
            if (activity.scannedDocument)
                document.isManualCaptured = "0"
            else
                document.isManualCaptured = "1"
            activity.scannedDocument = false
            document.documentName = res.documentName
            document.isDocumentSavedInGallery = res.documentSavedInGallery
            activity.saveCapturedDocument(document)
        } catch (e: Exception) {
            Log.e("PhotosListActivity", "Saving captured document failed", e)
            handler.post {
                Toast.makeText(activity, "Photo could not be saved", Toast.LENGTH_LONG).show()
            }
        }
        // Posted whether or not the save above succeeded, so the list always requeries after an
        // attempt.
        handler.post { refreshUploads(activity) }
    }

    private fun refreshUploads(activity: PhotosListActivity) {
        activity.documentUploadRefresh()
    }

    private fun sendElectricianSms(model: ElectricianSignatureRequestModel) {
        // The phone number goes into an smsto: URI and the text into the sms_body extra, so the
        // SMS app opens prefilled and the user still sends it.
        val intent = Intent(Intent.ACTION_SENDTO, "smsto:${model.electricianPhoneNumber}".toUri())
        intent.putExtra("sms_body", model.message)
        startActivity(intent)
    }

    private fun requestElectricianSignature() {
        // Request id 125 is how onSuccess, onError and onFailure route the reply to
        // loadApiResponse or handleRequestFailure.
        ApiService.getInstance().ElectricianSignatureRequest(this, 125L, formId, fType)
        dialogUtility().showFbDialog(this, "Fetching Details")
    }

    /**
     * Runs from onCreate and again after each camera result, so it re-finds the views, re-attaches
     * the listeners and picks a new random description each time. Visibility rules apply in order:
     * the import button shows only for special documents, a captured CCP or the designer
     * restriction then hides the description block, and importPhotoHidden finally hides the import
     * button whatever came before.
     */
    private fun setupCaptureViews() {
        val descriptionLayout = findViewById<RelativeLayout>(R.id.description_layout)
        descriptionLayout.visibility = View.VISIBLE
        val fileIcon = findViewById<RoundedImageView>(R.id.sub_doc_photo)
        val lblSubName = findViewById<TextView>(R.id.lbl_subdocs_name)
        val lblSubDescription = findViewById<TextView>(R.id.lbl_subdocs_description)
        openCameraLayout = findViewById<RelativeLayout>(R.id.btn_open_camera_layout)
        btnCameraIcon = findViewById<ImageView>(R.id.btn_icon)
        lblOpenCamera = findViewById<TextView>(R.id.lbl_open_camera)
        btnImportPhoto = findViewById<TextView>(R.id.btn_import_photo)
        val divider = findViewById<View>(R.id.divider)
        lblCapturedPhoto = findViewById<TextView>(R.id.lbl_captured_photos)
        val btnCaptureSerial = findViewById<RelativeLayout>(R.id.btn_capture_serial)
        lblCapturedPhoto!!.visibility = View.VISIBLE
        if (isSpecialDocument()) {
            btnImportPhoto?.visibility = View.VISIBLE
        } else {
            btnImportPhoto?.visibility = View.GONE
        }
        val lblDescription = resources.getStringArray(R.array.captured_doc_description)
        // Picks an index in 0 until size. An empty string array would make nextInt throw.
        val docDescription = lblDescription[Random().nextInt(lblDescription.size)]
        if (isCcpCaptured || shouldRestrictDesignerToCaptureDocuments(isDesignerOnly)) {
            descriptionLayout.visibility = View.GONE
            lblCapturedPhoto!!.visibility = View.GONE
            divider.visibility = View.GONE
            btnCaptureSerial.visibility = View.GONE
        }
        if (importPhotoHidden) {
            btnImportPhoto?.visibility = View.GONE
        }

        val iconRes = resolveMediaIcon()
        fileIcon.setImageResource(iconRes)

        // This check uses subdocServerId, while resolveMediaIcon selects by subdocumentId.
        if (subdocServerId == ATTACHMENT) {
            lblSubName.setText(getString(R.string.lbl_attachment_header))
            lblSubDescription.setText(getString(R.string.lbl_attachment_substring))
        } else {
            lblSubName.setText(subName)
            lblSubDescription.setText(docDescription)
        }
        openCameraLayout!!.setOnClickListener(this)
        btnImportPhoto?.setOnClickListener(this)
    }

    /**
     * Maps subdocumentId to a drawable. The roof-panel case uses the SWH artwork when fType equals
     * "swh" ignoring case. Every certificate id is handed to commissioningDateImageview with the
     * state name as text, and unknown ids fall back to media_default.
     */
    private fun resolveMediaIcon(): Int {
        val isSWH = fType.equals("swh", ignoreCase = true)
        val stateStr = stateName.toString()

        return when (subdocumentId) {

            PANEL_INSTALLED_ON_ROOF -> {
                if (isSWH) {
                    R.drawable.media_swh_panels
                } else {
                    R.drawable.media_solar_panels
                }
            }

            PANEL_INSTALLED_ON_SWH -> R.drawable.media_swh_panels

            INVERTER_INSTALLED -> R.drawable.media_inverter

            DC_ISOLTOR -> R.drawable.media_isolator

            FRONT_OF_HOUSE -> R.drawable.media_front_of_house

            BATTERY -> R.drawable.media_battery

            ATTACHMENT -> R.drawable.media_attachment      // Attachments

            SWITCH_BOARD_OPENED -> R.drawable.media_switchboard

            SWH_TANK -> R.drawable.media_swh_tank

            PHOTO_OF_SIGNED_CERTIFICATE_OF_COMPLIANCE -> commissioningDateImageview(stateStr)

            CERTIFICATE_OF_TESTING_COMPLIANCE_1 -> commissioningDateImageview(stateStr)
            CERTIFICATE_OF_ELECTRICAL_SAFTY -> commissioningDateImageview(stateStr)

            ELECTRICAL_SAFETY_CERTIFICATE -> commissioningDateImageview(stateStr)

            ELECTRICAL_SAFETY_CERTIFICATE_1 -> commissioningDateImageview(stateStr)

            CERTIFICATE_OF_COMPLIANCE_ELECTRICIAL_WORK -> commissioningDateImageview(stateStr)

            ELECTRICAL_SAFETY_OF_COMPLIANCE -> commissioningDateImageview(stateStr)

            CERTIFICATE_OF_ELECTRICAL_COMPLIANCE -> commissioningDateImageview(stateStr)
            CERTIFICATE_OF_TESTING_COMPLIANCE -> commissioningDateImageview(stateStr)

            else -> R.drawable.media_default         // fallback
        }
    }

    /**
     * Reads the subdocument from the returned extras, with missing ints defaulting to 0. It then
     * reloads the cursor for it and swaps it into the adapter before refreshing the header and
     * capture views, so the list and labels follow whatever subdocument the camera screen
     * returned.
     */
    private fun handleCapturedImage(data: Intent) {
        subdocumentId = data.getIntExtra("subdocument_id", 0)
        subName = data.getStringExtra("sub_name")
        documnentTypeId = data.getIntExtra("document_type_id", 0)
        loadCurrentCursor()
        val cursorAdapter = cursorAdapter!!
        cursorAdapter.swapCursor(cursor)
        cursorAdapter.notifyDataSetInvalidated()
        subNameHeader = subName
        setHeaderText()
        setupCaptureViews()
    }

    override fun dialogNo() {
        super.dialogNo()
        // Also clears the location flag so a later dialogYes does not open settings again.
        locationNotFound = false
    }


    /**
     * Set only by handleRequestFailure, so the OK on that failure alert just closes it.
     */
    private var apiFailed = false

    /**
     * The checks run in priority order. Location or permission settings come first, then the
     * pending move to settings, then the order-status alert, then the API failure, and only
     * otherwise the base behaviour. For example, after a failed signature request with no other
     * flag set, OK closes the dialog and clears apiFailed.
     */
    override fun dialogYes() {
        if (locationNotFound || shouldOpenAppSetting) {
            showAppPermissionSettingScreen()
            locationNotFound = false
            shouldOpenAppSetting = false
            dialogNo()
        } else if (shouldMoveToAppSetting) {
            showAppPermissionSettingScreen()
            shouldMoveToAppSetting = false
        } else if (isOrerAlert) {
            isOrerAlert = false
            dialogNo()                     // just close, no app settings needed
        } else if (apiFailed) {
            dialogNo()
            apiFailed = false
        } else {
            super.dialogYes()
        }
    }


    /**
     * Handles only request 125, and `response!!` throws if the reply is null. A body that is
     * missing or has isStatus false shows the failure alert without setting apiFailed, so its OK
     * goes to the base dialogYes.
     */
    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        if (requestId == 125L) {
            val model = response!!.body() as ElectricianSignatureRequestModel?
            if (model != null && model.isStatus) {
                sendElectricianSms(model)
            } else {
                dialogUtility().fbDialogAlert(
                    this,
                    "Operation Failed", "Oops, Something went wrong, Please try again",
                    true,
                    "OK"
                )
            }
        }
    }

    private fun handleRequestFailure(requestId: Long) {
        if (requestId == 125L) {
            // Set before the alert is shown so that dialogYes sees it when the user taps OK.
            apiFailed = true
            dialogUtility().fbDialogAlert(
                this,
                "Operation Failed",
                "Oops, Something went wrong, Please try again",
                true,
                "OK"
            )
        }
    }

    /**
     * Counts the rows in "documents" for the current form id, form type and subdocument id, so it
     * returns true when count(*) is 1 or more. The cursor is closed before returning.
     */
    fun isDocumentExist(): Boolean {
        val cursor =
            dBAdapter!!.getCursor("documents", arrayOf("count(*) as total"), "form_id=? and ftype=? and doc_type_id=?",
                arrayOf("$formId", fType, "$subdocumentId"), null, null, null)
        var exist = false
        if (cursor.moveToFirst()) exist = cursor.getInt(0) > 0
        cursor.close()
        return exist
    }

    override fun onError(response: Response<*>?, requestId: Long) {
        super.onError(response, requestId)
        handleRequestFailure(requestId)
    }

    override fun onFailure(throwable: Throwable?, requestId: Long) {
        super.onFailure(throwable, requestId)
        handleRequestFailure(requestId)
    }

    override fun onClick(view: View) {
        // Without every permission, the click is dropped after the request, and
        // shouldMoveToAppSetting makes the next dialogYes open settings. The user has to tap again
        // once permissions are granted.
        if (!permissionUtility().hasAllPermissions(this)) {
            permissionUtility().requestPermissions(this)
            shouldMoveToAppSetting = true
            return
        }

        when (view.id) {
            R.id.btn_import_ccp -> importPhotoFromGalary()
            R.id.btn_capture_ccp -> openCamera()
            R.id.btn_electrician_signature -> requestElectricianSignature()
            R.id.btn_open_camera_layout -> {
                openCamera()
                // Disabled at once and re-enabled after 500 ms to absorb repeated taps.
                openCameraLayout?.isEnabled = false
                openCameraLayout?.let { enableViewDelayed(it) }
            }
            R.id.btn_import_photo -> {
                checkGpsEnabled()

                // Importing through this button needs a location fix. Until one exists, it shows a
                // toast and does nothing. The CCP import button does not make this check.
                if (locationUtility.location == null) {
                    Toast.makeText(
                        applicationContext,
                        R.string.please_wait_while_fetching_your_location,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                importPhotoFromGalary()
            }
        }
    }

    protected fun openCamera() {
        // When capture is restricted, each entry point shows the order-status alert instead of
        // continuing.
        if (shouldRestrictToCapture) {
            orerStatusAlert()
            return
        }
        addNewDocument()
    }

    protected fun openDocumentScanner() {
        if (shouldRestrictToCapture) {
            orerStatusAlert()
            return
        }
        startDocumentScan()
    }

    protected fun importPhotoFromGalary() {
        // The GPS check runs before the restriction check, so it happens even when the import is
        // then refused.
        checkGpsEnabled()
        if (shouldRestrictToCapture) {
            orerStatusAlert()
            return
        }
        launchImagePicker()
    }

    open fun addNewDocument() {
        // The result returns to handlePicMediaResult with type click_image, which reloads the list
        // rather than saving a file here.
        val cameraIntent = Intent(this, PhotoCaptureActivityNew::class.java)
        cameraIntent.putExtra("type", "click_image")
        sendDataToDocumentCapture(cameraIntent)
        picMediaResultLauncher.launch(cameraIntent)
    }

    /**
     * On Android 10 (Q) and later, the app grants its own package the URI access. The app icon is
     * decoded as a mutable ARGB_8888 bitmap only to fill CaptureData.bitmap, and the URI string
     * passed to saveImage decides the save route. `uri!!` throws if the picker or scanner returned
     * no URI.
     */
    fun pickMedia(uri: Uri?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
        }

        val bitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.app_icon
        ).copy(Bitmap.Config.ARGB_8888, true)

        val captureData = CaptureData()
        val fileName = FileUtils.getFileName(this, uri!!)
        captureData.bitmap = bitmap
        captureData.formId = formId
        captureData.subdocId = subdocumentId
        captureData.ftype = fType
        captureData.documentName = fileName

        saveImage(captureData, uri.toString())
    }

    /*
    *     saveImage() is used for imported photos
    * */

    protected fun saveImage(data: CaptureData, stringUri: String?) {

        // With no location, nothing is saved and locationNotFound routes the alert's OK to app
        // settings.
        if (locationUtility.locationNotFound()) {
            locationNotFoundAlert()
            locationNotFound = true
            return
        }
        // A new single-thread executor is created for each save. shutdown lets the submitted task
        // finish and only stops new tasks being accepted.
        val executors = Executors.newSingleThreadExecutor()
        executors.execute {
            // A picked file that cannot be copied is reported, not stored.
            try {
                savePhotoInBackground(this, stringUri, data)
            } catch (e: IOException) {
                Log.e("PhotosListActivity", "Saving the picked file failed", e)
                // Only IOException is caught here. Clearing pickingPdf keeps the next save from
                // being treated as a PDF.
                pickingPdf = false
                runOnUiThread { Toast.makeText(this, "Photo could not be saved", Toast.LENGTH_LONG).show() }
            }
        }
        executors.shutdown()
    }

    /**
     * handleCapturedImage reads subdocument_id, sub_name and document_type_id from the returned
     * intent, which are the same keys that are sent here.
     */
    protected fun sendDataToDocumentCapture(cameraIntent: Intent) {
        cameraIntent.putExtra("sub_name", subName)
        cameraIntent.putExtra("required_sub_doc_types", requiredSubDocumentType)
        cameraIntent.putExtra("subdocument_id", subdocumentId)
        cameraIntent.putExtra("document_type_id", documnentTypeId)
        cameraIntent.putExtra("form_type", fType)
        cameraIntent.putExtra("form_id", formId)
        cameraIntent.putExtra("sub_name", subName)
        cameraIntent.putExtra("dialog_button", hideDialogButton)
        cameraIntent.putExtra("verification_status", verificationStatus)
        cameraIntent.putExtra("ccp_captured", isCcpCaptured)
        cameraIntent.putExtra("subdoc_serverId", subdocServerId)
        cameraIntent.putExtra("signature_server_id", signatureServerIdForCCPRequired)
        cameraIntent.putExtra("associated_photo_id", signatureAssociatedPhotoIdForCCPRequired)
        cameraIntent.putExtra("latitude", installationLatitude)
        cameraIntent.putExtra("longitude", installationLongitude)
        cameraIntent.putExtra("is_form_commercial", isFormCommercial)
        cameraIntent.putExtra("inst_date", instDate)
        cameraIntent.putExtra("subdocument_type_id", subDocumentType)
        cameraIntent.putExtra("restricted_to_captured_document", shouldRestrictToCapture)
    }

    var openCameraOnLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitleBarUI()
        readIntentExtras()
        getIntentValues()
        createCameraReceiver()
        // Runs after both intent readers have run. The count query is repeated on the next line.
        openCameraOnLoad = !isDocumentExist()
        if (!isDocumentExist()) setEmptyListAlert("Not captured yet")
        addListFooter()
        setAdapter()
        setHeaderText()
        setEmptyListAlert(getString(R.string.nothing_captured))
        // These three buttons are used with `!!`, so the layout must provide them, or this throws
        // during onCreate.
        btnImportCcp!!.setOnClickListener(this)
        btnCaptureCcp!!.setOnClickListener(this)
        btnElectricianSignature!!.setOnClickListener(this)
        // When a CCP has already been captured, the CCP layout replaces the document list.
        if (isCcpCaptured) {
            showCCPLayout()
            listView.visibility = View.GONE
        }
        setupCaptureViews()

        registerPicMediaLauncher()
        registerScannerLauncher()
    }

    /**
     * Requeries the adapter's current cursor in place and notifies the list. It is skipped if
     * setAdapter has not run.
     */
    override fun documentUploadRefresh() {
        super.documentUploadRefresh()
        val cursorAdapter = this.cursorAdapter
        if (cursorAdapter != null) {
            cursorAdapter.cursor.requery()
            cursorAdapter.notifyDataSetChanged()
        }
    }

    override fun handlePermissionResult(granted: Boolean) {
        super.handlePermissionResult(granted)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with onResume, which opens the write database when the field is null.
        if (dBAdapterWriteOnly != null) dBAdapterWriteOnly!!.close()
    }

    protected fun setAdapter() {
        cursorAdapter = DocumentCursorAdapter(R.layout.document_list_item)
        setListAdapter(cursorAdapter)
    }


    @SuppressLint("SetTextI18n")
    protected fun setHeaderText() {
        txtHeaderString?.text = documentName
        // `fType!!` throws if the form type was not set from the intent.
        txtSubHeaderString?.text = FormHeaders.headerText(this, isveecs, fType!!, formId)
    }

    override fun onResume() {
        super.onResume()
        // Opened lazily here because saveCapturedDocument does nothing without it.
        if (dBAdapterWriteOnly == null) {
            dBAdapterWriteOnly = FormDatabase(this)
            dBAdapterWriteOnly!!.open(false)
        }
        // Registered each resume and unregistered in onPause, so camera-button broadcasts are
        // handled only while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this@PhotosListActivity)
            .registerReceiver(
                cameraButtonReceiver!!,
                IntentFilter("android.intent.action.CAMERA_BUTTON")
            )
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this@PhotosListActivity)
            .unregisterReceiver(cameraButtonReceiver!!)
        System.gc()
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        // Runs after the base handling, and acts only for request 125.
        loadApiResponse(requestId, response)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        super.onItemClick(parent, view, position, id)
        val cursorAdapter = getListAdapter()
        // The list position is passed straight to movetoDisplay. The footer is not selectable, so
        // it never reaches this point.
        movetoDisplay(position, cursorAdapter!!)
    }

    companion object
}
