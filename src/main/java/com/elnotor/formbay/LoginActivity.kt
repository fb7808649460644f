/*
 * Runs the sign-in screen: it reads launch extras, restores saved account data from preferences,
 * builds the views and then decides, in handleLoginIntent, whether to open the forms list at once,
 * show the saved-installer card, hand off to RegisterPinActivity for PIN or fingerprint entry, or
 * show the username and password fields. A typed login goes from attemptLogin through
 * validateCredentials and startOfflineLogin to fetchToken. State shared across these steps lives
 * in inherited fields (username, password, suffix, userLoginPin, passwordPref) and in
 * installerSelected. The dropdown pick and the installer card set installerSelected before calling
 * handleLoginIntent again, so the routing can change after launch.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import api.FormBayApi
import app.photo.KeystoreCipher
import app.validation.InputValidator
import com.formbay.materialdesign.views.ButtonFlat
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.elnotor.formbay.adapters.ImageCompressionInterface
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.forgotPassword.ForgotPasswordStep1SendCode
import com.elnotor.formbay.installerRegistration.InstRegistrationStep1SendCode
import com.elnotor.formbay.interfaces.OnKeyboardVisibilityListener
import com.elnotor.formbay.utilties.AnimationPlayer
import java.util.Date

/**
 * Acts as the click, item-selection, item-click and keyboard-visibility listener for its own
 * views, and as the image-compression callback target.
 */
class LoginActivity : BaseAuthentication(), View.OnClickListener, ImageCompressionInterface, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, OnKeyboardVisibilityListener {
    /**
     * Tracks whether the password is masked. togglePasswordVisibility flips it together with the
     * input type, so the two stay in step only if the field starts masked.
     */
    private var passwordHidden = true

    /**
     * Set in onCreate; showErrorIfActive shows dialogs only once this is non-null.
     */
    private var activityContext: Context? = null
    /**
     * Keeps the raw "getlastloginTime" extra as received; readIntentExtras also persists it
     * through saveLastLoginTimeToPref.
     */
    private var lastLoginTimeExtra: String? = null
    /**
     * True when launched with "create_new_password". handleLoginIntent clears it after a
     * successful hand-over, so later calls take the normal routing path.
     */
    private var createNewPasswordFlag = false
    /**
     * When true, the expired-session branch of handleLoginIntent skips every field toggle and
     * every RegisterPinActivity launch.
     */
    private var formsListActivityFlag = false
    /**
     * Sent as the "forgot_password" extra when opening the first forgot-password step.
     */
    private val forgotPasswordFlag = true

    /**
     * Stops initViews from prefilling the username. It is set from the intent, and set true when
     * the user chooses to switch account.
     */
    private var emptyUserField = false
    /**
     * Becomes true when a dropdown entry or the installer card is picked; handleLoginIntent uses
     * it to decide between the fields, the card and the PIN screens.
     */
    private var installerSelected = false

    /**
     * Counts taps on the logo; the debug toggle fires only on exactly the seventh. Further taps do
     * nothing until something resets the counter to 0.
     */
    private var cheatCodeTapCount = 0
    /**
     * Read from the "lastloginTime" preferences file. A missing value is shown as the text "null"
     * by the string template in loadUserInfoDisplay.
     */
    private var savedLastLoginTime: String? = null

    private lateinit var videoView: VideoView
    private var formbayIcon: ImageView? = null
    private lateinit var versionText: TextView
    private lateinit var clearUserNameButton: ImageButton

