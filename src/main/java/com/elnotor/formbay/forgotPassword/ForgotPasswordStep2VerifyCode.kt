/*
 * Takes the six-digit recovery code sent in the previous step and verifies it with the server. On
 * success it copies the returned account details into forgotPassword before opening the next
 * screen. It needs forgotPassword to already hold the request id and mobile number, and a resend
 * replaces the request id so that verification uses the newest code. Verify (152) and resend (144)
 * answers both return through onSuccess into handleResponse, while failed calls go to handleError.
 * The callRequested flag ties an error that offers a call to dialogYes.
 */
package com.elnotor.formbay.forgotPassword

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import api.FormBayApi as ApiClient
import app.api.ErrorAlertParser
import app.databinding.PinEntryBinding2
import validation.MinLengthValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.models.ForgotPasswordResponse
import retrofit2.Response

class ForgotPasswordStep2VerifyCode : ForgotPasswordBaseActivity(), View.OnClickListener {

    /**
     * Set only when an error response asks for a call; dialogYes reads it and clears it.
     */
    private var callRequested: Boolean = false
    private lateinit var binding: PinEntryBinding2

    override fun validateDetails() {
        super.validateDetails()
        // Adds the six-character minimum that isValidated then applies in submitCode.
        validators.add(MinLengthValidator(binding.txtPin, "Code must be atleast 6 digits", 6, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.forgot_password_step2_verifycode)
        initControl()
        setupTitleBarUI()
        setHeaderText(resources.getString(R.string.lbl_password_recovery))
    }

    override fun onSuccess(response: Response<*>?, apiEvent: Long) {
        super.onSuccess(response, apiEvent)
        this.handleResponse(response!!, apiEvent)
    }

    override fun onError(response: Response<*>?, apiEvent: Long) {
        super.onError(response, apiEvent)
        handleError(response!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_continue -> submitCode()
            R.id.btn_resend_code -> {
                // Resend does nothing without a stored, non-blank mobile number, so no request is
                // sent for an empty record.
                if (forgotPassword == null) return

                val mobileNumber = forgotPassword?.mobileNumber

                if (mobileNumber == null || mobileNumber.isBlank())
                    return

                resendOtp(forgotPassword?.mobileNumber!!)
            }
        }
    }

    override fun initControl() {
        binding.txtPin.requestFocus()
        setupListeners()
    }

    private fun submitCode() {
        // smsCode is stored first because verifyCode reads it from this property, not from a
        // parameter.
        smsCode = binding.txtPin.text.toString().trim()
        validateDetails()
        if (!isValidated()) return
        verifyCode()
    }

    private fun verifyCode() {
        val instance = ApiClient.getInstance()
        // 152: verification of the recovery code
        instance.verifyForgotPasswordRecoveryCode(this, 152L, smsCode, forgotPassword!!.requestId)
        dialogUtility().showFbDialog(this, "Verifying code")
    }

    private fun handleResponse(response: Response<*>, apiEvent: Long) {
        hideDialog()
        val passwordResponse = response.body() as ForgotPasswordResponse
        // The parsed body is kept in the response property as well as being used below.
        this.response = passwordResponse
        if (passwordResponse.errorResponse != null) {
            // A positive call value turns the alert into a Call/Cancel choice and sets
            // callRequested; otherwise the alert only offers Dismiss.
            if (passwordResponse.call > 0) {
                callRequested = true
                dialogUtility().fbDialogAlert(this, "", passwordResponse.errorResponse, "Call", "Cancel")
            } else
                dialogUtility().fbDialogAlert(this, "Request Failed", passwordResponse.errorResponse, true, "Dismiss")
            return
        }

        // 144: a new recovery code was sent
        if (apiEvent == 144L) {
            if (passwordResponse.success!! > 0) {
                // Clears the old code and stores the new request id, so the next verify sends the
                // id of the newest request.
                binding.txtPin.setText("")
                this.forgotPassword?.requestId = passwordResponse.requestId
            }
        } else if (apiEvent == 152L) {
            // userType is saved for any success value, but the user details are copied and the
            // screen changes only when success is positive.
            responseSuccessValue = passwordResponse.success!!
            this.forgotPassword?.userType = passwordResponse.userType
            if (responseSuccessValue > 0) {
                this.forgotPassword?.userId = passwordResponse.userDetail?.userId!!
                this.forgotPassword?.userName = passwordResponse.userDetail?.userName
                this.forgotPassword?.firstName = passwordResponse.userDetail?.firstName
                this.forgotPassword?.lastName = passwordResponse.userDetail?.lastName
                this.forgotPassword?.profilePic = passwordResponse.userDetail?.profilePic
                this.forgotPassword?.accessToken = passwordResponse.userDetail?.accessToken
                this.forgotPassword?.expireIn = passwordResponse.userDetail?.expireIn
                this.forgotPassword?.manualProfile = passwordResponse.userDetail?.manualProfile!!
                navigateAfterVerify()
            }
        }

    }

    private fun navigateAfterVerify() {

        // The target is chosen from responseSuccessValue: above zero opens the installer detail
        // step, and zero or below opens password creation.
        val i = if (responseSuccessValue > 0)
            Intent(this, ForgotPasswordStep3InstallerDetail::class.java)
        else
            Intent(this, ForgotPasswordStep4CreatePassword::class.java)

        startActivity(i)
    }

    private fun handleError(response: Response<*>) {
        val errorAlertParser = ErrorAlertParser()
        errorAlertParser.showErrorMessage(response)
        val errorMsg = errorAlertParser.errorMessage
        // Only a non-empty parsed message is shown, so an error without text gives no feedback
        // here.
        if (errorMsg != null && errorMsg != "") {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun resendOtp(mobileNumber: String?) {
        if (mobileNumber == null) return
        val instance = ApiClient.getInstance()
        // Uses the same tag 144 as step 1, so the answer is handled by the resend branch of
        // handleResponse.
        instance.getForgotPasswordRecoveryCode(this, 144L, mobileNumber)
        dialogUtility().showFbDialog(this)
    }

    private fun setupListeners() {
        binding.btnSubmit.setOnClickListener(this)
        binding.lblTitle.setOnClickListener(this)
        binding.headerBinding.backButton.setBackgroundResource(R.drawable.back_icon)
        binding.txtPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Submit is enabled only at exactly six characters.
                binding.btnSubmit.isEnabled = s.toString().length == 6
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                if (length >= 6) {
                    binding.txtPin.setTextColor(getColor(R.color.white))
                } else {
                    binding.txtPin.setTextColor(getColor(R.color.light_grey))
                }

            }
        })
    }

    override fun dialogYes() {
        // Only an alert raised with callRequested dials support. The flag is cleared so that a
        // later Dismiss alert does not dial, and dialogNo runs in every case.
        if (callRequested) {
            callUs(supportPhoneNumber)
            callRequested = false
        }
        dialogNo()
    }
}
