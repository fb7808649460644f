/*
 * Boots the app process by reading the saved user name and keystore-decrypted password from the
 * "user" preferences, configuring the shared API client and opening the form database. It then
 * loads settings, profile verification and user detail from that database and registers itself as
 * a process-wide lifecycle observer. Process resume and pause register and unregister a
 * connectivity receiver, and process start re-syncs user detail from its stored timestamp.
 * Connection events go to an optional activity observer and trigger upload of pending forms.
 * initializeApp is a separate, flag-guarded step that sets up Firebase, the storage directories
 * and the image loader.
 */
package com.elnotor.formbay.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.api.HttpClientFactory
import app.api2.FormbayApiClient
import app.database.FormDatabase
import app.photo.FileLocation
import app.photo.KeystoreCipher
import app.photo.PermissionUtility
import app.photo.PreferenceStore
import app.photo.SessionState
import app.photo.TimeSync
import api.FormBayApi
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.elnotor.formbay.BaseActivity
import com.elnotor.formbay.CameraDrawerActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.models.AppSetting
import com.elnotor.formbay.models.Notification
import com.elnotor.formbay.models.SkipProfileVerification
import com.elnotor.formbay.models.UserDetail
import com.elnotor.formbay.utilties.AnimationPlayer
import com.elnotor.formbay.utilties.FormbayDialog
import com.elnotor.formbay.utilties.TextStyler
import com.elnotor.formbay.widgets.DirectoryUtils
import com.elnotor.formbay.widgets.NetworkStateReceiver
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.JvmStatic

