/*
 * Screen that offers the home owner two ways to sign. The second button moves on to the
 * selfie-and-signature step, and the first asks the base activity to send a signing request to the
 * home owner. Back presses return to the sub-document screen.
 */
package com.elnotor.formbay.signature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.BaseSignatureActivity
import com.elnotor.formbay.R
import app.databinding.GifLoadingBinding as SignatureStep1HomeOwnerSignSmsBinding

class SignatureStep1HomeOwnerSignByAppOrSMS : BaseSignatureActivity() {
    private lateinit var binding: SignatureStep1HomeOwnerSignSmsBinding
    /**
     * Opens the home owner selfie and signature step
     */

    private fun navigateToSelfieStep() {
        // The intent is handed to sendIntent before launch, and finish then closes this screen so
        // that going back from step 2 doesn't return here.
        val signatureStep2 = Intent(this@SignatureStep1HomeOwnerSignByAppOrSMS, SignatureStep2HomeOwnerSelfieAndSignature::class.java)
        sendIntent(signatureStep2)
        startActivity(signatureStep2)
        finish()
    }

    private fun onSelfieButtonClicked(view: View) {
        navigateToSelfieStep()
    }

    private fun onSendSmsButtonClicked(view: View) {
        // Unlike the selfie path, this screen stays open after the request is sent.
        sendSignRequestToHomeOwner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and is read in setupControl, so the layout must be bound before the
        // setup calls run.
        binding = DataBindingUtil.setContentView(this, R.layout.signature_step1_home_owner_sign_sms)

        setupUiControl()
        setHeaderText()
        setupTitleBarUI()
    }

    override fun initializeControl() {}

    override fun setupControl() {
        binding!!.secondButton.setOnClickListener { v -> onSelfieButtonClicked(v) }

        binding!!.firstButton.setOnClickListener { v -> onSendSmsButtonClicked(v) }
    }

    override fun onBackPress() {
        moveToSubDocumentActivity()
    }

    /**
     * The title-bar back button takes the same path as a back press.
     */
    override fun formbayBackButtonPressed() {
        onBackPress()
    }
}
