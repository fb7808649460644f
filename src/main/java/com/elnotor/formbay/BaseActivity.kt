/*
 * Shared base activity for the app's screens, wiring lifecycle, connectivity, title-bar clicks,
 * server responses, location-settings prompts and image loading. onCreate locks portrait, binds
 * the application object, initializes the app (except on SplashScreen), reads the user name, takes
 * the application's network receiver and registers back handling; except on LoginActivity it then
 * fetches server time when online. onResume registers this activity as the network observer and
 * syncs the offline banner, which onConnectionFound and onConnectionLost keep updated. Title-bar
 * setup routes every back, refresh and notification click to overridable formbay…Pressed hooks.
 * The Retrofit callbacks store server time, show parsed errors, request a certificate after
 * SSL-type failures and hide the shared dialog.
 */
package com.elnotor.formbay

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.StrictMode
import android.os.Vibrator
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.formbay.materialdesign.formbayCalenderView.decorators.OneDayDecorator
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.gson.Gson
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.interfaces.OnKeyboardVisibilityListener
import com.elnotor.formbay.interfaces.RetrofitAPIResponseInterface
import com.elnotor.formbay.models.ServerTime
import com.elnotor.formbay.models.ccew.CcewForm
import com.elnotor.formbay.utilties.FormbayDialog
import com.elnotor.formbay.utilties.InAppUpdateUtils
import com.elnotor.formbay.utilties.LocationMonitoringService
import com.elnotor.formbay.utilties.LocationUtility
import com.elnotor.formbay.widgets.NetworkStateReceiver

import api.FormBayApi
import app.api.ErrorAlertParser
import app.photo.CcewFormPreview
import app.photo.DateFormats
import app.photo.PermissionUtility
import app.photo.PreferenceStore
import app.photo.TimeSync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.target.BitmapTarget

import retrofit2.Response

import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Objects

import javax.net.ssl.SSLHandshakeException

/**
 * Subclasses must let onCreate run before using any helper that reaches formBayApplication,
 * networkStateReceiver or the dialog utility, because those are lateinit fields or are read
 * through the application object.
 */
open class BaseActivity : FragmentActivity(), IActivityRefresh, FormBayApplication.INetworkChangeObserver, RetrofitAPIResponseInterface, LocationUtility.VerifiedSiteListner, FormbayDialog.DialogClickListner {
    open var btnBack: Button? = null
    var headerText: TextView? = null
    var titleImage: ImageView? = null
    var titleText: TextView? = null
    var connectionLayout: RelativeLayout? = null
    protected var userName: String? = null
    protected var hasStarted = false
    var backClickArea: RelativeLayout? = null
    var refreshClickArea: RelativeLayout? = null
    var notificationClickArea: RelativeLayout? = null
    var refreshButton: Button? = null
    var drawerButton: Button? = null
    /**
     * Main-looper handler exposed through the handler property, so anything posted through it runs
     * on the UI thread.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    var isStarted = false
    var lastBackgroundTime: Long = 0
    lateinit var formBayApplication: FormBayApplication
    /**
     * Set back to false by onError and onFailure when the request code is 138.
     */
    private var serverRequestPending = false
    private val enabled = true

    private var calendarDecorator: OneDayDecorator? = null

    /**
     * Built at construction and replaced by checkForAppUpdate; the private setter keeps
     * replacement inside this class, and installAppUpdateIfAvailable and onActivityResult always
     * use whichever instance is current.
     */
    var inAppUpdateUtils : InAppUpdateUtils = InAppUpdateUtils(this)
        private set

    /**
     * At most one GNSS callback is registered per activity: checkGpsEnabledForAboveLollipop drops
     * the previous one before adding a new one, and onDestroy unregisters and clears it.
     */
    private var gnssStatusCallback: GnssStatus.Callback? = null

    /**
     * Checks in order: if the GPS provider is off, the location-settings prompt is shown; if
     * fine-location permission is missing, it is requested; otherwise a GNSS callback is
     * registered whose onStopped also raises the prompt, so GPS being switched off later is caught
     * too. The middle branch is the permission check that the MissingPermission suppression
     * depends on.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.N)
    open fun checkGpsEnabledForAboveLollipop() {
        val manager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showSettingsAlert()
        } else if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionUtility().requestAccessLocationPermission(this)
        } else {
            // Unregister any earlier callback first so repeated calls don't pile up listeners that
            // would each raise the prompt.
            gnssStatusCallback?.let { manager.unregisterGnssStatusCallback(it) }
            val callback = object : GnssStatus.Callback() {
                override fun onStopped() {
                    super.onStopped()
                    showSettingsAlert()
                }
            }
            gnssStatusCallback = callback
            manager.registerGnssStatusCallback(callback)
        }
    }

    /**
     * SRC_IN keeps the icon's alpha shape and replaces its colour with icon_color.
     */
    protected fun changeDrawableColor(view: ImageView) {
        view.setColorFilter(ContextCompat.getColor(this, R.color.icon_color), PorterDuff.Mode.SRC_IN)
    }

