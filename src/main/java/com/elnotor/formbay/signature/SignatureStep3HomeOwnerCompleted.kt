/*
 * Shows a summary of a homeowner signature that has already been captured, with the owner name,
 * address, last sign date and a commercial or residential icon. It also lets the installer start
 * the signature again. The re-sign button raises a confirmation dialog, and the dialogYes override
 * then moves to the sign-by-app-or-SMS step. Back, from the key or the header, returns to the
 * recapture or sub-document screen.
 */
package com.elnotor.formbay.signature

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.BaseSignatureActivity
import com.elnotor.formbay.R
import app.databinding.RowActionsBinding as SignatureStep3HomeOwnerCompletedBinding

class SignatureStep3HomeOwnerCompleted : BaseSignatureActivity() {
    private lateinit var binding: SignatureStep3HomeOwnerCompletedBinding

    override fun formbayBackButtonPressed() {
        onBackPress()
    }

    private fun proceedToHomeOwnerSign() {
        moveToHomeOwnerSignByAppOrSMSActivity()
    }

    private fun onResignClick() {
        dialogUtility().fbDialogAlert(
            this,
            "Re-Sign Signature?",
            "Re-sign will delete signature already captured.\n Do you wish to continue",
            false,
            "Continue"
        )
    }

    override fun dialogYes() {
        proceedToHomeOwnerSign()
    }

    /**
     * The destination depends on how this screen was reached; the move is started before
     * super.onBackPress runs.
     */
    override fun onBackPress() {
        if (isNavigatedFromRecaptureDocumentActivity)
            moveToReCaptureDocumentActivity()
        else
            moveToSubDocumentActivity()
        super.onBackPress()

    }

    override fun initializeControl() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.signature_step3_home_owner_completed
        )
        setupUiControl()
        setHeaderText()
        setupTitleBarUI()
    }

    override fun setupControl() {
        // SignaturesListActivity puts this extra through putSignatureExtras; when it is absent,
        // the default false selects the residential icon.
        isFormCommercial = intent.getBooleanExtra("is_form_commercial", false)
        if (isFormCommercial) {
            binding.actionIcon.setImageResource(R.drawable.job_commercial)
        } else {
            binding.actionIcon.setImageResource(R.drawable.job_residencial)
        }
        // Owner name goes in the subtitle and address in the title, the opposite of what the view
        // names suggest.
        binding.subtitleText.text = ownerNameVal
        binding.titleText.text = ownerAddressVal
        binding.valueText.text = getLastSignDate()
        binding.actionButton.setOnClickListener { onResignClick() }
    }

}
