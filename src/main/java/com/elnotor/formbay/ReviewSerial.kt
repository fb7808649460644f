/*
 * Shows a scanned serial and its barcode image so the user can confirm or edit the serial. The
 * user can then save it or retake the scan. Intent values are read before the views are bound,
 * because binding fills the text field from scanResult. Saving first asks SerialHolderFactory
 * whether to show a warning. If no warning is needed, the serial must pass a pattern check and a
 * duplicate check against the documents table. Only then is it returned with RESULT_OK on the
 * activity's own intent. Retake returns RESULT_CANCELED.
 */
package com.elnotor.formbay

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.elnotor.formbay.utilties.SerialHolderFactory
import com.elnotor.formbay.utilties.TextStyler
import java.util.regex.Pattern

class ReviewSerial : CameraDrawerActivity(), SerialHolderFactory.ActionTakenOnSerial {

    private var inverterSerial  : Boolean = false
    private var formType : String? = null
    private var scanResult : String? = null
    private var scanResultImage : ByteArray? = null
    private var formId : Int = 0
    private var subdocumentTypeId : Int = 0
    private lateinit var txtBarCode: EditText
    private lateinit var barcodeImageView: ImageView
    private lateinit var barCodeContainer: ScrollView
    private var serialHolderFactory: SerialHolderFactory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: setContentView has to run before bindViews calls findViewById.
        setupPreviewLayout()
        getIntentValues()
        bindViews()
        displayScannedBarcode()
        initSerialHolder()
    }

    private fun setupPreviewLayout() {
        setContentView(R.layout.preview_barcode)
        setupTitleBarUI()
        hideBackButton()
        hideRefreshAndNotification()
        val label = findViewById<TextView>(R.id.txtFormid2)
        label.text = getString(R.string.lbl_review_confirm_serial)
        label.isSelected = true
        formBayApplication.fontHelper.applyFont(label, TextStyler.TextSizeType.EXTRA_LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.WHITE)
    }

    private fun displayScannedBarcode() {
        txtBarCode.setText(scanResult)
        // The !! throws if the launching intent had no SCAN_RESULT; the cursor is placed after the
        // last character.
        txtBarCode.setSelection(scanResult!!.length)
        barcodeImageView.setImageBitmap(decodeScanImage())
    }

    private fun getIntentValues() {
        scanResult = intent.getStringExtra("SCAN_RESULT")
        // Throws if the activity was started without any extras.
        val bundle = intent.extras!!
        scanResultImage = bundle.getByteArray("SCAN_RESULT_IMAGE")
        formId = intent.getIntExtra("form_id", -1)
        inverterSerial = intent.getBooleanExtra("inverter_serial", false)
        formType = intent.getStringExtra("form_type")
        subdocumentTypeId = intent.getIntExtra("subdocument_type_id", 0)
    }

    private fun decodeScanImage(): Bitmap {
        val imageBytes = scanResultImage
        // Throws if SCAN_RESULT_IMAGE is missing; if the bytes cannot be decoded, decodeByteArray
        // returns null and the image view is left empty.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes!!.size)
    }

    private fun bindViews() {
        barCodeContainer = findViewById(R.id.scrollView)
        txtBarCode = findViewById(R.id.txtScannedSerial)
        barcodeImageView = findViewById(R.id.barcodeImage)
        val reload = findViewById<Button>(R.id.btnRetake)
        formBayApplication.fontHelper.applyFont(reload, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.WHITE)
        reload.setOnClickListener(View.OnClickListener { view -> onRetakeClick(view) })
        val save = findViewById<Button>(R.id.btnSave)
        formBayApplication.fontHelper.applyFont(save, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.WHITE)
        save.setOnClickListener(View.OnClickListener { view -> onSaveClick(view) })
        displayScannedBarcode()
        // Shrink the container while the serial field is being edited
        txtBarCode.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            val params: ViewGroup.LayoutParams
            if (b) {
                params = barCodeContainer.layoutParams
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT
                // Integer division halves the image height, rounding toward the larger half: a
                // 600-pixel image gives 300, and 601 gives 601 - 300 = 301.
                params.height = barcodeImageView.height - barcodeImageView.height / 2
                barCodeContainer.layoutParams = params
            } else {
                params = barCodeContainer.layoutParams
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT
                // When focus leaves the field, the container returns to filling its parent.
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT
                barCodeContainer.layoutParams = params
            }
        }
    }

    private fun onRetakeClick(view: View) {
        // Returns the intent the screen was launched with, unchanged, marked as cancelled.
        setIntent(intent)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    private fun onSaveClick(view: View) {
        // Trimming with it <= ' ' strips spaces and control characters from both ends. A true
        // result shows the factory's warning and vibrates without submitting; only a false result
        // goes on to submitSerial.
        if (serialHolderFactory!!.isAcceptableSerial(txtBarCode.text.toString().trim { it <= ' ' })) {
            serialHolderFactory!!.showWarningAlert(txtBarCode.text.toString().trim { it <= ' ' }, null, null)
            vibrateDevice()
        } else {
            submitSerial()
        }
    }

    private fun initSerialHolder() {
        // The result intent is built here, so it holds form_id, subdocument_type_id and
        // logged_in_user as they are once getIntentValues has run.
        serialHolderFactory = SerialHolderFactory(dBAdapter, buildResultIntent(), this)
        serialHolderFactory!!.loadCurrentCursor()
    }

    private fun buildResultIntent(): Intent {
        val intent = Intent()
        intent.putExtra("form_id", formId)
        intent.putExtra("subdocument_type_id", subdocumentTypeId)
        intent.putExtra("logged_in_user", userName)
        return intent
    }

    private fun validateSerial(serial: String): Boolean {
        var result = true
        // Inverter serials may also contain dots and spaces; the swh branch and the default branch
        // use the same pattern. Pattern.matches needs the whole string to match and + needs at
        // least one character, so an empty serial is rejected. For example, "AB123/4" passes,
        // while "AB 123" passes only for inverters.
        val pattern =
                if (inverterSerial) {
                    "^[/a-zA-Z0-9-_. ]+$"
                } else if (formType.equals("swh", ignoreCase = true)) {
                    "^[/a-zA-Z0-9-_]+$"
                } else {
                    "^[/a-zA-Z0-9-_]+$"
                }

        if (!Pattern.matches(pattern, serial)) {
            Toast.makeText(baseContext, "Invalid Serial", Toast.LENGTH_SHORT).show()
            result = false
        } else {
            // COLLATE NOCASE makes the duplicate check case-insensitive within this form: entering
            // "ab123" is rejected if "AB123" is already stored. The cursor is closed on both
            // outcomes.
            val c = dbAdapter.db.query(
                    "documents",
                    arrayOf("_id"),
                    "additionalInfo=? COLLATE NOCASE and form_id=? ",
                    arrayOf(serial, formId.toString()), null, null, null
            )

            if (c.count != 0) {
                result = false
                Toast.makeText(baseContext, "Duplicate Serial", Toast.LENGTH_SHORT).show()
            }
            c.close()
        }
        return result
    }

    private fun submitSerial() {
        val serial = txtBarCode.text.toString().trim()
        if (validateSerial(serial)) {
            // Writes the trimmed serial into the activity's own launch intent, which is then
            // returned as the result.
            intent.putExtra("SCAN_RESULT", serial)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun AcceptSerial(serial: String, intent: Intent?, referenceNum: String?) {
        // Ignores the serial and intent it is given and revalidates whatever is currently in the
        // text field.
        submitSerial()
    }

    /**
     * Left empty, so a rescan request from SerialHolderFactory has no effect on this screen, and
     * neither does pauseScanning below.
     */
    override fun RescanSerial(serial: String) {
    }
    override fun pauseScanning() {
    }
}
