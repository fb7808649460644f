/*
 * Drives the account screens through Robolectric against the in-process backend, reaching each
 * screen by tapping as a user would. A @Before login runs first, inside the Backend rule, and
 * keeps the PIN screen's intent in setPin. Every later screen is built from the intent its
 * predecessor started: next waits for that intent and open sets the screen up from it. Helpers
 * chain into one another: drawerRow finds a drawer row by type, fromDrawer taps it, and
 * loginSettings goes on from the settings screen. Outcomes are checked in several ways: by waiting
 * for the next screen, a toast or dialog text, or by asking the backend over HTTP.
 * HostAndroidKeyStore gives the fingerprint test an in-memory AndroidKeyStore.
 */
package com.elnotor.formbay

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.AbstractRowLayoutBinding
import app.databinding.FormFooterBinding
import app.databinding.PinEntryDetailBinding
import app.databinding.PinEntryFormBinding
import app.databinding.ScrollFormBinding3
import app.databinding.SearchBarBinding2
import android.app.KeyguardManager
import android.hardware.fingerprint.FingerprintManager
import com.elnotor.formbay.fingerPrintLogin.FingerprintActivity
import com.elnotor.formbay.fingerPrintLogin.FingerprintSuccess
import app.databinding.RecyclerBinding2
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.EditText
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.next
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.StartFlowTest.Companion.openDrawer
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.app.FormBayApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.FormbayBackend
import java.io.File
import java.security.Security

/** Login settings, profile, devices, notifications, support and terms against the backend stand-in. */
@RunWith(AppTestRunner::class)
class SettingsTest {
    @get:Rule val backend = Backend()
    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    /**
     * Leaves the user logged in with no PIN set; tests that need a PIN register one from setPin.
     */
    @Before
    fun start() {
        // The controller is kept, not just the activity, so that the login can be paused below.
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = screen.get()
        login.findViewById<EditText>(R.id.userName).setText("installer1")
        login.findViewById<EditText>(R.id.password).setText("Solar#2024")
        tap(login.findViewById(R.id.loginButton))
        // Waits up to 20 s for the login to answer and start the PIN screen. That intent is the
        // only proof the login succeeded, and it is kept for the PIN tests.
        setPin = next(login, RegisterPinActivity::class.java)
        // Moves the login out of the resumed state, as it would be once the PIN screen covered it.
        screen.pause()
    }

    /** The PIN screen the first login opens. */
    private lateinit var setPin: Intent

    /**
     * setup takes the screen to resumed and visible; without an intent it gets a bare explicit
     * one, so screens that need extras must be given next's intent.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /**
     * The first child of the content frame is the root that setContentView inflated. The !! fails
     * if that layout has no binding, and a wrong T fails as a ClassCastException at the caller.
     */
    private fun <T : ViewDataBinding> binding(activity: Activity): T =
        DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** The drawer row of this type (DrawerMenu: 2 support, 3 terms, 5 devices, 6 settings, 7 notifications, 8 logout). */
    private fun drawerRow(jobs: Activity, type: Int): Pair<android.widget.ListView, Int> {
        // Rows whose item is not a DrawerItem are passed over; first throws if no row has the
        // type.
        val drawer = jobs.findViewById<android.widget.ListView>(R.id.left_drawer)
        return drawer to (0 until drawer.adapter.count).first { (drawer.adapter.getItem(it) as? app.photo.DrawerMenu.DrawerItem)?.type == type }
    }

    /** The screen the jobs list's drawer row of this type opens. */
    private fun <T : Activity> fromDrawer(type: Int, screen: Class<T>, jobs: Activity = open(FormsListActivity::class.java)): T {
        // The position comes from the adapter before the drawer opens; the drawer is then settled
        // open so tap's visibility check can pass.
        val (drawer, row) = drawerRow(jobs, type)
        openDrawer(jobs)
        tapRow(drawer, row)
        // The screen is built only after the jobs list starts it, so a wrong row fails in next,
        // not here.
        return open(screen, next(jobs, screen))
    }

