/*
 * Offers the user fingerprint sign-in registration and then routes them onward. onCreate reads the
 * launch extras, sets which of the skip and back controls is visible, and looks up the fingerprint
 * service. A tap on the action button opens one of two fingerprint screens, depending on whether
 * fingerprint hardware is detected. The back control, the skip control and the back press all call
 * navigateAfterRegistration. That method goes back to login settings or on to the forms list,
 * according to the login-setting flag read at startup.
 */
package com.elnotor.formbay

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ScrollFormBinding3
import com.elnotor.formbay.fingerPrintLogin.FingerprintActivity
import com.elnotor.formbay.fingerPrintLogin.FingerprintActivitySupportAllSamsungDevice

class RegisterFingerPrintActivity : BaseAuthentication(), View.OnClickListener {

    private lateinit var binding: ScrollFormBinding3
    private var isNavigated: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ScrollFormBinding3>(
            this,
            R.layout.register_fingerprint_layout
        )

        // Runs before any click handler is attached, so navigateAfterRegistration always sees the
        // flag from the launching intent; a missing extra means the forms list.
        readNavigationExtra()
        getContentFromPrefs()

        initializeControl()
        setupTitleBarUI()
        hideRefreshAndNotification()
        setupViews()

        setHeaderText("Use Touch ID")

        loadUserCursor("")
    }

    private fun readNavigationExtra() {
        isNavigatedFromLoginSetting =
            intent.getBooleanExtra("navigate_from_loginSettingActivity", false)
    }

    private fun setupViews() {
        binding.btnAction.setOnClickListener(this)

        binding.btnIcontitle.text = "Use your Touch ID & access your\naccount faster"
        binding.btnIcontitle.gravity = Gravity.CENTER

        binding.include.backNormal.setOnClickListener { view ->
            onFingerprintButtonClick(view)
        }

        binding.include.skipBtn.setOnClickListener { view ->
            onFallbackButtonClick(view)
        }
    }

    /**
     * The view argument is unused; this and onFallbackButtonClick lead to the same destination.
     */
    private fun onFingerprintButtonClick(view: View) {
        navigateAfterRegistration()
    }

    private fun onFallbackButtonClick(view: View) {
        navigateAfterRegistration()
    }

    private fun navigateAfterRegistration() {
        if (isNavigatedFromLoginSetting) {
            moveToLoginSettingActivity()
        } else {
            startFormsListActivity()
        }
    }

    private fun initializeControl() {
        // When the is_navigated extra is true, only skip is shown; otherwise only back is shown,
        // so exactly one of the two is visible.
        isNavigated =
            intent.getBooleanExtra("is_navigated", false)

        if (isNavigated) {
            binding.include.skipBtn.visibility = View.VISIBLE
            binding.include.backNormal.visibility = View.GONE
        } else {
            binding.include.skipBtn.visibility = View.GONE
            binding.include.backNormal.visibility = View.VISIBLE
        }
        try {
            // If the lookup or cast throws, the exception is swallowed, so fingerprintManager may
            // stay null afterwards and onClick must check for that.
            fingerprintManager =
                getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
        } catch (ignored: Exception) {
            // Fingerprint service unavailable; the manager stays unset
        }
    }

    @TargetApi(23)
    override fun onClick(v: View) {
        // setupViews registers this listener only on btnAction, and the handler acts only when the
        // tapped view's id is btn_register_finger.
        if (v.id != R.id.btn_register_finger) {
            return
        }
        @Suppress("DEPRECATION") val hasFingerprintApi =
            fingerprintManager != null &&
                    fingerprintManager!!.isHardwareDetected

        val intent =
            if (hasFingerprintApi) {
                Intent(
                    this@RegisterFingerPrintActivity,
                    FingerprintActivity::class.java
                ).also {
                    it.putExtra("register_fingerprint", true)
                }

            } else {
                Intent(
                    this@RegisterFingerPrintActivity,
                    FingerprintActivitySupportAllSamsungDevice::class.java
                ).also {
                    it.putExtra("register_fingerprint", true)
                }
            }
        // Forwards the login-setting flag so the fingerprint screen can also return to login
        // settings.
        if (isNavigatedFromLoginSetting) {
            intent.putExtra("navigate_from_loginSettingActivity", true)
        }
        startActivity(intent)
    }

    override fun onBackPress() {
        navigateAfterRegistration()
    }

    companion object

}
