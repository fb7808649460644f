/*
 * Runs the first installer registration screen, where a mobile number is typed, checked and sent
 * to ask for an SMS code. Input goes through a TextWatcher that enforces the "04" prefix and the
 * 10-digit length, then through the click handler that validates the number and calls the
 * inherited getOtp. Replies arrive in onSuccess or onError. A reply tagged 147 with a positive
 * success value stores requestId and the mobile number in the shared instRegistration, which step
 * two reads, then opens that screen. The validation flag tells dialogYes whether an alert was a
 * validation alert to dismiss or the support prompt that should dial.
 */
package com.elnotor.formbay.installerRegistration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.MobileNumberBinding2 as InstallerRegistrationSendcodeBinding
import com.elnotor.formbay.models.InstallerRegistrationResponse
import app.api.ErrorAlertParser
import retrofit2.Response
import app.validation.InputValidator

class InstRegistrationStep1SendCode : InstallerRegistrationBaseActivity(), View.OnClickListener {
    private lateinit var binding : InstallerRegistrationSendcodeBinding

    private var mobileNumber: String? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be set before initControl, because the listeners attached there reach
        // every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.installer_registration_sendcode)
        initControl()

        setupTitleBarUI()
        setHeaderText("Register New User")

        // This is the same request that dialSupport repeats while supportPhoneNumber is still
        // null.
        helpDeskAlertRequest()
    }

    private fun bindListeners() {
        binding.btnCode.setOnClickListener(this)
        binding.btnContactSupport.setOnClickListener(this)

        binding.txtMobile.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing "05" makes the length 2 with the wrong prefix, so the alert shows and the
                // field is cleared. Clearing fires this watcher again with an empty string, which
                // skips the check and disables the button.
                val number = s.toString().length
                if(number >= 2){
                    val first2Digits = s.toString().substring(0,2)
                    if(!first2Digits.equals("04",ignoreCase = true)){
                        showAlertDialog("Please enter valid mobile number. It must be 10 digit and starts with 04")
                        setValidationFailed(true)
                        binding.txtMobile.setText("")
                    }
                }
                // The button is enabled only at exactly 10 characters. For example, "0412345678"
                // enables it and "041234567" does not.
                binding.btnCode.isEnabled = s.toString().length == 10
            }

            override fun afterTextChanged(s: Editable?) {
                val number = s.toString().length
                // The text colour follows the length with >= 10, while enabling above uses == 10.
                if(number >= 10){
                    binding.btnCode.setTextColor(getColor(R.color.white_white))

                }else{
                    binding.btnCode.setTextColor(getColor(R.color.light_grey))
                }
            }
        })
    }

    private fun handleSendCodeResponse(
        receivedData: Response<*>?,
        responseType: Long
    ) {
        hideDialog()

        // A reply tagged 128 only triggers getSupportEmailFromPrefs and ends here, so its body is
        // never read.
        if (responseType == 128L) {
            getSupportEmailFromPrefs()
            return

        }
        val registrationResponse = receivedData!!.body() as InstallerRegistrationResponse?
        if (registrationResponse?.errorResponse != null) {
            // The flag is set first, so the OK on this alert only clears the flag in dialogYes and
            // does not dial support.
            setValidationFailed(true)
            dialogUtility().fbDialogAlert(this@InstRegistrationStep1SendCode, "Validation Failed", registrationResponse.errorResponse,
                true, "OK")
            return
        }

        if (responseType == 147L) {
            // Step two sends requestId back with the typed code, so both values must be stored
            // before openVerifyCode runs.
            if (registrationResponse?.success!! > 0) {
                instRegistration?.requestId = registrationResponse.requestId
                instRegistration?.mobileNumber = binding.txtMobile.text.toString()
                this.openVerifyCode()
            }
        }
    }

    private fun handleSendCodeError(
        receivedData: Response<*>?,
    ) {
        hideDialog()
        val alertParser = ErrorAlertParser()
        alertParser.showErrorMessage(receivedData!!)
        // A toast appears only when the parser produced a non-empty message. Otherwise the error
        // is dropped silently after the progress dialog is hidden.
        if (alertParser.errorMessage != null && !alertParser.errorMessage.equals("", ignoreCase = true)) {
            Toast.makeText(this, alertParser.errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openVerifyCode() {
        val intent = Intent(this, InstRegistrationStep2VerifyCode::class.java)

        startActivity(intent)
    }

    override fun initControl() {
        binding.txtMobile.requestFocus()
        bindListeners()
    }

    override fun onError(
        receivedData: Response<*>?,
        responseType: Long
    ) {
        super.onError(receivedData, responseType)
        handleSendCodeError(receivedData)
    }

    override fun onSuccess(
        receivedData: Response<*>?,
        responseType: Long
    ) {
        super.onSuccess(receivedData, responseType)
        handleSendCodeResponse(receivedData, responseType)
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.btnCode -> {
                mobileNumber = binding.txtMobile.text.toString().trim()
                // If validation fails, getOtp is not called and the flag routes the alert's OK
                // away from dialling.
                if(!InputValidator.AccountValidator.validatePhoneNumber(mobileNumber!!)){
                    setValidationFailed(true)
                    dialogUtility().fbDialogAlert(this@InstRegistrationStep1SendCode, "Validation Failed", resources.getString(R.string.mobile_validation),
                        true, "OK")
                    return
                }
                this.getOtp(mobileNumber!!)
            }
            // This alert does not set the validation flag, so its Call button reaches dialSupport
            // through dialogYes.
            R.id.btn_contact_support->{
                dialogUtility().fbDialogAlert(this@InstRegistrationStep1SendCode, "Contact Support", "Formbay office hours: \n 9AM-5PM  Monday to Friday",
                    "Call", "Cancel")
            }
        }
    }

    override fun dialogYes() {
        dialogNo()
        // A set flag means the closed alert was a validation alert. Clearing it lets the next
        // support prompt dial again.
        if(isValidationFailed){
            setValidationFailed(false)
        }else
          dialSupport()
    }

    private fun dialSupport() {
        if(supportPhoneNumber != null) {
            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call.
            val uri = Uri.fromParts("tel", supportPhoneNumber, null)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            startActivity(intent)
        } else{
            // If no support number has arrived yet, a progress dialog is shown and the help desk
            // request is sent again.
            dialogUtility().showFbDialog(this)
            helpDeskAlertRequest()
        }
    }
}
