/*
 * Runs the login settings screen, where the user turns a PIN and a fingerprint login on or off,
 * changes the password or PIN, and opens account deletion. onCreate binds the layout, reads the
 * user name, sets up the fingerprint helpers and sets the header. Each onResume reloads the user
 * record, sets both toggles from the stored state, and only then attaches the listeners. On the
 * first resume, the toggles therefore take their initial values before any listener exists, so
 * that state is not written back. Each toggle change is saved to the database through
 * userModelObject and then shows or hides the change-PIN row, its separator and the
 * set-fingerprint row.
 */
package com.elnotor.formbay

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.AbstractRowLayoutBinding
import com.elnotor.formbay.deleteAccount.DeleteAccountActivity

class LoginSettingActivity : BaseAuthentication(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: AbstractRowLayoutBinding

    /**
     * Back starts SettingActivity as a new activity rather than finishing this one; onBackPress
     * takes the same route.
     */
    override fun formbayBackButtonPressed() {
        val backIntent = Intent(applicationContext, SettingActivity::class.java)
        startActivity(backIntent)
    }

    override fun onBackPress() {
        formbayBackButtonPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.login_setting_activity) as AbstractRowLayoutBinding
        setupTitleBarUI()
        hideRefreshAndNotification()
        getUserNameFromPreferences()
        initializeFingerPrintManager()
        initializeSpassFingerPrint()
        setupHeader()
    }


    override fun onResume() {
        super.onResume()
        // Reloaded before syncToggles so that the PIN and fingerprint flags it reads come from the
        // current user record.
        loadUserCursor(userName)
        syncToggles()
        bindListeners()
    }

    private fun setupHeader() {
        val nextScreenIntent = intent
        // Uses the "header_text" extra when present; otherwise the title falls back to "Login
        // Settings".
        val header = nextScreenIntent.getStringExtra("header_text")
        if (header != null) {
            setHeaderText(header)
        } else {
            setHeaderText("Login Settings")
        }
    }

    private fun syncToggles() {
        // On only when a non-empty PIN is stored and the PIN setting is enabled; a stored PIN with
        // the setting off leaves the toggle off.
        binding.enablePinToggle.isChecked = !userLoginPin.isNullOrEmpty() && isPinEnabled
        // On only when a fingerprint is registered and the fingerprint setting is enabled.
        binding.enableTouchIdToggle.isChecked = isFingerPrintExist && isFingerPrintEnabled
        updatePinSection(binding.enablePinToggle.isChecked)
        updateFingerPrintRegister(binding.enableTouchIdToggle.isChecked)
    }

    private fun bindListeners() {
        binding.enableTouchIdToggle.setOnCheckedChangeListener(this)
        binding.changePasswordLayout.setOnClickListener(this)
        binding.deleteLayout.setOnClickListener { openDeleteAccount() }
        binding.enablePinToggle.setOnCheckedChangeListener { _, isChecked -> onPinSwitchChanged(isChecked) }
        binding.changePinLayout.setOnClickListener { onPinEntryClick() }
        binding.setFingerprintLayout.setOnClickListener { onFingerPrintClick() }
        // The argument is always true, so only isFingerPrintExist decides whether the
        // enable-fingerprint row is shown.
        updateFingerPrintSection(true)
    }

    private fun openDeleteAccount() {
        val intent = Intent(applicationContext, DeleteAccountActivity::class.java)
        startActivity(intent)
    }

    private fun onPinSwitchChanged(isChecked: Boolean) {
        // The setting is saved before the PIN check, so turning the toggle on with no PIN stores
        // "enabled" while the registration screen opens.
        savePinSetting(isChecked)
        if (binding.enablePinToggle.isChecked) {
            // Only a null PIN opens registration here, while onPinEntryClick also treats an empty
            // PIN as missing.
            if (userLoginPin == null) {
                val registerPinIntent = Intent(applicationContext, RegisterPinActivity::class.java)
                registerPinIntent.putExtra("value", "Set PIN")
                registerPinIntent.putExtra("navigate_from_loginSettingActivity", true)
                startActivity(registerPinIntent)
            }
            binding.changePinLayout.visibility = View.VISIBLE
            binding.pinSepreater.visibility = View.VISIBLE
        } else {
            binding.changePinLayout.visibility = View.GONE
            binding.pinSepreater.visibility = View.GONE
        }
    }

    private fun onPinEntryClick() {
        val intent: Intent
        // With no PIN the row opens registration titled "Set PIN"; otherwise it opens the update
        // screen titled "Change PIN". Both carry the navigate_from_loginSettingActivity flag.
        if (userLoginPin.isNullOrEmpty()) {
            intent = Intent(applicationContext, RegisterPinActivity::class.java)
            intent.putExtra("value", "Set PIN")
        } else {
            intent = Intent(applicationContext, UpdatePinActivity::class.java)
            intent.putExtra("value", "Change PIN")
        }
        intent.putExtra("navigate_from_loginSettingActivity", true)
        startActivity(intent)
    }

    private fun onFingerPrintClick() {
        val registerFingerPrintActivityIntent =
            Intent(this, RegisterFingerPrintActivity::class.java)
        registerFingerPrintActivityIntent.putExtra(
            "navigate_from_loginSettingActivity", true
        )
        startActivity(registerFingerPrintActivityIntent)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        getSoundEffectsPreferences(this)

        // The new value is stored first; then a fingerprint that is already registered only hides
        // the set-fingerprint row, and a missing one opens registration.
        saveFingerPrintSetting(isChecked)
        if (binding.enableTouchIdToggle.isChecked) {
            if (isFingerPrintExist) {
                updateFingerPrintRegister(true)
            } else {
                val registerFingerPrintActivityIntent =
                    Intent(this, RegisterFingerPrintActivity::class.java)
                registerFingerPrintActivityIntent.putExtra(
                    "navigate_from_loginSettingActivity",
                    true
                )
                startActivity(registerFingerPrintActivityIntent)
            }
        } else {
            updateFingerPrintRegister(false)
        }
    }

    private fun updatePinSection(isChecked: Boolean) {
        // Uses isNullOrBlank, so a PIN made only of spaces hides the change-PIN row even when the
        // toggle is on.
        if (!userLoginPin.isNullOrBlank() && isChecked) {
            binding.changePinLayout.visibility = View.VISIBLE
            binding.pinSepreater.visibility = View.VISIBLE
        } else {
            binding.changePinLayout.visibility = View.GONE
            binding.pinSepreater.visibility = View.GONE
        }
    }

    private fun updateFingerPrintRegister(isChecked: Boolean) {
        // The set-fingerprint row is shown only when no fingerprint exists and the toggle is off;
        // for example, no fingerprint with the toggle on hides it.
        if (isFingerPrintExist || isChecked) {
            binding.setFingerprintLayout.visibility = View.GONE
        } else {
            binding.setFingerprintLayout.visibility = View.VISIBLE
        }
    }

    private fun savePinSetting(isChecked: Boolean) {
        // Writes the PIN flag for the current username into the database that dbAdapter holds.
        userModelObject.updatePinSetting(dbAdapter.db, username, isChecked)
    }

    private fun updateFingerPrintSection(isChecked: Boolean) {
        if (isFingerPrintExist && isChecked) {
            binding.enableTouchLayout.visibility = View.VISIBLE
        } else {
            binding.enableTouchLayout.visibility = View.GONE
        }
    }

    private fun saveFingerPrintSetting(isChecked: Boolean) {
        userModelObject.updateFingerPrintSetting(dbAdapter.db, username, isChecked)
    }

    override fun onClick(v: View) {
        // Only the change-password row uses this listener; the other rows are bound with lambdas
        // in bindListeners.
        when (v.id) {
            R.id.change_password_layout -> {
                val updatePasswordActivityIntent: Intent =
                    Intent(this, ChangePassword::class.java)
                updatePasswordActivityIntent.putExtra(
                    "navigate_from_setting_activity",
                    true
                )
                startActivity(updatePasswordActivityIntent)
            }
        }
    }

    companion object {
        /**
         * Opens the private "soundeffects" preferences file for the given context.
         */
        private fun getSoundEffectsPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("soundeffects", Context.MODE_PRIVATE)
        }
    }
}
