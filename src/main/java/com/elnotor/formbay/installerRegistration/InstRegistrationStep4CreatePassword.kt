/*
 * Drives the last installer registration screen, where the user picks a username and sets and
 * confirms a password. onCreate inflates the layout through data binding and then calls
 * initControl, which wires click, text, focus, keyboard and editor-action listeners that all read
 * the same binding. A username of five or more characters that has changed since its last check is
 * sent to CredentialFieldHelper.verifyUsername from three triggers (keyboard hidden, focus lost,
 * Next key), and each trigger clears isUserNameChanged so one edit yields one request. Server
 * replies arrive in onSuccess and are routed by request tag to username-check or registration
 * handling. The create button continues only when validateInputs reports no failure.
 */
package com.elnotor.formbay.installerRegistration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.HelperActivity
import com.elnotor.formbay.R
import app.databinding.InstallerRegistrationCreatePasswordBinding
import com.elnotor.formbay.models.InstallerRegistrationResponse
import com.elnotor.formbay.utilties.PasswordStrength
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import retrofit2.Response
import app.validation.CredentialFieldHelper
import app.validation.InputValidator

/**
 * This class is for installer registration step four create password.
 */
class InstRegistrationStep4CreatePassword : InstallerCredentialsActivity(), View.OnClickListener,
    PasswordStrength.ScoreListner, TextView.OnEditorActionListener {
    /**
     * Assigned in onCreate before initControl runs; any listener that touched it earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: InstallerRegistrationCreatePasswordBinding
    /**
     * Set true by the username watcher once the text reaches five characters and reset to false
     * after every verifyUsername call, so an unedited username is never sent for checking twice.
     */
    var isUserNameChanged = false

    /**
     * this method is for initialize focus changes and set view state
     */
    override fun initControl() {
        // Order matters: setupListeners also hands the clear button to clearUserName, and
        // showRegisterTitle sets isNewUser, which validateInputs reads to decide whether the
        // username and terms checks run.
        setupListeners()
        initFocusListeners()
        showRegisterTitle()
    }

    /**
     * this method is for initialize the focus listeners
     */
    private fun initFocusListeners() {
        setPasswordFocusListeners()
        setUsernameFocusListener()
    }
    /**
     * this method is for show registration title
     */
    private fun showRegisterTitle() {
        binding.headerView.formIdText.text = getString(R.string.register_new_user)
        // With isNewUser true, validateInputs runs the username format and terms-and-conditions
        // checks in addition to the password checks.
        isNewUser = true
    }

    /**
     * this method handles the yes response like the no response
     */
    override fun dialogYes() {
        // Both answers of the dialog take the same path through dialogNo.
        dialogNo()
    }

    /**
     * this method is registering linsteners as clicking
     */
    private fun setupListeners() {
        //show back button on the title bar
        binding.headerView.backButton.setBackgroundResource(R.drawable.back_icon)
        // The inherited clearUserName field is given the username clear button.
        clearUserName = binding.btnClearText
        //change drawables color
        changeDrawableColor(binding.btnShowPassword)
        changeDrawableColor(binding.btnShowConfirmPassword)
        changeDrawableColor(binding.btnClearPasswordText)
        changeDrawableColor(binding.btnClearConfirmPasswordText)

        //setup listeners
        binding.btnClearText.setOnClickListener(this)
        binding.btnClearPasswordText.setOnClickListener(this)
        binding.btnClearConfirmPasswordText.setOnClickListener(this)
        binding.btnShowPasswordLayout.setOnClickListener(this)
        binding.btnShowPassword.setOnClickListener(this)
        binding.btnShowConfirmPasswordLayout.setOnClickListener(this)
        binding.btnShowConfirmPassword.setOnClickListener(this)

        binding.btnCreatePassword.setOnClickListener(this)
        binding.lblTermCondition.setOnClickListener(this)
        //register onTextChangedListeners

        binding.txtNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // empty
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit: the field goes through filterSpacesEditText first, and
                // its resulting text then decides the state of the clear and show-password
                // controls.
                CredentialFieldHelper.filterSpacesEditText(binding.txtNewPassword)
                CredentialFieldHelper.clearPasswordData(
                    binding.txtNewPassword.text.toString(),
                    binding.btnClearPasswordText,
                    binding.btnShowPasswordLayout
                )
            }
        })
        binding.txtConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // empty
            }

            override fun afterTextChanged(s: Editable?) {
                CredentialFieldHelper.filterSpacesEditText(binding.txtConfirmPassword)
                CredentialFieldHelper.clearPasswordData(
                    binding.txtConfirmPassword.text.toString(),
                    binding.btnClearConfirmPasswordText,
                    binding.btnShowConfirmPasswordLayout
                )
            }
        })
        binding.txtUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // empty
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit drops the earlier availability result, so validateInputs rejects a
                // well-formed username until this flag is set again.
                CredentialFieldHelper.isUserNameAvailable = false
                CredentialFieldHelper.filterSpacesEditText(binding.txtUsername)
                CredentialFieldHelper.clearUserNameData(
                    binding.txtUsername.text.toString(),
                    binding.btnClearText, binding.btnErrorIconUsername
                )
            }
        })
        // A second watcher on the new-password field; strength is only recalculated while the
        // field has focus, so text set from code on an unfocused field is skipped, which is why
        // the clear-password branch in onClick calls calculatePasswordStrength itself.
        binding.txtNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.txtNewPassword.isFocused) {
                    CredentialFieldHelper.calculatePasswordStrength(
                        this@InstRegistrationStep4CreatePassword,
                        s.toString(), binding.lblPasswordGuide
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //empty
            }
        }
        )

        // this text watcher toggles the username guide label and marks the username as changed once it has at least 5 characters
        binding.txtUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //empty
            }

            // Worked cases: "abcd" (4 chars) shows the guide label, "abcde" (5 chars) only sets
            // isUserNameChanged and leaves the label as it was, and empty text hides the label.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    // Check if text is less than 5 characters
                    if (s.toString().length < 5) {
                        CredentialFieldHelper.lblUserGuideVisible(
                            true, binding.lblUserGuide, this@InstRegistrationStep4CreatePassword
                        )
                    } else {
                        isUserNameChanged = true
                    }
                } else {
                    CredentialFieldHelper.lblUserGuideVisible(
                        false, binding.lblUserGuide, this@InstRegistrationStep4CreatePassword
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //empty
            }
        })

        // Covers the user closing the keyboard while still in the username field, where no focus
        // change would fire; only a focused, changed username of at least five characters is
        // verified.
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (!isOpen) {
                    if (binding.txtUsername.isFocused) {
                        if (binding.txtUsername.text.toString().length >= 5 && isUserNameChanged) {
                            CredentialFieldHelper.verifyUsername(
                                this@InstRegistrationStep4CreatePassword,
                                binding.txtUsername.text.toString()
                            )
                            // Shows a dialog with the text Validate Username alongside the
                            // verification request.
                            dialogUtility().showFbDialog(
                                this@InstRegistrationStep4CreatePassword,
                                "Validate Username"
                            )
                            // Cleared so that closing the keyboard again without editing does not
                            // send a second request.
                            isUserNameChanged = false
                        }
                    }
                }
            }
        })
        // Set the EditorActionListener for username and confirm password fields
        binding.txtUsername.setOnEditorActionListener(this)
        binding.txtConfirmPassword.setOnEditorActionListener(this)
    }

    /**
     * Always returns false, so the keyboard's default handling of Done and Next still runs after
     * this code.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Handle Done action for confirm password field
        if (view?.id == R.id.txt_confirm_password) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Dropping focus here fires the confirm field's focus listener with hasFocus
                // false, which runs confirmPasswordValidation.
                view?.clearFocus()
            }
        }

        // Handle Next action for username field
        if (view?.id == R.id.txt_username) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // When Next leads on to the following field, the username focus listener then sees
                // isUserNameChanged already false and sends no second request, though it still
                // runs checkUserName.
                if (isUserNameChanged) {
                    if (binding.txtUsername.text.toString().length >= 5) {
                        // Validate username
                        CredentialFieldHelper.verifyUsername(
                            this,
                            binding.txtUsername.text.toString()
                        )
                        dialogUtility().showFbDialog(this, "Validate Username")
                        isUserNameChanged = false
                    }
                }
            }
        }
        return false
    }

    /**
     * this instance listener is used as clicking on view
     */
    override fun onClick(view: View?) {
        // A null view matches no branch and nothing happens.
        when (view?.id) {
            R.id.btn_clear_text -> {
                // Emptying the field fires the username watchers, which clear the availability
                // flag and hide the guide label; the label text is then reset to the hint.
                binding.txtUsername.setText("")
                binding.lblUserGuide.text = getString(R.string.lbl_username_text_hint)
            }

            R.id.lbl_term_condition -> {
                val termCondsIntent = Intent(this, HelperActivity::class.java)
                // HelperActivity reads html_type to decide what it shows; this screen only
                // supplies the value 2.
                termCondsIntent.putExtra("html_type", 2)
                startActivity(termCondsIntent)
            }

            R.id.btn_create_password -> {
                // validation for the inputs
                if (validateInputs()) return
                onContinueButtonClick()
            }

            // The layout and the icon both route here, so a tap on either toggles visibility once.
            R.id.btn_showPassword_layout, R.id.btn_showPassword -> {
                togglePasswordVisibility()
            }

            R.id.btn_clear_password_text -> {
                // Setting empty text while the field is unfocused skips the strength watcher, so
                // strength is recalculated directly below to refresh the guide label.
                binding.txtNewPassword.setText("")
                CredentialFieldHelper.calculatePasswordStrength(
                    this@InstRegistrationStep4CreatePassword,
                    binding.txtNewPassword.text.toString(),
                    binding.lblPasswordGuide
                )
            }

            R.id.btn_show_confirm_Password_layout,
            R.id.btn_show_confirm_Password -> {
                toggleConfirmPasswordVisibility()
            }

            R.id.btn_clear_confirm_password_text -> {
                binding.txtConfirmPassword.setText("")
            }
        }
    }

    /**
     * this method is for handle back response
     */
    override fun onBackPress() {
        // moveToStep1 runs before the inherited back handling.
        moveToStep1()
        super.onBackPress()
    }

    /**
     * this method is for create activity and initialize views
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initControl, since every listener set up there reads binding.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.installer_registration_create_password
        )
        initControl()
        setupTitleBarUI()
    }

    /**
     * this method is handle user password focus
     */
    private fun setPasswordFocusListeners() {
        // scoreNumber is read at the moment focus changes, so it holds whatever value was last
        // stored before that change.
        binding.txtNewPassword.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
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
        // Receives the new-password field as well as the confirm field and its buttons.
        binding.txtConfirmPassword.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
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

    /**
     * this method is for verify user name response
     */
    override fun onSuccess(response: Response<*>?, requestTag: Long) {
        // The inherited handling runs first, then the screen-specific handling below.
        super.onSuccess(response, requestTag)
        handleRegistrationResponse(response, requestTag)
    }

    /**
     * this method is for handle registration response
     */
    private fun handleRegistrationResponse(response: Response<*>?, requestTag: Long) {
        // Assumes a non-null response whose body is an InstallerRegistrationResponse; a null
        // response or any other body type throws here.
        val responseDataObj = response!!.body() as InstallerRegistrationResponse
        // An error reply is handled the same way for every request tag and returns before the tag
        // branches below are reached.
        if (responseDataObj.errorResponse != null) {
            //show error response
            hideDialog()
            dialogUtility().fbDialogAlert(
                this,
                "Validation Failed",
                responseDataObj.errorResponse,
                true,
                "OK"
            )
            return
        }
        // username check response
        if (requestTag == 149L) {
            CredentialFieldHelper.isVerifyingUser = false
            verifyUserName(responseDataObj, binding.lblUserGuide)
            CredentialFieldHelper.checkUserName(
                binding.txtUsername,
                binding.btnClearText, binding.btnErrorIconUsername
            )
        } else if (requestTag == 151L || requestTag == 146L) {
            // registration response
            responseAlreadyRegisterInstaller(responseDataObj)
            hideDialog()
        }
    }

    /**
     * this method is for validate inputs
     */
    private fun validateInputs(): Boolean {
        // The trimmed values are stored in the inherited fields before any check, so they are set
        // even when a later check fails.
        userNameValue = binding.txtUsername.text.toString().trim()
        passwordValue = binding.txtNewPassword.text.toString().trim()
        confirmPasswordValue = binding.txtConfirmPassword.text.toString().trim()

        // Both values were just assigned from toString(), so they are non-null here.
        val isUsernameValid = CredentialFieldHelper.isUserNameValid(userNameValue!!)
        val isPasswordValid = CredentialFieldHelper.isPasswordValid(passwordValue!!)

        // Username availability check
        if (isUsernameValid && !CredentialFieldHelper.isUserNameAvailable) {
            showAlertDialog("Validation Failed", "Please choose unique username")
            return true
        }
        // New user specific validation
        if (isNewUser) {
            if (!InputValidator.AccountValidator.validateInstallerUsername(
                    isUsernameValid,
                    userNameValue.toString()
                )
            ) {
                // The message shown is whatever the failing validator left in
                // InputValidator.errorMsg.
                showAlertDialog(InputValidator.errorMsg.toString())
                return true
            }
            if (!InputValidator.AccountValidator.validateTermsAndConditions(binding.signTermCondition.isChecked)) {
                showAlertDialog(InputValidator.errorMsg.toString())
                return true
            }
        }
        // Password validation
        if (!InputValidator.AccountValidator.validationPasswordChangeInput(
                isPasswordValid, passwordValue.toString(), confirmPasswordValue.toString()
            )
        ) {
            showAlertDialog(InputValidator.errorMsg.toString())
            return true
        }

        // Password match validation
        if (passwordValue != binding.txtConfirmPassword.text.toString()) {
            dialogUtility().fbDialogAlert(
                this,
                "Validation Failed",
                "new password and confirm password should be same",
                true,
                "OK"
            )
            return true
        }
        // False means every check above passed and the caller may continue.
        return false
    }

    /**
     * this method is for username focus listener
     */
    private fun setUsernameFocusListener() {
        binding.txtUsername.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                CredentialFieldHelper.clearUserNameData(
                    binding.txtUsername.text.toString(),
                    binding.btnClearText, binding.btnErrorIconUsername
                )
            } else {
                if (isUserNameChanged) {
                    if (binding.txtUsername.text.toString().length >= 5) {
                        // Validate username
                        CredentialFieldHelper.verifyUsername(
                            this,
                            binding.txtUsername.text.toString()
                        )
                        dialogUtility().showFbDialog(this, "Validate Username")
                        isUserNameChanged = false
                    }
                }
                CredentialFieldHelper.checkUserName(
                    binding.txtUsername,
                    binding.btnClearText, binding.btnErrorIconUsername
                )
            }
        }
    }

    //region Helper Functions

    /**
     * this method is use to show and hide password
     */
    private fun togglePasswordVisibility() {
        // The current flag is passed in before it is flipped, for example false is passed, the
        // flag becomes true, and the next tap passes true; the eye icon is then recoloured.
        if (isShowPassword) {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                true, binding.txtNewPassword,
                binding.btnShowPassword
            )
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                false, binding.txtNewPassword,
                binding.btnShowPassword
            )
        }
        isShowPassword = !isShowPassword
        changeDrawableColor(binding.btnShowPassword)
    }

    /**
     * this method is use to show and hide confirm password
     */
    private fun toggleConfirmPasswordVisibility() {
        // Same pattern as togglePasswordVisibility, driven by the separate isShowConfirmPassword
        // flag so the two fields toggle independently.
        if (isShowConfirmPassword) {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                true, binding.txtConfirmPassword,
                binding.btnShowConfirmPassword
            )
        } else {
            CredentialFieldHelper.togglePasswordEyeVisibility(
                false, binding.txtConfirmPassword,
                binding.btnShowConfirmPassword
            )
        }
        isShowConfirmPassword = !isShowConfirmPassword
        changeDrawableColor(binding.btnShowConfirmPassword)
    }
    //endregion

}