    var supportEmail: String? = "support@helpdesk.example"
    private var supportPhone: String? = "0200000000"
    /**
     * Reads the helpdesk contact from the helpdesk_detail preferences; a missing key gives null,
     * which is replaced by the built-in default, so both supportEmail and supportPhoneNumber are
     * non-null after this call.
     */
    fun getSupportEmailFromPrefs() {
        val sharedPreferences = this.getSharedPreferences("helpdesk_detail", Context.MODE_PRIVATE)
        supportEmail = sharedPreferences.getString("helpdesk_email", null)
        supportPhone = sharedPreferences.getString("helpdesk_phone", null)
        if (supportPhone == null)
            supportPhone = "0200000000"
        if (supportEmail == null)
            supportEmail = "support@helpdesk.example"
    }

    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * permitAll turns off every thread-policy check for the calling thread, so disk and network
     * work on it is no longer flagged.
     */
    fun applyStrictPolicy() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
    }

    /**
     * onCreate calls this right after super; subclasses can override it to change or drop the
     * portrait lock.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    open fun addSystemFlags() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Single 100 ms vibration using the one-argument vibrate call.
     */
    protected open fun vibrateDevice() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        Objects.requireNonNull(vibrator)
        vibrator.vibrate(100)
    }

    /**
     * Returns the negation of PowerManager.isInteractive, so the result is true while the device
     * is not interactive, for example with the screen off.
     */
    fun isDeviceActive(): Boolean {
        val powerM = getSystemService(Context.POWER_SERVICE) as PowerManager
        return !powerM.isInteractive
    }

    fun isGPSEnabled(): Boolean {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Common target of every back click wired by both bar setup methods. Dispatching back reaches
     * the callback from registerBackCallback, which calls onBackPress (finish by default) unless
     * an enabled callback added later takes the event.
     */
    open fun formbayBackButtonPressed() {
        onBackPressedDispatcher.onBackPressed()
        // Hide the soft keyboard if a view still has focus
        val view = currentFocus
        if (view != null) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * headerText must already be bound by setupActionBarUi or setupTitleBarUI, or the !! throws.
     * When isPhone is false (density below 240 dpi) the header width is set to -1, which is
     * MATCH_PARENT.
     */
    protected open fun setHeaderText(text: String?) {
        if (!isPhone(this))
            headerText!!.layoutParams.width = -1
        headerText!!.text = text

    }

    /**
     * Finishes this activity and the ones below it in the task that share its affinity; any
     * exception is dropped.
     */
    @SuppressLint("NewApi")
    protected fun exitApplication() {
        try {
            finishAffinity()
        } catch (e: Exception) {
        }

    }

    /**
     * When the API object has a helper token the name is set to an empty string instead of being
     * read from preferences; needs formBayApplication, so only valid after onCreate assigns it.
     */
    fun getUserNameFromPreferences() {
        userName = if (formBayApplication.formBayAPI.isHelperTokenExist)
            ""
        else
            preferencesUtility().userNameFromPreferences
    }

    /**
     * Only backClickArea is null-checked, so btnBack must be bound whenever the area is; both
     * setup methods bind them together. INVISIBLE keeps the layout space.
     */
    fun hideBackButton() {
        if (backClickArea != null) {
            btnBack!!.visibility = View.INVISIBLE
            backClickArea!!.visibility = View.INVISIBLE
        }
    }

    protected fun hideRefreshButton() {
        if (refreshButton != null) {
            refreshButton!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Same pattern as hideBackButton: drawerButton must be bound whenever notificationClickArea
     * is.
     */
    protected fun hideNotificationButton() {
        if (notificationClickArea != null) {
            drawerButton!!.visibility = View.INVISIBLE
            notificationClickArea!!.visibility = View.INVISIBLE
        }
    }

    protected fun hideRefreshAndNotification() {
        hideRefreshButton()
        hideNotificationButton()
    }

    protected fun showNotificationButton() {
        if (notificationClickArea != null) {
            drawerButton!!.visibility = View.VISIBLE
            notificationClickArea!!.visibility = View.VISIBLE
        }
    }

    fun showDiagnosticToast(message: String?) {
    }

    /**
     * Called through the application's network observer registered in onResume; each time
     * connectivity returns it hides the offline banner and asks the API singleton to start its
     * service again.
     */
    override fun onConnectionFound() {
        if (connectionLayout != null) {
            connectionLayout!!.visibility = View.GONE
        }
        startFormbayService()
    }

    private fun startFormbayService() {
        FormBayApi.getInstance().startFormbayService(this)
    }

    /**
     * Besides showing the banner, dismisses the shared dialog so a progress dialog does not stay
     * up while offline.
     */
    override fun onConnectionLost() {
        if (connectionLayout != null) {
            connectionLayout!!.visibility = View.VISIBLE
        }
        hideDialog()

    }

    /**
     * The activity must implement KeyboardVisibilityStatus or the cast throws ClassCastException.
     * The listener reports on every layout pass, not only on changes, and is never removed. Open
     * means the hidden part exceeds 15% of the root height: root 2000 px with visible bottom 1200
     * gives 800 > 300, so true.
     */
    fun checkKeyboardVisibilityStatus(view: View) {
        val keyboardVisibilityListener = this as KeyboardVisibilityStatus
        view.getViewTreeObserver().addOnGlobalLayoutListener {
            val currentSize = Rect()
            view.getWindowVisibleDisplayFrame(currentSize)
            val screenHeight = view.rootView.height.toDouble()
            val keypadHeight = screenHeight - currentSize.bottom
            if (keypadHeight > screenHeight * 0.15) {
                keyboardVisibilityListener.onKeyboardStatusChanged(true)
            } else {
                keyboardVisibilityListener.onKeyboardStatusChanged(false)
            }
        }
    }

    /**
     * Any exception from the update helper is dropped, so a failed install attempt does not crash
     * the screen.
     */
    protected fun installAppUpdateIfAvailable() {
        try {
            inAppUpdateUtils.ifUpdateDownloadedThenInstall()
        } catch (e: Exception) {
        }
    }

    /**
     * A masked size class of 4 or more is XLARGE; only then the footer height is set to 75 raw
     * pixels, not dp. The footer's params must be RelativeLayout params or the cast throws.
     */
    protected fun setFooterViewForTabletScreen() {
        val  xLarge: Boolean
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        xLarge = screenSize >= 4
        if (xLarge) {
            val footeView = findViewById<View>(R.id.footer_view)
            if (footeView != null) {
                var rl = footeView.layoutParams
                rl = rl as RelativeLayout.LayoutParams
                rl.height = 75
                footeView.layoutParams = rl
            }
        }
    }

    /**
     * XLARGE screens only: 60 px side padding with the caller's top and bottom, and new
     * MATCH_PARENT params that drop any rules masterLayout had before.
     */
    private fun applyTabletPadding(paddingTop: Int, paddingBottom: Int) {
        val internalPadding = 60
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val xLarge = screenSize >= 4
        if (xLarge) {
            val masterLayout = findViewById<RelativeLayout>(R.id.masterLayout)
            if (masterLayout != null) {
                val relativeLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                masterLayout.setPadding(internalPadding, paddingTop, internalPadding, paddingBottom)
                masterLayout.layoutParams = relativeLayout
            }
        }
    }

    /**
     * Two-argument overload: caller sets top and bottom padding, sides stay at 60 px.
     */
    protected fun setTabletDesign(paddingTop: Int, paddingBottom: Int) {
        applyTabletPadding(paddingTop, paddingBottom)
    }

    /**
     * Like applyTabletPadding, but top padding is fixed at 105 px, left at 60, right and bottom
     * come from the caller, and the layout is placed below the view whose id is ruleAnchor.
     */
    private fun applyTabletPaddingWithRule(paddingRight: Int, paddingBottom: Int, ruleAnchor: Int) {
        val internalPadding = 60
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val xLarge = screenSize >= 4
        if (xLarge) {
            val masterLayout = findViewById<RelativeLayout>(R.id.masterLayout)
            if (masterLayout != null) {
                val relativeLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                masterLayout.setPadding(internalPadding, 105, paddingRight, paddingBottom)
                relativeLayout.addRule(RelativeLayout.BELOW, ruleAnchor)
                masterLayout.layoutParams = relativeLayout
            }
        }
    }

    /**
     * Three-argument overload that also anchors masterLayout below ruleAnchor.
     */
    fun setTabletDesign(paddingRight: Int, paddingBottom: Int, ruleAnchor: Int) {
        applyTabletPaddingWithRule(paddingRight, paddingBottom, ruleAnchor)
    }

    /**
     * Binds only back button, back area and the form_header text; the refresh and notification
     * fields keep whatever they held, so their listeners are wired only if a subclass bound them
     * before calling this.
     */
    protected fun setupActionBarUi() {
        backClickArea = findViewById(R.id.back_button_clicked_area)
        btnBack = findViewById(R.id.back_normal)
        headerText = findViewById(R.id.form_header)
        setupActionBarClickListeners()
    }

    /**
     * Copying fields into locals lets the null checks smart-cast; each button gets listeners only
     * when both of its views exist.
     */
    private fun setupActionBarClickListeners() {
        val backButton = btnBack
        val backClickArea = backClickArea
        if (backButton != null && backClickArea != null) {
            backButton.setOnClickListener { backButtonPressed() }
            backClickArea.setOnClickListener { backButtonPressed() }
        }

        val refreshButton = refreshButton
        val refreshClickArea = refreshClickArea
        if (refreshButton != null && refreshClickArea != null) {
            refreshButton.setOnClickListener { refreshButtonPressed() }
            refreshClickArea.setOnClickListener { refreshButtonPressed() }
        }
        val notificationClickArea = notificationClickArea
        if (notificationClickArea != null) {
            // drawerButton is assumed bound whenever notificationClickArea is; otherwise the !!
            // throws.
            drawerButton!!.setOnClickListener { notificationButtonPressed() }
            notificationClickArea.setOnClickListener { notificationButtonPressed() }
        }
    }

    /**
     * Binds the full title bar (the header here is txtFormid2, unlike setupActionBarUi) and wires
     * clicks; any view absent from the current layout stays null and its listeners are skipped.
     */
    protected fun setupTitleBarUI() {
        backClickArea = findViewById(R.id.back_button_clicked_area)
        refreshClickArea = findViewById(R.id.refresh_button_clicked_area)
        notificationClickArea = findViewById(R.id.notification_button_clicked_area)
        btnBack = findViewById(R.id.back_normal)
        refreshButton = findViewById(R.id.refersh_icon)
        drawerButton = findViewById(R.id.drawer_btn)
        headerText = findViewById(R.id.txtFormid2)
        setupClickListeners()
    }

    /**
     * Icon and click area of each button lead, through separate small methods, to the same
     * overridable hook.
     */
    private fun setupClickListeners() {
        if (btnBack != null && backClickArea != null) {
            btnBack!!.setOnClickListener { titleBackClicked(it) }
            backClickArea!!.setOnClickListener { titleBackAreaClicked(it) }
        }
        if (refreshButton != null && refreshClickArea != null) {
            refreshButton!!.setOnClickListener { titleRefreshImageClicked(it) }
            refreshClickArea!!.setOnClickListener { titleRefreshClicked(it) }
        }
        if (notificationClickArea != null) {
            drawerButton!!.setOnClickListener { titleNotifyImageClicked(it) }
            notificationClickArea!!.setOnClickListener { titleNotifyClicked(it) }
        }
    }

    private fun titleBackAreaClicked(view: View) {
        formbayBackButtonPressed()
    }

    private fun titleBackClicked(view: View) {
        formbayBackButtonPressed()
    }

    private fun titleRefreshImageClicked(view: View) {
        formbayRefreshButtonPressed()
    }

    private fun titleRefreshClicked(view: View) {
        formbayRefreshButtonPressed()
    }

    private fun titleNotifyImageClicked(view: View) {
        formbayNotificationButtonPressed()
    }

    private fun titleNotifyClicked(view: View) {
        formbayNotificationButtonPressed()
    }

    private fun backButtonPressed() {
        formbayBackButtonPressed()
    }

    private fun refreshButtonPressed() {
        formbayRefreshButtonPressed()
    }

    private fun notificationButtonPressed() {
        formbayNotificationButtonPressed()
    }

    /**
     * Default system-back behaviour, reached through the callback from registerBackCallback;
     * subclasses override it to intercept back.
     */
    open fun onBackPress() {
        finish()
    }

    /**
     * Registered with this activity as lifecycle owner, so the callback is active only while the
     * activity is started and is removed when it is destroyed.
     */
    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPress()
            }
        })
    }

    /**
     * Default just calls refreshData, which is empty here, so refresh does nothing unless a
     * subclass overrides one of them.
     */
    open fun formbayRefreshButtonPressed() {
        refreshData()
    }

    open fun formbayNotificationButtonPressed() {
    }

    override fun refreshData() {

    }


    override fun refreshDataComplete(data: Any?) {

    }

    /**
     * Reads through formBayApplication, so it is only usable after onCreate.
     */
    public fun preferencesUtility(): PreferenceStore {
       return formBayApplication.preferences
    }

    public fun permissionUtility(): PermissionUtility {
        return formBayApplication.permissionUtility
    }

    /**
     * The !! throws if the application has not created its receiver. isNetworkAvailable reads this
     * lateinit field, so onCreate must call this before fetchServerTimeIfOnline.
     */
    private fun initNetworkStateReceiver() {
        networkStateReceiver = formBayApplication.networkStateReceiver!!
    }

    /**
     * Unlike checkKeyboardVisibilityStatus, only transitions are reported: alreadyOpen holds the
     * last state and equal states are ignored. The threshold is 148 dp in pixels, e.g. 148 dp at
     * density 3.0 gives 444 px.
     */
    fun setKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        val parentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var alreadyOpen: Boolean = false
            private val defaultKeyboardHeightDP = 100
            private val EstimatedKeyboardDP = defaultKeyboardHeightDP + 48
            private val rect = Rect()

            override fun onGlobalLayout() {
                val estimatedKeyboardHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP.toFloat(), parentView.resources.displayMetrics).toInt()
                parentView.getWindowVisibleDisplayFrame(rect)
                // Root height minus visible frame height, so anything outside the visible frame
                // counts toward the difference.
                val heightDiff = parentView.rootView.height - (rect.bottom - rect.top)
                val isShown = heightDiff >= estimatedKeyboardHeight
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...")
                    return
                }
                alreadyOpen = isShown
                onKeyboardVisibilityListener.onKeyBoardVisibilityChanged(isShown)
            }
        })
    }

    private fun initLocationHook() {

    }


    fun showToast(message: String?) {
        val toast: Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }

    fun showToastError(message: String?) {
        val toast: Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }

    fun noResponseAlert() {

    }

    /**
     * Replaces the helper with a fresh instance before starting the check, so later install and
     * retry calls use the new one.
     */
    protected fun checkForAppUpdate() {
        inAppUpdateUtils = InAppUpdateUtils(this)
        inAppUpdateUtils.initAppUpdaterAndCheckForUpdate()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    open fun checkGpsEnabled() {
        checkGpsEnabledForAboveLollipop()
    }

    /**
     * Order matters: formBayApplication must be set before initializeApp,
     * getUserNameFromPreferences and initNetworkStateReceiver, and the receiver before
     * fetchServerTimeIfOnline reads isNetworkAvailable. The exact class comparisons mean
     * subclasses of SplashScreen or LoginActivity still take the initialize and time-fetch paths.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addSystemFlags()
        formBayApplication = this.application as FormBayApplication
        setVolumeControlStream(AudioManager.STREAM_MUSIC)
        calendarDecorator = OneDayDecorator()
        if (javaClass != SplashScreen::class.java) {
            formBayApplication.initializeApp()
        }
        getUserNameFromPreferences()
        // hostContext only gates showAlertDialog, so alerts asked for before this point are not
        // shown.
        hostContext = this
        initNetworkStateReceiver()
        registerBackCallback()
        if (javaClass != LoginActivity::class.java)
            fetchServerTimeIfOnline()
    }

    /**
     * Registers the observer on every resume and re-evaluates the banner, since connectivity may
     * have changed while paused.
     */
    override fun onResume() {
        super.onResume()
        registerNetworkObserver()
        setupNetConnection()
    }

    private fun registerNetworkObserver() {
        formBayApplication.initNetworkObserver(this)
    }

    /**
     * The banner is looked up on every resume; in layouts without relativelayout_connection the
     * field stays null and every banner update does nothing.
     */
    private fun setupNetConnection() {
        connectionLayout = findViewById(R.id.relativelayout_connection)
        if (connectionLayout != null) {
            if (isNetworkAvailable) {
                if (connectionLayout != null)
                    connectionLayout!!.visibility = View.GONE
            } else {
                if (connectionLayout != null)
                    connectionLayout!!.visibility = View.VISIBLE
            }
        }
    }

    private lateinit var networkStateReceiver : NetworkStateReceiver
    /**
     * Delegates to the shared receiver; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected val isNetworkAvailable: Boolean
        get() = networkStateReceiver.isConnected

    /** The same check, for the callers that ask it as a function. */
    @JvmName("isNetworkConnected")
    fun isNetworkAvailable(): Boolean = isNetworkAvailable

    protected fun showSoftKeyboard(edttxt: EditText?) {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edttxt, InputMethodManager.SHOW_IMPLICIT)

    }

    /**
     * Uses the decor view's window token, so it works with no focused view, unlike the hide in
     * formbayBackButtonPressed, which needs currentFocus.
     */
    protected fun hideSoftKeyboard() {
        Objects.requireNonNull(this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                window.decorView.windowToken,
                0)
    }

    fun showNoInternetToastMessage() {
        val toast: Toast = Toast.makeText(this, "No internet connection found", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Must run before stopLocationServices, which reads locationUtility.
     */
    fun startLocationServices() {
        locationUtility = LocationUtility.getInstance()
        locationUtility.monitorLocation(this)
        initLocationHook()
    }

    /**
     * Stops the monitoring service, then resets the utility; any failure, including
     * locationUtility never having been set, is dropped.
     */
    protected fun stopLocationServices() {
        try {
            stopService(Intent(this, LocationMonitoringService::class.java))
            locationUtility.Reset()
        } catch (e: Exception) {

        }

    }

    lateinit var locationUtility: LocationUtility
    override fun updatedLocation(location: Location?) {

    }

    /**
     * If super.onStart throws, the activity is finished and relaunched with its own intent instead
     * of crashing.
     */
    override fun onStart() {
        try {
            super.onStart()
        } catch (e: Exception) {
            restartActivity()
        }

    }


    /**
     * Infix and binds tighter than >=, so the masked size class is compared with XLARGE, the same
     * test as the tablet padding helpers.
     */
    protected fun isTablet(ctx: Context): Boolean {
        return ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    /**
     * Decided by density alone: 240 dpi and up counts as a phone, whatever the screen size.
     */
    fun isPhone(ctx: Context): Boolean {
        return ctx.resources.displayMetrics.densityDpi >= 240
    }

    /**
     * Relaunches with the current intent, so the new instance gets the same extras.
     */
    private fun restartActivity() {
        val intent = intent
        finish()
        startActivity(intent)
    }

    /**
     * By default both answers only dismiss the shared dialog; subclasses override dialogYes to act
     * on confirmation.
     */
    override fun dialogYes() {
        dialogNo()
    }

    override fun dialogNo() {
        hideDialog()
    }

    /**
     * Exceptions from the shared dialog utility are dropped, so lifecycle and network callbacks
     * call this without guarding.
     */
    open fun hideDialog() {
        try {
            dialogUtility().hideDialog()
        } catch (e: Exception) {

        }

    }


    /**
     * Clears password, login time and entrypoint in the user preferences plus the API object's
     * credentials and the local name. CLEAR_TASK with NEW_TASK removes every activity in the task
     * before LoginActivity starts, and the current time is passed as getlastloginTime.
     */
    fun logout() {
        val preferences = getSharedPreferences("user", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("password", null)
        editor.putLong("loginTime", 0)
        editor.putString("entrypoint", null)
        formBayApplication.formBayAPI.userName = null
        formBayApplication.formBayAPI.password = null
        userName = null
        editor.apply()
        val intent = Intent(this, LoginActivity::class.java)
        val timeStamp = currentTimestamp()
        intent.putExtra("getlastloginTime", timeStamp)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Current local time formatted with the shared date-time format.
     */
    private fun currentTimestamp(): String {
        val calendar = Calendar.getInstance() // get current instance of the calendar
        val simpleDateFormat = DateFormats.GetDateTimeFormat()
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * Dismisses the shared dialog whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideDialog()
    }

    /**
     * Unregistering needs API N, matching registration; the client is disconnected and cleared so
     * this instance holds no connection after destroy.
     */
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssStatusCallback?.let { (getSystemService(Context.LOCATION_SERVICE) as LocationManager).unregisterGnssStatusCallback(it) }
        }
        gnssStatusCallback = null
        googleApiClient?.disconnect()
        googleApiClient = null
        super.onDestroy()
    }

    /**
     * Only request code 197 is handled: the body is cast to ServerTime and its value saved through
     * TimeSync; a null response or body stores nothing. Subclasses override for their own codes.
     */
    override fun onSuccess(response: Response<*>?, requestCode: Long) {
        if (requestCode == 197L) {
            val serverTime: ServerTime?
            serverTime = response?.body() as ServerTime?
            if (serverTime != null) {
                val serverTimeValue = serverTime.serverTime
                TimeSync.saveTimeInPreferences(this, serverTimeValue)
            }
        }
    }

    /**
     * response must be non-null or the !! throws. The parsed message is shown in the shared alert
     * unless null or empty, then hideDialog runs.
     */
    override fun onError(response: Response<*>?, requestCode: Long) {
        if (requestCode == 138L) {
            serverRequestPending = false
        }
        val errorAlertParser = ErrorAlertParser()
        errorAlertParser.showErrorMessage(response!!)
        val message = errorAlertParser.errorMessage
        if (message != null && !message.equals("", ignoreCase = true))
            dialogUtility().fbDialogAlert(this, errorAlertParser.errorAlert, message, true, "OK")
        hideDialog()
    }

    /**
     * SSL handshake, file-not-found and null-pointer failures first trigger a certificate request;
     * every failure then clears the 138 flag where it applies and hides the dialog.
     */
    override fun onFailure(t: Throwable?, requestCode: Long) {
        if (t is SSLHandshakeException || t is FileNotFoundException || t is NullPointerException) {
            updateSSLPreferences()
        }
        if (requestCode == 138L) {
            serverRequestPending = false
        }

        hideDialog()
    }

    override fun onUpdate(requestCode: Long) {
        hideDialog()
    }

    /**
     * Reads the shared dialog utility, so only valid after onCreate.
     */
    protected val isDialogShowing: Boolean
        get() = dialogUtility().isDialogShowing()

    /**
     * hostContext is set in onCreate, so the alert shows only once that has run.
     */
    fun showAlertDialog(heading: String, message: String) {
        if (hostContext != null)
            dialogUtility().fbDialogAlert(this, heading, message, true, "Dismiss")
    }

    private var hostContext: Context? = null
    fun dialogUtility(): FormbayDialog {
        return formBayApplication.dialogUtility
    }

    /**
     * Compares as text: the id's decimal string is looked up in the app setting's ccpArray, so 12
     * matches "12" only.
     */
    fun isCCPArray(subDocumentTypeId: Int): Boolean {
        return formBayApplication.appSetting.ccpArray().contains(subDocumentTypeId.toString())
    }

    /**
     * True on API 29 and later; getBitmap uses it to choose ImageDecoder for content URIs.
     */
    fun isVersionCodeAbove9(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true
        } else {
            false
        }
    }

    /**
     * The package: URI points the settings screen at this app's own entry.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    fun openBackgroundRefreshSetting() {
        val intent = Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.parse("package:$packageName"))
        startActivity(intent)
    }

    fun openLocationSetting() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    /**
     * Runs on a new IO-dispatcher scope not bound to the activity's lifecycle; the result returns
     * through the response callbacks with request code 198.
     */
    fun refreshAppSettings() {
        CoroutineScope(Dispatchers.IO).launch {
            FormBayApi.getInstance().getAppSetting(this@BaseActivity, 198L)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The in-app update neither succeeded nor was cancelled, so check for it again
        if (requestCode == 17362 && resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            inAppUpdateUtils.checkUpdateAvailable()
        }
    }

    /**
     * Posts the settings request to the main looper after 50 ms, so callers on any thread end up
     * running it on the UI thread.
     */
    fun showSettingsAlert() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ requestLocationSettings(this@BaseActivity) }, 50)
    }

    /**
     * Non-null from the first settings request until onDestroy; while set, requestLocationSettings
     * does nothing, so the prompt is built at most once per instance.
     */
    internal var googleApiClient: GoogleApiClient? = null

    /**
     * Only RESOLUTION_REQUIRED is acted on: the system resolution dialog is started with request
     * code 199 and the activity finishes right after; a SendIntentException is ignored.
     */
    private class LocationSettingsResultCallback(private val activity: BaseActivity) : ResultCallback<LocationSettingsResult> {

        override fun onResult(result1: LocationSettingsResult) {
            val status = result1.status
            if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    status.startResolutionForResult(activity, 199)
                    activity.finish()
                } catch (e: IntentSender.SendIntentException) {
                }

            }
        }
    }

    /**
     * On suspension the same client is reconnected, which needs googleApiClient still set.
     */
    private class ApiConnectionCallbacks(private val activity: BaseActivity) : GoogleApiClient.ConnectionCallbacks {
        override fun onConnectionSuspended(cause: Int) {
            activity.googleApiClient!!.connect()
        }
        override fun onConnected(arg0: Bundle?) {

        }
    }

    /**
     * Skipped offline or when the API object holds no password; the false flag is passed to
     * TimeSync as is.
     */
    private fun fetchServerTimeIfOnline() {
        if (isNetworkAvailable && formBayApplication.formBayAPI.password != null) {
            TimeSync.getServerTime(this, false)
        }
    }

    /**
     * Paths containing http go to the circular Glide loader; others are decoded at once on the
     * calling thread by getBitmap, and a failed decode sets a null bitmap. A null path leaves the
     * view unchanged.
     */
    fun compressImage(photoPath: String?, imageView: SelectableRoundedImageView?) {
        if (photoPath != null) {
            if (photoPath.contains("http")) {
                loadImage(photoPath, imageView)
                return
            } else {
                val bitmap = getBitmap(photoPath)
                imageView?.setImageBitmap(bitmap)
            }
        }

    }

    /**
     * On API 29+, paths starting with /data are decoded as files and others as content URIs
     * through ImageDecoder; older versions always decode files. Each result is copied to a mutable
     * ARGB_8888 bitmap. Any exception, including a null path or a file that decodes to null
     * (rejected by getImutableBitmap's non-null parameter), gives null.
     */
    protected fun getBitmap(photoPath: String?): Bitmap? {
        return try {
            val uri = Uri.parse(photoPath)
            val imageSource = if (isVersionCodeAbove9()){
                if (photoPath!!.startsWith("/data")) {
                    val bitmap = BitmapFactory.decodeFile(photoPath)
                    getImutableBitmap(bitmap)
                } else {
                    grantUriPermission(packageName, uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    val source = ImageDecoder.createSource(contentResolver, uri)
                    val bitmap = ImageDecoder.decodeBitmap(source)
                    getImutableBitmap(bitmap)
                }
            }else {
                val bitmap = BitmapFactory.decodeFile(photoPath)
                getImutableBitmap(bitmap)
            }
            imageSource
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun loadImage(photoUrl: String?, imageView: ImageView?) {
        loadImage(photoUrl, imageView, true)
    }

    fun loadImageTrade(photoUrl: String?, imageView: ImageView?) {
        loadTradeImage(photoUrl, imageView, true)
    }

    /**
     * An empty or null URL shows no_profile_picture at once; otherwise Glide, bound to this
     * activity, loads a bitmap that is wrapped in a RoundedBitmapDrawable, circular when isCircula
     * is true. Failure falls back to the same placeholder; on success imageView must be non-null.
     */
    fun loadImage(photoUrl: String?, imageView: ImageView?, isCircula: Boolean) {
        if (photoUrl == null || photoUrl.isEmpty()) {
            imageView?.setImageResource(R.drawable.no_profile_picture)
            return
        }

        Glide.with(this).asBitmap().load(photoUrl).into(object : BitmapTarget() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) { // Create image  drawable
                val imageDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(this@BaseActivity.resources, bitmap)
                if (isCircula)
                    imageDrawable.isCircular = true
                imageView!!.setImageDrawable(imageDrawable)
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                imageView?.setImageResource(R.drawable.no_profile_picture)
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Same flow as loadImage, with job_tradie as the placeholder for empty URLs and failed loads.
     */
    private fun loadTradeImage(photoUrl: String?, imageView: ImageView?, isCircula: Boolean) {
        if (photoUrl == null || photoUrl.isEmpty()) {
            imageView?.setImageResource(R.drawable.job_tradie)
            return
        }

        Glide.with(this).asBitmap().load(photoUrl).into(object : BitmapTarget() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) { // Create image  drawable
                val imageDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(this@BaseActivity.resources, bitmap)
                if (isCircula)
                    imageDrawable.isCircular = true
                imageView!!.setImageDrawable(imageDrawable)
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                imageView?.setImageResource(R.drawable.job_tradie)
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Two-button variant of the shared alert, with Settings and Dismiss labels.
     */
    fun locationNotFoundAlert() {
        dialogUtility().fbDialogAlert(this, "Location could not be established", "GPS data could not be retrieved.\n if location services are already enabled,please disable and re-enabled them to reset.", "Settings", "Dismiss")
    }

    /**
     * Requests the certificate from the API singleton with request code 175 and the API object's
     * suffix; the outcome comes back through this activity's response callbacks.
     */
    fun updateSSLPreferences() {
        FormBayApi.getInstance().DownLoadCert(this, 175L, formBayApplication.formBayAPI.suffix)
    }

    /**
     * Sets the view to half the screen height in pixels, e.g. 2400 px gives 1200; its params must
     * be RelativeLayout params or the cast throws.
     */
    fun setViewHeight(view: View) {
        val metrics: DisplayMetrics = resources.displayMetrics
        val height : Int = (metrics.heightPixels/2f).toInt()
        val relativeLayout: RelativeLayout.LayoutParams = view.layoutParams as RelativeLayout.LayoutParams
        relativeLayout.height = height
        view.layoutParams = relativeLayout
    }

    /**
     * Sent only when online; the reply returns through the response callbacks with request code
     * 128.
     */
    fun helpDeskAlertRequest() {
        if (isNetworkAvailable) {
            FormBayApi.getInstance().HelpDeskDetail(this, 128L)
        }
    }

    override fun onSiteVerified(verified: Double) {}

    /**
     * Implemented by activities that call checkKeyboardVisibilityStatus; it receives the state on
     * every layout pass.
     */
    interface KeyboardVisibilityStatus {
        fun onKeyboardStatusChanged(isKeyboardOpen: Boolean)
    }
    val handler: Handler
        get() {
            return mainHandler
        }
    var prevButton: ImageButton? = null
    var nextButton: ImageButton? = null
    var primaryButton: Button? = null
    var secondaryButton: Button? = null
    lateinit var bottomLayout: RelativeLayout
    /**
     * Primary and secondary are enabled at once, prev and next one second later on the main
     * thread. Only primaryButton is null-checked, so the other three must be bound whenever it is.
     */
    fun enableButtonControl() {
        if (primaryButton != null) {
            primaryButton!!.isEnabled = true
            secondaryButton!!.isEnabled = true
            val handle = Handler(Looper.getMainLooper())
            handle.postDelayed({
                prevButton!!.isEnabled = true
                nextButton!!.isEnabled = true
            }, 1000)
        }
    }


    /**
     * Built-in default until getSupportEmailFromPrefs runs; non-null afterwards.
     */
    val supportPhoneNumber: String?
        get() = supportPhone

    companion object {

        /**
         * Acts only when the activity has no client yet. Builds and connects a client, then asks
         * the settings API whether high-accuracy updates (30 s interval, 5 s fastest) can be met;
         * setAlwaysShow(true) asks for the dialog to be shown. The check is queued right after
         * connect() without waiting for onConnected.
         */
        private fun requestLocationSettings(activity: BaseActivity) {
            if (activity.googleApiClient == null) {
                val client: GoogleApiClient = GoogleApiClient.Builder(activity)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(ApiConnectionCallbacks(activity))
                        .addOnConnectionFailedListener { connectionResult -> logConnectionError(connectionResult) }.build()
                activity.googleApiClient = client
                client.connect()
                val locationRequest = LocationRequest.create()
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                locationRequest.interval = (30 * 1000).toLong()
                locationRequest.fastestInterval = (5 * 1000).toLong()
                val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                builder.setAlwaysShow(true)
                val result = LocationServices.SettingsApi.checkLocationSettings(activity.googleApiClient!!, builder.build())
                result.setResultCallback(LocationSettingsResultCallback(activity))
            }
        }

        private fun logConnectionError(connectionResult: ConnectionResult) {
            Log.d("Location error", "Location error " + connectionResult.errorCode)
        }

        /**
         * Returns a new mutable ARGB_8888 copy; the source is not recycled, so both stay in memory
         * until collected.
         */
        fun getImutableBitmap(bitmap: Bitmap): Bitmap {

            return bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }

        /**
         * A blank or null user name returns at once. Every ccew row with pending_upload=1 for that
         * user is parsed from its stored JSON into a CcewForm and passed to
         * CcewFormPreview.updateDetails, one by one on the calling thread. A null JSON value makes
         * fromJson return null and the !! throws.
         */
        @SuppressLint("Range")
        fun uploadPendingCCEWForm(context: Context, db: SQLiteDatabase, userName: String?) {
            if (userName.isNullOrBlank()) return
            val cursor = db.query("ccew", arrayOf("ccew_instance"),
                    "pending_upload=? and user_name=?",
                    arrayOf("1", userName), null, null, null)
            if (cursor.moveToFirst()) {
                val gson = Gson()
                do {
                    val ccewForm = gson.fromJson(cursor.getString(cursor.getColumnIndex("ccew_instance")), CcewForm::class.java)
                    CcewFormPreview.updateDetails(context, ccewForm!!)
                } while (cursor.moveToNext())
                cursor.close()
            } else {
                cursor.close()
            }
        }
    }
}
