/*
 * Runs a camera barcode-scanning screen that turns raw reads into validated serials, shows them in
 * a status list and hands accepted ones to a storage helper or, for the FB2 flow, back to the
 * caller as a result list. Camera results arrive in onScanned. They then go either into the
 * manual-entry field (view-only mode), into the FB2 list, or through saveBarcode. saveBarcode
 * checks for duplicates, requires repeated reads, runs the validator and then saves or queues for
 * review. Deletion is two-phase: a row's delete button records its position and ids, and dialogYes
 * performs the delete after confirmation. Scanner choice and toggle settings are read from shared
 * preferences in onCreate and written back on change and on exit.
 */
package com.elnotor.formbay.barcodeScanner

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.formbay.materialdesign.views.ButtonFlat
import com.google.android.material.button.MaterialButton
import com.elnotor.formbay.BarcodeStorageHelper
import com.elnotor.formbay.FormDocumentsListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.BarcodeSettingAdapter
import com.elnotor.formbay.adapters.ReviewAdapter
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.utilties.FormbayAlert
import com.elnotor.formbay.utilties.LocationMonitoringService
import com.elnotor.formbay.utilties.SerialHolderFactory
import com.elnotor.formbay.utilties.setOnSingleClickListener
import app.photo.SerialValidator
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.json.JSONException
import retrofit2.Response

/**
 * Base scanner activity used to read barcodes, save scanned serials
 * and capture serials manually.
 */
