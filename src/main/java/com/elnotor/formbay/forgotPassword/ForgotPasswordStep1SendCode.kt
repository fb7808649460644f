/*
 * Collects a mobile number, requests a password recovery code for it and, once the server accepts,
 * opens the code verification screen. A text watcher checks the input as it is typed. onClick
 * validates it again and calls getOtp, and the API answer returns through onSuccess into
 * handleResponse, which stores the request id and number in forgotPassword for the next step. The
 * isValidationFailed flag links the validation paths to dialogYes, so confirming an input-error
 * alert does not dial support.
 */
package com.elnotor.formbay.forgotPassword

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import api.FormBayApi as ApiClient
import app.databinding.MobileFieldBinding
import app.validation.InputValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.models.ForgotPasswordResponse
import retrofit2.Response

class ForgotPasswordStep1SendCode : ForgotPasswordBaseActivity(), View.OnClickListener {

    private lateinit var binding: MobileFieldBinding
    /**
     * Holds the trimmed number from the last Send tap, which InputValidator checks before any
     * request goes out.
     */
    private var phoneNumber: String? = null

    override fun initControl() {
        binding.mobileField.requestFocus()
        setupListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.forgot_password_step1_sendcode)
        initControl()
        setupTitleBarUI()
        setHeaderText(resources.getString(R.string.lbl_password_recovery))
        helpDeskAlertRequest()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCode -> {
                phoneNumber = binding.mobileField.text.toString().trim()
                if (!InputValidator.AccountValidator.validatePhoneNumber(phoneNumber!!)) {
                    // The flag is set before the alert is shown so that its OK button only clears
                    // the flag in dialogYes instead of dialing support.
                    isValidationFailed = true
                    dialogUtility().fbDialogAlert(this, "Request Failed", InputValidator.errorMsg.toString(), true, "OK")
                    return
                }
                getOtp(phoneNumber!!)
            }
            R.id.btn_contact_support -> dialogUtility().fbDialogAlert(this, "Contact Support", "Sunridge office hours: \n 9AM-5PM  Monday to Friday", "Call", "Cancel")
        }
    }

    override fun onSuccess(response: Response<*>?, apiEvent: Long) {
        super.onSuccess(response, apiEvent)
        handleResponse(response, apiEvent)
    }

    private fun getOtp(mobileNumber: String) {
        // Sends the request tagged 144 and shows a wait dialog; the answer arrives later in
        // onSuccess, where handleResponse hides the dialog.
        val instance = ApiClient.getInstance()
        // 144: request for a password recovery code
        instance.getForgotPasswordRecoveryCode(this, 144L, mobileNumber)
        dialogUtility().showFbDialog(this, "Please wait...")
    }

    private fun handleResponse(response: Response<*>?, apiEvent: Long) {
        hideDialog()
        // Event 128 carries no recovery data and only makes the activity reload the support email
        // from preferences.
        if (apiEvent == 128L) {
            getSupportEmailFromPrefs()
        } else {
            val passwordResponse = response!!.body() as ForgotPasswordResponse?
            if (passwordResponse?.errorResponse != null) {
                // isValidationFailed is not set on this path, so the alert's positive button leads
                // through dialogYes to callSupport.
                dialogUtility().fbDialogAlert(this, "Request Failed", passwordResponse.errorResponse, "Call Support", "Cancel")
                return
            }
            if (apiEvent == 144L) {
                // Only a positive success count stores the request id that step 2 needs for
                // verification; a zero or negative count leaves the screen unchanged with no
                // message.
                if (passwordResponse?.success!! > 0) {
                    forgotPassword?.requestId = passwordResponse.requestId
                    forgotPassword?.mobileNumber = binding.mobileField.text.toString()
                    openVerifyCodeScreen()
                }
            }
        }
    }

    private fun openVerifyCodeScreen() {
        val intent = Intent(this, ForgotPasswordStep2VerifyCode::class.java)
        startActivity(intent)
    }

    private fun setupListeners() {
        binding.btnCode.setOnClickListener(this)
        binding.btnContactSupport.setOnClickListener(this)
        binding.mobileField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s.toString().length
                // The prefix is checked once two characters exist, so "04" passes while "05" is
                // rejected on the second keystroke. Clearing the field runs this watcher again
                // with an empty string, which skips the check and disables the button.
                if (length >= 2) {
                    val entered = s.toString().substring(0, 2)
                    // Mobile numbers must start with "04"
                    if (!entered.equals("04", ignoreCase = true)) {
                        showAlertDialog("Please enter valid mobile number. It must be 10 digit and starts with 04")
                        isValidationFailed = true
                        binding.mobileField.setText("")
                    }
                }
                // The button is enabled only at exactly ten characters, for example 0412345678.
                binding.btnCode.isEnabled = s.toString().length == 10
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                if (length >= 10) {
                    binding.btnCode.setTextColor(getColor(R.color.white_white))
                } else {
                    binding.btnCode.setTextColor(getColor(R.color.light_grey))
                }
            }
        })
    }

    private fun callSupport() {
        // With a known support number the dialer opens with it filled in; otherwise a dialog is
        // shown while the help desk details are requested again.
        if (supportPhoneNumber != null) startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", supportPhoneNumber, null))) else {
            dialogUtility().showFbDialog(this)
            helpDeskAlertRequest()
        }
    }

    override fun dialogYes() {
        dialogNo()
        // The same positive button serves two alerts: after an input error it only resets the
        // flag, and otherwise it starts a support call.
        if (isValidationFailed) isValidationFailed = false else callSupport()
    }
}
