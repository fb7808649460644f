/*
 * Lists the documents saved locally for one form, sub-document type and user, and lets the user
 * preview, open or delete each one. onCreate reads the launch extras into fields, binds the header
 * views, resolves the user name and opens a cursor on the documents table. A DocumentCursorAdapter
 * draws each row with a thumbnail or a first-page PDF preview, a date, GPS coordinates and the
 * upload state. onResume starts pending uploads and registers local broadcast receivers that
 * refresh the list, and onPause unregisters them. Server callbacks arrive by event id: 135 for
 * deletes and 138 for on-site checks, which work with onSiteVerified to set isOnSite.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.FormBayApi
import app.telvonex.DocumentDownloader
import app.photo.DateFormats
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.models.VerifyOnsiteLocation
import com.elnotor.formbay.utilties.AnimationPlayer
import com.elnotor.formbay.utilties.FormbayAlert
import com.elnotor.formbay.utilties.LocationUtility
import com.elnotor.formbay.utilties.TextStyler
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.Response

/**
 * Subclasses reuse this activity, and onCreate picks the documents_list layout only for
 * SerialListNew. It also implements FormbayAlert.AlertListner, whose callbacks are near the end of
 * the class.
 */
@SuppressLint("SimpleDateFormat")
open class FormDocumentsListActivity : BaseDrawerActivity(), FormbayAlert.AlertListner {
    @JvmField
    var formId: Int = 0
    @JvmField
    var subdocumentId: Int = 0
    @JvmField
    var subName: String? = null
    /**
     * Distance passed to onSiteVerified and compared with requiredDistance in updateSiteDistance.
     * Both start at 0.0, so isOnSite becomes true if updateSiteDistance runs before any distance
     * arrives.
     */
    private var totalDistance = 0.0
    private var requiredDistance = 0.0
    private var isOnSite = false
    /**
     * Taken from the event 138 response. A failure of that request sets it back to false.
     */
    private var isVerifiedSiteFromServer = false
    private var isLocationFound = false
    /**
     * Row _id read from the tapped delete icon's tag in onDeleteClick. dialogYes sends the server
     * delete only when this is not -1, and deleteLocalCapturedDocument removes the same row
     * locally.
     */
    var deleteId: Int = 0
    /**
     * refreshListView does nothing while this is null. This class never assigns it.
     */
    open var cursorAdapter: DocumentCursorAdapter? = null
    @JvmField
    var btnImportCcp: Button? = null
    @JvmField
    var btnCaptureCcp: Button? = null
    @JvmField
    var btnElectricianSignature: Button? = null
    @JvmField
    var isCcpCaptured: Boolean = false
    var hideDialogButton: Boolean = false
    /**
     * remainingSerials and requiredSerialCount are both set from the required_serial_count extra
     * in getIntentValues.
     */
    @JvmField
    var remainingSerials: Int = 0
    @JvmField
    var requiredSerialCount: Int = 0
    private var isRestrictToCaptureDocsAfterJobPackCompleteSuccessfully: Boolean = false
    @JvmField
    var isFormCommercial = false
    var shouldMoveToAppSetting = false
    protected var requiredSubDocTypesToPerformJobPack: String? = null
    var shouldRestrictToCapture: Boolean = false
    @JvmField
    var userName: String? = null
    @JvmField
    var formStatus: Int = 0
    @JvmField
    var installationLatitude: String? = null
    @JvmField
    var installationLongitude: String? = null
    @JvmField
    var instDate: String? = null
    private var instAddress: String? = null
    @JvmField
    var serialCaptureLayout: RelativeLayout? = null
    private var jobAddress: String? = null
    @JvmField
    var documentName: String? = null
    var subDocumentType = 0
    @JvmField
    var txtHeaderString: TextView? = null
    @JvmField
    var txtSubHeaderString: TextView? = null
    @JvmField
    var currentBestLocation: Location? = null
    @JvmField
    var provider: String? = null
    @JvmField
    var requiredSubDocumentType: String? = null

    /**
     * Dialog id that onCreateDialog matches to build the location permission alert.
     */
    @JvmField
    val alertDialog: Int = 1
    @JvmField
    var stateName: String? = null
    /**
     * Stays -1 when the launch intent has no instype extra.
     */
    @JvmField
    var instType: Int = -1
    @JvmField
    var isNavigatedFromRecaptureDocumentActivity: Boolean = false
    protected var refType: Int = 0
    protected var clientId: Int = 0
    protected var npanels: Int = 0
    protected var nInverter: Int = 0
    protected var formSetId: LongArray? = null
    /**
     * Receives img_broadcast, which only triggers a list refresh.
     */
    private var receiver: ImgBroadcastReceiver? = null

    /**
     * The order of these steps matters: the layout must be set before bindViews, and the cursor
     * query needs formId, subdocumentId and userName, so getIntentValues and loadUserName run
     * before loadCurrentCursor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only SerialListNew uses documents_list. Every other instance uses
        // modified_documents_list, so both layouts need the view ids that bindViews looks up.
        if (this is SerialListNew) setContentView(R.layout.documents_list) else setContentView(R.layout.modified_documents_list)
        // Location updates start here. onResume starts them again, and onPause and onDestroy stop
        // them.
        startLocationServices()
        getIntentValues()
        bindViews()
        setupTitleBarUI()
        hideNotificationBubble()
        loadUserName()
        loadCurrentCursor()
        checkGpsEnabled()
    }

    /**
     * Must run after setContentView. The two header TextViews are force-unwrapped, so a layout
     * without header_lbl or sub_header_lbl throws here. The button and serial-layout fields stay
     * null if their ids are absent.
     */
    private fun bindViews() {
        btnImportCcp = findViewById(R.id.btn_import_ccp)
        btnCaptureCcp = findViewById(R.id.btn_capture_ccp)
        btnElectricianSignature = findViewById(R.id.btn_electrician_signature)
        serialCaptureLayout = findViewById(R.id.btn_capture_serial)
        txtHeaderString = findViewById(R.id.header_lbl)
        txtSubHeaderString = findViewById(R.id.sub_header_lbl)
        formbayApplication.fontHelper.applyFont(
            txtHeaderString!!,
            TextStyler.TextSizeType.EXTRA_LARGE,
            TextStyler.FontType.SEMI_BOLD,
            TextStyler.ColorType.WHITE
        )
        formbayApplication.fontHelper.applyFont(
            txtSubHeaderString!!,
            TextStyler.TextSizeType.MEDIUM,
            TextStyler.FontType.NORMAL,
            TextStyler.ColorType.WHITE
        )
    }

