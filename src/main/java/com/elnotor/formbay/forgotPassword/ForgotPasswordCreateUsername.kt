/*
 * Runs the screen of the password-reset flow where the user sets a username and a new password
 * with confirmation, with a live availability check on the username. onCreate inflates the layout,
 * then setupListeners attaches text watchers, focus, keyboard and IME listeners that keep the
 * clear, eye and error icons and the guide labels in step with the fields. An edit of five or more
 * username characters sets isUserNameChanged. The next keyboard hide, focus loss or IME Next then
 * sends one verifyUsername request and clears the flag. handleResponse routes server replies by
 * request id and records availability in CredentialFieldHelper.isUserNameAvailable, which
 * validateInputs reads before onContinueButtonClick runs.
 */
package com.elnotor.formbay.forgotPassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.R
import app.databinding.DetailFormBinding as InstallerRegistrationEditUsernamePasswordBinding
import com.elnotor.formbay.models.InstallerRegistrationResponse
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import password.PasswordResetBase
import retrofit2.Response
import app.validation.CredentialFieldHelper
import app.validation.InputValidator

class ForgotPasswordCreateUsername : PasswordResetBase(),
    View.OnClickListener, TextView.OnEditorActionListener {

    private lateinit var binding: InstallerRegistrationEditUsernamePasswordBinding
    /**
     * Set by the username hint watcher once the text reaches five characters. Cleared after each
     * verifyUsername call, so each edit sends at most one availability request whichever trigger
     * fires first.
     */
    var isUserNameChanged = false

    override fun dialogYes() {
        // A confirming answer to this screen's dialogs is handled the same way as dismissing them.
        dialogNo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is required because setContentView is called with the generic ViewDataBinding
        // type. The binding must exist before setupListeners, which reads it throughout.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.installer_registration_edit_username_password
        ) as InstallerRegistrationEditUsernamePasswordBinding
        setupListeners()
        setupTitleBarUI()
    }

    private fun setupUsernameFocus() {
        setUsernameFocusListener()
    }

    private fun setupListeners() {
        // The prefill runs before any username watcher is attached, so its setText neither sets
        // isUserNameChanged nor resets isUserNameAvailable. With manualProfile 0 the username
        // field is locked and no availability check is triggered from edits.
        if(forgotPassword?.manualProfile ==0){
            prefillUsername()
        }
        clearUserName = binding.btnClearText
        // Keeps the username as it was on entry, in state not declared in this class, alongside
        // the clear button stored in clearUserName for later visibility changes.
        oldUserName = forgotPassword?.userName
        binding.headerView.backButton.setBackgroundResource(R.drawable.back_icon)
        changeDrawableColor(binding.btnShowPassword)
        changeDrawableColor(binding.btnShowConfirmPassword)
        changeDrawableColor(binding.btnClearPasswordText)
        changeDrawableColor(binding.btnClearConfirmPasswordText)

        setClickListeners()
        setPasswordTextWatcher()
        setConfirmPasswordTextWatcher()
        setUserNameTextWatcher()
        setUserHintLabelTextWatcher()
        setNewPasswordChangeListener()
        setupFocusChangeListeners()
        setupKeyboardListener()
        setEditorActionListeners()
        // loadData attaches the username focus listener last, after the other listeners are wired.
        loadData()
    }

    private fun setClickListeners() {
        binding.btnClearText.setOnClickListener(this)
        binding.btnClearPasswordText.setOnClickListener(this)
        binding.btnClearConfirmPasswordText.setOnClickListener(this)
        // The eye icon and the layout that wraps it both route to the same toggle in onClick, so a
        // tap on either area flips visibility once.
        binding.btnShowPasswordLayout.setOnClickListener(this)
        binding.btnShowPassword.setOnClickListener(this)
        binding.btnShowConfirmPasswordLayout.setOnClickListener(this)
        binding.btnShowConfirmPassword.setOnClickListener(this)
        binding.btnCreatePassword.setOnClickListener(this)
    }

    private fun prefillUsername(){
        binding.txtUsername.setText(forgotPassword?.userName)
        binding.mainLayout.setBackgroundResource(R.color.light_grey)
        binding.txtUsername.isEnabled = false
    }

    private fun setPasswordTextWatcher() {
        binding.txtNewPassword.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Spaces are filtered first, so the clear and eye buttons are updated from the
                // text as it stands after filtering.
                CredentialFieldHelper.filterSpacesEditText(binding.txtNewPassword)
                CredentialFieldHelper.clearPasswordData(
                    binding.txtNewPassword.text.toString(),
                    binding.btnClearPasswordText,
                    binding.btnShowPasswordLayout
                )
            }
        })
    }

    private fun setConfirmPasswordTextWatcher() {
        binding.txtConfirmPassword.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.filterSpacesEditText(binding.txtConfirmPassword)
                CredentialFieldHelper.clearPasswordData(
                    binding.txtConfirmPassword.text.toString(),
                    binding.btnClearConfirmPasswordText,
                    binding.btnShowConfirmPasswordLayout
                )
            }
        })
    }

    private fun setUserNameTextWatcher() {
        binding.txtUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit makes the earlier availability result stale, so the stored result is
                // reset until a new server reply arrives.
                CredentialFieldHelper.isUserNameAvailable = false
                CredentialFieldHelper.filterSpacesEditText(binding.txtUsername)
                CredentialFieldHelper.clearUserNameData(
                    binding.txtUsername.text.toString(),
                    binding.btnClearText,
                    binding.btnErrorIconUsername
                )
            }
        })
    }

    /**
     * This is a second watcher on txtUsername, alongside setUserNameTextWatcher. It shows the
     * guide label below five characters and hides it when the field is empty. For example "ali"
     * shows the guide, while "alice" leaves the label as it is and sets isUserNameChanged.
     */
    private fun setUserHintLabelTextWatcher() {
        binding.txtUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    if (s.toString().length < 5) {
                        CredentialFieldHelper.lblUserGuideVisible(
                            true,
                            binding.lblUserGuide,
                            this@ForgotPasswordCreateUsername
                        )
                    } else {
                        isUserNameChanged = true
                    }
                } else {
                    CredentialFieldHelper.lblUserGuideVisible(
                        false,
                        binding.lblUserGuide,
                        this@ForgotPasswordCreateUsername
                    )
                }
            }
        })
    }

    private fun setNewPasswordChangeListener() {
        binding.txtNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Strength is only recalculated while the field has focus, so programmatic setText
                // calls made elsewhere do not update it. That is why the clear-password branch of
                // onClick recalculates strength explicitly.
                if (binding.txtNewPassword.isFocused) {
                    CredentialFieldHelper.calculatePasswordStrength(this@ForgotPasswordCreateUsername, s.toString(), binding.lblPasswordGuide)

                }
            }
        })
    }

    private fun setupFocusChangeListeners() {
        binding.txtNewPassword.onFocusChangeListener =
            OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                CredentialFieldHelper.newPasswordValidations(
                    hasFocus,
                    binding.txtNewPassword,
                    binding.btnErrorIconOfNewPassword,
                    binding.btnClearPasswordText,
                    binding.lblPasswordGuide,
                    binding.btnShowPasswordLayout,
                    scoreNumber
                )
            }

        binding.txtConfirmPassword.onFocusChangeListener =
            OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                CredentialFieldHelper.confirmPasswordValidation(
                    hasFocus,
                    binding.txtNewPassword,
                    binding.btnErrorIconOfConfirm,
                    binding.txtConfirmPassword,
                    binding.btnClearConfirmPasswordText,
                    binding.btnShowConfirmPasswordLayout
                )
            }
    }

    private fun setupKeyboardListener() {
        // Handles Done on the confirm field: clearing its focus there triggers the
        // confirm-password focus validation.
        binding.txtConfirmPassword.setOnEditorActionListener(this)

        KeyboardVisibilityEvent.setEventListener(
            this,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isKeyboardOpen: Boolean) {
                    // Only a keyboard hide counts. A length above 4 matches the five-character
                    // threshold used by the hint watcher, so a username too short to verify never
                    // sends a request.
                    if (!isKeyboardOpen) {

                        if (binding.txtUsername.isFocused) {
                            if (binding.txtUsername.text.toString().length > 4) {
                                if (isUserNameChanged){
                                    CredentialFieldHelper.verifyUsername(this@ForgotPasswordCreateUsername, binding.txtUsername.text.toString())
                                    // The progress dialog shown here is closed by hideDialog in
                                    // handleResponse or handleUsernameResponse once the reply
                                    // arrives.
                                    dialogUtility().showFbDialog(this@ForgotPasswordCreateUsername, "Validate Username")
                                    isUserNameChanged = false
                                }
                            }
                        }
                    }
                }
            })
    }

    private fun setEditorActionListeners() {
        binding.txtUsername.setOnEditorActionListener(this)
    }

    private fun setUsernameFocusListener() {
        binding.txtUsername.onFocusChangeListener =
            OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    CredentialFieldHelper.clearUserNameData(
                        binding.txtUsername.text.toString(),
                        binding.btnClearText,
                        binding.btnErrorIconUsername
                    )
                } else {
                    if (isUserNameChanged){
                        CredentialFieldHelper.verifyUsername(this, binding.txtUsername.text.toString())
                        dialogUtility().showFbDialog(this, "Validate Username")
                        isUserNameChanged = false
                    }
                    CredentialFieldHelper.checkUserName(
                        binding.txtUsername,
                        binding.btnClearText,
                        binding.btnErrorIconUsername
                    )
                }
            }
    }

    private fun loadData() {
        setupUsernameFocus()
        binding.headerView.formIdText.text = getString(R.string.create_credentials)
    }

    override fun onClick(view: View?) {
        val id = view?.id

        if (id == R.id.btn_create_password) {
            // validateInputs returns true when a check failed and an alert is already showing, so
            // a true result stops here before continuing.
            if (validateInputs()) return
            onContinueButtonClick()
            return
        }

        if (id == R.id.btn_showPassword_layout) {
            toggleNewPasswordVisibility()
            return
        }

        if (id == R.id.btn_showPassword) {
            toggleNewPasswordVisibility()
            return
        }

        if (id == R.id.btn_show_confirm_Password_layout) {
            toggleConfirmPasswordVisibility()
            return
        }

        if (id == R.id.btn_show_confirm_Password) {
            toggleConfirmPasswordVisibility()
            return
        }

        if (id == R.id.btn_clear_text) {
            // Clearing the username also triggers both username watchers. This resets availability
            // and hides the guide, and the guide text is then restored to the default hint.
            binding.txtUsername.setText("")
            binding.lblUserGuide.text = getString(R.string.lbl_username_text_hint)
            return
        }

        if (id == R.id.btn_clear_password_text) {
            binding.txtNewPassword.setText("")
            // The field is unfocused when its clear button is tapped, so the focus-gated strength
            // watcher does not run. Strength is therefore recalculated here for the now empty
            // text.
            CredentialFieldHelper.calculatePasswordStrength(this, binding.txtNewPassword.text.toString(), binding.lblPasswordGuide)

            return
        }

        if (id == R.id.btn_clear_confirm_password_text) {
            binding.txtConfirmPassword.setText("")
            return
        }


    }

    private fun toggleConfirmPasswordVisibility() {
        // The current flag is passed to the helper first and then inverted, so successive taps
        // alternate between the two states. The eye drawable colour is refreshed after every
        // toggle.
        if (isShowConfirmPassword) {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                true,
                binding.txtConfirmPassword,
                binding.btnShowConfirmPassword,
            )
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                false,
                binding.txtConfirmPassword,
                binding.btnShowConfirmPassword,
            )
        }
        isShowConfirmPassword = !isShowConfirmPassword
        changeDrawableColor(binding.btnShowConfirmPassword)
    }

    private fun toggleNewPasswordVisibility() {
        if (isShowPassword) {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                true,
                binding.txtNewPassword,
                binding.btnShowPassword
            )
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                false,
                binding.txtNewPassword,
                binding.btnShowPassword
            )
        }
        isShowPassword = !isShowPassword
        changeDrawableColor(binding.btnShowPassword)
    }

    private fun validateInputs(): Boolean {
        // Results are stored in shared fields rather than locals, so later code outside this
        // method can read the captured values. The username and password are trimmed before the
        // checks.
        userNameValue = binding.txtUsername.text.toString().trim()
        passwordValue = binding.txtNewPassword.text.toString().trim()
        confirmPasswordValue = binding.txtConfirmPassword.text.toString().trim()
        val userNameValidation = CredentialFieldHelper.isUserNameValid(userNameValue!!)
        val passwordValidation = CredentialFieldHelper.isPasswordValid(passwordValue!!)

        // Checks run in a fixed order and stop at the first failure. Uniqueness applies only when
        // manualProfile is 1 and the username format is already valid but no successful
        // availability reply has been recorded since the last edit.
        if(forgotPassword?.manualProfile == 1 && userNameValidation && !CredentialFieldHelper.isUserNameAvailable){
            showAlertDialog("Validation Failed", "Please choose unique username")
            return true
        }else if (!InputValidator.AccountValidator.validateInstallerUsername(
                userNameValidation,
                userNameValue.toString()
            )
        ) {
            showAlertDialog(InputValidator.errorMsg.toString())
            return true
        } else if (!InputValidator.AccountValidator.validationPasswordChangeInput(
                passwordValidation,
                passwordValue.toString(),
                confirmPasswordValue.toString()
            )
        ) {
            showAlertDialog(InputValidator.errorMsg.toString())
            return true
        } else if (passwordValue != binding.txtConfirmPassword.text.toString()) {
            dialogUtility().fbDialogAlert(
                this,
                "Validation Failed",
                "new password and confirm password should be same",
                true,
                "OK"
            )
            return true
        }
        return false
    }

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        val id = v?.id
        if (id == R.id.txt_confirm_password) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v?.clearFocus()
            }
        } else if (id == R.id.txt_username) {
            // IME Next sends the pending verification, the same as a keyboard hide or a focus loss
            // would.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isUserNameChanged){
                    CredentialFieldHelper.verifyUsername(this, binding.txtUsername.text.toString())
                    dialogUtility().showFbDialog(this, "Validate Username")
                    isUserNameChanged = false
                }
            }
        }
        // Returning false lets the default IME action proceed, such as moving focus or closing the
        // keyboard.
        return false
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        handleResponse(response!!, requestId)
    }

    private fun handleResponse(response: Response<*>, requestId: Long) {
        // Every request id handled here is expected to return an InstallerRegistrationResponse
        // body. A non-null errorResponse stops routing after closing the progress dialog and
        // showing the server's message.
        val loginResponse = response.body() as InstallerRegistrationResponse
        if (loginResponse.errorResponse != null) {
            hideDialog()
            dialogUtility().fbDialogAlert(
                this,
                "Request Failed",
                loginResponse.errorResponse,
                true,
                "OK",
            )
            return
        }
        // username availability check
        if (requestId == 149L) {
            // isVerifyingUser is cleared before the call, so the early return in
            // handleUsernameResponse does not apply on this path and the label is updated.
            // checkUserName then refreshes the icons using the new availability result.
            isVerifyingUser = false
            handleUsernameResponse(loginResponse, binding.lblUserGuide)
            CredentialFieldHelper.checkUserName(
                binding.txtUsername,
                binding.btnClearText,
                binding.btnErrorIconUsername
            )
        } else if (requestId == 151L) {
            createNewPassword(loginResponse)
        } else if (requestId == 146L) {
            createNewPasswordForgotPassword(loginResponse)
        }
        // Runs for every routed or unmatched id. The dialog may already have been hidden by
        // handleUsernameResponse.
        hideDialog()
    }

    private fun handleUsernameResponse(
        loginResponse: InstallerRegistrationResponse,
        lblUserGuide: TextView,
    ) {
        // The success value is stored before the isVerifyingUser check, so it is recorded even
        // when the method returns early.
        responseSuccessValue = loginResponse.success
        if (isVerifyingUser) {
            return
        }
        hideDialog()

        clearUserName?.visibility = View.VISIBLE

        // A success value of 0 marks the name as taken and blocks the uniqueness check in
        // validateInputs. Any other value marks it as available.
        if (responseSuccessValue == 0) {//means if SUCCESS is false

            lblUserGuide.text = getString(R.string.username_already_taken)
            lblUserGuide.visibility = View.VISIBLE
            CredentialFieldHelper.isUserNameAvailable = false

        } else {

            lblUserGuide.visibility = View.GONE
            CredentialFieldHelper.isUserNameAvailable = true
            // shouldMoveToNext is a one-shot request: after moveToLogin it is cleared, so a later
            // availability reply does not navigate again.
            if (shouldMoveToNext){
                moveToLogin()
                shouldMoveToNext = false
            }
        }
    }
}
