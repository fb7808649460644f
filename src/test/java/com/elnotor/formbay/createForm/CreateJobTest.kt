package com.elnotor.formbay.createForm

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.GridView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.elnotor.formbay.calendarView.CalendarView
import com.google.gson.JsonObject
import com.elnotor.formbay.FormbayCalendarActivity
import com.elnotor.formbay.CreateFormStepCompleted
import com.elnotor.formbay.AppTestRunner
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.signIn
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.app.FormBayApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.os.Looper
import java.time.Duration
import java.util.Locale
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.photo.TempFormHolder
import server.FormbayBackend
import app.database.FormDatabase
import android.database.DatabaseUtils
import java.io.File

/** The create-job wizard from the client grid to the completed screen, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class CreateJobTest {
    @get:Rule val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        TempFormHolder.clearTempForm() // a wizard left by an earlier test starts over, as in a new process
        signIn(app)
    }

    /** Runs the main looper, its clock too (the screens post delayed work), until the condition holds (as long as StartFlowTest's: a loaded host answers slowly). */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /** The screen the last one started, as the system would start it. */
    private fun <T : Activity> next(cls: Class<T>, onTop: Boolean = false): T {
        var intent: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        assertEquals(cls.name, intent!!.component!!.className)
        assertNotNull("not declared in the manifest: ${cls.name}", app.packageManager.resolveActivity(intent!!, 0))
        return Robolectric.buildActivity(cls, intent).setup().also { if (onTop) focus(it, true) }.get()
    }

    private var focused: org.robolectric.android.controller.ActivityController<*>? = null

    /**
     * What a device gives the screen on top and Robolectric does not: its window shown (app visibility) and focused, until
     * the next screen takes the focus. The address search drops down the addresses it finds only then.
     */
    private fun focus(screen: org.robolectric.android.controller.ActivityController<*>, on: Boolean) {
        val root = View::class.java.getMethod("getViewRootImpl").invoke(screen.get().window.decorView)
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, on)
        screen.windowFocusChanged(on)
        focused = screen.takeIf { on }
    }

    private fun tapWhenReady(grid: AdapterView<*>, position: Int) {
        waitFor { grid.adapter != null && grid.adapter.count > position && grid.isEnabled && (grid.adapter as android.widget.ListAdapter).isEnabled(position) }
        tapRow(grid, position)
    }

    /** Client grid, form type, owner, address search: the steps every job type shares. The client decides the job types open. */
    private fun throughAddress(formTypePosition: Int,
        clients: Activity = Robolectric.buildActivity(CreateFormStep1SelectAgent::class.java, Intent(app, CreateFormStep1SelectAgent::class.java)).setup().get(),
        client: Int = 0): CreateFormStep4AddressDetails {
        tapWhenReady(clients.findViewById<GridView>(R.id.gridview), client)
        val type = next(CreateFormStep2FormType::class.java)
        tapWhenReady(type.findViewById<GridView>(R.id.form_type_list), formTypePosition)
        val owner = next(CreateFormStep3PropertyType::class.java)
        owner.findViewById<EditText>(R.id.txtFirstName).setText("Dana")
        owner.findViewById<EditText>(R.id.txtLastName).setText("Pryce")
        owner.findViewById<EditText>(R.id.txtPhone).setText("0412345678")
        owner.findViewById<EditText>(R.id.txtEmail).setText("dana@example.com")
        tap(owner.findViewById(R.id.btn_ContinueNew1))
        return next(CreateFormStep4AddressDetails::class.java, onTop = true)
    }

    /** Taps the row showing this text in the pick list the last request opened. */
    private fun pick(text: String) {
        var list: ListView? = null
        waitFor {
            list = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<ListView>(R.id.listViewPanels)
            list != null && list!!.adapter.count > 0 && (0 until list!!.adapter.count).any { texts(list!!.adapter.getView(it, null, list)).contains(text) }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the lists ignore taps within 1.2 s of the last
        tapRow(list!!, (0 until list!!.adapter.count).first { texts(list!!.adapter.getView(it, null, list)).contains(text) })
    }

    /** The equipment rows the phone holds for the job. */
    private fun equipmentOnThePhone(id: Int): Long {
        val db = FormDatabase(app).also { it.open(false) }
        return DatabaseUtils.queryNumEntries(db.db, "Equipment", "server_id = ?", arrayOf("$id")).also { db.close() }
    }

    private fun click(activity: Activity, id: Int) = tap(activity.findViewById(id))

    /** Address by search, then the install date on the calendar: the 28th of this month. */
    private fun addressAndDate(address: CreateFormStep4AddressDetails) {
        val search = address.findViewById<AutoCompleteTextView>(R.id.search_address)
        search.setText("WATTLE")
        waitFor { search.adapter.count > 0 }
        tapRow(shadowOf(app).latestPopupWindow!!.contentView as ListView, 0) // the first address the search drops down
        focus(focused!!, false) // the calendar opens over it
        click(address, R.id.btn_ContinueNew1)
        val calendar = next(FormbayCalendarActivity::class.java)
        val days = calendar.findViewById<CalendarView>(R.id.calendarView)
        tap(all(days).last { (it as? TextView)?.text?.toString() == "28" })
        click(calendar, R.id.btn_confirm)
    }

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The review's create button, then the completed screen; the job is on the server and in the jobs list. */
    private fun create(review: CreateFormStep9Review): JsonObject {
        waitFor { review.findViewById<Button>(R.id.btn_ContinueNew1).let { it.isEnabled && it.text.toString().contains("CREATE", true) } }
        click(review, R.id.btn_ContinueNew1)
        val id = (next(CreateFormStepCompleted::class.java).intent.extras!!.get("form_id") as Number).toInt()
        val jobs = Robolectric.buildActivity(FormsListActivity::class.java).setup().get()
        waitFor { texts(jobs.window.decorView).contains("FB$id") }
        return backend.form("installer1", id)
    }

    @Test
    fun batteryJobIsCreatedOnTheServer() {
        addressAndDate(throughAddress(2))
        val system = next(CreateFormStep6SystemDetailsBattery::class.java)
        click(system, R.id.btnBatteryMakeSpinner)
        pick("Tesla")
        pick("Powerwall 2") // a make opens its models
        system.findViewById<EditText>(R.id.txtNoOfBattery).apply { requestFocus(); setText("2") }
        click(system, R.id.btn_ContinueNew1)
        val installation = next(CreateFormStep7InstallationBattery::class.java)
        tapWhenReady(installation.findViewById<ListView>(R.id.form_type_list), 0)
        click(installation, R.id.btn_ContinueNew1)
        val review = next(CreateFormStep9Review::class.java)
        assertEquals("Tesla", review.findViewById<TextView>(R.id.txt_battery).text.toString())
        assertEquals("Powerwall 2", review.findViewById<TextView>(R.id.txt_batteryModel_battery).text.toString())
        assertEquals("2", review.findViewById<TextView>(R.id.txt_noOfBatteries).text.toString())
        val job = create(review)
        assertEquals("Powerwall 2", job.getAsJsonArray("equipment")[0].asJsonObject.get("model").asString)
        assertEquals("WATTLE", job.getAsJsonObject("address").get("street_name").asString)
    }

    @Test
    fun batteryMakesTheServerNeverSendsEndTheirProgress() {
        addressAndDate(throughAddress(2))
        val system = next(CreateFormStep6SystemDetailsBattery::class.java)
        backend.whileHanging { // the makes' call (140) is taken and never answered
            click(system, R.id.btnBatteryMakeSpinner)
            waitFor { system.dialogUtility().isDialogShowing() }
        } // the server is gone: the call throws
        waitFor { !system.dialogUtility().isDialogShowing() }
    }

    @Test
    fun batteryModelsTheServerNeverSendsEndTheirProgress() {
        addressAndDate(throughAddress(2))
        val system = next(CreateFormStep6SystemDetailsBattery::class.java)
        click(system, R.id.btnBatteryMakeSpinner)
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<ListView>(R.id.listViewPanels)?.adapter?.count ?: 0 > 0 }
        backend.whileHanging { // the models' call (141) is taken and never answered
            pick("Tesla")
            waitFor { system.dialogUtility().isDialogShowing() }
        } // the server is gone: the call throws
        waitFor { !system.dialogUtility().isDialogShowing() }
    }

    @Test
    fun pvJobIsCreatedFromTheJobsList() {
        click(Robolectric.buildActivity(FormsListActivity::class.java).setup().get(), R.id.btn_create_job)
        addressAndDate(throughAddress(0, next(CreateFormStep1SelectAgent::class.java)))
        val system = next(CreateFormStep6PV::class.java)
        waitFor { system.findViewById<ViewGroup>(R.id.options_layout).childCount > 0 }
        val panel = system.findViewById<ViewGroup>(R.id.footer_layout).getChildAt(0)
        val inverter = system.findViewById<ViewGroup>(R.id.options_layout).getChildAt(0)
        for ((button, picks) in listOf(panel.findViewById<View>(R.id.btnpanelMakeSpinner) to listOf("SunPower", "SPR-MAX3-400"),
                inverter.findViewById<View>(R.id.btninverterMakeSpinner) to listOf("Fronius", "Primo", "Primo 5.0-1"))) {
            tap(button)
            picks.forEach { pick(it) } // a make opens its models (an inverter make its series, a series its models)
        }
        panel.findViewById<EditText>(R.id.txt_no_of_equipments).apply { requestFocus(); setText("10") }
        inverter.findViewById<EditText>(R.id.txt_no_of_equipments).apply { requestFocus(); setText("1") }
        system.findViewById<EditText>(R.id.input_field).setText("4103456789")
        click(system, R.id.btn_ContinueNew1)
        val installation = next(CreateFormStep7InstallationDetails::class.java)
        tapWhenReady(installation.findViewById<ListView>(R.id.form_type_list), 0)
        click(installation, R.id.btn_ContinueNew1)
        val review = next(CreateFormStep9Review::class.java)
        waitFor { texts(review.window.decorView).contains("STCs @ 4.0 kW") }
        tap(review.findViewById(R.id.btn_edit_Technician))
        val team = next(CreateFormStep8TechnicianDetails::class.java)
        for ((picker, name) in listOf(R.id.btnspinnerInstaller to "Sam", R.id.btnspinnerDesigner to "Pat", R.id.btnspinnerElectrcian to "Ray")) {
            tap(team.findViewById(picker))
            pick(name)
        }
        tap(team.findViewById(R.id.btn_ContinueNew1))
        val job = create(next(CreateFormStep9Review::class.java))
        assertEquals("SPR-MAX3-400", job.getAsJsonArray("equipment")[0].asJsonObject.get("model").asString)
        assertEquals("Primo 5.0-1", job.getAsJsonArray("equipment")[1].asJsonObject.get("model").asString)
        assertEquals(listOf(101, 201, 301), listOf("installer", "designer", "electrician").map { job.getAsJsonObject("team").getAsJsonObject(it).get("id").asInt })
        assertEquals("4103456789", job.getAsJsonObject("pv").get("nmi").asString)
        waitFor { equipmentOnThePhone(job.get("id").asInt) == 2L } // the jobs list's sync stores what the job holds
    }

    /** Runs [block] with the phone's language one that writes decimals with a comma, then puts the language back. */
    private fun onACommaDecimalPhone(block: () -> Unit) {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            block()
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun panelRatingIsWorkedOutOnAPhoneSetToACommaDecimalLanguage() {
        onACommaDecimalPhone {
            addressAndDate(throughAddress(0))
            val system = next(CreateFormStep6PV::class.java)
            val panel = system.findViewById<ViewGroup>(R.id.footer_layout).getChildAt(0)
            tap(panel.findViewById(R.id.btnpanelMakeSpinner))
            listOf("SunPower", "SPR-MAX3-400").forEach { pick(it) }
            panel.findViewById<EditText>(R.id.txt_no_of_equipments).apply { requestFocus(); setText("10") }
            assertEquals("4.00", panel.findViewById<EditText>(R.id.btn_rated_power).text.toString())
            tap(panel.findViewById(R.id.btnpanelModelSpinner))
            pick("SPR-MAX3-400") // the model picked again once the count is in
            assertEquals("4.00", panel.findViewById<EditText>(R.id.btn_rated_power).text.toString())
        }
    }

    @Test
    fun batteryRatingPickedAfterTheCountIsSavedOnAPhoneSetToACommaDecimalLanguage() {
        onACommaDecimalPhone {
            addressAndDate(throughAddress(2))
            val system = next(CreateFormStep6SystemDetailsBattery::class.java)
            system.findViewById<EditText>(R.id.txtNoOfBattery).setText("2") // the count first, then the model
            click(system, R.id.btnBatteryMakeSpinner)
            listOf("Tesla", "Powerwall 2").forEach { pick(it) }
            assertEquals("27.00", system.findViewById<EditText>(R.id.btn_rated_power).text.toString())
            click(system, R.id.btn_ContinueNew1)
            next(CreateFormStep7InstallationBattery::class.java)
        }
    }

    @Test
    fun solarWaterHeaterJobIsCreatedFromTheJobsList() {
        tap(Robolectric.buildActivity(FormsListActivity::class.java).setup().get().findViewById(R.id.btn_create_job))
        addressAndDate(throughAddress(1, next(CreateFormStep1SelectAgent::class.java), client = 1)) // Coastal Solar takes water heater jobs
        val system = next(CreateFormStep6SystemDetailsSWH::class.java)
        tap(system.findViewById(R.id.btnpanelMakeSpinner))
        pick("Rheem")
        pick("52D310") // a make opens its tank models
        system.findViewById<EditText>(R.id.btnTotalTankSize).setText("315")
        tap(system.findViewById(R.id.btn_ContinueNew1))
        val purpose = next(CreateFormStep7InstallationDetailsSWH::class.java)
        tapRow(purpose.findViewById(R.id.expandableListView), 2) // "Replaces electric water heater", under the list's header
        tap(purpose.findViewById(R.id.btn_ContinueNew1))
        val job = create(next(CreateFormStep9Review::class.java))
        assertEquals("315", job.getAsJsonArray("equipment")[0].asJsonObject.get("tanksize").asString)
        assertEquals(2, job.getAsJsonObject("swh").get("purpose").asInt)
        waitFor { equipmentOnThePhone(job.get("id").asInt) == 1L }
    }

    @Test
    fun addressStepRefusesAnEmptyAddress() {
        val address = throughAddress(0)
        tap(address.findViewById(R.id.btn_cancel_search))
        tap(address.findViewById(R.id.btn_ContinueNew1))
        waitFor { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.contains("Required Field") == true }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
