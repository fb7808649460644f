/*
 * Runs the second deletion step, where the user types a verification code. A text watcher enables
 * Continue only while the field holds exactly six characters. Continue sends the trimmed code to
 * verifyOtp, and Resend calls sendOTPRequest. Replies come back through onSuccess into
 * handleDeleteResponse. A 199 reply clears the field and stores the new requestId, and a 200 reply
 * shows the deletion-success alert. dialogYes removes the local user data, logs out and resets
 * state.
 */
package com.elnotor.formbay.deleteAccount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.deleteaccount.DeleteAccountActivity2
import com.elnotor.formbay.R
import com.elnotor.formbay.models.ResponseDeleteAccount
import com.elnotor.formbay.models.UserModel
import app.databinding.VerificationCodeBinding
import retrofit2.Response

class DeleteAccountStep2Activity : DeleteAccountActivity2(), View.OnClickListener {
    private lateinit var binding: VerificationCodeBinding

    /**
     * hideDialog runs first. Clearing the field fires the text watcher with length 0, which
     * disables Continue until a new six-character code is typed.
     */
    private fun handleDeleteResponse(response: Response<*>?, apiNameType: Long) {
        hideDialog()
        val delete: ResponseDeleteAccount = response?.body() as ResponseDeleteAccount
        if (apiNameType == 199L) {
            if (delete.success > 0) {
                binding.txtCode.setText("")
                deleteAccount?.setRequestId(delete.requestId)
            }
        } else if (apiNameType == 200L) {
            if (delete.success > 0) {
                dialogUtility().fbDialogAlert(
                    this,
                    "",
                    "Account deleted successfully",
                    true,
                    "Dismiss")
            }
        }
    }

    /*
         * request resend OTP code
         * */
    private fun resendOtp() {
        sendOTPRequest()
    }

    /*
         * events listener
         * */
    private fun setupListeners() {
        binding.btnContinue.setOnClickListener(this)
        binding.btnResendCode.setOnClickListener(this)
        binding.include.backButton.setBackgroundResource(R.drawable.back_icon)
        binding.txtCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(txt: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, "12345" leaves Continue disabled, while "123456" enables it. Typing
                // a seventh character disables it again.
                binding.btnContinue.setEnabled(txt.toString().length == 6)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * The user's rows are deleted from the database, using userName and installerName(), before
     * logout and resetData run. userName must be non-null here. dialogNo is called last to close
     * the dialog.
     */
    override fun dialogYes() {
        val user: UserModel = userModelObject
        // delete user data from DB
        user.deleteUserData(getDBAdapter().db, userName!!, installerName())
        logout()
        resetData()
        dialogNo()
    }

    /**
     * Focus is placed on the code field first, then the listeners are attached. This needs
     * binding, which onCreate assigns beforehand.
     */
    override fun initControl() {
        binding.txtCode.requestFocus()
        setupListeners()
    }

    /*
         * continue and resend code button listener
         */
    override fun onClick(v: View?) {
        // Clicks are routed by view id, and ids other than the two buttons do nothing.
        when(v?.id){
            R.id.btn_continue -> {
                verifyOtp(binding.txtCode.text.toString().trim())
            }
            R.id.btn_resend_code -> {
                resendOtp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before initControl, because the listeners read its views.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.delete_account_step2_verify_otp) as VerificationCodeBinding
        setupTitleBarUI()
        initControl()
        setHeaderText("Account Deletion")
    }

    /**
     * The base class processes the reply before this screen's routing by type.
     */
    override fun onSuccess(response: Response<*>?, apiNameType: Long) {
        super.onSuccess(response, apiNameType)
        handleDeleteResponse(response, apiNameType)
    }
}
