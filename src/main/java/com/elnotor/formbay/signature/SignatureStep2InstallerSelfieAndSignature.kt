/*
 * Explains to the installer that a photo will be taken while they sign, then sends them to the
 * front camera screen. onCreate inflates the layout through data binding and calls the base setup
 * methods. initializeControl and setupControl are the overridden hooks that style the cancel
 * button and wire both buttons. Continue runs onSignClick and then openFrontCamera, while Cancel
 * defers to the base onBackPress.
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
import app.databinding.HomeOwnerSelfieBinding as SignatureStep2InstallerSelfieSignatureBinding

// this activity is only for installer to Capture Selfie image and Signature
class SignatureStep2InstallerSelfieAndSignature : BaseSignatureActivity() {
    private lateinit var binding: SignatureStep2InstallerSelfieSignatureBinding
    /**
     * Null until initializeControl assigns it; setupControl uses ?. so no cancel listener is
     * attached if it is still null at that point.
     */
    private var cancelButton: ButtonFlat? = null


    private fun openFrontCamera() {
        val i = Intent(this, SignatureFrontCameraActivity::class.java)
        // sendIntent gets the intent before startActivity, so whatever it adds travels to the
        // camera screen; finish then drops this step from the back stack.
        sendIntent(i)
        startActivity(i)
        finish()
    }

    private fun onSignClick() {
        openFrontCamera()
    }

    private fun onCancelClick() {
        onBackPress()
    }

    override fun initializeControl() {
        // The cast throws if the btn_cancel view is not a ButtonFlat.
        cancelButton = findViewById<View>(R.id.btn_cancel) as ButtonFlat
        cancelButton!!.textView.isAllCaps = true
        cancelButton!!.textView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.full_black_white_
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.signature_step2_installer_selfie_signature
        )
        setupTitleBarUI()
        setupUiControl()
        setHeaderText()
    }

    override fun setupControl() {
        binding.btnContinue.setOnClickListener { onSignClick() }
        cancelButton?.setOnClickListener {
            onCancelClick()
        }
        // getColor returns a packed ARGB int and "%X" prints it as hex, so substring(2) strips the
        // two alpha digits: 0xFF2196F3 gives "FF2196F3" and then "2196F3" for the font tag.
        val s2 = String.format(
            "<b><font color=\"#%s\">Proof of Identity</font><br><br>",
            String.format(
                "%X", ContextCompat.getColor(
                    this,
                    R.color.Blue_White
                )
            ).substring(2)
        ) + " To aid proof of identity,this application<br> will take a photo of you<br> as you sign and agree to the terms stated"
        binding.lblContactSupport.setText(HtmlCompat.fromHtml(s2, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }
}
