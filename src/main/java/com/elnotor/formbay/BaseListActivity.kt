/*
 * Provides a shared base activity for list screens: header buttons, pull-to-refresh, the offline
 * banner, GPS and location-settings checks, image loading and queries over the local forms
 * database. onCreate sets up the application object, the logged-in user and the network receiver.
 * Most other methods reach the application through formbayApplication, so they depend on onCreate
 * having run first. onResume then re-registers the network observer, requests server time and
 * refreshes the banner, while network results arrive through onSuccess, onError and onFailure.
 * Photo helpers decode, downsample and rotate bitmaps using EXIF data or the live device
 * orientation that handleCameraOrientation records.
 */
package com.elnotor.formbay

import api.FormBayApi
import app.calendar.DateEvent
import app.view.ColorUtils
import app.database.FormDatabase
import app.photo.DateFormats
import app.photo.KeystoreCipher
import app.photo.PermissionUtility
import app.photo.PreferenceStore
import app.photo.TimeSync
import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.formbay.materialdesign.formbayCalenderView.decorators.OneDayDecorator
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayoutDirection
import com.formbay.materialdesign.views.ButtonFlat
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.interfaces.RetrofitAPIResponseInterface
import com.elnotor.formbay.models.ServerTime
import com.elnotor.formbay.utilties.AnimationPlayer
import com.elnotor.formbay.utilties.FormbayDialog
import com.elnotor.formbay.utilties.ListViewClickListener
import com.elnotor.formbay.utilties.LocationMonitoringService
import com.elnotor.formbay.utilties.LocationUtility
import com.elnotor.formbay.widgets.NetworkStateReceiver
import app.target.BitmapTarget
import retrofit2.Response
import org.json.JSONException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.text.MessageFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import javax.net.ssl.SSLHandshakeException

/**
 * Implements several callback interfaces itself, so the application, the dialog helper, the list
 * click listener and the location utility call back into whichever subclass is running. Several of
 * these callbacks have empty bodies here, and subclasses may override them.
 */
