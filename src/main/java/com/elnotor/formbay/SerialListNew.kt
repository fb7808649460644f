/*
 * Shows the serial documents captured for one form and equipment type as a list with two header
 * views, and lets the user capture, edit, delete and inspect them. On create it reads intent
 * extras and inflates a detail header and a capture-count header. The detail header shows the
 * equipment rating and the remaining count, which come from summing Equipment rows in the
 * database, and SerialCursorAdapter is bound to the inherited cursor. Each resume re-registers a
 * local broadcast receiver (onPause unregisters it), rebuilds the equipment rows, recomputes the
 * counts and requeries the list. Broadcasts, upload refreshes and server callbacks all end in
 * refreshSerialList. Clicks reach onClick, which dispatches by view id and reads the row position
 * stored in each view's tag; deletions go through a confirm dialog answered in dialogYes, using
 * the deleteId and documentUploaded state set when the row's delete button was pressed.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.formbay.materialdesign.views.ButtonFlat
import com.elnotor.formbay.barcodeScanner.BarcodeScannerActivity
import com.elnotor.formbay.jobEdit.JobEditSystemDetails
import com.elnotor.formbay.jobEdit.JobEditSystemDetailsBattery
import com.elnotor.formbay.jobEdit.JobEditSystemDetailsSWH
import com.elnotor.formbay.utilties.AnimationPlayer
import com.elnotor.formbay.utilties.SerialHolderFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.ImageScaleType

import app.photo.DateFormats
import app.photo.FormHeaders
import app.database.FormDatabase
import app.validation.FormUtils
import adapters.EquipmentRowFactory
import adapters.FlashDataAdapter
import strings.StringFormatUtils

import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

import org.json.JSONException

import retrofit2.Response

/**
 * Implements View.OnClickListener so that one onClick serves row icons, flash-data buttons, row
 * edit layouts and both capture buttons; the fields below hold the state those paths share.
 */
class SerialListNew : FormDocumentsListActivity(), View.OnClickListener {

    /**
     * Rebuilt on each onResume from dBAdapter and createSerialFormIntent(); onSuccess uses it to
     * drop the trimmed pendingSerial.
     */
    private var holderFactory: SerialHolderFactory? = null
    /**
     * True when the manual-capture button started the scan; forwarded to BarcodeScannerActivity as
     * is_captured_manually.
     */
    private var isManualCapture = false
    private var equipmentLayout: LinearLayout? = null
    private var flashDataDialog: Dialog? = null
    /**
     * Set once by initializeControl: 2 tank, 0 panel, 1 inverter, 3 battery. It stays -1 if no
     * type matches, and then moveToTargetActivity adds no edit_system_detail extra.
     */
    private var systemType = -1
    private var oldPanelLayout: RelativeLayout? = null
    /**
     * Written by sumEquipment(2, 1) as a side effect, taken from the last Equipment row read.
     */
    private var tankSize = 0
    private var installerComplete = false
    /**
     * Set by the row delete button (true when the row has a server id) and read by
     * onSerialItemClick and dialogYes to choose between server deletion and local deletion.
     */
    private var documentUploaded = false
    /**
     * Serial text of the row chosen for deletion; it is set to an empty string rather than null,
     * and onSuccess trims it before removing it from holderFactory.
     */
    private var pendingSerial: String? = null
    private var serialAdapter: SerialCursorAdapter? = null
    private var imageReceiver: ImageBroadcastReceiver? = null
    private var reviewEnabled = false
    /**
     * Row count at the last refreshSerialList, passed to the capture screen as
     * capture_serial_count.
     */
    private var captureSerialCount = 0
    /**
     * Starts from the is_showInvalid_Label extra, but loadScannerPreferences overwrites it on each
     * resume; when true, getView keeps the verified label visible for unverified attempted
     * serials.
     */
    private var showSpvStatus = false
    private var oldPanelIcon: ImageView? = null
    private var oldPanelName: TextView? = null
    private var equipmentDescription: TextView? = null
    private var ratingText: TextView? = null
    private var requiredSerialText: TextView? = null
    private var capturedSerialCount: TextView? = null
    private var brand: String? = null
    private var series: String? = null
    private var model: String? = null
    /**
     * Required number of serials, loaded by loadRequiredSerialCount from Equipment rows; it is the
     * denominator of the "n / required" text and the base for the remaining count.
     */
    private var equipmentSerialCount = 0
    /**
     * Rating value formatted into ratingText; loadTankWattage replaces it for the swh, pv and
     * battery form types and leaves it unchanged otherwise.
     */
    private var wattageText: String? = null
    private var wattage: String? = null
    private var captureSerialButton: RelativeLayout? = null
    private var manualCaptureButton: RelativeLayout? = null
    private var divider: View? = null
    private var manualCaptureText: TextView? = null
    private var capturedSerialLabel: TextView? = null

