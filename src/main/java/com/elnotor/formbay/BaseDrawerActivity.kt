/*
 * Base activity on top of BaseListActivity that shares one writable form database with its
 * subclasses, builds the left navigation drawer, and reacts to server results. onCreate opens the
 * database only when none is open and onDestroy closes it and sets it to null. A local broadcast
 * receiver is registered in onResume and removed in onPause, so pushes reach only the screen in
 * front. Requests to FormBayApi carry a numeric context code that comes back in onSuccess and
 * onError, which branch on it. Alerts set a flag such as isCECAlert or isUnauthorizedAccess before
 * they show; dialogYes reads that flag to choose its action and must do so before resetFlags
 * clears it.
 */
package com.elnotor.formbay

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ErrorAlertParser
import app.database.FormDatabase
import app.photo.DateFormats
import app.photo.DeviceInfo
import app.photo.DrawerMenu
import app.photo.KeystoreCipher
import app.photo.OsInfo
import app.photo.TechnicianRules
import api.FormBayApi
import com.formbay.materialdesign.SnackBar
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnotor.formbay.installerKyc.InstallerProofActivity
import com.elnotor.formbay.models.LocalDataStoreFactory
import com.elnotor.formbay.models.SubDocumentType
import com.elnotor.formbay.models.UserDetail
import com.elnotor.formbay.models.UserModel
import com.elnotor.formbay.utilties.InAppUpdateUtils
import com.elnotor.formbay.widgets.MyDrawerLayout
import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.Response

/**
 * Subclasses override the open hooks (permission changes, delete clicks, userDetail) and call the
 * protected helpers; most of this class's own behaviour depends on the inherited dBAdapter,
 * loggedinUser and dialogUtility.
 */
abstract class BaseDrawerActivity : BaseListActivity() {
    private lateinit var spvDeclarationLayout: RelativeLayout
    private lateinit var lblSpvDeclaration: TextView
    @JvmField
    var dBAdapterWriteOnly: FormDatabase? = null
    lateinit var txtInstallerExpireDate: TextView
    lateinit var leftDrawer: Button
    lateinit var leftDrawer1: Button
    lateinit var leftDrawerLayout: RelativeLayout
    lateinit var leftDrawerLayout1: RelativeLayout
    lateinit var noNotificationListText: TextView
    @JvmField
    var drawerCursor: Cursor? = null
    private var settingRadioButton: RadioButton? = null
    private var formRadioButton: RadioButton? = null
    private var createFormRadioButton: RadioButton? = null
    /**
     * Compared with "pv" ignoring case in showSpvDeclaration; a null value fails that comparison,
     * so no declaration link is shown.
     */
    @JvmField
    var fType: String? = null
    var company: String? = null
    /**
     * Set to true when a camera or location permission is denied and the settings alert is shown.
     */
    var shouldOpenAppSetting = false
    /**
     * Set by a 401 response in onError and read by dialogYes, which then refreshes the forms and
     * opens the forms list; resetFlags clears it.
     */
    var isUnauthorizedAccess: Boolean = false
    private var forceRequestNotificationRequestId: Long = 0
    var deviceInfo: OsInfo? = null
    private var bottomdialog: BottomSheetDialog? = null
    private var cancelBtn: Button? = null
    /**
     * Raised by notifyUser after it shows the job alert.
     */
    var isGeneralAlert = false
    /**
     * True while an accreditation expiry alert is on screen; dialogYes and emailToFormbaySupport
     * both read it, so it must stay set until the user answers.
     */
    private var isCECAlert: Boolean = false
    /**
     * Loaded from preferences by loadExpiryAlertPreferences; the 15 to 30 day alert appears only
     * while this is false, and likewise the next field gates the 1 to 14 day alert.
     */
    private var shouldShow30DaysAlert: Boolean = false
    private var shouldShow15DaysAlert: Boolean = false
    /**
     * When true, restrictedToCapture shows the status alert and reports true to its caller.
     */
    var shouldRestrictedToCaptured = false
    var isOrerAlert = false
    /**
     * Set once the declaration page has finished loading and never set back to false, so later
     * openings skip the progress panel.
     */
    var isWebviewLoaded = false
    private var spvDialog: Dialog? = null
    @JvmField
    var isDesignerOnly = false
    val iconColorDisabled = "#8c8c8c"
    @JvmField
    var txtformtypeFormid: TextView? = null
    @JvmField
    var txtAgentName: TextView? = null
    lateinit var cursor: Cursor
    @JvmField
    var mainListAdapter: SimpleCursorAdapter? = null
    lateinit var mDrawerLayout: MyDrawerLayout
    private lateinit var mDrawerList: ListView
    private lateinit var localDataStoreFactory: LocalDataStoreFactory
    var isLogout = false
    protected var isveecs = false
    @JvmField
    var supportPhoneNumber: String? = null
    @JvmField
    var supportEmail: String? = null
    @JvmField
    var signatureAssociatedPhotoIdForCCPRequired: Int = 0
    @JvmField
    var signatureServerIdForCCPRequired: Int = 0
    /**
     * Created with this activity at construction; checkForAppUpdate replaces it with a new
     * instance before each check.
     */
    var inAppUpdateUtils = InAppUpdateUtils(this)

    companion object {
        // Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000; checkAccreditationExpiry
        // divides a millisecond difference by it to get whole days.
        const val DAY_HOURS = 24 * 60 * 60 * 1000
        // Readable from anywhere but assignable only inside this class.
        var selfieArray = arrayOf(141, 142, 143)
            private set
        // Action name for the local broadcast that newDataReceiver listens for.
        const val NEW_DATA_NOTIFICATION = "newdata_notification"
    }

