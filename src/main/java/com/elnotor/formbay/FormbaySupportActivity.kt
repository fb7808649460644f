/*
 * Shows a support screen that reports device readiness (GPS, network, camera permission,
 * background data restriction, storage, OS and app version) and lets the user call or email
 * support. onCreate inflates the layout, then setupViews takes a first reading; onResume rechecks
 * camera permission and background restriction; the location listener and the connection callbacks
 * update the same rows as the state changes. Each row's outcome is stored in private flags and
 * status strings. logContactSupport sends the flags to the API and emailUs copies the status
 * strings into the email body. The app update result arrives through getAppDetailInfo after
 * checkForAppUpdate.
 */
package com.elnotor.formbay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.FormBayApi
import app.databinding.PropertyDetailBinding as FormbaySupportActivityBinding
import app.photo.DeviceInfo
import app.photo.OsInfo
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.elnotor.formbay.utilties.AnimationPlayer
import com.elnotor.formbay.utilties.InAppUpdateUtils
import com.elnotor.formbay.utilties.TextStyler
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

open class FormbaySupportActivity : BaseAuthentication(), View.OnClickListener, InAppUpdateUtils.AppUpdateListner {
    /**
     * Set in onResume from the camera permission check and sent by logContactSupport.
     */
    private var cameraEnabled: Boolean = false
    private lateinit var binding: FormbaySupportActivityBinding
    private var locationEnabled: Boolean = false
    /**
     * Created in onCreate before setupViews runs, because checkLocationProvider passes it to the
     * location manager with a non-null assertion.
     */
    private var locationListener: LocationProviderListener? = null
    private var online: Boolean = false
    private var backgroundRestricted: Boolean = false
    private var navigatedFromHelp: Boolean = false
    /**
     * The status strings here and below are only read by emailUs to fill the device info block of
     * the email.
     */
    private var locationServiceStatus: String? = null
    private var internetStatus: String? = null
    private var appVersion: String? = null
    /**
     * Registered on every onResume and unregistered in onDestroy.
     */
    private val restrictReceiver = BackgroundRestrictReceiver()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.formbay_support_activity) as FormbaySupportActivityBinding
        // Must come before initializeControl, which reaches checkLocationProvider and dereferences
        // this listener.
        locationListener = LocationProviderListener()
        helpDeskAlertRequest()
        // Read before the header is chosen, since navigatedFromHelp decides between the Help and
        // Support titles.
        readNavigationExtra()
        setupTitleBarUI()
        hideRefreshAndNotification()
        initializeControl()
        getSupportEmailFromPrefs()
        if (navigatedFromHelp) {
            setHeaderText("Help")
        } else {
            setHeaderText("Support")
        }
        // The contact views are shown only once a support number is present.
        if (supportPhoneNumber != null) {
            showFormbayContactViews()
        }
        checkForAppUpdate()
    }

    private fun setupViews() {
        // Assigned before the OS name is read below and before emailUs reads the OS version.
        deviceInfo = OsInfo()
        binding.callBtn.setOnClickListener(this)
        binding.emailBtn.setOnClickListener(this)
        binding.updateAppBtn.setOnClickListener(this)
        binding.enableMobileDataBtn.setOnClickListener(this)
        binding.enableLocationServiceBtn.setOnClickListener(this)
        binding.updateAppBackBtn.setOnClickListener(this)
        binding.onlineStatusBtn.setOnClickListener(this)
        binding.cameraStatusBtn.setOnClickListener(this)
        binding.headerView!!.backButton.setOnClickListener { finish() }
        val string = resources.getString(R.string.app_version)
        // Stored so emailUs can put the version in the email; the on-screen label uses the
        // version-with-build string instead.
        setAppVersion(string)
        binding.appVersion.text = String.format(" Formbay Solar \nVersion %s",
                *arrayOf(resources.getString(R.string.app_version_with_build_number)))
        // Green path: GPS is on, so the row is hidden and the button shows the active label and is
        // disabled. Red path: the row stays visible with an enabled button that opens location
        // settings.
        if (checkLocationProvider()) {
            binding.locationServiceLayout.visibility = View.GONE
            binding.enableLocationServiceBtn.text = getString(R.string.lbl_active)
            formBayApplication.fontHelper.applyFont(binding.enableLocationServiceBtn, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.NORMAL, TextStyler.ColorType.SUPPORT_ACTIVE_BTN_COLOR)
            binding.enableLocationServiceBtn.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
            binding.enableLocationServiceBtn.isEnabled = false
            setLocationServiceStatus(getString(R.string.lbl_enabled))
            locationEnabled = true
            binding.locationLayoutSpliter.visibility = View.GONE
        } else {
            binding.locationServiceLayout.visibility = View.VISIBLE
            binding.enableLocationServiceBtn.text = getString(R.string.lbl_enable)
            binding.enableLocationServiceBtn.isEnabled = true
            formBayApplication.fontHelper.applyFont(binding.enableLocationServiceBtn, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.NORMAL, TextStyler.ColorType.WHITE)
            binding.enableLocationServiceBtn.setBackgroundResource(R.drawable.ripple_btn_red_support_btn)
            setLocationServiceStatus(getString(R.string.lbl_disabled))
            locationEnabled = false
            binding.locationLayoutSpliter.visibility = View.VISIBLE
        }
        binding.deviceName.text = DeviceInfo.getDeviceName()
        binding.deviceModelText.text = Build.MODEL
        binding.currentOsText.text = deviceInfo?.osName()
        binding.deviceStorageText.text = getStorageAvailability()
        // In the offline branch the internet status is set twice, and the stored value ends as the
        // offline label. The online branch leaves the button untouched; onConnectionFound later
        // switches it to active.
        if (isNetworkAvailable()) {
            setInternetStatus(getString(R.string.lbl_enabled))
            online = true
        } else {
            setInternetStatus(getString(R.string.lbl_disabled))
            online = false
            binding.onlineStatusBtn.text = getString(R.string.lbl_enable)
            binding.onlineStatusLayout.visibility = View.VISIBLE
            binding.onlineStatusBtn.setBackgroundResource(R.drawable.ripple_btn_red_support_btn)
            binding.onlineStatusBtn.isEnabled = true
            setInternetStatus(getString(R.string.lbl_offline))
            online = false
            binding.onlineStatusSpliter.visibility = View.VISIBLE
        }
        // Placeholder text that getAppDetailInfo replaces once the update check answers with a
        // positive version code.
        binding.upcomingVersion.text = getString(R.string.lbl_checking_update)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration done in refreshBackgroundRestrictUi; the GPS updates requested
        // by checkLocationProvider are removed next.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.restrictReceiver)
        inAppUpdateUtils.unregisterListener()
        locationListener?.let { (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
    }

    // Reflects the system's background data restriction state on the support screen.
    private fun refreshBackgroundRestrictUi() {
        val systemService = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Runs on every resume, so the same receiver instance is registered again each time.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(restrictReceiver, IntentFilter("android.net.conn.RESTRICT_BACKGROUND_CHANGED"))
        // Shown by default, so any status other than the two handled below leaves the row visible
        // and the button as it was.
        binding.backgroundAppUpdateLayout.visibility = View.VISIBLE
        when (systemService.getRestrictBackgroundStatus()) {
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> {
                binding.updateAppBackBtn.text = getString(R.string.lbl_active)
                binding.backgroundAppUpdateLayout.visibility = View.GONE
                binding.updateAppBackBtn.setTextColor(ContextCompat.getColor(this, R.color.support_active_btn_color))
                binding.updateAppBackBtn.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                binding.updateAppBackBtn.isEnabled = false
                // This flag is sent as-is by logContactSupport, so the mapping from status to
                // value matters to the API call.
                backgroundRestricted = true
                binding.updateAppLayoutSpliter.visibility = View.VISIBLE
            }
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> {
                binding.updateAppBackBtn.text = getString(R.string.lbl_enable)
                binding.backgroundAppUpdateLayout.visibility = View.VISIBLE
                binding.updateAppBackBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
                binding.updateAppBackBtn.setBackgroundResource(R.drawable.ripple_btn_red_support_btn)
                binding.updateAppBackBtn.isEnabled = true
                backgroundRestricted = false
                binding.updateAppLayoutSpliter.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Its receive callback has no body, so registering it changes nothing on screen; refreshes
     * happen only in onResume.
     */
    private class BackgroundRestrictReceiver : BroadcastReceiver() {
        public override fun onReceive(context: Context, intent: Intent) {
        }
    }

    /**
     * Returns whether the GPS provider is on. When it is off and location permission is granted,
     * it subscribes to GPS updates at 1000 ms and 1 m. The listener's provider callbacks then flip
     * the row once the user enables GPS in settings.
     */
    private fun checkLocationProvider(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isGpsEnabled) {
            if (permissionUtility().checkLocationPermission(this)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1.0f, locationListener!!)
            }
        }
        return isGpsEnabled
    }

    /**
     * Inner class so it can reach the activity's binding and status fields. Only the provider
     * enable and disable callbacks do work.
     */
    private inner class LocationProviderListener : LocationListener {
        override fun onLocationChanged(location: Location) {
        }

        /**
         * Mirrors the disabled branch of setupViews but sets the text colour directly instead of
         * going through the font helper.
         */
        override fun onProviderDisabled(provider: String) {
            binding.locationServiceLayout.visibility = View.VISIBLE
            binding.enableLocationServiceBtn.text = getString(R.string.lbl_enable)
            binding.enableLocationServiceBtn.setTextColor(ContextCompat.getColor(this@FormbaySupportActivity, R.color.white))
            binding.enableLocationServiceBtn.setBackgroundResource(R.drawable.ripple_btn_red_support_btn)
            binding.enableLocationServiceBtn.isEnabled = true
            setLocationServiceStatus(getString(R.string.lbl_disabled))
            locationEnabled = false
            binding.locationLayoutSpliter.visibility = View.VISIBLE
        }

        /**
         * Mirrors the enabled branch of setupViews: the row is hidden, the button is disabled with
         * the active label, and the status string becomes the enabled label.
         */
        override fun onProviderEnabled(provider: String) {
            binding.locationServiceLayout.visibility = View.GONE
            binding.enableLocationServiceBtn.text = getString(R.string.lbl_active)
            binding.enableLocationServiceBtn.setTextColor(ContextCompat.getColor(this@FormbaySupportActivity, R.color.support_active_btn_color))
            binding.enableLocationServiceBtn.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
            binding.enableLocationServiceBtn.isEnabled = false
            setLocationServiceStatus(getString(R.string.lbl_enabled))
            locationEnabled = true
            binding.locationLayoutSpliter.visibility = View.GONE
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }
    }

    /**
     * Sends a snapshot of the current flags at the moment of the click, so values reflect the most
     * recent resume or callback.
     */
    private fun logContactSupport() {
        FormBayApi.getInstance().ContactFormbaySupport(this, 108, supportPhoneNumber, supportEmail,
                locationEnabled, cameraEnabled, online, navigatedFromHelp, backgroundRestricted)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume because the user may return from system settings opened by the
        // buttons below.
        refreshBackgroundRestrictUi()
        // The camera row is recomputed here rather than in setupViews, so returning from the
        // permission settings screen updates it.
        if (permissionUtility().checkCameraPermission(this)) {
            binding.cameraStatusBtn.text = getString(R.string.lbl_active)
            binding.cameraStatusLayout.visibility = View.GONE
            binding.cameraStatusBtn.setTextColor(ContextCompat.getColor(this, R.color.support_active_btn_color))
            binding.cameraStatusBtn.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
            binding.cameraStatusBtn.isEnabled = false
            cameraEnabled = true
            binding.onlineCameraSpliter.visibility = View.GONE
        } else {
            binding.cameraStatusBtn.text = getString(R.string.lbl_enable)
            binding.cameraStatusBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.cameraStatusBtn.setBackgroundResource(R.drawable.ripple_btn_red_support_btn)
            binding.cameraStatusBtn.isEnabled = true
            cameraEnabled = false
            binding.cameraStatusLayout.visibility = View.VISIBLE
            binding.onlineCameraSpliter.visibility = View.VISIBLE
        }
        // Runs after the UI refresh on each resume.
        installAppUpdateIfAvailable()
    }

    private fun readNavigationExtra() {
        // Defaults to false when the extra is absent, which selects the Support title.
        navigatedFromHelp = intent.getBooleanExtra("is_navigate_from_help", false)
    }

    private fun setAppVersion(appVersion: String?) {
        this.appVersion = appVersion
    }

    private fun setLocationServiceStatus(locationServiceStatus: String?) {
        this.locationServiceStatus = locationServiceStatus
    }

    private fun setInternetStatus(internetStatus: String?) {
        this.internetStatus = internetStatus
    }

    // Free external storage as a human-readable size, e.g. "12.3 GB".
    private fun getStorageAvailability(): String {
        // Space counted is what is available to the app on external storage: block size times
        // available blocks.
        val statFs = StatFs(Environment.getExternalStorageDirectory().getPath())
        val availableBlocks = statFs.blockSizeLong * statFs.availableBlocksLong
        // A zero or negative size returns "0" with no unit, which also keeps log10 away from zero.
        if (availableBlocks <= 0) {
            return "0"
        }
        val strArr = arrayOf("B", "kB", "MB", "GB", "TB")
        val size = availableBlocks.toDouble()
        // Picks the unit index as floor(log base 1024 of the size). For example, 5,368,709,120
        // bytes gives about 3.2, so index 3, and the result is 5,368,709,120 / 1024^3 = 5,
        // formatted as "5 GB".
        val digitGroups = (log10(size) / log10(1024.0)).toInt()
        // The pattern keeps at most one decimal and groups thousands, so 1536 bytes shows as "1.5
        // kB".
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + strArr[digitGroups]
    }

    private fun initializeControl() {
        setupViews()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. Nothing happens when no number is stored.
     */
    internal fun callUs() {
        if (supportPhoneNumber != null) {
            startActivity(Intent("android.intent.action.DIAL", Uri.fromParts("tel", supportPhoneNumber, null as String?)))
        }
    }

    internal fun emailUs() {
        // Refreshed from preferences on each call so the username line reflects the stored value.
        userNamePref = preferencesUtility().userNameFromPreferences
        val line: String = resources.getString(R.string.doted_line)
        val verticalSpace: String = resources.getString(R.string.single_line_space)
        val breakSpace: String = resources.getString(R.string.double_line_space)
        val contactDetail = StringBuilder()
        // userDetail() is called for each field. Null fields reach StringBuilder.append as null
        // and appear as the text "null" in the email.
        contactDetail.append("Name: ").append(userDetail()?.firstName).append(" ").append(userDetail()?.lastName).append("\nMobile: ").append(userDetail()?.mobile).append("\nUsername: ").append(userNamePref).append("\n").append(accreditationBody()).append(": ").append(userDetail()?.iCode).append("\n")
        val contactDeviceDetail = StringBuilder()
        // Uses the status strings captured by setupViews, the location callbacks and the
        // connection callbacks, so the email reflects the last observed state rather than a fresh
        // check.
        contactDeviceDetail.append("App version : ").append(appVersion).append(" (").append(resources.getString(R.string.build_number)).append(")").append("\nLocation service : ").append(locationServiceStatus).append("\nInternet status : ").append(internetStatus).append("\nDevice Name : ").append(DeviceInfo.getDeviceName()).append("\nDevice Model : ").append(Build.MODEL).append("\nStorage availability : ").append(getStorageAvailability()).append("\nOS version : ").append(deviceInfo?.osVersion())
        val sb = StringBuilder()
        sb.append("Can you please help me with the following....").append(breakSpace).append(userName).append(breakSpace).append(line).append(breakSpace).append("Below information is to assist formbay in supporting as efficiently as possible.").append(breakSpace).append("Logged in as:").append(verticalSpace).append(line).append(verticalSpace).append(contactDetail).append(breakSpace).append("Device info").append(verticalSpace).append(line).append(verticalSpace).append(contactDeviceDetail).append(breakSpace).append("Sent from my ").append(DeviceInfo.getDeviceName())
        // SENDTO with a bare mailto URI limits the chooser to email apps; the recipient goes in
        // the EMAIL extra as an array.
        val value = Intent("android.intent.action.SENDTO", Uri.parse("mailto:"))
        val arrayOfNulls = arrayOfNulls<String>(1)
        // Non-null assertion: emailUs throws if no support email was loaded from preferences.
        arrayOfNulls[0] = supportEmail!!
        value.putExtra("android.intent.extra.EMAIL", arrayOfNulls)
        value.putExtra("android.intent.extra.SUBJECT", "Formbay App Device status")
        value.putExtra("android.intent.extra.TEXT", sb.toString())
        startActivity(Intent.createChooser(value, "Send email..."))
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Call and email both log the contact attempt before launching the intent, then play a
            // short blink on the pressed button.
            R.id.call_btn -> {
                logContactSupport()
                callUs()
                formBayApplication.animationHelper.Apply_Animation(binding.callBtn, AnimationPlayer.AnimationType.BLINKFAST)
            }
            R.id.camera_status_btn -> showAppPermissionSettingScreen()
            R.id.email_btn -> {
                logContactSupport()
                emailUs()
                formBayApplication.animationHelper.Apply_Animation(binding.emailBtn, AnimationPlayer.AnimationType.BLINKFAST)
            }
            R.id.enable_location_service_btn -> openLocationSetting()
            // Opens the general settings screen with request code 0.
            R.id.online_status_btn -> startActivityForResult(Intent("android.settings.SETTINGS"), 0)
            R.id.update_app_back_btn -> openBackgroundRefreshSetting()
            // Opens the store page through the market scheme, which needs an app that handles it
            // installed.
            R.id.update_app_btn -> startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.elnotor.formbay")))
        }
    }

    /**
     * Reverse of onConnectionLost: the row is hidden, the button becomes an inactive active label,
     * and the stored status becomes the online label. The help desk alert is requested again now
     * that the network is back.
     */
    public override fun onConnectionFound() {
        super.onConnectionFound()
        binding.onlineStatusBtn.text = getString(R.string.lbl_active)
        binding.onlineStatusLayout.visibility = View.GONE
        binding.onlineStatusBtn.setTextColor(ContextCompat.getColor(this, R.color.support_active_btn_color))
        binding.onlineStatusBtn.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
        binding.onlineStatusBtn.isEnabled = false
        setInternetStatus(getString(R.string.lbl_online))
        online = true
        binding.onlineStatusSpliter.visibility = View.GONE
        helpDeskAlertRequest()
    }

    /**
     * Shows the online row with an enabled red button and records the offline label for the email.
     */
    public override fun onConnectionLost() {
        super.onConnectionLost()
        binding.onlineStatusBtn.text = getString(R.string.lbl_enable)
        binding.onlineStatusLayout.visibility = View.VISIBLE
        binding.onlineStatusBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.onlineStatusBtn.setBackgroundResource(R.drawable.ripple_btn_red_support_btn)
        binding.onlineStatusBtn.isEnabled = true
        setInternetStatus(getString(R.string.lbl_offline))
        online = false
        binding.onlineStatusSpliter.visibility = View.VISIBLE
    }

    /**
     * Callback from the update utility. It compares the store's available version code with the
     * installed one.
     */
    override fun getAppDetailInfo(appUpdateInfo: AppUpdateInfo) {
        val availableVersionCode = appUpdateInfo.availableVersionCode()
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionCode = packageInfo.versionCode
        // A version code of zero or less leaves the checking placeholder in place. Otherwise, for
        // example, an available code of 42 against an installed 40 shows the new version label,
        // while an available 40 against 40 shows up to date.
        if (availableVersionCode > 0) {
            if (availableVersionCode > versionCode) {
                binding.upcomingVersion.text = resources.getString(R.string.lbl_new_version)
            } else {
                binding.upcomingVersion.text = getString(R.string.lbl_app_upto_date)
            }
        }
    }
}
