package com.elnotor.formbay.createForm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.GridView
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
import app.photo.PreferenceStore
import kotlinx.coroutines.runBlocking
import java.io.File

/** The create-job wizard from the client grid to the completed screen, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class CreateJobTest {
    private lateinit var backend: FormbayBackend
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        pointClientAt(app, backend)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Signed in through the app's own client, as LoginActivity's request does.
        runBlocking {
            app.formBayAPI.fetchToken("installer1", "Solar#2024", null)
            app.formBayAPI.getUserDetail(101L).body()!!.apply { setUserName("installer1") }.save(app.dbAdapter.db)
        }
        PreferenceStore(app).saveUserNameInPreference("installer1")
        app.loadUserDetails(app.dbAdapter.db, "installer1")
    }

    @After
    fun stop() = backend.stop()

    /** The screen the last one started, as the system would start it. */
    private fun <T : Activity> next(cls: Class<T>): T {
        var intent: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun tap(grid: AdapterView<*>, position: Int) {
        waitFor { grid.adapter != null && grid.adapter.count > position && grid.isEnabled }
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, 0)
    }

    /** Client grid, form type, owner, address search: the steps every job type shares. */
    private fun throughAddress(formTypePosition: Int): CreateFormStep4AddressDetails {
        val clients = Robolectric.buildActivity(CreateFormStep1SelectAgent::class.java, Intent(app, CreateFormStep1SelectAgent::class.java)).setup().get()
        tap(clients.findViewById<GridView>(R.id.gridview), 0)
        val type = next(CreateFormStep2FormType::class.java)
        tap(type.findViewById<GridView>(R.id.form_type_list), formTypePosition)
        val owner = next(CreateFormStep3PropertyType::class.java)
        owner.findViewById<EditText>(R.id.txtFirstName).setText("Dana")
        owner.findViewById<EditText>(R.id.txtLastName).setText("Pryce")
        owner.findViewById<EditText>(R.id.txtPhone).setText("0412345678")
        owner.findViewById<EditText>(R.id.txtEmail).setText("dana@example.com")
        owner.findViewById<View>(R.id.btn_ContinueNew1).performClick()
        return next(CreateFormStep4AddressDetails::class.java)
    }

    @Test
    fun addressStepRefusesAnEmptyAddress() {
        val address = throughAddress(0)
        address.findViewById<View>(R.id.btn_cancel_search).performClick()
        address.findViewById<View>(R.id.btn_ContinueNew1).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.contains("Required Field") == true }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