    /** The login settings, as the settings' login row opens them (SettingActivity.setupUserHeader). */
    private fun loginSettings(jobs: Activity = open(FormsListActivity::class.java)): LoginSettingActivity {
        // Type 6 is the settings row, per drawerRow's list.
        val settings = fromDrawer(6, SettingActivity::class.java, jobs)
        tap(binding<app.databinding.DrawerLayoutBinding>(settings).loginSettingLayout)
        return open(LoginSettingActivity::class.java, next(settings, LoginSettingActivity::class.java))
    }

    /**
     * StartFlowTest.logOut taps the type 8 row and the confirm button, returning the login's
     * intent; this opens it.
     */
    private fun logOut(jobs: Activity): LoginActivity = open(LoginActivity::class.java, StartFlowTest.logOut(jobs))

    /** Swipes the row from its right edge to its left, as a user opens its menu, and lets the menu slide in. */
    private fun swipeOpen(row: View) {
        // One timestamp serves as down and event time for the whole gesture.
        val t = android.os.SystemClock.uptimeMillis()
        // Moves from near the right edge to near the left at mid-height; on a 1000 px row that is
        // x = 990, 500, 10, 10.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to row.width - 10f, MotionEvent.ACTION_MOVE to row.width / 2f,
                MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f))
            // Sent straight to the row, so its own touch handling sees the gesture.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, row.height / 2f, 0))
        // A second on the looper's clock lets the menu's slide animation end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /**
     * Entering a PIN sets off work that posts back to the main thread, so setting the text alone
     * is not enough.
     */
    private fun typePin(field: EditText, pin: String) {
        field.setText(pin)
        // Returns on its first check, after one 50 ms slice of the main looper.
        waitFor { true }
        // Real time for any work on other threads, before the looper runs again to deliver what
        // they posted.
        Thread.sleep(250)
        waitFor { true }
    }

    /**
     * Passes only if UpdatePinActivityCompleted is started; next fails after 20 s otherwise.
     */
    @Test
    fun setAPinFromTheLoginSettings() {
        val settings = loginSettings()
        // With no PIN yet, the toggle starts PIN registration.
        tap(binding<AbstractRowLayoutBinding>(settings).enablePinToggle)
        val register = open(RegisterPinActivity::class.java, next(settings, RegisterPinActivity::class.java))
        typePin(binding<PinEntryFormBinding>(register).txtPin, "2580")
        typePin(binding<PinEntryFormBinding>(register).txtConfirmPin, "2580")
        next(register, UpdatePinActivityCompleted::class.java)
    }

    @Test
    fun logInWithThePinJustSet() {
        val register = open(RegisterPinActivity::class.java, setPin)
        typePin(binding<PinEntryFormBinding>(register).txtPin, "2580")
        typePin(binding<PinEntryFormBinding>(register).txtConfirmPin, "2580")
        // A new PIN leads on to the jobs list. Logging out from it keeps the PIN for the next
        // login.
        val login = logOut(open(FormsListActivity::class.java, next(register, FormsListActivity::class.java)))
        // The installer's card opens the PIN screen in its entry mode, where a single field is
        // filled.
        tap(login.findViewById(R.id.installer_layout))
        val pin = open(RegisterPinActivity::class.java, next(login, RegisterPinActivity::class.java))
        typePin(binding<PinEntryFormBinding>(pin).txtPin, "2580")
        next(pin, FormsListActivity::class.java)
    }

    /**
     * Needs the device to look able to use fingerprints, and a keystore the host lacks.
     */
    @Test
    fun registerAFingerprintAndLogInWithIt() {
        // If an AndroidKeyStore provider is already installed, the call returns -1 and the first
        // stays; keys are shared either way.
        Security.addProvider(HostAndroidKeyStore())
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        // The shadow is kept so authentication can be made to succeed at each prompt below.
        val sensor = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setHasEnrolledFingerprints(true) }
        // A PIN first, so that the login below ends on the jobs list rather than on "Set PIN".
        val pin = open(RegisterPinActivity::class.java, setPin)
        typePin(binding<PinEntryFormBinding>(pin).txtPin, "2580")
        typePin(binding<PinEntryFormBinding>(pin).txtConfirmPin, "2580")
        // The intent is taken so the next check does not find it, and it is not opened.
        next(pin, RegisterFingerPrintActivity::class.java) // the offer after a new PIN, left for the settings' switch
        val settings = loginSettings()
        tap(binding<AbstractRowLayoutBinding>(settings).setFingerprintLayout) // "Set fingerprint": the switch shows once one is registered
        val register = open(RegisterFingerPrintActivity::class.java, next(settings, RegisterFingerPrintActivity::class.java))
        // The action button starts the fingerprint prompt.
        tap(binding<ScrollFormBinding3>(register).btnAction)
        val touch = open(FingerprintActivity::class.java, next(register, FingerprintActivity::class.java))
        // Ends the prompt's pending authentication with success.
        sensor.authenticationSucceeds()
        val success = open(FingerprintSuccess::class.java, next(touch, FingerprintSuccess::class.java))
        tap(binding<SearchBarBinding2>(success).btnDone)
        next(success, LoginSettingActivity::class.java)
        // The next start: the installer's card opens the fingerprint prompt.
        val login = logOut(open(FormsListActivity::class.java))
        tap(login.findViewById(R.id.installer_layout))
        // The PIN screen starts the fingerprint prompt by itself once opened.
        val prompt = open(RegisterPinActivity::class.java, next(login, RegisterPinActivity::class.java))
        val again = open(FingerprintActivity::class.java, next(prompt, FingerprintActivity::class.java))
        sensor.authenticationSucceeds()
        next(again, FormsListActivity::class.java)
    }

    @Test
    fun changeThePin() {
        val register = open(RegisterPinActivity::class.java, setPin)
        typePin(binding<PinEntryFormBinding>(register).txtPin, "2580")
        typePin(binding<PinEntryFormBinding>(register).txtConfirmPin, "2580")
        val settings = loginSettings(open(FormsListActivity::class.java, next(register, FormsListActivity::class.java)))
        tap(binding<AbstractRowLayoutBinding>(settings).changePinLayout)
        val change = open(UpdatePinActivity::class.java, next(settings, UpdatePinActivity::class.java))
        // The old PIN must match the one just registered, and the new one is typed twice.
        binding<PinEntryDetailBinding>(change).apply { typePin(txtOldPin, "2580"); typePin(txtNewPin, "1470"); typePin(txtConfirmPin, "1470") }
        next(change, UpdatePinActivityCompleted::class.java)
    }

    @Test
    fun editTheProfileTheAddressAndThePhoto() {
        val jobs = open(FormsListActivity::class.java)
        // Type 1 opens AccountActivity; the profile's controller is kept to pause and resume it.
        val (drawer, row) = drawerRow(jobs, 1)
        openDrawer(jobs)
        tapRow(drawer, row)
        val screen = Robolectric.buildActivity(AccountActivity::class.java, next(jobs, AccountActivity::class.java)).setup()
        val profile = screen.get()
        tap(binding<app.databinding.ReportDetailBinding>(profile).editDetail) // Edit detail
        val edit = open(UpdateAccountActivity::class.java, next(profile, UpdateAccountActivity::class.java))
        binding<app.databinding.AbstractAccountFormBinding>(edit).apply { firstNameText.setText("Robin"); faxText.setText("0298765400"); tap(updateAccount) }
        // The edit screen finishes once its save is answered.
        waitFor { edit.isFinishing }
        screen.pause().resume() // back on the profile, which fetches the detail again
        // startsWith: the field's text begins with the first name.
        waitFor { binding<app.databinding.ReportDetailBinding>(profile).userNameText.text.startsWith("Robin") }
        tap(binding<app.databinding.ReportDetailBinding>(profile).editAddress) // Edit address
        val address = open(UpdateAccountActivity::class.java, next(profile, UpdateAccountActivity::class.java))
        val unitType = binding<app.databinding.AbstractAccountFormBinding>(address).run {
            // The types are filled after the screen opens; more than one entry is needed so row 1
            // exists.
            waitFor { spiinerAddressType.count > 1 }
            tap(spiinerAddressType) // a pick from the list the spinner drops down
            // The spinner's list drops down in a popup window, whose content view is its ListView.
            tapRow(shadowOf(app).latestPopupWindow!!.contentView as android.widget.ListView, 1)
            // Returns the code of the picked row, from the spinner's cursor, to match the
            // backend's record.
            addressNoText.setText("5"); streetNameText.setText("Bridge"); postalCodeText.setText("2095"); cityText.setText("Manly"); tap(updateAccount)
            (spiinerAddressType.selectedItem as android.database.Cursor).let { it.getString(it.getColumnIndexOrThrow("unitTypeCode")) }
        }
        waitFor { address.isFinishing }
        tap(binding<app.databinding.ReportDetailBinding>(profile).clientProfileImage)
        // Row 0 asks for the camera; the intent it starts is answered below with a 64x48 blue
        // bitmap in "data".
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview), 0) // Take Photo
        val camera = shadowOf(profile).nextStartedActivityForResult.intent
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data",
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.BLUE) }))
        val saved = AccountActivity.currentUserDetail!!.profilePhotoPath // the photo as the phone stored it (the 118 answer's reload replaces the detail)
        waitFor { binding<app.databinding.ReportDetailBinding>(profile).loadingBar.visibility == View.INVISIBLE } // the photo's update (118) is answered
        // The same base URL the rule gives the app's client.
        val base = "http://127.0.0.1:${backend.port()}${FormbayBackend.PREFIX}"
        val http = okhttp3.OkHttpClient()
        // A fresh token from a password grant, independent of the app's session.
        val token = com.google.gson.JsonParser.parseString(http.newCall(okhttp3.Request.Builder().url(base + "token").post(okhttp3.FormBody.Builder()
            .add("grant_type", "password").add("username", "installer1").add("password", "Solar#2024").build()).build()).execute().body()!!.string()).asJsonObject
        val detail = http.newCall(okhttp3.Request.Builder().url(base + "inst_details?user_id=101")
            .header("Authorization", "Bearer " + token.get("access_token").asString).build()).execute().body()!!.string()
        // Plain substring checks on the JSON text, so each needs the key and value written with no
        // space between.
        for (field in listOf("ifname\":\"Robin", "ifax\":\"0298765400", "iunittype\":\"$unitType", "iunitnum\":\"5",
                "istreetname\":\"Bridge", "ipostalcode\":\"2095", "icity\":\"Manly")) assertTrue(detail, detail.contains(field))
        // profile_pic holds a URL; the bytes behind it must equal the file the phone saved.
        val photo = com.google.gson.JsonParser.parseString(detail).asJsonObject.get("profile_pic").asString
        assertTrue(File(saved!!).readBytes()
            .contentEquals(http.newCall(okhttp3.Request.Builder().url(photo).build()).execute().body()!!.bytes()))
    }

    @Test
    fun aProfileSaveTheServerNeverAnswersEndsItsProgress() {
        val jobs = open(FormsListActivity::class.java)
        val (drawer, row) = drawerRow(jobs, 1)
        openDrawer(jobs)
        tapRow(drawer, row)
        val profile = open(AccountActivity::class.java, next(jobs, AccountActivity::class.java))
        tap(binding<app.databinding.ReportDetailBinding>(profile).editDetail) // Edit detail
        val edit = open(UpdateAccountActivity::class.java, next(profile, UpdateAccountActivity::class.java))
        binding<app.databinding.AbstractAccountFormBinding>(edit).apply { firstNameText.setText("Robin"); faxText.setText("0298765400") }
        // The tap happens inside the block, so the request reaches the silent socket. Leaving the
        // block closes it, and the backend stays stopped for the rest of the test.
        backend.whileHanging {
            tap(binding<app.databinding.AbstractAccountFormBinding>(edit).updateAccount)
            waitFor { edit.dialogUtility().isDialogShowing() }
        } // the update's call (104) throws
        // The progress dialog must close once the dropped call fails.
        waitFor { !edit.dialogUtility().isDialogShowing() }
    }

    @Test
    fun aPinEnteredTwiceDifferentlyIsRefused() {
        val register = open(RegisterPinActivity::class.java, setPin)
        typePin(binding<PinEntryFormBinding>(register).txtPin, "2580")
        typePin(binding<PinEntryFormBinding>(register).txtConfirmPin, "1111")
        assertTrue(texts(register.window.decorView).contains(register.getString(R.string.lbl_pin_did_not_match)))
        // The activity started nothing, so the PIN was not saved.
        assertEquals(null, shadowOf(register).nextStartedActivity)
    }

    /** The change password screen, opened from the login settings, its current password and a new one typed in. */
    private fun changePasswordFilled(): ChangePassword {
        val settings = loginSettings()
        tap(binding<AbstractRowLayoutBinding>(settings).changePasswordLayout)
        val change = open(ChangePassword::class.java, next(settings, ChangePassword::class.java))
        binding<FormFooterBinding>(change).apply {
            txtCurrentPassword.setText("Solar#2024"); txtPassword.setText("Sunny#Roof77"); txtConfirmPassword.setText("Sunny#Roof77")
        }
        return change
    }

    @Test
    fun changeThePasswordAndLogInWithTheNewOne() {
        // The current password is the one the @Before login used.
        val change = changePasswordFilled()
        binding<FormFooterBinding>(change).apply {
            tap(btnCreatePassword)
        }
        waitFor { ShadowToast.getTextOfLatestToast() == "Password updated successfully" }
        // A fresh login with the new password; without a PIN set it lands on the PIN screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName)!!.setText("installer1")
        login.findViewById<EditText>(R.id.password)!!.setText("Sunny#Roof77")
        tap(login.findViewById(R.id.loginButton))
        next(login, RegisterPinActivity::class.java)
    }

    @Test
    fun aPasswordChangeTheServerNeverAnswersEndsItsProgress() {
        val change = changePasswordFilled()
        binding<FormFooterBinding>(change).apply {
            // As in the profile test: the dialog is shown while the call hangs and must close once
            // it is dropped.
            backend.whileHanging {
                tap(btnCreatePassword)
                waitFor { change.dialogUtility().isDialogShowing() }
            } // the change's call (103) throws
        }
        waitFor { !change.dialogUtility().isDialogShowing() }
    }

    @Test
    fun seeAndLockALoggedInDevice() {
        val devices = fromDrawer(5, LoggedInDeviceListActivity::class.java)
        val list = binding<RecyclerBinding2>(devices).menuRecyclerView
        // The device must be both in the adapter and laid out as a child, since swipeOpen needs
        // its view.
        waitFor { list.adapter?.itemCount == 1 && list.childCount == 1 }
        swipeOpen(list.getChildAt(0))
        tap(list.getChildAt(0).findViewById(R.id.right_menu))
        // Confirming locks this device for the account; the login below must then show the lock
        // message.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName)!!.setText("installer1")
        login.findViewById<EditText>(R.id.password)!!.setText("Solar#2024")
        // One looper slice so the new login screen handles what it posted before the tap.
        waitFor { true }
        tap(login.findViewById(R.id.loginButton))
        waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("This device has been locked for this account.") }
    }

    @Test
    fun aPushedNotificationShowsOnTheDrawerAndIsReadAndDeleted() {
        val jobs = open(FormsListActivity::class.java)
        // The login's own fetch (n-1, n-2) is stored before the push comes; two fetches at once would each insert the same rows.
        waitFor { count("SELECT COUNT(*) FROM installer_notification") == 2 }
        // The returned id is the one the read page's URL must end with.
        val id = backend.addNotification("installer1", "Job rescheduled")
        // Limited to the app's package, so only its own receivers get the push.
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName))
        val (drawer, row) = drawerRow(jobs, 7)
        // getView builds a fresh row on each poll, so the count is read from the adapter's data
        // rather than from a row that may not have been redrawn.
        waitFor { drawer.adapter.getView(row, null, drawer).findViewById<android.widget.TextView>(R.id.count).text.toString() == "2" }
        // The same jobs list is reused, so its drawer state carries over.
        val list = fromDrawer(7, NotificationListActivity::class.java, jobs)
        val rows = list.findViewById<android.widget.ListView>(R.id.notification_list)!!
        waitFor { texts(rows).contains("Job rescheduled") }
        tap(rows.getChildAt(0).findViewById(R.id.main_layout))
        val read = open(NotificationWebViewActivity::class.java, next(list, NotificationWebViewActivity::class.java))
        val page = read.findViewById<android.webkit.WebView>(R.id.webview)!!
        // Opening the notification loads its page by the id the backend gave.
        waitFor { shadowOf(page).lastLoadedUrl?.endsWith("notification_page?notification_id=$id") == true }
        // Rows is the list of the notification screen, still set up under the read page.
        swipeOpen(rows.getChildAt(0))
        tap(rows.getChildAt(0).findViewById(R.id.delete))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        waitFor { !texts(rows).contains("Job rescheduled") }
    }

    @Test
    fun contactSupportByPhone() {
        val support = fromDrawer(2, FormbaySupportActivity::class.java)
        tap(support.findViewById(R.id.call_btn))
        // Calling support dials rather than calls, so no phone permission is needed.
        waitFor { shadowOf(support).nextStartedActivity?.action == Intent.ACTION_DIAL }
    }

    @Test
    fun readTheTerms() {
        val terms = fromDrawer(3, HelperActivity::class.java)
        val web = terms.findViewById<android.webkit.WebView>(R.id.helperWebView)!!
        // The terms are loaded as data, not from a URL, so the loaded data itself is checked.
        waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Terms") == true }
    }
}

