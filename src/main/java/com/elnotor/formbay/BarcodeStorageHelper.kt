/*
 * Turns each barcode scan result into a locally saved serial Document with its photo and location.
 * The constructor reads the launch extras, opens the databases, starts location monitoring and
 * loads the serial holder; only then can the caller pass scans to saveScannedBarCode. That method
 * checks location and the prefix rule, builds the Document on the calling thread, hands photo
 * saving to a one-off background thread and updates the counter text. The worker posts back to the
 * main looper, where the document is written under a lock and announced by an "upload_document"
 * local broadcast, and scanTime is reset for the next scan.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ExifInterface
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.database.FormDatabase
import app.photo.PhotoSaveParams
import app.photo.PhotoSaver
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.utilties.FormbayAlert
import com.elnotor.formbay.utilties.LocationUtility
import com.elnotor.formbay.utilties.SerialHolderFactory
import java.util.Date
import java.util.concurrent.Executors

class BarcodeStorageHelper(
    ctx: Context,
    captureSerialTextView: TextView,
    intent: Intent
) {
    private val context = ctx

    private var captureSerialView: TextView? = null
    private var formId = 0
    private var subdocumentId = 0

    private var formType: String? = null
    private var username: String? = null
    private var capturedSerialCount = 0
    private var requiredSerialCount = 0
    private var serialVerificationEnabled = false
    private var inverterSerial = false

    private var brand: String? = null
    private var model: String? = null
    private var series: String? = null

    private var imageWidth = 0
    private var imageHeight = 0

    private var database: FormDatabase? = null
    private var documentDatabase: FormDatabase? = null
    private var location: LocationUtility? = null
    private var serialHolder: SerialHolderFactory? = null

    /**
     * Unix seconds. For example, a helper created at 1000 stamps its first document with 1000, and
     * if that save finishes at 1005, the next scan gets 1005.
     */
    private var scanTime: Long = 0
    private var reviewEnabled = false
    private var sourceDescription: String? = null
    private var isOldSerial = false

    interface SetUpscanner {

        fun currentScannedSerial(serialNo: String?)

        fun reviewOnly(intent: Intent?)

        fun duplicateSerial(serialNumber: String?)

        fun inValidSerial(serialNumber: String?)

        fun exitActivity()

    }

    /**
     * readIntentExtras must run before initDependencies, because buildSerialIntent reads formId,
     * username, brand, series, model and inverterSerial. isOldSerial is still false at that point.
     */
    init {
        this.captureSerialView = captureSerialTextView
        readIntentExtras(intent)
        initDependencies()
        // The document writes in saveDocument go through this separate instance, opened with
        // false, while database is opened with true.
        if (documentDatabase == null) {
            documentDatabase = FormDatabase(context)
            documentDatabase?.open(false)
        } else if (documentDatabase!!.isOpen) {
            documentDatabase!!.open(false)
        }
    }

    private fun readIntentExtras(intent: Intent) {
        // Missing counts default to 0, so the counter can read "1/0".
        requiredSerialCount = intent.getIntExtra("required_serial_count", 0)
        capturedSerialCount = intent.getIntExtra("capture_serial_count", 0)
        brand = intent.getStringExtra("brand")
        series = intent.getStringExtra("series")
        model = intent.getStringExtra("model")
        formId = intent.getIntExtra("form_id", 0)
        subdocumentId = intent.getIntExtra("subdocument_id", 0)
        formType = intent.getStringExtra("form_type")
        username = intent.getStringExtra("username")
        serialVerificationEnabled = intent.getBooleanExtra("is_serial_verification_enabled", false)
        inverterSerial = intent.getBooleanExtra("inverter_serial", false)
        reviewEnabled = intent.getBooleanExtra("review_enabled", false)
    }

    private fun initDependencies() {
        if (database == null) {
            database = FormDatabase(context)
            database!!.open(true)
        }
        // A failure here is swallowed and can leave location null. In that case every
        // saveScannedBarCode call shows the GPS alert and returns.
        try {
            location = LocationUtility.getInstance()
            location?.monitorLocation(context)
        } catch (e: Exception) {
        }
        // Integer division truncates milliseconds to whole seconds.
        scanTime = Date().time / 1000
        serialHolder = SerialHolderFactory(database, buildSerialIntent(), context)
        serialHolder?.loadCurrentCursor()
    }

    /**
     * The save and the broadcast run inside a lock on documentDatabase, so they are serialized
     * with any other code holding that lock. The broadcast goes out only after the save returns
     * and carries the document's seqId.
     */
    private fun saveDocument(document: Document) {
        val db = documentDatabase!!.db
        document.isIscapturedLocally = true
        document.userName = username
        synchronized(documentDatabase!!) {
            document.saveLocalCapturedSerialDocument(db)
            val broadcastIntent = Intent("upload_document")
            broadcastIntent.putExtra("seq_id", document.seqId)
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        }
    }

    /**
     * Some keys are renamed for the serial holder: subdocument_id becomes subdocument_type_id,
     * username becomes logged_in_user and brand becomes make.
     */
    private fun buildSerialIntent(): Intent {
        val serialIntent = Intent()
        serialIntent.putExtra("form_id", formId)
        serialIntent.putExtra("subdocument_type_id", subdocumentId)
        serialIntent.putExtra("logged_in_user", username)
        serialIntent.putExtra("make", brand)
        serialIntent.putExtra("series", series)
        serialIntent.putExtra("model", model)
        serialIntent.putExtra("is_inverter", inverterSerial)
        serialIntent.putExtra("is_old_serial", isOldSerial)
        return serialIntent
    }

    /**
     * Accuracy is capped below 255. For example, 300.0 is stored as "254.0", while 12.5 stays
     * "12.5". Any exception, including a null location, blanks all four fields instead of stopping
     * the save.
     */
    private fun attachLocation(document: Document) {
        try {
            val lat = location!!.getLatitude().toString()
            val lon = location!!.getLongtitude().toString()
            val alt = "" + location!!.getAltitude()
            var acc = location!!.getAccuracy()
            if (acc >= 255) acc = 254.0
            document.latitude = lat
            document.longitude = lon
            document.altitude = alt
            document.accuracy = "$acc"
        } catch (e: Exception) {
            document.latitude = ""
            document.longitude = ""
            document.altitude = ""
            document.accuracy = ""
        }
    }

    @SuppressLint("DefaultLocale")
    fun saveScannedBarCode(scannedIntent: Intent) {
        val prefixCheckOnly = scannedIntent.getBooleanExtra("serial_prefix_validation", false)
        val capturedOnsite = scannedIntent.getBooleanExtra("is_captured_onsite", false)
        val manualCapture = scannedIntent.getBooleanExtra("is_captured_manually", false)
        val scanResult = scannedIntent.getStringExtra("SCAN_RESULT")
        val facingDirection = scannedIntent.getStringExtra("panel_facing_direction")
        val scannedBy = scannedIntent.getStringExtra("scanned_by")
        // A missing orientation extra defaults to ROTATE_90.
        val exifOrientation = scannedIntent.getIntExtra("orientation", ExifInterface.ORIENTATION_ROTATE_90)
        if (location?.getLocation() == null) {
            FormbayAlert.instance.showAlert(
                context,
                "Location could not be established",
                "GPS data could not be retrieved.\n if location services are already enabled,please disable and re-enabled them to reset."
            )
            location?.monitorLocation(context)
            return
        }
        // The && short-circuits, so scanResult is only forced non-null when review is off and
        // prefix-only checking is requested. If the holder accepts the trimmed serial, a warning
        // is shown and the method returns with no document saved and the count unchanged.
        if (!reviewEnabled && prefixCheckOnly && serialHolder!!.isAcceptableSerial(
                scanResult!!.trim())
        ) {
            serialHolder!!.showWarningAlert(
                scanResult.trim { it <= ' ' },
                scannedIntent,
                facingDirection
            )
            return
        }
        val newDocument = Document().apply {
            additionalInfo = scanResult?.trim()
            formServerId = formId
            docTypeId= subdocumentId
            fType = formType
            documentAngle = facingDirection
            isCapturedOnsite = capturedOnsite
            scanningTime = scanTime
            serialScannedBy = scannedBy
            isSerialVerificationServiceEnabled = serialVerificationEnabled
        }
        // A fresh single-thread executor is made for each scan. shutdown lets the queued task
        // finish but accepts no more work.
        val handler = Executors.newSingleThreadExecutor()
        handler.execute { processScannedImage(this, newDocument, scannedIntent, manualCapture, exifOrientation) }
        handler.shutdown()
        // The counter rises as soon as the work is queued, before the save finishes, so it counts
        // submitted scans. For example, with 2 of 5 captured the text becomes "3/5".
        capturedSerialCount += 1
        captureSerialView?.setText(String.format("%d/%d", capturedSerialCount, requiredSerialCount))
    }

    /**
     * The text view is not refreshed here, so a new count first shows, plus one, on the next scan.
     */
    fun setCapturedSerialCount(count: Int) {
        capturedSerialCount = count
    }

    companion object {

        /**
         * Runs on the background thread. Widths from the extras are overwritten by the bitmap's
         * own size. If the bitmap is missing, the exception is caught after location was attached,
         * and the document is still posted for saving without photo paths.
         */
        private fun processScannedImage(helper: BarcodeStorageHelper, activeDocument: Document, scannedIntent: Intent, manualCapture: Boolean, exifOrientation: Int) {
            try {
                helper.attachLocation(activeDocument)
                val scanImage = scannedIntent.getParcelableExtra<Bitmap>("SCAN_RESULT_IMAGE")
                helper.imageWidth = scannedIntent.getIntExtra("SCAN_RESULT_IMAGE_WIDTH", 0)
                helper.imageHeight = scannedIntent.getIntExtra("SCAN_RESULT_IMAGE_HEIGHT", 0)
                helper.imageWidth = scanImage!!.width
                helper.imageHeight = scanImage.height
                activeDocument.isManualCaptured = (if (manualCapture) "1" else "0")
                val saver = PhotoSaver()
                val sourceText = if (manualCapture) "Manually entered" else "Scanned by App"
                helper.sourceDescription = sourceText
                val result = saver.savePhoto(
                    PhotoSaveParams(
                        context = helper.context,
                        bitmap = scanImage,
                        formId = helper.formId,
                        rotate = true,
                        location = helper.location,
                        exifOrientation = exifOrientation,
                        waterMark = sourceText
                    )
                )
                activeDocument.photoPath = result.savedUri
                activeDocument.setThumbPhotoPath(result.displayUri)
                activeDocument.isDocumentSavedInGallery = result.documentSavedInGallery
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Posting happens whether or not the photo step threw, so every queued scan reaches
            // saveDocument on the main thread.
            Handler(Looper.getMainLooper()).post { notifyDocumentSaved(helper, activeDocument) }
        }

        /**
         * scanTime is reset only after the write, which gives the next document its scanningTime.
         */
        private fun notifyDocumentSaved(helper: BarcodeStorageHelper, document: Document) {
            helper.saveDocument(document)
            helper.scanTime = Date().time / 1000
        }
    }
}
