/*
 * Runs a fingerprint login screen through the Samsung Pass SDK. onCreate reads the intent extras,
 * binds the layout and creates the SpassFingerprint instance. After that, onResume sets the screen
 * state from three things: feature support, the USE_FINGERPRINT permission and whether any finger
 * is registered. It then either offers enrolment or opens the identify dialog. The dialog's result
 * comes back through identifyListener, which verifies the user, leaves the screen, or shakes the
 * prompt and vibrates. The first button's label is read again after each state update, and it
 * decides whether a tap enrols a finger or leaves the screen.
 */
package com.elnotor.formbay.fingerPrintLogin

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.BaseAuthentication
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import app.databinding.AbstractLayoutBinding as FingerprintLayoutBinding
import com.elnotor.formbay.models.UserModel
import com.elnotor.formbay.utilties.AnimationPlayer
import com.samsung.android.sdk.pass.SpassFingerprint
import com.samsung.android.sdk.pass.SpassInvalidStateException

class FingerprintActivitySupportAllSamsungDevice : BaseAuthentication() {
    private lateinit var binding: FingerprintLayoutBinding
    /**
     * Blocks a second identify dialog while one is open. startIdentify sets it, and it is cleared
     * when the dialog finishes or fails to start.
     */
    private var isIdentifying = false
    /**
     * Snapshot of the first button's label, trimmed of leading and trailing control characters and
     * spaces. bindClickListeners takes it after updateFingerprintState has set the label, and
     * handleActionClick compares it with "enroll".
     */
    private var buttonText: String? = null

    private val identifyListener = object : SpassFingerprint.IdentifyListener {
        override fun onFinished(eventStatus: Int) {
            // Cleared before branching, so any status, including ones not listed below, lets a
            // later onResume open a new dialog.
            isIdentifying = false
            // Raw status codes reported by the Samsung Pass identify dialog
            when (eventStatus) {
                0, 100 ->
                    fingerPrintVerified()
                // The screen is finished when a login PIN or an API password is already held.
                // Otherwise moveToLogin takes over.
                8, 13 -> {
                    if (userLoginPin != null || formBayApplication.formBayAPI.password != null) {
                        finish()
                    } else {
                        moveToLogin()
                    }
                }
                // The user stays on this screen, and the prompt label shakes while the device
                // vibrates.
                12, 16 -> {
                    val animation = formBayApplication.animationHelper
                    animation.Apply_Animation(binding.thirdLabel, AnimationPlayer.AnimationType.SHAKE)
                    vibrateDevice()
                }
            }
        }

        override fun onReady() {
        }

        override fun onStarted() {
        }

        override fun onCompleted() {
        }
    }

    /**
     * The callback does nothing because the registered fingers are read again on the next onResume
     * through hasRegisteredFinger.
     */
    private val registerListener =
            SpassFingerprint.RegisterListener { onRegisterNoop() }

    /**
     * Both flags fall back to false when the extra is absent.
     */
    private fun readLoginExtras() {
        isActivityAppearLikeDialog = intent.getBooleanExtra("dialog_activity", false)
        isFingerPrintRegisterFirstTime = intent.getBooleanExtra("register_fingerprint", false)
    }

