/*
 * Runs a change-password screen with three fields: the current password, the new password and its
 * confirmation. onCreate inflates the layout into binding and then wires the text watchers, focus
 * listeners and click handlers that drive the clear, show and status icons and the strength label.
 * Submitting checks the inputs locally first, and only when they pass sends a request tagged 103;
 * onSuccess matches that tag to store the new password and close the screen, while onError shows
 * the parsed server message. passwordStrength is written by the passwordScore callback and read
 * when the new-password field loses focus.
 */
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
    /**
     * Trimmed copies of the new and confirmation fields, refreshed on every validateInputs call;
     * they stay null until the first submit.
     */
    private var newPassword: String? = null
    private var confirmPassword: String? = null
    /**
     * Last score reported through passwordScore, and 0 until one arrives. Scores of 2 or more
     * count as strong enough for the valid mark on blur.
     */
    private var passwordStrength = 0
    /**
     * Assigned in onCreate before initControl runs; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FormFooterBinding

    override
    /**
     * Views are configured before the focus listeners are attached; both steps need binding, so
     * this must run after setContentView.
     */
    fun initControl() {
        setupViews()
        setupFocusListeners()
    }

    /**
     * Each flag flips on every eye tap. The first tap passes true to togglePasswordEyeVisibility
     * and leaves the flag false, and the next tap passes false.
     */
    private var passwordVisible = true
    private var confirmPasswordVisible = true

    private fun setupFocusListeners() {
        attachFocusListeners()
    }

    private fun submitChangeRequest() {
        // Sends the untrimmed text of the current-password and confirmation fields. Request code
        // 103 comes back as `when` in onSuccess and onError, and handleSuccess2 acts only on that
        // value.
        ApiClient.getInstance().ChangePasswordRequest(
            this, 103,
            binding.txtCurrentPassword.text.toString(),
            binding.txtConfirmPassword.text.toString()
        )
        // The progress dialog opened here is closed by hideDialog in handleSuccess2.
        dialogUtility().showFbDialog(this)
    }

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
        // The !! throws on a null response, so the error dialog depends on the callback passing a
        // real response.
        error.showErrorMessage(response!!)
        // An empty or null parsed message shows no alert, so that failure leaves no visible
        // message.
        if (error.errorMessage != null && !error.errorMessage
                .equals("", ignoreCase = true)
        ) {
            dialogUtility().fbDialogAlert(
                this, "Validation Failed", error.errorMessage, true, "OK"
            )
        }
    }

    private fun handleSuccess2(`when`: Long) {
        // Other request codes that reach this activity through the shared callback are ignored
        // here.
        if (`when` == 103L) {
            // The stored detail comes from txtPassword's untrimmed text at the time of the
            // response, not from the trimmed newPassword field.
            updateUserDetail(binding.txtPassword.text.toString())
            this.finish()
            hideDialog()
            Toast.makeText(this, "Password updated successfully", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The return value is inverted: true means a check failed and an alert has been shown, and
     * onClick then stops. false means both checks passed.
     */
    private fun validateInputs(): Boolean {
        // If passwordPref is null, the "$currentPassword" template below turns it into the literal
        // string "null".
        val currentPassword = passwordPref

        newPassword = binding.txtPassword.text.toString().trim()
        confirmPassword = binding.txtConfirmPassword.text.toString().trim()
        val password = binding.txtCurrentPassword.text.toString().trim()

        // The two checks run in order, and the second runs only if the first passes. Both failure
        // alerts read InputValidator.errorMsg, which the failing validator is expected to set.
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
        // Each listener forwards to a handler that swaps the field's trailing button. While
        // focused it is a clickable 100x100 clear icon, and on blur it becomes a 50x50 status icon
        // or is hidden.
        binding.txtCurrentPassword.setOnFocusChangeListener { v, hasFocus ->
            onCurrentPasswordFocusChanged(
                v, hasFocus
            )
        }
        binding.txtPassword.setOnFocusChangeListener { v, hasFocus ->
            onPasswordFocusChanged(
                v, hasFocus
            )
        }
        binding.txtConfirmPassword.setOnFocusChangeListener { v, hasFocus ->
            onConfirmPasswordFocusChanged(
                v, hasFocus
            )
        }
    }

    private fun onCurrentPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The current-password field has no status icon, so losing focus only hides its clear
            // button.
            binding.btnClearCurrentPasswordText.isClickable = true
            FormUtils.toggleClearBtn(binding.txtCurrentPassword, binding.btnClearCurrentPasswordText)
            // Layout params are in pixels, so 100 here is a raw pixel size, not dp.
            binding.btnClearCurrentPasswordText.layoutParams.height = 100
            binding.btnClearCurrentPasswordText.layoutParams.width = 100
        } else {
            binding.btnClearCurrentPasswordText.visibility = View.GONE
        }
    }

    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.btnClearPasswordText.isClickable = true
            binding.btnClearPasswordText.setBackgroundResource(R.drawable.icon_rounded_cross1)
            CredentialFieldHelper.clearPasswordData(binding.txtPassword.getText().toString(), binding.btnClearPasswordText, binding.btnShowPasswordLayout)
            binding.btnClearPasswordText.layoutParams.height = 100
            binding.btnClearPasswordText.layoutParams.width = 100
        } else {
            // The score check comes before the empty check. With passwordStrength at 3, the valid
            // mark shows; at 1 with text "ab", the invalid mark shows; at 1 with no text, both
            // buttons are hidden.
            if (passwordStrength >= 2) {
                binding.btnClearPasswordText.isClickable = false
                binding.btnShowPasswordLayout.visibility = View.GONE
                binding.btnClearPasswordText.setBackgroundResource(R.drawable.serial_uploaded)
                binding.btnClearPasswordText.layoutParams.height = 50
                binding.btnClearPasswordText.layoutParams.width = 50
            } else if (binding.txtPassword.getText().toString().isEmpty()) {
                binding.btnShowPasswordLayout.visibility = View.GONE
                binding.btnClearPasswordText.visibility = View.GONE
            } else {
                binding.btnClearPasswordText.isClickable = false
                binding.btnShowPasswordLayout.visibility = View.GONE
                binding.btnClearPasswordText.setBackgroundResource(R.drawable.serial_invalid)
                binding.btnClearPasswordText.layoutParams.height = 50
                binding.btnClearPasswordText.layoutParams.width = 50
            }
        }
    }

    private fun onConfirmPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.btnClearConfirmPasswordText.isClickable = true
            binding.btnClearConfirmPasswordText.setBackgroundResource(R.drawable.icon_rounded_cross1)
            CredentialFieldHelper.clearPasswordData(
                binding.txtConfirmPassword.getText().toString(), binding.btnClearConfirmPasswordText, binding.btnShowConfirmPasswordLayout)
            binding.btnClearConfirmPasswordText.layoutParams.height = 100
            binding.btnClearConfirmPasswordText.layoutParams.width = 100
        } else {
            // isNullOrBlank treats whitespace-only input as empty, so a confirmation of "   "
            // hides both buttons instead of showing a mismatch mark.
            if (binding.txtConfirmPassword.getText().isNullOrBlank()) {
                binding.btnShowConfirmPasswordLayout.visibility = View.GONE
                binding.btnClearConfirmPasswordText.visibility = View.GONE
            } else {
                // Compares the untrimmed text of binding.txtConfirmPassword with binding.txtPassword. This
                // happens only when binding.txtConfirmPassword is not blank.
                if (binding.txtConfirmPassword.getText().toString().equals(binding.txtPassword.getText().toString())) {
                    binding.btnClearConfirmPasswordText.isClickable = false
                    binding.btnShowConfirmPasswordLayout.visibility = View.GONE
                    binding.btnClearConfirmPasswordText.setBackgroundResource(R.drawable.serial_uploaded)
                    binding.btnClearConfirmPasswordText.layoutParams.height = 50
                    binding.btnClearConfirmPasswordText.layoutParams.width = 50
                } else {
                    binding.btnClearConfirmPasswordText.isClickable = false
                    binding.btnShowConfirmPasswordLayout.visibility = View.GONE
                    binding.btnClearConfirmPasswordText.setBackgroundResource(R.drawable.serial_invalid)
                    binding.btnClearConfirmPasswordText.layoutParams.height = 50
                    binding.btnClearConfirmPasswordText.layoutParams.width = 50
                }
            }
        }
    }

    private fun setupViews() {
        // The eye and clear icons are tinted once here. The eye icons are tinted again after each
        // toggle, because the toggle can replace their drawable.
        changeDrawableColor(binding.btnShowPassword)
        changeDrawableColor(binding.btnShowConfirmPassword)


        changeDrawableColor(binding.btnClearPasswordText)
        changeDrawableColor(binding.btnClearConfirmPasswordText)

        binding.btnClearCurrentPasswordText.setOnClickListener(this)
        binding.btnClearPasswordText.setOnClickListener(this)
        binding.btnClearConfirmPasswordText.setOnClickListener(this)
        binding.btnShowPasswordLayout.setOnClickListener(this)
        binding.btnShowPassword.setOnClickListener(this)
        binding.btnShowConfirmPasswordLayout.setOnClickListener(this)
        binding.btnShowConfirmPassword.setOnClickListener(this)
        binding.btnCreatePassword.setOnClickListener(this)
        // Only the confirmation field handles the Done action; see onEditorAction.
        binding.txtConfirmPassword.setOnEditorActionListener(this)

        // Register password text change listener
        binding.txtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The strength is recalculated only while binding.txtPassword has focus, so text set in code
                // without focus leaves passwordStrength unchanged.
                if (binding.txtPassword.isFocused) {
                    CredentialFieldHelper.calculatePasswordStrength(
                        this@ChangePassword, "" + s,
                        binding.lblPasswordGuide
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Register current password text change listener
        binding.txtCurrentPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtCurrentPassword, binding.btnClearCurrentPasswordText)
            }
        })

        // This is a second watcher on binding.txtPassword. It runs on every change, focused or not, unlike
        // the strength watcher above.
        binding.txtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.clearPasswordData(binding.txtPassword.getText().toString(), binding.btnClearPasswordText, binding.btnShowPasswordLayout)
            }
        })

        // Keeps the confirmation field's clear and show buttons in step with its text while
        // typing; the match check itself happens only on blur.
        binding.txtConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.clearPasswordData(binding.txtConfirmPassword.getText().toString(), binding.btnClearConfirmPasswordText, binding.btnShowConfirmPasswordLayout)
            }
        })
        // The submit label is set in code, so it replaces any text the layout gives this shared
        // button.
        binding.btnCreatePassword.text = getString(R.string.submit)
    }

    private fun toggleConfirmPasswordVisibility() {
        confirmPasswordVisible = if (confirmPasswordVisible) {
            CredentialFieldHelper.togglePasswordEyeVisibility(true, binding.txtConfirmPassword, binding.btnShowConfirmPassword)
            false
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(false, binding.txtConfirmPassword, binding.btnShowConfirmPassword)
            true
        }
        // The icon is re-tinted after the helper has switched it to the other state.
        changeDrawableColor(binding.btnShowConfirmPassword)
    }

    private fun togglePasswordVisibility() {
        passwordVisible = if (passwordVisible) {
            CredentialFieldHelper.togglePasswordEyeVisibility(true, binding.txtPassword, binding.btnShowPassword)
            false
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(false, binding.txtPassword, binding.btnShowPassword)
            true
        }
        changeDrawableColor(binding.btnShowPassword)
    }

    override fun onClick(v: View?) {
        // Clicks from all registered views arrive here and are routed by view id; a null view or
        // an unlisted id does nothing.
        when (v?.id) {
            R.id.btn_create_password -> {
                // validateInputs returns true on failure, so the request is sent only when both
                // checks pass.
                if (validateInputs()) return
                onContinueButtonClick()
            }

            R.id.btn_showPassword,
            R.id.btn_showPassword_layout -> togglePasswordVisibility()

            R.id.btn_show_confirm_Password,
            R.id.btn_show_confirm_Password_layout -> toggleConfirmPasswordVisibility()

            // Setting empty text fires that field's watchers, which update its clear and show
            // buttons. On the new-password field, the strength is recalculated only if the field
            // has focus.
            R.id.btn_clear_current_password_text -> binding.txtCurrentPassword.setText("")
            R.id.btn_clear_password_text -> binding.txtPassword.setText("")
            R.id.btn_clear_confirm_password_text -> binding.txtConfirmPassword.setText("")

            R.id.lbl_term_condition -> {
                // Opens HelperActivity with html_type 2, which that activity reads to pick its
                // content.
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
        // The generic result is cast to FormFooterBinding; the cast throws if the layout's binding
        // class is different.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.change_password
        ) as FormFooterBinding
        initControl()
        setupTitleBarUI()
        setHeaderText("Change Password")
        // Runs last, after the fields and listeners are in place.
        getContentFromPrefs()
    }

    override fun dialogYes() {
        // A positive answer in the shared dialog is handled the same way as a negative one.
        this.dialogNo()
    }

    /**
     * Called back with this activity as the ScoreListner passed to calculatePasswordStrength. A
     * score of 2 turns the guide label green, and a score of 1 turns it dark red.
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
        // Clearing focus on Done fires the focus listener of binding.txtConfirmPassword, which updates its match
        // indicator. Returning false lets the default editor action run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) v?.clearFocus()
        return false // The action is not consumed
    }
}