class FormBayApplication :
    Application(),
    com.elnotor.formbay.widgets.INetworkChangeObserver,
    LifecycleObserver {
    /**
     * Assigned in onCreate before initAPI and initComponents; the history key getters and the
     * loaders read its userName, so using them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formBayAPI: FormbayApiClient
        private set

    /**
     * Copied once from the "user" preferences in onCreate and used for Crashlytics, Analytics and
     * pending-form upload; initAPI does not update it, so it can differ from formBayAPI.userName.
     */
    private var userName: String? = null

    /**
     * Null when no password is stored or when no keystore cipher is available.
     */
    private var password: String? = null

    /**
     * Set only after every step of initializeApp succeeds, so a caught exception leaves it false
     * and the next call repeats the whole sequence.
     */
    private var initialized = false

    /**
     * A single slot: each initNetworkObserver call replaces the previous observer, and nothing in
     * this class clears it.
     */
    private var networkChangeObserver: INetworkChangeObserver? = null

    /**
     * Created by initNetworkReceiver in onCreate; both register and unregister use !!, so they
     * throw if a lifecycle event arrives before that.
     */
    var networkStateReceiver: NetworkStateReceiver? = null
        private set

    lateinit var fontHelper: TextStyler

    lateinit var animationHelper: AnimationPlayer

    lateinit var dbAdapter: FormDatabase
        private set

    /**
     * loadAppSettings applies !!, so a null from getAppSettings throws during onCreate.
     */
    lateinit var appSetting: AppSetting
        private set

    /**
     * Set only when loadUserDetails finds a local record; while it is null, onAppForegrounded does
     * no sync.
     */
    var userDetail: UserDetail? = null
        private set

    /**
     * Holds a blank SkipProfileVerification when no user name is set.
     */
    lateinit var profileVerification: SkipProfileVerification

    lateinit var permissionUtility: PermissionUtility
        private set

    lateinit var dialogUtility: FormbayDialog
        private set

    lateinit var preferences: PreferenceStore
        private set

    private var sessionStore: SessionState? = null

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only bytesRead bytes so a short
     * final chunk adds no stale data; the caller closes both streams.
     */
    private fun copyStream(
        input: InputStream,
        output: OutputStream,
    ) {
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while (input.read(buffer).also { bytesRead = it } != -1) {
            output.write(buffer, 0, bytesRead)
        }
    }

    /**
     * Asks Notification for the last update time stored for the current API user and passes it to
     * the server fetch; a null or blank user name skips the fetch.
     */
    private fun fetchNotifications() {
        val userName = formBayAPI.userName

        if (userName.isNullOrBlank()) {
            return
        }

        val notification = Notification()
        val lastUpdatedTime = notification.getLastUpdatedTime(this, userName)
        CameraDrawerActivity.fetchNotificationFromServer(this, lastUpdatedTime)
    }

    /**
     * Configures the global ImageLoader singleton: empty URIs and failures show no_photo, loading
     * shows transparent, and images fade in over 300 ms. Any exception is printed and swallowed,
     * so initializeApp still marks itself initialized.
     */
    private fun initImageLoader() {
        try {
            val options =
                DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.no_photo)
                    .showImageOnFail(R.drawable.no_photo)
                    .showImageOnLoading(R.color.transparent)
                    .displayer(FadeInBitmapDisplayer(300))
                    .build()

            val configuration =
                ImageLoaderConfiguration.Builder(applicationContext)
                    .threadPoolSize(3)
                    .memoryCache(WeakMemoryCache())
                    .threadPriority(3)
                    .memoryCacheSize(1_500_000)
                    .defaultDisplayImageOptions(options)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(Md5FileNameGenerator())
                    .build()

            ImageLoader.getInstance().init(configuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initCrashlytics() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // The Crashlytics user id is set only when a user name was stored.
        userName?.let {
            crashlytics.setUserId(it)
        }
    }

    private fun initAnalytics() {
        val analytics = FirebaseAnalytics.getInstance(this)
        // A null userName is passed straight through when no user is stored.
        analytics.setUserId(userName)
        analytics.setAnalyticsCollectionEnabled(true)

        val bundle =
            Bundle()
                .apply {
                    putString(FirebaseAnalytics.Param.ITEM_NAME, userName)
                }
        // Logs one SELECT_CONTENT event carrying the user name, once per successful initializeApp
        // run.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    private fun enableMessaging() {
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    private fun initFirebase() {
        // FirebaseApp must be initialized before the Crashlytics, Analytics and Messaging
        // instances are obtained below.
        FirebaseApp.initializeApp(this)
        initCrashlytics()
        initAnalytics()
        enableMessaging()
    }

    /**
     * Process-level pause follows a matching resume, which keeps unregisterReceiver paired with a
     * prior registerReceiver; an unpaired unregister would throw IllegalArgumentException.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        unregisterNetworkReceiver()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        registerNetworkReceiver()
    }

    private fun initNetworkReceiver() {
        // create network state receiver.
        networkStateReceiver = NetworkStateReceiver(this)
    }

    private fun storeAppVersion() {
        // Runs the first-launch work only while no version code is stored: it does a user-detail
        // sync with time 0, then saves versionCode so later launches skip it. On a first launch
        // with no local detail, loadUserDetails has already started a sync, so two can be sent.
        val sharedPreferences: SharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE)
        val lastStoredVC: String? = sharedPreferences.getString("app_versionCode", null)
        if (lastStoredVC.isNullOrBlank()) {
            syncUserDetail(0L)
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            sharedPreferences.edit {
                putString("app_versionCode", packageInfo.versionCode.toString())
            }
        }
    }

    private fun initComponents() {
        // Order matters: loadAppSettings and the loaders need dbAdapter opened in onCreate, and
        // the user-based loaders need formBayAPI.userName set by initAPI.
        initPermissionControl()
        loadAppSettings()
        initPermissionUtility()
        initDialogUtility()
        initPreferences()
        registerProcessObserver()
        loadProfileVerificationDetail(dbAdapter.db)
        loadUserDetails(dbAdapter.db, formBayAPI.userName)
        storeAppVersion()
    }

    private fun registerProcessObserver() {
        // register process observer for lifecycle events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun initDialogUtility() {
        dialogUtility = FormbayDialog()
    }

    private fun initPreferences() {
        preferences = PreferenceStore(applicationContext)
    }

    private fun initPermissionUtility() {
        permissionUtility = PermissionUtility.getInstance()
    }

    private fun initPermissionControl() {
        val instance: TimeSync = TimeSync()
        instance.initControl(applicationContext)
    }

    /**
     * Does nothing without an API user name; otherwise it requests user detail newer than
     * lastUpdatedTime (0 on first load) and then fetches notifications.
     */
    private fun syncUserDetail(lastUpdatedTime: Long) {
        val userName = formBayAPI.userName
        if (userName.isNullOrBlank()) {
            return
        }
        FormBayApi.getInstance().UserDetail(this, 117L, userName, lastUpdatedTime)
        // fetch notifications
        fetchNotifications()
    }

    private fun registerNetworkReceiver() {
        // Listens for the connectivity-change broadcast action; the !! throws if
        // initNetworkReceiver has not run.
        registerReceiver(
            networkStateReceiver!!,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"),
        )
    }

    private fun markInitialized() {
        initialized = true
    }

    private fun unregisterNetworkReceiver() {
        unregisterReceiver(networkStateReceiver!!)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // sync users details
        userDetail?.let {
            syncUserDetail(it.lastUpdatedTime)
        }
    }

    private fun uploadPendingForms() {
        // Uses the user name read at startup, not formBayAPI.userName, and skips blank names.
        userName?.let {
            if (it.isNotBlank()) {
                // sync all pending forms if any.
                BaseActivity.uploadPendingCCEWForm(this, dbAdapter.db, it)
            }
        }
    }

    override fun onConnectionFound() {
        // The observer is notified before the upload starts.
        networkChangeObserver?.onConnectionFound()
        uploadPendingForms()
    }

    override fun onConnectionLost() {
        networkChangeObserver?.onConnectionLost()
    }

    override fun onCreate() {
        super.onCreate()
        // static app reference initialization.
        FileLocation.app = this

        // helper classes initialization.
        fontHelper = TextStyler(applicationContext)
        animationHelper = AnimationPlayer(applicationContext)
        sessionStore = SessionState.getInstance()

        // user details.
        val sharedPreferences: SharedPreferences = getSharedPreferences("user", MODE_PRIVATE)
        val user: String? = sharedPreferences.getString("userName", null)
        val pass: String? = sharedPreferences.getString("password", null)

        // The password is decrypted only when one is stored. If KeystoreCipher.instance
        // returns null, password stays null and the API starts with no password.
        pass?.let {
            val keystoreCipher: KeystoreCipher? = KeystoreCipher.instance
            password = keystoreCipher?.decryptString(this, pass)
        }

        val suffix: String? = sharedPreferences.getString("suffix", null)
        val cheatCodeApplied: Boolean = sharedPreferences.getBoolean("cheat_code_applied", false)

        userName = user

        formBayAPI = FormbayApiClient(this)
        HttpClientFactory(this)

        // initialize database.
        dbAdapter = FormDatabase(this)
        dbAdapter.open(false)

        // init common settings.
        initAPI(user, password, suffix, cheatCodeApplied)
        initComponents()
        // The receiver is created only after initComponents has registered the process observer,
        // so the resume handler depends on this running before any ON_RESUME.
        initNetworkReceiver()

        // delete mailed document.
        deleteMailedDocument()
    }

    /**
     * Deletes only the direct children of the "Mail" folder in the first external media directory,
     * then the folder itself; a child that will not delete leaves the folder in place. All
     * exceptions are ignored.
     */
    fun deleteMailedDocument() {
        try {
            val ef = externalMediaDirs.firstOrNull()
            if (ef != null) {
                val extFolder = File(ef, "Mail")
                if (extFolder.exists()) {
                    val children = extFolder.listFiles()
                    if (children != null) {
                        for (child in children) {
                            val f = File(child.absolutePath)
                            f.delete()
                        }
                    }
                    if (extFolder.exists()) {
                        extFolder.delete()
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Keys per API user: for user "u1" the getters give "history_down_u1",
     * "history_down__local_u1" and "history_up_u1"; a null user name gives "history_down_null",
     * and so on.
     */
    val historyDownTimeStamp: String
        get() = historyPrefix + formBayAPI.userName

    val historyDownTimeStampLocal: String
        get() = historyPrefix + "_local_" + formBayAPI.userName

    val historyUpTimeStamp: String
        get() = "history_up_" + formBayAPI.userName

    /**
     * Copies the chosen asset into the base directory only if the file is missing, then returns
     * its path whether or not the copy succeeded.
     */
    fun getNoImagePath(isThumb: Boolean): String {
        val format: String = if (isThumb) "no_photo_thumb.png" else "no_photo.png"

        val file = File(FormBayApplication.baseDirectory, format)
        if (!file.exists()) {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val assetManager = assets
                outputStream = FileOutputStream(file)
                inputStream = assetManager.open(format)
                copyStream(inputStream, outputStream)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (ignored: IOException) {
                }
                try {
                    outputStream?.close()
                } catch (ignored: IOException) {
                }
            }
        }
        return file.toString()
    }

    /**
     * Clears deviceId on every call and sets the credentials before initializeHttpClient, so the
     * client is built with them; this object's own userName and password fields are not changed.
     */
    fun initAPI(
        userName: String?,
        password: String?,
        suffix: String?,
        cheatCodeApplied: Boolean,
    ) {
        formBayAPI.deviceId = null
        formBayAPI.userName = userName
        formBayAPI.password = password
        formBayAPI.suffix = suffix
        formBayAPI.initializeHttpClient(cheatCodeApplied)
    }

    private val historyPrefix = "history_down_"

    fun initNetworkObserver(context: Context) {
        // The cast throws ClassCastException for a context that does not implement the nested
        // INetworkChangeObserver.
        networkChangeObserver = context as INetworkChangeObserver
    }

    /**
     * Runs its body at most once per process after a full success; the directories are created
     * before the image loader, whose cache lives under them.
     */
    fun initializeApp() {
        try {
            if (!initialized) {
                // firebase.
                initFirebase()

                // make base directories.
                DirectoryUtils.createDirectory(applicationContext, baseDirectory)
                DirectoryUtils.createDirectory(applicationContext, tempDirectory)
                DirectoryUtils.createDirectory(applicationContext, audioDirectory)
                DirectoryUtils.createDirectory(applicationContext, fb2TemplateDirectory)
                DirectoryUtils.createDirectory(applicationContext, profileDirectory)
                DirectoryUtils.createDirectory(applicationContext, certDirectory)

                // image loader
                initImageLoader()

                // mark initialized.
                markInitialized()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public, so it can be called again to reload settings from the open database.
     */
    fun loadAppSettings() {
        appSetting = AppSetting().getAppSettings(dbAdapter.db)!!
    }

    fun loadProfileVerificationDetail(database: SQLiteDatabase) {
        val userName = formBayAPI.userName
        if (userName.isNullOrBlank()) {
            profileVerification = SkipProfileVerification()
            return
        }
        // The !! throws when no verification row is found for a non-blank user name.
        profileVerification =
            SkipProfileVerification().getProfileVerificationDetail(database, userName)!!
    }

    /**
     * Returns null both for a blank name and for a user with no local record; in the second case
     * it starts a sync from 0 and leaves userDetail unchanged.
     */
    fun loadUserDetails(
        database: SQLiteDatabase,
        userName: String?,
    ): UserDetail? {
        if (userName.isNullOrBlank()) {
            return null
        }

        // check if details available.
        if (UserDetail.getDetail(database, userName) != null) {
            val detail = UserDetail.getDetail(database, userName)!!
            userDetail = detail
            return detail
        }
        // sync user details.
        syncUserDetail(0L)
        return null
    }

    /**
     * initNetworkObserver casts to this nested type, so an activity that implements only the
     * widgets interface is rejected.
     */
    interface INetworkChangeObserver : com.elnotor.formbay.widgets.INetworkChangeObserver

    companion object {
        /** The device's longitude (x) and latitude (y), sent with each request; "UnKnown" while null. */
        @JvmField
        var x: String? = null

        @JvmField
        var y: String? = null

        @JvmField
        var defaultUserName: String? = ""

        @JvmField
        var defaultPassword: String? = ""

        // all the base directories in the system.
        @JvmField
        val baseDirectory: File = File(FileLocation.BaseLocation(), "Formbay")

        @JvmField
        val tempDirectory: File = File(baseDirectory, "Temp")

        @JvmField
        val galleryDirectory: File = File(baseDirectory, "Gallery")

        @JvmField
        val audioDirectory: File = File(baseDirectory, "Audio")

        @JvmField
        val fb2TemplateDirectory: File = File(baseDirectory, "Fb2Template")

        @JvmField
        val profileDirectory: File = File(baseDirectory, "profile")

        /**
         * Private, but still created by initializeApp along with the public directories.
         */
        private val certDirectory: File = File(baseDirectory, "cert")

        /**
         * ccew form.
         */
        private val ccewDirectory = File(baseDirectory, "ccew")

        /**
         * This shares the "inst_kyc" name with installerProofDirectory(context), but it sits under
         * the static base directory rather than filesDir, and it is what
         * getINSTALLER_PROOF_DIRECTORY returns.
         */
        private val installerKycDirectory = File(baseDirectory, "inst_kyc")

        @JvmStatic
        fun baseDirectory(context: Context): File {
            // created at private directory level.
            return File(context.filesDir, "Formbay")
        }

        public fun installerProofDirectory(context: Context): File {
            return File(baseDirectory(context), "inst_kyc")
        }

        private var currentActivity: Activity? = null

        /**
         * Passing null clears the stored activity reference.
         */
        fun setActiveActivity(activity: Activity?) {
            currentActivity = activity
        }

        public fun getINSTALLER_PROOF_DIRECTORY(): File {
            return installerKycDirectory
        }
    }
}