open class BaseListActivity : FragmentActivity(),
    IActivityRefresh, AbsListView.OnScrollListener,
    FormBayApplication.INetworkChangeObserver, ListViewClickListener.ListSingleCLickListener,
    RetrofitAPIResponseInterface,
    LocationUtility.VerifiedSiteListner, FormbayDialog.DialogClickListner {
    private val noResponseChecker = Handler(Looper.getMainLooper())
    private var jobStatus = -1
    /**
     * formsFilter and specialFilter are raw SQL fragments appended straight after "f.user=? " in
     * initFormsListCursor. Each must therefore begin with its own connector, such as " and ...",
     * or be empty. Both start empty.
     */
    private var formsFilter = ""
    private var specialFilter = ""
    /**
     * When this is non-null and still non-empty after trimming, initFormsListCursor switches from
     * the plain query to the search query.
     */
    private var searchFilterText: String? = null
    lateinit var emptyListLabel: TextView
    lateinit var emptyListLabel1: TextView
    /**
     * lateinit, and touched by setupButtonClickListeners and hideBackButton, so
     * setupHeaderControls or setupTitleBarUI must assign it first.
     */
    lateinit var backButtonClickedArea: RelativeLayout
    lateinit var formbayApplication: FormBayApplication
    /**
     * Assigned only by startLocationServices. setLocationToForm reads it directly and needs that
     * call first. stopLocationServices tolerates its absence because the resulting exception is
     * caught there.
     */
    lateinit var locationUtility: LocationUtility
    private lateinit var btnClearAll: ButtonFlat
    /**
     * Overwritten by every requiredSubDocWithoutSignature call that receives non-blank input.
     */
    private lateinit var requiredSubDocTypesArray: List<Int>

    @JvmField
    var btnRefresh: Button? = null
    var btnBack: Button? = null
    /**
     * Backing cache for the listView getter; it stays null until the first lookup finds
     * android.R.id.list.
     */
    private var _listView: ListView? = null
    /**
     * Built once by connectLocationApi and reused after that. While it is non-null, later location
     * alerts skip the settings check entirely. onDestroy disconnects it.
     */
    internal var googleApiClient: GoogleApiClient? = null
    /**
     * Holds the single registered GNSS callback, so it can be unregistered both on re-registration
     * and in onDestroy.
     */
    private var gnssStatusCallback: GnssStatus.Callback? = null
    /**
     * Only one listener is kept: handleCameraOrientation disables the previous one before
     * replacing it, and onDestroy disables the last one.
     */
    private var orientationListener: OrientationEventListener? = null

    /**
     * Compared against the VERIFICATION_STATUS_* constants by the isDataPackJob checks. At 0
     * (OFF), all three checks return false.
     */
    @JvmField
    var verificationStatus = 0

    /**
     * isSerialLabelInfoShow is true only when this holds 1 or 3.
     */
    @JvmField
    var serialVerificationLabelVisibilityStatus = 0
    private var networkStateReceiver: NetworkStateReceiver? = null
    private var notificationRequestId: Long = 0
    var installationStatusRequestId: Long = 0
    private var backupRequestId: Long = 0

    @JvmField
    var requestId: Long = 0
    /**
     * Sub-document type ids that requiredSubDocWithoutSignature removes from a comma-separated
     * required list.
     */
    val signatureArray = intArrayOf(110, 111, 221, 222, 1000)
    /**
     * Starts at 6, which is the value ExifInterface uses for ORIENTATION_ROTATE_90. That is the
     * same value the orientation listener's fallback branch assigns.
     */
    @JvmField
    protected var exifOrientation = 6
    /**
     * Rotation in degrees chosen by the orientation listener. It is always one of 0, 90, 180 or
     * -90.
     */
    private var bitmapAngle = 0
    @JvmField
    protected var photoAngle = 0
    /**
     * Not assigned in this class. Every pull-to-refresh helper checks it for null and does nothing
     * while it is unset.
     */
    var mPullRefreshListView: SwipyRefreshLayout? = null
    private var emptyText: TextView? = null
    private var refreshButtonClickedArea: RelativeLayout? = null
    private var notificationButtonClickedArea: RelativeLayout? = null
    @JvmField
    protected var formListCursor: Cursor? = null

    private var notificationBubble: TextView? = null
    var messageId = 0
        private set

    @JvmField
    var internetConnectionStatus: RelativeLayout? = null

    @JvmField
    var loggedinUser: String? = null

    /**
     * Read from the "user" preferences under docxml_last, with 0 when absent. It is left unchanged
     * while a user override is active.
     */
    @JvmField
    var lastDocRefreshTime: Long = 0

    @JvmField
    var isFB2PaperViewEnabled = false

    @JvmField
    var isHelperEditJob = false

    @JvmField
    var isShowInvalid = false

    /*
    * Signals that activity is initially created.
    * Used to initialize the application, user and network components.
    */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Locks the activity to portrait. The shared RIPPLE_LIST_SPEED set right after is computed
        // from constants, so every creation leaves it at 70 + 15 = 85 instead of growing.
        addSystemFlags()

        // Initializing OneDayDecorator In For Calendar View
        oneDayDecorator = OneDayDecorator()
        //Setting AnimationSpeed On Each Activity
        RIPPLE_LIST_SPEED = 70f + RIPPLE_LIST_SPEED_INCREMENT

        // Initializing formbay application
        formbayApplication = getApplication() as FormBayApplication
        // Initialize FormBay Application
        formbayApplication.initializeApp()
        // Order matters here. formbayApplication must already be assigned, because both calls
        // below dereference it. isNetworkAvailable later depends on the receiver that
        // initNetworkStateReceiver stores.
        getUserNameFromPreferences()
        // The callback is registered with this activity as its lifecycle owner, so the dispatcher
        // drops it when the activity is destroyed.
        registerBackPressCallback()
        initNetworkStateReceiver()

    }

    override fun onStart() {
        // If the framework start throws, the activity is replaced by a fresh instance launched
        // with the same intent, through restartCurrentActivity.
        try {
            super.onStart()
        } catch (e: Exception) {
            restartCurrentActivity()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // A restoration failure takes the same restart path as onStart, so the saved state is
        // discarded.
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: Exception) {
            restartCurrentActivity()
        }
    }

    /**
     * Called by the application's network observer. It hides the offline banner when the layout
     * has one and starts the background service again on every reconnect.
     */
    override fun onConnectionFound() {
        if (internetConnectionStatus != null) {
            internetConnectionStatus!!.visibility = View.GONE
        }

        // Start Formbay services here
        startFormbayService()
    }

    /**
     * Verifies the current location with the current service.
     */
    protected fun verifyLocation() {
        FormBayApi.getInstance().VerifyLocation()
    }

    override fun onConnectionLost() {
        // The banner check repeats because layouts without relativelayout_connection leave the
        // field null. Any open dialog is dismissed as well.
        if (internetConnectionStatus != null) {
            internetConnectionStatus!!.visibility = View.VISIBLE
        }
        hideDialog()
    }

    /**
     * Overridable entry point for the GPS check. It needs API 24 because the GNSS status callback
     * registered downstream requires it.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    open fun checkGpsEnabled() {
        checkGpsEnabledForAboveLollipop()
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.N)
    open fun checkGpsEnabledForAboveLollipop() {
        // There are three outcomes. With the GPS provider off, the location alert fires at once.
        // With it on but fine location not granted, only the permission request runs and nothing
        // is registered. With both in place, a watcher is registered that raises the alert
        // whenever the GNSS engine stops.
        val hardwareLocationManager = this
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (hardwareLocationManager!!.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            )
        ) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionUtility()
                    .requestAccessLocationPermission(this)
            } else {
                // Each call replaces the callback registered before. The alert is raised whenever the
                // GNSS engine reports that it stopped, not only once.
                gnssStatusCallback?.let { hardwareLocationManager.unregisterGnssStatusCallback(it) }
                val callback = object :
                    GnssStatus.Callback() {
                    override fun onStopped() {
                        super.onStopped()
                        showLocationAlert()
                    }
                }
                gnssStatusCallback = callback
                hardwareLocationManager.registerGnssStatusCallback(callback)
            }
        } else {
            showLocationAlert()
        }
    }

    fun showLocationAlert() {
        // Defers the work by 50 ms on the main looper. connectLocationApi returns early once
        // googleApiClient exists, so only the first alert in an activity's life triggers the
        // settings check.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ connectLocationApi(this@BaseListActivity) },
            50)
    }

    fun isGPSEnabled(): Boolean {
        // Checks only the GPS provider, so network-based location being available does not make
        // this true.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager!!.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        )
    }

    /**
     * These three accessors return objects held by the application object, so every activity
     * calling them sees the same dialog helper, permission helper and preference store.
     */
    fun dialogUtility(): FormbayDialog {
        return formbayApplication!!.dialogUtility
    }

    fun permissionUtility(): PermissionUtility {
        return formbayApplication!!.permissionUtility
    }

    fun preferencesUtility(): PreferenceStore {
        return formbayApplication!!.preferences
    }

    val listView: ListView
        get() {
            if (_listView == null) {
                _listView = findViewById(android.R.id.list)
                if (_listView != null) {
                    _listView!!.setOnItemClickListener(ListViewClickListener(this))
                }
            }
            return _listView!!
        }

    fun setListAdapter(listAdapter: ListAdapter?) {
        // A null adapter is ignored, so this cannot detach an adapter. A non-null one goes through
        // the listView getter, which throws when the list view is missing.
        if (listAdapter != null) {
            listView.adapter = listAdapter
        }
    }

    fun getListAdapter(): ListAdapter? {
        // Also goes through the listView getter. It throws when the list view is absent, and
        // returns null only when no adapter has been set yet.
        val list = listView
        return list.adapter
    }

    private fun setupButtonClickListeners() {
        // Wires each header button and its larger tap area to the same action, but only when both
        // views were found. The back button and the back tap area each disable themselves on their
        // first tap. They stay disabled until something re-enables them, such as
        // viewEnableDisable.
        if (btnBack != null) {
            btnBack!!.setOnClickListener { v: View ->
                formbayBackButtonPressed()
                btnBack?.isEnabled = false
            }
            backButtonClickedArea
                .setOnClickListener { v: View ->
                    backButtonClickedArea
                        .isEnabled = false
                    formbayBackButtonPressed()
                }
        }
        if (btnRefresh != null && refreshButtonClickedArea != null) {
            // The refresh icon and its tap area run the same path: formbayRefreshButtonPressed,
            // then a blink on btnRefresh.
            btnRefresh!!.setOnClickListener { view ->
                formbayRefreshButtonPressed()
                formbayApplication.animationHelper.Apply_Animation(
                    btnRefresh!!,
                    AnimationPlayer.AnimationType.BLINK
                )
            }
            refreshButtonClickedArea!!.setOnClickListener { view ->
                formbayRefreshButtonPressed()
                formbayApplication.animationHelper.Apply_Animation(
                    btnRefresh!!,
                    AnimationPlayer.AnimationType.BLINK
                )
            }
        }
        if (btnNotification != null && notificationButtonClickedArea != null) {
            // Both views call formbayNotificationButtonPressed, whose body is empty here.
            btnNotification!!.setOnClickListener { view -> formbayNotificationButtonPressed() }
            notificationButtonClickedArea!!.setOnClickListener { view -> formbayNotificationButtonPressed() }
        }
    }

    open fun formbayBackButtonPressed() {
        // Goes through the dispatcher, which reaches the callback registered in onCreate and
        // therefore onBackPress, which finishes the activity by default. The keyboard is hidden
        // afterwards for whichever view still has focus.
        onBackPressedDispatcher.onBackPressed()
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    open fun formbayRefreshButtonPressed() {
        // Blinks the icon and calls refreshData, which only logs unless a subclass overrides it.
        // btnRefresh must be non-null when this runs.
        formbayApplication!!.animationHelper.Apply_Animation(
            btnRefresh!!,
            AnimationPlayer.AnimationType.BLINK
        )
        refreshData()
    }

    open fun formbayNotificationButtonPressed() {

    }

    fun setupHeaderControls() {
        // A lighter alternative to setupTitleBarUI that finds only the back controls. The refresh
        // and notification views keep their earlier values, so their listeners are attached only
        // if those were set before.
        backButtonClickedArea =
            findViewById(R.id.back_button_clicked_area)
        btnBack = findViewById(R.id.back_normal)
        setupButtonClickListeners()
    }

    protected fun setupProgressDialog() {
        val progress = findViewById<View>(R.id.progress_dialog)
        // The layout must contain dialog_text. Otherwise the null lookup fails on assignment to
        // the non-null TextView.
        val dialogText: TextView = findViewById(R.id.dialog_text)
        dialogText.setText(R.string.please_wait_while_fetching_your_location)
    }

    /**
     * Managing TabletUI over Layout on the fly
     */
    fun setTabletDesign(right: Int, top: Int, left: Int) {
        // Applies only in the xlarge size bucket. The arguments arrive as right, top, left and are
        // handed to setPadding as left, top, right, with bottom padding always 0. For example,
        // setTabletDesign(40, 10, 20) pads left 20, top 10, right 40. The new MATCH_PARENT params
        // place masterLayout below createHeader and replace its earlier params.
        val screenSize =
            resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            val contentLayout: RelativeLayout? = findViewById(R.id.masterLayout)
            if (contentLayout != null) {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                )
                contentLayout.setPadding(left, top, right, 0)
                params.addRule(RelativeLayout.BELOW, R.id.createHeader)
                contentLayout.layoutParams = params
            }
        }
    }

    /**
     * Managing footerview on the fly
     */
    fun setFooterViewForTabletScreen() {
        // Also xlarge-only. It sets the footer height to 75 raw pixels, not dp, and the footer's
        // parent must be a RelativeLayout for the cast to hold.
        val screenSize =
            resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            val footerView: View? = findViewById(R.id.footer_view)
            if (footerView != null) {
                val f_params = footerView.layoutParams as RelativeLayout.LayoutParams
                f_params.height = 75
                footerView.layoutParams = f_params
            }
        }
    }

    /**
     * Handles on back press of the device Dispatcher
     */
    open fun onBackPress() {
        // Default back behaviour reached through the dispatcher callback: it only closes this
        // activity.
        finish()
    }

    private fun initNetworkObserver() {
        formbayApplication!!.initNetworkObserver(this)
    }

    override fun onResume() {
        // All steps share one catch. If an early step throws, the later ones, including the banner
        // refresh, are skipped silently. isClicked goes back to false on every resume, and
        // getServerTime runs with async false.
        try {
            super.onResume()
            initNetworkObserver()
            formbayApplication!!.deleteMailedDocument()
            isClicked = false
            getServerTime(false)
            setupNetConnection()
        } catch (e: Exception) {
        }

    }

    /**
     * Loading image with local profile picture using glide API.
     */
    fun loadImage(url: String?, imageView: ImageView?) {
        // First link in a chain of overloads. It defaults to a circular image, and the
        // three-argument form adds a holderId of -1, which selects the no_profile_picture
        // placeholder.
        loadImage(url, imageView, true)
    }

    private fun restartCurrentActivity() {
        // Relaunches with the same intent, so extras carry over but any saved instance state does
        // not.
        val intent = getIntent()
        finish()
        startActivity(intent)
    }

    /**
     * Loading image with local profile picture using glide API which in turn returns bitmap which we will use to load in our trader profile in Image container.
     */
    fun loadImageTrade(url: String?, imageView: ImageView?) {
        // Takes the circular path with job_owner_normal as the fallback image, used instead of the
        // profile placeholders.
        loadCircularImage(url, imageView, true)
    }

    /**
     * Loading image with local profile picture using glide API which in turn returns bitmap which we will use to load in our trader profile in Image container.
     */
    private fun loadCircularImage(url: String?, imageView: ImageView?, isCircular: Boolean) {
        // A null or empty URL sets the fallback image straight away and skips Glide. A failed load
        // shows that same image.
        if (url == null || url.isEmpty()) {
            imageView?.setImageResource(R.drawable.job_owner_normal)
            return
        }

        // Glide decodes off the main thread and delivers the bitmap to this target. The rounded
        // drawable is made circular only when isCircular is true.
        Glide.with(this)
            .asBitmap().load(url).into(object : BitmapTarget() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(resources, resource)
                    if (isCircular) {
                        circularBitmapDrawable.isCircular = true
                    }
                    imageView!!.setImageDrawable(circularBitmapDrawable)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    imageView?.setImageResource(R.drawable.job_owner_normal)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Restarts the app from its launch intent
     */
    protected fun restartApp() {
        // getLaunchIntentForPackage can return null, so the flag calls are null-safe. Assigning
        // flags replaces any existing flags with CLEAR_TOP, and NEW_TASK is then added on top.
        val packageManager = baseContext.packageManager
        val mIntent =
            packageManager.getLaunchIntentForPackage(baseContext.packageName)
        mIntent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(mIntent)
    }

    /**
     * Loading image with provided local url path and also able to load with provided
     * picture holder using glide API.
     */
    fun loadImage(url: String?, imageView: ImageView?, isCircular: Boolean) {
        loadImage(url, imageView, isCircular, -1)
    }

    fun getDate(milliSeconds: Long): String {
        // The given time is in seconds.
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.timeInMillis = milliSeconds * 1000
        return DateFormat.format("dd-MM-yyyy hh:mm a", calendar).toString()
    }

    fun loadImage(
        url: String?,
        imageView: ImageView?,
        isCirclular: Boolean,
        holderId: Int
    ) {
        // holderId acts only as a flag: any value other than -1 shows blocked_icon rather than
        // no_profile_picture. The same choice applies to a null or empty URL and to a failed load.
        if (url == null || url.isEmpty()) {
            if (holderId != -1) imageView?.setImageResource(R.drawable.blocked_icon) else imageView?.setImageResource(
                R.drawable.no_profile_picture
            )
            return
        }
        // On success the bitmap is wrapped in a rounded drawable, which is made circular only when
        // isCirclular is true.
        Glide.with(this)
            .asBitmap().load(url).into(object : BitmapTarget() {
                @SuppressLint("UseCompatLoadingForDrawables")
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(resources, resource)
                    if (isCirclular) {
                        circularBitmapDrawable.isCircular = true
                    }
                    imageView!!.setImageDrawable(circularBitmapDrawable)
                }


                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (holderId != -1) imageView?.setImageResource(R.drawable.blocked_icon) else imageView?.setImageResource(
                        R.drawable.no_profile_picture
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Registers the key press backcallback for handling the back of the device
     */
    private fun registerBackPressCallback() {
        // The callback is always enabled, so the system back gesture never finishes the activity
        // directly; it always passes through onBackPress.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPress() // Handle back
                }
            }
        )
    }

    private fun initNetworkStateReceiver() {
        // Copies the application's receiver reference. isNetworkAvailable dereferences it with !!,
        // so this must run before any network check.
        networkStateReceiver = formbayApplication!!.networkStateReceiver
    }

    fun getUserNameFromPreferences() {
        // A null or empty override means the normal user. Their name and last document refresh
        // time then come from the private "user" preferences, and a missing name leaves
        // loggedinUser null. Any other override sets loggedinUser to "" and leaves
        // lastDocRefreshTime unchanged.
        if (formbayApplication!!.formBayAPI.userOverride == null || formbayApplication!!.formBayAPI.userOverride
                .equals("", ignoreCase = true)
        ) {
            val settings = getSharedPreferences("user", MODE_PRIVATE)
            loggedinUser = settings.getString("userName", null)
            lastDocRefreshTime = settings.getLong("docxml_last", 0)
        } else {
            loggedinUser = ""
        }
    }

    override fun onItemClick(l: AdapterView<*>?, v: View, position: Int, id: Long) {}

    fun setViewWidth(view: View) {
        // Sets the width to two thirds of the screen, for example 1080 px / 1.5 = 720 px. The
        // view's params are cast to RelativeLayout.LayoutParams, so its parent must be a
        // RelativeLayout.
        val displayMetrics = resources.displayMetrics
        val width = (displayMetrics.widthPixels / 1.5f).toInt()
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        view.layoutParams = params
    }

    /**
     * Plays the fade in transition for the activity
     */
    fun playFadeInAnimation() {
        // overridePendingTransition applies to the transition that was just started, so this
        // belongs right after startActivity or finish.
        overridePendingTransition(R.anim.main_fadein, R.anim.splash_fadeout)
    }

    /**
     * Checks if the ringer is not in normal mode.
     */
    fun isDeviceMuted(): Boolean {
        // Returns true for both vibrate and silent modes, because anything other than normal
        // counts as muted.
        val am = getSystemService(AUDIO_SERVICE) as AudioManager
        return am.ringerMode != AudioManager.RINGER_MODE_NORMAL
    }

    // set status bar color
    @SuppressLint("NewApi", "ObsoleteSdkInt")
    fun setStatusBarColor() {
        val window = window
        // The color set below shows only when the window draws its own bar background and
        // translucent status is off, which is why both flag changes come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // finally change the color
        window.statusBarColor = ContextCompat.getColor(this, R.color.header_footer_color)
    }

    fun showNoInternetToastMessage() {
        val toastErrorMessage = "No internet connection found"
        Toast.makeText(this, toastErrorMessage, Toast.LENGTH_SHORT).show()
    }

    override fun refreshData() {
        //Override this method to use pull to refresh feature
        Log.v(TAG, "Refreshing data")
    }

    override fun refreshDataComplete(result: Any?) {
        //Override this method to handle data refresh complete event
        Log.v(TAG, "Refresh data complete")
    }

    /**
     * Disable pull to refresh
     */
    fun disablePullToRefresh() {
        if (mPullRefreshListView != null) mPullRefreshListView!!.isRefreshing = false
    }

    /**
     * enable pull to refresh
     */
    fun enablePullToRefresh() {
        // Starts the spinner and allows pulls from both top and bottom. disablePullToRefresh and
        // pullToRefreshComplete only stop the spinner and leave the direction as it is.
        if (mPullRefreshListView != null) {
            mPullRefreshListView!!.isRefreshing = true
            mPullRefreshListView!!.direction = SwipyRefreshLayoutDirection.BOTH
        }
    }

    /**
     * Called when pull to refresh complete
     */
    fun pullToRefreshComplete() {
        if (mPullRefreshListView != null) mPullRefreshListView!!.isRefreshing = false
    }

    /**
     * Sets the message shown for an empty list
     */
    fun setEmptyMessage(emptyMesage: String?) {
        // emptyText is found only by setupTitleBarUI. Before that call, or on layouts without
        // android.R.id.empty, the message is dropped.
        if (emptyText != null) emptyText!!.text = emptyMesage
    }

    /**
     * Returns the empty list alert view of the page
     */
    @SuppressLint("WrongViewCast")
    fun displayEmptyListAlert(): TextView {
        // The cast throws if blank_list_alert is missing or is not a TextView.
        return findViewById<View>(R.id.blank_list_alert) as TextView
    }

    /**
     * Plays the pull to refresh sound when sound effects are enabled
     */
    fun playSoundOnPullToRefresh() {
        // Plays only when the "s_enabled" flag in the soundeffects preferences is true, defaulting
        // to false, and the network is up. Each player releases itself on completion, so
        // overlapping pulls create separate players.
        val sharedPreferences = getSharedPreferences("soundeffects", MODE_PRIVATE)
        val sound_switch_pref =
            sharedPreferences.getBoolean("s_enabled", false)
        if (sound_switch_pref) {
            if (isNetworkAvailable) {
                val pullSound = MediaPlayer.create(this@BaseListActivity, R.raw.pull_event)
                pullSound.setOnCompletionListener { it.release() }
                pullSound.start()
            }
        }
    }

    /**
     * Checks if the device is having an internet connection.
     */
    protected val isNetworkAvailable: Boolean
        get() {
            // Throws if initNetworkStateReceiver has not run or the application returned no
            // receiver.
            return networkStateReceiver!!.isConnected
        }

    /** The same check, for the callers that ask it as a function. */
    @JvmName("isNetworkConnected")
    fun isNetworkAvailable(): Boolean = isNetworkAvailable

    @SuppressLint("ObsoleteSdkInt")
    protected fun enterCircularAnimation(myView: View) {

        // get the center for the clipping circle
        val cx = myView.measuredWidth
        val cy = myView.measuredHeight

        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble())

        // create the animator for this view (the start radius is zero)
        val anim: Animator? =
            ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0f, finalRadius.toFloat())

        // make the view visible and start the animation
        myView.visibility = View.VISIBLE
        anim?.start()
    }

    @SuppressLint("ObsoleteSdkInt")
    protected fun exitCircularAnimation(myView: View) {
        // get the center for the clipping circle
        val cx = myView.measuredWidth
        val cy = myView.measuredHeight

        // get the initial radius for the clipping circle
        val initialRadius = myView.width

        // create the animation (the final radius is zero)
        val anim: Animator? =
            ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius.toFloat(), 0f)

        // make the view invisible when the animation is done
        anim?.addListener(HideOnAnimationEnd(myView))

        // start the animation
        anim?.start()
    }

    /**
     * Starts the Formbay service
     */
    private fun startFormbayService() {
        // Runs on every reconnect reported to onConnectionFound, so repeated network changes start
        // the service repeatedly.
        FormBayApi.getInstance().startFormbayService(this)
    }

    fun showDiagnosticToast(message: String?) {
    }

    fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToastError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun toggleRightDrawer() {
        // When an adapter exists but has no rows, this shows a toast and leaves isClicked
        // unchanged. With no adapter at all, the flag still toggles.
        if (simpleCursorAdapter != null) {
            if (simpleCursorAdapter!!.count == 0) {
                val text = "No notification available for you"
                val duration = Toast.LENGTH_LONG
                val toast = Toast.makeText(applicationContext, text, duration)
                toast.show()
                return
            }
        }
        isClicked = !isClicked
    }

    fun showNoInternetToastMessage(headerMessage: String?) {
        val context: Context = this
        Toast.makeText(context, headerMessage, Toast.LENGTH_SHORT).show()
    }

    // Notification Animation code start
    fun updateNotificationCount() {
        // Counts rows with msg_status 0 for the logged-in user in a single count(*) query, and
        // closes the cursor before touching views. The badge shows the count in white (-0x1 is
        // ARGB 0xFFFFFFFF) only when it is above zero, and is hidden otherwise.
        val totalCount = dBAdapter!!.getCursor(
            "notification_messages", arrayOf("count(*) total"),
            "msg_status=0 and user_name=?", arrayOf(
                loggedinUser
            ), null, null, null
        )
        var count = 0
        if (totalCount.moveToFirst()) {
            count = totalCount.getInt(0)
        }
        totalCount.close()
        val liveBandwidth = findViewById<TextView>(R.id.notificationBadge)
        if (liveBandwidth != null) {
            if (count > 0) {
                liveBandwidth.setTextColor(-0x1)
                liveBandwidth.text = MessageFormat.format("{0}", count)
                liveBandwidth.visibility = View.VISIBLE
            } else {
                liveBandwidth.setTextColor(-0x1)
                liveBandwidth.visibility = View.GONE
            }
        }
    }

    // Notification Animation code end

    fun setupTitleBarUI() {
        // Looks up every header view, then wires the listeners. Optional views absent from the
        // layout stay null and their listeners are skipped. backButtonClickedArea is lateinit, so
        // a layout without back_button_clicked_area fails at that assignment.
        btnBack = findViewById(R.id.back_normal)
        btnRefresh = findViewById(R.id.refersh_icon)
        backButtonClickedArea =
            findViewById(R.id.back_button_clicked_area)
        refreshButtonClickedArea =
            findViewById(R.id.refresh_button_clicked_area)
        notificationButtonClickedArea =
            findViewById(R.id.notification_button_clicked_area)
        headerText = findViewById(R.id.txtFormid2)
        btnNotification = findViewById(R.id.drawer_btn)
        notificationBubble = findViewById(R.id.notificationBadge)
        emptyText = findViewById(android.R.id.empty)
        setupButtonClickListeners()
    }

    fun setupRightDrawer() {
        // The Clear All button is enabled when there is no adapter or the adapter has at least one
        // row.
        btnClearAll.setEnabled(simpleCursorAdapter == null || simpleCursorAdapter!!.count != 0)
    }

    // set title bar text
    open fun setHeaderText(text: String?) {
        // headerText is set only by setupTitleBarUI, so calling this earlier throws.
        headerText!!.text = text
    }

    override fun onSiteVerified(distance: Double) {
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any dialog when the activity leaves the foreground.
        hideDialog()
    }

    override fun onDestroy() {
        // Unregisters only on API 24 and above, the only levels where a callback can have been
        // registered. The location client and the orientation listener are released before the
        // superclass teardown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssStatusCallback?.let {
                (getSystemService(Context.LOCATION_SERVICE) as LocationManager).unregisterGnssStatusCallback(it)
            }
        }
        googleApiClient?.disconnect()
        orientationListener?.disable()
        super.onDestroy()
    }

    open fun hideDialog() {
        // Any exception from the dialog helper is swallowed, so this is safe to call when no
        // dialog is showing.
        try {
            dialogUtility().hideDialog()
        } catch (e: Exception) {
        }
    }

    override fun dialogYes() {}
    /**
     * dialogNo closes the dialog, while dialogYes does nothing unless a subclass overrides it.
     */
    override fun dialogNo() {
        hideDialog()
    }

    override fun onUpdate(requestId: Long) {}

    @Throws(JSONException::class)
    override fun onSuccess(response: Response<*>?, source: Long) {
        // Only responses tagged with source 197 are handled: their body is cast to ServerTime and,
        // when present, stored through TimeSync. Responses from every other source are ignored
        // here, and a body of another type makes the cast throw.
        if (source == 197L) {
            val serverTime = response?.body() as ServerTime?
            if (serverTime != null) {
                TimeSync.saveTimeInPreferences(this, serverTime.serverTime)
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    override fun onError(error: Response<*>?, source: Long) {
        // Every error response only dismisses the dialog; the response itself is not read.
        hideDialog()
    }

    override fun onFailure(t: Throwable?, source: Long) {
        // These three exception types trigger a certificate download before the dialog is hidden.
        // Every other failure just hides the dialog.
        if (t is SSLHandshakeException || t is FileNotFoundException || t is NullPointerException) {
            updateSSLPreferences()
        }
        hideDialog()
    }

    fun updateSSLPreferences() {
        // Requests the certificate with request id 175 and the API's configured suffix. The
        // outcome arrives through the same response callbacks.
        FormBayApi.getInstance()
            .DownLoadCert(
                this,
                175L,
                formbayApplication!!
                    .formBayAPI
                    .suffix
            )
    }

    fun setupNetConnection() {
        // Looks the banner up again on every call and sets it from the receiver's current state.
        // Layouts without relativelayout_connection skip this.
        internetConnectionStatus = findViewById(R.id.relativelayout_connection)
        if (internetConnectionStatus != null) {
            if (isNetworkAvailable) {
                internetConnectionStatus!!.visibility = View.GONE
            } else {
                internetConnectionStatus!!.visibility = View.VISIBLE
            }
        }
    }

    protected fun hideSoftKeyboard() {
        // Uses the decor view's window token, so the keyboard hides whichever view in this window
        // has focus.
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        Objects.requireNonNull(inputMethodManager)
            .hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    protected fun showSoftKeyboard(view: EditText?) {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    protected fun vibrateDevice() {
        // Vibrates for 100 ms here and for 1000 ms in vibrateDeviceLong.
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        Objects.requireNonNull(v).vibrate(100)
    }

    protected fun vibrateDeviceLong() {
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        Objects.requireNonNull(v).vibrate(1000)
    }

    fun startLocationServices() {
        // Stores the location utility instance and starts monitoring with this activity as the
        // receiver of location callbacks.
        locationUtility = LocationUtility.getInstance()
        locationUtility!!.monitorLocation(this)
    }

    protected fun stopLocationServices() {
        // Stops the monitoring service, then resets the utility. A missing locationUtility, as
        // when startLocationServices never ran, throws inside the try and is ignored.
        try {
            val intent = Intent(this, LocationMonitoringService::class.java)
            stopService(intent)
            locationUtility!!.Reset()
        } catch (e: Exception) {
        }
    }

    override fun updatedLocation(location: Location?) {
        //Todo : Over ride this class to get the updated location
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // Scroll state 0 is AbsListView.SCROLL_STATE_IDLE, so the scrollbar shows only while the
        // list is moving.
        listView.isVerticalScrollBarEnabled = scrollState != 0
    }

    fun setLocationToForm(logAvailable: Boolean): LocationData {
        // With no fix, every field becomes an empty string, and a toast appears only when
        // logAvailable is true. Otherwise each value is the default toString of its Double or
        // Float, such as "-33.8688".
        val loc = locationUtility!!.location
        var locationData: LocationData
        if (loc == null) {
            if (logAvailable) {
                Toast.makeText(this, "Unable to Find Your Location", Toast.LENGTH_LONG).show()
            }

            locationData = LocationData()
            locationData.latitude = ""
            locationData.longitude = ""
            locationData.setAccuracy("")
            locationData.setAltitude("")
        } else {
            val lati_tude = loc.latitude.toString() + ""
            val longitu_de = loc.longitude.toString() + ""
            val accuracy =
                loc.accuracy.toString() + ""
            val altitude = loc.altitude.toString() + ""
            locationData = LocationData()
            locationData.latitude = lati_tude
            locationData.longitude = longitu_de
            locationData.setAccuracy(accuracy)
            locationData.setAltitude(altitude)
        }
        return locationData
    }

    fun compressImage(photopath: String?, imagePreview: SelectableRoundedImageView?) {
        // Passes no content Uri, so the preview uses the EXIF-rotated decode or falls back to
        // setImageURI.
        compressAndDisplayImage(photopath, imagePreview, null)
    }

    private fun compressAndDisplayImage(
        photopath: String?,
        imagePreview: SelectableRoundedImageView?,
        selectedImage: Uri?
    ) {
        if (photopath != null) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inTempStorage = ByteArray(16 * 1024)
            val file = File(photopath)
            // Converts the file size to units of 1,024,000 bytes and picks a sample size. Above 8
            // gives 8, between 6 and 8 gives 5, between 2 and 6 gives 3, and anything else gives
            // 1. Exactly 2.0, 6.0 or 8.0 falls through to 1. For example, a 5,120,000-byte file
            // gives 5.0 and a sample size of 3, decoding at a third of the width and height.
            val length =
                java.lang.Float.parseFloat(file.length().toString()) / 1024000
            if (length > 8.0f) {
                options.inSampleSize = 8
            } else if (length > 6.0f && length < 8.0f) {
                options.inSampleSize = 5
            } else if (length > 2.0f && length < 6.0f) {
                options.inSampleSize = 3
            } else {
                options.inSampleSize =
                    1 // default is 1, its downscale by the factor which we
                //entered or else the saved/loaded bit-map will be same as before
            }
            options.inJustDecodeBounds = false
            // HTTP paths go to Glide instead, so the sample size computed above is not used for
            // them.
            if (photopath.contains("http")) {
                loadImage(photopath, imagePreview)
                return
            }
            // Decodes with the chosen sample size and applies any EXIF rotation before the display
            // branch below.
            val bitmap = decodeRotatedBitmap(photopath, options)
            // With a content Uri, the preview is filled from a fresh decode of the file path using
            // the same sampled options.
            if (selectedImage != null) {
                var imageStream: InputStream? = null
                try {
                    imageStream = contentResolver.openInputStream(
                        selectedImage
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                if (photopath.contains("http")) {
                    val bmp = BitmapFactory.decodeStream(imageStream)
                    imagePreview?.setImageBitmap(bmp)
                } else {
                    val BitmapImage = BitmapFactory.decodeFile(photopath, options)
                    imagePreview?.setImageBitmap(
                        BitmapImage
                    )
                }
            } else {
                if (bitmap != null) {
                    imagePreview?.setImageBitmap(bitmap)
                } else {
                    // If decoding returned null, the preview falls back to loading the path as a
                    // Uri.
                    val uri = Uri.parse(photopath)
                    if (uri != null && imagePreview != null) imagePreview.setImageURI(uri)
                }
            }
        }
    }

    @SuppressLint("Range")
    fun loadInstDateList(data: Cursor, calendarType: Int, formBayUserId: Int) {
        var cursorPosition: Int
        var instDate: String?
        var serverId: Int
        var reftype: String?
        var ownerName: String
        var statusId = 0
        instDateList = ArrayList()
        if (data.moveToFirst()) {
            do {
                var colorId: Int
                // The row position is stored in each event so the row can be matched back to this
                // cursor later.
                cursorPosition = data.position
                instDate = data.getString(
                    data.getColumnIndex("inst_date")
                )
                serverId = data.getInt(
                    data.getColumnIndex("server_id")
                )
                reftype = data.getString(
                    data.getColumnIndex("ftype")
                )

                ownerName = data.getString(
                    data.getColumnIndex("ofname")
                ) + " " + data.getString(
                    data.getColumnIndex("osname")
                )
                statusId = data.getInt(data.getColumnIndex("form_status"))
                // This local shadows the jobStatus field and reads the same form_status column as
                // statusId. The event therefore receives that one value in all three of its status
                // arguments.
                val jobStatus = data.getInt(data.getColumnIndex("form_status"))
                val latitude = data.getDouble(data.getColumnIndex("latitude"))
                val longitude = data.getDouble(data.getColumnIndex("longitude"))
                val isLegacy = data.getInt(data.getColumnIndex("is_veecs"))
                if (calendarType == 2) {
                    colorId = if (statusId != 3) {
                        R.color.form_list_blue
                    } else {
                        R.color.completed
                    }
                } else {
                    colorId = if (statusId == 0) {
                        R.color.form_list_blue
                    } else if (statusId == 3) {
                        R.color.completed
                    } else {
                        R.color.yellow
                    }
                }
                // A null or unparsable inst_date throws inside this try. Only that row is skipped,
                // and the loop continues with the next one.
                try {
                    val dateFormat = DateFormats.GetSimpleDateFormat()
                    val installDate: Date? = dateFormat.parse(
                        instDate!!
                    )
                    val calendar = Calendar.getInstance()
                    calendar.time = (installDate)!!
                    // Rows whose server_id equals formBayUserId are left out of the list.
                    if (serverId != formBayUserId) {
                        instDateList = (instDateList as MutableList<DateEvent>).plus(
                            DateEvent(
                                CalendarDate(installDate),
                                ColorUtils.getColorInt(
                                    this,
                                    colorId
                                ), calendarType, statusId, "" + serverId, cursorPosition,
                                latitude, longitude, statusId, jobStatus, reftype!!, ownerName, isLegacy
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } while (data.moveToNext())
        }
    }

    fun initFormsListCursor(): Cursor? {
        if (searchFilterText != null) {
            // The search query binds status 3 and the user, then the same "%text%" pattern into
            // all six LIKE slots. Searching "smith" therefore matches group_id, either owner name,
            // server_id, formset name or client reference containing "smith". loggedinUser must be
            // non-null for either query.
            val filterValue = searchFilterText!!.trim { it <= ' ' }
            if (!filterValue.equals("", ignoreCase = true)) {
                val args = arrayOfNulls<String>(8)
                var selection: String
                args[0] = "3"
                val bindValue = "%" + filterValue + "%"
                args[1] = loggedinUser!!
                args[2] = bindValue
                args[3] = bindValue
                args[4] = bindValue
                args[5] = bindValue
                args[6] = bindValue
                args[7] = bindValue
                selection = "f.form_status<=? and f.user=? " + formsFilter + specialFilter +
                        " and (f.group_id like ? or f.ofname like ? or f.osname like ? or f.server_id like ? or fs.formsetname like ? or fs.client_ref_id like ?)"
                // Both queries project the same columns from forms left-joined to formset. reftype
                // becomes 2 when no formset row matches. Rows come newest install first, with ties
                // ordered by the larger server_id.
                return dBAdapter!!.db.query(
                    "forms as f left join formset as fs on f.formset_id= fs.formset_id",
                    arrayOf(
                        "f._id", "f.server_id", "f.ofname", "f.osname", "f.pfname",
                        "f.psname", "f.pstreetnum", "f.pstreetname", "f.pstreettype",
                        "f.pcity", "f.postal_code", "f.pstate", "f.ophone",
                        "f.form_status", "f.instype", "f.npanels",
                        "f.installation_type", "f.serials", "f.user", "f.ftype",
                        "f.required_subdocument_types", "f.required_verification_subdocument_types",
                        "f.punitnum", "f.punittype", "f.inst_date", "f.critical_alert", "f.subdomain",
                        "f.group_id", "f.clinet_id",
                        "f.readonly_subdocs", "f.rating", "f.pending_fb1_sign",
                        "f.pending_fb2_sign", "f.total_fb2_docs", "f.unfinalized_fb2_docs", "f.pending_photos", "f.pending_serials", "f.ninverter",
                        "f.is_date_confirmed", "f.is_date_confirmed_locally", "f.p_brand", "f.p_model", "f.rating", "f.panel_wattage" ,
                        "f.latitude", "f.longitude", "f.retailer_company", "f.retailer_phone", "f.retailer_email", "f.retailer_logo",
                        "f.required_document", "f.is_veecs", "fs._id as FsId", "fs.formset_id", "fs.formsetname",
                        " case  when fs.reftype is null then 2 else fs.reftype end as reftype", "fs.data",
                        "fs.client_ref_id", "fs.creation_date", "urref", "verification_status"
                    ), selection, args, null, null, "inst_timestamp desc , server_id desc")
            }
        }
        // The plain query keeps statuses up to 5 plus whatever formsFilter and specialFilter add,
        // with no text search.
        return dBAdapter!!.db.query(
            "forms as f left join formset as fs on f.formset_id= fs.formset_id",
            arrayOf(
                "f._id", "f.server_id", "f.ofname", "f.osname", "f.pfname",
                "f.psname", "f.pstreetnum", "f.pstreetname", "f.pstreettype",
                "f.pcity", "f.postal_code", "f.pstate", "f.ophone",
                "f.form_status", "f.instype", "f.npanels",
                "f.installation_type", "f.serials", "f.user", "f.ftype",
                "f.required_subdocument_types", "f.required_verification_subdocument_types",
                "f.punitnum", "f.punittype", "f.inst_date", "f.critical_alert", "f.subdomain",
                "f.group_id", "f.clinet_id",
                "f.readonly_subdocs", "f.rating", "f.pending_fb1_sign",
                "f.pending_fb2_sign", "f.total_fb2_docs", "f.unfinalized_fb2_docs", "f.pending_photos", "f.pending_serials", "f.ninverter",
                "f.is_date_confirmed", "f.is_date_confirmed_locally", "f.p_brand", "f.p_model", "f.rating", "f.panel_wattage" ,
                "f.latitude", "f.longitude", "f.retailer_company", "f.retailer_phone", "f.retailer_email", "f.retailer_logo",
                "f.required_document", "f.is_veecs", "fs._id as FsId", "fs.formset_id", "fs.formsetname",
                " case  when fs.reftype is null then 2 else fs.reftype end as reftype", "fs.data",
                "fs.client_ref_id", "fs.creation_date", "urref", "verification_status"
            ),
            "f.form_status<=? and f.user=? $formsFilter$specialFilter",
            arrayOf("5", loggedinUser!!),
            null,
            null,
            "inst_timestamp desc , server_id desc"
        )
    }

    fun showAppPermissionSettingScreen() {
        // Opens this app's details page, and falls back to the general applications list when no
        // activity handles that screen.
        try {
            //Open the specific App Info page:
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            //Open the generic Apps page:
            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            startActivity(intent)
        }
    }

    fun changeDrawableColor(view: View, color: String?) {
        // A null color clears the tint. Any other string goes through Color.parseColor, which
        // throws on an unrecognised format. The view must be an ImageView in both cases.
        if (color == null) {
            (view as ImageView).clearColorFilter()
        } else {
            val deviceColor = Color.parseColor(color)
            (view as ImageView).setColorFilter(deviceColor)
        }
    }

    fun changeDrawableColor(view: View) {
        // Applies a fixed dark gray tint of #1e1e1e.
        val darkGray = Color.parseColor("#1e1e1e")
        (view as ImageView).setColorFilter(darkGray)
    }

    companion object {
        /**
         * Shared by all activities and reassigned to 85 in every onCreate.
         */
        @JvmField
        var RIPPLE_LIST_SPEED = 70f
        private const val RIPPLE_LIST_SPEED_INCREMENT = 15
        const val TAG = "BaseListActivity"
        const val FORM_INSTANCE_FORM_ID = "fb2_form_id"
        const val EXTRA_FORM_TYPE = "form_type"
        const val EXTRA_OWNER_NAME = "owner_name"
        const val EXTRA_FORM_SERVER_ID = "form_id"
        const val EXTRA_FORM_INST_DATE = "inst_date"
        const val EXTRA_ADDRESS = "address"
        const val EXTRA_FORM_SUBDOMAIN = "sdomain"
        const val EXTRA_FORM_SUBDOCUMENT_ID = "subdocument_id"
        const val EXTRA_FORM_SUBDOC_SERVER_ID = "subdoc_serverId"
        const val EXTRA_FORM_REFERENCE_NO = "reference_no"
        const val EXTRA_FORM_CLIENT_ID = "client_id"
        const val EXTRA_FORM_DOCUMENT_TYPE_NAME = "document_type_name"
        const val EXTRA_FORM_SUBDOCUMENT_TYPE = "subdocument_type_id"
        const val EXTRA_FORM_DOCUMENT_TYPE_ID = "document_type_id"
        const val EXTRA_FORM_SUBDOCUMENT_NAME = "sub_name"
        const val EXTRA_FORM_SUBDOCUMENT_TYPE_BACK = "back_from_photo"
        const val EXTRA_FORM_CCEW_ID = "ccewform_id"
        const val EXTRAFORMINSTANCEID = "forminstanceid"
        const val EXTRAFORMINSTANCESTATUS = "forminstancestatus"
        const val MENU_ITEM_RELOAD_LIST = Menu.FIRST
        const val DEFAULT_GROUP_ID = 0
        const val DEFAULT_ORDER = 0
        const val MENU_ITEM_NEW_PHOTO = Menu.FIRST + 5
        const val MENU_ITEM_NEW_SCAN = Menu.FIRST + 9
        const val EXTRAUSERNAME = "userName"
        const val PREFERENCE_INST_DETAIL_MODIFIED = "preference_inst_detail_modified"
        const val INST_DETAIL_MODIFIED = "inst_detail_modified"
        const val EXTRA_IS_DESIGNER_ONLY = "is_designeronly"
        const val EXTRA_AUTOSUBMISSION_ENABLED = "as_enabled"
        const val EXTRASHOWCAMERAONLOAD = "cameraOnLoad"
        const val SHOULD_SHOW_30_ALERT_TO_INSTALLER = "should_show_30_alert"
        const val SHOULD_SHOW_15_ALERT_TO_INSTALLER = "should_show_15_alert"
        const val PREFERENCE_TO_SHOW_INSTALLER_EXPIRY_ALERT = "preference_toshow_installer_expire_alert"
        const val NO_INTERNET_MESSAGE = "NO Internet Available"
        const val FORM_TYPE_BATTERY = "battery"
        const val FORM_TYPE_PV = "pv"
        const val FORM_TYPE_SERVICE = "service"
        const val FORM_TYPE_SWH = "swh"
        const val MY_PERMISSIONS_RECORD_AUDIO = 105
        const val MY_PERMISSIONS_ACCESS_LOCATION = 106
        const val FORMSETREFTYPE = "formsetreftype"
        const val FORMSETID = "formsetid"
        const val IS_FORM_COMMERCIAL = "is_form_commercial"
        const val WATTAGE = "wattage"
        const val RATED_POWER = "rated_power"
        const val CRITICALALERTSIGNATURE = "criticalalert"
        const val INSTYPE = "instype"
        const val NPANELS = "npanels"
        const val NINVERTER = "ninverter"
        const val EXTRA_DRAWER_VALUE = "value"
        const val TANK_SIZE = "tankSize"
        const val MOVETO_SELECT_COMMISSIONING_DATE_FIRST = "isMoveToSelectInstallationDateFirst"
        const val EDIT_SYSTEM_DETAIL = "edit_system_detail"
        const val EDIT_TRADESMEN = "edit_tradesmen"
        const val EDIT_SPECIFIC_SYSTEM_DETAIL = "edit_specific_system_detail"
        const val GET_LAST_LOGIN_TIME_FROM_PREFERENCE = "getlastloginTime"

        const val NOTIFICATION_MESSAGE = "notification_message"
        const val MODEL = "model"
        const val BRAND = "brand"
        const val SERIES = "series"
        const val SERIALS = "serials"
        const val IS_CCP_CAPTURED = "ccp_captured"
        const val ASSOCIATED_SIGNATURE_PHOTO_ID_FOR_CCP_Captured = "associated_photo_id"
        const val SIGNATURE_SERVER_ID_FOR_CCP_Captured = "signature_server_id"

        const val EXTRA_REUPLOAD_ONLY = "reupload_activity"
        const val SIGNATURE_SERVER_ID = "signature_server_id"

        const val EXTRA_JOB_STATUS = "jobStatus"
        const val IS_NAVIGATED_FROM_JOBLIST_ACTIVITY = "isNavigatedFromJobListActivity"
        const val IS_TECHNICIAN_EDIT = "technicianEditOnly"
        const val IS_EDITED_DETAIL_ONLY = "editOnly"

        const val EXTRA_HIDE_TAKEMORE_BUTTON = "hide_takeMore"
        const val IS_NAVIGATED_IN_CREATE_FORM = "isNavigatedInCreateForm"
        const val READONLY_SUBDOC_TYPES = "readonly_sub_doc_types"
        const val REQUIRED_SUBDOC_TYPES = "required_sub_doc_types"
        const val REQUIRED_SUBDOC_TYPES_FOR_JOB_PACK_COMPLETION = "required_sub_doc_types_for_serial_verification"
        const val REQUIRED_SERIALS_COUNT = "required_serial_count"
        const val RESTRICT_TO_CAPTURE_DOCUMENT_AFTER_JOBPACK_COMPLETE = "restrict_to_capture_docs_after_jobpack_complete"
        const val EXTRA_DOCUMENT_SERIAL_URL = "extra_old_serial_url"
        const val EXTRA_DOCUMENT_SERIAL_LOCAL_URL = "extra_old_serial_local_url"
        const val EXTRA_DOCUMENT_OLD_SERIAL = "extra_old_serial"
        const val EXTRA_DOCUMENT_LOCAL_ID = "extra_doc_local_id"
        const val EXTRA_DOCUMENT_SERVER_ID = "extra_doc_server_id"
        const val IS_NAVIGATED_FORM_REVIEW_PAGE = "isNavigatedFromReviewPage"
        const val REQUIRED_DOCUMENTS = "required_documents"
        const val RESTRICTED_TO_CAPTURE_EXTRA_SERIAL = 2
        const val RESTRICTED_TO_CAPTURE_EXTRA_SERIAL_AND_EDIT_VERIFIED_SERIAL = 3
        const val RESTRICTED_TO_EDIT_VERIFIED_SERIAL = 1
        const val IS_JOB_PACK_COMPLETE = "isJobComplete"
        const val IS_RECAPTURE_DOC_ACTIVITY = "isRecapturDocActivity"
        const val EXTRA_FB2_VALUES = "fb2_values"
        const val EXTRA_FB2_RESULT_VALUES = "fb2_result_values"
        const val IS_INVERTER_SERIAL = "inverter_serial"

        const val IS_FROM_DRAWER_VALUE = "drawer_value"

        //Email and Phone Number and Preference Constants
        const val LOAD_FORGOT_PASSWORD = "forgot_password"
        const val PREFERENCES_HELPDESK_PHONE_NUMBER = "helpdesk_phone"
        const val PREFERENCES_HELPDESK_EMAIL = "helpdesk_email"
        const val PREFERENCES_HELPDESK_DETAIL = "helpdesk_detail"
        const val HELPDESK_EMAIL = "support@helpdesk.example"
        const val HELPDESK_PHONE_NUMBER = "0200000000"
        const val VERIFICATION_STATUS_OFF = 0
        const val VERIFICATION_STATUS_ON = 1
        const val VERIFICATION_STATUS_FAILED = 2
        const val VERIFICATION_STATUS_SUCCESS = 3

        const val INSTALLATION_LATITUDE = "latitude"
        const val INSTALLATION_LONGITUDE = "longitude"

        const val MAXIMUM_DATE_TODAY = "maximum_date_today"

        const val EXTRA_FORM_IS_SERIALVERIFICATION_LABEL_STATUS = "is_serialverificationEnabled"
        const val EXTRA_FORM_IS_SHOW_INVALID_LABEL = "is_showInvalid_Label"
        const val EXTRA_FORM_VERIFICATION_STATUS = "verification_status"
        const val EXTRA_FORM_SERIAL_RESTRICTED = "is_serial_restricted"
        const val EXTRA_FORM_LATITUDE = "latitude"
        const val EXTRA_FORM_LONGTITUDE = "longtitude"
        private const val VERIFICATION_SERIAL_LABEL_SHOW = 1
        private const val VERIFICATION_LABEL_SHOW = 3

        const val HOME_OWNER_ADDRESS = "home_Owner_address"
        const val DISABLE_CAMERA_BUTTON = "disable_button"
        const val EXTRA_FORM_COMPANY = "company_name"
        const val HIDE_DIALOG_BUTTON = "dialog_button"

        //Header Text
        const val HEADER_TEXT = "header_text"
        const val EXTRA_FROM_HEADER_VALUE = "header_value"

        const val FORM_STATUS = "form_status"

        const val ICON_COLOR = "#7a7a7a"
        private const val REQUEST_LOCATION = 199

        const val NO_INTERNET_HEADER = "Network Error"

        fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
            // Returns a new bitmap and leaves the source untouched. A 90- or 270-degree turn swaps
            // the dimensions, so 100 x 200 becomes 200 x 100.
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        private fun connectLocationApi(activity: BaseListActivity) {
            // Does its work only once per activity. It builds and connects the client, then asks
            // Play services whether the current location settings satisfy a high-accuracy request.
            // Results go to LocationSettingsResultCallback.
            if (activity.googleApiClient == null) {
                activity.googleApiClient = GoogleApiClient.Builder(activity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(GoogleConnectionCallbacks(activity))
                    .addOnConnectionFailedListener { result -> logLocationError(result) }
                    .build()
                activity.googleApiClient!!.connect()
                val locationRequest = LocationRequest.create()
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // Intervals are in milliseconds: an update every 30 s, and never faster than every
                // 5 s.
                locationRequest.interval = 30 * 1000.toLong()
                locationRequest.fastestInterval = 5 * 1000.toLong()
                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                // Asks for the settings dialog to always show, without a "never" choice.
                builder.setAlwaysShow(true)
                val result: PendingResult<LocationSettingsResult> =
                    LocationServices.SettingsApi
                        .checkLocationSettings(
                            activity.googleApiClient!!,
                            builder.build()
                        )
                result.setResultCallback(LocationSettingsResultCallback(activity))
            }
        }

        private fun logLocationError(connectionResult: ConnectionResult) {
            Log.d("Location error", "Location error " + connectionResult.errorCode)
        }

        private fun enableView(view: View) {
            view.isEnabled = true
        }

        private fun enableListView(activity: BaseListActivity) {
            activity.listView.isEnabled = true
        }
    }

    fun viewEnableDisable(view: View) {
        // After 500 ms, re-enables both the given view and the list view, using two separate
        // main-looper posts. This undoes the self-disabling done by the back button listeners.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ enableView(view) }, 500)
        val handler1 = Handler(Looper.getMainLooper())
        handler1.postDelayed({ enableListView(this@BaseListActivity) }, 500)
    }

    fun setExifOrientation(exifOrientation: Int) {
        this.exifOrientation = exifOrientation
    }

    fun getExifOrientation(): Int {
        return exifOrientation
    }

    fun getBitmapAngle(): Int {
        return bitmapAngle
    }

    fun setBitmapAngle(angle: Int) {
        bitmapAngle = angle
    }

    fun getPhotoAngle(): Int {
        return photoAngle
    }

    fun setPhotoAngle(photoAngle: Int) {
        this.photoAngle = photoAngle
    }

    fun handleCameraOrientation() {
        orientationListener?.disable()
        // Replaces any earlier listener and maps the sensor angle to both an EXIF orientation and
        // a rotation. From 45 to 134 gives ROTATE_180 and 90; from 135 to 224 gives ROTATE_270 and
        // 180; from 225 to 314 gives NORMAL and -90. Everything else, including the unknown value
        // -1, gives ROTATE_90 and 0. At 100 degrees, the result is ROTATE_180 and a rotation of
        // 90.
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                exifOrientation =
                    if (orientation >= 45 && orientation < 135) ExifInterface.ORIENTATION_ROTATE_180 else if (orientation >= 135 && orientation < 225) ExifInterface.ORIENTATION_ROTATE_270 else if (orientation >= 225 && orientation < 315) ExifInterface.ORIENTATION_NORMAL else ExifInterface.ORIENTATION_ROTATE_90
                bitmapAngle =
                    if (orientation >= 45 && orientation < 135) 90 else if (orientation >= 135 && orientation < 225) 180 else if (orientation >= 225 && orientation < 315) -90 else 0
            }
        }
        orientationListener?.enable()
    }

    @JvmField
    var isClicked = false

    @JvmField
    protected var androidKey: KeystoreCipher? = null

    /**
     * Not assigned in this class. updateNotificationCount and both forms queries use it with !!,
     * so it must be set before they run.
     */
    @JvmField
    var dBAdapter: FormDatabase? = null

    @JvmField
    var btnNotification: Button? = null

    @JvmField
    var oneDayDecorator: OneDayDecorator? = null

    /**
     * Used by toggleRightDrawer and setupRightDrawer only for its row count; null counts as "no
     * adapter" in both.
     */
    @JvmField
    var simpleCursorAdapter: SimpleCursorAdapter? = null

    /**
     * Replaced with a newly built list on each loadInstDateList call.
     */
    @JvmField
    var instDateList: List<DateEvent>? = null

    @JvmField
    var headerText: TextView? = null

    @Throws(Settings.SettingNotFoundException::class)
    fun isDeveloperModeEnabled(): Boolean {
        // No default value is supplied, so a device without this setting throws
        // SettingNotFoundException, as the annotation declares.
        return Settings.Secure.getInt(
            contentResolver,
            Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED
        ) == 1
    }

    fun isDataPackJob(): Boolean {
        // Any status above 0 counts, so ON, FAILED and SUCCESS all make this true.
        return verificationStatus > 0
    }

    fun isDataPackJobComplete(): Boolean {
        return verificationStatus == VERIFICATION_STATUS_SUCCESS
    }

    fun isDataPackJobFailed(): Boolean {
        return verificationStatus == VERIFICATION_STATUS_FAILED
    }

    fun isSerialLabelInfoShow(): Boolean {
        // True only for the values of VERIFICATION_SERIAL_LABEL_SHOW (1) and
        // VERIFICATION_LABEL_SHOW (3).
        return serialVerificationLabelVisibilityStatus == VERIFICATION_SERIAL_LABEL_SHOW ||
                serialVerificationLabelVisibilityStatus == VERIFICATION_LABEL_SHOW
    }

    fun hideBackButton() {
        // Hides the views but keeps their space. Both must already be set by setupTitleBarUI,
        // otherwise the !! or the lateinit access throws.
        btnBack!!.visibility = View.INVISIBLE
        backButtonClickedArea.visibility = View.INVISIBLE
    }

    fun hideRefreshButton() {
        // Needs both refresh views found by setupTitleBarUI, because each is dereferenced with !!.
        btnRefresh!!.visibility = View.INVISIBLE
        refreshButtonClickedArea!!.visibility = View.INVISIBLE
    }

    fun showNotificationButton() {
        btnNotification!!.visibility = View.VISIBLE
        notificationButtonClickedArea!!.visibility = View.VISIBLE
    }

    private fun hideNotificationButton() {
        btnNotification!!.visibility = View.INVISIBLE
        notificationButtonClickedArea!!.visibility = View.INVISIBLE
    }

    fun hideRefreshAndNotification() {
        hideRefreshButton()
        hideNotificationButton()
    }

    protected open fun moveToFormsListActivity() {
        // Starts the forms list without extra flags, so this activity stays on the back stack.
        val formsListIntent = Intent(
            this,
            FormsListActivity::class.java
        )
        startActivity(formsListIntent)
    }

    @SuppressLint("NewApi")
    fun exitApplication() {
        // Finishes this activity and every activity below it in the task that shares its affinity.
        finishAffinity()
    }

    fun initFormsListCursor(filterValue: String): Cursor? {
        // The filter is stored in specialFilter, so it stays in effect for later calls to the
        // no-argument query as well.
        specialFilter = filterValue
        return initFormsListCursor()
    }

    fun hideNotificationBubble() {
        if (notificationBubble != null) {
            notificationBubble!!.visibility = View.GONE
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun addSystemFlags() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun isPhone(ctx: Context): Boolean {
        // Treats any density below DENSITY_HIGH (240 dpi) as a phone: 160 dpi returns true and 480
        // returns false.
        val density = ctx.resources.displayMetrics.densityDpi
        return density < DisplayMetrics.DENSITY_HIGH
    }

    fun getServerTime(async: Boolean) {
        // Requests time only when the network is up and an access token exists; otherwise the call
        // is silently skipped.
        if (isNetworkAvailable) {
            if (formbayApplication!!.formBayAPI.accessToken != null) TimeSync.getServerTime(
                this,
                async
            )
        }
    }

    fun getFormsFilter(): String {
        return formsFilter
    }

    fun setFormsFilter(formsFilter: String) {
        this.formsFilter = formsFilter
    }

    fun getSpecialFilter(): String {
        return specialFilter
    }

    fun setSpecialFilter(specialFilter: String) {
        this.specialFilter = specialFilter
    }

    fun getFormListCursor(): Cursor? {
        return formListCursor
    }

    fun setFormListCursor(formListCursor: Cursor?) {
        this.formListCursor = formListCursor
    }

    fun clearAll() {
        // Only shows the confirmation dialog; no notifications are deleted in this method.
        dialogUtility().fbDialogAlert(
            this, "Delete Notification", "Are you sure You want to Delete"
        )
    }

    fun getNotificationRequestId(): Long {
        return notificationRequestId
    }

    fun setNotificationRequestId(notificationRequestId: Long) {
        this.notificationRequestId = notificationRequestId
    }

    protected fun requiredSubDocWithoutSignature(requiredSubDoc: String?): String? {
        // Returns the required ids that are not in signatureArray, joined with ", ". For example,
        // "1,110,2" gives "1, 2". Null or blank input gives "", but a list made only of signature
        // ids gives null. Each entry must be a plain integer with no spaces, since " 2".toInt()
        // throws NumberFormatException.
        var requiredDocument: String? = null
        val subDocumentIds = ArrayList<Int>()
        if (requiredSubDoc != null && requiredSubDoc.isNotBlank()) {
            requiredSubDocTypesArray = requiredSubDoc.split(",").map { it.toInt() }
            val array: IntArray = requiredSubDocTypesArray!!.toIntArray()
            val asList = signatureArray.asList()
            for (j in requiredSubDocTypesArray!!.toIntArray().indices) {
                if (!asList.contains(requiredSubDocTypesArray!!.toIntArray()[j])) {
                    subDocumentIds.add(requiredSubDocTypesArray!!.toIntArray()[j])
                    requiredDocument = TextUtils.join(", ", subDocumentIds)
                }
            }
        } else {
            requiredDocument = ""
        }
        return requiredDocument
    }

    /**
     * An inner class, so each instance keeps a reference to the activity that created it. Accuracy
     * and altitude can be set but are private.
     */
    inner class LocationData {
        var longitude: String? = null
        var latitude: String? = null
        private var accuracy: String? = null
        private var altitude: String? = null
        fun setAccuracy(accuracy: String?) {
            this.accuracy = accuracy
        }

        fun setAltitude(altitude: String?) {
            this.altitude = altitude
        }
    }

    /**
     * To Decode Bitmap to rotate if it is local path.
     * @param photopath
     * @param options
     * @return Bitmap
     */
    private fun decodeRotatedBitmap(photopath: String?, options: BitmapFactory.Options?) : Bitmap? {
        // Reads the EXIF orientation from the same file and rotates the decoded bitmap by 90, 180
        // or 270 degrees to match. A failed EXIF read counts as normal orientation. Flip and
        // transpose values leave the bitmap as decoded.
        var bitmap = BitmapFactory.decodeFile(photopath, options)
        var exif: ExifInterface? = null
        try {
            exif = ExifInterface(File(photopath!!).absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val orientation = exif?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        ) ?: ExifInterface.ORIENTATION_NORMAL
        bitmap = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(
                bitmap!!,
                90
            )
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(
                bitmap!!,
                180
            )
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(
                bitmap!!,
                270
            )
            else -> bitmap
        }
        return bitmap
    }

    /**
     * Returns a mutable ARGB_8888 copy of the bitmap.
     */
    private fun copyToArgb8888(bitmap: Bitmap): Bitmap {
        // Returns a mutable ARGB_8888 copy, leaving the source bitmap as it is.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    /**
     * To Get bitmap.
     * @param photoPath
     * @return Bitmap
     */
    protected fun getBitmap(photoPath: String?): Bitmap?{
        // On API 29 and above, strings starting with "/data" are read as file paths and copied to
        // a mutable bitmap, while everything else goes through ImageDecoder as a content Uri.
        // Older versions decode the raw path. Any exception, including a null path or a failed
        // decode, returns null.
        try {
            val uri: Uri = Uri.parse(photoPath)
            val bitmap: Bitmap?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (uri.toString().startsWith("/data")) {
                    bitmap = copyToArgb8888(BitmapFactory.decodeFile(uri.toString()))

                } else {
                    bitmap = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(contentResolver, uri)
                    )
                }
            } else {
                bitmap = BitmapFactory.decodeFile(photoPath)
            }
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * To Check if file exist.
     * @param context
     * @param dirName
     * @param fName
     * @return Boolean
     */
    @SuppressLint("Recycle")
    protected fun isFileExist(context: Context, dirName: File, fName: String): Boolean {
        // Below API 29 this always returns false. Otherwise it queries external images with LIKE
        // patterns on both relative path and display name, so partial matches count. For example,
        // fName "img.jpg" also matches "old_img.jpg".
        var isFileExist = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            val projection = arrayOf(
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH
            )
            val selection = MediaStore.MediaColumns.RELATIVE_PATH + " like ? and " + MediaStore.MediaColumns.DISPLAY_NAME + " like ?"
            val selectionArgs = arrayOf("%${dirName}%", "%$fName%")

            val contentResolver = context.contentResolver
            val cursor =
                contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.count > 0) {
                isFileExist = true
            }
            cursor?.close()
        }
        return isFileExist
    }
}
