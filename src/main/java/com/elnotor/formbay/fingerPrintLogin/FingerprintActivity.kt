/*
 * Shows a fingerprint screen that checks the sensor, permission, enrolled prints and lock-screen
 * security, then either sends the user to security settings or starts fingerprint authentication
 * with a keystore cipher. onCreate reads the intent flags, binds the layout and gets the keyguard
 * service and cipher. Each onResume refreshes the cipher, reruns the checks and then rebinds the
 * buttons, because the buttons act on the text the checks left on the first button. A successful
 * scan calls back fingerPrintVerified, which either logs in with stored credentials or registers
 * the fingerprint and opens the next screen.
 */
package com.elnotor.formbay.fingerPrintLogin

import android.Manifest
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.BaseAuthentication
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import app.databinding.AbstractLayoutBinding as FingerprintLayoutBinding
import com.elnotor.formbay.models.UserModel
import app.photo.KeystoreCipher

class FingerprintActivity : BaseAuthentication(), FingerprintHandler.AuthenticationSuccess {

    companion object Companion
    private lateinit var binding: FingerprintLayoutBinding
    private var keyguardManager: KeyguardManager? = null
    /**
     * Set by setupButtonActions on every resume and read by the first button's click listener, so
     * a click acts on the text from the latest check pass.
     */
    private var trimmedButtonText: String? = null


    /**
     * Each flag falls back to false when its extra is absent. This runs before the layout is
     * bound, so the flags are set before any later step reads them.
     */
    private fun readIntentExtras() {
        isActivityAppearLikeDialog = intent.getBooleanExtra("dialog_activity", false)
        isFingerPrintRegisterFirstTime = intent.getBooleanExtra("register_fingerprint", false)
        isNavigatedFromLoginSetting = intent.getBooleanExtra("navigate_from_loginSettingActivity", false)
    }

