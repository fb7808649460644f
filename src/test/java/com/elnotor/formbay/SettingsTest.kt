package com.elnotor.formbay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.AbstractRowLayoutBinding
import app.databinding.FormFooterBinding
import app.databinding.PinEntryFormBinding
import app.databinding.RecyclerBinding2
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.EditText
import com.elnotor.formbay.StartFlowTest.Companion.pointClientAt
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.app.FormBayApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.FormbayBackend
import java.io.File

/** Login settings, profile, devices, notifications, support and terms against the backend stand-in. */
@RunWith(AppTestRunner::class)
class SettingsTest {
    private lateinit var backend: FormbayBackend
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        pointClientAt(app, backend)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName).setText("installer1")
        login.findViewById<EditText>(R.id.password).setText("Solar#2024")
        login.findViewById<View>(R.id.loginButton).performClick()
        setPin = next(login, RegisterPinActivity::class.java)
    }

    /** The PIN screen the first login opens. */
    private lateinit var setPin: Intent

    @After
    fun stop() = backend.stop()

    private fun next(from: Activity, cls: Class<*>): Intent {
        var found: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { found = it }?.component?.className == cls.name }
        return found!!
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    private fun <T : ViewDataBinding> binding(activity: Activity): T =
        DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    private fun typePin(field: EditText, pin: String) {
        field.setText(pin)
        waitFor { true }
        Thread.sleep(250)
        waitFor { true }
    }

    @Test
    fun setAPinFromTheLoginSettings() {
        val settings = open(LoginSettingActivity::class.java)
        binding<AbstractRowLayoutBinding>(settings).firstSwitch.performClick()
        val register = open(RegisterPinActivity::class.java, next(settings, RegisterPinActivity::class.java))
        typePin(binding<PinEntryFormBinding>(register).secondPinEntry, "2580")
        typePin(binding<PinEntryFormBinding>(register).firstPinEntry, "2580")
        next(register, UpdatePinActivityCompleted::class.java)
    }

    @Test
    fun logInWithThePinJustSet() {
        val register = open(RegisterPinActivity::class.java, setPin)
        typePin(binding<PinEntryFormBinding>(register).secondPinEntry, "2580")
        typePin(binding<PinEntryFormBinding>(register).firstPinEntry, "2580")
        val jobs = open(FormsListActivity::class.java, next(register, FormsListActivity::class.java))
        val drawer = jobs.findViewById<android.widget.ListView>(R.id.left_drawer)
        drawer.performItemClick(drawer, (0 until drawer.adapter.count).first { (drawer.adapter.getItem(it) as? app.photo.DrawerMenu.DrawerItem)?.type == 8 }, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        val login = open(LoginActivity::class.java, next(jobs, LoginActivity::class.java))
        login.findViewById<View>(R.id.installer_layout).performClick()
        val pin = open(RegisterPinActivity::class.java, next(login, RegisterPinActivity::class.java))
        typePin(binding<PinEntryFormBinding>(pin).secondPinEntry, "2580")
        next(pin, FormsListActivity::class.java)
    }

    @Test
    fun editTheMobileNumberInTheProfile() {
        val settings = open(SettingActivity::class.java)
        settings.findViewById<View>(R.id.profile_detail_layout)!!.performClick()
        val edit = open(UpdateAccountActivity::class.java, next(settings, UpdateAccountActivity::class.java))
        binding<app.databinding.AbstractAccountFormBinding>(edit).apply { mobileText.setText("0412345999"); faxText.setText("0298765400"); updateAccount.performClick() }
        waitFor { edit.isFinishing }
        val base = "http://127.0.0.1:${backend.port()}${FormbayBackend.PREFIX}"
        val http = okhttp3.OkHttpClient()
        val token = com.google.gson.JsonParser.parseString(http.newCall(okhttp3.Request.Builder().url(base + "token").post(okhttp3.FormBody.Builder()
            .add("grant_type", "password").add("username", "installer1").add("password", "Solar#2024").build()).build()).execute().body()!!.string()).asJsonObject
        val detail = http.newCall(okhttp3.Request.Builder().url(base + "inst_details?user_id=101")
            .header("Authorization", "Bearer " + token.get("access_token").asString).build()).execute().body()!!.string()
        assertTrue(detail, detail.contains("\"imobile\":\"0412345999\""))
    }

    @Test
    fun aPinEnteredTwiceDifferentlyIsRefused() {
        val register = open(RegisterPinActivity::class.java, setPin)
        typePin(binding<PinEntryFormBinding>(register).secondPinEntry, "2580")
        typePin(binding<PinEntryFormBinding>(register).firstPinEntry, "1111")
        assertTrue(texts(register.window.decorView).contains(register.getString(R.string.lbl_pin_did_not_match)))
        assertEquals(null, shadowOf(register).nextStartedActivity)
    }

    @Test
    fun changeThePasswordAndLogInWithTheNewOne() {
        val settings = open(LoginSettingActivity::class.java)
        binding<AbstractRowLayoutBinding>(settings).firstRow.performClick()
        val change = open(ChangePassword::class.java, next(settings, ChangePassword::class.java))
        binding<FormFooterBinding>(change).apply {
            secondInput.setText("Solar#2024"); thirdInput.setText("Sunny#Roof77"); firstInput.setText("Sunny#Roof77")
            primaryButton.performClick()
        }
        waitFor { ShadowToast.getTextOfLatestToast() == "Password updated successfully" }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName)!!.setText("installer1")
        login.findViewById<EditText>(R.id.password)!!.setText("Sunny#Roof77")
        login.findViewById<View>(R.id.loginButton)!!.performClick()
        next(login, RegisterPinActivity::class.java)
    }

    @Test
    fun seeAndLockALoggedInDevice() {
        val devices = open(LoggedInDeviceListActivity::class.java, Intent(app, LoggedInDeviceListActivity::class.java).putExtra("value", "Logged in devices"))
        val list = binding<RecyclerBinding2>(devices).menuRecyclerView
        waitFor { list.adapter?.itemCount == 1 }
        // The row as the list shows it (the list is not laid out here).
        val adapter = list.adapter!!
        adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.findViewById<View>(R.id.right_menu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName)!!.setText("installer1")
        login.findViewById<EditText>(R.id.password)!!.setText("Solar#2024")
        waitFor { true }
        login.findViewById<View>(R.id.loginButton)!!.performClick()
        waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("This device has been locked for this account.") }
    }

    @Test
    fun readAndDeleteANotification() {
        val list = open(NotificationListActivity::class.java)
        val rows = list.findViewById<android.widget.ListView>(R.id.notification_list)!!
        waitFor { texts(rows).contains("New job assigned") }
        rows.getChildAt(0).findViewById<View>(R.id.main_layout).performClick()
        val read = open(NotificationWebViewActivity::class.java, next(list, NotificationWebViewActivity::class.java))
        val page = read.findViewById<android.webkit.WebView>(R.id.webview)!!
        waitFor { shadowOf(page).lastLoadedUrl?.endsWith("notification_page?notification_id=n-1") == true }
        rows.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        waitFor { !texts(rows).contains("New job assigned") }
    }

    @Test
    fun contactSupportByPhone() {
        val support = open(FormbaySupportActivity::class.java)
        support.findViewById<View>(R.id.call_btn)!!.performClick()
        waitFor { shadowOf(support).nextStartedActivity?.action == Intent.ACTION_DIAL }
    }

    @Test
    fun readTheTerms() {
        val terms = open(HelperActivity::class.java, Intent(app, HelperActivity::class.java).putExtra("html_type", 2))
        val web = terms.findViewById<android.webkit.WebView>(R.id.helperWebView)!!
        waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Terms") == true }
    }
}
