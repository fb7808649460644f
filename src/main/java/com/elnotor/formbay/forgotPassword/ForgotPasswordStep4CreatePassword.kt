/*
 * Runs the screen where the user types and confirms a new password during a password reset.
 * onCreate binds the layout, then initControl wires click, text-change and focus listeners onto
 * the bound views. Typing in the password field asks CredentialFieldHelper for a strength rating,
 * which returns through passwordScore and is kept in scoreNumber; the focus-loss handler later
 * reads that score to choose the field's status icon. The create button validates both fields
 * before calling onContinueButtonClick, and network results come back through onSuccess or
 * onError, which show alert dialogs for failures.
 */
package com.elnotor.formbay.forgotPassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.api.ErrorMessageParser
import app.validation.CredentialFieldHelper
import app.validation.InputValidator
import com.elnotor.formbay.R
import app.databinding.EditableFormBinding as ForgotPasswordStep4CreatePasswordBinding
import com.elnotor.formbay.models.InstallerRegistrationResponse
import com.elnotor.formbay.utilties.PasswordStrength
import password.PasswordResetBase
import retrofit2.Response
import java.util.regex.Pattern

class ForgotPasswordStep4CreatePassword : PasswordResetBase(),View.OnClickListener, PasswordStrength.ScoreListner
{