/**
 * The device's "AndroidKeyStore" on the host, which has none (nor does Robolectric): AES keys
 * generated by the JDK and kept in memory under their alias.
 */
class HostAndroidKeyStore : java.security.Provider("AndroidKeyStore", "1.0", "AndroidKeyStore on the host") {
    /**
     * The JCA creates these classes by name through their no-argument constructors, so they are
     * nested classes rather than inner ones.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    /**
     * One map for every Generator and Store, so a key made through KeyGenerator is found by any
     * KeyStore later. It lives as long as the JVM, across tests.
     */
    companion object { val keys = HashMap<String, java.security.Key>() }

    class Generator : javax.crypto.KeyGeneratorSpi() {
        /**
         * Set only by the spec form of init below.
         */
        private var alias = ""
        override fun engineInit(random: java.security.SecureRandom?) {}
        override fun engineInit(keysize: Int, random: java.security.SecureRandom?) {}
        /**
         * Any spec other than KeyGenParameterSpec fails here with a ClassCastException.
         */
        override fun engineInit(params: java.security.spec.AlgorithmParameterSpec, random: java.security.SecureRandom?) {
            alias = (params as android.security.keystore.KeyGenParameterSpec).keystoreAlias
        }
        /**
         * SunJCE's default AES key: the key size and the spec's other settings are ignored. A
         * second key under the same alias replaces the first.
         */
        override fun engineGenerateKey(): javax.crypto.SecretKey = javax.crypto.KeyGenerator.getInstance("AES", "SunJCE").generateKey().also { keys[alias] = it }
    }

    class Store : java.security.KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineAliases(): java.util.Enumeration<String> = java.util.Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        /**
         * Nothing is persisted, so KeyStore.load(null) only marks the store usable.
         */
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        /**
         * Keys set from outside join the same map as generated ones.
         */
        override fun engineSetKeyEntry(alias: String, key: java.security.Key, password: CharArray?, chain: Array<out java.security.cert.Certificate>?) { keys[alias] = key }
        /**
         * Only key objects are kept; encoded keys and certificates are refused.
         */
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out java.security.cert.Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: java.security.cert.Certificate?) = throw UnsupportedOperationException()
        /**
         * No certificates are ever held, so every certificate query comes back empty.
         */
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificate(alias: String?): java.security.cert.Certificate? = null
        override fun engineGetCertificateChain(alias: String?): Array<java.security.cert.Certificate>? = null
        override fun engineGetCertificateAlias(cert: java.security.cert.Certificate?): String? = null
        override fun engineGetCreationDate(alias: String?): java.util.Date? = null
    }
}
