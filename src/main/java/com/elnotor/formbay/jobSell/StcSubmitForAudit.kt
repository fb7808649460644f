/*
 * Submit-for-audit screen for a job. The submit button opens the terms screen for "pv" forms and
 * otherwise sends the processing request (ID 161). JobSellBaseActivity turns the response into the
 * job-state check and the next navigation.
 */
package com.elnotor.formbay.jobSell

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import app.databinding.ReadyToSubmitBaseBinding as StcSubmitForAuditBinding
import com.elnotor.formbay.R

class StcSubmitForAudit : JobSellBaseActivity() {

    private lateinit var binding: StcSubmitForAuditBinding

    companion object {

    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.stc_submit_for_audit)
        binding.beforeLabel.text = getString(R.string.lbl_before)
        binding.checkLabel.text = getString(R.string.lbl_check)
        setupControls()
    }

    /**
     * Cancel and cross go back through onBackPress; only the submit button is routed to onClick.
     */
    fun setupControls() {
        btnCancel()
        btnCross()
        binding.submitButton.setOnClickListener(this)
    }

    /**
     * The common extras are passed on so the terms screen gets the same job identifiers.
     */
    private fun openTermsConditions() {
        var intent = Intent(this, JobSellTermConditionActivity::class.java);
        sendCommonData(intent)
        startActivity(intent)
    }

    /**
     * This progress dialog is hidden in the base class's handling of the state response (178).
     */
    private fun submitForProcessing() {
        FormBayApi.getInstance().processForm(this, 161L, formId, formType, clientId)
        dialogUtility().showFbDialog(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // The network check runs before the ID check, so when offline any click routed here shows
        // the alert and nothing is sent.
        if (!isNetworkAvailable()) {
            val subtitle = getString(R.string.offline)
            alert("Error", subtitle)
            return
        }

        if (v?.id == R.id.btn_submit) {
            if (this.formType == "pv") {
                openTermsConditions()
            } else {
                submitForProcessing()
            }
        }
    }
}
