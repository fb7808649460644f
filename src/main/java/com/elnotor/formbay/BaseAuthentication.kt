/*
 * Base activity for login screens. It loads saved credentials from the "user" shared preferences
 * and the local user_table, checks fingerprint support through the platform manager and Samsung
 * Pass, and routes screens by request code when server calls return. fetchToken sends code 176,
 * and onSuccess passes that to handleSuccess, which runs saveLoginDetails. That method saves and
 * reloads the preferences, then requests user details with code 117. A 117 success inserts the
 * user row, reloads it with loadUserCursor and fetches forms. Fields filled by
 * getContentFromPrefs, loadUserCursor and refreshUserDetail (userNamePref, password, userLoginPin,
 * skipped, userDetail) drive the branch startFormsListActivity takes, so they must be loaded
 * before it runs.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.hardware.fingerprint.FingerprintManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.FilterQueryProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import api.FormBayApi
import app.photo.KeystoreCipher
import adapters.InstallerAdapter
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.google.firebase.messaging.FirebaseMessaging
import com.elnotor.formbay.fingerPrintLogin.FingerprintActivity
import com.elnotor.formbay.fingerPrintLogin.FingerprintActivitySupportAllSamsungDevice
import com.elnotor.formbay.models.UserDetail
import com.elnotor.formbay.models.UserModel
import com.elnotor.formbay.utilties.AnimationPlayer
import com.elnotor.formbay.utilties.TextStyler
import com.samsung.android.sdk.pass.Spass
import com.samsung.android.sdk.pass.SpassFingerprint
import retrofit2.Response
import java.util.Date

open class BaseAuthentication : CameraDrawerActivity() {
    /**
     * Returns true only when profileStatus is 0 or 2; a null detail or null status compares
     * unequal to both and gives false.
     */
    companion object IdentityVerifier {
        fun isIdentityVerificationRequired(userDetail: UserDetail?): Boolean {
            return userDetail?.profileStatus == 0 ||
                    userDetail?.profileStatus == 2
        }
    }

    lateinit var tapToLogin: TextView
    var installerPhoto: SelectableRoundedImageView? = null
    /**
     * Set by initializeFingerPrintManager or isAnyFingerPrintRegistered; stays null if the service
     * lookup or the cast throws.
     */
    protected var fingerprintManager: FingerprintManager? = null
    /**
     * Created anew on each isAnySpassFingerPrintRegistered call.
     */
    protected var mSpassFingerprint: SpassFingerprint? = null
    /**
     * Read from the "userName" preference; loadUserCursor falls back to it when given no name, and
     * getDetailsFromServer and deletePIN send it.
     */
    protected var userNamePref: String? = null
    var username: String? = null
    var password: String? = null

    lateinit var passwordEt: EditText
    lateinit var help: Button
    lateinit var register: Button
    lateinit var forgotPassword: Button

    lateinit var showPasswordBtn: Button

    lateinit var showPasswordBtnLayout: FrameLayout

    /**
     * The installer_photo column of the last row loaded by loadUserCursor.
     */
    var currentLoggedInUserPhoto: String? = null
        private set

    /**
     * Decrypted in getContentFromPrefs; startFormsListActivity stops without navigating when this
     * is null or empty.
     */
    var passwordPref: String? = null

    var suffixPref: String? = null
        private set

    /**
     * Epoch milliseconds written by saveLoginPreferences; 0 when nothing has been saved.
     */
    var loginTimePref: Long = 0
        private set

    /**
     * Set by getSuffixFromUserName from the loaded username and stored by saveLoginPreferences
     * under "suffix".
     */
    protected var suffix: String? = null

    lateinit var warningText: TextView

    lateinit var lockicon: ImageView

    lateinit var usericon: ImageView

    var isMigrationDone: Boolean = false
        private set

    /**
     * Must be non-null before saveLoginPreferences, which unwraps it; saveLoginDetails sets it to
     * true first, and getContentFromPrefs reads it with a false default.
     */
    private var webViewLoadType: Boolean? = null

    /**
     * Read under versionKey(); while false, startFormsListActivity subscribes the push token.
     */
    private var versionChecked: Boolean = false

    lateinit var myprogress: ProgressBar

    lateinit var myprogressTaptoSign: ProgressBar

    /**
     * A copy of formBayApplication.userDetail, taken by refreshUserDetail only when userNamePref
     * is set.
     */
    private var userDetail: UserDetail? = null

    var isSignWithPin = false

    /**
     * Decrypted PIN from the user row; when null and skipped is false, startFormsListActivity
     * opens PIN registration.
     */
    protected var userLoginPin: String? = null

    protected var userLoginUserName: String? = null
        private set

    protected var userLoginPassword: String? = null
        private set

    /**
     * True when the row's "fingerprint" column is above zero.
     */
    protected var isFingerPrintExist: Boolean = false
        private set

    protected var isFingerPrintEnabled: Boolean = false
        private set
    protected var isPinEnabled: Boolean = false
        private set
    /**
     * True when the row's is_skipped column is above zero; it lets the flow bypass PIN
     * registration.
     */
    private var skipped: Boolean = false

    /**
     * Set only by a successful Samsung Pass check in initializeSpassFingerPrint.
     */
    protected var isFeatureEnabled = false
        private set

    var instName: String? = null
    protected var isActivityAppearLikeDialog = false
    protected var isFingerPrintRegisterFirstTime = false

    /**
     * When true, startFormsListActivity opens NotificationWebViewActivity with
     * notificationMessageId instead of the forms list.
     */
    @JvmField
    protected var appStartWithNotificationClick = false
    protected var notificationMessageId: String? = null

    /* Locking Logic */
    var counter = 0

    /**
     * When true, startFormsListActivity goes to LoginSettingActivity and skips the PIN and forms
     * branches.
     */
    var isNavigatedFromLoginSetting: Boolean = false


    /**
     * Made visible by showFormbayContactViews after a code 128 success; calls on a view that is
     * still null do nothing.
     */
    private var formbayEmailView: Button? = null
    private var formbayContactButton: Button? = null
    private var formbayChatView: TextView? = null
    private var formbayWebView: TextView? = null

    lateinit var userNameEt: AutoCompleteTextView
    lateinit var userNameLayout: RelativeLayout

    lateinit var passwordLayout: RelativeLayout

    lateinit var installerLayout: RelativeLayout

    lateinit var installerName: TextView
    lateinit var lastLoginTime: TextView


    /**
     * Builds the installer drop-down over every user_table row, sorted by installer_name and bound
     * to R.id.installer_name. Filtering queries again with LIKE %constraint%, so typing "jo"
     * matches any name containing "jo" anywhere.
     */
    @SuppressLint("Recycle")
    fun installerAdapter(): SimpleCursorAdapter {
        val from = arrayOf("installer_name")
        val to = intArrayOf(R.id.installer_name)/* AutoCompleteTextView adapter */

        val c: Cursor =
            dbAdapter.db.query("user_table", null, null, null, null, null, "installer_name asc")
        val userAdapter: SimpleCursorAdapter = InstallerAdapter(this, R.layout.installer_list_cell, c, from, to)
        userAdapter.filterQueryProvider = object : FilterQueryProvider {
            override fun runQuery(constraint: CharSequence?): Cursor {
                return dbAdapter.db.query(
                    "user_table", null, "installer_name LIKE ?", arrayOf("%$constraint%"), null, null, null
                )
            }
        }
        return userAdapter
    }

    /**
     * Joins first and last name with one space. Calling userDetail() can wipe user data and log
     * out when userName is null.
     */
    fun installerName(): String {
        return (userDetail()?.firstName + " " + userDetail()?.lastName)
    }

    /**
     * On failure the stack trace is printed and the field keeps its previous value.
     */
    @SuppressLint("WrongConstant")
    protected fun initializeFingerPrintManager() {
        try {
            fingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses Samsung Pass only when the platform manager exists but reports no hardware. Any
     * exception from Spass leaves isFeatureEnabled unchanged.
     */
    @TargetApi(23)
    protected fun initializeSpassFingerPrint() {
        if (fingerprintManager != null) {
            if (fingerprintManager!!.isHardwareDetected) {
                return
            }


            try {
                val spass = Spass()
                spass.initialize(this)
                isFeatureEnabled = spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT)

            } catch (e: Exception) {
            }


        }

    }

    /**
     * Looks up the manager again on every call and returns false if the lookup, cast or enrolment
     * query throws.
     */
    fun isAnyFingerPrintRegistered(): Boolean {
        try {
            fingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
            return fingerprintManager!!.hasEnrolledFingerprints()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }


    /**
     * Returns false on any exception from creating or querying SpassFingerprint.
     */
    protected fun isAnySpassFingerPrintRegistered(): Boolean {
        try {
            mSpassFingerprint = SpassFingerprint(this)
            return mSpassFingerprint!!.hasRegisteredFinger()
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Code 176 makes a successful reply reach the saveLoginDetails branch of handleSuccess.
     */
    fun fetchToken(context: Context, username: String?, password: String?, suffix: String?) {
        val api: FormBayApi = FormBayApi.getInstance()
        api.token(context, 176L, username, password, suffix)
    }

    /**
     * Checks only the current username, matching rows whose fingerprint column is "1". A null or
     * blank username deletes the stored user data, logs out and returns false.
     */
    @SuppressLint("Range")
    fun isFingerPrintEnabledForAnyUser(): Boolean {

        if (username!=null && !username!!.isBlank()){

            var returnValue = false
            val selection = "username=? and fingerprint=?"
            val selectionArgs: Array<String> = arrayOf(username!!, "1")

            val cursor = dbAdapter.db.query(
                "user_table", null, selection, selectionArgs,
                null, null, null
            )

            if (cursor != null && cursor.moveToFirst()) {
                val fingerprintIsEnabledInt =
                    cursor.getInt(cursor.getColumnIndex("fingerprint"))
                // Any positive stored value counts as enabled.
                returnValue = fingerprintIsEnabledInt > 0
            }
            cursor?.close()

            return returnValue
        }
        else{
            deleteUserLoginDetail()
            return false
        }

    }

    /**
     * Loads the first user_table row for the given name, or for userNamePref when the name is null
     * or empty. It fills the credential, PIN, photo and fingerprint fields and returns true only
     * when a row is found; with no row, every field keeps its value.
     */
    @SuppressLint("Range")
    protected fun loadUserCursor(currentSelectedUser: String?): Boolean {
        var userNameParam: String? = currentSelectedUser
        if (userNameParam.equals("", ignoreCase = true) || userNameParam == null) {
            userNameParam = userNamePref
        }

        var returnValue = false
        val selection = "username=?".trim()
        // The argument is trimmed, so " bob " looks up "bob".
        val selectionArgs = arrayOf(userNameParam?.trim())

        val cursor = dbAdapter.db.query(
            "user_table", null, selection, selectionArgs,
            null, null, null
        )

        if (cursor != null && cursor.moveToFirst()) {
            val usernameFromDb =
                cursor.getString(cursor.getColumnIndex("username"))
            val encryptedPassword =
                cursor.getString(cursor.getColumnIndex("password"))
            val encryptedPin =
                cursor.getString(cursor.getColumnIndex("pin"))

            currentLoggedInUserPhoto = cursor.getString(cursor.getColumnIndex("installer_photo"))
            val fingerPrintExistInt =
                cursor.getInt(cursor.getColumnIndex("fingerprint"))
            val fingerPrintSkipped =
                cursor.getInt(cursor.getColumnIndex("is_skipped"))
            isFingerPrintEnabled =
                cursor.getInt(cursor.getColumnIndex("is_fingerprint_enabled")) > 0
            isPinEnabled = cursor.getInt(cursor.getColumnIndex("is_pin_enabled")) > 0
            // If decryption throws, userLoginPin keeps its previous value instead of becoming
            // null.
            try {
                userLoginPin =
                    if (encryptedPin != null) KeystoreCipher.instance?.decryptString(this@BaseAuthentication, encryptedPin) else null
            } catch (e: Exception) {
            }

            userLoginUserName = usernameFromDb

            skipped = fingerPrintSkipped > 0
            // A failed decryption leaves both password and userLoginPassword null.
            var decrypted: String? = null
            try {
                decrypted = KeystoreCipher.instance?.decryptString(this@BaseAuthentication, encryptedPassword)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            username = usernameFromDb
            userLoginPassword = decrypted
            password = decrypted
            // The username column must be non-null here; this also recomputes suffix.
            getSuffixFromUserName(usernameFromDb!!)
            isFingerPrintExist = fingerPrintExistInt > 0
            returnValue = true
        }
        cursor?.close()
        return returnValue
    }

    /**
     * Takes the segment after the first colon: "bob:abc" gives "abc", "a:b:c" gives "b", and a
     * name with no colon gives null.
     */
    fun getSuffixFromUserName(user: String) {
        suffix = if (user.contains(":")) user.split(":").toTypedArray()[1] else null
    }

    /**
     * True enables, and false disables, the user name, password and submit fields. Focus goes to
     * the user name when it is blank, otherwise to the password.
     */
    fun enableFields(isOffline: Boolean) {

        passwordEt.isEnabled = isOffline

        submit!!.isEnabled = isOffline

        userNameEt.isEnabled = isOffline
        passwordEt.isFocusableInTouchMode = true
        // The trim removes every character up to and including space, so control characters count
        // as blank.
        if (userNameEt.text.toString().trim { it <= ' ' } == "")
            userNameEt.requestFocus() else passwordEt.requestFocus()

    }

    fun hideProgress() {
        myprogress.visibility = View.INVISIBLE
    }

    /**
     * Reads every saved login value from the "user" preferences. The stored password is encrypted
     * and is decrypted here, and a null result from decryptString throws. Then
     * getUserNameFromPreferences runs.
     */
    protected fun getContentFromPrefs() {
        val sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE)
        encryptionHelper = KeystoreCipher.instance
        userNamePref = sharedPreferences.getString("userName", null)
        suffixPref = sharedPreferences.getString("suffix", null)
        passwordPref = sharedPreferences.getString("password", null)
        loginTimePref = sharedPreferences.getLong("loginTime", 0L)
        isMigrationDone = sharedPreferences.getBoolean("migration", false)
        webViewLoadType = sharedPreferences.getBoolean("webviewloadType", false)
        versionChecked = sharedPreferences.getBoolean(versionKey(), false)
        if (encryptionHelper != null && passwordPref != null) {
            passwordPref = encryptionHelper!!.decryptString(this@BaseAuthentication, passwordPref!!)!!
        }
        getUserNameFromPreferences()
    }

    /**
     * Requires non-null password and webViewLoadType. The password is stored encrypted, the login
     * time is the current epoch milliseconds, and apply() updates memory at once while writing to
     * disk in the background.
     */
    private fun saveLoginPreferences() {


        encryptionHelper = KeystoreCipher.instance
        val encryptedPassword = encryptionHelper!!.encryptString(this@BaseAuthentication, password!!)

        val editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit()
        editor.putString("userName", username)
        editor.putString("suffix", suffix)
        editor.putString("password", encryptedPassword)
        editor.putLong("loginTime", Date().time)
        editor.putBoolean("webviewloadType", webViewLoadType!!)
        editor.apply()
    }

    private fun startRegisterPinActivity() {
        val intent = Intent(this, RegisterPinActivity::class.java)
        startActivity(intent)
    }

    /**
     * Routes by request code. For 117, the new row is reloaded with an empty name, so
     * loadUserCursor falls back to userNamePref and forms are fetched only if that row exists. For
     * 128, the support email is loaded and the contact views are shown.
     */
    private fun handleSuccess(responseCode: Long) {

        if (responseCode == 117L) {

            insertIntoDatabase()

            val searchSuccessFull = loadUserCursor("")
            if (searchSuccessFull) {
                this.fetchForms()
            }
        } else if (responseCode == 160L) {
            startFormsListActivity()
            hideDialog()
        } else if (responseCode == 176L) {
            saveLoginDetails()
        } else if (responseCode == 128L) {
            getSupportEmailFromPrefs()
            showFormbayContactViews()
        }
    }

    private fun loadUserDetailsFromDb() {
        formBayApplication.loadUserDetails(dbAdapter.db, userName)
    }

    protected fun moveToLogin() {
        startActivity(Intent(applicationContext, LoginActivity::class.java))
    }

    /**
     * The "formslist_activity" extra marks that LoginActivity was opened from this path.
     */
    fun moveToLoginActivity() {
        val intent = Intent(applicationContext, LoginActivity::class.java)
        intent.putExtra("formslist_activity", true)
        startActivity(intent)
    }

    /**
     * Order matters: webViewLoadType is set before saveLoginPreferences unwraps it, and the save
     * runs before getContentFromPrefs, so userNamePref is current when getDetailsFromServer sends
     * it with code 117.
     */
    protected fun saveLoginDetails() {
        synchronized(this) {
            webViewLoadType = true
            this.fetchNotifications()
            refreshAppSettings()
            this.saveLoginPreferences()
            this.getContentFromPrefs()
            getDetailsFromServer()
            this.helpDeskAlertRequest()
            this.loadUserDetailsFromDb()
        }
    }


    /**
     * Does nothing while offline.
     */
    private fun fetchNotifications() {
        if (this.isNetworkAvailable) {
            CameraDrawerActivity.fetchNotificationFromServer(this, 0L)
        }
    }

    /**
     * A stored count of zero leaves counter and the view untouched.
     */
    fun getInvalidAttemptLoginCount(view: TextView?) {

        val invalidLoginAttemptCount: Int = preferencesUtility().getInvalidLoginAttemptCount()
        if (invalidLoginAttemptCount > 0) {
            counter = invalidLoginAttemptCount
            setInvalidTextCount(invalidLoginAttemptCount, view)
        }
    }



    /**
     * Count 1 shows "PIN failed Attempt 1 out of 5" and count 2 shows "PIN failed Attempts 2 out
     * of 5". Count 3 replaces the text with wrong_login_attempt, centred. Each call then shakes
     * the view and vibrates.
     */
    fun setInvalidTextCount(count: Int, view: TextView?) {

        if (view != null) {
            val plural = if (count > 1) "PIN failed Attempts " else "PIN failed Attempt "
            view.text = "" + plural + count + " out of " + 5
            if (count == 3) {
                view.text = getString(R.string.wrong_login_attempt)
                view.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
            }
            formBayApplication.fontHelper.applyFont(view, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.NORMAL, TextStyler.ColorType.RED)
        }
        val animHelper = formBayApplication.animationHelper
        animHelper.Apply_Animation(view!!, AnimationPlayer.AnimationType.SHAKE)
        vibrateDevice()

    }

    fun showFormbayContactViews() {
        formbayEmailView?.visibility = View.VISIBLE
        formbayContactButton?.visibility = View.VISIBLE
        formbayChatView?.visibility = View.VISIBLE
        formbayWebView?.visibility = View.VISIBLE
    }

    fun moveToLoginSettingActivity() {
        startActivity(Intent(applicationContext, LoginSettingActivity::class.java))

    }

    /**
     * Reuses RegisterPinActivity with the "login_with_pin" extra set to true, as opposed to the
     * registration path.
     */
    fun startLoginWithPinActivity() {
        val intent = Intent(applicationContext, RegisterPinActivity::class.java)
        intent.putExtra("login_with_pin", true)
        startActivity(intent)
    }

    fun startRegisterFingerPrintActivity() {

        val intent = Intent(this, RegisterFingerPrintActivity::class.java)

        intent.putExtra("is_navigated", true)

        startActivity(intent)
    }


    /**
     * Opens the platform fingerprint screen when hardware is detected. Otherwise, including when
     * the manager is null, it opens the Samsung variant.
     */
    fun startFingerPrintActivityAsDialog() {
        if (fingerprintManager != null && fingerprintManager!!.isHardwareDetected) { // device suports this
            val intent = Intent(this, FingerprintActivity::class.java)

            startActivity(intent)
        } else {
            val intent = Intent(this, FingerprintActivitySupportAllSamsungDevice::class.java)

            startActivity(intent)
        }

    }

    /**
     * Each read builds a new UserModel.
     */
    val userModelObject: UserModel
        get() = UserModel()

    /**
     * Opens the forms list only when offline and both arguments are non-null; otherwise it does
     * nothing.
     */
    protected fun offlineloginwithpinOrFingerprint(registeredPin: String?, username: String?) {
        if (!this.isNetworkAvailable && registeredPin != null && username != null) {
            val intent = Intent(this, FormsListActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Starts FormListActivity
     */
    protected fun startFormsListActivity() {
        // Refreshed first so the email and mobile checks below read the current detail.
        this.refreshUserDetail()

        // The token arrives asynchronously; the subscription (code 172) is sent only while
        // versionChecked is false and runs apart from the navigation below.
        FirebaseMessaging.getInstance().token
                .addOnSuccessListener {
                    if (!versionChecked) {
                        FormBayApi.getInstance()
                                .subScribePushNotification(this@BaseAuthentication, 172L, it)
                    }

                }

        // A missing or empty email or mobile ends the method without navigating.
        if (userDetail?.email == null || userDetail?.email == "" || userDetail?.mobile == null || userDetail?.mobile == "") {
            return
        }

        if (this.passwordPref == null || this.passwordPref!!.equals("", ignoreCase = true)) {

            return
        }
        if (isNavigatedFromLoginSetting) {
            this.moveToLoginSettingActivity()

        } else {
            // With no PIN and no skip recorded, PIN registration comes before the forms list.
            if (this.userLoginPin == null && !skipped) {
                this.startRegisterPinActivity()
            } else {
                val intent: Intent
                if (appStartWithNotificationClick) {
                    intent = Intent(this, NotificationWebViewActivity::class.java)
                    intent.putExtra("notification_id", notificationMessageId)
                } else {
                    intent = Intent(this, FormsListActivity::class.java)
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // OR-ing keeps NEW_TASK from the line above, so both flags are set.
                intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
                this.startActivity(intent)
                Log.v("formlist", "formlist called")
            }
            // Not reached on the login-settings branch.
            this.refreshAppSettings()
        }
    }

    private fun refreshUserDetail() {
        if (userNamePref != null) {
            this.userDetail = formBayApplication.userDetail
        }

    }

    /**
     * Deletes the PIN stored for userNamePref.
     */
    fun deletePIN() {
        val model = UserModel()
        model.deletePIN(dbAdapter.db, userNamePref, null)
    }

    /**
     * Works only when offline. It loads the row for the typed name and compares the trimmed
     * entered password with the decrypted stored one. A match opens the forms list; anything else,
     * including no row, shows the error dialog.
     */
    fun offlineLogin() {
        if (!this.isNetworkAvailable) {
            val userName = userNameEt.text.toString()
            this.loadUserCursor(userName.trim { it <= ' ' })
            if (this.userLoginPassword != null) {
                val enteredPassword = passwordEt.text.toString()
                if (enteredPassword.trim { it <= ' ' } == userLoginPassword) {
                    val intent = Intent(this, FormsListActivity::class.java)
                    startActivity(intent)
                    return
                }
            }

            showErrorDialog("No internet connection")
        }
    }

    fun showErrorDialog(alertString: String) {
        dialogUtility().fbDialogAlert(
                this, "Validation Failed",
                alertString, true, "Dismiss"
        )
    }


    /**
     * Code 117 sends the reply to the insert-and-reload branch of handleSuccess or to logout in
     * handleError.
     */
    fun getDetailsFromServer() {
        val api: FormBayApi = FormBayApi.getInstance()
        api.UserDetail(this, 117L, userNamePref, 0L)
    }

    /**
     * A null userName wipes the stored user data and logs out before returning null.
     */
    override fun userDetail(): UserDetail? {

        return if (userName == null) {
            deleteUserLoginDetail()
            null
        } else {
            formBayApplication.userDetail
        }
    }

    fun deleteUserLoginDetail() {
        userModelObject.deleteUserData(dbAdapter.db)
        this.logout()
    }

    /**
     * Returns early while the superclass has flagged unauthorized access.
     */
    override fun onError(response: Response<*>?, responseCode: Long) {
        super.onError(response, responseCode)
        if (isUnauthorizedAccess) {
            return
        } else {
            this.handleError(responseCode)
        }
    }

    /**
     * On code 160 the forms list opens on error just as on success.
     */
    private fun handleError(responseCode: Long) {
        if (responseCode == 117L) {
            this.logout()
        }
        if (responseCode == 160L) {
            this.startFormsListActivity()
        }
    }

    override fun onFailure(e: Throwable?, responseCode: Long) {
        super.onFailure(e, responseCode)
        this.handleFailure(responseCode)

    }

    /**
     * Only code 160 is handled on a network failure; every other code is ignored here.
     */
    private fun handleFailure(responseCode: Long) {

        if (responseCode == 160L) {
            this.startFormsListActivity()
        }
    }

    override fun onSuccess(response: Response<*>?, responseCode: Long) {
        super.onSuccess(response, responseCode)
        this.handleSuccess(responseCode)
    }

    protected fun setAppStartWithNotificationClick(appStartWithNotificationClick: Boolean) {
        this.appStartWithNotificationClick = appStartWithNotificationClick
    }

    protected fun setMessageId(messageId: String?) {
        this.notificationMessageId = messageId
    }

    /**
     * Registers the user with the encrypted password and "first last" name. Any exception,
     * including a null password or cipher, is swallowed and leaves the table unchanged.
     */
    protected fun insertIntoDatabase() {
        refreshUserDetail()
        val model = UserModel()
        try {
            encryptionHelper = KeystoreCipher.instance
            val userData = userDetail?.firstName + " " + userDetail?.lastName
            val encryptedPsswd: String? = encryptionHelper!!.encryptString(this@BaseAuthentication, password!!)

            model.registerUser(dbAdapter.db, username, encryptedPsswd, userData)
        } catch (e: Exception) {
        }
    }

    /**
     * Each app_version string reads its own key, so a new version starts with versionChecked
     * false.
     */
    private fun versionKey(): String {
        return "version_" + resources.getString(R.string.app_version)
    }

    /**
     * On unauthorized access it logs out and clears the flag; dialogNo runs in every case.
     */
    override fun dialogYes() {
        if (isUnauthorizedAccess) {
            this.logout()
            this.isUnauthorizedAccess = false
        }
        dialogNo()
    }
}