    /**
     * Builds a gps Location from locationUtility's current coordinates. The !! unwraps throw when
     * latitude or longitude is still null, so a fix must already be known.
     */
    private fun captureLocation() {
        val latitude: Double? = locationUtility.latitude
        val longtitude: Double? = locationUtility.longtitude
        val newLocation = Location("gps")
        newLocation.latitude = latitude!!
        newLocation.longitude = longtitude!!
    }

    /**
     * Uses the API user name unless it is null or empty, and in either of those cases falls back
     * to the stored preference. For example, an API name of "" yields the preference value.
     */
    private fun loadUserName() {
        val name = formbayApplication.formBayAPI
            .userName
            userName = if (name != null) {
                if (name.equals("", ignoreCase = true)) preferencesUtility()
                    .userNameFromPreferences else {
                    name
                }
            } else {
                preferencesUtility().userNameFromPreferences
            }
    }

    /**
     * Copies the launch extras into fields. A missing int becomes 0 (instType becomes -1) and a
     * missing string becomes null. Subclasses can override this to read more extras.
     */
    open fun getIntentValues() {
        val intent = intent
        formId = intent.getIntExtra("form_id", 0)
        subdocumentId = intent.getIntExtra("subdocument_id", 0)
        documnentTypeId = intent.getIntExtra("document_type_id", 0)
        fType = intent.getStringExtra("form_type")
        subName = intent.getStringExtra("sub_name")
        isDesignerOnly = intent.getBooleanExtra("is_designeronly", false)
        // subdocServerId gets the same value as subdocumentId, so serial checks that compare
        // either field see the same id.
        subdocServerId = subdocumentId
        verificationStatus = intent.getIntExtra("verification_status", 0)
        restrictedValue = intent.getIntExtra("is_serial_restricted", 0)
        isCcpCaptured = intent.getBooleanExtra("ccp_captured", false)
        signatureServerIdForCCPRequired = intent.getIntExtra("signature_server_id", 0)
        signatureAssociatedPhotoIdForCCPRequired =
            intent.getIntExtra(
                "associated_photo_id",
                0
            )
        remainingSerials = intent.getIntExtra("required_serial_count", 0)
        requiredSerialCount = remainingSerials
        isRestrictToCaptureDocsAfterJobPackCompleteSuccessfully =
            intent.getBooleanExtra(
                "restrict_to_capture_docs_after_jobpack_complete",
                false
            )
        formStatus = intent.getIntExtra("form_status", 0)
        installationLatitude = intent.getStringExtra("latitude")
        installationLongitude = intent.getStringExtra("longitude")
        isFormCommercial = intent.getBooleanExtra("is_form_commercial", false)
        instDate = intent.getStringExtra("inst_date")
        // instAddress and jobAddress both come from the address extra, so they always hold the
        // same value.
        instAddress = intent.getStringExtra("address")
        subDocumentType = intent.getIntExtra("subdocument_type_id", 0)
        isNavigatedFromRecaptureDocumentActivity =
            intent.getBooleanExtra("isRecapturDocActivity", false)
        jobAddress = intent.getStringExtra("address")
        documentName = intent.getStringExtra("document_type_name")
        instType = intent.getIntExtra("instype", -1)
        stateName = intent.getStringExtra("state_name")
        refType = intent.getIntExtra("formsetreftype", 0)
        company = intent.getStringExtra("company_name")
        npanels = intent.getIntExtra("npanels", 0)
        nInverter = intent.getIntExtra("ninverter", 0)
        clientId = intent.getIntExtra("clinet_id", 0)
        formSetId = intent.getLongArrayExtra("formsetid")
        requiredSubDocTypesToPerformJobPack =
            intent.getStringExtra(
                "required_sub_doc_types_for_serial_verification"
            )
        shouldRestrictToCapture = intent.getBooleanExtra("restricted_to_captured_document", false)
        isveecs = intent.getBooleanExtra("is_veecs", false)
    }

    /**
     * Loads the listed columns of documents rows that match this form, a doc_type_id equal to
     * subdocumentId, and the current user, with the newest created first. The adapter is built
     * over this cursor, and refreshListView requeries it.
     */
    open fun loadCurrentCursor() {
        val columns = arrayOf<String?>(
            "_id",
            "image",
            "thumbnail",
            "created",
            "latitude",
            "longitude",
            "additionalInfo",
            "photo_path",
            "user_name",
            "verified",
            "brand",
            "model",
            "flashdata",
            "attempt",
            "uploaded",
            "ftype",
            "url",
            "docserverid",
            "thumbphoto_path",
            "captured_manually",
            "is_captured_onsite",
            "document_name",
            "gallery_saved"
        )
        val condition = "form_id=? and doc_type_id= ? and user_name=?"
        val conditionValues = arrayOf<String?>(formId.toString(), subdocumentId.toString(), userName)
        cursor = (dBAdapter!!).getCursor(
            "documents",
            columns,
            condition,
            conditionValues,
            null,
            null,
            "created desc", null
        )
    }

    /**
     * On site means within the threshold, inclusive. With requiredDistance 50, a distance of 50.0
     * counts as on site and 50.1 does not. isLocationFound reflects whether locationUtility has a
     * location right now.
     */
    private fun updateSiteDistance() {
        isOnSite = (totalDistance <= requiredDistance)
        isLocationFound = (locationUtility.location != null)
    }

    /**
     * Safe to call when the layout has no rHeader. Every server response and failure calls it.
     */
    private fun hideRefreshLoading() {
        val rHeader = findViewById<LinearLayout>(R.id.rHeader)
        if (rHeader != null) {
            rHeader.visibility = View.GONE
        }
    }