    // Assigned in onCreate; every listener reads it, so none may run before setContentView.
    private lateinit var binding: ForgotPasswordStep4CreatePasswordBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initControl, since the listeners set up there dereference binding.
        binding = DataBindingUtil.setContentView(this, R.layout.forgot_password_step4_create_password)
        initControl()
        setupTitleBarUI()
        setHeaderText("Create New Password")

    }

    override fun initControl() {
        setupListeners()
        setupFocusListeners()

        // Tints both eye icons at start so they match the state that later toggles produce.
        changeDrawableColor(binding.btnShowPassword)
        changeDrawableColor(binding.btnShowConfirmPassword)
    }

    private fun setupListeners() {
        binding.headerView.backButton.setBackgroundResource(R.drawable.back_icon)

        binding.btnClearPasswordText.setOnClickListener(this)
        binding.btnClearConfirmPasswordText.setOnClickListener(this)
        binding.btnShowPasswordLayout.setOnClickListener(this)
        binding.btnShowPassword.setOnClickListener(this)
        binding.btnShowConfirmPasswordLayout.setOnClickListener(this)
        binding.btnShowConfirmPassword.setOnClickListener(this)
        binding.btnCreatePassword.setOnClickListener(this)

        binding.txtPassword.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only rate the password while the user is typing in this field
                if (binding.txtPassword.isFocused) {

                    // The activity is passed as the ScoreListner, and passwordScore is where a
                    // score and this same label are received.
                    CredentialFieldHelper.calculatePasswordStrength(
                        this@ForgotPasswordStep4CreatePassword,
                        s.toString(),
                        binding.lblPasswordGuide
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // A second watcher on the same field: both fire on every edit, this one keeping the clear
        // and show controls in step with the text.
        binding.txtPassword.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field again instead of using s; both hold the same text after the
                // edit.
                CredentialFieldHelper.clearPasswordData(
                    binding.txtPassword.text.toString(),
                    binding.btnClearPasswordText,
                    binding.btnShowPasswordLayout
                )
            }

        })
        binding.txtConfirmPassword.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.clearPasswordData(
                    binding.txtConfirmPassword.text.toString(),
                    binding.btnClearConfirmPasswordText,
                    binding.btnShowConfirmPasswordLayout
                )

            }

        })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_create_password -> {
                // validateInput returns true for any failed check, not just empty fields, so any
                // failure stops here before the request.
                val isEmpty = validateInput()
                if(isEmpty) return
                onContinueButtonClick()
            }
            // The layout and the icon inside it both toggle, so a tap on either flips the same
            // flag.
            R.id.btn_showPassword_layout -> {
                togglePasswordVisibility()
            }
            R.id.btn_showPassword -> {
                togglePasswordVisibility()
            }
            R.id.btn_show_confirm_Password_layout -> {
                toggleConfirmPasswordVisibility()
            }
            R.id.btn_show_confirm_Password -> {
                toggleConfirmPasswordVisibility()
            }
            R.id.btn_clear_password_text -> {
                // Clearing fires the text watchers, so the clear and show controls update, and
                // strength is re-rated only if this field has focus.
                binding.txtPassword.setText("")
            }

            R.id.btn_clear_confirm_password_text -> {
                binding.txtConfirmPassword.setText("")
            }

        }
    }

    // Returns true when the input is invalid and an alert has been shown
    private fun validateInput(): Boolean {
        // Trimmed copies are kept in shared fields, so leading or trailing spaces never reach
        // validation.
        passwordValue = binding.txtPassword.text.toString().trim()
        confirmPasswordValue = binding.txtConfirmPassword.text.toString().trim()
        if (!InputValidator.AccountValidator.validationPasswordChangeInput(
                isPasswordStrong(), passwordValue.toString(),
                confirmPasswordValue.toString()
            )
        ) {
            // The validator sets errorMsg when a check fails, and the alert shows that text.
            showAlertDialog(InputValidator.errorMsg.toString())
            return true
        }
        return false

    }

    private fun isPasswordStrong(): Boolean {
        // Needs an uppercase letter, a digit, one of the listed symbols and at least 3 characters,
        // so "Ab1!" matches.
        val strongPasswordRegex = "^(?=.*[A-Z])(?=.*[!@#$&.+%^~=])(?=.*\\d).{3,}$"
        // The length fallback makes any trimmed text of 8 or more characters count as strong, so
        // "aaaaaaaa" returns true even though the pattern fails.
        return Pattern.matches(
            strongPasswordRegex,
            binding.txtPassword.text.toString().trim()
        ) || binding.txtPassword.text.toString().trim().length >= 8
    }


    override fun onSuccess(response: Response<*>?, requestCode: Long) {
        super.onSuccess(response, requestCode)
        // The body is cast to InstallerRegistrationResponse, and response!! throws if the response
        // is null.
        val response = response!!.body() as InstallerRegistrationResponse
        // A server-side error inside a successful HTTP reply is shown as an alert and skips the
        // request-code handling.
        if (response.errorResponse != null) {
            hideDialog()
            this.dialogUtility()
                .fbDialogAlert(this, "Request Failed", response.errorResponse, true, "OK")

        } else {
            when (requestCode) {
                // Only request code 146 is handled; for any other code this method does nothing
                // more after the base call.
                146L -> {
                    createNewPassword(response)
                    hideDialog()
                }
            }
        }
    }

    override fun onError(response: Response<*>?, requestCode: Long) {
        super.onError(response, requestCode)
        // Throws if response is null, because of the !! operator.
        showErrorDialog(response!!)
    }

    private fun showErrorDialog(response: Response<*>) {
        val parser = ErrorMessageParser()
        parser.showErrorMessage(response)
        // The alert is shown only for a non-null, non-empty message; otherwise the error passes
        // silently.
        if (parser.errorMessage != null && !parser.errorMessage!!.equals("", true))
            this.dialogUtility()
                .fbDialogAlert(
                    this,
                    "Request Failed",
                    parser.errorMessage,
                    true,
                    "OK"
                )
    }

    override fun dialogYes() {
        // Confirming the alert closes it the same way as declining.
        dialogNo()
    }

    private fun setupFocusListeners() {
        bindFocusListeners()
    }

    private fun bindFocusListeners() {
        // On focus, the clear button becomes a clickable 100x100 cross, and the guide and eye
        // control appear.
        binding.txtPassword.setOnFocusChangeListener{ _, hasfocus->
            if (hasfocus)
            {
                binding.btnClearPasswordText.isClickable = true
                binding.btnClearPasswordText.setBackgroundResource(R.drawable.icon_rounded_cross1)
                binding.lblPasswordGuide.visibility = View.VISIBLE
                binding.btnClearPasswordText.visibility = View.VISIBLE
                binding.btnShowPasswordLayout.visibility = View.VISIBLE
                binding.btnClearPasswordText.layoutParams.height = 100
                binding.btnClearPasswordText.layoutParams.width = 100
            }
            else
            {
                // On blur, the last score stored by passwordScore picks the icon: 2 or more gives
                // serial_uploaded, lower gives serial_invalid, each at 50x50 and not clickable.
                binding.lblPasswordGuide.visibility = View.GONE
                // The score check runs before the empty-text check, so a field with a stored score
                // of 2 or more gets serial_uploaded whatever its text.
                if(scoreNumber >= 2){
                    binding.btnClearPasswordText.isClickable = false
                    binding.btnShowPasswordLayout.visibility = View.GONE
                    binding.btnClearPasswordText.setBackgroundResource(R.drawable.serial_uploaded)
                    binding.btnClearPasswordText.layoutParams.height = 50
                    binding.btnClearPasswordText.layoutParams.width = 50
                }else{
                    // An empty field with a low score hides both controls instead of showing an
                    // invalid mark.
                    if (binding.txtPassword.text.toString().isEmpty()){
                        binding.btnShowPasswordLayout.visibility = View.GONE
                        binding.btnClearPasswordText.visibility = View.GONE
                    }else{
                        binding.btnClearPasswordText.isClickable = false
                        binding.btnShowPasswordLayout.visibility = View.GONE
                        binding.btnClearPasswordText.setBackgroundResource(R.drawable.serial_invalid)
                        binding.btnClearPasswordText.layoutParams.height = 50
                        binding.btnClearPasswordText.layoutParams.width = 50
                    }

                }

            }
         }

        binding.txtConfirmPassword.setOnFocusChangeListener{ _, hasfocus->
            if (hasfocus)
            {
                binding.btnClearConfirmPasswordText.isClickable = true
                binding.btnClearConfirmPasswordText.setBackgroundResource(R.drawable.icon_rounded_cross1)
                binding.btnClearConfirmPasswordText.visibility = View.VISIBLE
                binding.btnShowConfirmPasswordLayout.visibility = View.VISIBLE
                binding.btnClearConfirmPasswordText.layoutParams.height = 100
                binding.btnClearConfirmPasswordText.layoutParams.width = 100
            }
            else {
                // isNullOrBlank treats whitespace-only text as empty, unlike the isEmpty check on
                // the password field.
                if (binding.txtConfirmPassword.text.isNullOrBlank()){
                    binding.btnShowConfirmPasswordLayout.visibility = View.GONE
                    binding.btnClearConfirmPasswordText.visibility = View.GONE
                } else {
                    // Compares the untrimmed texts exactly, so "abc " and "abc" count as a
                    // mismatch here even though validateInput trims them.
                    if(binding.txtConfirmPassword.text.toString() == binding.txtPassword.text.toString()){
                        binding.btnClearConfirmPasswordText.isClickable = false
                        binding.btnShowConfirmPasswordLayout.visibility = View.GONE
                        binding.btnClearConfirmPasswordText.setBackgroundResource(R.drawable.serial_uploaded)
                        binding.btnClearConfirmPasswordText.layoutParams.height = 50
                        binding.btnClearConfirmPasswordText.layoutParams.width = 50
                    }else{
                        binding.btnClearConfirmPasswordText.isClickable = false
                        binding.btnShowConfirmPasswordLayout.visibility = View.GONE
                        binding.btnClearConfirmPasswordText.setBackgroundResource(R.drawable.serial_invalid)
                        binding.btnClearConfirmPasswordText.layoutParams.height = 50
                        binding.btnClearConfirmPasswordText.layoutParams.width = 50
                    }
                }

            }
        }
    }

    private fun togglePasswordVisibility() {
        // The helper receives the flag before it flips, then the flag is inverted and the icon
        // tint refreshed to match.
        CredentialFieldHelper.togglePasswordEyeVisibility(
            isShowPassword,binding.txtPassword, binding.btnShowPassword)
        isShowPassword = !isShowPassword
        changeDrawableColor(binding.btnShowPassword)
    }

    private fun toggleConfirmPasswordVisibility() {
        // Same order as togglePasswordVisibility, but with the confirm field's own flag and views.
        CredentialFieldHelper.togglePasswordEyeVisibility(
            isShowConfirmPassword,binding.txtConfirmPassword, binding.btnShowConfirmPassword)
        isShowConfirmPassword = !isShowConfirmPassword
        changeDrawableColor(binding.btnShowConfirmPassword)
    }

    override fun passwordScore(score: Int,lblPasswordGuide: TextView) {
        // Kept for the focus-loss handler, which uses the same threshold of 2.
        scoreNumber = score
        // A score of 2 turns the guide green, and 1 turns it red.
        if(scoreNumber >= 2){
            lblPasswordGuide.setTextColor(ContextCompat.getColor(this,R.color.green))
        }else{
            lblPasswordGuide.setTextColor(ContextCompat.getColor(this,R.color.red))
        }
    }

    companion object {


    }


}