    /**
     * Sets the volume keys to the music stream, opens the database only when none is open yet,
     * then relaxes the thread policy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        volumeControlStream = AudioManager.STREAM_MUSIC
        localDataStoreFactory = LocalDataStoreFactory.getInstance()
        // The null check keeps an already opened adapter; onDestroy sets it back to null so the
        // next creation opens a fresh one.
        if (dBAdapter == null) {
            dBAdapter = FormDatabase(this)
            dBAdapter!!.open(true)
        }

        applyStrictPolicy()

    }

    /** A push (PushNotificationReceiver) has the screen in front fetch the new notifications; 203 reloads the drawer's count. */
    private val newDataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = FormBayApi.getInstance().fetchNotifications(this@BaseDrawerActivity, 203L, 0L)
    }

    /**
     * Registered here and removed in onPause, so pushes trigger a notification fetch only while
     * this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(newDataReceiver, IntentFilter(NEW_DATA_NOTIFICATION))
    }

    /**
     * Unregisters before calling super so no broadcast reaches the receiver while the activity is
     * pausing.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newDataReceiver)
        super.onPause()
    }

    /**
     * Dismissing the declaration dialog before the window goes away stops it from outliving the
     * activity; the database is closed and cleared for the same reason.
     */
    override fun onDestroy() {
        spvDialog?.dismiss()
        spvDialog = null
        dBAdapter?.close()
        dBAdapter = null
        super.onDestroy()
    }

    /**
     * When connectivity returns, the skip-profile-verification request is sent again.
     */
    override fun onConnectionFound() {
        super.onConnectionFound()
        skipProfileVerification()
    }

    /**
     * For request code 17362, only results other than RESULT_OK and RESULT_CANCELED start a new
     * update check; an accepted or cancelled update does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 17362) {
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode != Activity.RESULT_CANCELED) {
                    inAppUpdateUtils.checkUpdateAvailable()
                }
            }
        }
    }

    /**
     * Builds a new update helper on each call, so state left in the previous one is dropped before
     * the check starts.
     */
    protected fun checkForAppUpdate() {
        inAppUpdateUtils = InAppUpdateUtils(this)
        inAppUpdateUtils.initAppUpdaterAndCheckForUpdate()
    }


    /**
     * Any exception from the install step is swallowed, so a caller cannot tell whether an install
     * began.
     */
    protected fun installAppUpdateIfAvailable() {
        try {
            inAppUpdateUtils.ifUpdateDownloadedThenInstall()
        } catch (e: Exception) {
        }

    }


    /**
     * Installs a thread policy that permits every operation, so StrictMode reports nothing for the
     * calling thread from then on.
     */
    protected fun applyStrictPolicy() {
        val builder = StrictMode.ThreadPolicy.Builder()
        val policy = builder.permitAll().build()
        StrictMode.setThreadPolicy(policy)
    }

    /**
     * Sends nothing when offline; onConnectionFound calls this again once a connection is found.
     */
    protected fun skipProfileVerification() {
        if (isNetworkAvailable) {
            FormBayApi.getInstance().skipProfileVerification(this, 202L)
        }
    }

    /**
     * Callers use a true return to stop the action that was requested; the status alert has
     * already been shown by then.
     */
    protected fun restrictedToCapture(): Boolean {
        if (shouldRestrictedToCaptured) {
            orerStatusAlert()
            return true
        }
        return false
    }

    /**
     * Shows the declaration link only when online, on a data pack job, and when fType is "pv";
     * otherwise the layout is left as it is. Each call dismisses the previous dialog and builds a
     * new one with a new WebView.
     */
    private fun showSpvDeclaration(view: View?) {
        if (!isNetworkAvailable) {
            return
        }
        if (isDataPackJob() && fType.equals("pv", ignoreCase = true)) {
            // A passed view is searched for the link views; with null, the activity's own layout
            // is searched instead.
            if (view != null) {
                spvDeclarationLayout =
                    view.findViewById(R.id.spv_declaration_link_layout)
                lblSpvDeclaration =
                    view.findViewById(R.id.lbl_spv_declaration_link)
            } else {
                spvDeclarationLayout =
                    findViewById(R.id.spv_declaration_link_layout)
                lblSpvDeclaration =
                    findViewById(R.id.lbl_spv_declaration_link)
            }
            spvDeclarationLayout.visibility = View.VISIBLE
            // The dialog is hidden on close, not dismissed, so the WebView keeps its loaded page
            // between openings. isWebviewLoaded then stops the progress panel from showing again.
            spvDialog?.dismiss()
            val dialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
            spvDialog = dialog
            dialog.setContentView(R.layout.spv_declaration_dialog)
            val close_button =
                dialog.findViewById<RelativeLayout>(R.id.back_button_clicked_area)
            val close_button_normal = dialog.findViewById<LinearLayout>(R.id.progress_dialog)
            close_button_normal.visibility = View.GONE
            val btnExit = dialog.findViewById<Button>(R.id.back_normal)
            val webView = dialog.findViewById<WebView>(R.id.Acknowledgement_webview)
            webView.settings.builtInZoomControls = true
            // The close area also hides the progress panel and removes the full-screen flags, so
            // the next showing starts from a clean state.
            close_button.setOnClickListener {
                dialog.hide()
                close_button_normal.visibility = View.GONE
                setFullScreenFlags(dialog, false)
            }
            btnExit.setOnClickListener {
                dialog.hide()
                setFullScreenFlags(dialog, false)
            }
            // Tapping the link is the only path that shows the dialog; building it here does not
            // display it.
            spvDeclarationLayout.setOnClickListener { showSpvDialog(close_button_normal, dialog) }
            webView.loadUrl("https://docs.example/common/SPV_declaration")
            // onPageFinished hides the progress panel and sets isWebviewLoaded, which
            // showSpvDialog checks before showing the panel again.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    isWebviewLoaded = true
                    close_button_normal.visibility = View.GONE
                }
            }
            // Returns true for every key, so all keys are consumed by the dialog and only Back
            // does something, which is to hide it.
            dialog.setOnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent? ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.hide()
                    setFullScreenFlags(dialog, false)
                }
                true
            }
            // Assigning the flags field replaces every window flag with FLAG_DIM_BEHIND alone;
            // with dimAmount 0.7 the activity behind shows at 30 percent brightness.
            val wmlp = if (dialog.window != null) dialog.window?.attributes else null
            if (wmlp != null) wmlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            if (wmlp != null) wmlp.dimAmount = 0.7f
            if (dialog.window != null) dialog.window?.attributes = wmlp
        }
    }

    /**
     * The progress panel appears only until some page has finished loading once; full-screen flags
     * are applied before show so the dialog opens immersive.
     */
    private fun showSpvDialog(close_button_normal: LinearLayout, dialog: Dialog) {
        if (!isWebviewLoaded) {
            close_button_normal.visibility = View.VISIBLE
        }
        setFullScreenFlags(dialog, true)
        dialog.show()
    }

    /**
     * Mode 0 is MODE_PRIVATE; missing keys read as false, so both alerts are allowed until
     * something stores true.
     */
    private fun loadExpiryAlertPreferences() {
        val sharedPreferences = getSharedPreferences("preference_toshow_installer_expire_alert", 0)
        shouldShow30DaysAlert =
            sharedPreferences.getBoolean("should_show_30_alert", false)
        shouldShow15DaysAlert =
            sharedPreferences.getBoolean("should_show_15_alert", false)
    }

    /**
     * Current time in the app's date-time format; logout passes it to the login screen.
     */
    private val currentDateTime: String
        private get() {
            val calendar = Calendar.getInstance()
            val df = DateFormats.GetDateTimeFormat()
            return df.format(calendar.time)
        }

    /**
     * Falls back to an empty string when there is no user detail or no email, so callers get null
     * only if the email getter itself returns null.
     */
    private val userEmail: String?
        get() {
            val userDetail = formbayApplication.userDetail
            return if (userDetail?.email != null) userDetail.email else ""
        }
    /**
     * Empty string when the user detail or its code is missing; the next property follows the same
     * rule for the mobile number.
     */
    val installerCode: String
        get() {
            val userDetail = formbayApplication.userDetail
            return if (userDetail?.iCode != null) userDetail.iCode!! else ""
        }

    val installerPhone: String
        get() {
            val userDetail = formbayApplication.userDetail
            return if (userDetail?.mobile != null) userDetail.mobile!! else ""
        }

    /**
     * The !! makes a null device name throw NullPointerException.
     */
    val deviceName: String
        get() {
            val manufac_name = DeviceInfo.getDeviceName()
            return manufac_name!!
        }

    /**
     * Prefers the remote photo URL over the local path and returns null when neither is set or no
     * database is open. A missing user detail makes the !! throw, which the catch turns into a
     * null result.
     */
    val profilePhoto: String?
        get() {
            var photoURL: String? = null
            try {
                if (dBAdapter != null) {
                    val userDetail = formbayApplication.userDetail!!
                    if (userDetail.profilePhotoUrl != null) {
                        photoURL = userDetail.profilePhotoUrl
                    } else if (userDetail.profilePhotoPath != null) {
                        photoURL = userDetail.profilePhotoPath
                    }
                }
            } catch (ignored: Exception) {

            }
            return photoURL
        }

    /**
     * Only extra-large screens are changed: the drawer list gets half the screen width, so a 1600
     * pixel wide display gives an 800 pixel drawer. Other sizes keep the width from the layout.
     */
    private fun adjustDrawerWidth() {
        val xlarge = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE
        if (xlarge) {
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            val params = mDrawerList.layoutParams as DrawerLayout.LayoutParams
            params.width = width / 2
            mDrawerList.layoutParams = params
        }
    }

    /**
     * loadLeftDrawer uses this to decide whether the first drawer entry stays, and DrawerAdapter
     * uses it to mark item type 0 with the error icon.
     */
    fun isIdentityVerificationRequired(): Boolean {
        return BaseAuthentication.isIdentityVerificationRequired(formbayApplication.userDetail)
    }

    // Immersive full screen while the dialog is shown; the same flag value is cleared on close
    private fun setFullScreenFlags(dialog: Dialog, enable:Boolean) {
        try {
            val flagsEnabled = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            if (enable) {
                val decorView: View? = dialog.window?.decorView
                decorView?.systemUiVisibility = flagsEnabled
            } else {
                dialog.window?.decorView?.let { it.systemUiVisibility = it.systemUiVisibility and flagsEnabled.inv() }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Turns the gap to the accreditation expiry into whole days and shows at most one alert per
     * run. Integer division truncates, so 20.9 days remaining counts as 20. Days in 15..30 show
     * the first alert unless its stored flag is set, and days in 1..14 show the second unless that
     * flag is set. Zero, negative or over 30 days reset both display statuses. When the days fall
     * in 15..30 but the first flag is already set, the first test fails and control also reaches
     * that final reset.
     */
    private fun checkAccreditationExpiry() {
        loadExpiryAlertPreferences()
        try {
            val dateFormat = DateFormats.GetSimpleDateFormat()
            val cDate = Calendar.getInstance().time
            // A null expiry date skips the check entirely; only ParseException is caught, so a
            // missing user detail still throws.
            if (userDetail()!!.getexpiryDate() != null) {
                val expDate = dateFormat.parse(userDetail()!!.getexpiryDate())!!
                val diff = expDate.time - cDate.time
                val daysDiff = (diff / DAY_HOURS).toInt()
                if (daysDiff in 15..30 && !shouldShow30DaysAlert) {
                    dialogUtility().fbDialogAlert(
                        this,
                        "  " + accreditationBody() + " Alert !",
                        "Your " + accreditationBody() + " acc. expiring " + daysDiff + " days, Please contact support"
                    )
                    preferencesUtility().setCECAlertDisplayStatus(true, false)
                    isCECAlert = true
                } else if (daysDiff in 1..14) {
                    if (!shouldShow15DaysAlert) {
                        preferencesUtility().setCECAlertDisplayStatus(true, true)
                        dialogUtility().fbDialogAlert(
                            this,
                            "  " + accreditationBody() + " Alert !",
                            "Your " + accreditationBody() + " acc. expiring " + daysDiff + " days, Please contact support"
                        )
                        isCECAlert = true
                    }
                } else {
                    preferencesUtility().setCECAlertDisplayStatus(false, false)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Sent only when online, with context 128.
     */
    fun helpDeskAlertRequest() {
        if (isNetworkAvailable) {
            FormBayApi.getInstance().HelpDeskDetail(this, 128L)
        }
    }

    /**
     * A Unit-typed property read for its side effect: each read loads the support email and phone
     * from preferences, leaving them null when the keys are absent. Both are then null-checked by
     * the email and call helpers.
     */
    val supportEmailFromPrefs: Unit
        get() {
            val preferences = getSharedPreferences("helpdesk_detail", MODE_PRIVATE)
            supportEmail = preferences.getString("helpdesk_email", null)
            supportPhoneNumber = preferences.getString("helpdesk_phone", null)
        }

    /**
     * Parses with the app's standard date format and re-formats with the given pattern; returns
     * null when the input does not parse.
     */
    internal fun formatStringToDate(instdate: String, dateFormat: String): String? {
        val df = DateFormats.GetSimpleDateFormat()
        val d: Date
        return try {
            d = df.parse(instdate)
            getFormattedDate(d, dateFormat)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    protected fun getFormattedDate(date: Date, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val dateFormat = SimpleDateFormat(pattern)
        return dateFormat.format(date)
    }

    /**
     * Deletes rows only where both the server id, converted to text, and the form type match;
     * every exception, including a missing database, is caught and printed.
     */
    open fun deleteFormLocally(formId: Int, ftype: String) {
        try {
            dBAdapter!!.db.delete(
                "forms", "server_id=? and ftype = ? ", arrayOf(
                    "" + formId,
                    ftype
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkDocumentExistInDeviceStorage(path: String?, queryContentResolver: Boolean): Boolean {
        var exists = false
        if (path != null && !path.isBlank()) {
            val uri = Uri.parse(path)
            if (Build.VERSION.SDK_INT >= 29) {
                if (queryContentResolver) {
                    val result = contentResolver.query(uri, null, null, null, null)
                    if (result != null && result.moveToFirst()) {
                        exists = true
                    }
                    result?.close()
                } else if (path.contains("content:")) {
                    val result = contentResolver.query(uri, null, null, null, null)
                    if (result != null && result.moveToFirst()) {
                        exists = true
                    }
                    result?.close()
                } else {
                    val fileUri = Uri.parse(path)
                    exists = File(fileUri.path.toString()).exists()
                }
            } else {
                val fileUri = Uri.parse(path)
                exists = File(fileUri.path.toString()).exists()
            }
        }
        return exists
    }

    fun checkRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Does nothing when the permission is already granted; when the system wants a rationale, the
     * snackbar button triggers the request, otherwise the request starts at once.
     */
    fun requestRecordAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                SnackBar.show(this, R.string.Audio_permission, R.string.Button_text) {
                    requestAudioPermission()
                }
            } else {
                requestAudioPermission()
            }
        }
    }

    private fun requestAudioPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            MY_PERMISSIONS_RECORD_AUDIO
        )
    }

    /**
     * A grant counts only when exactly one result comes back and it is granted; an empty array, as
     * on an interrupted request, is handled as a denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Codes 101 and 102 both report success through onLocationPermissionChanges(true); on
            // denial they show an alert with a Setting button and set shouldOpenAppSetting.
            101 -> if (grantResults.size == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                onLocationPermissionChanges(true)
            } else {
                dialogUtility().fbDialogAlert(
                    this,
                    "Acme Alert",
                    "Acme App required Camera access, Please Choose Setting to enable this permissions",
                    true,
                    "Setting"
                )
                shouldOpenAppSetting = true
            }
            102 -> if (grantResults.size == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                onLocationPermissionChanges(true)
            } else {
                dialogUtility().fbDialogAlert(
                    this,
                    "Acme Alert",
                    "Acme App required Location access, Please Choose Setting to enable this permissions",
                    true,
                    "Setting"
                )
                shouldOpenAppSetting = true
            }
            // A denied audio request shows the alert without a settings button and does not set
            // shouldOpenAppSetting, and onPermissionChange is not called.
            MY_PERMISSIONS_RECORD_AUDIO -> if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    this,
                    "Record Audio Permission Added",
                    Toast.LENGTH_SHORT
                ).show()
                onPermissionChange(true)
            } else {
                dialogUtility().fbDialogAlert(
                    this,
                    "Acme Alert",
                    "Acme App required MicroPhone(Audio)Permissions, Please Choose Setting to enable this permissions",
                    true,
                    null
                )
                Toast.makeText(this, "Record Audio Permission Denied", Toast.LENGTH_SHORT).show()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * Empty hooks for subclasses; this class calls onPermissionChange and
     * onLocationPermissionChanges only with true, after a grant.
     */
    open fun onPermissionChange(state: Boolean) {}
    open fun onLocationPermissionChanges(isPermitted: Boolean) {

    }

    open fun handlePermissionResult(granted: Boolean) {}

    open fun onDeleteClick(view: View?) {}

    /**
     * Saves the new password in memory and in the "user" preferences, encrypted with the keystore
     * cipher, or as null when no cipher instance is available. It then removes the stored
     * fingerprint and PIN data for the logged-in user and writes the same encrypted value to the
     * database.
     */
    protected fun updateUserDetail(psUser: String) {
        androidKey = KeystoreCipher.instance
        formbayApplication.formBayAPI.password = psUser
        val passSuffix = if (androidKey != null) androidKey!!
            .encryptString(this, psUser) else null
        val sp = getSharedPreferences("user", MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("password", passSuffix)
        editor.apply()
        val userModel = UserModel()
        userModel.deleteFingerPrintData(dBAdapter!!.db, loggedinUser)
        userModel.deletePIN(dBAdapter!!.db, loggedinUser, null)
        userModel.updatePassword(dBAdapter!!.db, passSuffix, loggedinUser)
    }

    /**
     * Runs after a 150 ms delay on the main thread. It clears the stored password, login time and
     * entry point and the in-memory credentials, then starts the login screen as a new task that
     * clears the back stack and finishes this one.
     */
    fun logout() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            val sp = getSharedPreferences("user", MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString("password", null)
            editor.putLong("loginTime", 0)
            editor.putString("entrypoint", null)
            formbayApplication.formBayAPI.password = null
            formbayApplication.formBayAPI.suffix = ""
            editor.apply()
            val intent = Intent(this@BaseDrawerActivity, LoginActivity::class.java)
            intent.putExtra("getlastloginTime", currentDateTime).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(intent)
            finish()
        }, 150)
    }

    private fun resetFlags() {
        isLogout = false
        isUnauthorizedAccess = false
        isCECAlert = false
    }

    /**
     * Every negative answer clears the pending alert flags.
     */
    override fun dialogNo() {
        super.dialogNo()
        resetFlags()
    }

    /**
     * The flags are read before resetFlags runs; if both are set, the accreditation branch wins
     * over the unauthorized one.
     */
    override fun dialogYes() {
        if (isCECAlert) {
            emailToFormbaySupport()
        } else if (isUnauthorizedAccess) {
            fetchForms()
            moveToFormsListActivity()
        }
        dialogNo()
        super.dialogYes()
        resetFlags()
        dialogNo()
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the chooser to email apps; the subject is added only
     * while an accreditation alert is pending, which is why dialogYes calls this before clearing
     * the flag.
     */
    fun emailToFormbaySupport() {
        if (supportEmail != null) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail!!))
            if (isCECAlert) {
                intent.putExtra(Intent.EXTRA_SUBJECT, accreditationBody() + " Alert")
            }
            startActivity(Intent.createChooser(intent, "Send email..."))
        } else {
            Toast.makeText(this, "Unable to contact Acme support", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses context 160; onSuccess hides the progress dialog when that context returns.
     */
    protected fun fetchForms() {
        FormBayApi.getInstance().fetchForms(this, 160L, loggedinUser)
    }

    /**
     * Builds an in-memory attachment document type from fixed ids without touching the database.
     */
    protected fun launchAttachment(): SubDocumentType {
        val type = SubDocumentType()
        type.subdocumentType = 6
        type.setServerId(1901)
        type.documentTypeServerId = 19
        type.setName("Attachments")
        return type
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun loadLeftDrawer() {

        localDataStoreFactory.loadLocalDatabaseFactoryPreference()
        try {
            if (this@BaseDrawerActivity.javaClass == FormsListActivity::class.java) {
                mDrawerLayout = findViewById(R.id.drawer_layout)
                // Returning false lets the touch continue to the drawer after isClicked is
                // cleared.
                mDrawerLayout.setOnTouchListener { _, _ ->
                    isClicked = false
                    false
                }
                mDrawerLayout = findViewById<View>(R.id.drawer_layout) as MyDrawerLayout
                mDrawerList = findViewById<View>(R.id.left_drawer) as ListView
                val mDrawerMenu = DrawerMenu()
                val drawerList = mDrawerMenu.drawerList
                // The first menu entry is dropped when identity verification is not needed.
                if (!isIdentityVerificationRequired()) {
                    drawerList.removeAt(0)
                }
                val adapter = DrawerAdapter(
                    this@BaseDrawerActivity,
                    drawerList
                )
                mDrawerLayout = findViewById(R.id.drawer_layout)
                val mainHeaderLayout: RelativeLayout
                val inflater = layoutInflater
                mainHeaderLayout =
                    inflater.inflate(R.layout.notification_header_left, null) as RelativeLayout


                val clientProfileImageView =
                    mainHeaderLayout.findViewById<View>(R.id.client_profile_image) as SelectableRoundedImageView
                clientProfileImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                clientProfileImageView.setOval(true)
                val profilePath = profilePhoto
                if (profilePath != null) {
                    compressImage(profilePath, clientProfileImageView)
                }

                val orerStatus = UserDetail.getOrerStatus(dBAdapter?.db, loggedinUser)
                val technicianRules = TechnicianRules()

                val iconExpired = mainHeaderLayout.findViewById<View>(R.id.icon_expired)
                if (technicianRules.isRestrictedTechnician(orerStatus)) {
                    iconExpired.visibility = View.VISIBLE
                }

                val editbutton = mainHeaderLayout.findViewById<Button>(R.id.btn_edit)
                editbutton.visibility = View.GONE
                editbutton.setOnClickListener {
                    startActivity(Intent(this@BaseDrawerActivity, AccountActivity::class.java))
                    closeDrawers()
                }

                val txtUserText = mainHeaderLayout
                    .findViewById<TextView>(R.id.loggedin_user_text)
                txtUserText.text = String.format("%s", loggedinUser)
                val txtUserEmail = mainHeaderLayout.findViewById<TextView>(R.id.loggedin_user_email)
                if (userEmail != null) {
                    txtUserEmail.text = String.format("%s", userEmail)
                } else {
                    txtUserEmail.visibility = View.GONE
                }
                txtUserText.setTextColor(ContextCompat.getColor(this, R.color.white_white))
                txtUserEmail?.setTextColor(ContextCompat.getColor(this, R.color.white_white))
                mDrawerList.setAdapter(adapter)

                // The header is attached only on the first call; on later calls the newly inflated
                // header is only invalidated and never attached, so the list keeps the header from
                // the first build.
                if (mDrawerList.headerViewsCount == 0) {
                    mDrawerList.addHeaderView(mainHeaderLayout, null, false)
                } else {
                    mainHeaderLayout.invalidate()
                }

                val footerLayout: RelativeLayout
                val inflater2 = layoutInflater
                footerLayout = inflater2.inflate(R.layout.drawer_footer_view, null) as RelativeLayout
                val txtFootermsg = footerLayout.findViewById<TextView>(R.id.txt_copyright)

                val msg = "Version " + resources.getString(R.string.app_version_with_build_number) +
                        "\n© 2010-2021 Acme Inc.\n All rights reserved."

                txtFootermsg.text = msg
                txtFootermsg.gravity = Gravity.START
                txtFootermsg.setTextColor(ContextCompat.getColor(this, R.color.Light))
                // The footer follows the same rule: added once, and later copies are not attached.
                if (mDrawerList.footerViewsCount == 0) {
                    mDrawerList.addFooterView(footerLayout, null, false)
                } else {
                    footerLayout.invalidate()
                }

                mDrawerList.onItemClickListener = DrawerItemClickListener()
                adjustDrawerWidth()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The start drawer is always closed; the end drawer only when it is visible.
     */
    private fun closeDrawers() {
        mDrawerLayout.closeDrawer(Gravity.START)
        if (mDrawerLayout.isDrawerVisible(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END)
        }
    }


    /**
     * Copies the field into a local value so the null check also covers the value passed to
     * callUs.
     */
    internal fun callFormbaySupport() {
        val supportNumber = supportPhoneNumber
        if (supportNumber != null) {
            callUs(supportNumber)
        } else {
            Toast.makeText(applicationContext, "Phone number not available", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Defaults to "SAA" when the stored body is null or blank; userDetail() throws if there is no
     * user detail.
     */
    protected fun accreditationBody(): String {
        var accBody = "SAA"
        if (userDetail()!!.accreditationBody != null && !userDetail()!!.accreditationBody!!.isBlank()) {
            accBody = userDetail()!!.accreditationBody!!
        }
        return accBody
    }

    /**
     * The block runs on the main thread in a new scope created for each call, not on a background
     * worker.
     */
    fun loadWithWorker(loader: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            loader()
        }
    }

    fun locationNotFoundAlert() {
        dialogUtility().fbDialogAlert(
            this,
            "Location could not be established",
            "GPS data could not be retrieved.\n if location services are already enabled,please disable and re-enabled them to reset.",
            "Settings",
            "Dismiss"
        )
    }

    // Opens the form's document list, or the re-capture screen when requested
    @SuppressLint("Range")
    protected fun moveToForm(formId: Int, ftypeSupplied: String, recapture: Boolean) {
        // Queries the form joined with its formset for the logged-in user; a missing database
        // makes the !! on the result throw, and only the first matching row is used.
        val result = dBAdapter?.getCursor(
            "forms as f left join formset as fs on f.formset_id=fs.formset_id",
            arrayOf(
                "group_id", "f.server_id", "fs.formset_id", "reftype", "form_status", "instype", "ftype",
                "npanels", "serials", "required_subdocument_types", "critical_alert", "subdomain", "critical_alert"
            ),
            "f.server_id=? and f.user=? and ftype=?",
            arrayOf("" + formId, loggedinUser!!, ftypeSupplied),
            null,
            null,
            null
        )
        val formCursor = result!!
        var intent: Intent? = null
        if (formCursor.moveToFirst()) {
            val groupId = formCursor.getString(formCursor.getColumnIndex("group_id"))
            val serverId = formCursor.getInt(formCursor.getColumnIndex("server_id"))
            val refType = formCursor.getInt(formCursor.getColumnIndex("reftype"))
            // A reftype of 2 or more sends -1 instead of the formset id.
            val formsetId = if (refType < 2) formCursor.getInt(formCursor.getColumnIndex("formset_id")) else -1
            val insType = formCursor.getInt(formCursor.getColumnIndex("instype"))
            val formType = formCursor.getString(formCursor.getColumnIndex("ftype"))
            val formIntent = if (recapture) {
                Intent(this, ReCaptureDocumentActivity::class.java)
            } else {
                Intent(this, SubDocumentTypesListActivity::class.java)
            }
            formIntent.putExtra("formsetid", formsetId)
            formIntent.putExtra("formsetreftype", refType)
            formIntent.putExtra("company_name", groupId)
            formIntent.putExtra("form_id", serverId)
            formIntent.putExtra("instype", insType)
            formIntent.putExtra("form_type", formType)
            formIntent.putExtra("SET_STATUS", true)
            formIntent.putExtra("npanels", formCursor.getInt(formCursor.getColumnIndex("npanels")))
            formIntent.putExtra("serials", formCursor.getString(formCursor.getColumnIndex("serials")))
            formIntent.putExtra("serials", formCursor.getString(formCursor.getColumnIndex("serials")))
            formIntent.putExtra("form_status", formCursor.getString(formCursor.getColumnIndex("form_status")))
            formIntent.putExtra(
                "required_sub_doc_types",
                formCursor.getString(formCursor.getColumnIndex("required_subdocument_types"))
            )
            formIntent.putExtra("criticalalert", formCursor.getInt(formCursor.getColumnIndex("critical_alert")))
            // A null subdomain column is sent as 0.
            formIntent.putExtra(
                "sdomain",
                if (!formCursor.isNull(formCursor.getColumnIndex("subdomain")))
                    formCursor.getInt(formCursor.getColumnIndex("subdomain")) else 0
            )
            intent = formIntent
        } else {
            Toast.makeText(this, "Form is not available", Toast.LENGTH_SHORT).show()
        }
        // The cursor is closed before the next screen starts; with no matching row the user gets a
        // toast and nothing starts.
        formCursor.close()
        if (intent != null) {
            startActivity(intent)
        }
    }

    fun notifyUser(message: String) {
        dialogUtility().fbDialogAlert(this, "Job Alert", message, true, "Dismiss")
        isGeneralAlert = true
    }

    /**
     * A 451 stores the logged-in user name through updateUserDetail and then logs out. A 401
     * raises isUnauthorizedAccess and shows the no-access alert. Any other case shows the parsed
     * error only when its message is not empty, and a null response there throws at the !!.
     * hideDialog runs at the end unless something throws first.
     */
    @Throws(IOException::class, JSONException::class)
    override fun onError(response: Response<*>?, context: Long) {
        if (response != null && response.code() == 451) {
            updateUserDetail(loggedinUser!!)
            logout()
        } else if (response != null && response.code() == 401) {
            isUnauthorizedAccess = true
            dialogUtility().fbDialogAlert(
                this,
                "No Access",
                "You have no access to this job and its documents anymore.",
                true,
                "OK"
            )
        } else if (response?.javaClass == SSLHandshakeException::class.java) {
            updateSSLPreferences()
        } else {
            val errorMessages = ErrorAlertParser()
            errorMessages.showErrorMessage(response!!)
            if (errorMessages.errorMessage != null && !errorMessages.errorMessage.equals("", ignoreCase = true)) {
                dialogUtility().fbDialogAlert(
                    this,
                    errorMessages.errorAlert,
                    errorMessages.errorMessage,
                    true,
                    "OK"
                )
            }
        }
        hideDialog()
    }

    /**
     * Context 117 triggers the accreditation expiry check and context 160, the forms fetch, hides
     * the progress dialog; super handles the response first.
     */
    @Throws(JSONException::class)
    override fun onSuccess(response: Response<*>?, context: Long) {
        super.onSuccess(response, context)
        if (context == 117L) {
            checkAccreditationExpiry()
        } else if (context == 160L) {
            hideDialog()
        }
    }

    /**
     * A stored error message takes precedence over the licence status; if neither applies, nothing
     * is shown and isOrerAlert stays as it was.
     */
    fun orerStatusAlert() {
        val orerStatus = UserDetail.getOrerStatus(dBAdapter?.db, loggedinUser)

        val errorMsg = UserDetail.getOrerErrorMessage(dBAdapter?.db, loggedinUser)
        if (errorMsg != null && !errorMsg.isBlank()) {
            dialogUtility().fbDialogAlert(
                this,
                "Alert",
                userDetail()!!.orerErrorMessage,
                true,
                "Dismiss"
            )
            isOrerAlert = true
        } else if (TechnicianRules().isRestrictedTechnician(orerStatus)) {
            dialogUtility().fbDialogAlert(
                this,
                accreditationBody() + " " + orerStatus,
                " Your licence has been " + orerStatus + " by " + accreditationBody()
                        + ", Please contact " + accreditationBody() + " before accessing the job..",
                true,
                "Dismiss"
            )
            isOrerAlert = true
        }
    }

    /**
     * Synchronised on the adapter so concurrent deletes through it run one at a time; a null
     * deletion value becomes the text "null" and matches only that photo path.
     */
    fun deleteDocument(deletionList: String?, userName: String?) {
        synchronized(dBAdapter!!) {
            val db = dBAdapter!!.db
            val selectionArgs = arrayOf("" + deletionList, userName)
            db.delete("documents", "photo_path=? and user_name= ?", selectionArgs)
        }
    }

    /**
     * Declared nullable, but the !! throws when the application has no user detail, so it never
     * returns null.
     */
    open fun userDetail(): UserDetail? {
        return formbayApplication.userDetail!!
    }

    /**
     * Missing names appear as the text "null" in the result.
     */
    fun instName(): String {
        return (userDetail()?.firstName + " " + userDetail()?.lastName)
    }

    /**
     * Renders only the first PDF page into a bitmap sized to the view's current size; before
     * layout the size is zero, bitmap creation fails, and the exception is logged.
     */
    protected fun getPdfToImage(pdfViewer: ImageView, path: String) {
        try {
            val width = pdfViewer.width
            val height = pdfViewer.height
            val pdf_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
            val mFileDescriptor =
                ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            val mPdfRenderer = PdfRenderer(mFileDescriptor)
            val matrix = pdfViewer.imageMatrix
            val rect = Rect(0, 0, width, height)
            val mCurrentPage = mPdfRenderer.openPage(0)
            mCurrentPage.render(pdf_bitmap, rect, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            mCurrentPage.close()
            mPdfRenderer.close()
            pdfViewer.imageMatrix = matrix
            pdfViewer.setImageBitmap(pdf_bitmap)
            pdfViewer.invalidate()
        } catch (ex: Exception) {
            Log.v("BaseListActivity", ex.message!!)
        }
    }

    /**
     * Builds a geo:0,0 URI with the coordinates as the q parameter and targets the Google Maps
     * package; if that app is missing, startActivity throws ActivityNotFoundException, which is
     * not caught here.
     */
    fun viewOnMap(lat: String?, lng: String?) {
        val str = "$lat,$lng"
        val uri = Uri.Builder()
            .scheme("geo")
            .path("0,0")
            .appendQueryParameter("q", str)
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.google.android.apps.maps")
        startActivity(intent)
    }

    /**
     * Counts unread rows by stepping through the cursor; returns 0 when there is no database or no
     * row.
     */
    fun checkUnReadNotificationCount(): Int {
        val selectionArgs = arrayOf(loggedinUser, "0")
        val clause = "user_name=? and is_read=?"
        var counter = 0
        val result = dBAdapter?.getCursor(
            "installer_notification",
            null,
            clause,
            selectionArgs,
            null,
            null,
            null
        )
        if (result != null && result.moveToFirst()) {
            do {
                counter++
            } while (result.moveToNext())
        }
        result?.close()
        return counter
    }

    // Walks the CCEW instances still waiting for upload
    @SuppressLint("Range")
    fun uploadCcewDetails() {
        val result = dBAdapter!!.db.query(
            "ccew",
            arrayOf("pending_upload", "user_name", "ccew_instance"),
            "user_name=? and pending_upload=?",
            arrayOf(loggedinUser, "1"),
            null,
            null,
            null
        )
        if (result.moveToFirst()) {
            do {
                result.getString(result.getColumnIndex("ccew_instance"))
            } while (result.moveToNext())
        }
        result.close()
    }

    /**
     * Passes null so the declaration views are looked up in the activity's own layout.
     */
    fun showSPVDeclarationDialog() {
        showSpvDeclaration(null)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    fun callUs(phoneNumber: String?) {
        if (phoneNumber == null) {
            Toast.makeText(applicationContext, "Phone Number Not avaliable", Toast.LENGTH_LONG)
                .show()
            return
        }
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
        startActivity(intent)
    }

    /**
     * The intent is kept in a field across clicks, so an item type not listed below reuses the
     * previous intent, or throws at the !! if no item has been clicked before.
     */
    inner class DrawerItemClickListener : AdapterView.OnItemClickListener {
        private var i: Intent? = null
        override fun onItemClick(parent: AdapterView<*>?, arg1: View, position: Int, id: Long) {
            closeDrawers()
            val item = mDrawerList.getItemAtPosition(position) as DrawerMenu.DrawerItem
            val name = item.name
            when (item.type) {
                // Logout only asks for confirmation and returns; isLogout marks the alert so the
                // answer can be handled later.
                8 -> {
                    isLogout = true
                    dialogUtility().fbDialogAlert(
                        this@BaseDrawerActivity,
                        "Are you sure you want \n to Logout  ?", null
                    )
                    return
                }
                7 -> i = Intent(applicationContext, NotificationListActivity::class.java)
                6 -> i = Intent(applicationContext, SettingActivity::class.java)
                5 -> i = Intent(applicationContext, LoggedInDeviceListActivity::class.java)
                4 -> {
                    i = Intent(applicationContext, HelperActivity::class.java)
                    i!!.putExtra("html_type", 3)
                }
                3 -> {
                    i = Intent(applicationContext, HelperActivity::class.java)
                    i!!.putExtra("html_type", 2)
                }
                2 -> i = Intent(applicationContext, FormbaySupportActivity::class.java)
                1 -> i = Intent(applicationContext, AccountActivity::class.java)
                0 -> {
                    i = Intent(applicationContext, InstallerProofActivity::class.java)
                    i!!.putExtra("should_allow_to_cancel", true)
                }
            }

            // Starts the chosen screen 230 ms after closing the drawer and passes the item's name
            // as "value".
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                i!!.putExtra("value", name)
                startActivity(i)
            }, 230)
        }
    }


    inner class DrawerAdapter(
        private val context: Activity,
        drawerItems: ArrayList<DrawerMenu.DrawerItem>
    ) : ArrayAdapter<DrawerMenu.DrawerItem>(
        context, R.layout.listview_layout, drawerItems
    ) {
        /**
         * A new row is inflated on every call and the recycled view argument is not used.
         */
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val layoutInflater = context.layoutInflater
            val rowView = layoutInflater.inflate(R.layout.listview_layout, null, true)
            val textView = rowView.findViewById<TextView>(R.id.drawer_item)
            val imageView = rowView.findViewById<ImageView>(R.id.drawer_icon)
            val arrowView = rowView.findViewById<ImageView>(R.id.arrow)
            val count = rowView.findViewById<TextView>(R.id.count)
            val item = getItem(position)
            // The identity entry is flagged with a 60 by 60 error icon while verification is
            // required; all other rows get the 30 by 30 arrow.
            if (isIdentityVerificationRequired() && item != null && item.type == 0) {
                arrowView.layoutParams.height = 60
                arrowView.layoutParams.width = 60
                arrowView.setImageResource(R.drawable.icon_error)
            } else {
                arrowView.layoutParams.height = 30
                arrowView.layoutParams.width = 30
                arrowView.setImageResource(R.drawable.form_detail_arrow)
            }
            // The notifications row queries the unread count each time it is drawn and hides the
            // badge when the count is zero.
            if (item != null && item.type == 7) {
                val unReadNotificationCount = checkUnReadNotificationCount()
                if (unReadNotificationCount > 0) {
                    count.visibility = View.VISIBLE
                    count.text = unReadNotificationCount.toString()
                } else {
                    count.visibility = View.GONE
                }
            } else {
                count.visibility = View.GONE
            }
            textView.text = item!!.name
            imageView.setImageResource(item.icon)
            return rowView
        }
    }

    /**
     * Matching is exact and case-sensitive, so "nsw" or any unknown code falls back to no_photo.
     */
    fun commissioningDateImageview(stateName: String): Int {
        var commissionDateIcon = R.drawable.no_photo
        when (stateName) {
            "ACT" -> {
                commissionDateIcon = R.drawable.state_act_image
            }
            "NSW" -> {
                commissionDateIcon = R.drawable.state_nsw_image
            }
            "SA" -> {
                commissionDateIcon = R.drawable.state_sa_image
            }
            "WA" -> {
                commissionDateIcon = R.drawable.state_wa_image
            }
            "VIC" -> {
                commissionDateIcon = R.drawable.state_vic_image
            }
            "QLD" -> {
                commissionDateIcon = R.drawable.state_qld_image
            }
            "NT" -> {
                commissionDateIcon = R.drawable.state_nt_image
            }
        }
        return commissionDateIcon
    }

    /**
     * Compares text forms: id 12 matches when the list contains "12".
     */
    fun isCCPArray(_id: Int): Boolean {
        val ccpArray = formbayApplication.appSetting.ccpArray()
        return ccpArray.contains(_id.toString())
    }


    /**
     * Disables the view for 200 ms, long enough to ignore a quick second tap.
     */
    fun disableViewForShortTime(v: View) {
        v.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({
            v.isEnabled = true
        }, 200)
    }

    /**
     * Searches Build.VERSION_CODES by reflection for a constant equal to the running SDK level; on
     * level 33, TIRAMISU matches, giving "TIRAMISU(13)". The loop does not stop at a match, so the
     * last matching field wins, and "UNKNOWN" is returned when none match.
     */
    protected fun deviceOSName() :String{

        val deviceVersion =  Build.VERSION.RELEASE

       var name = "UNKNOWN"

        val fields = Build.VERSION_CODES::class.java.fields

        for (field in fields) {

        try {

            if (field.getInt(Build.VERSION_CODES::class.java) ==  Build.VERSION.SDK_INT) {

               name = field.name + "(" + deviceVersion + ")"

            }

        } catch (e: IllegalAccessException) {
            e.printStackTrace()

        }

    }

       return name

    }

}
