/*
 * Tells the user the form is being processed with its certificates and shows when it was uploaded,
 * using tradingDate. The cross button, the close button and the back action all return to the form
 * upload screen.
 */
package com.elnotor.formbay.jobSell

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.photo.DateFormats
import com.elnotor.formbay.R
import app.databinding.OverlayBinding as StcCerProcessingBinding
import java.text.SimpleDateFormat

class StcCERProcessing : JobSellBaseActivity() {

    private lateinit var binding: StcCerProcessingBinding

    private fun showUploadedDate() {
        // tradingDate must be non-null and a decimal number string, in Unix seconds as the other
        // sell screens read it. Otherwise this throws during onCreate.
        val timePickUp: String = tradingDate!!
        // Converts seconds to milliseconds for the formatter, so "90" becomes 90000.
        val timeMills: Long = timePickUp.toLong() * 1000
        val format: SimpleDateFormat = DateFormats.GetDateTimeFormatSlash()
        val date = format.format(timeMills)
        // There is no space after the colon, so the text reads "Uploaded :" followed by the date.
        binding.actionLabel.text = "Uploaded :$date"
    }

    private fun setupControls() {
        binding.messageLabel?.setText(R.string.lbl_processing_with_cer_desc)
        binding.submitButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        // This runs last, so both click listeners are in place before the date parse can throw.
        showUploadedDate()
    }

    override fun onBackPress() {
        // Navigation to the upload screen starts before the base back handling runs.
        moveToFormUploadActivity()
        super.onBackPress()
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            // Both buttons open the upload screen and then finish, so this screen leaves the back
            // stack.
            R.id.btn_cross -> {
                moveToFormUploadActivity()
                finish()
            }

            R.id.btn_close -> {
                moveToFormUploadActivity()
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.stc_cer_processing) as StcCerProcessingBinding
        setupControls()

    }
}
