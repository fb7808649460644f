/*
 * Shows the finished CCEW form as a rendered image and offers ways to leave or share it. onCreate
 * reads the intent extras, may reload the form from the database, hands it to the paper view
 * factory and displays the preview bitmap. setupBottomActions then picks one of three button
 * layouts from the navigation flags. Sharing renders the preview again, writes it as a JPEG into a
 * Mail folder on external media, and passes its URI to an email chooser.
 */
package com.elnotor.formbay.ccew

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.elnotor.formbay.widgets.getImageURI
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.OptionsBinding as CcewStep9CompleteBinding
import com.elnotor.formbay.models.ccew.CcewForm
import com.elnotor.formbay.utilties.setOnSingleClickListener
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class CCEWStep9Complete : BaseCcewActivity() {
    private lateinit var binding: CcewStep9CompleteBinding
    /**
     * Set from intent extras in getIntentValues. setupBottomActions checks the job-list flag
     * first, so it takes precedence when both flags are true.
     */
    private var isNavigatedFromJobList = false
    private var isNavigatedFromViewOption = false

    /**
     * Holds -1 when the ccewform_id extra is absent, so onCreate skips the database load.
     */
    private var ccewFormId: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ccew_step9_complete)
        getIntentValues()
        // Only a positive id reloads the form; otherwise the ccewForm already held by the base
        // activity is rendered.
        if (ccewFormId > 0) {
            ccewForm = loadCcewForm()
        }
        // The factory must receive the form before prepareObjects and buildPreviewObject run,
        // since both work from it.
        ccewPaperViewFactory.ccewForm =ccewForm
        ccewPaperViewFactory.prepareObjects(this)
        val bitmap: Bitmap? = ccewPaperViewFactory.buildPreviewObject(this)
        binding.photoView.setImageBitmap(bitmap)
        setupBottomActions()
    }

    // closeMode hides the options and turns the header button into a close (finish) button
    private fun configureButtons(closeMode: Boolean) {
        if (closeMode) {
            binding.optionsContainer.visibility = View.GONE
            binding.btnClose.continueButton.visibility = View.GONE
            binding.lblCcewHeader.backButton.setBackgroundResource(R.drawable.ccew_cross_icon)


            // These listeners are set only in close mode; in the other mode, setupBottomActions
            // attaches its own continue listener.
            binding.btnClose.continueButton.setOnClickListener { onBackClick() }
            binding.lblCcewHeader.backButton.setOnClickListener { onCloseClick() }
        } else {
            binding.optionsContainer.visibility = View.VISIBLE
            binding.btnClose.continueButton.visibility = View.VISIBLE
            binding.lblCcewHeader.backButton.setBackgroundResource(R.drawable.back_with_white_background)
        }

        binding.lblCcewHeader.toolbar.visibility = View.GONE
    }


    private fun onBackClick() {
        finish()
    }


    private fun onCloseClick() {
        finish()
    }

    override fun onBackPress() {
    }

    private fun createImageFile(): File {
        // Create an image file name
        val imageFile = File(getMailDirectory(), System.currentTimeMillis().toString() + ".jpg")
        if (!imageFile.exists()) {
            imageFile.createNewFile()
        }
        return imageFile
    }
    private fun getMailDirectory(): File {
        // Uses the first external media directory; when there is none, the !! below throws a
        // NullPointerException.
        val baseDir = externalMediaDirs.firstOrNull()
        val subFolder = if (baseDir != null) {
            File(baseDir, "Mail").apply {
                mkdirs()
            }
        } else {
            null
        }
        return subFolder!!
    }
    private fun loadCcewForm(): CcewForm {
        val db = dbAdapter.db
        // Either !! throws if userName is null or no form matches this id and user.
        return CcewForm.getCCEWForm(db, ccewFormId, userName!!)!!
    }
    private fun sendEmail(subject: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        val imageBitmap: Bitmap?
        val imgFile: File
        // The preview is rebuilt from the factory on each send; a null bitmap skips compress and
        // leaves the created file empty.
        imageBitmap = ccewPaperViewFactory.buildPreviewObject(this)
        imgFile = createImageFile()
        val photoURI: Uri?
        if (isVersionCodeAbove9()) {
            // Writes at JPEG quality 100, and use closes the stream even if compress throws.
            FileOutputStream(imgFile).use { imageBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            photoURI = imgFile.getImageURI(this)
        } else {
            FileOutputStream(imgFile).use { imageBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            photoURI = imgFile.getImageURI(this)
        }
        emailIntent.type = "vnd.android.cursor.dir/email"
        val to = arrayOf<String>("")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
        emailIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }

    private fun setupBottomActions() {
        // Job-list mode fills the header from intent extras, switches to close mode, and makes the
        // save-image icon share the preview by email.
        if (isNavigatedFromJobList) {
            bindFormData()
            configureButtons(true)
            binding.lblCcewHeader.saveImage.apply {
                visibility = View.VISIBLE
                setOnClickListener { onSendClick() }
            }

        } else if (isNavigatedFromViewOption) {
            initHeaderAndBackButton()
            configureButtons(true)

        } else {
            initHeaderAndBackButton()
            configureButtons(false)
            // Default mode: the header icon shares by email behind a single-click guard, and the
            // continue button, relabelled Done, exits the CCEW flow.
            binding.lblCcewHeader.saveImage.visibility = View.VISIBLE
            binding.lblCcewHeader.backButton.visibility = View.GONE
            binding.btnClose.continueButton.text = getString(R.string.lbl_done)
            binding.btnClose.continueButton.setOnClickListener { onExitClick() }


            binding.lblCcewHeader.saveImage.setOnSingleClickListener { sendEmail("")}

        }
    }

    private fun onSendClick() {
        sendEmail("")
    }


    private fun onExitClick() {
        exitCCEW()
    }

    private fun bindFormData() {
        // Missing integer extras fall back to -1 and a missing form_type to null; these values
        // overwrite the loaded form's parent fields.
        val formId = intent.getIntExtra("form_id", -1)
        val formType = intent.getStringExtra("form_type")
        val clientId = intent.getIntExtra("client_id", -1)
        val jobStatus = intent.getIntExtra("jobStatus", -1)

        ccewForm.ccewFormId = ccewFormId
        ccewForm.parentForm.formId = formId
        ccewForm.parentForm.clientId = clientId
        ccewForm.parentForm.formType = formType
        ccewForm.parentForm
            .formStatus = jobStatus
        // For example, formType "abc" and formId 12 give "CCEW - ABC12", with no separator between
        // type and id.
        binding.lblCcewHeader.formTypeText.text =
            ("CCEW - " + ccewForm.parentForm.formType + ccewForm.parentForm.formId)
                .uppercase(Locale.ROOT)
        // The address text keeps its layout value when the address or its fullAddress is null.
        ccewForm.address?.fullAddress?.let {
            binding.lblCcewHeader.addressText.text = it
        }
        binding.btnClose.continueButton.text = getString(R.string.close)
    }


    private fun getIntentValues() {
        isNavigatedFromJobList =
            intent.getBooleanExtra("isNavigatedFromJobListActivity", false)
        isNavigatedFromViewOption = intent.getBooleanExtra("is_navigated_from_view_option", false)

        ccewFormId = intent.getIntExtra("ccewform_id", -1)
    }
}
