/*
 * Runs the first account-deletion screen: onCreate sets the layout and wires three controls, and
 * the continue button asks the user to confirm through dialogUtility. It checks for a network
 * connection and sets requestFlag before showing the alert. A successful network reply reaches
 * onSuccess, which hands it to handleDeleteResponse. When the reply is tagged 199 and reports
 * success, its requestId is stored on deleteAccount and DeleteAccountStep2Activity is started.
 */
package com.elnotor.formbay.deleteAccount

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.deleteaccount.DeleteAccountActivity2
import com.elnotor.formbay.R
import com.elnotor.formbay.models.ResponseDeleteAccount
import app.databinding.FormLayoutBinding
import retrofit2.Response

class DeleteAccountActivity : DeleteAccountActivity2() {
    private lateinit var binding: FormLayoutBinding

    /**
     * The progress dialog is hidden before anything else, so it closes whatever the reply holds.
     * Only a 199-typed reply is acted on.
     */
    private fun handleDeleteResponse(response: Response<*>?, apiNameType: Long) {
        hideDialog()
        val delete: ResponseDeleteAccount? = response!!.body() as ResponseDeleteAccount?
        if (apiNameType == 199L) {
            // A success value of 0 or less leaves the user on this screen with no message and no
            // stored requestId.
            if (delete?.success!! > 0) {
                deleteAccount?.setRequestId(delete.requestId)
                openStep2()
            }
        }
    }

    private fun openStep2() {
        val intent = Intent(applicationContext, DeleteAccountStep2Activity::class.java)
        startActivity(intent)
    }

    private fun handleGoToUrlClick(view: View) {
        goToUrl()
    }

    private fun handleLoginSettingClick(view: View) {
        moveToLoginSettingActivity()
    }

    private fun handleDeleteClick(view: View) {
        // With no connection the method returns after the toast, so neither requestFlag nor the
        // confirmation dialog is touched.
        if (!isNetworkAvailable()) {
            showNoInternetToastMessage()
            return
        }

        requestFlag = true
        // dialog box for alert
        val message = getString(R.string.delete_confirmation)
        dialogUtility().fbDialogAlert(
            this,
            "Please Confirm",
            message,
            "Delete",
            "Cancel"
        )
    }

    /**
     * This must run after onCreate assigns binding, since reading the lateinit property earlier
     * throws.
     */
    private fun setupControls() {
        binding.messageText.setOnClickListener(this@DeleteAccountActivity::handleGoToUrlClick)
        binding.backButton.setOnClickListener(this@DeleteAccountActivity::handleLoginSettingClick)
        binding.continueButton.setOnClickListener(this@DeleteAccountActivity::handleDeleteClick)
    }

    /**
     * The base class handles the reply first, and then this screen routes it.
     */
    override fun onSuccess(response: Response<*>?, apiNameType: Long) {
        super.onSuccess(response, apiNameType)
        handleDeleteResponse(response, apiNameType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The generic binding is cast to FormLayoutBinding so the controls used in setupControls
        // can be reached.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.delete_account) as FormLayoutBinding
        setupTitleBarUI()
        hideRefreshAndNotification()
        setHeaderText(getString(R.string.delete_account))
        setupControls()
    }
}
