package com.elnotor.formbay.installerRegistration

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.DetailFormBinding as InstallerRegistrationEditUsernamePasswordBinding
import app.validation.CredentialFieldHelper
import app.validation.InputValidator
import com.elnotor.formbay.utilties.PasswordStrength
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import retrofit2.Response
import com.elnotor.formbay.models.InstallerRegistrationResponse

class InstRegistrationCreateUsername  : InstallerCredentialsActivity(), PasswordStrength.ScoreListner, TextView.OnEditorActionListener
{
    companion object
    {
        // Shared by every instance because it lives in the companion. It is set only when the
        // username reaches 5 or more characters. Each verification trigger (keyboard hidden, focus
        // lost, IME next) clears it, so one edit sends at most one verify request.
        var isUserNameChanged = false// Flag to track whether the username has changed
    }

    private lateinit var binding: InstallerRegistrationEditUsernamePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Initialize the binding for the form
        binding = DataBindingUtil.setContentView(this, R.layout.installer_registration_edit_username_password)

        // Set up views and their initial state
        setupViews()
        setupTitleBarUI()
    }

    // Set up views by binding UI elements and configuring password visibility and focus listeners
    private fun setupViews()
    {
        // Prefill username if it's a non-manual profile
        if (instRegistration != null && instRegistration?.manualProfile==0)
            // This runs before the username watchers are added, so the prefilled text does not set
            // isUserNameChanged. The field is also disabled, so the prefilled name cannot be
            // edited.
            prefillOldUsername()

        // Assign clear username button
        clearUserName = binding.btnClearText

        // Save the old username for comparison later
        oldUserName = instRegistration?.userName

        // Show the back icon in the title bar
        binding.headerView.backButton.setBackgroundResource(R.drawable.back_icon)

        changeDrawableColor(binding.btnShowPassword)
        changeDrawableColor(binding.btnShowConfirmPassword)
        changeDrawableColor(binding.btnClearPasswordText)
        changeDrawableColor(binding.btnClearConfirmPasswordText)

        // Set up click listeners for various UI elements
        binding.btnClearText.setOnClickListener(this)
        binding.btnClearPasswordText.setOnClickListener(this)
        binding.btnClearConfirmPasswordText.setOnClickListener(this)
        binding.btnShowPasswordLayout.setOnClickListener(this)
        binding.btnShowPassword.setOnClickListener(this)
        binding.btnShowConfirmPasswordLayout.setOnClickListener(this)
        binding.btnShowConfirmPassword.setOnClickListener(this)
        binding.btnCreatePassword.setOnClickListener(this)

        // Add text change listeners to handle user input and validation
        binding.txtNewPassword.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?)
            {
                CredentialFieldHelper.filterSpacesEditText(binding.txtNewPassword)
                CredentialFieldHelper.clearPasswordData(binding.txtNewPassword.text.toString(), binding.btnClearPasswordText, binding.btnShowPasswordLayout)
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })

        binding.txtConfirmPassword.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?)
            {
                CredentialFieldHelper.filterSpacesEditText(binding.txtConfirmPassword)  // Filter spaces from the text field
                CredentialFieldHelper.clearPasswordData(binding.txtConfirmPassword.text.toString(), binding.btnClearConfirmPasswordText, binding.btnShowConfirmPasswordLayout)     // Clear and validate password data
            }
        })

        binding.txtUsername.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?)
            {
                // Any edit invalidates an earlier availability result, so validateCredentials
                // cannot accept a name that was checked before it changed.
                CredentialFieldHelper.isUserNameAvailable=false  // Reset username availability
                CredentialFieldHelper.filterSpacesEditText(binding.txtUsername)
                CredentialFieldHelper.clearUserNameData(binding.txtUsername.text.toString(), binding.btnClearText, binding.btnErrorIconUsername)
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })

        // This method add check for user name
        binding.txtUsername.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int)
            {
                if (sequence.toString().isNotEmpty())
                {
                    // A name of 1 to 4 characters shows the guide. The keyboard check uses length
                    // > 4, which is the same 5-character threshold.
                    if (sequence.toString().length < 5)
                        CredentialFieldHelper.lblUserGuideVisible(true, binding.lblUserGuide, this@InstRegistrationCreateUsername)
                    else
                        isUserNameChanged = true
                }
                else
                    CredentialFieldHelper.lblUserGuideVisible(false, binding.lblUserGuide, this@InstRegistrationCreateUsername)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })


        // Set editor action listeners for the password and username fields
        binding.txtConfirmPassword.setOnEditorActionListener(this)
        binding.txtUsername.setOnEditorActionListener(this)

        KeyboardVisibilityEvent.setEventListener(
            this,
            object : KeyboardVisibilityEventListener
            {
                override fun onVisibilityChanged(isOpen: Boolean)
                {
                    if (!isOpen)
                    {
                        // Verification runs when the keyboard closes only if the username still
                        // has focus, is at least 5 characters long and was edited since the last
                        // verify.
                        if (binding.txtUsername.isFocused && binding.txtUsername.text.toString().length > 4 && isUserNameChanged) // Trigger username verification if the username field is focused
                        {
                            CredentialFieldHelper.verifyUsername(this@InstRegistrationCreateUsername, binding.txtUsername.text.toString())
                                dialogUtility().showFbDialog(this@InstRegistrationCreateUsername, "Validate Username")
                                // Cleared so a later focus loss or IME next does not verify the
                                // same text again.
                                isUserNameChanged=false
                        }
                    }
                }
            })

        // Load initial data for the form
        loadData()
    }

    // Prefill the username from the registration data and grey out the text area
    private fun prefillOldUsername()
    {
        binding.txtUsername.setText(instRegistration?.userName)
        binding.usernameviewLayout.setBackgroundResource(R.color.light_grey)
        binding.txtUsername.isEnabled = false
    }

    // Toggle the visibility of the confirm password field based on the current state
    private fun toggleConfirmPasswordVisibility()
    {
        // Toggle password visibility based on current state
        isShowConfirmPassword = if (isShowConfirmPassword)
        {
            // Hide Confirm password
            CredentialFieldHelper.togglePasswordEyeVisibility(true, binding.txtConfirmPassword, binding.btnShowConfirmPassword)
            // The current state is passed in, so true hides a field that is currently shown.
            false
        }
        else
        {
            // Show Confirm password
            CredentialFieldHelper.togglePasswordEyeVisibility(false, binding.txtConfirmPassword, binding.btnShowConfirmPassword)
            true
        }
        changeDrawableColor(binding.btnShowConfirmPassword)
    }

    // Toggle password visibility (show/hide password field)
    private fun togglePasswordVisibility()
    {
        // Toggle password visibility based on current state
        isShowPassword = if (isShowPassword)
        {
            // Hide password
            CredentialFieldHelper.togglePasswordEyeVisibility(true, binding.txtNewPassword, binding.btnShowPassword)
            // Same pattern as the confirm field: true hides a password that is currently visible.
            false
        }
        else
        {
            // Show password
            CredentialFieldHelper.togglePasswordEyeVisibility(false, binding.txtNewPassword, binding.btnShowPassword)
            true
        }

        changeDrawableColor(binding.btnShowPassword)
    }


    // Load initial data for username and password fields and set up necessary listeners
    private fun loadData()
    {
        setupInputListeners()
        binding.headerView.formIdText.text = getString(R.string.create_credentials)
    }

    // Set up listeners for password and username fields
    private fun setupInputListeners()
    {
        setupPasswordListeners()
        setupUsernameFocusListener()
    }

    // Set up listeners for new and confirm password input fields
    private fun setupPasswordListeners()
    {

        // Listener for new password field
        binding.txtNewPassword.setOnFocusChangeListener { view, b ->
            onNewPasswordFocusChanged(view, b)              // Attach focus change listener for password field
        }

        // Text change listener to handle real-time updates during typing
        binding.txtNewPassword.addTextChangedListener(
            object : TextWatcher
            {
                override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int)
                {
                }

                override fun afterTextChanged(editable: Editable?)
                {
                }

                override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int)
                {
                    // This is a second watcher on the new password field. It recalculates strength
                    // on each change, including deletion down to empty text.
                    CredentialFieldHelper.calculatePasswordStrength(
                        this@InstRegistrationCreateUsername,
                        sequence.toString(),
                        binding.lblPasswordGuide
                    )                          // Update password strength as user types
                }
            })


        // Listener for confirm password field
        binding.txtConfirmPassword.setOnFocusChangeListener { view, hasFocus ->
            onConfirmPasswordFocusChanged(view, hasFocus)          // Handle password confirmation
        }


    }


    // Handle focus change for the new password field
    private fun onNewPasswordFocusChanged(view: View, hasFocus: Boolean)
    {
        // Validate new password when it receives or loses focus
        CredentialFieldHelper.newPasswordValidations(hasFocus, binding.txtNewPassword, binding.btnErrorIconOfNewPassword, binding.btnClearPasswordText, binding.lblPasswordGuide, binding.btnShowPasswordLayout, scoreNumber)
    }

    // Handle focus change for the confirm password field
    private fun onConfirmPasswordFocusChanged(view: View, hasFocus: Boolean)
    {
        // Validate the confirm password when the focus state changes
        CredentialFieldHelper.confirmPasswordValidation(hasFocus, binding.txtNewPassword, binding.btnErrorIconOfConfirm, binding.txtConfirmPassword, binding.btnClearConfirmPasswordText, binding.btnShowConfirmPasswordLayout)
    }

    // Set up a focus listener for the username field
    private fun setupUsernameFocusListener()
    {
        binding.txtUsername.setOnFocusChangeListener { view, hasFocus ->
            onUsernameFocusChanged(view, hasFocus)  // Handle username focus change
        }
    }

    // Handle focus change for the username field
    private fun onUsernameFocusChanged(view: View, hasFocus: Boolean)
    {
        if (hasFocus)
        {
            // Clear username data when field gains focus
            CredentialFieldHelper.clearUserNameData(binding.txtUsername.text.toString(), binding.btnClearText, binding.btnErrorIconUsername)
        }
        else
        {
            if (isUserNameChanged)
            {
                // Perform username verification when field loses focus
                CredentialFieldHelper.verifyUsername(this, binding.txtUsername.text.toString())
                dialogUtility().showFbDialog(this, "Validate Username")
                isUserNameChanged=false
            }

            // Runs on every focus loss, whether or not a verify request was sent.
            CredentialFieldHelper.checkUserName(binding.txtUsername, binding.btnClearText, binding.btnErrorIconUsername)                // Validate username
        }
    }

    // Handle the event when the dialog's "Yes" button is clicked
    override fun dialogYes()
    {
        // Handle dialog "Yes" event
        dialogNo()
    }


    // Click event listener for the buttons of this screen
    override fun onClick(v: View?)
    {
        when (v?.id)
        {
            R.id.btn_create_password ->
            {
                // Terminate the continue button action if the credentials are not valid

                if (!validateCredentials())
                {
                    // Handle continue button click
                    onContinueButtonClick()
                }
            }


            // Toggle visibility of user's password
            R.id.btn_showPassword_layout, R.id.btn_showPassword -> togglePasswordVisibility()

            // Toggles the visibility of the confirm_psw in the input field between showing and hiding it when the user clicks the button.
            R.id.btn_show_confirm_Password_layout, R.id.btn_show_confirm_Password -> toggleConfirmPasswordVisibility()

            R.id.btn_clear_text ->
            {
                // Clearing the text also runs the watchers. That resets availability, and the
                // empty branch hides the guide.
                binding.txtUsername.setText("")
                binding.lblUserGuide.visibility = View.GONE
            }
            R.id.btn_clear_password_text ->
            {
                binding.txtNewPassword.setText("")
                // Updates the strength label for the now empty password.
                CredentialFieldHelper.calculatePasswordStrength(this, binding.txtNewPassword.text.toString(), binding.lblPasswordGuide)
            }

            R.id.btn_clear_confirm_password_text ->
            {
                binding.txtConfirmPassword.setText("")
            }

        }
    }

    // Returns true when validation failed and an alert was shown
    private fun validateCredentials(): Boolean
    {
        // Fields are trimmed before validation, so leading or trailing spaces never count toward
        // length or matching.
        userNameValue = binding.txtUsername.text.toString().trim()
        passwordValue = binding.txtNewPassword.text.toString().trim()
        confirmPasswordValue = binding.txtConfirmPassword.text.toString().trim()

        // Safe to unwrap because both values were assigned just above.
        val isValidUserName = CredentialFieldHelper.isUserNameValid(userNameValue!!)
        val isValidPassword = CredentialFieldHelper.isPasswordValid(passwordValue!!)
        // Availability is enforced unless the user is a Formbay type with a non-manual profile.
        // That is the case where the username is prefilled and locked.
        val shouldCheckAvailability = !isUserTypeFormbay || instRegistration?.manualProfile == 1
        // True when a well-formed name has not been confirmed available, and that is the failing
        // case.
        val isUserNameValid = shouldCheckAvailability && isValidUserName && !CredentialFieldHelper.isUserNameAvailable
        if (isUserNameValid)
        {
            showAlertDialog("Validation Failed", "Please choose unique username")
            return true
        }
        else if (oldUserName.isNullOrBlank())
        {
            showAlertDialog("Attention!", "Please try again")
            return true
        }
        else if (!InputValidator.AccountValidator.validateInstallerUsernameAndPassword(isValidUserName, userNameValue.toString(), isValidPassword, passwordValue.toString(), confirmPasswordValue.toString()))
        {
            showAlertDialog(InputValidator.errorMsg.toString())
            return true
        }
        return false
    }

    // Handle actions for IME (Input Method Editor) events such as Enter key press
    override fun onEditorAction(v: TextView?, actionId: Int, e: KeyEvent?): Boolean
    {
        when (v?.id)
        {
            // Handle actions for the confirm password field
            R.id.txt_confirm_password ->
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    // Clearing focus fires the confirm-password focus listener, which runs its
                    // validation.
                    v.clearFocus()
            }

            // Handle actions for the username field
            R.id.txt_username ->
            {
                // Only the NEXT action verifies, and only for an edited name. This shares the same
                // flag as the other triggers.
                if (actionId == EditorInfo.IME_ACTION_NEXT && isUserNameChanged)
                {
                    CredentialFieldHelper.verifyUsername(this, binding.txtUsername.text.toString())
                    dialogUtility().showFbDialog(this, "Validate Username")
                    isUserNameChanged=false
                }

            }
        }
        // Returning false lets the IME's default action still run, such as moving focus on NEXT.
        return false
    }

    // Handle the server response
    private fun handleResponse(response: Response<*>, methodType: Long)
    {
        // The body must be a non-null InstallerRegistrationResponse. A null body or another type
        // makes this cast throw.
        val model: InstallerRegistrationResponse = (response.body() as InstallerRegistrationResponse)
        // An error response wins over every method type, so no success branch runs when
        // errorResponse is set.
        if (model.errorResponse != null)
        {
            hideDialog()
            dialogUtility().fbDialogAlert(this, "Validation Failed", model.errorResponse, true, "OK")
        }
        else if (methodType == 149L)
        {
            // Verify the username based on the response
            CredentialFieldHelper.isVerifyingUser = false
            verifyUserName(model, binding.lblUserGuide)
            CredentialFieldHelper.checkUserName(binding.txtUsername, binding.btnClearText, binding.btnErrorIconUsername)
        }
        else if (methodType == 151L || methodType == 146L)
        {
            // Handle already registered installer response
            responseAlreadyRegisterInstaller(model)
            // Only the error path and this path hide the dialog here. The 149 path leaves it as it
            // is.
            hideDialog()
        }
    }


    // Override method to handle success response from the server call
    override fun onSuccess(response: Response<*>?, methodType: Long)
    {
        super.onSuccess(response, methodType)
        // Assumes onSuccess is never called with a null response. A null response throws here.
        handleResponse(response!!, methodType)
    }
}