open class BaseScannerActivity : FormDocumentsListActivity(), SensorEventListener,
    ReviewAdapter.ReviewItemListner, BarcodeStorageHelper.SetUpscanner, BarcodeSettingAdapter.ActiveScanner,
    SerialHolderFactory.ActionTakenOnSerial, BarcodeSettingAdapter.ToggleButtonStatus, ScanningResultListener,
    View.OnClickListener {
    /**
     * Variables to Manage Scanner Switch Status
     */
    @JvmField
    protected var panelFacingDirection: String? = null
    /**
     * Index of the scanner engine passed to the camera manager; loadScanner maps 0, 1 and 2 to an
     * engine and a scannedBy label, and ignores other values.
     */
    var currentActiveScanner: Int = 0
    /**
     * True when the camera looks for QR codes instead of linear barcodes; flipped by the
     * barcode-type button and persisted by saveActiveScannerTypePreferences.
     */
    private var isFormatQR = false
    /**
     * Black-barcode mode flag, loaded from preferences and changed by setting toggle 3; it is
     * passed to the camera manager at creation and on each toggle.
     */
    @JvmField
    var isBlackSerial = false
    /**
     * The true initializer is overwritten in onCreate, because getActiveScannerTypePreferences
     * reads this flag with a default of false.
     */
    @JvmField
    var isPrefixValidationOn: Boolean = true
    /**
     * Like the prefix flag, this defaults to false once preferences are read, and it is stored as
     * false whenever the verification service is disabled.
     */
    @JvmField
    var isSpvMismatchValidationOn: Boolean = true

    /**
     * Source of orientation events; listening is registered in onResume and unregistered in
     * onPause.
     */
    private var mSensorManager: SensorManager? = null
    @JvmField
    var barcodeStorageHelper: BarcodeStorageHelper? = null
    @JvmField
    var torchLayout: RelativeLayout? = null
    @JvmField
    var scannerContainer: RelativeLayout? = null
    var manualEnteredBarcode: EditText? = null
    private var reviewListView: RecyclerView? = null
    private var toastText: TextView? = null
    private var textFont: Typeface? = null
    private var txtBrandNew: TextView? = null
    private var txtBrand: TextView? = null
    @JvmField
    protected var brandName: String? = null
    @JvmField
    protected var seriesName: String? = null
    private var serialHeaderLayout: RelativeLayout? = null
    /**
     * Rows shown in the scanned-serial list, newest first because addScannedSerial inserts at
     * index 0; the adapter below reads it by position.
     */
    @JvmField
    var serialList: ArrayList<ScannedSerialHolderItems>? = null
    /**
     * Adapter built in setUpSerialList over serialList; callers must notify it after changing the
     * list.
     */
    @JvmField
    var serialAdapter: ArrayAdapter<ScannedSerialHolderItems>? = null
    private var txtSeries: TextView? = null
    @JvmField
    protected var modelName: String? = null
    private var txtModel: TextView? = null
    private var serialHeaderLayoutNew: RelativeLayout? = null
    private var parentLayout: RelativeLayout? = null
    private var cameraManager: CameraManager? = null
    @JvmField
    var siteAlertText: TextView? = null
    @JvmField
    var spvTextAlert: TextView? = null
    @JvmField
    var txtBack: TextView? = null
    @JvmField
    protected var scannedBy: String? = null
    @JvmField
    protected var loggedInUser: String? = null
    @JvmField
    protected var subDocumentId: Int = 0
    /**
     * Read from the "is_capture_for_fb2" extra; when true, reads are collected in fb2SerialList
     * and returned to the caller instead of being stored through barcodeStorageHelper.
     */
    @JvmField
    var isFB2Serial: Boolean = false
    /**
     * Serials accepted in FB2 mode, in scan order; scanSerialForFb2 keeps it free of exact
     * duplicates, and onBackPress returns it as "SCAN_RESULT_LIST".
     */
    private var fb2SerialList: ArrayList<String>? = null
    private var isDuplicateFb2Serial = false
    /**
     * Set by the row delete button from whether the row has a server id; it picks a server delete
     * or a local delete in dialogYes and gates deleteSerial on network access.
     */
    var isDocumentUploaded: Boolean = false
    private var shouldDisplayDuplicateAlert = true
    private var dialog: AlertDialog? = null
    /**
     * Server id of the row last chosen for deletion, copied from the database lookup in the list
     * adapter.
     */
    var serverId: Int = 0
    /**
     * Position in serialList of the row to drop on the next invalidateViews; -1 means no row, and
     * RescanSerial sets 0 to drop the newest row.
     */
    var readyToDeleteSerialPosition: Int = 0

    /**
     * Keys and labels shared with the caller intent, shared preferences and the storage helper;
     * string values must match on both sides of each intent.
     */
    companion object {
        /**
         * Scanner Types
         */
        const val ZXING_SCANNER: String = "Scanner1"
        /**
         * The three scanner labels are stored in scannedBy by loadScanner and sent with each saved
         * scan under SCANNED_BY.
         */
        const val Material_SCANNER: String = "Scanner2"
        const val Firebase_SCANNER: String = "Scanner3"

        /**
         * Shared Preferences Constants
         */
        const val SCANNER_PREFERENCES: String = "scanner_preferences"
        /**
         * The stored value is the integer index of currentActiveScanner, not a boolean.
         */
        const val ACTIVE_SCANNER: String = "is_active_scanner_secondary"
        const val IS_ACTIVE_SCANNER_TYPE_QR: String = "is_active_scanner_type_qr"
        const val SERIAL_SPV_STATUS: String = "show_spv_status"

        //below flag used for specify serial prefix mismatch validation
        const val SERIAL_PREFIX_VALIDATION: String = "serial_prefix_validation"
        const val BLACK_BARCODE: String = "black_barcode"

        /**
         * Intent Main constants
         */
        const val REQUIRED_SERIALS_COUNT: String = "required_serial_count"
        const val CAPTURED_SERIALS_COUNT: String = "capture_serial_count"
        const val BRAND: String = "brand"
        const val SERIES: String = "series"
        const val MODEL: String = "model"
        const val FORM_ID: String = "form_id"
        const val SUBDOCUMENT_ID: String = "subdocument_id"
        const val SUBDOCUMENT_TYPE_ID: String = "subdocument_type_id"
        const val SUBDOCUMENT_NAME: String = "sub_doc_name"
        const val EXTRA_FORM_SUBDOCUMENT_NAME: String = "surname"
        const val FORM_TYPE: String = "form_type"
        const val USERNAME: String = "username"
        const val IS_SERIAL_VERIFICATION_SERVICE_ENABLED: String = "is_serial_verification_enabled"
        const val SERIALCOUNT_FOR_SERIALVERIFICATION: String = "serial_count"
        const val IS_INVERTER_SERIAL: String = "inverter_serial"
        const val IS_CAPTURED_MANUALLY: String = "is_captured_manually"
        const val IS_FORM_COMMERCIAL: String = "is_form_commercial"
        const val INSTALLATION_LATITUDE: String = "installation_latiude"
        const val INSTALLATION_LONGITUDE: String = "installation_longitude"
        const val PANEL_FACING_DIRECTION: String = "panel_facing_direction"

        /**
         * Scanned By Constants
         */
        const val SCANNED_BY: String = "scanned_by"
        const val EXIF_ORIENTATION: String = "orientation"

        const val SERIAL_PATTERN_MISMATCH: String = "serial_pattern_mismatch"
        const val IS_OLD_SERIAL: String = "is_old_serial"

        const val IS_CAPTURED_ONSITE: String = "is_captured_onsite"
        const val IS_REVIEW_ENABLED: String = "review_enabled"
        /**
         * Has the same value as the literal 10 that checkStack uses as its age limit in whole
         * seconds.
         */
        const val MAX_DELAY_IN_SECONDS: Int = 10

        /**
         * Serial pattern constants
         */
        const val PANEL_REGEX: String = "^[/a-zA-Z0-9-_]+$"
        /**
         * Each pattern matches a whole string of one or more characters from a fixed set of
         * letters, digits and separators; the inverter pattern also admits dot and space.
         */
        const val INVERTER_REGEX: String = "^[/a-zA-Z0-9-_. ]+$"
        const val SWH_TANK_REGEX: String = "^[/a-zA-Z0-9-_]+$"
    }


    /**
     * Read from the launching intent; when false, saveActiveScannerPreferences and
     * saveActiveScannerTypePreferences always store the SPV toggle as off.
     */
    @JvmField
    var isSerialVerificationServiceEnabled: Boolean = false
    @JvmField
    protected var isRequiredSerialCapturedForSerialVerification: Boolean = false
    @JvmField
    protected var isCapturedManually: Boolean = false
    @JvmField
    protected var formType: String? = null
    /**
     * Intent built by saveManualCapturedSerial for the current manual capture; saveScannedBarcode
     * dereferences it in the save path, so it must be set before that call.
     */
    protected var intentData: Intent? = null

    @JvmField
    protected var isReviewEnabled: Boolean = false

    /**
     * Setup order matters: intent values must be read before the validator is built, because
     * loadSerialUtility copies subDocumentId, formType and formId from them. The scanner
     * preferences are loaded after that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeping the screen on stops the display sleeping while the camera waits for a barcode; a
        // failure here is only logged.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (error: Exception) {
            error.printStackTrace()
        }
        // Fills subDocumentId, formType and the location fields that initializeControls and
        // loadSerialUtility read next.
        getIntentValues()
        initializeControls()
        textFont = Typeface.createFromAsset(assets, "fonts/Neue Haas Grotesk Display Regular.otf")
        checkGpsEnabled()
        loadInstances()
        getActiveScannerTypePreferences()
        handleCameraOrientation()
    }

    /**
     * Starts a fresh FB2 list and a new validator; both are built per activity instance.
     */
    private fun loadInstances() {
        fb2SerialList = ArrayList()
        loadSerialUtility()
    }

    /**
     * Passes the validator its settings as intent extras: inverter flag, sub-document id, form
     * type, user name and form id. dBAdapter must already be non-null or the !! throws.
     */
    private fun loadSerialUtility() {
        val intent: Intent = Intent()
        intent.putExtra(IS_INVERTER_SERIAL, this.isInverterSerial())
        intent.putExtra(SUBDOCUMENT_ID, subDocumentId)
        intent.putExtra(FORM_TYPE, formType)
        intent.putExtra(USERNAME, this.userName)
        intent.putExtra(FORM_ID, formId)
        serialUtility = SerialValidator(this, dBAdapter!!, intent)
    }

    private fun resetSerialUtility() {
        serialUtility = null
    }

    /**
     * Grabs the sensor manager for the compass heading and gives the location helper the
     * installation coordinates read from the intent.
     */
    private fun initializeControls() {
        val sensorManager = getSystemService(SENSOR_SERVICE)
        mSensorManager = sensorManager as SensorManager
        locationUtility.setInstallationAddressLocation(
            this.installationLatitude,
            this.installationLongitude
        )
    }

    /**
     * The manual-capture toggle requires a known location: without one it shows an alert and
     * starts location monitoring instead of switching modes.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_scan_manually -> if (locationUtility.getLocation() == null) {
                FormbayAlert.instance.showAlert(
                    this, "Location could not be established",
                    "GPS data could not be retrieved. Please Enable locations services and try again."
                )
                locationUtility.monitorLocation(this)
            } else {
                setupManualScannerLayout()
            }

            // The capture button is disabled right after a picture is requested and is enabled
            // again by startScanning or by a confirmed manual entry.
            R.id.captured_serial_btn -> {
                takePicture()
                btnCapturedManualEnteredBarcode!!.isEnabled = false
            }

            else -> {}
        }
    }

    /**
     * Exceptions from takePictureManually are caught here and the click then has no effect.
     */
    private fun takePicture() {
        try {
            takePictureManually()
        } catch (error: Exception) {
        }
    }

    /**
     * Used by the settings panel to lock the mode-change buttons while the panel is open.
     */
    private fun setViewState(isEnabled: Boolean) {
        if (isEnabled) {
            btnManualCaptured?.isEnabled = true
            btnChangeBarcodeType?.isEnabled = true
        } else {

            btnManualCaptured?.isEnabled = false
            btnChangeBarcodeType?.isEnabled = false
        }
    }


    /**
     * Shows the black-barcode icon when the argument is true; onToggleSettingChanged passes the
     * black-serial status here.
     */
    fun blackBarcodeIconVisibility(isFormatQR: Boolean) {
        if (isFormatQR) {

            blackBarcodeIcon?.visibility = View.VISIBLE
        } else {
            blackBarcodeIcon?.visibility = View.GONE
        }
    }

    /**
     * Every key falls back to 0 or false, so a first run starts on scanner 0 with linear format
     * and all validation toggles off.
     */
    private fun getActiveScannerTypePreferences() {
        val sharedPreferences =
            getSharedPreferences(SCANNER_PREFERENCES, MODE_PRIVATE)
        currentActiveScanner = sharedPreferences.getInt(
            ACTIVE_SCANNER,
            0
        )
        isFormatQR = sharedPreferences.getBoolean(IS_ACTIVE_SCANNER_TYPE_QR, false)
        isSpvMismatchValidationOn = sharedPreferences.getBoolean(SERIAL_SPV_STATUS, false)
        isPrefixValidationOn = sharedPreferences.getBoolean(SERIAL_PATTERN_MISMATCH, false)
        isBlackSerial = sharedPreferences.getBoolean(BLACK_BARCODE, false)
    }

    /**
     * Persists the scanner index and the toggles; the SPV toggle is forced to false when the
     * verification service is off, so a later load reads it as off.
     */
    open fun saveActiveScannerPreferences() {
        val sharedPreferences =
            getSharedPreferences(SCANNER_PREFERENCES, MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt(ACTIVE_SCANNER, this.currentActiveScanner)
        if (!this.isSerialVerificationServiceEnabled) {
            editor.putBoolean(SERIAL_SPV_STATUS, false)
        } else {
            editor.putBoolean(SERIAL_SPV_STATUS, isSpvMismatchValidationOn)
        }
        editor.putBoolean(SERIAL_PATTERN_MISMATCH, isPrefixValidationOn)
        editor.putBoolean(BLACK_BARCODE, isBlackSerial)
        editor.apply()
    }

    /**
     * Same SPV and prefix rules as saveActiveScannerPreferences, but it records the QR/linear
     * format instead of the scanner index and black-serial flag.
     */
    open fun saveActiveScannerTypePreferences(isFormatQR: Boolean) {
        val sharedPreferences =
            getSharedPreferences(SCANNER_PREFERENCES, MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(IS_ACTIVE_SCANNER_TYPE_QR, isFormatQR)
        if (!this.isSerialVerificationServiceEnabled) {
            editor.putBoolean(SERIAL_SPV_STATUS, false)
        } else {
            editor.putBoolean(SERIAL_SPV_STATUS, isSpvMismatchValidationOn)
        }
        editor.putBoolean(SERIAL_PATTERN_MISMATCH, isPrefixValidationOn)
        editor.apply()
    }

    /**
     * The format is saved before switching, so the next launch reopens in the same format. An
     * out-of-range index leaves both the camera and scannedBy unchanged.
     */
    protected open fun loadScanner() {
        saveActiveScannerTypePreferences(isFormatQR)

        when (currentActiveScanner) {
            0 -> {
                cameraManager?.setActiveScanner(0)
                scannedBy = ZXING_SCANNER
            }

            1 -> {
                cameraManager?.setActiveScanner(1)
                scannedBy = Material_SCANNER
            }

            2 -> {
                cameraManager?.setActiveScanner(2)
                scannedBy = Firebase_SCANNER
            }

            else -> {}
        }
    }

    /**
     * Scanner Layout Controls
     */
    private var lblRecognisedSerial: TextView? = null
    private var btnManualCaptured: Button? = null
    private var btnCapturedManualEnteredBarcode: Button? = null
    private var btnSetting: Button? = null
    @JvmField
    var btnChangeBarcodeType: Button? = null
    @JvmField
    var barcodeInstructionIcon: ImageView? = null
    @JvmField
    var blackBarcodeIcon: ImageView? = null
    private var btnBarcodeFormatAll: MaterialButton? = null
    private var btnBarcodeFormatQR: MaterialButton? = null
    @JvmField
    var torchIcon: ImageView? = null
    @JvmField
    var lblManualSerialHint: RelativeLayout? = null
    @JvmField
    var blurEffect: LinearLayout? = null
    private var settingListLayout: RelativeLayout? = null

    /**
     * When true, camera reads only fill the manual-entry field and are not saved; manual mode
     * turns it on, and saveManualCapturedSerial clears it while saving.
     */
    @JvmField
    protected var isBarcodeViewOnly: Boolean = false
    private var capturedBitmap: Bitmap? = null

    /**
     * Settings Variables
     */
    var isAllowToDelete: Boolean = true
    /**
     * Tracks whether the settings panel is open so the settings button can toggle it.
     */
    private var isDialogVisible = false

    /**
     * Only the black-serial toggle (3) is saved and applied to the camera at once. Review (4), SPV
     * (1) and prefix (2) only change fields, which are saved on the next call to a save method.
     */
    override fun onToggleSettingChanged(toggleId: Int, status: Boolean) {
        when (toggleId) {
            3 -> {     // black serial toggle changed
                isBlackSerial = status

                blackBarcodeIconVisibility(status)
                saveActiveScannerPreferences()
                cameraManager?.scanBlackBarcode(isBlackSerial)
            }

            4 -> {//review toggle changed
                isReviewEnabled = status
            }

            1 -> {//SPV Status Toggle Changed
                isSpvMismatchValidationOn = status
            }

            2 -> {//Prefix validation toggle changed
                isPrefixValidationOn = status
            }
        }
    }

    /**
     * Validator built by loadSerialUtility and cleared in onDestroy; every validation and database
     * lookup in this class goes through it with !!.
     */
    var serialUtility: SerialValidator? = null

    /**
     * Request 122 may carry a Document whose non-empty warning is shown through the validator with
     * a beep. Request 135 refreshes the list and closes the progress dialog.
     */
    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        if (requestId == 122L) {
            if (response!!.body() != null) {
                val document: Document = response.body() as Document
                val warning = document.warning
                if (warning != null && warning.length != 0) {
                    serialUtility?.showWarningAlert(warning)
                    playSound()
                }
            }
        } else if (requestId == 135L) {
            // invalidateViews reloads the cursor and removes the row marked in
            // readyToDeleteSerialPosition, so that index must be set before this response arrives.
            invalidateViews()
            refreshListView()
            hideDialog()
        }
    }

    /**
     * Queues the read at the front of reviewList with its image and orientation; nothing is stored
     * until the review dialog is confirmed.
     */
    private fun loadBarcodeForReview(intent: Intent) {
        val code = intent.getStringExtra("SCAN_RESULT")
        val image: Bitmap? = intent.getParcelableExtra("SCAN_RESULT_IMAGE")
        val reviewItems: ReviewItemsHolder = ReviewItemsHolder()
        reviewItems.serial = code
        reviewItems.serialImage = image
        reviewItems.exifOrientation = getExifOrientation()
        reviewList.add(0, reviewItems)
    }

    /**
     * The serial is shown in the list as soon as it passes validation. It is then either queued
     * for review or stored at once, and a rejected read is never stored.
     */
    private fun saveBarcode(intent: Intent) {
        val barcode: String = intent.getStringExtra("SCAN_RESULT")!!
        val isSerialValidate: Boolean = isSerialValidate(barcode)
        if (isSerialValidate) {
            currentScannedSerial(barcode)
        }

        if (isReviewEnabled && isSerialValidate) {
            loadBarcodeForReview(intent)
        } else {
            if (isSerialValidate) {
                barcodeStorageHelper?.saveScannedBarCode(intent)
            }
        }
    }

    /**
     * Serial Validation Control Methods
     */
    private fun ifSerialExist(serial: String): Boolean {
        // The database is checked before the on-screen list; either hit reports a duplicate
        // through duplicateSerial and stops validation.
        if (this.isSerialExistInDB(serial)) {
            duplicateSerial(serial)
            shouldDisplayDuplicateAlert = false
            return true
        } else if (this.isSerialExistLocally(serial)) {
            duplicateSerial(serial)
            shouldDisplayDuplicateAlert = false
            return true
        }
        return false
    }

    /**
     * Accepts a code only after five reads of it, each within the age window of the one before.
     * Example: reads at 0, 1, 2, 3 and 4 s give counts 1 to 5; the fifth returns true and drops
     * the entry. An entry not re-read within 10 s is dropped by checkStack, and its count
     * restarts.
     */
    private fun isSerialAccurate(serial: String): Boolean {
        val currentBarcode: Serial = Serial(serial)
        // Old entries are pruned first, so a read after a long gap starts a new count instead of
        // adding to a stale one.
        checkStack()
        val item: Barcode? = this.barcodeStack
            .stream()
            .filter { x: Barcode -> x.code.equals(serial) }
            .findFirst()
            .orElse(null)

        // Each repeat read moves the entry's timestamp forward, which keeps it in the window while
        // the code stays in view.
        if (item != null) {
            item.date = currentBarcode.date
            item.count = item.count + 1
            if (item.count < 6) {
                item.serial = currentBarcode
                // Removing the entry on acceptance means a sixth read of the same code starts over
                // at count 1, and ifSerialExist then catches it as a duplicate.
                if (item.count == 5) {
                    removeStackItem(serial)
                    return true
                }
            }
        } else {
            // First sighting starts at count 1 and is never accepted on its own.
            val barcode: Barcode = Barcode(serial, Date(), currentBarcode)
            barcodeStack.add(barcode)
        }

        // Newest first, so the oldest entry is last; checkStack depends on this order when it
        // removes from the end.
        barcodeStack.sortByDescending { it.date }
        return false
    }

    /**
     * Pending repeated reads, one entry per code, sorted newest first after each update.
     */
    private val barcodeStack = ArrayList<Barcode>()

    /**
     * One pending code with the time of its last read, how many reads it has had, and the latest
     * Serial made from it.
     */
    class Barcode(codeParam: String, dateParam: Date, serialParam: Serial) {
        var code: String = codeParam
        var date: Date = dateParam
        var count: Int = 1
        var serial: Serial = serialParam
    }

    /**
     * Snapshot of one read; date is set at creation and copied into the matching Barcode entry.
     */
    class Serial(serial: String) {
        var image: Bitmap? = null
        var date: Date = Date()
        var code: String = serial
    }

    /**
     * Item waiting in the review dialog; exifOrientation is overwritten with the activity's value
     * when the item is queued.
     */
    class ReviewItemsHolder {
        var serial: String? = null
        var serialImage: Bitmap? = null
        var exifOrientation: Int = 6
    }

    /**
     * One row of the scanned list: its status flags plus view references that the adapter rebinds
     * on each getView.
     */
    class ScannedSerialHolderItems {
        var btnDelete: Button? = null
        var isDuplicate: Boolean = false
        var isInValid: Boolean = false
        var lblVerify: RelativeLayout? = null
        var parentLayout: RelativeLayout? = null
        var serial: String? = null
        var tickIcon: ImageView? = null
        var txtSerial: TextView? = null
        var txtSerialStatus: TextView? = null
        var exifOrientation: Int? = 6
    }

    // Drops the oldest entries once one is older than the allowed delay
    private fun checkStack() {
        // Walks from the oldest end and looks for any entry more than 10 whole seconds old; while
        // one exists the last (oldest) entry is removed. Example: an entry stamped at 89.5 s is
        // dropped at 100.9 s because 100 - 89 = 11.
        while (true) {
            val item = barcodeStack
                .listIterator(barcodeStack.size)
                .run {
                    generateSequence { if (hasPrevious()) previous() else null }
                        .firstOrNull { TimeUnit.MILLISECONDS.toSeconds(Date().time) - TimeUnit.MILLISECONDS.toSeconds(it.date.time) > 10 }
                }
            if (item != null) {
                barcodeStack.removeLast()
            } else {
                break
            }
        }
    }

    /**
     * Scan Instruction Control Setup
     */
    internal fun adapterCountView() {
        // Shows the instruction graphic again once the list is empty; it never hides it.
        if (serialAdapter != null) {
            if (serialAdapter!!.count == 0) {
                barcodeInstructionIcon?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The status text is shown for 500 ms and then hidden on the main thread.
     */
    private fun showScannedBarcodeStatus(status: String) {
        toastText?.visibility = View.VISIBLE
        toastText?.text = status
        Handler(Looper.getMainLooper()).postDelayed({ toastText?.visibility = View.GONE }, 500L)
    }

    /**
     * Good reads beep (only if sound is enabled and the device isn't muted) and vibrate briefly;
     * duplicates and invalid reads get a long vibration instead. Every call adds a row at the top
     * of the list.
     */
    private fun addScannedSerial(serial: String?, isDuplicate: Boolean, isInValid: Boolean) {
        if (!isDuplicate && !isInValid) {
            if (preferencesUtility().soundEnabled && !isDeviceMuted()) {
                playSound()
            }
            vibrateDevice()
        } else {
            vibrateDeviceLong()
        }
        val serialItem = ScannedSerialHolderItems()
        serialItem.serial = serial
        serialItem.isDuplicate = isDuplicate
        serialItem.isInValid = isInValid
        serialItem.exifOrientation = getExifOrientation()
        serialList?.add(0, serialItem)
        serialAdapter!!.notifyDataSetChanged()
    }

    /**
     * Re-syncs the list after a delete. It drops the marked row, resets the mark to -1, and sets
     * the counter from the reloaded cursor, for example 3 rows of 10 required shows "3 / 10".
     */
    @SuppressLint("SetTextI18n")
    private fun invalidateViews() {
        loadCurrentCursor()
        // A negative mark skips the removal, so calling this twice does not drop a second row.
        if (readyToDeleteSerialPosition >= 0) {
            serialList!!.removeAt(readyToDeleteSerialPosition)
        }
        readyToDeleteSerialPosition = -1
        serialAdapter?.notifyDataSetInvalidated()
        barcodeStorageHelper?.setCapturedSerialCount(cursor.count)
        siteAlertText?.text = "${cursor.count} / $requiredSerialCount"

        adapterCountView()
    }

    /**
     * A serial already on the server can't be removed without network, so the request stops with a
     * toast. Otherwise scanning pauses while the confirmation alert waits for dialogYes or
     * dialogNo.
     */
    internal fun deleteSerial(serial: String) {
        if (!this.isNetworkAvailable && this.isDocumentUploaded) {
            showNoInternetToastMessage()
            return
        }
        serialAlert(serial)
        pauseScanning()
    }


    /**
     * Removes the item from the review queue and the first plain row with the same serial, leaving
     * duplicate and invalid rows for that serial in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun removeItemsFromReview(index: Int) {
        val removedItem = reviewList.removeAt(index)
        val rowIndex = serialList?.indexOfFirst {
            it.serial == removedItem.serial && !it.isDuplicate && !it.isInValid
        } ?: -1
        if (rowIndex >= 0) {
            serialList?.removeAt(rowIndex)
        }
        serialAdapter?.notifyDataSetChanged()
        if (reviewListView != null && reviewListView?.adapter != null) {
            reviewListView?.adapter?.notifyDataSetChanged()
        }
        reviewListView?.invalidate()
        serialAdapter?.notifyDataSetChanged()
        adapterCountView()
    }

    override fun reviewOnly(intent: Intent?) {}

    override fun exitActivity() {}


    /**
     * Called by the settings adapter; it persists the new index before loadScanner applies it to
     * the camera.
     */
    override fun setActiveScanner(indexPos: Int) {
        this.currentActiveScanner = indexPos
        saveActiveScannerPreferences()
        loadScanner()
    }

    /**
     * Stamps the accepted serial with the current heading and scanner label before storing; intent
     * must be non-null or the !! throws.
     */
    override fun AcceptSerial(serial: String?, intent: Intent?, exifOrientation: String?) {
        intent?.putExtra("SCAN_RESULT", serial)
        intent?.putExtra(PANEL_FACING_DIRECTION, panelFacingDirection)
        intent?.putExtra(SCANNED_BY, scannedBy)
        barcodeStorageHelper!!.saveScannedBarCode(intent!!)
    }

    /**
     * The rejected serial loses its pending repeat count, and marking position 0 makes
     * invalidateViews drop the newest list row.
     */
    override fun RescanSerial(serial: String?) {
        removeStackItem(serial)
        readyToDeleteSerialPosition = 0
        serialAdapter?.notifyDataSetChanged()
        invalidateViews()

    }

    /**
     * Removes only the first entry whose code equals the argument; a null or unknown code changes
     * nothing.
     */
    private fun removeStackItem(code: String?) {
        val item = this.barcodeStack.stream().filter { x: Barcode -> x.code.equals(code) }
            .findFirst().orElse(null)
        if (item != null) {
            this.barcodeStack.remove(item)
        }
    }

    /**
     * Picks the torch background and icon from the camera manager's flash state; with no camera
     * manager it shows the off state.
     */
    private fun setupTorchDrawable() {
        if (cameraManager != null && cameraManager!!.flashEnabled) {
            torchLayout?.setBackgroundResource(R.drawable.torch_on_selector)
            torchIcon?.setImageResource(R.drawable.torch_on)
        } else {
            torchLayout?.setBackgroundResource(R.drawable.torch_off_selector)
            torchIcon?.setImageResource(R.drawable.torch_off)
        }
    }

    /**
     * Any dismissed confirmation resumes the camera that deleteSerial or the review dialog paused.
     */
    override fun dialogNo() {
        super.dialogNo()
        startScanning()
    }

    override fun documentUploadRefresh() {
        super.documentUploadRefresh()
        serialAdapter?.notifyDataSetInvalidated()
    }

    /**
     * If the serial isn't listed yet, a red duplicate row is added and the status text flashes. An
     * already listed serial adds no row and only shows the status in manual mode. runOnUiThread
     * runs at once when already on the UI thread.
     */
    override fun duplicateSerial(serial: String?) {
        runOnUiThread {
            if (!isSerialExistLocally(serial!!)) {
                addScannedSerial(serial, true, false)
                toastText?.setTextColor(
                    ContextCompat.getColor(
                        this@BaseScannerActivity,
                        R.color.green
                    )
                )
                val duplicateMessage: String = getString(R.string.lbl_duplicate)
                showScannedBarcodeStatus(duplicateMessage)
                barcodeInstructionIcon?.visibility = View.GONE
            } else {
                if (isCapturedManually) {
                    toastText?.setTextColor(
                        ContextCompat.getColor(
                            this@BaseScannerActivity,
                            R.color.green
                        )
                    )
                    val duplicateMessage: String = getString(R.string.lbl_duplicate)
                    showScannedBarcodeStatus(duplicateMessage)
                    barcodeInstructionIcon?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Adds an invalid row only for serials not yet listed; a repeat invalid read is not shown
     * again.
     */
    override fun inValidSerial(serial: String?) {
        runOnUiThread {
            if (!isSerialExistLocally(serial!!)) {
                addScannedSerial(serial, false, true)
                toastText?.setTextColor(
                    ContextCompat.getColor(
                        this@BaseScannerActivity,
                        R.color.Dark_Red
                    )
                )
                val invalidMessage: String = getString(R.string.lbl_invalid)
                showScannedBarcodeStatus(invalidMessage)
                barcodeInstructionIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * Adds a plain row and hides the instruction graphic, which has no meaning once a serial is
     * listed.
     */
    override fun currentScannedSerial(serial: String?) {
        runOnUiThread {
            addScannedSerial(serial, false, false)
            barcodeInstructionIcon?.visibility = View.GONE
        }
    }

    /**
     * Re-enables manual capture together with the camera, undoing pauseScanning.
     */
    open fun startScanning() {
        btnCapturedManualEnteredBarcode?.isEnabled = true
        cameraManager?.startCamera()
    }

    override fun pauseScanning() {
        btnCapturedManualEnteredBarcode?.isEnabled = false
        cameraManager?.resetCamera()
    }

    /**
     * Each beep creates its own player, which releases itself when playback ends.
     */
    private fun playSound() {
        val mPlayer: MediaPlayer = MediaPlayer.create(this, R.raw.beep)
        mPlayer.setOnCompletionListener { it.release() }
        mPlayer.start()
    }

    /**
     * Returns true only for a new serial that passed the repeat-read check (or was entered
     * manually) and the validator. Invalid ones are reported through inValidSerial, and duplicates
     * are reported by ifSerialExist.
     */
    private fun isSerialValidate(serial: String): Boolean {

        if (ifSerialExist(serial)) return false
        // Manual entries skip the five-read requirement because they are read once from the text
        // field.
        if (isCapturedManually || isSerialAccurate(serial)) {
            // The validator sees the trimmed text, while duplicate checks and list rows use the
            // serial as given.
            val isValid: Boolean = serialUtility!!.validateSerial(serial.trim())
            if (isValid) {
                return true
            } else {
                inValidSerial(serial)
                return false
            }
        }
        return false
    }

    /**
     * The cursor is closed after counting, so only the boolean leaves this method.
     */
    private fun isSerialExistInDB(captured_serial: String): Boolean {
        val checkSerial = serialUtility!!.checkSerialExistInDb(captured_serial)

        val exists = checkSerial.count > 0
        checkSerial.close()
        return exists
    }

    /**
     * Case-insensitive match over every row, including duplicate and invalid rows.
     */
    private fun isSerialExistLocally(serialScanned: String): Boolean {
        for (serialItem in serialList!!) {
            if (serialItem.serial.equals(serialScanned, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * FB2 mode validates each read once without the repeat-read check or database lookup.
     * Duplicates are judged only against fb2SerialList, by exact match.
     */
    private fun scanSerialForFb2(serial: String) {
        val isValid = serialUtility!!.validateSerial(serial)
        if (!isValid) {
            inValidSerial(serial)
        } else {
            if (fb2SerialList!!.contains(serial)) {
                duplicateSerial(serial)
            } else {
                fb2SerialList!!.add(serial)
                isDuplicateFb2Serial = false
                addScannedSerial(serial, false, false)
            }
        }
        barcodeInstructionIcon?.visibility = View.GONE
    }

    /**
     * Scales so the longer side becomes 400 px and the ratio is kept. Example: 1200x800 has ratio
     * 1.5, giving 400x266; 600x900 gives 400 height and 266 width. The compression step below does
     * not change the returned bitmap.
     */
    open fun getResizedBitmap(image: Bitmap): Bitmap? {
        val bitmapRatio = image.width.toFloat() / image.height.toFloat()
        val (width, height) = if (bitmapRatio > 1) {
            400 to (400 / bitmapRatio).toInt()
        } else {
            (400 * bitmapRatio).toInt() to 400
        }
        val resizedImage = Bitmap.createScaledBitmap(image, width, height, true)
        val compressionRatio =
            (resizedImage.width * resizedImage.height / 1024000).toFloat()
        resizedImage.byteCount
        if (compressionRatio >= 1f) {
            val baos = ByteArrayOutputStream()
            resizedImage.compress(Bitmap.CompressFormat.JPEG, 40, baos)
        }
        return resizedImage
    }

    /**
     * Serials waiting for confirmation in the review dialog, newest first; the back button opens
     * the dialog while it is non-empty and review is on.
     */
    private var reviewList: ArrayList<ReviewItemsHolder> = ArrayList()

    /**
     * SDK Specific
     */
    private var cameraPreview: PreviewView? = null

    /**
     * Builds the review dialog on demand. Continue saves the queued serials and closes the screen,
     * and the back key resumes scanning.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun openReviewDialog() {
        val dialog: Dialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        dialog.setContentView(R.layout.barcode_review_screen)
        reviewListView = dialog.findViewById(R.id.reviewList)
        val btnReview: Button = dialog.findViewById(R.id.btn_ContinueNew1)
        val reviewAdapter: ReviewAdapter = ReviewAdapter(this, reviewList, serialList)
        val migrationLayout: Button = dialog.findViewById(R.id.back_normal)
        dialog.findViewById<TextView>(R.id.header).setText(getString(R.string.review_serial))
        dialog.findViewById<ButtonFlat>(R.id.cancel).visibility = View.GONE
        migrationLayout.visibility = View.GONE
        migrationLayout.setOnClickListener {
            serialAdapter?.notifyDataSetChanged()
            dialog.hide()
        }
        // Checks run in order: duplicates inside the queue, then per item a database duplicate and
        // validity. Items earlier in the loop are already saved when a later one fails. Each
        // failure sets hasValidateReviewSerial so dialogYes only closes the alert.
        btnReview.setOnClickListener {
            // HashSet.add returns false for a repeat, so two identical entries stop the whole save
            // before anything is stored.
            val uniqueSerials = HashSet<String>()
            reviewList = reviewAdapter.reviewList!!
            //Verify if duplicated items present
            for (serialItem in reviewList) {
                val serialFetched = serialItem.serial!!
                if (!uniqueSerials.add(serialFetched)) {
                    hasValidateReviewSerial = true
                    dialogUtility()
                        .fbDialogAlert(
                            this, "Duplicate Found",
                            "Please enter unique serial code", true, "Dismiss"
                        )
                    return@setOnClickListener
                }
            }

            // Each item is repacked into an intent with its image and orientation, which is the
            // form the storage helper saves from.
            for (i in reviewList.indices) {
                val serialItem = reviewList[i]
                val intent: Intent = Intent()
                intent.putExtra("SCAN_RESULT_IMAGE", serialItem.serialImage)
                intent.putExtra("SCAN_RESULT", serialItem.serial)
                intent.putExtra(EXIF_ORIENTATION, serialItem.exifOrientation)
                val isDuplicate = isSerialExistInDB(serialItem.serial!!)
                if (isDuplicate) {
                    hasValidateReviewSerial = true
                    dialogUtility()
                        .fbDialogAlert(
                            this, "Duplicate Found",
                            "Please enter unique serial code", true, "Dismiss"
                        )

                    return@setOnClickListener
                }

                val isValid = serialUtility!!.validateSerial(
                    serialItem.serial!!
                )
                if (!isValid) {
                    hasValidateReviewSerial = true
                    dialogUtility()
                        .fbDialogAlert(
                            this,
                            "invalid Serial", "Please enter valid serial code", true, "Dismiss"
                        )
                    return@setOnClickListener
                }
                // Storing happens one item at a time inside the loop, before the later items are
                // checked.
                barcodeStorageHelper?.saveScannedBarCode(intent)
            }

            // Reached only if every queued item passed; the activity closes after all of them were
            // saved.
            finish()
            pauseScanning()
        }
        reviewListView!!.adapter = reviewAdapter
        dialog.show()

        // Back closes the dialog and restarts the camera; returning false still lets the dialog
        // run its default key handling.
        dialog.setOnKeyListener { dialog1: DialogInterface, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                serialAdapter?.notifyDataSetChanged()
                startScanning()
                dialog1.dismiss()
            }
            false
        }
    }

    /**
     * Freezes the preview as the capture image, stops the camera and opens the entry field with
     * the keyboard. The serial is saved when the user presses Done. The bitmap is taken before the
     * reset so the frame shows what the camera saw.
     */
    open fun takePictureManually() {
        try {
            this.runOnUiThread(Runnable {
                manualEnteredBarcode?.isEnabled = true
                manualEnteredBarcode?.setBackgroundResource(R.color.white)
                manualEnteredBarcode?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
                manualEnteredBarcode?.requestFocus()
                showSoftKeyboard(manualEnteredBarcode)

                val bitmap = cameraPreview?.getBitmap()
                cameraManager?.resetCamera()
                manulExifOrientation = getExifOrientation()

                // Setting the listener again replaces the earlier one, so each capture owns the
                // bitmap it grabbed.
                manualEnteredBarcode?.setOnEditorActionListener { _, actionId, _ ->
                    return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // A blank entry keeps the field open and returns false so the action is
                        // not consumed.
                        if (manualEnteredBarcode!!.text.toString().isBlank()) {
                            showToastError("Please Enter Serial")
                            return@setOnEditorActionListener false
                        } else {
                            // Trims every character with code 32 or below from both ends, the same
                            // rule as Java's String.trim. Example: "  AB12\n" becomes "AB12". The
                            // blank check above means at least one character remains.
                            val str: CharSequence = manualEnteredBarcode?.getText().toString()
                            var startIndex = 0
                            var endIndex = str.length - 1
                            var startFound = false
                            while (startIndex <= endIndex) {
                                val index = if (startFound) endIndex else startIndex
                                val match = str[index].code <= 32
                                if (!startFound) {
                                    if (!match) startFound = true
                                    else startIndex += 1
                                } else {
                                    if (!match) break
                                    else endIndex -= 1
                                }
                            }
                            manualEnteredBarcodeString = str.subSequence(startIndex, endIndex + 1).toString()

                            btnCapturedManualEnteredBarcode?.isEnabled = true
                            saveManualCapturedSerial(
                                manualEnteredBarcodeString,
                                bitmap
                            )
                            // Back to view-only mode after the save, so further camera reads fill
                            // the field again instead of being stored.
                            isBarcodeViewOnly = true
                            cameraManager?.startCamera()
                            true
                        }
                    } else {
                        false
                    }
                }
            })
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    private var manualEnteredBarcodeString: String? = null

    var manulExifOrientation: Int = 0
    var shouldDeleteSerial: Boolean = false
    /**
     * Set when a review-dialog check fails, so the next dialogYes just closes that alert instead
     * of deleting.
     */
    private var hasValidateReviewSerial: Boolean = false

    /**
     * Checks run in this order: an app-settings request first, then a review alert, then a pending
     * delete. The delete flags are reset after use so a later confirmation can't repeat the
     * delete.
     */
    override fun dialogYes() {
        //if end-user chooses to provide app setting access
        if (shouldOpenAppSetting) {
            showAppPermissionSettingScreen()
            shouldOpenAppSetting = false
            dialogNo() //just close the dialog
        } else {
            // Scanning resumes for every non-settings confirmation, including deletes.
            startScanning()
            if (hasValidateReviewSerial) {
                hasValidateReviewSerial = false
                dialogNo()
            } else if (shouldDeleteSerial) {
                // Uploaded serials are deleted through the server by deleteId and the list
                // refreshes when request 135 returns. Local ones are removed directly.
                if (this.isDocumentUploaded) {
                    deleteDocument(this.deleteId)
                    hideDialog()
                    dialogUtility().showFbDialog(this)
                } else {
                    deleteLocalCapturedDocument()
                    hideDialog()
                }
                shouldDeleteSerial = false
                deleteId = -1
            }
        }
    }

    /**
     * Packs the manual serial, its resized image and the current flags into intentData. It resets
     * the entry field, then runs the normal save path. bitmap must be non-null, or the !! throws.
     */
    open fun saveManualCapturedSerial(capturedSerial: String?, bitmap: Bitmap?) {
        intentData = Intent()
        intentData?.addFlags(1082130432)
        val resizedBitmap = getResizedBitmap(bitmap!!)

        intentData?.putExtra("SCAN_RESULT_IMAGE", resizedBitmap)
        intentData?.putExtra("SCAN_RESULT_IMAGE_WIDTH", resizedBitmap?.width)
        intentData?.putExtra("SCAN_RESULT_IMAGE_HEIGHT", resizedBitmap?.height)
        intentData?.putExtra(IS_CAPTURED_MANUALLY, isCapturedManually)
        intentData?.putExtra(SERIAL_PREFIX_VALIDATION, isPrefixValidationOn)
        intentData?.putExtra(IS_OLD_SERIAL, this.isOldPanelSerial())
        intentData?.putExtra("SCAN_RESULT", capturedSerial)
        intentData?.putExtra(EXIF_ORIENTATION, manulExifOrientation)

        this.capturedBitmap = bitmap
        // Cleared before saveScannedBarcode so that call takes the save branch, not the
        // fill-the-field branch.
        this.isBarcodeViewOnly = false
        manualEnteredBarcode?.setText("")
        manualEnteredBarcode?.isEnabled = false
        manualEnteredBarcode?.setBackgroundResource(R.drawable.white_rect_border)
        manualEnteredBarcode?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        saveScannedBarcode(capturedSerial)
    }

    /**
     * In view-only mode the value only fills the entry field with the cursor at the end. Otherwise
     * FB2 mode uses its own list, and the normal path needs intentData already built.
     */
    open fun saveScannedBarcode(barcode: String?) {

        if (this.isBarcodeViewOnly) {
            manualEnteredBarcode!!.setText(barcode)
            manualEnteredBarcode?.setSelection(manualEnteredBarcode?.getText()!!.length)
        } else {
            if (this.isFB2Serial) {
                scanSerialForFb2(barcode!!)
            } else {
                saveBarcode(intentData!!)
            }
        }
    }

    /**
     * Setup Layout Methods
     */
    @SuppressLint("SetTextI18n")
    protected fun setupScannerControl() {
        // Binds the header, counter, list, torch and format controls and fills the header text
        // from the intent values. The scanned-serial list is built here through
        // setupScannedSerialList, so this must run before any scan result arrives.
        blackBarcodeIcon = findViewById(R.id.black_barcode_icon)
        txtBrand = findViewById(R.id.brand_text)
        txtBrandNew = findViewById(R.id.brand_text_new)
        txtSeries = findViewById(R.id.series_text)
        txtModel = findViewById<TextView>(R.id.model_text)
        serialHeaderLayout = findViewById(R.id.serial_info_layout)
        serialHeaderLayoutNew = findViewById(R.id.serial_info_layout_new)

        toastText = findViewById(R.id.toast_text)
        txtBack = findViewById(R.id.btn_back)
        lblManualSerialHint = findViewById(R.id.lbl_manual_capture_hint)

        val backButtonLayout: RelativeLayout = findViewById(R.id.back_button_layout)

        val lblSerial: TextView = findViewById(R.id.lbl_captured_serial)
        siteAlertText = findViewById(R.id.site_alert_text)
        siteAlertText?.setTextColor(Color.WHITE)
        lblSerial.setTextColor(Color.WHITE)
        txtBrand?.typeface = textFont
        txtSeries?.typeface = textFont
        txtModel?.typeface = textFont
        siteAlertText?.setTypeface(this.textFont)
        lblSerial.setTypeface(this.textFont)
        siteAlertText?.typeface = textFont
        txtBrand?.setTextColor(Color.WHITE)
        txtSeries?.setTextColor(Color.WHITE)
        txtModel?.setTextColor(Color.WHITE)
        // The counter is shown only when the caller asked for a positive number of serials.
        if (requiredSerialCount > 0) {
            siteAlertText?.visibility = View.VISIBLE
        } else {
            siteAlertText?.visibility = View.GONE
        }


        // Old-panel and optimizer modes show only the sub-document name; other modes show make,
        // series and model lines and hide each line whose value is null.
        if (!this.isOldPanelSerial()) {
            siteAlertText?.text = "$capturedSerialCount / $requiredSerialCount"
        }
        if (this.isOldPanelSerial()) {
            txtSeries?.text = subName
            txtModel?.text = ""
            txtBrand?.text = ""
        } else if (this.isOptimizerSerial()) {
            txtSeries?.text = subName
            txtModel?.text = ""
            txtBrand?.text = ""
        } else {
            if (brandName != null) {
                txtBrand?.text = String.format("Make: %s", brandName)
            } else {
                txtBrand?.visibility = View.GONE
            }
            if (seriesName != null) {
                txtSeries?.text = String.format("Series: %s", seriesName)
            } else {
                txtSeries?.visibility = View.GONE
            }
            if (modelName != null) {
                txtModel?.text = String.format("Model: %s", modelName)
            } else {
                txtModel?.visibility = View.GONE
            }
        }
        serialHeaderLayout?.visibility = View.GONE
        serialHeaderLayoutNew?.visibility = View.VISIBLE
        txtBrandNew?.text = subName
        // With review on and items queued, back opens the review dialog and pauses the camera
        // instead of leaving.
        backButtonLayout.setOnClickListener { v: View? ->

            if (this.isReviewEnabled && reviewList.size > 0) {
                openReviewDialog()
                pauseScanning()
            } else {
                onBackPress()
            }
        }

        blurEffect = findViewById(R.id.blur_layout)
        barcodeInstructionIcon = findViewById(R.id.barcode_instruction_icon)
        scannerContainer = findViewById(R.id.scanner_container)
        // Starts the preview box at 500 px high; setBarcodeFormat later sets its size for the
        // active format.
        val layoutParams = scannerContainer?.layoutParams
        if (layoutParams != null) layoutParams.height = 500
        scannerContainer!!.requestLayout()

        setupScannedSerialList()

        btnBarcodeFormatAll = findViewById(R.id.btn_all_format)
        btnBarcodeFormatQR = findViewById(R.id.btn_qr_format)

        torchLayout = findViewById(R.id.torch_layout)
        torchIcon = findViewById(R.id.torch_icon)

        btnChangeBarcodeType = findViewById(R.id.btn_change_barcode_type)
        torchLayout?.setOnClickListener(View.OnClickListener { view: View? -> setupTorchControl() })
        // The format flips in memory and on the camera at once; it is written to preferences in
        // loadScanner and onBackPress.
        btnChangeBarcodeType?.setOnClickListener { v: View? ->
            isFormatQR = !isFormatQR
            cameraManager?.scanQRBarcode(isFormatQR)
            setBarcodeFormat()
        }

        setUpManualCaptured()
    }

    /**
     * Toggles the flash on the camera and then redraws the torch button from the new state.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupTorchControl() {
        cameraManager!!.setupTorchControls()
        setupTorchDrawable()
    }

    /**
     * Toggles manual mode. Entering it shows the entry controls, hides the counter and switches
     * camera reads to view-only; leaving restores auto saving.
     */
    private fun setupManualScannerLayout() {
        if (!isCapturedManually) {
            isCapturedManually = true
            btnManualCaptured?.text = getString(R.string.lbl_auto)
            isBarcodeViewOnly = true
            manualEnteredBarcode?.visibility = View.VISIBLE
            lblRecognisedSerial?.visibility = View.VISIBLE
            lblManualSerialHint?.visibility = View.VISIBLE
            btnCapturedManualEnteredBarcode?.visibility = View.VISIBLE
            siteAlertText?.setVisibility(View.GONE)
        } else {
            isCapturedManually = false
            isBarcodeViewOnly = false
            btnManualCaptured?.text = getString(R.string.lbl_manually)
            manualEnteredBarcode?.visibility = View.GONE
            lblRecognisedSerial?.visibility = View.GONE
            lblManualSerialHint?.visibility = View.GONE
            btnCapturedManualEnteredBarcode?.visibility = View.GONE
            siteAlertText?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Binds the manual-capture buttons to onClick and leaves the entry field disabled until a
     * picture is taken.
     */
    private fun setUpManualCaptured() {
        btnManualCaptured = findViewById(R.id.btn_scan_manually)
        if (btnManualCaptured != null) {
            btnManualCaptured!!.isAllCaps = false
        }
        lblRecognisedSerial = findViewById(R.id.lbl_serial_no)
        btnCapturedManualEnteredBarcode = findViewById(R.id.captured_serial_btn)

        btnManualCaptured!!.setOnClickListener(this)
        btnCapturedManualEnteredBarcode!!.setOnClickListener(this)

        manualEnteredBarcode = findViewById(R.id.add_manual_serial)

        parentLayout = findViewById(R.id.fireTopLayout)

        manualEnteredBarcode?.isEnabled = false
    }

    /**
     * A new empty list each time, so any rows shown before are discarded along with the old
     * adapter.
     */
    private fun setupScannedSerialList() {
        serialList = ArrayList()
        setUpSerialList()
    }

    /**
     * Builds the list adapter over serialList. Each row's status comes from its flags and a
     * database lookup, and its delete button records what dialogYes needs. Exceptions during setup
     * are caught and no adapter is set.
     */
    open fun setUpSerialList() {
        try {
            val lv = findViewById<ListView>(R.id.serial_list)
            spvTextAlert = findViewById(R.id.empty_list_text)
            spvTextAlert?.setGravity(Gravity.CENTER)

            // The SPV notice is only set for pv forms that are neither inverter nor manual
            // captures.
            if (formType != null && !this.isInverterSerial() && !isCapturedManually
                && formType!!.equals(
                    "pv",
                    ignoreCase = true
                )
            ) {
                spvTextAlert?.setText(
                    HtmlCompat.fromHtml(
                        txtSpvAlertMessage(), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
            }
            serialAdapter = object : ArrayAdapter<ScannedSerialHolderItems>(
                this,
                R.layout.serial_list_items, serialList!!
            ) {
                @SuppressLint("InflateParams", "Range")
                override fun getView(
                    serialIndex: Int, convertView: View?, parent: ViewGroup
                ): View {
                    var returnView = convertView
                    if (returnView == null) {
                        returnView =
                            layoutInflater.inflate(R.layout.serial_list_items, null)
                    }
                    var localId = 0
                    var documentServerId = 0
                    var brand: String? = null
                    // Row views are stored back on the item, so the item always points at the
                    // views of its latest bind.
                    val serialHolderItems = serialList!![serialIndex]
                    serialHolderItems.parentLayout = returnView?.findViewById(R.id.parent_layout)
                    serialHolderItems.txtSerial = returnView?.findViewById(android.R.id.text1)
                    serialHolderItems.tickIcon = returnView?.findViewById(android.R.id.icon1)
                    serialHolderItems.btnDelete = returnView?.findViewById(R.id.btn_delete)
                    serialHolderItems.txtSerialStatus =
                        returnView?.findViewById(R.id.serial_status)
                    serialHolderItems.lblVerify =
                        returnView?.findViewById(R.id.verified_layout)
                    // Runs a database query on every bind. With several matching rows, the values
                    // of the last row are kept.
                    val serialTaken =
                        serialUtility!!.checkSerialExistInDb(serialHolderItems.serial!!)
                    if (serialTaken.moveToFirst()) {
                        do {
                            documentServerId =
                                serialTaken.getInt(serialTaken.getColumnIndex("docserverid"))
                            brand =
                                serialTaken.getString(serialTaken.getColumnIndex("brand"))
                            localId =
                                serialTaken.getInt(serialTaken.getColumnIndex("_id"))
                        } while (serialTaken.moveToNext())
                    }
                    serialTaken.close()
                    // Status priority: duplicate flag, then invalid flag, then uploaded (server id
                    // above 0), then saved locally. Only the local case hides the delete button,
                    // and it stays INVISIBLE so the row keeps its width.
                    if (serialHolderItems.isDuplicate) {
                        serialHolderItems.txtSerialStatus
                            ?.setText(this@BaseScannerActivity.getString(R.string.lbl_duplicate))
                        serialHolderItems.txtSerialStatus?.setTextColor(
                            ContextCompat.getColor(
                                this@BaseScannerActivity,
                                R.color.red
                            )
                        )
                        serialHolderItems.btnDelete?.visibility = View.VISIBLE
                        serialHolderItems.txtSerialStatus?.visibility = View.VISIBLE
                        serialHolderItems.tickIcon?.visibility = View.GONE
                        serialHolderItems.lblVerify?.visibility = View.GONE
                    } else if (serialHolderItems.isInValid) {
                        serialHolderItems.btnDelete?.visibility = View.VISIBLE
                        serialHolderItems.tickIcon!!.setImageResource(R.drawable.serial_invalid)

                        serialHolderItems.txtSerialStatus?.visibility = View.GONE
                        serialHolderItems.tickIcon?.visibility = View.VISIBLE
                        serialHolderItems.lblVerify?.visibility = View.GONE
                    } else if (documentServerId > 0) {
                        // Uploaded rows show the verified label only when the stored brand is
                        // non-empty.
                        serialHolderItems.btnDelete?.visibility = View.VISIBLE
                        serialHolderItems.txtSerialStatus?.visibility = View.GONE
                        serialHolderItems.tickIcon?.visibility = View.VISIBLE
                        serialHolderItems.tickIcon!!.setImageResource(R.drawable.serial_uploaded)
                        if (brand == null || brand!!.equals(
                                "",
                                ignoreCase = true
                            )
                        ) {
                            serialHolderItems.lblVerify?.visibility = View.GONE
                        } else {
                            serialHolderItems.lblVerify?.visibility = View.VISIBLE
                        }

                    } else {
                        serialHolderItems.tickIcon!!.setImageResource(R.drawable.serial_taken)
                        serialHolderItems.txtSerialStatus?.visibility = View.GONE
                        serialHolderItems.tickIcon?.visibility = View.VISIBLE
                        serialHolderItems.lblVerify?.visibility = View.GONE
                        serialHolderItems.btnDelete?.visibility = View.INVISIBLE
                    }
                    // Deletion is ignored while the settings panel is open, because
                    // isAllowToDelete is false then.
                    if (serialHolderItems.btnDelete != null)
                        serialHolderItems.btnDelete!!.setOnSingleClickListener {
                            // Marks the serial for deletion and asks for confirmation
                            if (isAllowToDelete) {
                                // Records the row, local id and server id for dialogYes and
                                // invalidateViews, then asks for confirmation.
                                readyToDeleteSerialPosition = serialIndex
                                deleteId = localId
                                serverId = documentServerId
                                isDocumentUploaded = documentServerId > 0
                                shouldDeleteSerial = true
                                deleteSerial(serialHolderItems.serial!!)
                            }
                        }
                    // Fixed padding in pixels, 20 at the sides and 25 top and bottom.
                    val side = 20
                    val top = 25
                    serialHolderItems.parentLayout!!
                        .setPadding(side, top, side, top)
                    serialHolderItems.txtSerial!!.text = serialHolderItems.serial
                    return returnView!!
                }
            }
            lv.adapter = serialAdapter
            lv.invalidate()
        } catch (exception: Exception) {
        }
    }

    /**
     * Fills the settings list from the FB2, review and verification flags. The settings button is
     * hidden in manual mode.
     */
    open fun setUpSettingDialog() {
        val settingList: ListView = findViewById(R.id.setting_list)
        settingListLayout = findViewById<RelativeLayout>(R.id.setting_list_layout)
        val settingItems = ArrayList<BarcodeSettingAdapter.SettingItem>()
        val adapter = BarcodeSettingAdapter(
            this, settingItems, this.isFB2Serial, this.isReviewEnabled,
            this.isSerialVerificationServiceEnabled
        )
        settingList.adapter = adapter

        //Setup setting button
        btnSetting = findViewById(R.id.btn_setting)
        if (this.isCapturedManually && btnSetting != null) {
            btnSetting?.visibility = View.INVISIBLE
        }
        // Opening the panel stops the camera and closing it restarts it, so scans can't arrive
        // while settings change.
        btnSetting?.setOnClickListener {
            if (!isDialogVisible) {
                cameraManager?.resetCamera()

                setupSettingDialogVisibility(true)
            } else {
                cameraManager?.startCamera()

                setupSettingDialogVisibility(false)
            }
            setspvTextAlertVisibilityStatus()
        }
    }

    /**
     * Hides the SPV notice in every branch, whatever the list count or panel state.
     */
    open fun setspvTextAlertVisibilityStatus() {
        if (serialAdapter != null && serialAdapter!!.count > 0) {
            spvTextAlert!!.setVisibility(View.GONE)
        } else {
            if (!isDialogVisible) {
                spvTextAlert!!.setVisibility(View.GONE)
            } else {
                spvTextAlert!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * While the panel is visible, mode buttons and row deletion are disabled; closing it enables
     * both again.
     */
    fun setupSettingDialogVisibility(isVisible: Boolean) {
        if (isVisible) {
            isDialogVisible = true
            settingListLayout?.visibility = View.VISIBLE
            blurEffect?.visibility = View.VISIBLE
            btnSetting?.setBackgroundResource(R.drawable.settings_white_selected)
            spvTextAlert!!.visibility = View.GONE
            setViewState(false)
            isAllowToDelete = false
        } else {
            isDialogVisible = false
            settingListLayout?.visibility = View.GONE
            blurEffect?.visibility = View.GONE
            btnSetting?.setBackgroundResource(R.drawable.settings_white)
            spvTextAlert!!.visibility = View.GONE
            setViewState(true)
            isAllowToDelete = true
        }
    }

    /**
     * Creates the camera with the format and black-barcode flags current at call time, so
     * preferences should be loaded first.
     */
    fun initializeCameraControls(orientation: Int) {
        val previewView = findViewById<PreviewView>(R.id.firePreview)
        cameraPreview = previewView
        cameraManager = CameraManager(
            this, previewView!!,
            orientation,
            isFormatQR,
            isBlackSerial
        )
        cameraManager!!.setupCamera()
    }

    /**
     * Copied from the intent and given to the storage helper on each resume; invalidateViews
     * updates the helper's count from the cursor instead.
     */
    @JvmField
    protected var capturedSerialCount: Int = 0

    /**
     * Sets up storage and listening on each resume. Without all permissions it shows the settings
     * alert and returns, skipping the sensor listener, format layout and torch icon.
     */
    override fun onResume() {
        super.onResume()

        try {

            // A new storage helper is built per resume from the current values, and it needs
            // siteAlertText already bound.
            if (!this.isFB2Serial) {
                barcodeStorageHelper =
                    BarcodeStorageHelper(this, siteAlertText!!, serialData())
                val serialCount = capturedSerialCount
                barcodeStorageHelper!!.setCapturedSerialCount(serialCount)
            }
            if (!permissionUtility().hasAllPermissions(this)) {
                showCameraSettingsAlert()
                return
            }
            if (mSensorManager != null) {
                mSensorManager?.registerListener(
                    this,
                    mSensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
        // Reapplies the layout for the saved format and the torch icon after the camera may have
        // been rebuilt.
        setBarcodeFormat()
        setupTorchDrawable()
    }

    /**
     * Bundles the form context and counts for the storage helper's constructor.
     */
    private fun serialData(): Intent {
        val data = Intent()
        data.putExtra(FORM_ID, formId)
        data.putExtra(SUBDOCUMENT_ID, subDocumentId)
        data.putExtra(FORM_TYPE, formType)
        data.putExtra(USERNAME, loggedInUser)
        data.putExtra(CAPTURED_SERIALS_COUNT, capturedSerialCount)
        data.putExtra(REQUIRED_SERIALS_COUNT, requiredSerialCount)
        data.putExtra(IS_SERIAL_VERIFICATION_SERVICE_ENABLED, isSerialVerificationServiceEnabled)
        data.putExtra(IS_INVERTER_SERIAL, this.isInverterSerial())
        data.putExtra(BRAND, brandName)
        data.putExtra(SERIES, seriesName)
        data.putExtra(MODEL, modelName)
        data.putExtra(IS_REVIEW_ENABLED, isReviewEnabled)
        return data
    }

    /**
     * Missing extras fall back to 0, false or null; requiredSerialCount 0 later hides the counter.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        this.isRequiredSerialCapturedForSerialVerification =
            intent.getBooleanExtra(SERIALCOUNT_FOR_SERIALVERIFICATION, false)
        isSerialVerificationServiceEnabled = intent.getBooleanExtra(
            IS_SERIAL_VERIFICATION_SERVICE_ENABLED,
            false
        )
        brandName = intent.getStringExtra(BRAND)
        seriesName = intent.getStringExtra(SERIES)
        modelName = intent.getStringExtra(MODEL)
        formId = intent.getIntExtra(FORM_ID, 0)
        subDocumentId = intent.getIntExtra(SUBDOCUMENT_ID, 0)
        formType = intent.getStringExtra(FORM_TYPE)
        loggedInUser = intent.getStringExtra(USERNAME)

        requiredSerialCount = intent.getIntExtra(REQUIRED_SERIALS_COUNT, 0)
        capturedSerialCount = intent.getIntExtra(CAPTURED_SERIALS_COUNT, 0)
        isReviewEnabled = intent.getBooleanExtra(IS_REVIEW_ENABLED, false)
        installationLatitude = intent.getStringExtra(INSTALLATION_LATITUDE)
        installationLongitude = intent.getStringExtra(INSTALLATION_LONGITUDE)
        isFormCommercial = intent.getBooleanExtra(IS_FORM_COMMERCIAL, false)
        isCapturedManually = intent.getBooleanExtra(IS_CAPTURED_MANUALLY, false)
        // This key has no constant in the companion, so the caller must use this exact string.
        isFB2Serial = intent.getBooleanExtra("is_capture_for_fb2", false)
        subName = intent.getStringExtra(SUBDOCUMENT_NAME)
    }


    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * The cursor is re-queried before the parent handles the result, so the parent sees current
     * rows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        cursor.requery()
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * QR mode makes the preview square-ish: height is screen width minus 350 with 150 px side
     * margins. On a 1080 px wide screen that gives 730 px. Linear mode uses a 500 px band with no
     * margins.
     */
    open fun setBarcodeFormat() {
        if (scannerContainer == null) return

        val marginParams = scannerContainer?.layoutParams as ViewGroup.MarginLayoutParams
        if (isFormatQR) {
            barcodeInstructionIcon!!.setImageResource(R.drawable.barcode_instruction_qr1)
            btnChangeBarcodeType!!.setBackgroundResource(R.drawable.bar_temp)
            btnChangeBarcodeType!!.layoutParams.height = 80
            btnChangeBarcodeType!!.layoutParams.width = 90
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            scannerContainer!!.layoutParams.height = width - 350
            marginParams.leftMargin = 150
            marginParams.rightMargin = 150
        } else {
            barcodeInstructionIcon!!.setImageResource(R.drawable.barcode_instruction_ln1)
            btnChangeBarcodeType!!.setBackgroundResource(R.drawable.temp_square)
            btnChangeBarcodeType!!.layoutParams.height = 80
            btnChangeBarcodeType!!.layoutParams.width = 80
            scannerContainer!!.layoutParams.height = 500
            marginParams.leftMargin = 0
            marginParams.rightMargin = 0
        }
        scannerContainer!!.requestLayout()
    }

    /**
     * Settings opens this app's system details page; Cancel closes the activity. Outside touches
     * can't dismiss the dialog.
     */
    private fun showCameraSettingsAlert() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Acme Alert")
        builder.setMessage("Acme App required Camera access to scan serial, Please Choose Setting to enable this permissions")
        builder.setPositiveButton("Settings") { _, _ ->
            val intent: Intent = Intent()
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            intent.setData(uri)
            startActivity(intent)
            this.dialog?.hide()
        }

        builder.setNegativeButton("Cancel") { _, _ ->
            this.dialog?.hide()
            this.finish()
        }

        // The dialog is kept in a field so the button handlers can hide it.
        this.dialog = builder.create()
        this.dialog!!.setCanceledOnTouchOutside(false)
        this.dialog!!.show()
    }

    /**
     * Stops orientation updates while the screen is not in front.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (mSensorManager != null) {
                mSensorManager?.unregisterListener(this)
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Ends the location monitoring service and drops the validator.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopService(Intent(this, LocationMonitoringService::class.java))
        resetSerialUtility()
    }

    /**
     * FB2 mode returns its collected list instead of the parent's back handling. Both paths then
     * save the format and stop the camera.
     */
    override fun onBackPress() {
        if (this.isFB2Serial) {
            saveScannedBarcodeForFB2()
        } else {
            super.onBackPress()

        }
        saveActiveScannerTypePreferences(isFormatQR)
        cameraManager?.resetCamera()
    }

    /**
     * Returns the FB2 serials as RESULT_OK and closes the activity; the list may be empty.
     */
    private fun saveScannedBarcodeForFB2() {
        val intent: Intent? = Intent()
        intent!!.putStringArrayListExtra("SCAN_RESULT_LIST", fb2SerialList)
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    /**
     * Ignores reads with no text or no image. Otherwise it routes by mode: view-only fills the
     * entry field (unless already listed), FB2 collects the serial, and the rest go through
     * saveBarcode.
     */
    override fun onScanned(txt: String?, bitmap: Bitmap?) {

        if ((txt.isNullOrBlank()).not() && bitmap != null) {
            try {
                if (this.isBarcodeViewOnly) {
                    if (!this.isSerialExistLocally(txt!!)) {
                        manualEnteredBarcode!!.setText(txt)
                    }
                    manualEnteredBarcode?.setSelection(manualEnteredBarcode?.getText()!!.length)
                } else {
                    if (this.isFB2Serial) {
                        scanSerialForFb2(txt!!)
                    } else {
                        // Each stored scan carries its image, size, heading, scanner label,
                        // orientation and the current prefix and manual flags.
                        val intent: Intent? = Intent()
                        intent?.putExtra("SCAN_RESULT_IMAGE", bitmap)
                        intent?.putExtra("SCAN_RESULT_IMAGE_WIDTH", bitmap.width)
                        intent?.putExtra("SCAN_RESULT_IMAGE_HEIGHT", bitmap.height)
                        intent?.putExtra("SCAN_RESULT", txt)
                        intent?.putExtra(SERIAL_PREFIX_VALIDATION, isPrefixValidationOn)
                        intent?.putExtra(IS_CAPTURED_MANUALLY, isCapturedManually)
                        intent?.putExtra(PANEL_FACING_DIRECTION, panelFacingDirection)
                        intent?.putExtra(SCANNED_BY, scannedBy)
                        intent?.putExtra(EXIF_ORIENTATION, getExifOrientation())
                        saveBarcode(intent!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps the sensor's first value, rounded to whole degrees, to a compass label. Example: 47.6
     * rounds to 48 and gives North-East. The bands are uneven, and a negative value leaves the
     * previous label.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val degree = event.values[0].roundToInt().toFloat()
        if (degree >= 0 && degree < 30) {
            panelFacingDirection = "North"
        } else if (degree >= 30 && degree < 90) panelFacingDirection = "North-East"
        else if (degree >= 90 && degree < 120) panelFacingDirection = "East"
        else if (degree >= 120 && degree < 180) panelFacingDirection = "South-East"
        else if (degree >= 180 && degree < 225) panelFacingDirection = "South"
        else if (degree >= 225 && degree < 250) panelFacingDirection = "South-West"
        else if (degree >= 250 && degree < 290) panelFacingDirection = "West"
        else if (degree >= 290 && degree < 345) panelFacingDirection = "North-West"
        else if (degree >= 345) panelFacingDirection = "North"
    }

    /**
     * The parent handles the response first; then this class applies its own handling for requests
     * 122 and 135.
     */
    @Throws(JSONException::class)
    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        loadApiResponse(requestId, response)
    }

    /**
     * HTML text for the empty-list notice; the line breaks are HTML break tags rendered through
     * HtmlCompat.
     */
    private fun txtSpvAlertMessage(): String {
        return ("Due to this device not being on the <br />" +
                " same site as the provided install address,<br />" +
                " <b>This STC application will not qualify for the <br />" +
                " CER\u00e2\u20ac\u2122s SPV fast-track, delays in STC processing <br />" +
                "should be expected.</b><br/><br />" +
                " Panel serials can still be scanned.")
    }

}