    /**
     * Checks run in order: feature support, then permission, then registered fingers. Only the
     * last branch queries mSpassFingerprint. An UnsupportedOperationException from any step shows
     * a toast and leaves the labels as they were.
     */
    private fun updateFingerprintState() {
        try {
            val isFeatureEnabled_fingerprint = isFeatureEnabled
            if (!isFeatureEnabled_fingerprint) {
                binding.firstLabel.text =
                        getString(R.string.lbl_your_device_does_not_have_fingerprint_sensor)
            } else if (ContextCompat.checkSelfPermission(
                            this@FingerprintActivitySupportAllSamsungDevice,
                            Manifest.permission.USE_FINGERPRINT
                    ) != PackageManager.PERMISSION_GRANTED
            ) {
                binding.firstLabel.text =
                        getString(R.string.lbl_fingerprint_authentication_permission_not_enabled)
            } else {
                val hasRegisteredFinger = mSpassFingerprint!!.hasRegisteredFinger()
                // With no finger registered, the first button becomes Enroll. bindClickListeners
                // then captures that label, so a tap goes to startFingerprintRegistration.
                if (!hasRegisteredFinger) {
                    binding.firstLabel.text =
                            getString(R.string.lbl_register_least_one_fingerprint_settings)
                    binding.thirdLabel.text = getString(R.string.lbl_register_your_finger)
                    binding.firstButton.text = getString(R.string.lbl_enroll)
                    binding.firstButton.setBackgroundResource(R.drawable.ripple_btn_theme)
                    binding.secondButton.visibility = View.GONE
                } else {
                    // startIdentify runs before the labels change. If it throws, none of the
                    // Cancel-state labels below are applied.
                    try {
                        if (mSpassFingerprint != null) {
                            startIdentify()
                        }
                        // The Cancel label sends a tap to the leave-screen branch of
                        // handleActionClick.
                        binding.firstButton.text = getString(R.string.lbl_Cancel)
                        binding.firstButton
                                .setBackgroundResource(R.drawable.ripple_btn_light_grey)
                        binding.firstLabel.setText("")
                        binding.thirdLabel.setText(getString(R.string.lbl_touch_for_formbay))
                        binding.secondLabel.setVisibility(View.VISIBLE)
                        binding.secondLabel.setText("Place your finger to enroll using\nTouch ID")
                        binding.secondLabel.setGravity(Gravity.CENTER)
                        binding.secondButton.setVisibility(View.GONE)
                    } catch (exception: SpassInvalidStateException) {
                        // Only this one type value produces a toast. Every other type is swallowed
                        // without a message.
                        if (exception.type == 1) {
                            Toast.makeText(
                                            this@FingerprintActivitySupportAllSamsungDevice,
                                            "exception: " + exception.message,
                                            Toast.LENGTH_SHORT
                                    )
                                    .show()
                        }
                    } catch (illegalstateexception: IllegalStateException) {
                        Toast.makeText(
                                        this@FingerprintActivitySupportAllSamsungDevice,
                                        "exception$illegalstateexception",
                                        Toast.LENGTH_SHORT
                                )
                                .show()
                    }
                }
            }
        } catch (e: UnsupportedOperationException) {
            Toast.makeText(
                            this@FingerprintActivitySupportAllSamsungDevice,
                            "fingerprint service is not supported",
                            Toast.LENGTH_SHORT
                    )
                    .show()
        }
    }

    private fun onRegisterNoop() {}

    /**
     * Both an unsupported feature and an UnsupportedOperationException end in the same toast, and
     * no registration starts in either case.
     */
    private fun startFingerprintRegistration() {
        try {
            if (!isFeatureEnabled) {
                Toast.makeText(
                                this@FingerprintActivitySupportAllSamsungDevice,
                                "fingerprint service is not supported",
                                Toast.LENGTH_SHORT
                        )
                        .show()
            } else {
                mSpassFingerprint!!.registerFinger(this, registerListener)
            }
        } catch (e: UnsupportedOperationException) {
            Toast.makeText(
                            this@FingerprintActivitySupportAllSamsungDevice,
                            "fingerprint service is not supported",
                            Toast.LENGTH_SHORT
                    )
                    .show()
        }
    }

    private fun buildFingerprintIntentFilter() {
        val filter = IntentFilter()
        filter.addAction("com.samsung.android.intent.action.FINGERPRINT_RESET")
        filter.addAction("com.samsung.android.intent.action.FINGERPRINT_REMOVED")
        filter.addAction("com.samsung.android.intent.action.FINGERPRINT_ADDED")
    }

