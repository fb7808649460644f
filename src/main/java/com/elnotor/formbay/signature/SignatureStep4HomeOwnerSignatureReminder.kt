/*
 * Reminds the installer to phone the homeowner about a document waiting for signature. The
 * homeowner number comes from the "homeOwner" shared preferences, and the Call button hands it to
 * callUs. The other button fetches sub-documents under request code 158 and shows a progress
 * dialog. When onSuccess reports that code, loadApiResponse opens the awaiting-signature screen,
 * closes this one and hides the dialog. Back is swallowed, so the request is the only way forward.
 */
package com.elnotor.formbay.signature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import com.elnotor.formbay.BaseSignatureActivity
import com.elnotor.formbay.R
import app.databinding.ButtonBarBinding as SignatureStep4HomeOwnerSignatureReminderBinding
import retrofit2.Response

class SignatureStep4HomeOwnerSignatureReminder : BaseSignatureActivity() {
    private lateinit var binding: SignatureStep4HomeOwnerSignatureReminderBinding
    override fun initializeControl() {
        // Null when no "homeOwner_phone" entry has been stored; callUs then receives null.
        homeOwnerPhone =
            getSharedPreferences("homeOwner", MODE_PRIVATE).getString("homeOwner_phone", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.signature_step4_home_owner_signature_reminder
        )
        setupTitleBarUI()
        setupUiControl()
        setHeaderText()
    }

    private fun openAwaitingSignature() {
        val i = Intent(this, SignatureStep5HomeOwnerSignatureAwaiting::class.java)
        sendIntent(i)
        startActivity(i)
        finish()
    }

    private fun requestSubDocuments() {
        // 158 is the code loadApiResponse matches, so the two numbers must change together.
        FormBayApi.getInstance().fetchSubDocuments(
            this,
            158L,
            formId,
            formType
        )
        dialogUtility().showFbDialog(this)
    }

    private fun onCallClick() {
        callUs(homeOwnerPhone)
    }

    private fun onRequestClick() {
        requestSubDocuments()
    }

    private fun loadApiResponse(requestCode: Long, apiResponse: Response<*>?) {
        // Responses under any other request code are ignored here.
        if (requestCode == 158L) {
            // openAwaitingSignature forwards this screen's extras through sendIntent and finishes
            // this activity before the dialog is hidden.
            openAwaitingSignature()
            hideDialog()
        }

    }

    override fun onSuccess(apiResponse: Response<*>?, requestCode: Long) {
        loadApiResponse(requestCode, apiResponse)
    }

    override fun onBackPress() {
        // do nothing!!!
    }

    override fun setupControl() {
        binding.btnCall.setOnClickListener { onCallClick() }
        binding.btnCallLater.setOnClickListener { onRequestClick() }
        // This step has no back action (onBackPress does nothing); Call and Next are the only buttons.
        binding.headerView.backNormal.visibility = View.GONE
        // Same colour handling as the proof-of-identity screen: the alpha digits are stripped from
        // the hex of Blue_White before it goes in the font tag.
        val s1 = String.format(
            "<b><font color=\"#%s\">Don't Forget To Call</font><br><br>",
            String.format(
                "%X", ContextCompat.getColor(
                    this,
                    R.color.Blue_White
                )
            ).substring(2)
        ) + " Contact the homeowner to let them <br>know they have document to sign"
        binding.lblContactSupport.text = HtmlCompat.fromHtml(s1, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
