/*
 * Runs a four-digit PIN screen in one of two modes: setting up a new PIN or signing in with an
 * existing one. Intent extras and whether userLoginPin already exists pick the mode each time
 * onResume calls setupPinUi. In setup mode, txtPin collects the first entry and then hands over to
 * txtConfirmPin. If the two entries match, the encrypted PIN is stored through UserModel and the
 * screen moves on to the settings, forms list or fingerprint screen. In sign-in mode, verifyPin
 * encrypts the entry and looks for a user_table row with that value and the installer name,
 * counting failures up to five. One TextWatcher serves both fields and redraws the four indicator
 * images from whichever field holds text.
 */
package com.elnotor.formbay

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.PinEntryFormBinding
import app.photo.KeystoreCipher
import com.elnotor.formbay.models.UserModel
import com.elnotor.formbay.utilties.AnimationPlayer

class RegisterPinActivity : BaseAuthentication(), View.OnClickListener, TextWatcher {
    /**
     * Filled from the "value" extra and used as the title text only in sign-in mode, in place of
     * "Enter PIN".
     */
    private var valueExtra: String? = null

    /**
     * Last PIN typed in sign-in mode, kept as typed without trimming.
     */
    private var enteredPin: String? = null
    /**
     * First setup entry, trimmed, and later compared with confirmPin. It is encrypted and stored
     * only when the two match.
     */
    private var newPin: String? = null
    private var confirmPin: String? = null
    private lateinit var binding: PinEntryFormBinding
    /**
     * Created in onCreate. The confirm and skip callbacks dereference it with !!, so they depend
     * on onCreate having run first.
     */
    private var userModel: UserModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.register_pin_layout_new)
        userModel = UserModel()
        // initializeControl sets up the fingerprint manager before the availability check below
        // reads it.
        initializeControl()
        // Extras must be read before the dialog check, because isActivityAppearLikeDialog is set
        // here.
        readIntentExtras()
        setupTitleBarUI()
        hideRefreshAndNotification()
        initializeSpassFingerPrint()
        if (isActivityAppearLikeDialog && isFingerprintAvailable) {
            startFingerPrintActivityAsDialog()
        }
        getContentFromPrefs()
        supportEmailFromPrefs

        loadUserCursor("")
    }

    override fun onResume() {
        super.onResume()
        // The UI is rebuilt on every resume, so the mode follows the current userLoginPin and
        // isSignWithPin values.
        setupPinUi()
        initializeSpassFingerPrint()
        getInvalidAttemptLoginCount(binding.warningLabel)
    }

    /**
     * Sets the listeners for registering a new pin and for the skip button
     */
    private fun startRegisterPinActivity() {
        // txtPin takes the new PIN and txtConfirmPin the confirmation.
        binding.txtPin.setOnPinEnteredListener { str: CharSequence -> onNewPinEntered(this, str) }
        // The confirm listener compares its entry with the newPin left by the txtPin listener
        // above.
        binding.txtConfirmPin.setOnPinEnteredListener { str: CharSequence -> onConfirmPinEntered(this, str) }
        binding.include.skipBtn.setOnClickListener { view: View -> onSkipClicked(this, view) }
    }

    /**
     * Reads the intent extras from the starting activity
     */
    private fun readIntentExtras() {
        // Each flag defaults to false when its extra is absent, and each string defaults to null.
        isSignWithPin = intent.getBooleanExtra("login_with_pin", false)
        isActivityAppearLikeDialog = intent.getBooleanExtra("dialog_activity", false)
        instName = intent.getStringExtra("I_name")
        valueExtra = intent.getStringExtra("value")
        isNavigatedFromLoginSetting = intent.getBooleanExtra("navigate_from_loginSettingActivity", false)
    }

    /**
     * Resets the pin entry widgets and shows the first pin entry again
     */
    private fun resetPinFields() {
        binding.txtPin.visibility = View.VISIBLE
        binding.txtConfirmPin.visibility = View.INVISIBLE
        binding.txtPin.setText("")
        binding.txtConfirmPin.setText("")
        binding.pinTextLabel.text = ""
        binding.txtPin.requestFocus()
    }

    /**
     * Checks if the fingerprint manager is available
     *
     * @return true when the feature is enabled or the fingerprint hardware is detected
     */
    private val isFingerprintAvailable: Boolean
        private get() {
            // A null manager gives false without consulting isFeatureEnabled.
            if (fingerprintManager != null) {
                return if (isFeatureEnabled) {
                    true
                } else {
                    fingerprintManager!!.isHardwareDetected
                }
            }
            return false
        }

    /**
     * Authenticate the user with the entered pin
     *
     * @param pin the pin entered by the user
     */
    private fun verifyPin(pin: String) {
        // If the cipher instance is null, encryptedPin is null and the method takes the
        // deleteUserLoginDetail branch instead of querying.
        val encryptedPin = KeystoreCipher.instance?.
                encryptString(this, pin)
        // The intent's installer name takes priority, and the saved preference is used only when
        // the extra was missing.
        var installerName = instName
        if (installerName == null) {
            installerName = preferencesUtility().installerNameFromPreferences
        }
        if (installerName != null && encryptedPin != null) {
            // A row matches only if encryptString returns the same text for this PIN that
            // registerPin stored, since the comparison is on the encrypted value.
            val _c: Cursor = getDBAdapter().db.query("user_table",
                    null,
                    "pin=? and installer_name=?",
                    arrayOf(encryptedPin, installerName),
                    null,
                    null,
                    null)
            // Only the first matching row is used.
            if (_c.moveToFirst()) {
                val username = _c.getString(_c.getColumnIndex("username"))
                val password = _c.getString(_c.getColumnIndex("password"))
                getSuffixFromUserName(username)
                var decryptedPass: String? = null
                decryptedPass = KeystoreCipher.instance?.
                        decryptString(this, password)
                this.username = username
                this.password = decryptedPass
                userNamePref = username
                // offlineloginwithpinOrFingerprint receives the password column as stored, while
                // fetchToken receives the decrypted text.
                offlineloginwithpinOrFingerprint(username, password)
                fetchToken(this@RegisterPinActivity, username, decryptedPass, suffix)
                dialogUtility().showFbDialog(this@RegisterPinActivity)
            } else {
                // The failure count is saved before the limit check. For example, the fourth miss
                // saves 4 and shows the warning, while the fifth reaches 5, sends the user to
                // login, resets the saved count to 0 and deletes the PIN.
                counter++
                preferencesUtility().saveInvalidLoginAttemptCount(counter)
                setInvalidTextCount(counter, binding.warningLabel)
                if (counter == 5) {
                    moveToLoginActivity()
                    preferencesUtility().saveInvalidLoginAttemptCount(0)
                    deletePIN()
                } else {
                    binding.txtPin.setError(true)
                    Toast.makeText(this@RegisterPinActivity, "Please login with valid PIN", Toast.LENGTH_SHORT).show()
                    binding.pinTextLabel.text = ""
                    binding.pinTextLabel.setTextColor(ContextCompat.getColor(this@RegisterPinActivity, R.color.red))
                    // The field is cleared after one second, so the error state stays visible
                    // first.
                    binding.txtPin.postDelayed({ binding.txtPin.setText(null) }, 1000)
                }
            }
            _c.close()
        } else deleteUserLoginDetail()
    }

    /**
     * Callback for handling new pin entered from user
     */
    private fun onNewPinEntered(activity: RegisterPinActivity, str: CharSequence) {
        //move to the confirm pin screen to enter pin one more time to confirm pin
        newPin = str.toString().trim { it <= ' ' }
        // Only exactly four characters after trimming (any character up to the space code is
        // stripped) moves the flow to the confirm entry. The switch waits 200 ms.
        if (newPin!!.length == 4) {
            Handler(Looper.getMainLooper()).postDelayed({ showConfirmPinDelayed(activity) }, 200)
            binding.headerLabel.text = getString(R.string.lbl_re_enter_your_pin)
            binding.warningLabel.text = ""
        }
    }

    private fun showConfirmPinDelayed(activity: RegisterPinActivity) {
        activity.showConfirmPinEntry()
    }

    /**
     * Callback for handling confirm pin entered from user and compares
     * the new pin and prompts for registration
     *
     * @param str the confirm pin entered by the user
     */
    private fun onConfirmPinEntered(activity: RegisterPinActivity, str: CharSequence) {
        confirmPin = str.toString().trim { it <= ' ' }
        // The confirm value has already been captured, so clearing the fields here does not affect
        // the comparison below.
        if (confirmPin!!.length == 4) {
            resetPinFields()
        }
        // Kotlin == compares the two strings by content, and two nulls also count as equal.
        if (newPin == confirmPin) {
            // A failed registration is reported and stops here; the navigation below does not run.
            try {
                activity.keystoreCipher = KeystoreCipher.instance
                // A null userModel, userNamePref or cipher instance throws inside this try, as
                // does a failing registerPin. Each of these ends in the toast and return below.
                userModel!!.registerPin(
                        activity.getDBAdapter().db,
                        activity.userNamePref!!,
                        activity.keystoreCipher!!.encryptString(activity,
                                newPin!!),
                        activity.profilePhoto,
                        activity.installerName())
                activity.loadUserCursor("")
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, "Unable to save PIN, please try again", Toast.LENGTH_SHORT).show()
                return
            }
            // Coming from login settings leads to UpdatePinActivityCompleted. Otherwise the forms
            // list opens unless fingerprint is available and no user has enabled it yet, in which
            // case fingerprint registration starts after 200 ms.
            if (activity.isNavigatedFromLoginSetting) {
                val intent = Intent(applicationContext, UpdatePinActivityCompleted::class.java)
                intent.putExtra("is_navigated_from_register_pin", true)
                activity.startActivity(intent)
            } else {
                binding.pinTextLabel.visibility = View.GONE
                if (!isFingerprintAvailable) {
                    activity.startFormsListActivity()
                } else if (isFingerPrintEnabledForAnyUser()) {
                    activity.startFormsListActivity()
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({ activity.startRegisterFingerPrintActivity() }, 200)
                }
            }
        } else {
            //Reset both pin fields
            binding.txtPin.setText(null)
            binding.txtConfirmPin.setText(null)

            binding.warningLabel.text = activity.getString(R.string.lbl_pin_did_not_match)
            // Restores the same setup header that setupPinUi shows.
            binding.headerLabel.text = "Set a PIN for quicker access\nto Formbay App."
            binding.warningLabel.gravity = Gravity.CENTER
            binding.warningLabel.setTextColor(ContextCompat.getColor(activity, R.color.red))
            activity.formBayApplication.animationHelper.Apply_Animation(binding.warningLabel, AnimationPlayer.AnimationType.SHAKE)
            activity.vibrateDevice()
        }
    }


    /**
     * Callback for handling the skip button click event
     */
    private fun onSkipClicked(activity: RegisterPinActivity, view: View) {
        try {
            // Any exception from recording the skip is ignored, and navigation continues
            // regardless.
            userModel!!.updateHasSkipped(activity.getDBAdapter().db, activity.userNamePref)
            activity.loadUserCursor("")
        } catch (e: Exception) {
        }
        // Checked in order: return to login settings first, then an existing fingerprint, then
        // fingerprint availability. Fingerprint registration starts only when none of these apply.
        if (activity.isNavigatedFromLoginSetting) {
            activity.moveToLoginSettingActivity()
        } else if (activity.isFingerPrintExist) {
            activity.startFormsListActivity()
        } else if (!activity.isFingerprintAvailable) {
            activity.startFormsListActivity()
        } else activity.startRegisterFingerPrintActivity()
    }

    /**
     * Setup the user interface. This does not involve any complex logic or
     * counters
     */
    private fun setupPinUi() {
        // Setup mode. Because the check at the second branch below is this condition's exact
        // complement, that branch's else sets skipBtn back to VISIBLE.
        if (!isSignWithPin && userLoginPin == null) {
            setHeaderText("Set PIN")
            hideBackButton()
            binding.include.skipBtn.visibility = View.GONE
        } else {
            if (valueExtra != null) {
                setHeaderText(valueExtra!!)
            } else {
                setHeaderText("Enter PIN")
                // btnBack may be null, in which case no close icon or listener is set.
                btnBack?.setBackgroundResource(R.drawable.close_button_white_selector)
                btnBack?.setOnClickListener(View.OnClickListener { onBackClicked(this, it) })
            }
        }
        // Sign-in mode replaces the txtPin listener, so each completed entry goes to verifyPin
        // instead of onNewPinEntered.
        if (isSignWithPin || userLoginPin != null) {
            binding.headerLabel.text = getString(R.string.lbl_enter_your_pin)
            binding.btnForgot.visibility = View.VISIBLE
            binding.include.skipBtn.visibility = View.GONE
            binding.pinGuidelinesLabel.visibility = View.GONE
            binding.txtPin.setOnPinEnteredListener { pin: CharSequence ->
                onLoginPinEntered(
                    this,
                    pin
                )
            }
        } else {
            binding.headerLabel.text = "Set a PIN for quicker access\nto Formbay App."
            binding.headerLabel.gravity = Gravity.CENTER
            binding.pinTextLabel.text = ""
            binding.include.skipBtn.visibility = View.VISIBLE
            binding.pinGuidelinesLabel.text = "Skip this step if you'd prefer to use normal\nFormbay app password.\n\nDon't choose a PIN that can be easily guessed."
            binding.pinGuidelinesLabel.gravity = Gravity.CENTER
            startRegisterPinActivity()
        }
        // Both fields share this activity as watcher. afterTextChanged decides which field drives
        // the indicators.
        binding.txtPin.addTextChangedListener(this)
        binding.txtConfirmPin.addTextChangedListener(this)
        // Tapping txtPinNew asks for the keyboard on both entry fields.
        binding.txtPinNew.setOnClickListener {
            view: View -> showKeyboardForPin(this, view)
        }
    }

    private fun showKeyboardForPin(activity: RegisterPinActivity, view: View) {
        activity.showSoftKeyboard(binding.txtPin)
        activity.showSoftKeyboard(binding.txtConfirmPin)
    }

    private fun onBackClicked(activity: RegisterPinActivity, view: View) {
        // The keyboard is hidden after finish is called, on the same activity.
        activity.finish()
        activity.hideSoftKeyboard()
    }

    private fun onLoginPinEntered(activity: RegisterPinActivity, str: CharSequence) {
        // Unlike the setup entries, the sign-in entry is passed on untrimmed.
        enteredPin = str.toString()
        activity.verifyPin(activity.enteredPin!!)
    }

    private fun showConfirmPinEntry() {
        // INVISIBLE keeps txtPin's space in the layout while txtConfirmPin takes focus.
        binding.txtPin.visibility = View.INVISIBLE
        binding.txtConfirmPin.visibility = View.VISIBLE
        binding.txtPin.setText("")
        binding.txtConfirmPin.setText("")
        binding.txtConfirmPin.requestFocus()
        binding.pinTextLabel.text = ""
    }

    /**
     * Each length fills one indicator and marks the next as empty. For example, length 2 fills
     * txtSecond and empties txtThird. Length 0 or anything above 4 resets all four.
     */
    private fun updatePinIndicators(pin: String) {
        when (pin.length) {
            1 -> {
                binding.txtFirst.setImageResource(R.drawable.circle_new)
                binding.txtSecond.setImageResource(R.drawable.circle)

            }
            // Deleting from three digits to two lands here, so txtThird goes back to the empty
            // circle while txtFirst and txtSecond stay filled.
            2 -> {
                binding.txtSecond.setImageResource(R.drawable.circle_new)
                binding.txtThird.setImageResource(R.drawable.circle)
            }
            3 -> {
                binding.txtThird.setImageResource(R.drawable.circle_new)
                binding.txtFourth.setImageResource(R.drawable.circle)

            }
            // There is no fifth indicator to empty, so only txtFourth changes.
            4 -> {
                binding.txtFourth.setImageResource(R.drawable.circle_new)
            }
            else -> {
                binding.txtFirst.setImageResource(R.drawable.circle)
                binding.txtSecond.setImageResource(R.drawable.circle)
                binding.txtThird.setImageResource(R.drawable.circle)
                binding.txtFourth.setImageResource(R.drawable.circle)
            }
        }
    }

    override fun onBackPress() {
        // In sign-in mode, back first opens LoginActivity and then runs the base handling.
        if (isSignWithPin) {
            val intent = Intent(applicationContext, LoginActivity::class.java)
            startActivity(intent)
        }
        super.onBackPress()
    }

    private fun initializeControl() {
        binding.txtPin.focus()
        // Skip starts out visible, and setupPinUi in onResume decides its final state.
        binding.include.skipBtn.text = getString(R.string.lbl_skip)
        binding.include.skipBtn.visibility = View.VISIBLE
        binding.btnForgot.isAllCaps = false
        initializeFingerPrintManager()
        binding.btnForgot.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id: Int = v.id
        // Only clicks from the view with id btn_forgot act, blinking btnForgot and moving to
        // login.
        if (id == R.id.btn_forgot) {
            formBayApplication.animationHelper.Apply_Animation(binding.btnForgot, AnimationPlayer.AnimationType.BLINK)
            moveToLoginActivity()
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // A non-empty confirm field takes priority; otherwise the first field's length is shown.
        // The text is assumed non-null here.
        if (binding.txtConfirmPin.text!!.isNotEmpty()) {
            updatePinIndicators(binding.txtConfirmPin.text.toString())
        } else {
            updatePinIndicators(binding.txtPin.text.toString())
        }
    }

    /**
     * Only afterTextChanged is needed, so the other TextWatcher callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