    /**
     * Binds each cursor row to document_list_item_serials, with only the thumbnail column mapped
     * automatically; getView sets everything else by hand and caches the row's views in a
     * SerialHolderView kept as the view tag.
     */
    inner class SerialCursorAdapter : SimpleCursorAdapter(
        this@SerialListNew,
        R.layout.document_list_item_serials,
        cursor,
        arrayOf("thumbnail"),
        intArrayOf(android.R.id.icon),
        0
    ) {
        private var displayOptions: DisplayImageOptions? = null
        /**
         * Shared formatter for the captured-on line; the formatted text is upper-cased using the
         * default locale.
         */
        private val dateFormat = DateFormats.GetDateTimeFormatSlash()

        init {
            initDisplayOptions()
        }

        private fun initDisplayOptions() {
            try {
                displayOptions = DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .resetViewBeforeLoading(false)
                    .showStubImage(R.drawable.no_photo)
                    .showImageForEmptyUri(R.drawable.no_photo)
                    .showImageOnFail(R.drawable.no_photo)
                    .showImageOnLoading(R.drawable.no_photo)
                    .build()
            } catch (_: Exception) {
            }
        }

        @SuppressLint("InflateParams", "DefaultLocale", "Range")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Only a newly inflated row gets its icon, edit and flash-data listeners wired to the
            // activity's onClick; a recycled row keeps the holder and listeners it already has.
            val view = convertView ?: run {
                val inflated = LayoutInflater.from(this@SerialListNew)
                    .inflate(R.layout.document_list_item_serials, null)
                val imageView = inflated.findViewById<ImageView>(android.R.id.icon)
                imageView.setOnClickListener(this@SerialListNew)

                val serialTextView = inflated.findViewById<TextView>(android.R.id.text1)
                val brandTextView = inflated.findViewById<TextView>(R.id.serial_brand)
                val modelTextView = inflated.findViewById<TextView>(R.id.serial_model)
                val verifiedLabel = inflated.findViewById<TextView>(R.id.verified_label)
                val uploadingLabel = inflated.findViewById<TextView>(R.id.uploading_label)
                val flashDataButton = inflated.findViewById<ButtonFlat>(R.id.btn_flash_data)
                val subRoot = inflated.findViewById<RelativeLayout>(R.id.sub_root)
                val deleteButton = inflated.findViewById<RelativeLayout>(R.id.delete_serial_layout)
                val editButton = inflated.findViewById<RelativeLayout>(R.id.edit_serial_layout)

                subRoot.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            try {
                                subRoot.viewTreeObserver.removeGlobalOnLayoutListener(this)
                            } catch (_: Exception) {
                            }
                        }
                    }
                )

                val takenOnTextView = inflated.findViewById<TextView>(R.id.date)
                val gpsInfoTextView = inflated.findViewById<TextView>(android.R.id.text2)

                flashDataButton.setTextColor(ContextCompat.getColor(this@SerialListNew, R.color.formbay_theme_color))
                flashDataButton.rippleSpeed = BaseListActivity.RIPPLE_LIST_SPEED

                val imageText = inflated.findViewById<ImageView>(android.R.id.icon2)
                editButton.setOnClickListener(this@SerialListNew)
                flashDataButton.setOnClickListener(this@SerialListNew)

                // The holder caches every child view so that rebinding a recycled row skips
                // findViewById; the icon2 image is stored as delete.
                val holder = SerialHolderView().apply {
                    myImage = imageView
                    this.serialTextView = serialTextView
                    this.takenOnTextView = takenOnTextView
                    this.gpsInfoTextView = gpsInfoTextView
                    delete = imageText
                    deleteSerial = deleteButton
                    editSerial = editButton
                    serialBrandText = brandTextView
                    serialModelText = modelTextView
                    this.verifiedLabel = verifiedLabel
                    this.uploadingLabel = uploadingLabel
                    flashDataBtn = flashDataButton
                }
                inflated.tag = holder
                inflated
            }

            val holder = view.tag as SerialHolderView
            // getItem moves the shared cursor to this position and returns it, so every read below
            // comes from this row.
            val cursor = getItem(position) as Cursor

            val docServerId = cursor.getInt(cursor.getColumnIndex("docserverid"))
            val brand = cursor.getString(cursor.getColumnIndex("brand"))
            val model = cursor.getString(cursor.getColumnIndex("model"))
            // attempt, verified, captured_manually and gallery_saved are stored as integers, and
            // any value above 0 counts as true.
            val attempt = cursor.getInt(cursor.getColumnIndex("attempt")) > 0
            val verified = cursor.getInt(cursor.getColumnIndex("verified")) > 0
            val capturedManually = cursor.getInt(cursor.getColumnIndex("captured_manually")) > 0
            val photoPath = cursor.getString(cursor.getColumnIndex("photo_path"))
            val gallerySaved = cursor.getInt(cursor.getColumnIndex("gallery_saved")) > 0

            // With no photo path the placeholder is shown. With a path, the image URI is set only
            // when isDocumentMissing reports the file present for that path and gallery flag.
            if (photoPath == null) {
                holder.myImage!!.setImageResource(R.drawable.no_photo)
            } else {
                if (!isDocumentMissing(photoPath, gallerySaved)) {
                    val imageUri = Uri.parse(photoPath)
                    holder.myImage?.setImageURI(imageUri)
                }
            }

            // A positive docserverid means the server already holds the document, so the label
            // turns green with lbl_upload and the image fades out. Otherwise a missing file shows
            // the placeholder with a red lbl_missing label, and a present file shows lbl_uploading
            // with a fade-in.
            if (docServerId > 0) {
                holder.uploadingLabel!!.text = getString(R.string.lbl_upload)
                holder.uploadingLabel!!.setTextColor(ContextCompat.getColor(this@SerialListNew, R.color.green))
                val animationHelper = formbayApplication.animationHelper
                animationHelper.Apply_Animation(holder.myImage!!, AnimationPlayer.AnimationType.FADE_OUT)
            } else {
                if (isDocumentMissing(photoPath, gallerySaved)) {
                    holder.myImage!!.setImageResource(R.drawable.no_photo)
                    holder.uploadingLabel!!.text = getString(R.string.lbl_missing)
                    holder.uploadingLabel!!.setTextColor(ContextCompat.getColor(this@SerialListNew, R.color.red))
                } else {
                    holder.uploadingLabel!!.text = getString(R.string.lbl_uploading)
                    val animationHelper = formbayApplication.animationHelper
                    animationHelper.Apply_Animation(holder.myImage!!, AnimationPlayer.AnimationType.FADE_IN)
                }
            }

            holder.takenOnTextView!!.visibility = View.VISIBLE

            val additionalInfo = cursor.getString(cursor.getColumnIndex("additionalInfo"))
            holder.serialTextView!!.text = additionalInfo

            // created is read as seconds and scaled to milliseconds for Date, so 90 becomes 90000
            // ms. Manual rows read "Manually entered on" and scanned rows read "Captured on".
            val fbSqlTime = cursor.getLong(cursor.getColumnIndex("created"))
            val date = Date(fbSqlTime * 1000)

            if (capturedManually) {
                holder.takenOnTextView!!.text = String.format("Manually entered on: %s", dateFormat.format(date).uppercase(Locale.getDefault()))
            } else {
                holder.takenOnTextView!!.text = String.format("Captured on: %s", dateFormat.format(date).uppercase(Locale.getDefault()))
            }

            val latitude = cursor.getDouble(cursor.getColumnIndex("latitude"))
            val longitude = cursor.getDouble(cursor.getColumnIndex("longitude"))

            // Only exactly 0.0 for both coordinates counts as no location; any other pair prints
            // with six decimals, so 1.5 and 2.25 become " 1.500000, 2.250000".
            if (latitude == 0.0 && longitude == 0.0) {
                holder.gpsInfoTextView!!.text = getString(R.string.lbl_unable_get_location)
            } else {
                holder.gpsInfoTextView!!.text = String.format(" %.6f, %.6f", latitude, longitude)
            }

            // The local row id goes into the tags of the delete image, the icon, the flash button
            // and the delete layout. The icon and flash button tags are replaced by the cursor
            // position further down, so only the delete views keep the id that onSerialItemClick
            // stores in deleteId.
            val localId = cursor.getInt(cursor.getColumnIndex("_id"))
            holder.delete!!.tag = localId
            holder.myImage!!.tag = localId
            holder.flashDataBtn!!.tag = localId
            holder.deleteSerial!!.tag = localId
            // This listener is set on every bind and captures this row's docServerId and serial
            // text, so a recycled view never deletes with the values of an earlier row.
            holder.deleteSerial!!.setOnClickListener {
                onDeleteButtonClick(this@SerialListNew, docServerId, additionalInfo, it)
            }

            // Edit and delete appear only for server-held rows when the designer is not
            // restricted. For panel serials they hide again once verificationStatus equals
            // VERIFICATION_STATUS_SUCCESS. Brand, model, verified label and flash button show only
            // when serial label info is on, verificationStatus is above 0 and the row was
            // attempted; every other path hides those detail fields.
            var shouldShowFlashData = false
            if (docServerId > 0 && !FormDocumentsListActivity.shouldRestrictDesignerToCaptureDocuments(isDesignerOnly)) {
                holder.editSerial!!.visibility = View.VISIBLE
                holder.deleteSerial!!.visibility = View.VISIBLE

                if (isPanelSerial()) {
                    if (verificationStatus == VERIFICATION_STATUS_SUCCESS) {
                        holder.editSerial!!.visibility = View.GONE
                        holder.deleteSerial!!.visibility = View.GONE
                    }
                    if (isSerialLabelInfoShow()) {
                        if (verificationStatus > 0) {
                            if (attempt) {
                                shouldShowFlashData = true
                                showSerialLabels(view)
                                // An unverified serial still shows its label here when
                                // showSpvStatus is set.
                                if (!verified && !showSpvStatus) {
                                    holder.verifiedLabel!!.visibility = View.GONE
                                } else {
                                    holder.verifiedLabel!!.visibility = View.VISIBLE
                                }
                            } else {
                                hideSerialDetailFields(view)
                            }
                        } else {
                            hideSerialDetailFields(view)
                        }
                    } else {
                        hideSerialDetailFields(view)
                    }
                } else {
                    hideSerialDetailFields(view)
                    holder.editSerial!!.visibility = View.VISIBLE
                    holder.deleteSerial!!.visibility = View.VISIBLE
                }
            } else {
                holder.editSerial!!.visibility = View.GONE
                holder.deleteSerial!!.visibility = View.GONE
            }

            // Second pass over attempted rows. An unverified row (unless verificationStatus is 3)
            // gets "not available" brand and model text and no flash button, with the SPV mismatch
            // wording only for pv panel serials. A verified row gets the green label, its brand
            // and model, and the flash button if the first pass allowed it and the serial is not a
            // battery serial.
            if (attempt) {
                if (!verified && verificationStatus != 3) {
                    if (isPanelSerial() && "pv".equals(fType, ignoreCase = true)) {
                        holder.verifiedLabel!!.text = getString(R.string.lbl_spv_mismatch)
                        holder.verifiedLabel!!.setBackgroundResource(R.color.light_red2)
                    }
                    holder.serialBrandText!!.text = getString(R.string.lbl_brand_no_avail)
                    holder.serialModelText!!.text = getString(R.string.lbl_model_no_avail)
                    holder.flashDataBtn!!.visibility = View.GONE
                } else {
                    holder.verifiedLabel!!.text = getString(R.string.lbl_verified)
                    holder.verifiedLabel!!.setBackgroundResource(R.color.light_green)
                    // When editing verified serials is restricted, edit becomes INVISIBLE rather
                    // than GONE, so it keeps its space in the row.
                    if (isRestrictedToEditVerifiedSerial() && verificationStatus > 0) {
                        holder.editSerial!!.visibility = View.INVISIBLE
                    }
                    if (brand != null) {
                        holder.serialBrandText!!.text = String.format("Brand : %s", brand)
                    }
                    if (model != null) {
                        holder.serialModelText!!.text = String.format("Model : %s", model)
                    }
                    if (shouldShowFlashData && !isBatterySerial) {
                        holder.flashDataBtn!!.visibility = View.VISIBLE
                    }
                    // Verified inverter rows on the server get edit and delete back even where the
                    // first pass hid them, for example for a restricted designer.
                    if (isInverterSerial() && docServerId > 0) {
                        holder.editSerial!!.visibility = View.VISIBLE
                        holder.deleteSerial!!.visibility = View.VISIBLE
                    }
                }
            } else {
                hideSerialDetailFields(view)
                holder.flashDataBtn!!.visibility = View.GONE
            }

            // onClick reads these tags as positions for getItem, so they must be cursor positions,
            // not ids; for example, the third row gets tag 2.
            holder.editSerial!!.tag = cursor.getPosition()
            holder.flashDataBtn!!.tag = cursor.getPosition()
            holder.myImage!!.tag = cursor.getPosition()

            return view
        }

        /**
         * AdapterView asks isEmpty() when deciding whether to show its empty view; always
         * answering false keeps the list and its header views shown when the cursor has no rows.
         */
        override fun isEmpty(): Boolean = false

        /**
         * Records whether the row is on the server, then passes the delete view, whose tag holds
         * the local id, to onSerialItemClick.
         */
        private fun onDeleteButtonClick(activity: SerialListNew, docServerId: Int, additionalInfo: String?, view: View) {
            activity.setDocumentUploaded(docServerId > 0)
            activity.onSerialItemClick(view, additionalInfo)
        }
    }

    /**
     * View cache for one list row; all fields are filled when the row is first inflated.
     */
    private class SerialHolderView {
        var myImage: ImageView? = null
        var serialTextView: TextView? = null
        var takenOnTextView: TextView? = null
        var gpsInfoTextView: TextView? = null
        var delete: ImageView? = null
        var deleteSerial: RelativeLayout? = null
        var editSerial: RelativeLayout? = null
        var serialBrandText: TextView? = null
        var serialModelText: TextView? = null
        var verifiedLabel: TextView? = null
        var uploadingLabel: TextView? = null
        var flashDataBtn: ButtonFlat? = null
    }

    /**
     * Each call creates a new receiver for local img_broadcast intents. onPause unregisters the
     * one stored here, so calls must stay paired between resume and pause.
     */
    private fun registerReceivers() {
        imageReceiver = ImageBroadcastReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver(imageReceiver!!, IntentFilter("img_broadcast"))
    }

    private inner class ImageBroadcastReceiver : BroadcastReceiver() {
        /**
         * Any matching broadcast requeries the list; the content of the intent is not read.
         */
        override fun onReceive(context: Context, intent: Intent) {
            refreshSerialList()
        }
    }

    /**
     * Reads the equipment rows of the given type. With [count] == 1 it sums the wattage
     * (or reads the tank size for type 2), otherwise it sums the counts
     * (or stores the count for type 2).
     */
    private fun sumEquipment(equipmentType: Int, count: Int): String {
        // Accumulators for the loop below. If a row throws (a missing column or a non-numeric
        // count), the catch keeps what was summed so far and the method still returns a string.
        var totalCount = 0
        var totalWattage = 0f
        try {
            dBAdapter?.let { database ->
                val cursor = database.getCursor(
                    "Equipment",
                    null,
                    "type=? and server_id=?",
                    arrayOf(equipmentType.toString(), formId.toString()),
                    null,
                    null,
                    null
                )

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // For type 2 each row overwrites tankSize or equipmentSerialCount, so the
                        // last row wins and totalCount stays 0.
                        if (equipmentType == 2) {
                            if (count == 1) {
                                tankSize = cursor.getInt(cursor.getColumnIndexOrThrow("tank_size"))
                            } else {
                                equipmentSerialCount = cursor.getInt(cursor.getColumnIndexOrThrow("count"))
                            }
                        } else {
                            if (count == 1) {
                                val rowCount = cursor.getString(cursor.getColumnIndexOrThrow("count"))
                                val wattage = cursor.getString(cursor.getColumnIndexOrThrow("wattage"))
                                // Each row adds wattage times count, and a blank wattage adds 0;
                                // for example, rows (400, 10) and (250, 4) give 4000 + 1000 =
                                // 5000.
                                val wattageContainer = if (wattage.isNotBlank()) {
                                    wattage.toFloat() * Integer.parseInt(rowCount)
                                } else {
                                    0.0f
                                }
                                totalWattage += wattageContainer
                            } else {
                                val rowCount = cursor.getString(cursor.getColumnIndexOrThrow("count"))
                                totalCount += Integer.parseInt(rowCount)
                            }
                        }
                    } while (cursor.moveToNext())
                }
                cursor?.close()
            }
        } catch (_: Exception) {
        }
        // Commas are removed so that callers can parse the result with toFloat or toInt.
        return if (count == 1) {
            FormUtils.twoDecimalOutput(totalWattage).replace(",", "")
        } else {
            totalCount.toString().replace(",", "")
        }
    }

    /**
     * Manual and scanned capture open the same scanner screen and differ only in the
     * is_captured_manually flag; overridePendingTransition(0, 0) turns off the transition
     * animation.
     */
    private fun startBarcodeScan() {
        val intent = Intent(this, BarcodeScannerActivity::class.java)
        intent.putExtra("is_captured_manually", isManualCapture)
        launchCaptureActivity(intent)
        overridePendingTransition(0, 0)
    }

    private fun isVerificationPending(): Boolean {
        // True only for panel serials whose verificationStatus is 1 or 2; launchCaptureActivity
        // sends it under the serial_count key.
        return verificationStatus in 1..2 && isPanelSerial()
    }

    private fun onSerialItemClick(view: View, additionalInfo: String?) {
        // A row already on the server can only be deleted online, so without a network only a
        // toast appears; local rows can be deleted offline. The confirm dialog's answer is handled
        // by dialogYes, which uses deleteId and pendingSerial.
        if (!isNetworkAvailable() && documentUploaded) {
            showNoInternetToastMessage()
        } else {
            deleteId = view.tag as Int
            pendingSerial = additionalInfo ?: ""
            serialAlert(additionalInfo)
        }
    }

    private fun bindCaptureHeader(captureHeader: LinearLayout) {
        // Both views live in the capture header; refreshSerialList writes to them and needs this
        // binding to have run first.
        capturedSerialCount = captureHeader.findViewById<TextView>(R.id.captured_Serial_count)
        capturedSerialLabel = captureHeader.findViewById<TextView>(R.id.lbl_captured_serial)
    }

    private fun disableButtonBriefly(button: View) {
        // This only schedules re-enabling on the main looper after 500 ms. The caller disables the
        // button, which keeps repeated taps from starting several scans.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ enableView(button) }, 500)
    }

    private fun bindDetailLayout(detailLayout: RelativeLayout) {
        // Also called from onResume with the stored layout, so the wattage, required count and
        // rating line are recomputed whenever the screen returns. The capture buttons are looked
        // up in the activity layout, not in detailLayout.
        oldPanelLayout = detailLayout
        oldPanelIcon = detailLayout.findViewById<ImageView>(R.id.old_panel_icon)
        oldPanelName = detailLayout.findViewById<TextView>(R.id.old_panel_name)
        equipmentDescription = detailLayout.findViewById<TextView>(R.id.equipment_description)
        ratingText = detailLayout.findViewById<TextView>(R.id.tvRating)
        requiredSerialText = detailLayout.findViewById<TextView>(R.id.required_serial)
        captureSerialButton = findViewById<RelativeLayout>(R.id.btn_capture_serial)
        manualCaptureButton = findViewById<RelativeLayout>(R.id.btn_capture_serial_manually)
        divider = findViewById<View>(R.id.divider)
        manualCaptureText = findViewById<TextView>(R.id.btn_capture_serial_manually_text)
        manualCaptureText?.visibility = View.GONE

        captureSerialButton?.setOnClickListener(this)
        manualCaptureButton?.setOnClickListener(this)

        // loadTankWattage sets wattageText, which the block below formats, and
        // loadRequiredSerialCount sets equipmentSerialCount.
        loadTankWattage()
        loadRequiredSerialCount()

        // This hide lasts only while wattageText is null: the next block shows ratingText again
        // for any non-null value, and the final check hides it for old panel, optimizer and
        // battery-job inverter screens regardless.
        if (isBatterySerial || "swh".equals(fType, ignoreCase = true)) {
            ratingText?.visibility = View.GONE
        }

        if (wattageText != null) {
            ratingText?.visibility = View.VISIBLE
            // Label and unit depend on the form type. A panel total of 5000 W arrives as 5000 /
            // 1000 passed through FormUtils.twoDecimalOutput and reads "Rated Power Output: "
            // followed by that value and "kW". An swh tank of 315 reads "Tank Size: 315  L". The
            // unit is kWh only when subName equals the battery_serial string.
            val labelText =
                if ("swh".equals(fType, ignoreCase = true)) "Tank Size: "
                else if (isPanelSerial()) "Rated Power Output: "
                else if (isInverterSerial()) "Total Power: "
                else "Total Battery Rating: "
            val unit = if ("swh".equals(fType, ignoreCase = true)) {
                "  L"
            } else if (subName == getString(R.string.battery_serial)) {
                "kWh"
            } else {
                "kW"
            }
            // Each part is parsed as HTML, so any markup inside wattageText is rendered rather
            // than shown as text.
            val labelSpan = HtmlCompat.fromHtml(labelText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val unitSpan = HtmlCompat.fromHtml(unit, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val wattageSpan = HtmlCompat.fromHtml(wattageText!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val spanned = SpannableStringBuilder().apply {
                try {
                    append(labelSpan)
                    append(wattageSpan)
                    append(unitSpan)
                } catch (_: Exception) {
                }
            }
            ratingText?.text = spanned
        }

        if (isOldPanelSerial() || isOptimizerSerial() || (isBatteryJob() && isInverterSerial())) {
            ratingText?.visibility = View.GONE
        }
    }

    private fun openEditSerial(cursor: Cursor) {
        // Editing needs the network. The row's serial, location, ids, remote url and local photo
        // path go to EditSerial so it can replace the old serial, and these extra keys must match
        // the ones EditSerial reads.
        if (!isNetworkAvailable()) {
            showNoInternetToastMessage()
        } else {
            val newSerial = cursor.getString(cursor.getColumnIndex("additionalInfo"))
            val latitude = cursor.getDouble(cursor.getColumnIndex("latitude"))
            val longitude = cursor.getDouble(cursor.getColumnIndex("longitude"))
            val formType = cursor.getString(cursor.getColumnIndex("ftype"))
            val docServerId = cursor.getInt(cursor.getColumnIndex("docserverid"))
            val localId = cursor.getInt(cursor.getColumnIndex("_id"))
            val oldSerialUrl = cursor.getString(cursor.getColumnIndex("url"))
            val oldSerialPhotoUrl = cursor.getString(cursor.getColumnIndex("photo_path"))

            val intent = Intent(this, EditSerial::class.java)
            intent.putExtra("extra_doc_server_id", docServerId)
            intent.putExtra("form_type", formType)
            intent.putExtra("extra_doc_local_id", localId)
            intent.putExtra("extra_old_serial", newSerial)
            intent.putExtra("extra_old_serial_url", oldSerialUrl)
            intent.putExtra("extra_old_serial_local_url", oldSerialPhotoUrl)
            intent.putExtra("form_id", formId)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longtitude", longitude)
            intent.putExtra("is_designeronly", isDesignerOnly)
            intent.putExtra("1001", isPanelSerial())
            intent.putExtra("inverter_serial", isInverterSerial())
            intent.putExtra("is_serial_verification_enabled", isSerialVerificationEnabled())
            intent.putExtra("subdocument_type_id", subdocumentId)
            startActivity(intent)
        }
    }

    private fun enableCaptureButtons() {
        // Re-enables both capture buttons on resume after a capture tap disabled them; nothing
        // happens unless both buttons are bound.
        if (captureSerialButton != null && manualCaptureButton != null) {
            captureSerialButton?.isEnabled = true
            manualCaptureButton?.isEnabled = true
        }
    }

    private fun readIntentExtras() {
        // Must run before initializeControl, because the header binding reads subName and the
        // capture intents use brand, series and model.
        subName = intent.getStringExtra("sub_name")
        serialVerificationLabelVisibilityStatus = intent.getIntExtra("is_serialverificationEnabled", 0)
        showSpvStatus = intent.getBooleanExtra("is_showInvalid_Label", false)
        wattage = intent.getStringExtra("wattage")
        brand = intent.getStringExtra("brand")
        series = intent.getStringExtra("series")
        model = intent.getStringExtra("model")
        formStatus = intent.getIntExtra("form_status", 0)
        installationLatitude = intent.getStringExtra("latitude")
        installationLongitude = intent.getStringExtra("longitude")
        installerComplete = intent.getBooleanExtra("installer_complete", false)
    }

    private fun loadBarcodeSetting() {
        // Mode 0 is private mode; the flag reaches the capture screen as review_enabled.
        reviewEnabled = getSharedPreferences("soundeffects", 0).getBoolean("barcode_enabled", false)
    }

    private fun loadScannerPreferences() {
        val sharedPreferences = getSharedPreferences("scanner_preferences", 0)
        // Re-read on each resume. When serial label info is off, the preference is ignored and
        // showSpvStatus is forced to false.
        showSpvStatus = if (isSerialLabelInfoShow()) {
            sharedPreferences.getBoolean("show_spv_status", false)
        } else {
            false
        }
    }

    private fun hideSerialDetailFields(view: View) {
        // Looks views up by id instead of through the holder, so it works on any row view passed
        // in; showSerialLabels does the opposite.
        val serialBrand = view.findViewById<TextView>(R.id.serial_brand)
        val serialModel = view.findViewById<TextView>(R.id.serial_model)
        val verifiedLabel = view.findViewById<TextView>(R.id.verified_label)
        val flashDataButton = view.findViewById<ButtonFlat>(R.id.btn_flash_data)
        serialBrand.visibility = View.GONE
        serialModel.visibility = View.GONE
        verifiedLabel.visibility = View.GONE
        flashDataButton.visibility = View.GONE
    }

    private fun createSerialFormIntent(): Intent {
        // Carries form, subdocument, user and equipment details to SerialHolderFactory; it names
        // no target class.
        return Intent().apply {
            putExtra("form_id", formId)
            putExtra("subdocument_type_id", subdocumentId)
            putExtra("logged_in_user", loggedinUser)
            putExtra("make", brand)
            putExtra("series", series)
            putExtra("model", model)
        }
    }

    private fun launchCaptureActivity(intent: Intent) {
        // Extras shared by the capture screen; required_serial_count and capture_serial_count let
        // it compare what has been captured with what the equipment needs.
        intent.putExtra("required_serial_count", equipmentSerialCount)
        intent.putExtra("capture_serial_count", captureSerialCount)
        intent.putExtra("sub_doc_name", "" + subName)
        intent.putExtra("brand", brand)
        intent.putExtra("series", series)
        intent.putExtra("model", model)
        intent.putExtra("form_id", formId)
        intent.putExtra("subdocument_id", subdocumentId)
        intent.putExtra("form_type", fType)
        intent.putExtra("username", loggedinUser)
        intent.putExtra("serial_count", isVerificationPending())
        intent.putExtra("review_enabled", reviewEnabled)
        intent.putExtra("is_serial_verification_enabled", isSerialVerificationEnabled())
        intent.putExtra("inverter_serial", isInverterSerial())
        intent.putExtra("installation_latiude", installationLatitude)
        intent.putExtra("installation_longitude", installationLongitude)
        intent.putExtra("is_form_commercial", isFormCommercial)
        startActivity(intent)
    }

    private fun setupBatteryInverterView() {
        // Applies only to inverter serials on a battery job. It hides the count, rating and
        // equipment rows and turns the header into a fixed "existing inverter" notice on a white
        // background.
        if (isBatteryJob() && isInverterSerial()) {
            capturedSerialCount?.visibility = View.GONE
            oldPanelIcon?.visibility = View.VISIBLE
            oldPanelIcon?.setBackgroundResource(R.drawable.inverter_icon)
            oldPanelName?.visibility = View.VISIBLE
            equipmentDescription?.visibility = View.VISIBLE
            ratingText?.visibility = View.GONE
            equipmentLayout?.visibility = View.GONE
            oldPanelName?.setTextColor(ContextCompat.getColor(this, R.color.black))
            oldPanelName?.text = "Existing inverter on site"
            equipmentDescription?.text = "Please scan every barcode for each inverter on the existing system"
            findViewById<RelativeLayout>(R.id.detail_layout).setBackgroundResource(R.color.white)
        }
    }

    private fun loadEquipmentViews(systemType: Int) {
        // Rebuilds the equipment rows on each resume. Old rows are removed, one row is added per
        // Equipment record of this type and form, and the layout is hidden when none exist; any
        // exception leaves the views in whatever state was reached.
        try {
            val equipmentRowFactory = EquipmentRowFactory(this)
            equipmentLayout = findViewById<LinearLayout>(R.id.equipment_view)
            // Tapping the equipment block opens the job edit screen for the form type, after
            // onEquipmentClick's network and status checks.
            equipmentLayout?.setOnClickListener { onEquipmentClick(this, it) }
            equipmentLayout!!.removeAllViews()
            val cursor = dBAdapter?.getCursor(
                "Equipment",
                null,
                "type=? and server_id=?",
                arrayOf(systemType.toString(), formId.toString()),
                null,
                null,
                null
            )

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    equipmentLayout!!.addView(equipmentRowFactory.addView(cursor, equipmentLayout!!, true))
                } while (cursor.moveToNext())
            } else {
                equipmentLayout!!.visibility = View.GONE
            }
            cursor!!.close()
        } catch (_: Exception) {
        }
    }

    private fun isSerialVerificationEnabled(): Boolean {
        // Verification applies only to panel serials whose status is ON or FAILED; a status of
        // SUCCESS, for example, gives false.
        return isPanelSerial() && (verificationStatus == VERIFICATION_STATUS_ON || verificationStatus == VERIFICATION_STATUS_FAILED)
    }

    private fun setupOldPanelView() {
        // Turns the detail header into a static old-panel notice, and the listener on the layout
        // swallows taps on it.
        if (isOldPanelSerial()) {
            capturedSerialCount?.visibility = View.GONE
            oldPanelIcon?.visibility = View.VISIBLE
            oldPanelIcon?.setBackgroundResource(R.drawable.panel_icon)
            oldPanelName?.visibility = View.VISIBLE
            equipmentDescription?.visibility = View.VISIBLE
            ratingText?.visibility = View.GONE
            equipmentLayout?.visibility = View.GONE
            oldPanelName?.setTextColor(ContextCompat.getColor(this, R.color.black))
            oldPanelName?.text = subName
            equipmentDescription?.text = "Please ,scan every barcode for each panel on the \nexisting system"
            val detailLayout = findViewById<RelativeLayout>(R.id.detail_layout)
            detailLayout.setBackgroundResource(R.color.white)
            detailLayout.setOnClickListener { ignoreClick(it) }
        }
    }

    private fun initializeControl() {
        // Every panel serial screen shows the SPV declaration dialog on create. The type checks
        // run in order, so a screen that matches several types takes the first one: tank, then
        // panel, inverter and battery.
        inflateHeaders()

        if (isPanelSerial()) {
            showSPVDeclarationDialog()
        }

        if (isTankSerial()) {
            systemType = 2
        } else if (isPanelSerial()) {
            systemType = 0
        } else if (isInverterSerial()) {
            systemType = 1
        } else if (isBatterySerial) {
            systemType = 3
        }
    }

    private fun startCaptureOrRestrict() {
        // When shouldRestrictToCapture is set, a tap shows orerStatusAlert instead of starting a
        // scan.
        if (shouldRestrictToCapture) {
            orerStatusAlert()
        } else {
            startBarcodeScan()
        }
    }

    private fun setupOptimizerView() {
        // Optimizer screens reuse the header with the tank icon, a hidden name and an empty
        // description.
        if (isOptimizerSerial()) {
            capturedSerialCount?.visibility = View.GONE
            oldPanelIcon?.visibility = View.VISIBLE
            oldPanelIcon?.setBackgroundResource(R.drawable.tank_icon)
            oldPanelName?.visibility = View.INVISIBLE
            equipmentDescription?.visibility = View.VISIBLE
            ratingText?.visibility = View.GONE
            equipmentLayout?.visibility = View.GONE
            oldPanelName?.setTextColor(ContextCompat.getColor(this, R.color.black))
            oldPanelName?.text = subName
            equipmentDescription?.text = ""
            findViewById<RelativeLayout>(R.id.detail_layout).setBackgroundResource(R.color.white)
        }
    }

    private fun refreshSerialList() {
        // Does nothing until inflateHeaders has created the adapter. It then requeries the
        // inherited cursor and writes "count / required" into the capture header, so 3 of 10 reads
        // "3 / 10"; only the label text changes when nothing has been captured.
        if (serialAdapter != null) {
            cursor.requery()
            serialAdapter!!.notifyDataSetChanged()
            listView.invalidate()
            captureSerialCount = serialAdapter!!.count
            if (serialAdapter!!.count == 0) {
                capturedSerialLabel!!.text = getString(R.string.nothing_captured)
                capturedSerialCount!!.text = "${serialAdapter!!.count} / $equipmentSerialCount"
            } else {
                capturedSerialLabel!!.text = "CAPTURED SERIALS"
                capturedSerialCount!!.text = "${serialAdapter!!.count} / $equipmentSerialCount"
            }
        }
    }

    private fun moveToTargetActivity(targetClass: Class<*>) {
        val intent = Intent(this, targetClass)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", fType)
        // Panel 0 and inverter 1 pass through unchanged, battery 3 is sent as 2, and a tank (2)
        // sends no edit_system_detail extra.
        when (systemType) {
            0 -> intent.putExtra("edit_system_detail", 0)
            1 -> intent.putExtra("edit_system_detail", 1)
            3 -> intent.putExtra("edit_system_detail", 2)
        }
        startActivity(intent)
    }

    private fun updateRemainingCount() {
        // The remaining count never drops below zero: with 10 required, 4 captured gives 6 and 12
        // captured gives 0. The result is also stored in requiredSerialCount.
        var numberOfSerials = 0
        if (serialAdapter != null) {
            cursor.requery()
            numberOfSerials = cursor.count
            serialAdapter!!.notifyDataSetChanged()
        }
        val remaining = if (numberOfSerials >= equipmentSerialCount) {
            0
        } else {
            equipmentSerialCount - numberOfSerials
        }
        requiredSerialCount = remaining
        val styledText = HtmlCompat.fromHtml("Remaining Serials: <big>$remaining</big>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        SpannableStringBuilder().apply {
            try {
                // If requiredSerialText is not bound yet, the exception is swallowed and only
                // requiredSerialCount is updated.
                append(styledText)
                requiredSerialText!!.text = this
            } catch (_: Exception) {
            }
        }
    }

    private fun inflateHeaders() {
        // Inflated without a parent and later added as non-selectable header views, with the
        // detail header first so it sits above the count header.
        val captureHeader = layoutInflater.inflate(R.layout.countserail_header, null) as LinearLayout
        bindCaptureHeader(captureHeader)

        val detailLayout = layoutInflater.inflate(R.layout.serial_detail_layout, null) as RelativeLayout
        bindDetailLayout(detailLayout)

        // Without a document name the sub-header gets a default label and subName becomes "Capture
        // Serial"; FormHeaders.headerText then overwrites the sub-header whenever that view
        // exists.
        if (documentName != null) {
            txtHeaderString!!.text = documentName
        } else {
            txtSubHeaderString!!.text = getString(R.string.lbl_capture_panel)
            subName = "Capture Serial"
        }

        if (txtSubHeaderString != null) {
            txtSubHeaderString?.text = FormHeaders.headerText(this, isveecs, fType!!, formId)
        }

        serialAdapter = SerialCursorAdapter()
        listView.setAdapter(serialAdapter)

        // Header views are added only while the list has none.
        if (listView.headerViewsCount == 0) {
            listView.addHeaderView(detailLayout, null, false)
            listView.addHeaderView(captureHeader, null, false)
        } else {
            detailLayout.invalidate()
            captureHeader.invalidate()
        }
    }

    private fun updateCaptureButtonVisibility() {
        // Capture is offered unless the designer is restricted or this is a panel serial whose
        // data pack job is complete; in that case the divider is hidden as well.
        if (!FormDocumentsListActivity.shouldRestrictDesignerToCaptureDocuments(isDesignerOnly) &&
            (!isDataPackJobComplete() || !isPanelSerial())
        ) {
            captureSerialButton!!.visibility = View.VISIBLE
            manualCaptureButton!!.visibility = View.VISIBLE
        } else {
            captureSerialButton!!.visibility = View.GONE
            manualCaptureButton!!.visibility = View.GONE
            divider!!.visibility = View.GONE
        }
    }

    private fun showFlashDataDialog(cursor: Cursor) {
        // Any earlier dialog is dismissed before a new one is built, so flashDataDialog holds at
        // most one.
        flashDataDialog?.dismiss()
        flashDataDialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        flashDataDialog!!.setContentView(R.layout.show_flash_data_layout)

        val flashData = cursor.getString(cursor.getColumnIndex("flashdata"))
        val brandValue = cursor.getString(cursor.getColumnIndex("brand"))
        val modelValue = cursor.getString(cursor.getColumnIndex("model"))
        val photoPath = cursor.getString(cursor.getColumnIndex("photo_path"))
        val data = LinkedHashMap<String, String>()
        val imageView = flashDataDialog!!.findViewById<ImageView>(R.id.serial_image)
        val header = flashDataDialog!!.findViewById<TextView>(R.id.header)
        val labelName = flashDataDialog!!.findViewById<TextView>(R.id.label_name_of_flash)
        val backButton = flashDataDialog!!.findViewById<Button>(R.id.back_normal)
        val okButton = flashDataDialog!!.findViewById<ButtonFlat>(R.id.completeform_btn)
        val cancelButton = flashDataDialog!!.findViewById<ButtonFlat>(R.id.cancel)
        val recyclerView = flashDataDialog!!.findViewById<RecyclerView>(R.id.flash_Data_recycle_view)

        // flashdata holds a line of comma-separated keys and a line of values. A key such as "Pmax
        // (W)" with value "400" becomes the entry "Pmax" -> "400 W": the text in parentheses
        // becomes the unit and is cut from the key. Brand and Model are put first so the
        // LinkedHashMap lists them on top, and a later key with the same name replaces the value
        // but keeps that position.
        if (flashData != null) {
            try {
                val flashList = flashData.split("\n")
                val keys = flashList[0].split(",")
                val values = flashList[1].split(",")
                // If brand or model is null, or the value line has fewer items than the key line,
                // the exception skips the rest, leaving the list without an adapter, and the
                // dialog still opens.
                data["Brand"] = brandValue!!
                data["Model"] = modelValue!!
                for (i in keys.indices) {
                    val key = StringFormatUtils.substringBetween(keys[i], "(", ")")
                    val value = "${values[i]} $key"
                    data[keys[i].replace("\\s*\\([^)]*\\)\\s*".toRegex(), "")] = value
                }
                // Any literal "null" text in the Name entry is removed before it becomes the
                // dialog label.
                val nameText = data["Name"]
                labelName.text = nameText?.replace("null", "")

                val dividerItemDecoration = DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
                val dividerDrawable = ContextCompat.getDrawable(applicationContext, R.drawable.divider_recycleview)
                dividerItemDecoration.setDrawable(dividerDrawable!!)
                recyclerView.addItemDecoration(dividerItemDecoration)
                recyclerView.setAdapter(FlashDataAdapter(data))
            } catch (_: Exception) {
            }
        } else {
            // Rows without flash data show their serial text as the label.
            val label = cursor.getString(cursor.getColumnIndex("additionalInfo"))
            labelName.text = label
        }

        cancelButton.visibility = View.GONE
        // Back and OK only hide the dialog; it is dismissed when a new one replaces it or in
        // onDestroy.
        backButton.setOnClickListener { hideFlashDialogFromButton(this, it) }
        okButton.setOnClickListener { hideFlashDialogFromOk(this, it) }
        header.text = getString(R.string.flash_data)
        okButton.setText("OK")

        loadImage(photoPath, imageView, false, 1)

        recyclerView.layoutManager = LinearLayoutManager(this)
        flashDataDialog!!.show()
    }

    private fun showSerialLabels(view: View) {
        val serialBrand = view.findViewById<TextView>(R.id.serial_brand)
        val serialModel = view.findViewById<TextView>(R.id.serial_model)
        val verifiedLabel = view.findViewById<TextView>(R.id.verified_label)
        val flashDataButton = view.findViewById<ButtonFlat>(R.id.btn_flash_data)
        serialBrand.visibility = View.VISIBLE
        serialModel.visibility = View.VISIBLE
        verifiedLabel.visibility = View.VISIBLE
        // Battery serials never get the flash-data button.
        if (!isBatterySerial) {
            flashDataButton.visibility = View.VISIBLE
        }
    }

    private fun onIconClick(view: View) {
        // The icon's tag holds the cursor position set in getView, and movetoDisplay uses it
        // together with the adapter.
        val position = view.tag.toString().toInt()
        movetoDisplay(position, serialAdapter!!)
    }

    private fun loadRequiredSerialCount() {
        // Matches exact lowercase form types. For swh the return value is ignored and the count
        // comes from the side effect of sumEquipment(2, 0); pv picks panel, inverter or battery
        // rows; other types keep the current count.
        when (fType) {
            "swh" -> sumEquipment(2, 0)
            "pv" -> equipmentSerialCount = (if (isPanelSerial()) {
                sumEquipment(0, 0)
            } else if (isInverterSerial()) {
                sumEquipment(1, 0)
            } else {
                sumEquipment(3, 0)
            }).toInt()
            "battery" -> equipmentSerialCount = sumEquipment(3, 0).toInt()
        }
    }

    private fun loadTankWattage() {
        // For swh the tank size is read as a side effect. pv panels convert the watt total to
        // kilowatts, so 5000 becomes 5 before formatting, while inverter and battery totals are
        // used as summed. Any other form type keeps the existing wattageText.
        val tankWattage: String? = when (fType) {
            "swh" -> {
                sumEquipment(2, 1)
                tankSize.toString()
            }
            "pv" -> if (isPanelSerial()) {
                FormUtils.twoDecimalOutput((sumEquipment(0, 1).toFloat() / 1000))
            } else if (isInverterSerial()) {
                sumEquipment(1, 1)
            } else {
                sumEquipment(3, 1)
            }
            "battery" -> sumEquipment(3, 1)
            else -> wattageText
        }
        wattageText = tankWattage
    }

    override fun dialogYes() {
        Log.v(TAG, "onDeleteClick")
        // The first matching case wins: a settings redirect, then the general and order alerts,
        // which are only closed, then a pending deletion.
        when {
            shouldMoveToAppSetting || shouldOpenAppSetting -> {
                shouldOpenAppSetting = false
                showAppPermissionSettingScreen()
                shouldMoveToAppSetting = false
            }
            isGeneralAlert -> {
                isGeneralAlert = false
                dialogNo()
            }
            isOrerAlert -> {
                isOrerAlert = false
                dialogNo()
            }
            deleteId > 0 -> {
                // Rows on the server go through deleteDocument, followed by showFbDialog; local
                // rows are removed at once and the list is refreshed here. deleteId is then reset
                // to -1 so a later yes cannot delete again.
                if (documentUploaded) {
                    deleteDocument(deleteId)
                    hideDialog()
                    dialogUtility().showFbDialog(this)
                } else {
                    deleteLocalCapturedDocument()
                    hideDialog()
                    refreshSerialList()
                }
                deleteId = -1
            }
        }
    }

    override fun documentUploadRefresh() {
        // Refreshes this list before the parent does its own handling.
        refreshSerialList()
        super.documentUploadRefresh()
    }

    override fun onClick(view: View) {
        // Dispatch order: the row icon first, then the flash-data button (which must be exactly
        // ButtonFlat), then everything else behind the permission check, which covers both capture
        // buttons and the row edit layout.
        if (view.id == android.R.id.icon) {
            onIconClick(view)
        } else if (view.javaClass == ButtonFlat::class.java && view.id == R.id.btn_flash_data) {
            val position = view.tag as Int
            val cursor = serialAdapter!!.getItem(position) as Cursor
            showFlashDataDialog(cursor)
        } else {
            // Missing permissions are requested and shouldMoveToAppSetting is set, so the next
            // dialogYes opens the app settings screen.
            if (!permissionUtility().hasAllPermissions(this)) {
                permissionUtility().requestPermissions(this)
                shouldMoveToAppSetting = true
            } else if (view.id == R.id.btn_capture_serial) {
                isManualCapture = false
                // The scan button is disabled and re-enabled after 500 ms, while the manual button
                // plays a quick fade instead.
                captureSerialButton?.isEnabled = false
                captureSerialButton?.let { disableButtonBriefly(it) }
                startCaptureOrRestrict()
            } else if (view.id == R.id.btn_capture_serial_manually) {
                isManualCapture = true
                startCaptureOrRestrict()
                val animationHelper = formbayApplication.animationHelper
                animationHelper.Apply_Animation(manualCaptureButton!!, AnimationPlayer.AnimationType.FADE_INFAST)
            } else {
                // Any other view reaching this branch is the edit layout, whose tag holds the row
                // position.
                val position = view.tag as Int
                val cursor = serialAdapter!!.getItem(position) as Cursor
                openEditSerial(cursor)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // readIntentExtras must come before initializeControl, which inflates the headers and
        // creates the adapter; refreshSerialList and updateCaptureButtonVisibility depend on the
        // views bound there. The three setup calls run last so their special headers override the
        // default one.
        super.onCreate(savedInstanceState)
        setupTitleBarUI()
        readIntentExtras()
        loadBarcodeSetting()
        preferencesUtility().getActiveScanner()
        initializeControl()
        setEmptyListAlert("No Serial Available here")
        refreshSerialList()
        updateCaptureButtonVisibility()
        setupOldPanelView()
        setupOptimizerView()
        setupBatteryInverterView()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity goes away so its window is not left
        // attached; the write-only database is closed and cleared after super.
        flashDataDialog?.dismiss()
        super.onDestroy()
        if (dBAdapterWriteOnly != null) {
            dBAdapterWriteOnly!!.close()
            dBAdapterWriteOnly = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registerReceivers in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imageReceiver!!)
    }

    override fun onResume() {
        // The receiver and the holder factory are set up before super.onResume. The write-only
        // database is created and opened on the first resume, and opened again when it reports
        // isOpen.
        registerReceivers()
        holderFactory = SerialHolderFactory(dBAdapter, createSerialFormIntent(), this).apply {
            loadCurrentCursor()
            setNegativeText("Re-Capture")
        }
        if (dBAdapterWriteOnly == null) {
            dBAdapterWriteOnly = FormDatabase(this)
            dBAdapterWriteOnly!!.open(false)
        } else if (dBAdapterWriteOnly!!.isOpen) {
            dBAdapterWriteOnly!!.open(false)
        }
        super.onResume()
        enableCaptureButtons()
        setEmptyListAlert("")
        // Runs after the parent's resume. It reloads the SPV preference and the equipment rows,
        // then computes the remaining count from the equipmentSerialCount loaded by the previous
        // bindDetailLayout call (skipped on old panel screens). It then rebinds the detail header,
        // which reloads counts and rating, and requeries the list.
        loadScannerPreferences()
        loadEquipmentViews(systemType)
        if (!isOldPanelSerial()) {
            updateRemainingCount()
        }
        if (oldPanelLayout != null) {
            bindDetailLayout(oldPanelLayout!!)
        }
        refreshSerialList()
    }

    @Throws(JSONException::class)
    override fun onSuccess(response: Response<*>?, serviceCode: Long) {
        super.onSuccess(response, serviceCode)
        // For service code 135, the remaining count is recomputed (except on old panel screens),
        // the trimmed pendingSerial is removed from holderFactory and the dialog is closed;
        // pendingSerial and holderFactory must be set by then. Every response refreshes the list.
        if (serviceCode == 135L) {
            if (!isOldPanelSerial()) {
                updateRemainingCount()
            }
            holderFactory!!.removeCurrentPattern(pendingSerial!!.trim { it <= ' ' })
            hideDialog()
        }
        refreshSerialList()
    }

    /**
     * Public so that the adapter's delete listener can record whether the chosen row is on the
     * server.
     */
    fun setDocumentUploaded(uploaded: Boolean) {
        documentUploaded = uploaded
    }

    /**
     * Consumes clicks on the old panel detail header so that they do nothing.
     */
    private fun ignoreClick(v: View) {
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    private fun onEquipmentClick(activity: SerialListNew, view: View) {
        // Without a network an error alert is shown. If the installer is complete, editing is
        // blocked with a message and isGeneralAlert is set, so dialogYes only closes that alert.
        // Otherwise the edit screen opens, chosen by form type, only when instType is not 1 and
        // formStatus is not 3.
        if (!activity.isNetworkAvailable()) {
            activity.dialogUtility().showSingleChoiceAlert(
                activity,
                "Error",
                "No Internet Connection Found",
                "Dismiss"
            )
        } else {
            if (activity.installerComplete) {
                activity.notifyUser("You are not allowed to edit job information")
                activity.isGeneralAlert = true
            } else if (activity.instType != 1 && activity.formStatus != 3) {
                when (activity.fType) {
                    "swh" -> activity.moveToTargetActivity(JobEditSystemDetailsSWH::class.java)
                    "pv" -> activity.moveToTargetActivity(JobEditSystemDetails::class.java)
                    "battery" -> activity.moveToTargetActivity(JobEditSystemDetailsBattery::class.java)
                }
            }
        }
    }

    private fun hideFlashDialogFromButton(activity: SerialListNew, view: View) {
        // Back button handler; the clicked view is not used.
        activity.flashDataDialog!!.hide()
    }

    private fun hideFlashDialogFromOk(activity: SerialListNew, view: View) {
        // OK button handler; like the back handler, it only hides the shared dialog.
        activity.flashDataDialog!!.hide()
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG: String = SerialListNew::class.java.simpleName
    }
}
