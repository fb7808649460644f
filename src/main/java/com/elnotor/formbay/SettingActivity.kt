/*
 * Shows a settings screen whose switches mirror boolean flags kept in a private SharedPreferences
 * file named "soundeffects", and writes each flag back as soon as its switch changes. onCreate
 * loads user data, builds the header, creates the PushNotificationManager and copies the stored
 * flags and scanner choice into the views. onResume then attaches the switch listeners. The
 * notification switch is driven by the PushNotificationManager, whose registration callbacks
 * re-read the subscription state into the switch and show a toast. A response with request code
 * 198 swaps the progress dialog for a confirmation alert.
 */
package com.elnotor.formbay

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import api.PushNotificationManager
import app.databinding.DrawerLayoutBinding as SettingActivityDevBinding
import com.elnotor.formbay.services.IPushNotificationInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class SettingActivity : BaseAuthentication(), View.OnClickListener, IPushNotificationInterface {

    /**
     * Assigned in onCreate; being lateinit, any use before that throws.
     */
    private lateinit var binding: SettingActivityDevBinding
    /**
     * When true, the next dialogYes only hides the dialog and clears this flag, skipping the
     * logout path.
     */
    private var dialogPending: Boolean = false
    /**
     * Created in onCreate; the notification methods dereference it with !!, so they must run after
     * onCreate.
     */
    private var subscriptionHelper: PushNotificationManager? = null


    /**
     * Reads every flag and sets the matching switch. Listeners are only attached later in
     * onResume, so setting isChecked here does not write the values back. Every key defaults to
     * false except save_photo_into_gallery, which defaults to true, so with no stored value that
     * switch shows on.
     */
    private fun loadPreferenceSwitches() {
        val prefsObj = PrefsHelper.getPreferences(this)

        val docFlag = prefsObj.getBoolean("doc_enabled", false)
        val barcodeFlag = prefsObj.getBoolean("barcode_enabled", false)
        val soundFlag = prefsObj.getBoolean("s_enabled", false)
        val cameraFlag = prefsObj.getBoolean("cam_resolution", false)
        val tapTouchFlag = prefsObj.getBoolean("cam_tap_touch", false)
        val hideSerialFlag = prefsObj.getBoolean("hide_serialvalidate_label", false)
        val barcodeLibrarySwitch = prefsObj.getBoolean("barcode_library_switch", false)
        val savePhotoFlag = prefsObj.getBoolean("save_photo_into_gallery", true)

        binding.docReview.isChecked = docFlag
        binding.barcodeReview.isChecked = barcodeFlag
        binding.soundToggle.isChecked = soundFlag
        binding.toggleCameraLowHigh.isChecked = cameraFlag
        binding.cameraReviewToggle.isChecked = tapTouchFlag
        binding.serialValidateToggle.isChecked = hideSerialFlag
        binding.serialLibrarySwitchToggle.isChecked = barcodeLibrarySwitch
        binding.savePhotoGalaryBtn.isChecked = savePhotoFlag
    }

    /**
     * Each listener writes the new state straight back to the key that loadPreferenceSwitches
     * reads. This runs on every onResume; a button keeps only one checked-change listener, so each
     * call replaces the earlier ones.
     */
    private fun bindSwitchListeners() {
        binding.cameraReviewToggle.setOnCheckedChangeListener { _, isChecked ->
            PrefsHelper.updateTapToCapture(isChecked, PrefsHelper.getPreferences(this))
        }

        binding.soundToggle.setOnCheckedChangeListener { _, isChecked ->
            PrefsHelper.saveSoundEffects(isChecked, PrefsHelper.getPreferences(this))
        }

        binding.toggleCameraLowHigh.setOnCheckedChangeListener { _, isChecked ->
            PrefsHelper.updateCameraPref(isChecked, PrefsHelper.getPreferences(this))
        }

        // Notification Subscription Switch
        refreshNotificationSwitch()
        // Toggling calls applyNotificationSubscription, which records the choice and then
        // registers or unsubscribes.
        binding.toggleNotification.setOnCheckedChangeListener { _, isChecked ->
            applyNotificationSubscription(isChecked)
        }

        // Uses the activity's own saveBarcodeEnabled, but writes to the same file under
        // "barcode_enabled".
        binding.barcodeReview.setOnCheckedChangeListener { _, isChecked ->
            saveBarcodeEnabled(isChecked, PrefsHelper.getPreferences(this))
        }

        binding.docReview.setOnCheckedChangeListener { _, isChecked ->
            PrefsHelper.updateDocPref(isChecked, PrefsHelper.getPreferences(this))
        }

        binding.serialValidateToggle.setOnCheckedChangeListener { _, isChecked ->
            PrefsHelper.saveHideSerialValidateLabel(isChecked, PrefsHelper.getPreferences(this))
        }

        binding.serialLibrarySwitchToggle.setOnCheckedChangeListener { _, isChecked ->
            PrefsHelper.saveBarcodeLibrarySwitch(isChecked, PrefsHelper.getPreferences(this))
        }

        binding.savePhotoGalaryBtn.setOnCheckedChangeListener { _, isChecked ->
            PrefsHelper.savePhotoIntoGallery(isChecked, PrefsHelper.getPreferences(this))
        }
    }

    /**
     * Checks the radio button whose child index equals the stored scanner index, so the layout's
     * child order must match the 0, 1 and 2 saved below. For example, a stored 1 checks the second
     * child. An index outside the child range gives null, and the cast to RadioButton then throws.
     */
    private fun restoreScannerSelection() {
        val activeScannerIndex = preferencesUtility().getActiveScanner()
        val radioButton = binding.changeScannerLayout.getChildAt(activeScannerIndex) as RadioButton
        radioButton.isChecked = true

        // Attached after the initial check, so restoring the selection does not re-save it; ids
        // other than these three are ignored.
        binding.changeScannerLayout.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.btn_primary -> {
                    preferencesUtility().saveSetScanner(0)
                }
                R.id.btn_secondary -> {
                    preferencesUtility().saveSetScanner(1)
                }
                R.id.btn_territory -> {
                    preferencesUtility().saveSetScanner(2)
                }
            }
        }
    }

    /**
     * The login-setting row passes its label as the "header_text" extra, with leading and trailing
     * characters up to the space code trimmed off. The user's name is shown only when userDetail()
     * returns non-null.
     */
    private fun setupUserHeader() {
        binding.loginSettingText.text = getString(R.string.lbl_login_setting)
        binding.loginSettingLayout.setOnClickListener {
            val intent = Intent(applicationContext, LoginSettingActivity::class.java)
            intent.putExtra("header_text", binding.loginSettingText.text.toString().trim { it <= ' ' })
            startActivity(intent)
        }

        if (userDetail() != null) {
            val fullName = "${userDetail()!!.firstName} ${userDetail()!!.lastName}"
            binding.loggedinUserText.text = fullName
        }
    }

    /**
     * apply() updates the in-memory values at once and writes them to disk in the background.
     */
    private fun saveBarcodeEnabled(enabled: Boolean, prefsObj: SharedPreferences) {
        val editor = prefsObj.edit()
        editor.putBoolean("barcode_enabled", enabled)
        editor.apply()
    }

    /**
     * Records the requested state first, then starts registration or unsubscription. The outcome
     * comes back through the registration and unRegistration callbacks, each of which re-syncs the
     * switch.
     */
    private fun applyNotificationSubscription(enabled: Boolean) {
        subscriptionHelper!!.updateNotificationSubscription(enabled)
        if (enabled) {
            subscriptionHelper!!.registerUser()
        } else {
            subscriptionHelper!!.unsubscribe()
        }
    }

    /**
     * If a listener is already attached and the value differs, setting isChecked also calls that
     * listener.
     */
    private fun refreshNotificationSwitch() {
        binding.toggleNotification.isChecked = subscriptionHelper!!.isSubscribedForNotification()
    }

    /**
     * btnBack is dereferenced with !!, so it must be non-null by the time this runs. All three
     * detail rows send their clicks to onClick.
     */
    private fun initializeControls() {
        btnBack!!.setBackgroundResource(R.drawable.close_icon_white)
        val profileLayout = findViewById<RelativeLayout>(R.id.profile_detail_layout)
        val cecLayout = findViewById<RelativeLayout>(R.id.cec_detail_layout)
        val addressLayout = findViewById<RelativeLayout>(R.id.address_detail_layout)
        profileLayout.setOnClickListener(this)
        cecLayout.setOnClickListener(this)
        addressLayout.setOnClickListener(this)
    }

    /**
     * A pending dialog takes priority: it is closed and the flag cleared without checking
     * isLogout. Otherwise, when isLogout is set, the user is logged out and the flag is cleared so
     * a later confirmation does not log out again.
     */
    override fun dialogYes() {
        if (this.dialogPending) {
            hideDialog()
            this.dialogPending = false
            return
        }
        if (isLogout) {
            logout()
            isLogout = false
        }
    }

    /**
     * With no network this only shows a toast. Otherwise it starts a settings refresh and shows an
     * "Updating..." dialog, which hideDialog in onSuccess or onError closes.
     */
    override fun formbayNotificationButtonPressed() {
        super.formbayNotificationButtonPressed()
        if (!isNetworkAvailable()) {
            showNoInternetToastMessage()
        } else {
            refreshAppSettings()
            dialogUtility().showFbDialog(this, "Updating...")
        }
    }

    /**
     * Goes to the forms list instead of simply leaving this screen.
     */
    override fun onBackPress() {
        startActivity(Intent(applicationContext, FormsListActivity::class.java))
    }

    /**
     * All three rows open UpdateAccountActivity with the same extras and differ only in the info
     * type: 4 for the address row, 0 for the profile row, 6 for the CEC row. The profile row also
     * calls getDetailsFromServer before launching.
     */
    override fun onClick(v: View) {
        var intent: Intent? = null
        when (v.id) {
            R.id.address_detail_layout -> {
                intent = Intent(this, UpdateAccountActivity::class.java)
                intent.putExtra("navigate_from_setting_activity", true)
                intent.putExtra("username", userName)
                intent.putExtra(AccountActivity.INFO_TYPE_EXTRA, 4)
            }
            R.id.profile_detail_layout -> {
                getDetailsFromServer()
                intent = Intent(this, UpdateAccountActivity::class.java)
                intent.putExtra("navigate_from_setting_activity", true)
                intent.putExtra("username", userName)
                intent.putExtra(AccountActivity.INFO_TYPE_EXTRA, 0)
            }
            R.id.cec_detail_layout -> {
                intent = Intent(this, UpdateAccountActivity::class.java)
                intent.putExtra("navigate_from_setting_activity", true)
                intent.putExtra("username", userName)
                intent.putExtra(AccountActivity.INFO_TYPE_EXTRA, 6)
            }
        }
        startActivity(intent)
    }

    /**
     * The order matters. userName is read before loadUserCursor and the PushNotificationManager
     * use it, and binding is set before any method touches it. The switches are also filled before
     * onResume attaches their listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.setting_activity_dev)
        setupTitleBarUI()
        getContentFromPrefs()
        getUserNameFromPreferences()
        loadUserCursor(userName)
        initializeControls()
        setupUserHeader()
        loadLeftDrawer()
        // The header uses the "value" extra when present, otherwise "Settings".
        val headerText = intent.getStringExtra("value")
        if (headerText != null) {
            setHeaderText(headerText)
        } else {
            setHeaderText("Settings")
        }
        hideRefreshButton()
        showNotificationButton()
        subscriptionHelper = PushNotificationManager(this, userName, formBayApplication)
        loadPreferenceSwitches()
        restoreScannerSelection()
    }

    /**
     * Closes the progress dialog whenever a request fails.
     */
    override fun onError(obj: Response<*>?, RequestCode: Long) {
        super.onError(obj, RequestCode)
        hideDialog()
    }

    override fun onResume() {
        super.onResume()
        // Attaches the listeners here, after onCreate has filled the switches.
        bindSwitchListeners()
    }

    override fun onSuccess(obj: Response<*>?, RequestCode: Long) {
        // Only request code 198 gets the dialog swap; every other code goes straight to the base
        // handler. super.onSuccess is called as soon as launch returns, so it may run before the
        // coroutine's block.
        if (RequestCode == 198L) {
            CoroutineScope(Dispatchers.Main).launch {
                hideDialog()
                dialogUtility().fbDialogAlert(
                    this@SettingActivity,
                    " Successfully Updated",
                    "Your app settings are now up to date.",
                    true,
                    "Dismiss"
                )
                if (this@SettingActivity.dialogPending) {
                }
            }
        }
        super.onSuccess(obj, RequestCode)
    }

    /**
     * Each registration callback re-syncs the switch with isSubscribedForNotification() before
     * showing its toast.
     */
    override fun registrationFailed() {
        refreshNotificationSwitch()
        Toast.makeText(this, "Server is down,system will retry automatically after some time", Toast.LENGTH_SHORT).show()
    }

    override fun registrationSuccess() {
        refreshNotificationSwitch()
        Toast.makeText(this, "Successfully subscribed for notification", Toast.LENGTH_SHORT).show()
    }

    override fun unRegistrationFailed() {
        refreshNotificationSwitch()
        Toast.makeText(this, "Server is down,system will retry automatically after some time", Toast.LENGTH_SHORT).show()
    }

    override fun unRegistrationSuccess() {
        refreshNotificationSwitch()
        Toast.makeText(this, "Successfully unsubscribed notifications", Toast.LENGTH_SHORT).show()
    }

    companion object PrefsHelper {
        /**
         * Every caller gets the same private "soundeffects" file, so reads in
         * loadPreferenceSwitches match the writes made by the listeners.
         */
        private fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("soundeffects", Context.MODE_PRIVATE)
        }

        private fun saveBarcodeLibrarySwitch(enabled: Boolean, prefsObj: SharedPreferences) {
            val editor = prefsObj.edit()
            editor.putBoolean("barcode_library_switch", enabled)
            editor.apply()
        }

        private fun savePhotoIntoGallery(enabled: Boolean, prefsObj: SharedPreferences) {
            val editor = prefsObj.edit()
            editor.putBoolean("save_photo_into_gallery", enabled)
            editor.apply()
        }

        private fun saveHideSerialValidateLabel(enabled: Boolean, prefsObj: SharedPreferences) {
            val editor = prefsObj.edit()
            editor.putBoolean("hide_serialvalidate_label", enabled)
            editor.apply()
        }

        private fun saveSoundEffects(enabled: Boolean, prefsObj: SharedPreferences) {
            val editor = prefsObj.edit()
            editor.putBoolean("s_enabled", enabled)
            editor.apply()
        }

        @JvmStatic
        fun updateCameraPref(enabled: Boolean, pref: SharedPreferences) {
            val editor = pref.edit()
            editor.putBoolean("cam_resolution", enabled)
            editor.apply()
        }

        @JvmStatic
        fun updateDocPref(enabled: Boolean, pref: SharedPreferences) {
            val editor = pref.edit()
            editor.putBoolean("doc_enabled", enabled)
            editor.apply()
        }

        @JvmStatic
        fun updateTapToCapture(enabled: Boolean, pref: SharedPreferences) {
            val editor = pref.edit()
            editor.putBoolean("cam_tap_touch", enabled)
            editor.apply()
        }
    }
}
