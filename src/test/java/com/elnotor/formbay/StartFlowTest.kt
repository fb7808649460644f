package com.elnotor.formbay

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import api.FormBayApi
import app.database.FormDatabase
import app.photo.DrawerMenu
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
import org.robolectric.shadows.ShadowDialog
import server.FormbayBackend
import java.io.File

/** The start, log in, a wrong password, log out and the jobs fetch, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class StartFlowTest {
    private lateinit var backend: FormbayBackend
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        pointClientAt(app, backend)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun splashScreenStartsLogin() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        waitFor { shadowOf(splash).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun loginOpensTheJobsAndLogoutFromTheDrawerReturnsToLogin() {
        val login = logIn("installer1", "Solar#2024")
        var next: android.content.Intent? = null
        waitFor { shadowOf(login).nextStartedActivity?.also { next = it }?.component?.className == FormsListActivity::class.java.name }
        val jobs = Robolectric.buildActivity(FormsListActivity::class.java, next).setup().get()
        val drawer = jobs.findViewById<ListView>(R.id.left_drawer)
        val logoutRow = (0 until drawer.adapter.count).first { (drawer.adapter.getItem(it) as? DrawerMenu.DrawerItem)?.type == 8 }
        drawer.performItemClick(drawer, logoutRow, 0)
        jobs.dialogYes()
        waitFor { shadowOf(jobs).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        logIn("installer1", "not-the-password")
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.contains("The user name or password is incorrect.") == true }
    }

    @Test
    fun fetchFormsStoresTheInstallersJobs() {
        logIn("installer1", "Solar#2024")
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        waitFor {
            val db = FormDatabase(app).also { it.open(false) }
            val count = db.db.rawQuery("SELECT COUNT(*) FROM forms WHERE user = ?", arrayOf("installer1")).use { it.moveToFirst(); it.getInt(0) }
            db.close()
            count > 0
        }
    }

    private fun logIn(user: String, password: String): Activity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName).setText(user)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<View>(R.id.loginButton).performClick()
        return login
    }

    companion object {
        /** Points the app's own client at the in-process backend, as FormbayApiClient's baseUrl allows. */
        fun pointClientAt(app: FormBayApplication, backend: FormbayBackend) {
            // A device has an ANDROID_ID, which every request sends; Robolectric starts without one.
            android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "robolectric-device")
            app.formBayAPI.baseUrl = "http://127.0.0.1:${backend.port()}${FormbayBackend.PREFIX}"
            app.formBayAPI.initializeHttpClient(false)
        }

        /** Runs the main looper until the condition holds; the client's calls finish on their own threads. */
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(50)
            }
            assertTrue("condition not reached", condition())
        }

        fun texts(view: View): String = when (view) {
            is TextView -> view.text.toString()
            is ViewGroup -> (0 until view.childCount).joinToString("\n") { texts(view.getChildAt(it)) }
            else -> ""
        }
    }
}