    /**
     * Extras are read before anything uses the flags. The binding is set before initializeControl
     * touches its views. mSpassFingerprint is created here, before the onResume that reads it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readLoginExtras()
        binding = DataBindingUtil.setContentView(this, R.layout.fingerprint_layout)
        getContentFromPrefs()
        initializeControl()
        loadUserCursor("")
        buildFingerprintIntentFilter()
        // When this returns true, registration starts, a toast shows and the activity finishes.
        // The identify dialog in onResume is then never reached.
        val isAnySpassFpRegistered: Boolean = isAnySpassFingerPrintRegistered()
        if (isAnySpassFpRegistered) {
            startFingerprintRegistration()
            Toast.makeText(
                            this@FingerprintActivitySupportAllSamsungDevice,
                            "Please register atleast one fingerprint",
                            Toast.LENGTH_SHORT
                    )
                    .show()
            finish()
        }
    }

    /**
     * The state update must run before bindClickListeners. Otherwise buttonText would hold the
     * previous label, for example "Cancel" after the screen switched to Enroll.
     */
    override fun onResume() {
        updateFingerprintState()
        bindClickListeners()
        super.onResume()
    }

    private fun bindClickListeners() {
        buttonText= binding.firstButton.getText().toString().trim({ it <= ' ' })
        binding.firstButton.setOnClickListener { handleActionClick(it) }
        binding.secondButton.setOnClickListener { handleFormsClick(it) }
    }

    /**
     * Kotlin binds && tighter than ||. The screen finishes when a PIN is held and PIN login is
     * enabled, or when an API password is held. In every other case moveToLogin runs.
     */
    private fun handleActionClick(view: View?) {
        if (buttonText.equals("enroll", ignoreCase = true)) {
            startFingerprintRegistration()
        } else {
            if (userLoginPin != null && isPinEnabled || formBayApplication.formBayAPI.password != null) {
                finish()
            } else {
                moveToLogin()
            }
        }
    }

    private fun handleFormsClick(view: View?) {
        startFormsListActivity()
    }

    /**
     * Does nothing while a dialog is open. The flag is set before the SDK call, and on
     * IllegalStateException it is reset and the exception is rethrown to updateFingerprintState's
     * handler.
     */
    private fun startIdentify() {
        if (!isIdentifying) {
            isIdentifying = true
            try {
                if (mSpassFingerprint != null) {
                    mSpassFingerprint!!.startIdentifyWithDialog(
                            this@FingerprintActivitySupportAllSamsungDevice,
                            identifyListener,
                            false
                    )
                }
            } catch (e: IllegalStateException) {
                isIdentifying = false
                throw e
            }
        }
    }

    /**
     * Back exits the application instead of returning to the previous screen.
     */
    override fun onBackPress() {
        exitApplication()
    }

    /**
     * If isFingerPrintExist, the stored credentials log in offline and a token is fetched.
     * Otherwise the finger is registered for userNamePref and the forms list opens. A failure in
     * that step, including a null userNamePref, is only printed, and navigation still happens.
     */
    private fun fingerPrintVerified() {
        binding.thirdLabel.setText(getString(R.string.lbl_successfully_verified))
        if (isFingerPrintExist) {
            offlineloginwithpinOrFingerprint(userLoginUserName, userLoginPassword)
            fetchToken(this, userLoginUserName, userLoginPassword, suffix)
        } else {
            val cache = UserModel()
            try {
                cache.registerFingerPrint(dbAdapter.db, userNamePref!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val intent = Intent(this@FingerprintActivitySupportAllSamsungDevice, FormsListActivity::class.java)
            intent.putExtra("register_fingerprint", isFingerPrintRegisterFirstTime)
            startActivity(intent)
        }

    }

    /**
     * mSpassFingerprint is assigned here, so every later non-null assertion on it in this class
     * relies on onCreate having run first.
     */
    private fun initializeControl() {
        (findViewById<View>(R.id.root_layout) as RelativeLayout).visibility = View.GONE
        mSpassFingerprint = SpassFingerprint(this)
        initializeFingerPrintManager()
        initializeSpassFingerPrint()
        binding.firstLabel.gravity = Gravity.CENTER
        binding.firstButton!!.isAllCaps = false
        binding.secondButton!!.isAllCaps = true
    }
}
