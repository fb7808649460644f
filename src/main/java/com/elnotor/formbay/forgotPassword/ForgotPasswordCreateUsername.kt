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
    var isUserNameChanged = false

    /**
     * Confirming the dialog takes the same path as dismissing it.
     */
    override fun dialogYes() {
        dialogNo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The generic setContentView result is cast to the generated binding, so the layout id
        // must stay the one this binding is generated from.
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
        // With manualProfile 0 the username is prefilled and locked, and the footer is greyed out.
        if(forgotPassword?.manualProfile ==0){
            prefillUsername()
        }
        clearUserName = binding.scanButton
        // The stored userName is captured after the prefill step above.
        oldUserName = forgotPassword?.userName
        binding.photoPanelBinding.backButton.setBackgroundResource(R.drawable.back_icon)
        changeDrawableColor(binding.rotateIcon)
        changeDrawableColor(binding.flashIcon)
        changeDrawableColor(binding.closeIcon)
        changeDrawableColor(binding.backPhotoView)

        setClickListeners()
        setPasswordTextWatcher()
        setConfirmPasswordTextWatcher()
        setUserNameTextWatcher()
        setUserHintLabelTextWatcher()
        setNewPasswordChangeListener()
        setupFocusChangeListeners()
        setupKeyboardListener()
        setEditorActionListeners()
        loadData()
    }

    private fun setClickListeners() {
        binding.scanButton.setOnClickListener(this)
        binding.closeIcon.setOnClickListener(this)
        binding.backPhotoView.setOnClickListener(this)
        binding.frontPhotoFrame.setOnClickListener(this)
        binding.rotateIcon.setOnClickListener(this)
        binding.backPhotoFrame.setOnClickListener(this)
        binding.flashIcon.setOnClickListener(this)
        binding.captureButton.setOnClickListener(this)
    }

    private fun prefillUsername(){
        binding.addressInput.setText(forgotPassword?.userName)
        binding.footerLayout.setBackgroundResource(R.color.light_grey)
        binding.addressInput.isEnabled = false
    }

    private fun setPasswordTextWatcher() {
        binding.notesInput.addTextChangedListener(object :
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
                CredentialFieldHelper.filterSpacesEditText(binding.notesInput)
                CredentialFieldHelper.clearPasswordData(
                    binding.notesInput.text.toString(),
                    binding.closeIcon,
                    binding.frontPhotoFrame
                )
            }
        })
    }

    private fun setConfirmPasswordTextWatcher() {
        binding.nameInput.addTextChangedListener(object :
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
                CredentialFieldHelper.filterSpacesEditText(binding.nameInput)
                CredentialFieldHelper.clearPasswordData(
                    binding.nameInput.text.toString(),
                    binding.backPhotoView,
                    binding.backPhotoFrame
                )
            }
        })
    }

    private fun setUserNameTextWatcher() {
        binding.addressInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit invalidates the earlier availability result, so the submit check at
                // manualProfile 1 needs a fresh server answer.
                CredentialFieldHelper.isUserNameAvailable = false
                CredentialFieldHelper.filterSpacesEditText(binding.addressInput)
                CredentialFieldHelper.clearUserNameData(
                    binding.addressInput.text.toString(),
                    binding.scanButton,
                    binding.previewIcon
                )
            }
        })
    }

    private fun setUserHintLabelTextWatcher() {
        binding.addressInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
            // Names under 5 characters show the guide, and an empty field hides it. At 5 or more
            // characters the name counts as changed, so the next blur, keyboard close or Next
            // action sends one verification request.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    if (s.toString().length < 5) {
                        CredentialFieldHelper.lblUserGuideVisible(
                            true,
                            binding.phoneLabel,
                            this@ForgotPasswordCreateUsername
                        )
                    } else {
                        // This is set on every edit at 5 or more characters, and each verification
                        // clears it, so one request goes out per burst of edits. For example,
                        // "abcd" (4 characters) never triggers one.
                        isUserNameChanged = true
                    }
                } else {
                    CredentialFieldHelper.lblUserGuideVisible(
                        false,
                        binding.phoneLabel,
                        this@ForgotPasswordCreateUsername
                    )
                }
            }
        })
    }

    private fun setNewPasswordChangeListener() {
        binding.notesInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Strength is only recomputed while the field has focus, so text set from code
                // elsewhere does not update the guide.
                if (binding.notesInput.isFocused) {
                    CredentialFieldHelper.calculatePasswordStrength(this@ForgotPasswordCreateUsername, s.toString(), binding.addressLabel)

                }
            }
        })
    }

    private fun setupFocusChangeListeners() {
        // scoreNumber is read each time focus changes, so the latest strength score is used.
        binding.notesInput.onFocusChangeListener =
            OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                CredentialFieldHelper.newPasswordValidations(
                    hasFocus,
                    binding.notesInput,
                    binding.frontPhotoView,
                    binding.closeIcon,
                    binding.addressLabel,
                    binding.frontPhotoFrame,
                    scoreNumber
                )
            }

        binding.nameInput.onFocusChangeListener =
            OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                CredentialFieldHelper.confirmPasswordValidation(
                    hasFocus,
                    binding.notesInput,
                    binding.deleteIcon,
                    binding.nameInput,
                    binding.backPhotoView,
                    binding.backPhotoFrame
                )
            }
    }

    private fun setupKeyboardListener() {
        binding.nameInput.setOnEditorActionListener(this)

        KeyboardVisibilityEvent.setEventListener(
            this,
            object : KeyboardVisibilityEventListener {
                // Closing the keyboard counts as leaving the username field. The length > 4 check
                // matches the 5-character threshold in the hint watcher.
                override fun onVisibilityChanged(isKeyboardOpen: Boolean) {
                    if (!isKeyboardOpen) {

                        if (binding.addressInput.isFocused) {
                            if (binding.addressInput.text.toString().length > 4) {
                                if (isUserNameChanged){
                                    CredentialFieldHelper.verifyUsername(this@ForgotPasswordCreateUsername, binding.addressInput.text.toString())
                                    dialogUtility().showFbDialog(this@ForgotPasswordCreateUsername, "Validate Username")
                                    // This is cleared so the focus-loss and Next-action paths
                                    // don't send a second request for the same edit.
                                    isUserNameChanged = false
                                }
                            }
                        }
                    }
                }
            })
    }

    private fun setEditorActionListeners() {
        binding.addressInput.setOnEditorActionListener(this)
    }

    private fun setUsernameFocusListener() {
        binding.addressInput.onFocusChangeListener =
            OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    CredentialFieldHelper.clearUserNameData(
                        binding.addressInput.text.toString(),
                        binding.scanButton,
                        binding.previewIcon
                    )
                } else {
                    if (isUserNameChanged){
                        // Inside this lambda, this still refers to the activity.
                        CredentialFieldHelper.verifyUsername(this, binding.addressInput.text.toString())
                        dialogUtility().showFbDialog(this, "Validate Username")
                        isUserNameChanged = false
                    }
                    // This runs on every focus loss, whether or not a verification was sent.
                    CredentialFieldHelper.checkUserName(
                        binding.addressInput,
                        binding.scanButton,
                        binding.previewIcon
                    )
                }
            }
    }

    private fun loadData() {
        // The username focus listener is installed here, after all the other listeners.
        setupUsernameFocus()
        binding.photoPanelBinding.formIdText.text = getString(R.string.create_credentials)
    }

    override fun onClick(view: View?) {
        val id = view?.id

        if (id == R.id.btn_create_password) {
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
            // Clearing the text fires both username watchers: availability resets and the guide is
            // hidden before its text goes back to the hint.
            binding.addressInput.setText("")
            binding.phoneLabel.text = getString(R.string.lbl_username_text_hint)
            return
        }

        if (id == R.id.btn_clear_password_text) {
            binding.notesInput.setText("")
            // The field is usually not focused when the clear button is tapped, so the strength
            // guide is refreshed here explicitly.
            CredentialFieldHelper.calculatePasswordStrength(this, binding.notesInput.text.toString(), binding.addressLabel)

            return
        }

        if (id == R.id.btn_clear_confirm_password_text) {
            binding.nameInput.setText("")
            return
        }


    }

    private fun toggleConfirmPasswordVisibility() {
        // The current flag is passed before it flips, then the icon colour is refreshed to match
        // the new state.
        if (isShowConfirmPassword) {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                true,
                binding.nameInput,
                binding.flashIcon,
            )
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                false,
                binding.nameInput,
                binding.flashIcon,
            )
        }
        isShowConfirmPassword = !isShowConfirmPassword
        changeDrawableColor(binding.flashIcon)
    }

    private fun toggleNewPasswordVisibility() {
        if (isShowPassword) {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                true,
                binding.notesInput,
                binding.rotateIcon
            )
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                false,
                binding.notesInput,
                binding.rotateIcon
            )
        }
        isShowPassword = !isShowPassword
        changeDrawableColor(binding.rotateIcon)
    }

    /**
     * Returns true when a check failed and an alert has been shown. The checks run in order and
     * stop at the first failure.
     */
    private fun validateInputs(): Boolean {
        userNameValue = binding.addressInput.text.toString().trim()
        passwordValue = binding.notesInput.text.toString().trim()
        confirmPasswordValue = binding.nameInput.text.toString().trim()
        // Both values were assigned just above, so these !! cannot fail.
        val userNameValidation = CredentialFieldHelper.isUserNameValid(userNameValue!!)
        val passwordValidation = CredentialFieldHelper.isPasswordValid(passwordValue!!)

        // Only manualProfile 1 needs a server-confirmed unique name. With manualProfile 0 the name
        // is prefilled and the field is disabled.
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
        } else if (passwordValue != binding.nameInput.text.toString()) {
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
                // Clearing focus fires the confirm-field focus listener, which runs
                // confirmPasswordValidation with hasFocus false.
                v?.clearFocus()
            }
        } else if (id == R.id.txt_username) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isUserNameChanged){
                    CredentialFieldHelper.verifyUsername(this, binding.addressInput.text.toString())
                    dialogUtility().showFbDialog(this, "Validate Username")
                    isUserNameChanged = false
                }
            }
        }
        // Returning false lets the IME still perform its default action, such as moving focus or
        // closing the keyboard.
        return false
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        // Base handling runs first, then the response is dispatched by request id.
        handleResponse(response!!, requestId)
    }

    private fun handleResponse(response: Response<*>, requestId: Long) {
        // Every request routed here must return an InstallerRegistrationResponse body; any other
        // body type makes this cast throw.
        val loginResponse = response.body() as InstallerRegistrationResponse
        // Any errorResponse shows an alert and returns before the request-id dispatch, so flags
        // such as isVerifyingUser are left unchanged on that path.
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
            isVerifyingUser = false
            handleUsernameResponse(loginResponse, binding.phoneLabel)
            CredentialFieldHelper.checkUserName(
                binding.addressInput,
                binding.scanButton,
                binding.previewIcon
            )
        } else if (requestId == 151L) {
            createNewPassword(loginResponse)
        } else if (requestId == 146L) {
            createNewPasswordForgotPassword(loginResponse)
        }
        hideDialog()
    }

    private fun handleUsernameResponse(
        loginResponse: InstallerRegistrationResponse,
        lblUserGuide: TextView,
    ) {
        // The success flag is stored before the isVerifyingUser check, so it is kept even when the
        // early return is taken.
        responseSuccessValue = loginResponse.success
        if (isVerifyingUser) {
            return
        }
        hideDialog()

        clearUserName?.visibility = View.VISIBLE

        // A success of 0 marks the name as taken. Any other value marks it available and, if
        // shouldMoveToNext is set, moves to login once and clears the flag.
        if (responseSuccessValue == 0) {//means if SUCCESS is false

            lblUserGuide.text = getString(R.string.username_already_taken)
            lblUserGuide.visibility = View.VISIBLE
            CredentialFieldHelper.isUserNameAvailable = false

        } else {

            lblUserGuide.visibility = View.GONE
            CredentialFieldHelper.isUserNameAvailable = true
            if (shouldMoveToNext){
                moveToLogin()
                shouldMoveToNext = false
            }
        }
    }
}