    /**
     * Unlike hideRefreshLoading, this assumes rHeader and its text1 child exist in the current
     * layout.
     */
    fun showRefreshLoading() {
        val rHeader = findViewById<LinearLayout>(R.id.rHeader)
        (rHeader.findViewById<View>(android.R.id.text1) as TextView).text =
            getString(R.string.lbl_refreshing_documents)
        rHeader.visibility = View.VISIBLE
    }

    /**
     * Reruns the query on the existing cursor so that rows inserted, deleted or re-uploaded
     * elsewhere appear, then tells the adapter and list view to redraw. Receivers, onResume,
     * onUpdate and server responses all refresh through here.
     */
    fun refreshListView() {
        if (cursorAdapter != null) {
            cursor!!.requery()
            cursorAdapter!!.notifyDataSetChanged()
            listView.invalidate()
        }
    }

    /**
     * These serial-type checks compare ids from the launch intent. After getIntentValues,
     * subdocServerId and subdocumentId hold the same value.
     */
    fun isPanelSerial(): Boolean {
        return subdocServerId == IS_PANEL_SERIAL
    }

    fun isJobPackComplete(): Boolean {
        return this.verificationStatus == VERIFICATION_STATUS_SUCCESS
    }

    val isBatterySerial: Boolean
        get() = subdocServerId == 1004 || subdocServerId == 1005

    /**
     * Depends on the form type rather than the sub-document id, so it is true for every list
     * opened from an swh form.
     */
    fun isTankSerial(): Boolean {
        return fType.equals("swh", ignoreCase = true)
    }

    fun isBatteryJob(): Boolean {
        return fType.equals("battery", ignoreCase = true)
    }

    fun isInverterSerial(): Boolean {
        return subdocServerId == 1003
    }

    fun isOldPanelSerial(): Boolean {
        return subdocumentId == OLD_SERIAL
    }

    /**
     * True for the edit-only flag or the combined flag. isRestrictedToCaptureExtraSerial also
     * accepts the combined flag, so that one value turns on both restrictions.
     */
    fun isRestrictedToEditVerifiedSerial(): Boolean {
        return if (restrictedValue == RESTRICTED_TO_EDIT_VERIFIED_SERIAL || restrictedValue == RESTRICTED_TO_CAPTURE_EXTRA_SERIAL_AND_EDIT_VERIFIED_SERIAL) {
            true
        } else {
            false
        }
    }

    fun isRestrictedToCaptureExtraSerial(): Boolean {
        return if (restrictedValue == RESTRICTED_TO_CAPTURE_EXTRA_SERIAL || restrictedValue == RESTRICTED_TO_CAPTURE_EXTRA_SERIAL_AND_EDIT_VERIFIED_SERIAL) {
            true
        } else {
            false
        }
    }

    /**
     * The raw is_serial_restricted extra, 0 when absent, which the two restriction checks read.
     */
    private var restrictedValue: Int = 0

    fun isOptimizerSerial(): Boolean {
        return subdocumentId == OPTIMIZER_SERIAL
    }

    /**
     * Only this class can set it, and getIntentValues copies subdocumentId into it.
     */
    var subdocServerId: Int = 0
        private set

    /**
     * As a side effect, stores the current location in currentBestLocation before testing it for
     * null.
     */
    protected fun isLocationNotFound(): Boolean {
        currentBestLocation = locationUtility.location
        return currentBestLocation == null
    }

    /**
     * Requires the CCP buttons to be bound. The electrician signature button is shown for every
     * form type except swh, compared without regard to case.
     */
    fun showCCPLayout() {
        btnCaptureCcp!!.visibility = View.VISIBLE
        btnImportCcp!!.visibility = View.VISIBLE

        if (!fType.equals("swh", ignoreCase = true))
            btnElectricianSignature!!.visibility = View.VISIBLE
    }

