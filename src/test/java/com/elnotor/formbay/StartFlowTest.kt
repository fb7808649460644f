package com.elnotor.formbay

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import adapters.AttachmentAdapter
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import api.FormBayApi
import app.database.FormDatabase
import app.photo.DrawerMenu
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.ParentModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.FormbayBackend
import java.io.File
import java.time.Duration

/** The start, log in (and the stored session), log out, a wrong password and an empty field, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class StartFlowTest {
    @get:Rule val backend = Backend()

    @Test
    fun splashScreenStartsLogin() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        waitFor { shadowOf(splash).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun logInOpensTheJobsAndTheNextStartKeepsTheSession() {
        val jobs = logInToTheJobs()
        waitFor { texts(jobs.window.decorView).contains("FB5002") }
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, next(splash, LoginActivity::class.java)).setup().get()
        next(login, FormsListActivity::class.java)
    }

    @Test
    fun logOutFromTheDrawerReturnsToLogin() {
        logOut(logInToTheJobs())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        logIn("installer1", "not-the-password")
        waitFor { dialogText().contains("The user name or password is incorrect.") }
    }

    @Test
    fun anEmptyPasswordIsRefusedByTheScreen() {
        logIn("installer1", "")
        waitFor { dialogText().contains("Please enter valid password") }
    }

    /** Logs in, skips the PIN the first login offers, and opens the jobs list. */
    private fun logInToTheJobs(): Activity {
        val login = logIn("installer1", "Solar#2024")
        val pin = Robolectric.buildActivity(RegisterPinActivity::class.java, next(login, RegisterPinActivity::class.java)).setup().get()
        tap(pin.findViewById(R.id.skip_btn))
        return Robolectric.buildActivity(FormsListActivity::class.java, next(pin, FormsListActivity::class.java)).setup().get()
    }

    private fun logIn(user: String, password: String): Activity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName).setText(user)
        login.findViewById<EditText>(R.id.password).setText(password)
        tap(login.findViewById(R.id.loginButton))
        return login
    }

    private fun dialogText() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) } ?: ""

    companion object {
        /**
         * Each test's backend stand-in, seeded and started in-process on a free port, then stopped: the app's own client
         * points at it (as FormbayApiClient's baseUrl allows) and the app holds the permissions a user grants.
         */
        class Backend(seed: String = File("stubs/server/seed.json").readText()) : FormbayBackend(seed), TestRule {
            override fun apply(base: Statement, description: Description): Statement = object : Statement() {
                override fun evaluate() {
                    start(0)
                    try {
                        val app = RuntimeEnvironment.getApplication() as FormBayApplication
                        // A device has an ANDROID_ID, which every request sends; Robolectric starts without one.
                        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "robolectric-device")
                        app.formBayAPI.baseUrl = "http://127.0.0.1:${port()}${FormbayBackend.PREFIX}"
                        app.formBayAPI.initializeHttpClient(false)
                        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
                        base.evaluate()
                    } finally {
                        stop()
                    }
                }
            }

            /** Runs [block] with the stand-in stopped and its port held by a socket that takes calls and never answers; closing it drops them. */
            fun whileHanging(block: () -> Unit) {
                val port = port()
                stop()
                java.net.ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1")).use { block() }
            }
        }

        /** Signs installer1 in through the app's own client, as LoginActivity's request does, and fetches the jobs as the list does. */
        fun signIn(app: FormBayApplication) {
            kotlinx.coroutines.runBlocking {
                app.formBayAPI.fetchToken("installer1", "Solar#2024", null)
                app.formBayAPI.getUserDetail(101L).body()!!.apply { setUserName("installer1") }.save(app.dbAdapter.db)
            }
            app.preferences.saveUserNameInPreference("installer1")
            app.loadUserDetails(app.dbAdapter.db, "installer1")
            api.FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        }

        /** The first column of the first row the query gives (its values as parameters), from the app's own database. */
        fun count(sql: String, vararg args: String): Int {
            val db = FormDatabase(RuntimeEnvironment.getApplication()).also { it.open(false) }
            return db.db.rawQuery(sql, args).use { it.moveToFirst(); it.getInt(0) }.also { db.close() }
        }

        /** Runs the main looper, its clock moving as the wait goes, until the condition holds; the client's calls finish on their own threads. */
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (condition()) return
                Thread.sleep(50)
            }
            assertTrue("condition not reached", condition())
        }

        /** The intent of the screen that activity starts next, once it is of the class expected. */
        fun next(activity: Activity, expected: Class<*>): Intent {
            var started: Intent? = null
            waitFor { shadowOf(activity).nextStartedActivity?.also { started = it }?.component?.className == expected.name }
            assertNotNull("not declared in the manifest: ${expected.name}", activity.packageManager.resolveActivity(started!!, 0))
            return started!!
        }

        /**
         * The host's part of the app's start that Robolectric leaves to a test: the manifest's
         * lifecycle-process provider starts (FormBayApplication's ON_RESUME registers its network
         * receiver), and the device is online, a sticky broadcast that a receiver gets when registered.
         */
        fun startProcess(app: Application) {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "${app.packageName}.lifecycle-process")
            @Suppress("DEPRECATION") app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        /** The process ends: the services the app bound (FormBayService) are unbound and stop, their receivers with them. */
        fun endProcess(app: Application) {
            shadowOf(app).boundServiceConnections.toList().forEach { app.unbindService(it) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The jobs list with installer1's two jobs. */
        fun openJobs(): FormsListActivity {
            val app = RuntimeEnvironment.getApplication()
            FormBayApi.getInstance().UserDetail(app, 117L, "installer1", 0L) // as the login does; the jobs list shows the installer
            waitFor { count("SELECT COUNT(*) FROM user_detail") > 0 }
            return Robolectric.buildActivity(FormsListActivity::class.java).setup().get()
        }

        /** The job FB5001's detail, opened from the jobs list as a user does. */
        fun openJob(jobs: FormsListActivity = openJobs()): SubDocumentTypesListActivity {
            val list = jobs.findViewById<ListView>(android.R.id.list)
            waitFor { list.adapter?.count == 2 }
            tapRow(list, 1)
            val detail = Robolectric.buildActivity(SubDocumentTypesListActivity::class.java, next(jobs, SubDocumentTypesListActivity::class.java)).setup().get()
            waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id = 5001") > 0 } // the detail's fetch of the job's documents is in
            // Its other forms load after it shows, in a section above the options and attachments, which move down when
            // they come: a row is chosen once they are in, as a user waits for the screen to fill.
            waitFor { (0 until detail.listView.adapter.count).any { detail.listView.adapter.getView(it, null, detail.listView).findViewById<View>(R.id.form_instance_name) != null } }
            return detail
        }

        /** Job [id]'s upload list, opened from its row once the jobs list's refresh has fetched the completed jobs. */
        fun openCompletedJob(id: Int): FormsUploadListActivity {
            // A user taps their way here, which puts the screens in touch mode: the upload list then lays out from its top, not from its first selectable row.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
            FormBayApi.getInstance().UserDetail(RuntimeEnvironment.getApplication(), 117L, "installer1", 0L) // as the login does
            waitFor { count("SELECT COUNT(*) FROM user_detail") > 0 }
            val jobs = Robolectric.buildActivity(FormsListActivity::class.java).setup().get()
            tap(jobs.findViewById(R.id.btn_home_location))
            tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview), 1) // "Update Completed Jobs"
            val list = jobs.findViewById<ListView>(android.R.id.list)
            var row = -1
            waitFor { row = (0 until (list.adapter?.count ?: 0)).firstOrNull { (list.adapter.getItem(it) as android.database.Cursor).let { c ->
                c.getInt(c.getColumnIndexOrThrow("server_id")) == id } } ?: -1; row >= 0 }
            tapRow(list, row)
            return uploadList(next(jobs, FormsUploadListActivity::class.java)).get()
        }

        /** The upload list the intent opens, once it shows its header (each resume hands its list a new adapter). */
        fun uploadList(intent: Intent) = Robolectric.buildActivity(FormsUploadListActivity::class.java, intent).setup().also { upload ->
            waitFor { upload.get().listView.findViewById<View>(R.id.formDetailHeader)?.isShown == true } }

        /** The screen the detail's row named [row] starts; a form's row is named by the title it shows. */
        fun <T : Activity> fromJob(row: String, screen: Class<T>, detail: SubDocumentTypesListActivity = openJob()): T {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the list takes one tap per 1.2 s
            val rows = detail.listView.adapter
            fun at() = (0 until rows.count).first { i -> rows.getItem(i).let { (it as? ParentModel)?.name ?: (it as? AttachmentAdapter.AttachmentList)?.optionTitle
                ?: rows.getView(i, null, detail.listView).findViewById<TextView>(R.id.form_instance_name)?.text?.toString() } == row }
            var at = at()
            while (row(detail.listView, at).let { at() != at }) at = at() // the rows a refresh brings in move it while the list scrolls
            tapRow(detail.listView, at)
            return Robolectric.buildActivity(screen, next(detail, screen)).setup().get()
        }

        /** A linear barcode of the text, dark on light, in the middle of a 1200x1600 picture. */
        fun barcode(text: String): Bitmap {
            val matrix = MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 800, 300)
            return Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                for (y in 0 until 300) for (x in 0 until 800) if (matrix[x, y]) setPixel(200 + x, 650 + y, Color.BLACK)
            }
        }

        /** Logs out from the jobs list's drawer, confirmed, back to the login. */
        fun logOut(jobs: Activity): Intent {
            val drawer = jobs.findViewById<ListView>(R.id.left_drawer)
            val logoutRow = (0 until drawer.adapter.count).first { (drawer.adapter.getItem(it) as? DrawerMenu.DrawerItem)?.type == 8 }
            openDrawer(jobs)
            tapRow(drawer, logoutRow)
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
            return next(jobs, LoginActivity::class.java)
        }

        /** Opens the jobs list's drawer with its menu button, as a user does, and lets it slide in. */
        fun openDrawer(jobs: Activity) {
            tap(jobs.findViewById(R.id.left_drawer_button))
            settle(jobs)
        }

        /** Runs a second of the frames a display draws, so that what slides or scrolls on the screen (a drawer, a pager) comes to rest. */
        fun settle(activity: Activity) {
            val screen = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); activity.window.decorView.draw(screen) }
        }

        /** Clicks the view as a user can: scrolled into sight, shown, laid out with a size, and inside the window. */
        fun tap(view: View) {
            shown(view)
            view.performClick()
        }

        /** Taps the list's row at [position] as a user does: scrolled to, shown, then clicked. */
        fun tapRow(list: AdapterView<*>, position: Int) {
            val row = row(list, position)
            shown(row)
            if (row.hasOnClickListeners()) row.performClick() else list.performItemClick(row, position, list.adapter.getItemId(position))
        }

        /** The list's row at [position] as the list shows it, once the list is scrolled, as a user drags it, to show it. */
        fun row(list: AdapterView<*>, position: Int): View {
            var row: View? = null
            runCatching { waitFor {
                if (list !is AbsListView) list.setSelection(position)
                else if (list.childCount > 0 && position < list.firstVisiblePosition) list.scrollListBy(-list.height / 2)
                else if (list.childCount > 0 && position > list.lastVisiblePosition) list.scrollListBy(list.height / 2)
                row = list.getChildAt(position - list.firstVisiblePosition)?.takeIf { position <= list.lastVisiblePosition }
                row != null
            } }
            return row ?: throw AssertionError("row $position of ${list.adapter?.count} not laid out: ${list.childCount} shown from ${list.firstVisiblePosition} in $list")
        }

        private fun shown(view: View) {
            shadowOf(Looper.getMainLooper()).idle() // the pending layout first: a user scrolls a laid-out screen
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            val seen = Rect()
            assertTrue("not shown: $view in ${generateSequence(view.parent) { it.parent }.joinToString(" < ") { (it as? View)?.let { p -> "${p.javaClass.simpleName}:${p.visibility}" } ?: "$it" }}",
                view.isShown && view.width > 0 && view.height > 0)
            assertTrue("outside the window: $view", view.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0)
        }

        fun texts(view: View): String = when (view) {
            is TextView -> view.text.toString()
            is ViewGroup -> (0 until view.childCount).joinToString("\n") { texts(view.getChildAt(it)) }
            else -> ""
        }
    }
}
