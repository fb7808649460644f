/*
 * Handles the second registration screen, where the six-digit SMS code is typed and verified
 * against the requestId stored by step one. Continue copies the field into smsCode and sends it
 * through FormBayApi with tag 148. Resend calls getOtp again with the stored mobile number. In
 * handleVerifyResponse, any errorResponse raises an alert and is kept in response, so dialogYes
 * can call support when the reply carries a positive call value. A 147 reply with a positive
 * success value clears the field and replaces requestId. A 148 reply records success and userType
 * and, on success, the user detail fields, then proceedAfterVerify picks the next screen from that
 * success value.
 */
package com.elnotor.formbay.installerRegistration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import com.elnotor.formbay.R
import app.databinding.EnterCodeBaseBinding as InstallerRegistrationVerifycodeBinding
import com.elnotor.formbay.models.InstallerRegistrationResponse
import app.api.ErrorAlertParser
import retrofit2.Response

class InstRegistrationStep2VerifyCode : InstallerRegistrationBaseActivity(), View.OnClickListener {
    private lateinit var binding : InstallerRegistrationVerifycodeBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.installer_registration_verifycode)
        initControl()

        setupTitleBarUI()
        setHeaderText("Register New User")
    }

    private fun proceedAfterVerify() {
        // responseSuccessValue is set from the 148 reply just before this runs. A value of 1 opens
        // the installer detail screen, while 0 or a negative value goes straight to password
        // creation.
        isNavigated = false
        var intent: Intent
            intent = if (responseSuccessValue > 0) {
                Intent(this, InstRegistrationStep3InstallerDetail::class.java)
            }else {
                Intent(this, InstRegistrationStep4CreatePassword::class.java)
            }
            startActivity(intent)
    }

    private fun requestVerification() {
        val formBayApi = FormBayApi.getInstance()
        // The request needs instRegistration to be non-null, and submitCode must have set smsCode
        // first. 148 is the tag that marks this request.
        formBayApi.verifyInstallerRegistrationOtp(this@InstRegistrationStep2VerifyCode,
            148L,
            smsCode, instRegistration!!.requestId)

        // The progress dialog opens after the request is issued. Every reply path hides it,
        // through hideDialog in the success and error handlers.
        dialogUtility().showFbDialog(this@InstRegistrationStep2VerifyCode, "Verifying code")
    }

    private fun handleVerifyResponse(
        receivedData: Response<*>?,
        responseType: Long,
    ) {
        hideDialog()
        val registrationResponse = receivedData!!.body() as InstallerRegistrationResponse
        // The reply is kept so that dialogYes can later check its errorResponse and call flag.
        response = registrationResponse
        if (registrationResponse.errorResponse != null) {
            // A positive call value gives a Call/Cancel alert whose Call dials support. Otherwise
            // a plain validation alert with OK is shown.
            if (registrationResponse.call > 0) {
                dialogUtility().fbDialogAlert(this@InstRegistrationStep2VerifyCode, "", registrationResponse.errorResponse,
                    "Call", "Cancel")
            } else {
                dialogUtility().fbDialogAlert(this@InstRegistrationStep2VerifyCode, "Validation Failed", registrationResponse.errorResponse,
                    true, "OK")
            }
            return
        }
        if (responseType == 147L) {
            if (registrationResponse.success > 0) {
                // After a resend, the stale code is cleared and the new requestId replaces the old
                // one, so the next verify pairs the code with the latest send.
                binding.codeField.setText("")
                instRegistration?.requestId = registrationResponse.requestId
            }
        } else if (responseType == 148L) {
            responseSuccessValue = registrationResponse.success
            // userType is stored even on failure, because the following screens read it.
            instRegistration?.userType = registrationResponse.userType
            if (responseSuccessValue > 0) {
                // userId and manualProfile are force-unwrapped, so a successful reply without
                // userDetail, or without either of those values, throws here.
                instRegistration?.userId = registrationResponse.userDetail?.userId!!
                instRegistration?.userName = registrationResponse.userDetail?.userName
                instRegistration?.firstName = registrationResponse.userDetail?.firstName
                instRegistration?.lastName = registrationResponse.userDetail?.lastName
                instRegistration?.profilePic = registrationResponse.userDetail?.profilePic
                instRegistration?.accessToken = registrationResponse.userDetail?.accessToken
                instRegistration?.expireIn = registrationResponse.userDetail?.expireIn
                instRegistration?.manualProfile = registrationResponse.userDetail?.manualProfile!!
            }
            proceedAfterVerify()
        }
    }

    private fun handleVerifyError(
        receivedData: Response<*>?,
    ) {
        hideDialog()
        val alertParser = ErrorAlertParser()
        alertParser.showErrorMessage(receivedData!!)
        if (alertParser.errorMessage != null && !alertParser.errorMessage.equals("", ignoreCase = true)) {
            Toast.makeText(this, alertParser.errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    private fun bindListeners() {
        binding.continueButton.setOnClickListener(this)
        binding.resendButton.setOnClickListener(this)
        binding.includeLayout.backButton.setBackgroundResource(R.drawable.back_icon)

        binding.codeField.addTextChangedListener(object: TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Continue is enabled only at exactly six characters. For example,
                            // "12345" leaves it disabled and "123456" enables it, and the colour
                            // below follows the same rule.
                            binding.continueButton.isEnabled = s.toString().length == 6
                        }

                        override fun afterTextChanged(s: Editable?) {
                            val number = s.toString().length
                            if(number == 6){
                                binding.continueButton.setTextColor(getColor(R.color.white_white))

                            }else{
                                binding.continueButton.setTextColor(getColor(R.color.light_grey))
                            }
                        }
                    })


    }

    private fun submitCode() {
        smsCode = binding.codeField.text.toString().trim()
        this.requestVerification()
    }

    override fun initControl() {
        binding.codeField.requestFocus()
        bindListeners()
    }

    override fun onError(receivedData: Response<*>?, responseType: Long) {
        super.onError(receivedData, responseType)
        handleVerifyError(receivedData)
    }

    override fun onSuccess(receivedData: Response<*>?, responseType: Long) {
        super.onSuccess(receivedData, responseType)
        handleVerifyResponse(receivedData, responseType)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_continue -> {
                this.submitCode()
            }
            R.id.btn_resend_code -> {
                // Resend does nothing when no registration is held or no mobile number was stored
                // by step one.
                if(instRegistration == null){
                    return
                }
                if(!instRegistration?.mobileNumber.isNullOrBlank()) {
                    this.getOtp(instRegistration?.mobileNumber)
                }
            }
        }
    }

    /**
     * Closes the dialog. The Call of an alert from a call-flagged error reply (kept in response)
     * dials support; the validation alert's OK only closes it.
     */
    override fun dialogYes() {
        dialogNo()
        if (response?.errorResponse != null && response!!.call > 0) callUs(supportPhoneNumber)
    }
}
