/*
 * Tells the home owner that a photo will be taken while they sign, then opens the front-camera
 * step. The cancel button is looked up by id in initializeControl and wired in setupControl, so
 * initializeControl must run first. Cancel and back both call abortActivity.
 */
package com.elnotor.formbay.signature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.formbay.materialdesign.views.ButtonFlat
import com.elnotor.formbay.BaseSignatureActivity
import com.elnotor.formbay.R
import app.databinding.DialogActionBinding as SignatureStep2HomeOwnerSelfieSignatureBinding

class SignatureStep2HomeOwnerSelfieAndSignature : BaseSignatureActivity() {

    private lateinit var binding: SignatureStep2HomeOwnerSelfieSignatureBinding
    /**
     * Found by id rather than through binding, and null until initializeControl runs.
     */
    private var cancelButton: ButtonFlat? = null

    /**
     * Opens the front facing camera step
     */
    private fun navigateToFrontCamera() {
        // The intent passes through sendIntent, and finish drops this screen after the camera step
        // launches.
        val signatureStepFrontCameraActivity = Intent(this@SignatureStep2HomeOwnerSelfieAndSignature, SignatureFrontCameraActivity::class.java)
        sendIntent(signatureStepFrontCameraActivity)
        startActivity(signatureStepFrontCameraActivity)
        finish()
    }

    private fun onCameraButtonClicked(view: View) {
        navigateToFrontCamera()
    }

    private fun onCancelButtonClicked(view: View) {
        onBackPress()
    }

    override fun initializeControl() {
        cancelButton = findViewById(R.id.btn_cancel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is bound before the setup calls because setupControl reads the lateinit
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.signature_step2_home_owner_selfie_signature)
        setupTitleBarUI()
        setupUiControl()
        setHeaderText()
    }

    override fun setupControl() {
        binding!!.btnContinue.setOnClickListener { v -> onCameraButtonClicked(v) }

        if (null != cancelButton) {
            cancelButton!!.setOnClickListener { v -> onCancelButtonClicked(v) }
        }

        // This line requires cancelButton to be non-null and throws otherwise.
        cancelButton!!.textView.isAllCaps = true
        cancelButton?.textView?.setTextColor(
            ContextCompat.getColor(
                this@SignatureStep2HomeOwnerSelfieAndSignature,
                R.color.full_black_white_
            )
        )

        // The heading colour comes from Blue_White. getColor returns ARGB, %X prints something
        // like FF1E88E5, and substring(2) drops the alpha byte to leave 1E88E5 for the font tag.
        val html = String.format(
            "<b><font color=\"#%s\">Proof of Identity</font><br><br>",
            String.format("%X", ContextCompat.getColor(this, R.color.Blue_White)).substring(2)
        ) + " To aid proof of identity,this application" +
                "<br> will take a photo of you<br> as you sign and agree to the terms stated"

        // Legacy HTML mode renders the bold heading and the <br> line breaks.
        binding!!.lblContactSupport.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    }

    /**
     * A back press aborts instead of returning to the previous step, the same as cancel.
     */
    override fun onBackPress() {
        abortActivity()
    }

}