    /**
     * The checks run in order and only the first one that fails sets the message, so a device
     * without a sensor never gets to the permission or enrollment checks. If
     * fingerprintManager returns null, nothing on screen changes.
     */
    @SuppressLint("NewApi")
    private fun updateFingerprintUi()
    {
        fingerprintManager?.let {
            when {
                //check mobile fingerprint sensor existing
                !it.isHardwareDetected ->

                    binding.firstLabel.text = getString(R.string.lbl_your_device_does_not_have_fingerprint_sensor)

                //check fingerprint authentication permission enabled
                ContextCompat.checkSelfPermission(this,
                    Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED ->

                    binding.firstLabel.text = getString(R.string.lbl_fingerprint_authentication_permission_not_enabled)

                //check at least one fingerprint added to the device
                !it.hasEnrolledFingerprints() ->
                {
                    // This branch relabels the first button as enroll, which makes
                    // setupButtonActions route its click to the security settings screen.
                    binding.firstLabel.text = getString(R.string.lbl_register_least_one_fingerprint_settings)
                    binding.thirdLabel.text = getString(R.string.lbl_register_your_finger)
                    binding.firstButton.text = getString(R.string.lbl_enroll)
                    binding.firstButton.setBackgroundResource(R.drawable.ripple_btn_theme)
                    changeDrawableColor(binding.icon)
                    // The second button is shown only here and hidden in the ready branch; the
                    // other branches leave it as the layout defines it.
                    binding.secondButton.visibility = View.VISIBLE
                }

                //check lock screen security enabled
                !keyguardManager!!.isKeyguardSecure ->

                    binding.firstLabel.text = getString(R.string.lbl_lock_screen_security_not_enabled_settings)

                else ->
                {
                    binding.firstButton.text = getString(R.string.lbl_Cancel)
                    binding.firstButton.setBackgroundResource(R.drawable.ripple_btn_light_grey)
                    binding.firstLabel.text = ""
                    binding.thirdLabel.text = getString(R.string.lbl_touch_for_formbay)
                    binding.secondLabel.visibility = View.VISIBLE
                    binding.secondLabel.text = "Place your finger to enroll using\nTouch ID"

                    binding.secondLabel.gravity = Gravity.CENTER
                    binding.secondButton.visibility = View.GONE

                    // keystoreCipher was assigned just before this call in onResume.
                    keystoreCipher!!.initializeControls()

                    // Authentication starts only when cipherInit reports true; otherwise the ready
                    // text stays on screen and no scan is started.
                    if (keystoreCipher!!.cipherInit())
                    {
                        // Initiate Crypto Object
                        val cryptoObject = FingerprintManager.CryptoObject(keystoreCipher!!.getCipher()!!)

                        // Create an instance of fingerprint handler to start authenticating
                        FingerprintHandler(this).startAuth(fingerprintManager!!, cryptoObject)
                    }
                }
            }
        }
    }

    private fun openSecuritySettings()
    {
        val dialogIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        startActivity(dialogIntent)
    }

    private fun setupButtonActions()
    {

        //Removing empty space from first button text
        val buttonText = binding.firstButton.text.toString()
        // A character counts as empty when its code is at or below the space character. Example: "
        // Enroll " has length 8. startIndex moves from 0 to 1, where 'E' stops it, and endIndex
        // moves from 7 to 6, where 'l' stops it, giving "Enroll". For an empty or all-blank text
        // the indices cross and the result is "".
        var startIndex = 0
        var endIndex = buttonText.length - 1
        var isStartIndexFound = false
        var isEndIndexFound = false

        while (startIndex <= endIndex)
        {
            // The start is searched first; once it is found, every later pass tests the end index
            // instead.
            val index = if (!isStartIndexFound) startIndex else endIndex
            val isEmptyChar = buttonText[index].minus(' ') <= 0
            if (!isStartIndexFound)
            {
                if (!isEmptyChar)
                    isStartIndexFound = true
                else
                    startIndex++
            }
            else
            {
                if (!isEmptyChar)
                    isEndIndexFound = true
                else
                    endIndex--
            }

            if (isStartIndexFound && isEndIndexFound)
                break
        }

        //Trimmed first button text
        trimmedButtonText = buttonText.subSequence(startIndex, endIndex + 1).toString()

        binding.firstButton.setOnClickListener {

            when {
                // This match is case-insensitive, so the enroll label set by updateFingerprintUi
                // works whatever its capitalisation.
                trimmedButtonText.equals("enroll", ignoreCase = true) ->
                    openSecuritySettings()

                // Without a stored login pin, or with the pin disabled, the screen just closes
                // when the API already holds a password and otherwise goes to login.
                userLoginPin == null || !isPinEnabled  ->
                    if (formBayApplication.formBayAPI.password != null) finish() else moveToLogin()

                else -> finish()
            }
        }

        binding.secondButton.setOnClickListener {

            when {
                // With no stored password the second button leads to login; otherwise it opens the
                // forms list directly.
                passwordPref == null ->
                    moveToLoginActivity()

                else -> startFormsListActivity()
            }
        }
    }

    private fun initializeControl()
    {
        keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        initializeFingerPrintManager()

        keystoreCipher = KeystoreCipher.instance

        binding.firstLabel.gravity = Gravity.CENTER
        binding.firstButton.isAllCaps = false
        binding.secondButton.isAllCaps = true
    }

    private fun moveToNext()
    {
        // When the screen was opened from the login settings, it goes to the success screen and
        // keeps that origin flag. Otherwise it opens the forms list. Both routes pass on the
        // first-registration flag.
        if(isNavigatedFromLoginSetting)
        {
            Intent(this, FingerprintSuccess::class.java).apply {

                putExtra("register_fingerprint", isFingerPrintRegisterFirstTime)
                putExtra("navigate_from_loginSettingActivity",true)
                startActivity(this)
            }
        }
        else
        {
            Intent(this, FormsListActivity::class.java).apply {

                putExtra("register_fingerprint", isFingerPrintRegisterFirstTime)
                startActivity(this)
            }
        }
    }

    override fun fingerPrintVerified()
    {
        // With a fingerprint already registered, a match logs in with the stored user name and
        // password and fetches a token. Otherwise the match registers the fingerprint for the
        // stored user name.
        if (isFingerPrintExist) {

            offlineloginwithpinOrFingerprint(userLoginUserName, userLoginPassword)
            fetchToken(this, userLoginUserName, userLoginPassword, suffix)

        } else {
            val userModel = UserModel()
            // A failed registration is only printed, and the user still moves on to the next
            // screen.
            try {
                userModel.registerFingerPrint(dbAdapter.db,
                    userNamePref!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            moveToNext()

        }
    }

    override fun onBackPress() = exitApplication()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        binding = DataBindingUtil.setContentView(this, R.layout.fingerprint_layout)
        getContentFromPrefs()
        initializeControl()
        loadUserCursor("")
    }

    override fun onResume() {

       // Any exception from initializeControls is swallowed here, so the checks and button setup
       // below still run.
       val instance = KeystoreCipher.instance
        keystoreCipher = instance
        try {
            instance!!.initializeControls()
        }
        catch (ignored: Exception) {
        }
        updateFingerprintUi()
        // This must run after updateFingerprintUi, because it reads the first button's text that
        // those checks set.
        setupButtonActions()
        super.onResume()
    }

}
