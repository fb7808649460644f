/*
 * Drives the app's job editor screens under Robolectric as installer1, with job 5001 already
 * synced into the local forms table. A test opens an editor with the extras the job's detail
 * passes, or follows the intent an earlier screen started. It then types into fields, taps save
 * and waits for the screen to finish. Each save is checked twice: once in the JSON the Backend
 * rule now holds for the job, and once in the local database row. waitFor moves every test
 * forward, because the editors post work to the main looper with delays and call the server off
 * it.
 */
package com.elnotor.formbay.jobEdit

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.view.View
import android.widget.EditText
import api.FormBayApi
import app.database.FormDatabase
import app.photo.InstallationForm
import com.elnotor.formbay.AppTestRunner
import com.elnotor.formbay.R
import com.elnotor.formbay.StartFlowTest
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.settle
import com.elnotor.formbay.StartFlowTest.Companion.signIn
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.models.EquipmentModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The job's editors, opened as the job's detail opens them, saving to the backend stand-in and the local row. */
@RunWith(AppTestRunner::class)
class EditJobTest {
    /**
     * Each test gets its own Backend. Tests read it back through form(user, id), and some hold it
     * unanswered with whileHanging.
     */
    @get:Rule val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        // signIn only starts the jobs sync. The tests below read and edit job 5001, so they wait
        // on ofname until that row is stored.
        signIn(app)
        waitFor { column(5001, "ofname") != null }
    }

    /** Runs the main looper, its clock moving on (the editors post their refreshes with a delay), until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // The ten-second deadline is wall-clock. Each pass advances the main looper's clock by 100
        // ms, running what was posted in that span, then sleeps 20 ms so background calls can
        // finish.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // The condition is checked once more after the loop. A condition that never holds fails
        // the test after about ten seconds with this message instead of passing silently.
        org.junit.Assert.assertTrue("condition not reached", condition())
    }

    /**
     * Reads one column of installer1's row for a job straight from SQLite. name goes into the SQL
     * text unescaped, so it must be a real column of forms.
     */
    private fun column(formId: Int, name: String): String? {
        val db = FormDatabase(app).also { it.open(false) }
        // Returns null both when no row matches and when the column holds SQL NULL, so callers
        // wait on != null or on an exact value.
        val value = db.db.rawQuery("SELECT $name FROM forms WHERE server_id = ? AND user = ?", arrayOf("$formId", "installer1"))
            .use { if (it.moveToFirst()) it.getString(0) else null }
        // Each call opens and closes its own FormDatabase, so polling from waitFor leaves no
        // connection open between passes.
        db.close()
        return value
    }

    /** Empties the columns on the phone, syncs the jobs as the jobs list does, and waits for the sync to bring back each value. */
    private fun resync(formId: Int, vararg held: Pair<String, String>) {
        // Nulling the columns first means a later match can only come from the sync writing them
        // again. For example, resync(id, "purpose" to "2") sets purpose to NULL, then waits until
        // it reads "2".
        val db = FormDatabase(app).also { it.open(false) }
        // The update filters on server_id alone, not on user. held must not be empty, since
        // SQLiteDatabase.update throws on an empty ContentValues.
        db.db.update("forms", ContentValues().apply { held.forEach { putNull(it.first) } }, "server_id = ?", arrayOf("$formId"))
        db.close()
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        // Waits column by column in the order given, and each wait has its own ten-second limit.
        for ((name, value) in held) waitFor { column(formId, name) == value }
    }

    /** Starts the screen with the extras the job's detail (moveToTargetActivity) passes. */
    private fun <T : Activity> open(screen: Class<T>, formId: Int = 5001, type: String = "pv"): T =
        Robolectric.buildActivity(screen, Intent(app, screen).putExtra("form_id", formId).putExtra("form_type", type)
            .putExtra("is_designeronly", false)).setup().get()

    /** Follows the screen's last startActivity into the next screen. */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        // Takes the started intent off Robolectric's record, so a later call does not see it
        // again. If nothing was started, the null intent fails at component.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        // The new screen is built from that same intent, so it receives whatever extras the
        // previous screen put on it.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The address editor, opened from the job's address screen once that screen's street and unit types are stored: the editor shows the job's street type from them. */
    private fun openAddressEditor(): JobEditAddress {
        val screen = open(JobEditInstallationAddress::class.java)
        waitFor { StartFlowTest.count("SELECT COUNT(*) FROM entitytype WHERE entityname IN ('Street Type', 'Unit Type')") == 2 }
        tap(screen.findViewById(R.id.btn_edit_address))
        return next(screen, JobEditAddress::class.java)
    }

    /**
     * The first name is checked on the server and the phone in the local row, so one test covers
     * both the request body and the local write.
     */
    @Test
    fun editTheOwner() {
        val owner = next(open(JobEditPropertyType::class.java).also { tap(it.findViewById(R.id.btn_edit_owner)) }, JobEditOwner::class.java)
        owner.findViewById<EditText>(R.id.txtFirstName).setText("Alexis")
        owner.findViewById<EditText>(R.id.txtPhone).setText("0499888777")
        tap(owner.findViewById(R.id.btn_ContinueNew1))
        // isFinishing turning true is the editor's sign that its save returned. The asserts below
        // read state only after it.
        waitFor { owner.isFinishing }
        val server = backend.form("installer1", 5001).getAsJsonObject("customers").getAsJsonObject("owner")
        assertEquals("Alexis", server.get("fname").asString)
        assertEquals("0499888777", column(5001, "ophone"))
    }

    /**
     * Opens the owner's editor twice from one property-type screen. The first pass is a
     * residential save. The second switches to tab 1 and enters an ABN, whose lookup fills the
     * company name before the other fields are typed.
     */
    @Test
    fun editTheCommercialOwner() {
        val detail = StartFlowTest.openJob() // the owner's editor, from the job's header as a user reaches it
        var ownerRow: View? = null
        // The header row is looked up again on each pass in case the list rebuilds its rows while
        // the job loads. The wait ends once the owner layout is visible.
        waitFor { ownerRow = StartFlowTest.row(detail.listView, 0).findViewById(R.id.owner_layout); ownerRow!!.isShown }
        tap(ownerRow!!)
        val type = Robolectric.buildActivity(JobEditPropertyType::class.java, StartFlowTest.next(detail, JobEditPropertyType::class.java)).setup().get()
        val residential = next(type.also { tap(it.findViewById(R.id.btn_edit_owner)) }, JobEditOwner::class.java) // a residential owner's edit first: the job holds a partner (none named)
        residential.findViewById<EditText>(R.id.txtPhone).setText("0499888777")
        tap(residential.findViewById(R.id.btn_ContinueNew1))
        waitFor { residential.isFinishing }
        val owner = next(type.also { tap(it.findViewById(R.id.btn_edit_owner)) }, JobEditOwner::class.java)
        tap(owner.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
        settle(owner) // the pager slides to the tab; the ABN field listens from half a second on
        owner.findViewById<EditText>(R.id.edit_abn).setText("51824753556")
        waitFor { owner.findViewById<EditText>(R.id.txt_company_name).text.toString() == "Rivers Solar Installations" } // the ABN's lookup
        owner.findViewById<EditText>(R.id.txt_company_representative_name).setText("Jane Smith")
        owner.findViewById<EditText>(R.id.txt_position_title).setText("Director")
        owner.findViewById<EditText>(R.id.txtmobile).setText("0412000111")
        owner.findViewById<EditText>(R.id.txt_commercial_email).setText("jane@rivers.example")
        tap(owner.findViewById(R.id.company_type_spinner))
        tapRow(shadowOf(app).latestPopupWindow.contentView as android.widget.ListView, 2) // "Trustee"
        tap(owner.findViewById(R.id.btn_ContinueNew1))
        waitFor { owner.isFinishing }
        val company = backend.form("installer1", 5001).getAsJsonObject("customers").getAsJsonObject("company")
        // Maps each key of customers.company to its string. For example, signee must equal the
        // representative name typed above, and type must equal the spinner row picked.
        assertEquals(listOf("51824753556", "Rivers Solar Installations", "Jane Smith", "Trustee"), listOf("abn", "name", "signee", "type").map { company.get(it).asString })
        // Then clears the matching local columns and checks that the sync writes them back,
        // address_type included.
        resync(5001, "abn" to "51824753556", "owner_organisation" to "Rivers Solar Installations", "signee_name" to "Jane Smith", "owner_type" to "Trustee", "address_type" to "1")
    }

    /**
     * Makes its own solar water heater job through the API with purpose 6 and syncs it. It then
     * changes the purpose with the Replace Electric choice. After that, the server's swh.purpose
     * must read 2 and the resynced column must read "2".
     */
    @Test
    fun editTheSolarWaterHeatersPurpose() {
        val tank = EquipmentModel.EquipmentItemSWh().apply { type = 2; brand = "Rheem"; model = "52D310"; count = 1; tanksize = "315" }
        val form = InstallationForm().apply { formType = 2; clientId = 1; postalCode = "2150"; swhPurpose = 6; equipmentListSwh = arrayListOf(tank) }
        val id = runBlocking { app.formBayAPI.createNewFormSwh(form, "swh") }.body()!!.formId // a job the wizard made (CreateJobTest)
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        // Waiting on purpose also proves the new job's row exists before the editor opens with its
        // id and type "swh".
        waitFor { column(id, "purpose") == "6" }
        val purpose = open(JobEditInstallationTypeSWH::class.java, id, "swh")
        tap(purpose.findViewById(R.id.rdReplaceElectric))
        tap(purpose.findViewById(R.id.btn_ContinueNew1))
        waitFor { purpose.isFinishing }
        assertEquals(2, backend.form("installer1", id).getAsJsonObject("swh").get("purpose").asInt)
        resync(id, "purpose" to "2")
    }

    /**
     * Clearing the first name and saving must bring up a dialog whose text mentions first name,
     * ignoring case.
     */
    @Test
    fun anEmptyOwnerNameIsRefused() {
        val owner = next(open(JobEditPropertyType::class.java).also { tap(it.findViewById(R.id.btn_edit_owner)) }, JobEditOwner::class.java)
        owner.findViewById<EditText>(R.id.txtFirstName).setText("")
        tap(owner.findViewById(R.id.btn_ContinueNew1))
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.contains("first name", true) == true }
        // "Alex" is the first name synced for job 5001 at sign-in. Reading it unchanged shows the
        // refused save wrote nothing locally.
        assertEquals("Alex", column(5001, "ofname"))
    }

    /**
     * Changes the street number and name. The name is read back from the server's address object
     * and the number from the local pstreetnum column.
     */
    @Test
    fun editTheAddress() {
        val address = openAddressEditor()
        address.findViewById<EditText>(R.id.txt_street_number).setText("9")
        address.findViewById<EditText>(R.id.txt_street_name).setText("Banksia")
        tap(address.findViewById(R.id.btn_ContinueNew1))
        waitFor { address.isFinishing }
        assertEquals("Banksia", backend.form("installer1", 5001).getAsJsonObject("address").get("street_name").asString)
        assertEquals("9", column(5001, "pstreetnum"))
    }

    /**
     * The save's progress dialog must show while the server holds the request, then close once the
     * call fails rather than stay up.
     */
    @Test
    fun anAddressSaveTheServerNeverAnswersEndsItsProgress() {
        val address = openAddressEditor()
        address.findViewById<EditText>(R.id.txt_street_name).setText("Banksia")
        backend.whileHanging {
            tap(address.findViewById(R.id.btn_ContinueNew1))
            // Waiting inside the block ensures the save has started before the server goes away.
            waitFor { address.dialogUtility().isDialogShowing() }
        } // the server is gone: the update's call throws
        waitFor { !address.dialogUtility().isDialogShowing() }
    }

    /**
     * Same check, this time for the permission check the job's header runs before opening an
     * editor.
     */
    @Test
    fun anEditorsPermissionCheckTheServerNeverAnswersEndsItsProgress() {
        val detail = StartFlowTest.openJob()
        var ownerRow: View? = null
        backend.whileHanging {
            waitFor { ownerRow = StartFlowTest.row(detail.listView, 0).findViewById(R.id.owner_layout); ownerRow!!.isShown }
            tap(ownerRow!!)
            waitFor { detail.dialogUtility().isDialogShowing() }
        } // the server is gone: the check's call (request 179) throws
        waitFor { !detail.dialogUtility().isDialogShowing() }
    }

    /**
     * Picks the single entry in the designer and electrician pickers, then submits. The designer
     * id is checked on the server and eid in the local row.
     */
    @Test
    fun editTheTradies() {
        val tradies = openTradies()
        for (picker in listOf(R.id.btnspinnerDesigner, R.id.btnspinnerElectrcian)) {
            // Remembering the dialog already shown makes the wait below require a new one.
            // Otherwise, on the second pass the previous picker's dialog would match at once.
            val shown = ShadowDialog.getLatestDialog()
            tap(tradies.findViewById(picker))
            // Requiring a count of exactly one also waits for the list to be filled, not just
            // shown.
            waitFor { ShadowDialog.getLatestDialog().let { it !== shown && it?.findViewById<android.widget.ListView>(R.id.listViewPanels)?.adapter?.count == 1 } }
            tapRow(ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.listViewPanels), 0)
        }
        tap(tradies.findViewById(R.id.btnSubmit))
        waitFor { tradies.isFinishing }
        assertEquals(201, backend.form("installer1", 5001).getAsJsonObject("team").getAsJsonObject("designer").get("id").asInt)
        assertEquals("301", column(5001, "eid"))
    }

    /**
     * With the server listing an empty electricians array, tapping the picker must still open its
     * dialog. The wait needs only the list view, not any rows.
     */
    @Test
    fun theElectricianPickerOpensWhenTheServerListsNoElectricians() {
        // Reaches the rule's private data field by reflection and replaces electricians before the
        // tradies screen loads.
        org.robolectric.util.ReflectionHelpers.getField<com.google.gson.JsonObject>(backend, "data").add("electricians", com.google.gson.JsonArray())
        val tradies = openTradies()
        val shown = ShadowDialog.getLatestDialog()
        tap(tradies.findViewById(R.id.btnspinnerElectrcian))
        waitFor { ShadowDialog.getLatestDialog().let { it !== shown && it?.findViewById<android.widget.ListView>(R.id.listViewPanels) != null } }
    }

    /** The tradies editor, opened from the job's tradie details. */
    private fun openTradies(): JobEditInstaller {
        // UserDetail runs before the screen is built. The screen's intent carries current_profile
        // 60 alongside the usual job extras.
        FormBayApi.getInstance().UserDetail(app, 0L, "installer1", 101L)
        val details = Robolectric.buildActivity(JobEditTradieDetails::class.java, Intent(app, JobEditTradieDetails::class.java)
            .putExtra("form_id", 5001).putExtra("form_type", "pv").putExtra("current_profile", 60).putExtra("is_designeronly", false)).setup().get()
        tap(details.findViewById(R.id.btn_edit_tradie))
        return next(details, JobEditInstaller::class.java)
    }

    /**
     * Tab 0 saves as installation type 0: the server's installation.type must read 0 and the local
     * installation_type "0".
     */
    @Test
    fun editTheInstallationType() {
        val info = open(JobEditInstallationTypeInfo::class.java)
        tap(info.findViewById(R.id.btn_ContinueNew1))
        val type = next(info, JobEditInstallationType::class.java)
        tap(type.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(0)!!.view)
        tap(type.findViewById(R.id.btn_ContinueNew1))
        waitFor { type.isFinishing }
        assertEquals(0, backend.form("installer1", 5001).getAsJsonObject("installation").get("type").asInt)
        assertEquals("0", column(5001, "installation_type"))
    }

    /**
     * Goes from the grid connection screen to system details, turns the grid toggle on and enters
     * an NMI. That NMI must reach both pv.nmi on the server and the local nmi column.
     */
    @Test
    fun editTheSystemsGridConnection() {
        val grid = open(JobEditGridConnection::class.java)
        tap(grid.findViewById(R.id.btn_ContinueNew1))
        val system = next(grid, JobEditSystemDetails::class.java)
        // The toggle is waited for because findViewById returns null until it is in the layout.
        waitFor { system.findViewById<View>(R.id.btn_toggleGrid) != null }
        tap(system.findViewById(R.id.btn_toggleGrid))
        assertEquals(true, system.findViewById<android.widget.CompoundButton>(R.id.btn_toggleGrid).isChecked)
        system.findViewById<EditText>(R.id.txt_National_Identifier).setText("4102123456")
        tap(system.findViewById(R.id.btn_update))
        waitFor { system.isFinishing }
        assertEquals("4102123456", backend.form("installer1", 5001).getAsJsonObject("pv").get("nmi").asString)
        assertEquals("4102123456", column(5001, "nmi"))
    }

    /**
     * Only the postcode changes, and the save must still send it, seen as 2151 in the server's
     * address.
     */
    @Test
    fun aPostcodeEditedAloneIsSaved() {
        val address = openAddressEditor()
        address.findViewById<EditText>(R.id.txt_post_code).setText("2151")
        tap(address.findViewById(R.id.btn_ContinueNew1))
        waitFor { address.isFinishing }
        assertEquals("2151", backend.form("installer1", 5001).getAsJsonObject("address").get("postcode").asString)
    }
}