    /**
     * Wraps the activity's cursor as it was when the adapter is built, so it must be created after
     * loadCurrentCursor. bindView is overridden without calling super, so it fills every row
     * itself; the column and view-id arrays passed to SimpleCursorAdapter do not draw the rows.
     */
    inner class DocumentCursorAdapter(layout: Int) : SimpleCursorAdapter(
        this@FormDocumentsListActivity,
        layout,
        cursor,
        arrayOf(
            "thumbnail",
            "additionalInfo",
            "url",
            "photo_path"
        ),
        intArrayOf(android.R.id.icon), 0
    ) {
        private val dateFormat: SimpleDateFormat = DateFormats.GetDateTimeFormatSlash()

        private var displayOptions: DisplayImageOptions? = null

        init {
            initDisplayOptions()
        }

        /**
         * Sets up image loader options that cache on disk and in memory and use no_photo for empty
         * URIs. If the builder throws, displayOptions stays null.
         */
        private fun initDisplayOptions() {
            try {
                displayOptions = DisplayImageOptions.Builder().cacheOnDisk(true)
                    .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(false)
                    .showImageForEmptyUri(R.drawable.no_photo)
                    .considerExifParams(false).build()

            } catch (e: java.lang.Exception) {
            }
        }

        @SuppressLint("DefaultLocale", "UseCompatLoadingForDrawables", "Range")
        override fun bindView(view: View, context: Context, cursor: Cursor) {
            // Looks up a row's child views once and caches them in the view's tag, so a recycled
            // row view skips the findViewById calls. The casts assume the row layout uses these
            // ids with these view types.
            val viewHolder = if (view.tag == null) {
                ViewHolder().apply {
                    myImage = view.findViewById(android.R.id.icon) as SelectableRoundedImageView
                    checkIcon = view.findViewById(R.id.check_icon) as ImageView
                    takenOnTextView = view.findViewById(android.R.id.text1) as TextView
                    gpsInfoTextView = view.findViewById(android.R.id.text2) as TextView
                    delete = view.findViewById(android.R.id.icon2) as ImageView
                    uploadingLabel = view.findViewById(R.id.uploading_label) as TextView
                }.also {
                    view.tag = it
                }
            } else {
                view.tag as ViewHolder
            }

            // Extracting data from cursor
            val serverId = cursor.getInt(cursor.getColumnIndex("docserverid"))
            val rowId = cursor.getInt(cursor.getColumnIndex("_id"))
            // uploaded, captured_manually and gallery_saved are stored as ints, where any value
            // above 0 means true.
            val uploaded = cursor.getInt(cursor.getColumnIndex("uploaded")) > 0
            val docUrl = cursor.getString(cursor.getColumnIndex("url"))
            val documentName = cursor.getString(cursor.getColumnIndex("document_name"))
            val docPathFromDatabase = cursor.getString(cursor.getColumnIndex("photo_path"))
            val isManualCapture = cursor.getInt(cursor.getColumnIndex("captured_manually")) > 0
            val isGallerySaved = cursor.getInt(cursor.getColumnIndex("gallery_saved")) > 0
            // A non-null url decides on its own; the name is checked only when url is null. For
            // example, url "a.pdf" gives true; url null with name "r.pdf" gives true; url "x.jpg"
            // with name "x.pdf" gives false.
            val isPdf = docUrl?.contains("pdf") ?: (documentName != null && documentName.contains("pdf"))
            var documentOnDevicePath = docPathFromDatabase

            // A non-PDF with no local path shows a generic image icon. A non-PDF with a path is
            // loaded only if isDocumentMissing reports the file present, and that check also
            // deletes the record when the file is gone.
            if (!isPdf && docPathFromDatabase == null) {
                viewHolder.myImage.setImageResource(R.drawable.image_icon_black)
            } else if (!isPdf) {
                val isDocumentDeleted = isDocumentMissing(docPathFromDatabase,isGallerySaved)
                if (!isDocumentDeleted) {

                    try {
                        val imgUri : Uri = Uri.parse(docPathFromDatabase)
                        viewHolder.myImage.setImageURI(imgUri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                if (docPathFromDatabase != null) {
                    // On Android 10 and later, a gallery-saved PDF path is a content URI, so it is
                    // checked through MediaStore and opened with the content resolver. Every other
                    // PDF path is a plain file that loadPdfPage opens. In both cases, use closes
                    // the descriptor after rendering.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (isGallerySaved) {
                            // Handle showing thumbnail for PDF saved in MediaStore
                            val uri = Uri.parse(docPathFromDatabase)
                            // Check if file exists in MediaStore before opening it
                            val fileExists = isFileInMediaStore(docPathFromDatabase)
                            if (fileExists) {

                                val fileDescriptor = contentResolver.openFileDescriptor(uri, "r")
                                fileDescriptor?.use {
                                    setBitmapFromFileDescriptor(
                                        it,
                                        viewHolder.myImage
                                    )
                                }
                            }
                        } else {
                            // Handle showing thumbnail for PDF saved in local directory
                            loadPdfPage(docPathFromDatabase, viewHolder)
                        }
                    } else {
                        loadPdfPage(docPathFromDatabase, viewHolder)
                    }
                } else {
                    // A PDF with no local path yet gets a placeholder icon instead of a preview.
                    viewHolder.myImage.setImageResource(R.drawable.pdf_icon_black)
                }
                // The check icon is hidden for every PDF row, whether or not a preview was drawn.
                viewHolder.checkIcon.visibility = View.GONE
            }


            val timestamp = cursor.getLong(cursor.getColumnIndex("created"))
            // created is stored in seconds and Date needs milliseconds. For example, 1000 becomes
            // 1,000,000 ms.
            val date = Date(timestamp * 1000)
            Log.v(TAG, "textview date" + cursor.getString(cursor.getColumnIndex("created")))
            val title = documentName ?: "No Name"
            // Attachment rows show the name and date on two lines. Other rows label manual
            // captures "Uploaded on" and camera captures "Taken on", with the same date format.
            if (subdocServerId == ATTACHMENT) {
                @SuppressLint("DefaultLocale")
                var dateTime = dateFormat.format(date).uppercase(Locale.getDefault())

                // Combine title and timestamp in the same textView
                viewHolder.takenOnTextView.text = "$title\n$dateTime"
            }else{
                if (isManualCapture) {
                    @SuppressLint("DefaultLocale")
                    var uploadedOnDate = dateFormat.format(date).uppercase(Locale.getDefault())
                    viewHolder.takenOnTextView.text = String.format("Uploaded on: %s", uploadedOnDate)
                } else {
                    @SuppressLint("DefaultLocale")
                    var capturedOnDate = dateFormat.format(date).uppercase(Locale.getDefault())
                    viewHolder.takenOnTextView.text = String.format("Taken on: %s", capturedOnDate)
                }
            }
            val latitude = cursor.getDouble(cursor.getColumnIndex("latitude"))
            val longitude = cursor.getDouble(cursor.getColumnIndex("longitude"))

            // A coordinate pair of exactly 0.0, 0.0 is treated as no fix. Otherwise six decimals
            // are shown, so 1.5 prints as 1.500000.
            if (latitude == 0.0 && longitude == 0.0) {
                viewHolder.gpsInfoTextView.text = getString(R.string.lbl_unable_get_location)
            } else {
                viewHolder.gpsInfoTextView.text = String.format("GPS: %.6f, %.6f", latitude, longitude)
            }



            // A row with no server id that is not flagged as uploaded is still pending. If its
            // local file is gone it is labelled missing in red; otherwise it is labelled uploading
            // with a fade-in. A row with a server id or the uploaded flag gets the green upload
            // label and a fade-out.
            if (serverId <= 0 && !uploaded) {
                if (isDocumentMissing(docPathFromDatabase,isGallerySaved)) {
                    viewHolder.myImage.setImageResource(R.drawable.image_icon_black)
                    viewHolder.uploadingLabel.text = getString(R.string.lbl_missing)
                    viewHolder.uploadingLabel.setTextColor(ContextCompat.getColor(this@FormDocumentsListActivity, R.color.red))
                } else if (isDocumentMissing(documentOnDevicePath,isGallerySaved)) {

                    viewHolder.myImage.setImageResource(R.drawable.image_icon_black)
                    viewHolder.uploadingLabel.text = getString(R.string.lbl_missing)
                    viewHolder.uploadingLabel.setTextColor(ContextCompat.getColor(this@FormDocumentsListActivity, R.color.red))
                } else {
                    viewHolder.uploadingLabel.text = getString(R.string.lbl_uploading)
                    formbayApplication.animationHelper.Apply_Animation(viewHolder.myImage, AnimationPlayer.AnimationType.FADE_IN)
                }
            } else {
                viewHolder.uploadingLabel.text = getString(R.string.lbl_upload)
                viewHolder.uploadingLabel.setTextColor(ContextCompat.getColor(this@FormDocumentsListActivity, R.color.Font_Green))
                formbayApplication.animationHelper.Apply_Animation(viewHolder.myImage, AnimationPlayer.AnimationType.FADE_OUT)
            }

            // For document type 13, the additionalInfo text replaces the date line (or the line is
            // hidden when that text is null), and the check and delete icons are hidden.
            if (documnentTypeId == 13) {
                val additionInfo = cursor.getString(cursor.getColumnIndex("additionalInfo"))
                if (additionInfo != null) {
                    viewHolder.takenOnTextView.text = additionInfo
                    viewHolder.takenOnTextView.visibility = View.VISIBLE
                    formbayApplication.fontHelper.applyFont(viewHolder.takenOnTextView, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD)
                } else {
                    viewHolder.takenOnTextView.visibility = View.GONE
                }
                viewHolder.checkIcon.visibility = View.GONE
                viewHolder.delete.visibility = View.GONE
            } else {
                // Delete is offered only once the document has a server id. The tag carries the
                // row _id that onDeleteClick reads.
                if (serverId > 0) {
                    viewHolder.delete.visibility = View.VISIBLE
                } else {
                    viewHolder.delete.visibility = View.GONE
                }
                viewHolder.delete.tag = rowId
            }

            // Checked last so that, for designers, it overrides the delete visibility set above.
            if (shouldRestrictDesignerToCaptureDocuments(isDesignerOnly)) {
                viewHolder.delete.visibility = View.GONE
            }
        }

    }

    /**
     * Does nothing when the file does not exist. use closes the descriptor after
     * setBitmapFromFileDescriptor returns.
     */
    private fun loadPdfPage(docPath: String, viewHolder: ViewHolder) {
        val file = File(docPath)
        if (file.exists()) {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fileDescriptor ->
                setBitmapFromFileDescriptor(fileDescriptor, viewHolder.myImage)
            }
        }
    }

