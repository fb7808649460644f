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
            binding.y.text.toString(),
            binding.x.text.toString()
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
            updateUserDetail(binding.z.text.toString())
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

        newPassword = binding.z.text.toString().trim()
        confirmPassword = binding.x.text.toString().trim()
        val password = binding.y.text.toString().trim()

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
        binding.y.setOnFocusChangeListener { v, hasFocus ->
            onCurrentPasswordFocusChanged(
                v, hasFocus
            )
        }
        binding.z.setOnFocusChangeListener { v, hasFocus ->
            onPasswordFocusChanged(
                v, hasFocus
            )
        }
        binding.x.setOnFocusChangeListener { v, hasFocus ->
            onConfirmPasswordFocusChanged(
                v, hasFocus
            )
        }
    }

    private fun onCurrentPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.b.isClickable = true
            FormUtils.toggleClearBtn(binding.y, binding.b)
            // A focused field's button is 100x100. When focus is lost, onPasswordFocusChanged and
            // onConfirmPasswordFocusChanged shrink their buttons to 50x50 status icons.
            binding.b.layoutParams.height = 100
            binding.b.layoutParams.width = 100
        } else {
            binding.b.visibility = View.GONE
        }
    }

    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.c.isClickable = true
            binding.c.setBackgroundResource(R.drawable.icon_rounded_cross1)
            CredentialFieldHelper.clearPasswordData(binding.z.getText().toString(), binding.c, binding.n)
            binding.c.layoutParams.height = 100
            binding.c.layoutParams.width = 100
        } else {
            // The threshold of 2 matches the green/red split in passwordScore. It reads the last
            // score stored, not the current text.
            if (passwordStrength >= 2) {
                binding.c.isClickable = false
                binding.n.visibility = View.GONE
                binding.c.setBackgroundResource(R.drawable.serial_uploaded)
                binding.c.layoutParams.height = 50
                binding.c.layoutParams.width = 50
            } else if (binding.z.getText().toString().isEmpty()) {
                binding.n.visibility = View.GONE
                binding.c.visibility = View.GONE
            } else {
                binding.c.isClickable = false
                binding.n.visibility = View.GONE
                binding.c.setBackgroundResource(R.drawable.serial_invalid)
                binding.c.layoutParams.height = 50
                binding.c.layoutParams.width = 50
            }
        }
    }

    private fun onConfirmPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.a.isClickable = true
            binding.a.setBackgroundResource(R.drawable.icon_rounded_cross1)
            CredentialFieldHelper.clearPasswordData(
                binding.x.getText().toString(), binding.a, binding.j)
            binding.a.layoutParams.height = 100
            binding.a.layoutParams.width = 100
        } else {
            if (binding.x.getText().isNullOrBlank()) {
                binding.j.visibility = View.GONE
                binding.a.visibility = View.GONE
            } else {
                // Compares the untrimmed text of binding.x with binding.z. This happens only when
                // binding.x is not blank.
                if (binding.x.getText().toString().equals(binding.z.getText().toString())) {
                    binding.a.isClickable = false
                    binding.j.visibility = View.GONE
                    binding.a.setBackgroundResource(R.drawable.serial_uploaded)
                    binding.a.layoutParams.height = 50
                    binding.a.layoutParams.width = 50
                } else {
                    binding.a.isClickable = false
                    binding.j.visibility = View.GONE
                    binding.a.setBackgroundResource(R.drawable.serial_invalid)
                    binding.a.layoutParams.height = 50
                    binding.a.layoutParams.width = 50
                }
            }
        }
    }

    private fun setupViews() {
        changeDrawableColor(binding.m)
        changeDrawableColor(binding.i)


        changeDrawableColor(binding.c)
        changeDrawableColor(binding.a)

        binding.b.setOnClickListener(this)
        binding.c.setOnClickListener(this)
        binding.a.setOnClickListener(this)
        binding.n.setOnClickListener(this)
        binding.m.setOnClickListener(this)
        binding.j.setOnClickListener(this)
        binding.i.setOnClickListener(this)
        binding.d.setOnClickListener(this)
        binding.x.setOnEditorActionListener(this)

        // Register password text change listener
        binding.z.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The strength is recalculated only while binding.z has focus, so text set in code
                // without focus leaves passwordStrength unchanged.
                if (binding.z.isFocused) {
                    CredentialFieldHelper.calculatePasswordStrength(
                        this@ChangePassword, "" + s,
                        binding.v
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Register current password text change listener
        binding.y.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.y, binding.b)
            }
        })

        // This is a second watcher on binding.z. It runs on every change, focused or not, unlike
        // the strength watcher above.
        binding.z.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.clearPasswordData(binding.z.getText().toString(), binding.c, binding.n)
            }
        })

        binding.x.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.clearPasswordData(binding.x.getText().toString(), binding.a, binding.j)
            }
        })
        binding.d.text = getString(R.string.submit)
    }

    private fun toggleConfirmPasswordVisibility() {
        // The flag flips on each call. It starts true, so the first click passes true to the
        // helper.
        confirmPasswordVisible = if (confirmPasswordVisible) {
            CredentialFieldHelper.togglePasswordEyeVisibility(true, binding.x, binding.i)
            false
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(false, binding.x, binding.i)
            true
        }
        changeDrawableColor(binding.i)
    }

    private fun togglePasswordVisibility() {
        passwordVisible = if (passwordVisible) {
            CredentialFieldHelper.togglePasswordEyeVisibility(true, binding.z, binding.m)
            false
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(false, binding.z, binding.m)
            true
        }
        changeDrawableColor(binding.m)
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

            R.id.btn_clear_current_password_text -> binding.y.setText("")
            R.id.btn_clear_password_text -> binding.z.setText("")
            R.id.btn_clear_confirm_password_text -> binding.x.setText("")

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
        // Clearing focus on Done fires the focus listener of binding.x, which updates its match
        // indicator. Returning false lets the default editor action run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) v?.clearFocus()
        return false // The action is not consumed
    }
}
