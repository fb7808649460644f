package com.elnotor.formbay.jobEdit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import api.FormBayApi
import app.database.FormDatabase
import com.elnotor.formbay.AppTestRunner
import com.elnotor.formbay.R
import com.elnotor.formbay.StartFlowTest.Companion.pointClientAt
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.app.FormBayApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.FormbayBackend
import java.io.File

/** The job's editors, opened as the job's detail opens them, saving to the backend stand-in and the local row. */
@RunWith(AppTestRunner::class)
class EditJobTest {
    private lateinit var backend: FormbayBackend
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        pointClientAt(app, backend)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Logged in through the API as ServerLoginTest does, the user name kept where LoginActivity keeps it.
        kotlinx.coroutines.runBlocking { app.formBayAPI.fetchToken("installer1", "Solar#2024", null) }
        app.getSharedPreferences("user", android.content.Context.MODE_PRIVATE).edit().putString("userName", "installer1").commit()
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        waitFor { column(5001, "ofname") != null }
    }

    @After
    fun stop() = backend.stop()

    private fun column(formId: Int, name: String): String? {
        val db = FormDatabase(app).also { it.open(false) }
        val value = db.db.rawQuery("SELECT $name FROM forms WHERE server_id = ? AND user = ?", arrayOf("$formId", "installer1"))
            .use { if (it.moveToFirst()) it.getString(0) else null }
        db.close()
        return value
    }

    /** Starts the screen with the extras the job's detail (moveToTargetActivity) passes. */
    private fun <T : Activity> open(screen: Class<T>, formId: Int = 5001, type: String = "pv"): T =
        Robolectric.buildActivity(screen, Intent(app, screen).putExtra("form_id", formId).putExtra("form_type", type)
            .putExtra("is_designeronly", false)).setup().get()

    /** Follows the screen's last startActivity into the next screen. */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun editTheOwner() {
        val owner = next(open(JobEditPropertyType::class.java).also { it.findViewById<View>(R.id.btn_edit_owner).performClick() }, JobEditOwner::class.java)
        owner.findViewById<EditText>(R.id.txtFirstName).setText("Alexis")
        owner.findViewById<EditText>(R.id.txtPhone).setText("0499888777")
        owner.findViewById<View>(R.id.btn_ContinueNew1).performClick()
        waitFor { owner.isFinishing }
        val server = backend.form("installer1", 5001).getAsJsonObject("customers").getAsJsonObject("owner")
        assertEquals("Alexis", server.get("fname").asString)
        assertEquals("0499888777", column(5001, "ophone"))
    }

    @Test
    fun anEmptyOwnerNameIsRefused() {
        val owner = next(open(JobEditPropertyType::class.java).also { it.findViewById<View>(R.id.btn_edit_owner).performClick() }, JobEditOwner::class.java)
        owner.findViewById<EditText>(R.id.txtFirstName).setText("")
        owner.findViewById<View>(R.id.btn_ContinueNew1).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.contains("first name", true) == true }
        assertEquals("Alex", column(5001, "ofname"))
    }
}