    /**
     * Resolves a content URI to its _data file path and checks that the file exists. It returns
     * false when the query returns nothing or no row, and it closes the cursor on both paths.
     */
    private fun isFileInMediaStore(docPath: String): Boolean {
        val uri = Uri.parse(docPath)
        val cursor = applicationContext.contentResolver.query(uri, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex("_data")
            val filePath = cursor.getString(columnIndex)
            val file = File(filePath)
            val exists = file.exists()
            cursor.close()
            return exists
        }
        cursor?.close()
        return false
    }


    /**
     * All fields are set in bindView's first-time branch before any use, so reading them from a
     * cached tag is safe.
     */
    private inner class ViewHolder {
        lateinit var myImage: SelectableRoundedImageView
        lateinit var checkIcon: ImageView
        lateinit var takenOnTextView: TextView
        lateinit var gpsInfoTextView: TextView
        lateinit var delete: ImageView
        lateinit var uploadingLabel: TextView
    }

    /**
     * Renders only page 0, at the page's own size, into an ARGB_8888 bitmap. For example, a
     * 612×792 page gives a bitmap of about 1.9 MB. On an exception, the page is closed if it was
     * opened and the error is logged. The renderer is closed in finally either way.
     */
    fun setBitmapFromFileDescriptor(parcelFileDescriptor: ParcelFileDescriptor, myImage: SelectableRoundedImageView) {
            var pdfRenderer: PdfRenderer? = null
            var currentPage: PdfRenderer.Page? = null
            try {
                pdfRenderer = PdfRenderer(parcelFileDescriptor)
                currentPage = pdfRenderer.openPage(0)

                // Create a bitmap to render the page
                val bitmap = Bitmap.createBitmap(
                    currentPage!!.width,
                    currentPage!!.height,
                    Bitmap.Config.ARGB_8888
                )

                // Render the page to the bitmap
                currentPage!!.render(
                    bitmap,
                    null,
                    null,
                    PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                )


                // Close the current page and set the bitmap to the ImageView
                currentPage!!.close()
                myImage.setImageBitmap(bitmap)

            } catch (e: Exception) {
                currentPage?.close()
                e.printStackTrace()
            } finally {
                pdfRenderer?.close()
            }
        }




