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
import com.elnotor.formbay.StartFlowTest.Companion.signIn
import com.elnotor.formbay.StartFlowTest.Companion.pointClientAt
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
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
        signIn(app)
        waitFor { column(5001, "ofname") != null }
    }

    @After
    fun stop() = backend.stop()

    /** Runs the main looper, its clock moving on (the editors post their refreshes with a delay), until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        org.junit.Assert.assertTrue("condition not reached", condition())
    }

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
        val owner = next(open(JobEditPropertyType::class.java).also { tap(it.findViewById(R.id.btn_edit_owner)) }, JobEditOwner::class.java)
        owner.findViewById<EditText>(R.id.txtFirstName).setText("Alexis")
        owner.findViewById<EditText>(R.id.txtPhone).setText("0499888777")
        tap(owner.findViewById(R.id.btn_ContinueNew1))
        waitFor { owner.isFinishing }
        val server = backend.form("installer1", 5001).getAsJsonObject("customers").getAsJsonObject("owner")
        assertEquals("Alexis", server.get("fname").asString)
        assertEquals("0499888777", column(5001, "ophone"))
    }

    @Test
    fun anEmptyOwnerNameIsRefused() {
        val owner = next(open(JobEditPropertyType::class.java).also { tap(it.findViewById(R.id.btn_edit_owner)) }, JobEditOwner::class.java)
        owner.findViewById<EditText>(R.id.txtFirstName).setText("")
        tap(owner.findViewById(R.id.btn_ContinueNew1))
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.contains("first name", true) == true }
        assertEquals("Alex", column(5001, "ofname"))
    }

    @Test
    fun editTheAddress() {
        val address = next(open(JobEditInstallationAddress::class.java).also { tap(it.findViewById(R.id.btn_edit_address)) }, JobEditAddress::class.java)
        address.findViewById<EditText>(R.id.txt_street_number).setText("9")
        address.findViewById<EditText>(R.id.txt_street_name).setText("Banksia")
        tap(address.findViewById(R.id.btn_ContinueNew1))
        waitFor { address.isFinishing }
        assertEquals("Banksia", backend.form("installer1", 5001).getAsJsonObject("address").get("street_name").asString)
        assertEquals("9", column(5001, "pstreetnum"))
    }

    @Test
    fun editTheTradies() {
        FormBayApi.getInstance().UserDetail(app, 0L, "installer1", 101L)
        val details = Robolectric.buildActivity(JobEditTradieDetails::class.java, Intent(app, JobEditTradieDetails::class.java)
            .putExtra("form_id", 5001).putExtra("form_type", "pv").putExtra("current_profile", 60).putExtra("is_designeronly", false)).setup().get()
        tap(details.findViewById(R.id.btn_edit_tradie))
        val tradies = next(details, JobEditInstaller::class.java)
        for (picker in listOf(R.id.btnspinnerDesigner, R.id.btnspinnerElectrcian)) {
            val shown = ShadowDialog.getLatestDialog()
            tap(tradies.findViewById(picker))
            waitFor { ShadowDialog.getLatestDialog().let { it !== shown && it?.findViewById<android.widget.ListView>(R.id.listViewPanels)?.adapter?.count == 1 } }
            tapRow(ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.listViewPanels), 0)
        }
        tap(tradies.findViewById(R.id.btnSubmit))
        waitFor { tradies.isFinishing }
        assertEquals(201, backend.form("installer1", 5001).getAsJsonObject("team").getAsJsonObject("designer").get("id").asInt)
        assertEquals("301", column(5001, "eid"))
    }

    @Test
    fun editTheInstallationType() {
        val info = open(JobEditInstallationTypeInfo::class.java)
        tap(info.findViewById(R.id.btn_ContinueNew1))
        val type = next(info, JobEditInstallationType::class.java)
        type.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        tap(type.findViewById(R.id.btn_ContinueNew1))
        waitFor { type.isFinishing }
        assertEquals(0, backend.form("installer1", 5001).getAsJsonObject("installation").get("type").asInt)
        assertEquals("0", column(5001, "installation_type"))
    }

    @Test
    fun editTheSystemsGridConnection() {
        val grid = open(JobEditGridConnection::class.java)
        tap(grid.findViewById(R.id.btn_ContinueNew1))
        val system = next(grid, JobEditSystemDetails::class.java)
        waitFor { system.findViewById<View>(R.id.btn_toggleGrid) != null }
        (system.findViewById<View>(R.id.btn_toggleGrid) as android.widget.CompoundButton).isChecked = true
        system.findViewById<EditText>(R.id.txt_National_Identifier).setText("4102123456")
        tap(system.findViewById(R.id.btn_update))
        waitFor { system.isFinishing }
        assertEquals("4102123456", backend.form("installer1", 5001).getAsJsonObject("pv").get("nmi").asString)
        assertEquals("4102123456", column(5001, "nmi"))
    }
}
