/*
 * Lets the user correct a previously scanned serial, shown next to its photo. Intent extras supply
 * the old serial, image path, document ids, form id and type, and flags. They must be read before
 * the views are bound, because loading the serial and image uses them. Saving, from the button or
 * from SerialHolderFactory's accept callback, trims the text and runs three checks: the pattern,
 * the factory's check and a duplicate query. It then sends request 134, and optionally a
 * verification request 122 with the current GPS position. A reply to 134 either closes the screen
 * or shows an error toast, and the progress dialog is hidden after any reply.
 */
package com.elnotor.formbay

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import api.FormBayApi
import app.photo.FormHeaders
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.utilties.LocationUtility
import com.elnotor.formbay.utilties.SerialHolderFactory
import com.elnotor.formbay.widgets.TouchImageView
import retrofit2.Response
import java.util.regex.Pattern

class EditSerial : CameraDrawerActivity(), SerialHolderFactory.ActionTakenOnSerial,
    LocationUtility.VerifiedSiteListner {
    private lateinit var scrollView: ScrollView
    private lateinit var barCodeText: EditText
    private lateinit var barcodeImage: TouchImageView
    /**
     * Built in onCreate only after the views and intent values are ready, because its result
     * intent needs formId. validateSerial relies on it, so no save can run before onCreate
     * finishes.
     */
    private lateinit var serialHolderFactory: SerialHolderFactory
    private lateinit var buttonContainer: RelativeLayout
    private var serverDocId = 0
    private var localDocId = 0
    private var formId = 0
    private var oldSerial: String? = null
    private var formType: String? = null
    private var oldSerialLocalUrl: String? = null
    private var inverterSerial = false

    private var subdocumentTypeId = 0
    private var isSerialVerificationEnabled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupPreviewLayout()
        startLocationServices()
        getIntentValues()
        initViews()
        loadSerialAndImage()
        serialHolderFactory = SerialHolderFactory(dBAdapter, buildResultIntent(), this)

        serialHolderFactory.loadCurrentCursor()
        serialHolderFactory.setNegativeText("Edit")
    }

    private fun loadSerialAndImage() {
        barCodeText.setText(oldSerial)
        // Puts the cursor after the last character, so typing adds to the old serial instead of
        // going in front of it.
        barCodeText.setSelection(barCodeText.text.length)
        val options = BitmapFactory.Options()
        options.inTempStorage = ByteArray(16 * 1024)
        try {
            // A missing image path falls back to the application's no-image picture, so the view
            // never keeps a stale image from the layout.
            if (oldSerialLocalUrl != null) {
                val bitmap = getBitmap(oldSerialLocalUrl!!)
                barcodeImage.setImageBitmap(bitmap)
            } else {
                val noImgBitmap = getBitmap(formBayApplication.getNoImagePath(false))
                barcodeImage.setImageBitmap(noImgBitmap)
            }
        } catch (_: Exception) {
        }
    }

    private fun setupPreviewLayout() {
        setContentView(R.layout.preview_barcode)
        setupTitleBarUI()
        hideRefreshAndNotification()
        val txtTitle = findViewById<TextView>(R.id.txtFormid2)
        txtTitle.text = getString(R.string.lbl_review_confirm_serial)
        txtTitle.isSelected = true
    }

    /**
     * The factory calls this when the user accepts in its dialog. It goes straight to saveSerial,
     * skipping the GPS and "no change" checks that onSaveClicked makes.
     */
    override fun AcceptSerial(serial: String?, formData: Intent?, uri: String?) {
        saveSerial()
    }

    private fun saveSerial() {
        val serial = barCodeText.text.toString()
            .trim { it <= ' ' }
        if (validateSerial(
                serial)
        ) {
            // The dialog stays up until onSuccess, onError or onFailure hides it. While it shows,
            // onBackPress ignores the back key.
            dialogUtility().showFbDialog(this)
            FormBayApi.getInstance().UpdateSerial(
                this,
                134L,
                localDocId,
                serverDocId,
                formType,
                serial
            )
            // The verification request is sent right after the update, without waiting for the
            // update's reply. Apart from hiding the dialog, the callbacks here do nothing for
            // request 122.
            if (isSerialVerificationEnabled) {
                val gpsLoc = setLocationToForm(true)
                val doc = Document()
                doc.formServerId = formId
                doc.fType = formType
                doc.additionalInfo = serial
                doc.seqId = localDocId.toLong()
                doc.latitude = gpsLoc.latitude
                doc.longitude = gpsLoc.longitude
                verifyScannedSerial(doc)
            }
        }
    }

    private fun validateSerial(barcodeValue: String): Boolean {
        var isValid: Boolean
        // Only the inverter pattern accepts dots and spaces, so "AB-12.3" passes only when
        // inverterSerial is set. The "swh" branch and the default branch give the same pattern.
        val pattern = if (inverterSerial) "^[/a-zA-Z0-9-_. ]+$" else if (formType.equals(
                "swh",
                ignoreCase = true
            )
        ) "^[/a-zA-Z0-9-_]+$" else "^[/a-zA-Z0-9-_]+$"
        isValid = (Pattern.matches(pattern, barcodeValue)
                || FormHeaders.isBatterySerial(subdocumentTypeId))
        if (!isValid) {
            Toast.makeText(this.baseContext, "Invalid Serial", Toast.LENGTH_SHORT).show()
            return false
        } else {
            // A true result from the factory blocks the save, shows its warning and vibrates the
            // device.
            if (serialHolderFactory.isAcceptableSerial(barcodeValue.trim { it <= ' ' })) {
                serialHolderFactory.showWarningAlert(barcodeValue.trim { it <= ' ' }, null, null)
                vibrateDevice()
                return false
            }

            // Looks for any document in the same form and document type whose serial matches,
            // ignoring case. The document being edited is not excluded, so any existing row with
            // that serial counts as a duplicate.
            val cursor = dbAdapter.db.query(
                "documents", arrayOf(
                    "_id"
                ), "additionalInfo=? COLLATE NOCASE and form_id=? and doc_type_id=?",
                arrayOf(barcodeValue, "$formId", "$subdocumentTypeId"), null, null, null
            )
            isValid = cursor.count == 0
            cursor.close()
            if (!isValid) {
                Toast.makeText(this.baseContext, "Duplicate Serial", Toast.LENGTH_SHORT).show()
            }
        }
        return isValid
    }

    override fun RescanSerial(serial: String?) {
    }

    private fun getIntentValues() {
        // Missing extras leave ids at 0 and strings null. A null oldSerial turns off the "no
        // change" check in onSaveClicked.
        oldSerial = intent.getStringExtra("extra_old_serial")
        serverDocId = intent.getIntExtra(
            "extra_doc_server_id",
            0
        )
        localDocId = intent.getIntExtra("extra_doc_local_id", 0)
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")
        oldSerialLocalUrl = intent.getStringExtra("extra_old_serial_local_url")
        isDesignerOnly = intent.getBooleanExtra("is_designeronly", false)
        inverterSerial = intent.getBooleanExtra("inverter_serial", false)
        isSerialVerificationEnabled = intent.getBooleanExtra("is_serial_verification_enabled", false)

        subdocumentTypeId =
            intent.getIntExtra("subdocument_type_id", 0)
    }

    /**
     * Handed to SerialHolderFactory with the form, the subdocument type and the logged-in user.
     */
    private fun buildResultIntent(): Intent {
        val intent = Intent()
        intent.putExtra("form_id", formId)
        intent.putExtra("subdocument_type_id", subdocumentTypeId)
        intent.putExtra("logged_in_user", userName)
        return intent
    }

    private fun initViews() {
        buttonContainer = findViewById(R.id.buttonContainer)
        scrollView = findViewById(R.id.scrollView)
        barCodeText = findViewById(R.id.txtScannedSerial)
        barCodeText.requestFocus()
        barcodeImage = findViewById(R.id.barcodeImage)
        val btnRetake = findViewById<Button>(R.id.btnRetake)
        btnRetake.text = getString(R.string.lbl_Cancel)
        // Cancel closes the screen without sending anything.
        btnRetake.setOnClickListener { v: View -> onCancelClicked(v) }
        val btnSave = findViewById<Button>(R.id.btnSave)
        showControls()
        btnSave.setOnClickListener { v: View -> onSaveClicked(v) }
        loadSerialAndImage()
        barCodeText.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                this.onBarcodeFocusChanged(
                    v, hasFocus
                )
            }
    }

    private fun showControls() {
        buttonContainer.visibility = View.VISIBLE
        barCodeText.visibility = View.VISIBLE
    }

    private fun onCancelClicked(v: View) {
        finish()
    }

    private fun onSaveClicked(v: View) {
        // GPS must be on before any save, even when serial verification is disabled.
        if (!isGPSEnabled()) {
            showLocationAlert()
            return
        }
        // The comparison trims and ignores case, so an old "abc" and typed "ABC " count as
        // unchanged and nothing is sent.
        if (oldSerial != null && oldSerial.equals(
                barCodeText.text.toString().trim { it <= ' ' },
                ignoreCase = true
            )
        ) {
            Toast.makeText(
                this.baseContext, "No change in serial detected",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        saveSerial()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocationServices()
    }

    override fun onSuccess(response: Response<out Any>?, apiName: Long) {
        super.onSuccess(response, apiName)
        // Only a successful update closes the screen. Replies to other requests just hide the
        // dialog.
        when (apiName) {
            134L -> finish()
        }
        hideDialog()
    }

    override fun onError(response: Response<out Any?>?, apiName: Long) {
        super.onError(response, apiName)
        if (apiName == 134L) {
            showUpdateError()
        }
        hideDialog()
    }

    override fun onFailure(t: Throwable?, apiName: Long) {
        super.onFailure(t, apiName)
        if (apiName == 134L) {
            showUpdateError()
        }
        hideDialog()
    }

    private fun onBarcodeFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val params = scrollView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Shrinks the scroll view to the image's height minus half of it, rounding up, while
            // the field has focus. For a 601 px image that is 601 - 300 = 301 px, which leaves
            // room for the keyboard.
            params.height = barcodeImage.height - barcodeImage.height / 2
            scrollView.layoutParams = params
        } else {
            val params = scrollView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Losing focus resets the height to a fixed 800 pixels, whatever the image size.
            params.height = 800
            scrollView.layoutParams = params
        }
    }

    private fun showUpdateError() {
        showToastError("Unable to update panel serial,please try again")
    }

    override fun onSiteVerified(serverDistance: Double) {
    }

    override fun onBackPress() {
        if (isDialogShowing) {
            return
        }
        super.onBackPress()
    }

    private fun verifyScannedSerial(document: Document?) {
        FormBayApi.getInstance().VerifiedScannedSerial(this, 122L, document)
    }

    override fun pauseScanning() {
    }
}