    /**
     * Registers four local receivers. unregisterReceivers force-unwraps the same fields, so it
     * must only run after this, which the onResume and onPause pairing guarantees.
     */
    private fun registerReceivers() {
        // A fresh instance replaces the field's initial one, so unregisterReceivers removes
        // exactly the instance registered here.
        uploadReceiver = UploadProgressReceiver()
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(
                uploadReceiver,
                IntentFilter("upload_document_high_priority_progress")
            )

        docUpReceiver = DocUploadReceiver()

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(docUpReceiver!!, IntentFilter(DOCUMENT_UPLOAD_COMPLETE_NOTIFICATION))

        docUploadFailedReceiver = DocUploadFailedReceiver()

        LocalBroadcastManager.getInstance(this).registerReceiver(docUploadFailedReceiver!!, IntentFilter(DOCUMENT_UPLOAD_ERROR))

        receiver = ImgBroadcastReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver!!,
            IntentFilter("img_broadcast")
        )
    }

    /**
     * Also stops any DocumentDownloader download, so downloads do not continue while the screen is
     * paused.
     */
    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(docUpReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(docUploadFailedReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        DocumentDownloader.stopDownload()
    }

    private var docUpReceiver: DocUploadReceiver? = null
    private var docUploadFailedReceiver: DocUploadFailedReceiver? = null

    /**
     * Any upload error broadcast leaves this screen, whichever form it concerns.
     */
    private inner class DocUploadFailedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            moveToFormsListActivity()
        }
    }

    /**
     * Refreshes only for this form. A broadcast without form_id reads as 0, so it matches only
     * when formId is 0.
     */
    private inner class DocUploadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fid = intent.getIntExtra("form_id", 0)
            if (fid == formId) {
                documentUploadRefresh()
            }
        }
    }

    private inner class ImgBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(arg0: Context, intent: Intent) {
            refreshListView()
        }
    }

    /**
     * Pending uploads and the background document request start before the receivers are
     * registered.
     */
    override fun onResume() {
        super.onResume()
        uploadPendingDocuments()
        sendBackgroundDocRequest()
        registerReceivers()
        addSystemFlags()
        refreshListView()
        // A second refresh is posted to the main looper, so it runs after the current resume work
        // has finished.
        Handler(Looper.getMainLooper()).post { refreshListViewLater(this@FormDocumentsListActivity) }
        // Location monitoring stopped in onPause starts again.
        startLocationServices()
    }

    private fun refreshListViewLater(activity: FormDocumentsListActivity) {
        activity.refreshListView()
    }

    /**
     * Asks the API to upload this form's pending documents of the current form type.
     */
    private fun uploadPendingDocuments() {
        FormBayApi.getInstance().uploadDocuments(
            this,
            formId,
            0L,
            fType,
            false
        )
    }

    /**
     * Receivers are removed and location updates stop while the screen is not visible; onResume
     * restores both.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceivers()
        stopLocationServices()
    }

    /**
     * When the connection returns, pending uploads are retried.
     */
    override fun onConnectionFound() {
        super.onConnectionFound()
        uploadPendingDocuments()
    }

    /**
     * Open hook called by the upload receivers; subclasses can do more than a refresh.
     */
    open fun documentUploadRefresh() {
        refreshListView()
    }

    override fun onError(response: Response<*>?, eventID: Long) {
        super.onError(response, eventID)
        handleRequestFailure(eventID)
    }

    override fun onFailure(t: Throwable?, eventID: Long) {
        super.onFailure(t, eventID)
        handleRequestFailure(eventID)
    }

    /**
     * For a failed event 138, isOnSite is recomputed from the last distance and the site is marked
     * as not server-verified. For every event id, the loading header and the dialog are hidden.
     */
    private fun handleRequestFailure(eventID: Long) {
        if (eventID == 138L) {
            updateSiteDistance()
            isVerifiedSiteFromServer = false
        }
        hideRefreshLoading()
        hideDialog()
    }

    /**
     * Read from the document_type_id extra. bindView compares it to 13 to switch the row style.
     */
    @JvmField
    var documnentTypeId: Int = 0

    override fun onSuccess(response: Response<*>?, eventID: Long) {
        super.onSuccess(response, eventID)
        handleServerResponse(eventID, response)
    }

    override fun onUpdate(eventID: Long) {
        super.onUpdate(eventID)
        refreshListView()
    }

    /**
     * Commercial forms allow 100 and others 50. For example, a distance of 75 is on site for a
     * commercial form and off site otherwise.
     */
    override fun onSiteVerified(totalDistance: Double) {
        super.onSiteVerified(totalDistance)
        this.totalDistance = totalDistance
        if (isFormCommercial) {
            requiredDistance = 100.0
        } else {
            requiredDistance = 50.0
        }
        updateSiteDistance()
    }

    /**
     * Event 135 is the delete response: it refreshes the list and hides the progress dialog. Event
     * 138 carries a VerifyOnsiteLocation body, so a null response or a different body type throws
     * there.
     */
    private fun handleServerResponse(eventID: Long, response: Response<*>?) {
        if (eventID == 135L) {
            refreshListView()
            hideDialog()
        } else if (eventID == 138L) {
            isLocationFound = true
            val verifyLocation = response!!.body() as VerifyOnsiteLocation
            isVerifiedSiteFromServer = verifyLocation.isResponseStatus
            val maxDistance = verifyLocation.maxDistanceBetweenLocation
            // A server-verified site counts as on site whatever the distance. Otherwise the
            // distance is recomputed, but isOnSite is then forced to false.
            if (isVerifiedSiteFromServer) {
                isOnSite = true
            } else {
                updateSiteDistance()
                isOnSite = false
            }
            captureLocation()
        }
        // Every event id ends by hiding the loading header and notification bubble and refreshing
        // the list.
        hideRefreshLoading()
        hideNotificationBubble()
        refreshListView()
    }

    /**
     * Sends the server delete under event 135, whose success triggers a list refresh and hides the
     * dialog.
     */
    fun deleteDocument(i: Int) {
        FormBayApi.getInstance().DeleteDocument(this, 135L, i)
    }

    /**
     * When offline, only a toast is shown and deleteId is left as it was. The view's tag must be
     * the Int row id that bindView stored.
     */
    override fun onDeleteClick(v: View?) {
        if (!isNetworkAvailable) {
            showNoInternetToastMessage()
            return
        }
        deleteId = v!!.tag as Int
        dialogUtility().fbDialogAlert(this, "Delete Document", "Are you sure you want to delete ?")
    }

    /**
     * Shared by the permission prompt and the delete confirmation. When shouldOpenAppSetting is
     * set, the settings screen opens and no delete is sent.
     */
    override fun dialogYes() {
        Log.v(TAG, "onDeleteClick")
        if (shouldOpenAppSetting) {
            showAppPermissionSettingScreen()
            shouldOpenAppSetting = false
            dialogNo()
            return
        }
        // Closes the confirmation, shows the progress dialog, then sends the delete. The progress
        // dialog stays up until the event 135 response or failure hides it.
        if (deleteId != -1) {
            dialogNo()
            dialogUtility().showFbDialog(this)
            deleteDocument(deleteId)
        }
        refreshListView()
    }

    /**
     * Serialized on the adapter object so that other code locking the same adapter does not write
     * at the same time. userName must be non-null, or the !! throws.
     */
    fun deleteLocalCapturedDocument() {
        synchronized(dBAdapter!!) {
            val db = dBAdapter!!.db
            val whClause = "_id=? and user_name= ?"
            val selectionArgs = arrayOf(deleteId.toString() + "", userName!!)
            db.delete("documents", whClause, selectionArgs)
        }
    }

    /**
     * True when at least one documents row exists for this form and user with doc_type_id equal to
     * i. dBAdapter must be set, because the null query result is force-unwrapped.
     */
    @SuppressLint("Range")
    fun isDocumentExist(i: Int): Boolean {
        var documentExists = false
        val dBAdapter = dBAdapter
        val query: Cursor? = dBAdapter?.getCursor(
            "documents",
            null,
            "form_id=? and doc_type_id= ? and user_name=?",
            arrayOf(formId.toString(), i.toString(), userName),
            null,
            null,
            null,
            null
        )
        if (query!!.moveToFirst()) {
            documentExists = true
        }
        query.close()
        return documentExists
    }

    /**
     * getItem returns the adapter's cursor moved to row i, so the column reads below refer to that
     * row.
     */
    @SuppressLint("Range")
    fun movetoDisplay(i: Int, adapter: ListAdapter) {
        val item = adapter.getItem(i) ?: return
        val cursor = item as Cursor
        val path = cursor.getString(cursor.getColumnIndex("photo_path"))
        val serveridfile = cursor.getInt(cursor.getColumnIndex("docserverid"))
        val docname = cursor.getString(cursor.getColumnIndex("document_name"))
        val isGallerySaved = cursor.getInt(cursor.getColumnIndex("gallery_saved")) > 0

        // If the local file is gone, nothing opens, and isDocumentMissing has already deleted the
        // record.
        if (path != null &&  isDocumentMissing(path,isGallerySaved)) {
            return
        }
        // A PDF is detected from either the path or the name. A PDF with a path opens in
        // PreDocsHelperActivity with URI grants; a PDF without a path does nothing.
        if ((path != null &&  path.contains("pdf")) || (docname!=null && docname.contains("pdf"))) {
            if (path != null) {
                val intent = Intent(this, PreDocsHelperActivity::class.java)
                intent.putExtra("pre_url", path)
                intent.putExtra("gallery_saved", isGallerySaved)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.putExtra("sub_name", subName)
                startActivity(intent)
            }
        } else if (path == null) {
            Toast.makeText(
                this, DOCUMENT_DOWNLOAD_ERROR,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val intent = Intent(this@FormDocumentsListActivity,
                FormPhotoDisplayActivity::class.java)
            intent.putExtra(PHOTO_DISPLAY, cursor.getString(cursor
                .getColumnIndex("photo_path")))
            intent.putExtra(PHOTO_URL, cursor.getString(cursor
                .getColumnIndex("url")))
            intent.putExtra(PHOTO_TYPE, cursor.getString(cursor
                .getColumnIndex("ftype")))
            intent.putExtra("form_id", this.formId)
            intent.putExtra("form_type", this.fType)
            intent.putExtra("subdocument_id", this.subdocumentId)
            intent.putExtra("extra_doc_server_id", serveridfile)
            intent.putExtra("Position", i)
            // address and inst_date are put twice further down. The later puts overwrite these,
            // and both address fields hold the same extra anyway.
            intent.putExtra("inst_date", this.instDate)
            intent.putExtra("address", this.instAddress)
            intent.putExtra("subdocument_type_id", this.subDocumentType)
            intent.putExtra("is_designeronly", this.isDesignerOnly)
            intent.putExtra("restrict_to_capture_docs_after_jobpack_complete",
                this.isRestrictToCaptureDocsAfterJobPackCompleteSuccessfully)
            intent.putExtra("isJobComplete", isDataPackJobComplete())
            // Falls back to "Capture Panel Serial" when no sub_name was passed in.
            if (subName != null) {
                intent.putExtra("sub_name", subName)
            } else {
                intent.putExtra("sub_name", "Capture Panel Serial")
            }
            intent.putExtra("address", jobAddress)
            intent.putExtra("inst_date", instDate)
            intent.putExtra("document_type_id", documnentTypeId)
            startActivity(intent)
        }
    }

    /**
     * Returns true and deletes the local record through deleteDocument(docPath, userName) when
     * checkDocumentExistInDeviceStorage reports the file absent. Calling it therefore changes the
     * database, and bindView calls it while drawing rows.
     */
    fun isDocumentMissing(docPath: String?, isDocumentSavedInGallery: Boolean): Boolean {
        try {
            val documentExist = checkDocumentExistInDeviceStorage(docPath, isDocumentSavedInGallery)
            if (!documentExist) {
                deleteDocument(docPath, userName)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deleteDocument(docPath, userName)
        }
        return false
    }

    fun serialAlert(s: String?) {
        dialogUtility().fbDialogAlert(this, "Delete Serial", "Are you sure you want to delete ", s)
    }

    /**
     * Sets the text of the empty-list view and attaches it, so the list shows that text when the
     * cursor has no rows.
     */
    fun setEmptyListAlert(txt: String?) {
        displayEmptyListAlert().text = txt
        listView.emptyView = displayEmptyListAlert()
    }

    /**
     * Sends the sub-document fetch under event 158 and shows the loading header, which stays until
     * a response or failure hides it.
     */
    private fun requestSubDocuments() {
        FormBayApi.getInstance().fetchSubDocuments(this, 158, formId, fType)
        showRefreshLoading()
    }

    /**
     * When offline, returns without calling super, so the base refresh also does not run.
     */
    override fun refreshData() {
        if (!isNetworkAvailable) {
            return
        }
        requestSubDocuments()
        super.refreshData()
    }

    /**
     * Works depth first: it clears each background's drawable callback so the drawable no longer
     * points back at its view, then removes the children once all of them have been visited.
     */
    private fun releaseViewTree(v: View) {
        val bg = v.background
        if (bg != null) bg.callback = null
        if (v is ViewGroup) {
            val count = v.childCount
            for (i in 0 until count) {
                val child = v.getChildAt(i)
                releaseViewTree(child)
            }
            v.removeAllViews()
        }
    }

    /**
     * Runs releaseViewTree on a freshly inflated row layout, then asks for garbage collection and
     * stops location updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        val rootView = layoutInflater.inflate(R.layout.document_list_item, null, false)
        releaseViewTree(rootView as ViewGroup)
        System.gc()
        stopLocationServices()
    }

    /**
     * Sends the background document request under event 173, and only when a network is available.
     */
    private fun sendBackgroundDocRequest() {
        if (!isNetworkAvailable) {
            return
        }
        FormBayApi.getInstance().FormBackgroundDocRequest(this, 173, formId, fType, subdocumentId)
    }

    override fun onAlertActive() {
    }

    override fun onPositiveButtonClick() {
    }

    /**
     * The negative button of a FormbayAlert opens the app permission settings screen.
     */
    override fun onNegativeButtonClick() {
        showAppPermissionSettingScreen()
    }

    /**
     * Copies the current fix into the document as strings. Any exception, such as a null latitude
     * hitting !!, makes all four values empty strings instead.
     */
    fun setLocationToDocument(document: Document) {
        try {
            var latitude: String
            var longitude: String
            var altitude: String
            var accuracy: String
            val locationUtility: LocationUtility = locationUtility
            latitude = locationUtility.latitude!!.toString()
            longitude = locationUtility.longtitude!!.toString()
            altitude = locationUtility.altitude.toString() + ""
            val dAccuracy: Double = locationUtility.accuracy
            accuracy =
                if (dAccuracy >= 255.0) {
                    254.0.toString()
                } else dAccuracy.toString()
            document.latitude = latitude
            document.longitude = longitude
            document.altitude = altitude
            document.accuracy = accuracy
        } catch (ex: Exception) {
            document.latitude = ""
            document.longitude = ""
            document.altitude = ""
            document.accuracy = ""
        }
    }

    /**
     * Builds the location permission dialog only for id alertDialog (1). Its neutral button opens
     * the system location settings, and every other id returns null.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateDialog(i: Int): Dialog? {
        if (i == alertDialog) {
            return AlertDialog
                .Builder(this)
                .setTitle("Unable to find your location")
                .setMessage(
                    "Formbay requires your accurate location information \n Please enable location services Permission."
                )
                .setNeutralButton(
                    "Enable Permission",
                    DialogInterface.OnClickListener { dialog, id ->
                        startActivity(
                            Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS
                            )
                        )
                    })
                .setNegativeButton("Cancel", null)
                .create()
        }
        return null
    }

    /**
     * Refreshes only when the broadcast carries a message extra.
     */
    protected inner class UploadProgressReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val msg = intent.getStringExtra("message")
            if (msg != null) {
                documentUploadRefresh()
            }
        }
    }

    /**
     * The registered instance is replaced in registerReceivers.
     */
    protected var uploadReceiver: UploadProgressReceiver = UploadProgressReceiver()


    /**
     * The int codes compared here and in subclasses. ATTACHMENT changes the row title format in
     * bindView.
     */
    companion object {
        const val INVERTER_INSTALLED: Int = 555
        const val SWITCH_BOARD_OPENED: Int = 777
        const val PHOTO_OF_INVOICE: Int = 999
        const val BATTERY: Int = 900
        const val FRONT_OF_HOUSE: Int = 888
        const val PANEL_INSTALLED_ON_ROOF: Int = 444
        const val PANEL_INSTALLED_ON_SWH: Int = 445
        const val SWH_TANK: Int = 778
        const val PHOTO_OF_SIGNED_CERTIFICATE_OF_COMPLIANCE: Int = 333
        const val CERTIFICATE_OF_COMPLIANCE_ELECTRICIAL_WORK: Int = 334
        const val CERTIFICATE_OF_TESTING_COMPLIANCE: Int = 335
        const val CERTIFICATE_OF_TESTING_COMPLIANCE_1: Int = 336
        const val CERTIFICATE_OF_ELECTRICAL_SAFTY: Int = 337
        const val ELECTRICAL_SAFETY_CERTIFICATE: Int = 338
        const val ELECTRICAL_SAFETY_OF_COMPLIANCE: Int = 339
        const val ELECTRICAL_SAFETY_CERTIFICATE_1: Int = 340
        const val CERTIFICATE_OF_ELECTRICAL_COMPLIANCE: Int = 341
        const val DC_ISOLTOR: Int = 666
        // Four distinct small ints, 0 to 3, for choosing how a document is added.
        const val IMPORT_PHOTO: Int = 1
        const val OPEN_CAMERA: Int = 0
        const val SCAN_DOCUMENT: Int = 2
        const val UPLOAD_FILES: Int = 3
        const val ATTACHMENT: Int = 1901
        // Actions of the local broadcasts registered in registerReceivers.
        const val DOCUMENT_UPLOAD_COMPLETE_NOTIFICATION = "doc_up"
        const val DOCUMENT_UPLOAD_ERROR = "doc_upload_error"
        // Extra keys that movetoDisplay uses when starting FormPhotoDisplayActivity.
        const val PHOTO_TYPE = "photo_type"
        const val PHOTO_DISPLAY = "photo_display"
        const val PHOTO_URL = "photo_url"
        const val IS_PANEL_SERIAL = 1001
        const val OLD_SERIAL = 1702
        const val OPTIMIZER_SERIAL = 1006
        const val DOCUMENT_DOWNLOAD_ERROR = "Document is not ready. Please try again later."
        const val DOCUMENT_PHOTO_OF_EXISTING_SYSTEM = 17
        private const val SHOULD_RESTRICT_DESIGNER_TO_CAPTURE_DOCUMENTS = true
        private val TAG = FormDocumentsListActivity::class.java.simpleName

        // Because the flag is the constant true, the result always equals isDesigner.
        fun shouldRestrictDesignerToCaptureDocuments(isDesigner: Boolean): Boolean {
            return SHOULD_RESTRICT_DESIGNER_TO_CAPTURE_DOCUMENTS && isDesigner
        }
    }
}
