package com.elnotor.formbay

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import api.FormBayApi as ApiClient
import app.api.ErrorMessageParser
import app.databinding.FormFooterBinding
import app.validation.CredentialFieldHelper
import app.validation.FormUtils
import app.validation.InputValidator
import com.elnotor.formbay.utilties.PasswordStrength
import retrofit2.Response

public class ChangePassword : SmsVerificationActivity(), View.OnClickListener,
    PasswordStrength.ScoreListner, TextView.OnEditorActionListener {
    private var newPassword: String? = null
    private var confirmPassword: String? = null
    private var passwordStrength = 0
    private lateinit var binding: FormFooterBinding

    override
    fun initControl() {
        setupViews()
        setupFocusListeners()
    }

    private var passwordVisible = true
    private var confirmPasswordVisible = true

    private fun setupFocusListeners() {
        attachFocusListeners()
    }

    /**
     * The request code 103 must match the code that handleSuccess2 checks, or a successful reply
     * is ignored.
     */
    private fun submitChangeRequest() {
        ApiClient.getInstance().ChangePasswordRequest(
            this, 103,
            binding.secondInput.text.toString(),
            binding.firstInput.text.toString()
        )
        dialogUtility().showFbDialog(this)
    }

    /**
     * Calls the base handler first, then shows the server's message if there is one.
     */
    override fun onError(response: Response<*>?, `when`: Long) {
        super.onError(response, `when`)
        showErrorResponse(response)
    }

    override fun onSuccess(response: Response<*>?, `when`: Long) {
        super.onSuccess(response, `when`)
        handleSuccess2(`when`)
    }

    private fun showErrorResponse(response: Response<*>?) {
        val error = ErrorMessageParser()
        error.showErrorMessage(response!!)
        // An empty message shows no dialog. The comparison ignores case, which makes no difference
        // for an empty string.
        if (error.errorMessage != null && !error.errorMessage
                .equals("", ignoreCase = true)
        ) {
            dialogUtility().fbDialogAlert(
                this, "Validation Failed", error.errorMessage, true, "OK"
            )
        }
    }

    private fun handleSuccess2(`when`: Long) {
        // Only replies tagged 103 close the screen. Other request codes passing through the base
        // class are left alone.
        if (`when` == 103L) {
            updateUserDetail(binding.thirdInput.text.toString())
            this.finish()
            hideDialog()
            Toast.makeText(this, "Password updated successfully", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns true when validation fails, so the caller stops. It returns false only when both
     * checks pass. Fields are trimmed before checking.
     */
    private fun validateInputs(): Boolean {
        val currentPassword = passwordPref

        newPassword = binding.thirdInput.text.toString().trim()
        confirmPassword = binding.firstInput.text.toString().trim()
        val password = binding.secondInput.text.toString().trim()

        val accountValidator = InputValidator.AccountValidator

        //******************************* Verify current password **************************************
        if (!accountValidator.validatePasswordDetails(
                "$currentPassword",
                password, newPassword, confirmPassword
            )
        ) {
            dialogUtility().fbDialogAlert(
                this, "Validation Failed",
                "${InputValidator.errorMsg}", true, "OK"
            )
            // The first failing check shows its alert and returns at once, so at most one dialog
            // appears per click.
            return true
        }
        //**********************************************************************************************

        // Validate the new password
        if (!accountValidator.validationPasswordChangeInput(
                CredentialFieldHelper.isPasswordValid(
                    newPassword!!
                ),
                newPassword, confirmPassword
            )
        ) {
            dialogUtility().fbDialogAlert(
                this, "Validation Failed",
                "${InputValidator.errorMsg}", true, "OK"
            )

            return true
        }
        return false
    }

    private fun attachFocusListeners() {
        binding.secondInput.setOnFocusChangeListener { v, hasFocus ->
            onCurrentPasswordFocusChanged(
                v, hasFocus
            )
        }
        binding.thirdInput.setOnFocusChangeListener { v, hasFocus ->
            onPasswordFocusChanged(
                v, hasFocus
            )
        }
        binding.firstInput.setOnFocusChangeListener { v, hasFocus ->
            onConfirmPasswordFocusChanged(
                v, hasFocus
            )
        }
    }

    private fun onCurrentPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.menuButton.isClickable = true
            FormUtils.toggleClearBtn(binding.secondInput, binding.menuButton)
            // A focused field's button is 100x100. When focus is lost, onPasswordFocusChanged and
            // onConfirmPasswordFocusChanged shrink their buttons to 50x50 status icons.
            binding.menuButton.layoutParams.height = 100
            binding.menuButton.layoutParams.width = 100
        } else {
            binding.menuButton.visibility = View.GONE
        }
    }

    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.rightIcon.isClickable = true
            binding.rightIcon.setBackgroundResource(R.drawable.icon_rounded_cross1)
            CredentialFieldHelper.clearPasswordData(binding.thirdInput.getText().toString(), binding.rightIcon, binding.helpLayout)
            binding.rightIcon.layoutParams.height = 100
            binding.rightIcon.layoutParams.width = 100
        } else {
            // The threshold of 2 matches the green/red split in passwordScore. It reads the last
            // score stored, not the current text.
            if (passwordStrength >= 2) {
                binding.rightIcon.isClickable = false
                binding.helpLayout.visibility = View.GONE
                binding.rightIcon.setBackgroundResource(R.drawable.serial_uploaded)
                binding.rightIcon.layoutParams.height = 50
                binding.rightIcon.layoutParams.width = 50
            } else if (binding.thirdInput.getText().toString().isEmpty()) {
                binding.helpLayout.visibility = View.GONE
                binding.rightIcon.visibility = View.GONE
            } else {
                binding.rightIcon.isClickable = false
                binding.helpLayout.visibility = View.GONE
                binding.rightIcon.setBackgroundResource(R.drawable.serial_invalid)
                binding.rightIcon.layoutParams.height = 50
                binding.rightIcon.layoutParams.width = 50
            }
        }
    }

    private fun onConfirmPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.leftIcon.isClickable = true
            binding.leftIcon.setBackgroundResource(R.drawable.icon_rounded_cross1)
            CredentialFieldHelper.clearPasswordData(
                binding.firstInput.getText().toString(), binding.leftIcon, binding.statusLayout)
            binding.leftIcon.layoutParams.height = 100
            binding.leftIcon.layoutParams.width = 100
        } else {
            if (binding.firstInput.getText().isNullOrBlank()) {
                binding.statusLayout.visibility = View.GONE
                binding.leftIcon.visibility = View.GONE
            } else {
                // Compares the untrimmed text of binding.firstInput with binding.thirdInput. This happens only when
                // binding.firstInput is not blank.
                if (binding.firstInput.getText().toString().equals(binding.thirdInput.getText().toString())) {
                    binding.leftIcon.isClickable = false
                    binding.statusLayout.visibility = View.GONE
                    binding.leftIcon.setBackgroundResource(R.drawable.serial_uploaded)
                    binding.leftIcon.layoutParams.height = 50
                    binding.leftIcon.layoutParams.width = 50
                } else {
                    binding.leftIcon.isClickable = false
                    binding.statusLayout.visibility = View.GONE
                    binding.leftIcon.setBackgroundResource(R.drawable.serial_invalid)
                    binding.leftIcon.layoutParams.height = 50
                    binding.leftIcon.layoutParams.width = 50
                }
            }
        }
    }

    private fun setupViews() {
        changeDrawableColor(binding.helpIcon)
        changeDrawableColor(binding.statusIcon)


        changeDrawableColor(binding.rightIcon)
        changeDrawableColor(binding.leftIcon)

        binding.menuButton.setOnClickListener(this)
        binding.rightIcon.setOnClickListener(this)
        binding.leftIcon.setOnClickListener(this)
        binding.helpLayout.setOnClickListener(this)
        binding.helpIcon.setOnClickListener(this)
        binding.statusLayout.setOnClickListener(this)
        binding.statusIcon.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)
        binding.firstInput.setOnEditorActionListener(this)

        // Register password text change listener
        binding.thirdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The strength is recalculated only while binding.thirdInput has focus, so text set in code
                // without focus leaves passwordStrength unchanged.
                if (binding.thirdInput.isFocused) {
                    CredentialFieldHelper.calculatePasswordStrength(
                        this@ChangePassword, "" + s,
                        binding.footerText
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Register current password text change listener
        binding.secondInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.secondInput, binding.menuButton)
            }
        })

        // This is a second watcher on binding.thirdInput. It runs on every change, focused or not, unlike
        // the strength watcher above.
        binding.thirdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.clearPasswordData(binding.thirdInput.getText().toString(), binding.rightIcon, binding.helpLayout)
            }
        })

        binding.firstInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.clearPasswordData(binding.firstInput.getText().toString(), binding.leftIcon, binding.statusLayout)
            }
        })
        binding.primaryButton.text = getString(R.string.submit)
    }

    private fun toggleConfirmPasswordVisibility() {
        // The flag flips on each call. It starts true, so the first click passes true to the
        // helper.
        confirmPasswordVisible = if (confirmPasswordVisible) {
            CredentialFieldHelper.togglePasswordEyeVisibility(true, binding.firstInput, binding.statusIcon)
            false
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(false, binding.firstInput, binding.statusIcon)
            true
        }
        changeDrawableColor(binding.statusIcon)
    }

    private fun togglePasswordVisibility() {
        passwordVisible = if (passwordVisible) {
            CredentialFieldHelper.togglePasswordEyeVisibility(true, binding.thirdInput, binding.helpIcon)
            false
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(false, binding.thirdInput, binding.helpIcon)
            true
        }
        changeDrawableColor(binding.helpIcon)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_create_password -> {
                // A true result means validation failed, and no request is sent.
                if (validateInputs()) return
                onContinueButtonClick()
            }

            R.id.btn_showPassword,
            R.id.btn_showPassword_layout -> togglePasswordVisibility()

            R.id.btn_show_confirm_Password,
            R.id.btn_show_confirm_Password_layout -> toggleConfirmPasswordVisibility()

            R.id.btn_clear_current_password_text -> binding.secondInput.setText("")
            R.id.btn_clear_password_text -> binding.thirdInput.setText("")
            R.id.btn_clear_confirm_password_text -> binding.firstInput.setText("")

            R.id.lbl_term_condition -> {
                val intent = Intent(this, HelperActivity::class.java)
                intent.putExtra("html_type", 2)
                startActivity(intent)
            }
        }
    }

    private fun onContinueButtonClick() {
        submitChangeRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before initControl(). It is lateinit, and reading it earlier throws.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.change_password
        ) as FormFooterBinding
        initControl()
        setupTitleBarUI()
        setHeaderText("Change Password")
        getContentFromPrefs()
    }

    override fun dialogYes() {
        // The "yes" action of the dialog behaves the same as "no".
        this.dialogNo()
    }

    /**
     * Called back with the score produced by calculatePasswordStrength. The stored value is used
     * later by the focus handler.
     */
    override fun passwordScore(scorePoints: Int, lblPasswordGuide: TextView) {
        // Save score
        passwordStrength = scorePoints
        if (scorePoints >= 2)
            lblPasswordGuide.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.Font_Green
                )
            ) else lblPasswordGuide.setTextColor(
            ContextCompat
                .getColor(this, R.color.Dark_Red)
        )
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Clearing focus on Done fires the focus listener of binding.firstInput, which updates its match
        // indicator. Returning false lets the default editor action run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) v?.clearFocus()
        return false // The action is not consumed
    }
}
