/*
 * Shows that a signature request to the homeowner is pending, with its expiry date when one is
 * known, and lets the installer resend or cancel it. Cancel opens a confirmation dialog. dialogYes
 * then sends CancelSignRequest under request code 139, using the latest request token and the form
 * id, and shows a progress dialog. A success with code 139 reports the cancel and returns to the
 * sign-by-app-or-SMS step. An error with that code reports the failure and clears cancelAllowed.
 * Back, from the key or the header, goes to the sub-document screen.
 */
package com.elnotor.formbay.signature

import android.os.Bundle
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import com.elnotor.formbay.BaseSignatureActivity
import com.elnotor.formbay.R
import app.databinding.ButtonBarBinding2 as SignatureStep5HomeOwnerSignatureAwaitingBinding
import retrofit2.Response

class SignatureStep5HomeOwnerSignatureAwaiting : BaseSignatureActivity() {
    private lateinit var binding: SignatureStep5HomeOwnerSignatureAwaitingBinding
    /**
     * Gates the cancel call in dialogYes. onRequestFailed clears it and onCancelRequestClick sets
     * it again, so each new confirmation can try once more.
     */
    private var cancelAllowed = true
    private fun cancelSignRequest() {
        // 139 must match the code checked in onCancelSuccess and onRequestFailed.
        FormBayApi.getInstance().CancelSignRequest(
            this,
            139L,
            mostRecentHomeOwnerSignRequestToken,
            formId
        )
    }

    private fun onCancelSuccess(requestCode: Long) {
        if (requestCode == 139L) {
            showMessage("Sign request cancel successfully")
            // Navigation starts before the progress dialog is hidden.
            moveToHomeOwnerSignByAppOrSMSActivity()
            hideDialog()
        }
    }

    private fun onResendClick() {
        sendSignRequestToHomeOwner()
    }

    private fun onCancelRequestClick() {
        cancelAllowed = true
        dialogUtility().fbDialogAlert(this, "Cancel Signature Request?", "Do you wish to continue?",
            "Continue", "Cancel")
    }

    override fun onBackPress() {
        moveToSubDocumentActivity()
    }

    override fun initializeControl() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.signature_step5_home_owner_signature_awaiting
        )
        setupTitleBarUI()
        setupUiControl()
        setHeaderText()
    }

    override fun onSuccess(res: Response<*>?, requestCode: Long) {
        // The base handler runs first; only code 139 leads on to the cancel outcome.
        super.onSuccess(res, requestCode)
        onCancelSuccess(requestCode)
    }

    override fun formbayBackButtonPressed() {
        onBackPress()
    }

    override fun dialogYes() {
        if (cancelAllowed) {
            cancelSignRequest()
        }
        // The progress dialog opened here is closed by hideDialog once a code-139 success or error
        // arrives.
        dialogUtility().showFbDialog(this)
        dialogNo()
    }

    private fun onRequestFailed(requestCodeApi: Long) {
        if (requestCodeApi == 139L) {
            showMessage("unable to cancel Sign request")
            cancelAllowed = false
            hideDialog()
        }
    }

    override fun onError(res: Response<*>?, requestCode: Long) {
        // The base handler runs first; only code 139 marks the cancel as failed.
        super.onError(res, requestCode)
        onRequestFailed(requestCode)
    }

    override fun setupControl() {
        binding.btnResend.setOnClickListener { onResendClick() }
        binding.btnCancelSignRequest.setOnClickListener { onCancelRequestClick() }

        // With no expiry date, the label keeps whatever text the layout gives it.
        if (signRequestExpireOn() != null) {
            binding.lblContactSupport.text = HtmlCompat.fromHtml(
                "<b><font color=#0d4add>Awaiting Signature</font></b><br><br>" +
                    "<font color=#8b8b8b> Expires on</font> <b><font color=#000000> " +
                    signRequestExpireOn() + "</b></font>", HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }


}