    /**
     * Order matters here. readIntentExtras fills instName and emptyUserField, and
     * getContentFromPrefs loads userNamePref, before initViews uses all three to prefill the
     * username. The views must exist before handleLoginIntent toggles them.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        activityContext = this
        getContentFromPrefs()
        loadSavedLastLoginTime()
        initViews()
        // Looks up the stored user by installer name before handleLoginIntent makes its routing
        // decision.
        if (userName != null) {
            loadUserCursor(instName)
        }
        handleLoginIntent()
        loadUserInfoDisplay()
        setKeyboardVisibilityListener(this)
        setupUsernameTextWatcher()
        // Only runs when no username has been saved yet.
        downloadCertificateIfNeeded()
    }

    /**
     * Clears any progress left over from an earlier attempt and restarts the looping intro video
     * on each resume.
     */
    override fun onResume() {
        super.onResume()
        hideProgress()
        if (isNetworkAvailable) {
            showForgotPasswordButton()
        }
        playIntroVideo()
        // With no saved password, the invalid-attempt counter is reset to 0.
        if (passwordPref == null) {
            preferencesUtility().saveInvalidLoginAttemptCount(0)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Connectivity callback from the base class; it re-shows the forgot-password link once the
     * network is back.
     */
    override fun onConnectionFound() {
        super.onConnectionFound()
        showForgotPasswordButton()
    }

    /**
     * exitApplication runs before the base back handling.
     */
    public override fun onBackPress() {
        exitApplication()
        super.onBackPress()
    }

    /**
     * A non-null "I_name" extra overrides userName, and a present login-time extra is written to
     * preferences before anything reads them.
     */
    private fun readIntentExtras() {
        readCreateNewPasswordFlag()
        formsListActivityFlag = intent.getBooleanExtra("formslist_activity", false)
        instName = intent.getStringExtra("I_name")
        emptyUserField = intent.getBooleanExtra("empty_user_field", false)
        val timeExtra = intent.getStringExtra("getlastloginTime")
        lastLoginTimeExtra = timeExtra
        if (timeExtra != null) {
            preferencesUtility().saveLastLoginTimeToPref(timeExtra)
        }
        if (instName != null) {
            userName = instName
        }
        readNotificationExtras()
    }

    private fun loadSavedLastLoginTime() {
        savedLastLoginTime = getSharedPreferences("lastloginTime", MODE_PRIVATE)
            .getString("savelastloginTime", null)
    }

    private fun readCreateNewPasswordFlag() {
        createNewPasswordFlag = intent.getBooleanExtra("create_new_password", false)
    }

    /**
     * Called only from the expired-session branch of handleLoginIntent; once isMigrationDone is
     * set, no request is made.
     */
    private fun requestMigrationIfNeeded() {
        if (!isMigrationDone) {
            FormBayApi.getInstance().MigrationRequest(this)
        }
    }

    /**
     * The message id is null when the activity was not opened from a notification.
     */
    private fun readNotificationExtras() {
        val intent = intent
        appStartWithNotificationClick = intent.getBooleanExtra("app_start_with_notification_click", false)
        setMessageId(intent.getStringExtra("notification_id"))
    }

    /**
     * Locks the input fields. The links are disabled only when a network is available; offline
     * they keep their current state.
     */
    private fun startOfflineLogin() {
        offlineLogin()
        enableFields(false)
        if (isNetworkAvailable) {
            setLinksEnabled(false)
        }
    }

    /**
     * Can run several times: from onCreate, from a dropdown pick and from an installer-card tap.
     * It reads the activity intent each time, so extras that were cleared earlier are not acted on
     * again.
     */
    private fun handleLoginIntent() {
        if (createNewPasswordFlag) {
            username = intent.getStringExtra("username")
            password = intent.getStringExtra("password")
            // If either value is missing or blank, nothing is applied and the method still
            // returns. The flag stays true, so the next call tries the hand-over again.
            if (username != null && username!!.isNotBlank() &&
                password != null && password!!.isNotBlank()) {
                val instName = intent.getStringExtra("installer_name")
                passwordEt!!.setText(password)
                // Called before initAPI, which takes the suffix field as its third argument.
                getSuffixFromUserName(username!!)
                // The token came through SaveTokenRequest: the client learns the installer here, as fetchToken does for a typed login.
                (application as FormBayApplication).initAPI(username, password, suffix, preferencesUtility().isCheatCodeAppplied)
                saveLoginDetails()
                setLoginFieldsVisible(false)
                startOfflineLogin()
                // Cleared so that a later call from the card or the dropdown goes through the
                // normal routing.
                createNewPasswordFlag = false
                myprogressTaptoSign!!.visibility = View.VISIBLE
                installerName.text = instName
            }
            return
        }

        val intent = intent
        // An "ERROR" extra marks a failed sign-in. "grant" and "unauthorized" show a dialog and
        // stop. Any other non-empty error logs out, then the saved username is refilled.
        if (intent.hasExtra("ERROR")) {
            passwordPref = "null"
            val error = intent.getStringExtra("ERROR")
            if (error != null && !error.equals("", ignoreCase = true)) {
                if (error.contains("grant")) {
                    showErrorDialog("Please enter valid credentials")
                    // Emptying the extras keeps a later handleLoginIntent call from showing the
                    // same dialog again.
                    this.intent.replaceExtras(Bundle())
                    return
                }
                if (error.contains("unauthorized")) {
                    showErrorDialog("This app only works for installers")
                    this.intent.replaceExtras(Bundle())
                    return
                }
                logout()
            }
            userNameEt!!.setText(userNamePref)
            userNameEt!!.setSelection(userNameEt!!.length())
        }

        // Example: a last login 10 days ago gives 864,000,000 ms, which is within 1,209,600,000 ms
        // (14 × 86,400,000), so the session is valid. At 15 days, 1,296,000,000 ms exceeds the
        // limit and the else branch runs.
        val inactivePeriod = Date().time - loginTimePref
        val sessionValid = inactivePeriod <= 1209600000L // 14 days
        if (sessionValid && passwordPref != null && !passwordPref!!.equals("", ignoreCase = true)) {
            // With a valid session and a non-empty saved password, the forms list opens whether or
            // not a PIN is stored.
            if (userLoginPin != null) {
                initApiAndOpenFormsList()
            } else if (userLoginPin == null && passwordPref != null) {
                initApiAndOpenFormsList()
            } else {
                startLoginWithPinActivity()
            }
        } else {
            requestMigrationIfNeeded()
            // When the device has no enrolled fingerprint of either kind, the stored fingerprint
            // data for the saved user is deleted.
            if (!isAnySpassFingerPrintRegistered() && !isAnyFingerPrintRegistered()) {
                userModelObject.deleteFingerPrintData(dbAdapter.db, userNamePref)
            }
            // Branch order decides the outcome. The second branch catches every unselected case
            // with PIN or fingerprint enabled, so the two RegisterPinActivity launches below are
            // reached only after an installer has been selected.
            if (!formsListActivityFlag && installerSelected && userLoginPin == null && !isFingerPrintExist) {
                setLoginFieldsVisible(true)
            } else if (!formsListActivityFlag && !installerSelected && (isFingerPrintEnabled || isPinEnabled)) {
                setLoginFieldsVisible(false)
            } else if (isFingerPrintEnabled && isFingerPrintExist && !formsListActivityFlag) {
                // Fingerprint takes priority over PIN; the activity opens in dialog mode with the
                // installer name.
                val pinIntent = Intent(this, RegisterPinActivity::class.java)
                pinIntent.putExtra("dialog_activity", true)
                pinIntent.putExtra("I_name", instName)
                startActivity(pinIntent)
            } else if (isPinEnabled && userLoginPin != null && !userLoginPin.equals("", ignoreCase = true)
                && !formsListActivityFlag) {
                // PIN sign-in needs a non-empty decrypted PIN, as set in onItemClick.
                val loginPinIntent = Intent(applicationContext, RegisterPinActivity::class.java)
                loginPinIntent.putExtra("login_with_pin", true)
                loginPinIntent.putExtra("I_name", instName)
                startActivity(loginPinIntent)
            }
        }
    }

    /**
     * Does nothing if validation fails. Otherwise it locks the UI, shows progress and calls
     * fetchToken only when a network is available.
     */
    private fun attemptLogin() {
        val validInput = validateCredentials(
            userNameEt!!.text.toString(),
            passwordEt!!.text.toString()
        )
        if (!validInput) return
        startOfflineLogin()
        submit!!.isEnabled = false
        myprogress!!.visibility = View.VISIBLE

        // Both ends are trimmed of space and control characters; the password is not trimmed.
        val usernameRaw = userNameEt!!.text.toString().trim { it <= ' ' }
        // Example: "jsmith:acme" keeps the whole string as username and sets suffix to "acme". For
        // "a:b:c" the suffix is "b". Without a colon, suffix is null.
        if (usernameRaw.contains(":")) {
            val parts = usernameRaw.split(":")
            username = usernameRaw
            suffix = parts[1]
        } else {
            username = usernameRaw
            suffix = null
        }
        password = passwordEt!!.text.toString()

        if (isNetworkAvailable) {
            fetchToken(this, username, password, suffix)
        }
    }

    private fun setupUsernameTextWatcher() {
        userNameEt!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // No action required
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // No action required
            }

            override fun afterTextChanged(editable: Editable?) {
                updateClearButtonVisibility()
            }
        })
    }

    /**
     * Hides the clear button when the username is empty and shows it otherwise.
     */
    private fun updateClearButtonVisibility() {
        if (userNameEt!!.text.toString().length > 0) {
            clearUserNameButton.visibility = View.VISIBLE
        } else {
            clearUserNameButton.visibility = View.GONE
        }
    }

    /**
     * Toggles the help, forgot-password, register and show-password controls together.
     */
    private fun setLinksEnabled(enabled: Boolean) {
        if (enabled) {
            help!!.isEnabled = true
            forgotPassword!!.isEnabled = true
            register!!.isEnabled = true
            showPasswordBtn!!.isEnabled = true
            showPasswordBtnLayout.isEnabled = true
        } else {
            help!!.isEnabled = false
            forgotPassword!!.isEnabled = false
            register!!.isEnabled = false
            showPasswordBtn!!.isEnabled = false
            showPasswordBtnLayout.isEnabled = false
        }
    }

    /**
     * The submit button's text doubles as a mode flag. Its click handler compares the text with
     * R.string.log_in to choose between logging in and switching account. INVISIBLE keeps the
     * hidden fields' space in the layout.
     */
    private fun setLoginFieldsVisible(visible: Boolean) {
        if (visible) {
            userNameLayout!!.visibility = View.VISIBLE
            passwordLayout!!.visibility = View.VISIBLE
            installerLayout!!.visibility = View.GONE
            submit!!.setText(getString(R.string.log_in))
            help!!.visibility = View.VISIBLE
        } else {
            userNameLayout!!.visibility = View.INVISIBLE
            passwordLayout!!.visibility = View.INVISIBLE
            submit!!.setText(getString(R.string.lbl_change_acct))
            installerLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Binds every view and listener. It must run before any method that dereferences these fields
     * with !!.
     */
    private fun initViews() {
        setContentView(R.layout.login_page)
        clearUserNameButton = findViewById(R.id.clear_text)
        myprogress = findViewById(R.id.progressBar1)
        myprogressTaptoSign = findViewById(R.id.progressBar2)
        videoView = findViewById(R.id.videoview)
        videoView.setMediaController(MediaController(this))
        userNameLayout = findViewById(R.id.usernameview_layout)
        passwordLayout = findViewById(R.id.passwordview_layout)
        installerLayout = findViewById(R.id.installer_layout)
        formbayIcon = findViewById(R.id.formbay_icon)
        installerPhoto = findViewById(R.id.installer_photo)
        installerPhoto?.scaleType = ImageView.ScaleType.CENTER_CROP
        installerPhoto?.setOval(true)
        installerName = findViewById(R.id.installer_name)
        lastLoginTime = findViewById(R.id.last_login_time)
        tapToLogin = findViewById(R.id.tap_to_login_label)
        userNameEt = findViewById(R.id.userName)
        bottomLayout = findViewById(R.id.bottom_layout)
        // The dropdown adapter supplies Cursor rows, which onItemClick reads by column name.
        userNameEt!!.setAdapter(installerAdapter())
        userNameEt!!.onItemSelectedListener = this
        userNameEt!!.onItemClickListener = this
        clearUserNameButton.setOnClickListener(this)
        userNameEt!!.setOnClickListener(this)

        userNameEt!!.setOnClickListener(this)
        passwordEt = findViewById(R.id.password)
        submit = findViewById(R.id.loginButton)
        versionText = findViewById(R.id.error_text)
        versionText.setText("Version " + getString(R.string.app_version_with_build_number))
        lockicon = findViewById(R.id.lock_icon)
        usericon = findViewById(R.id.user_icon)
        showPasswordBtn = findViewById(R.id.btn_showPassword)
        showPasswordBtnLayout = findViewById(R.id.btn_showPassword_layout)
        showPasswordBtnLayout.isEnabled = false
        showPasswordBtn!!.setOnClickListener(this)
        showPasswordBtnLayout!!.setOnClickListener(this)
        forgotPassword = findViewById(R.id.forgotPassword)
        formbayIcon = findViewById(R.id.formbay_icon)

        // The listener returns false, so the key event still reaches the field's own handling.
        passwordEt!!.setOnKeyListener { view, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_ENTER) {
                attemptLogin()
            }
            false
        }

        passwordEt!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // No action required
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // An empty password disables both show-password controls and shows the disabled
                // eye.
                if (charSequence.length == 0) {
                    showPasswordBtn!!.setBackgroundResource(R.drawable.eye_disabled)
                    showPasswordBtn!!.isEnabled = false
                    showPasswordBtnLayout.isEnabled = false
                } else {
                    showPasswordBtn!!.setBackgroundResource(R.drawable.login_eye_open)
                    showPasswordBtn!!.isEnabled = true
                    showPasswordBtnLayout.isEnabled = true
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // No action required
            }
        })

        // On the seventh tap, debug mode is switched off if it was on; otherwise the code dialog
        // opens.
        formbayIcon?.setOnClickListener(View.OnClickListener {
            cheatCodeTapCount++
            if (cheatCodeTapCount == 7) {
                if (preferencesUtility().isCheatCodeAppplied) {
                    preferencesUtility().saveCheatCodeStatusToPreferences(false)
                    cheatCodeTapCount = 0
                    Toast.makeText(applicationContext, "Debug mode off", Toast.LENGTH_SHORT).show()
                } else {
                    showCheatCodeDialog()
                }
            }
        })

        forgotPassword.setOnClickListener(View.OnClickListener {
            // Clicks are blocked for 2 seconds so that quick repeated taps cannot open the screen
            // twice.
            forgotPassword.isClickable = false
            val toStep1 = Intent(this, ForgotPasswordStep1SendCode::class.java)
            toStep1.putExtra("forgot_password", forgotPasswordFlag)
            startActivity(toStep1)
            enableClickAfterDelay(forgotPassword)
            formBayApplication.animationHelper
                .Apply_Animation(forgotPassword, AnimationPlayer.AnimationType.FADE_INFAST)
        })

        register = findViewById(R.id.register)
        register.setOnClickListener(View.OnClickListener {
            register.isClickable = false
            startActivity(Intent(this, InstRegistrationStep1SendCode::class.java))
            formBayApplication.animationHelper
                .Apply_Animation(register, AnimationPlayer.AnimationType.FADE_INFAST)
            enableClickAfterDelay(register)
        })

        // Prefill priority: the intent's installer name (only when a username is also saved), then
        // the saved username with the caret at the end, else empty. emptyUserField suppresses
        // both.
        if (instName != null && userNamePref != null && !emptyUserField) {
            userNameEt!!.setText(instName)
        } else if (userNamePref != null && !emptyUserField) {
            userNameEt!!.setText(userNamePref)
            userNameEt!!.setSelection(userNameEt!!.length())
        } else {
            userNameEt!!.setText("")
        }

        // Logs in when the button shows the log-in text. Otherwise it switches to the fields,
        // clears the username and blocks later prefills.
        submit!!.setOnClickListener(View.OnClickListener {
            if (submit!!.text.toString().trim { it <= ' ' }.equals(getString(R.string.log_in), ignoreCase = true)) {
                attemptLogin()
            } else {
                setLoginFieldsVisible(true)
                userNameEt!!.setText("")
                emptyUserField = true
            }
        })

        // This replaces the activity listener set earlier, so onClick never receives this button's
        // clicks.
        clearUserNameButton.setOnClickListener(View.OnClickListener {
            userNameEt!!.setText("")
        })

        help = findViewById(R.id.help)
        help!!.setOnClickListener(View.OnClickListener {
            help!!.isClickable = false
            startActivity(Intent(applicationContext, FormbaySupportActivity::class.java))
            setClicked(false)
            formBayApplication.animationHelper
                .Apply_Animation(help!!, AnimationPlayer.AnimationType.FADE_INFAST)
            enableClickAfterDelay(help!!)
        })
        enableFields(true)
    }

    /**
     * Runs on the inherited handler after 2000 ms, undoing the isClickable = false set by the link
     * handlers.
     */
    private fun enableClickAfterDelay(view: View) {
        handler.postDelayed({ view.isClickable = true }, 2000)
    }

    /**
     * Only runs when no username is saved yet.
     */
    private fun downloadCertificateIfNeeded() {
        if (userNamePref == null) {
            FormBayApi.getInstance().DownLoadCert(this, 175, formBayApplication.formBayAPI.suffix)
        }
    }

    /**
     * Builds the debug-code dialog. A correct code stores the debug flag, which initAPI later
     * receives as its fourth argument. A wrong code only changes the headline, and the dialog
     * stays open. Tapping outside does not close it.
     */
    private fun showCheatCodeDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_layout, null)
        val editText = view.findViewById<EditText>(R.id.serial_edit)
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
        editText.background.mutate().setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(this, R.color.header_footer_color),
                BlendModeCompat.SRC_ATOP
            )
        )
        val headline = view.findViewById<TextView>(R.id.serial_edit_label)
        headline.text = getString(R.string.enter_code)
        val okButton = view.findViewById<ButtonFlat>(R.id.ok_btn)
        val cancelButton = view.findViewById<ButtonFlat>(R.id.cancel_btn)
        okButton.setTextColor(ContextCompat.getColor(this, R.color.formbay_theme_color))
        cancelButton.setTextColor(ContextCompat.getColor(this, R.color.Light))
        val rippleSpeed = BaseListActivity.RIPPLE_LIST_SPEED
        okButton.rippleSpeed = rippleSpeed
        cancelButton.rippleSpeed = rippleSpeed
        builder.setView(view)
        val dialog = builder.create()
        okButton.setOnClickListener(View.OnClickListener {
            val input = editText.text.toString()
            // The comparison ignores case.
            if (input.equals("dev2023", ignoreCase = true)) {
                preferencesUtility().saveCheatCodeStatusToPreferences(true)
                cheatCodeTapCount = 0
                Toast.makeText(applicationContext, "Debug mode on", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            } else {
                headline.text = getString(R.string.please_enter_valid_code)
            }
        })
        cancelButton.setOnClickListener(View.OnClickListener {
            cheatCodeTapCount = 0
            dialog.dismiss()
        })
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Shows the dialog only after onCreate has set activityContext.
     */
    private fun showErrorIfActive(message: String) {
        if (activityContext != null) {
            showErrorDialog(message)
        }
    }

    /**
     * A null view throws here because of the !! operator.
     */
    override fun applyImageCompression(imagePath: String?, view: SelectableRoundedImageView?) {
        compressImage(imagePath, view!!)
    }

    /**
     * The eye icon and its surrounding layout both toggle password visibility.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_showPassword) {
            togglePasswordVisibility()
        } else if (view.id == R.id.btn_showPassword_layout) {
            togglePasswordVisibility()
        }
    }

    /**
     * Switches between plain and masked text. It then moves the caret to the end, because changing
     * the input type can reposition it.
     */
    private fun togglePasswordVisibility() {
        if (passwordHidden) {
            passwordEt!!.inputType = InputType.TYPE_CLASS_TEXT
            showPasswordBtn!!.setBackgroundResource(R.drawable.login_eye_close)
            passwordEt!!.setSelection(passwordEt!!.length())
            passwordHidden = false
        } else {
            passwordEt!!.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            showPasswordBtn!!.setBackgroundResource(R.drawable.login_eye_open)
            passwordEt!!.setSelection(passwordEt!!.length())
            passwordHidden = true
        }
    }

    private fun showForgotPasswordButton() {
        // submit is assigned in initViews, so a null check here means the views have not been
        // bound yet.
        if (submit != null) {
            forgotPassword!!.isEnabled = true
            forgotPassword!!.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the saved preference credentials, not what is typed in the fields.
     */
    private fun initApiAndOpenFormsList() {
        (application as FormBayApplication).initAPI(
            userNamePref, passwordPref, suffixPref,
            preferencesUtility().isCheatCodeAppplied
        )
        startFormsListActivity()
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
        // Empty, no implementation needed
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        // Empty, no implementation needed
    }

    /**
     * Suppressing the Range lint check accepts that getColumnIndex could return -1 if a column
     * were absent.
     */
    @SuppressLint("Range")
    override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
        val selected = adapterView!!.getItemAtPosition(i) as Cursor
        val selectedInstaller = selected.getString(selected.getColumnIndex("installer_name"))
        val selectedUser = selected.getString(selected.getColumnIndex("username"))
        val selectedPinEncrypted = selected.getString(selected.getColumnIndex("pin"))
        // If decryption throws, userLoginPin keeps its previous value. If no cipher instance
        // exists, the safe call sets it to null.
        try {
            userLoginPin = KeystoreCipher.instance?.decryptString(this, selectedPinEncrypted)
        } catch (e: Exception) {
            // Suppressed exception
        }
        // Saves the selection, reloads that user's record and reruns the routing with
        // installerSelected true.
        preferencesUtility().saveInstallerName(selectedInstaller)
        userNameEt!!.setText(selectedUser)
        userNameEt!!.setSelection(userNameEt!!.length())
        passwordEt!!.requestFocus()
        installerSelected = true
        preferencesUtility().saveUserNameInPreference(selectedUser)
        loadUserCursor(selectedUser)
        handleLoginIntent()
    }

    /**
     * Builds an android.resource URI to the raw intro clip. Looping is set once the player is
     * prepared, and the controller attached in initViews is removed.
     */
    private fun playIntroVideo() {
        val videoPath = "android.resource://$packageName/${R.raw.intro}"
        videoView.setVideoURI(Uri.parse(videoPath))
        videoView.start()
        videoView.setOnPreparedListener { mediaPlayer -> mediaPlayer.isLooping = true }
        videoView.setMediaController(null)
    }

    /**
     * Reloads preferences first, then sets the installer name only when a saved username and both
     * first and last names are present.
     */
    private fun loadUserInfoDisplay() {
        getContentFromPrefs()
       if (userNamePref != null && userNamePref!!.isNotBlank() &&
            (userDetail()?.firstName?.isNotEmpty() == true && userDetail()?.lastName?.isNotEmpty() == true)) {
            installerName.text = installerName()
        }
        val lastLoginText = "Last Login Time : $savedLastLoginTime"
        lastLoginTime!!.text = lastLoginText
        if (currentLoggedInUserPhoto != null) {
            compressImage(currentLoggedInUserPhoto, installerPhoto)
        }
        // Tapping the card counts as selecting the saved installer and reruns the routing.
        installerLayout!!.setOnClickListener(View.OnClickListener {
            installerSelected = true
            preferencesUtility().saveInstallerName(installerName())
            handleLoginIntent()
        })
    }

    /**
     * On failure it shows InputValidator's error message and returns false; on success it returns
     * true.
     */
    private fun validateCredentials(username: String, password: String): Boolean {
        val validAccount = InputValidator.AccountValidator
            .validateLoginInput(username, password)
        if (!validAccount) {
            val errorMsg = InputValidator.errorMsg
            showErrorIfActive(errorMsg.toString())
            return false
        }
        return true
    }

    /**
     * Shrinks the logo and hides the bottom links while the keyboard is up, and restores both when
     * it closes.
     */
    override fun onKeyBoardVisibilityChanged(shown: Boolean) {
        if (shown) {
            formBayApplication.animationHelper
                .Apply_Animation(formbayIcon!!, AnimationPlayer.AnimationType.ZOOM_OUT)
            bottomLayout.visibility = View.GONE
        } else {
            formBayApplication.animationHelper
                .Apply_Animation(formbayIcon!!, AnimationPlayer.AnimationType.ZOOM_IN)
            bottomLayout.visibility = View.VISIBLE
        }
    }

    companion object

}
