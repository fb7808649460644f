package com.elnotor.formbay

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.elnotor.formbay.StartFlowTest.Companion.next
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.StartFlowTest.Companion.settle
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.CalendarView
import com.elnotor.formbay.fragment.FormMapFragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.material.tabs.TabLayout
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

/** The jobs home (list, filter, search, map, calendar), a job's detail, completing it and the upload lists. */
@RunWith(AppTestRunner::class)
class JobsHomeTest {
    private lateinit var backend: FormbayBackend
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        StartFlowTest.pointClientAt(app, backend)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theJobsListShowsTheInstallersJobs() {
        val list = openJobs().findViewById<ListView>(android.R.id.list)
        assertTrue(texts(list).contains("Jo Baker"))
    }

    @Test
    fun tappingAJobOpensItsDetailWithWhatItStillNeeds() {
        val detail = openJob()
        assertTrue(detail.listView.adapter.count > 0)
    }

    @Test
    fun completeSendsTheJobAndMarksItCompleted() {
        val detail = openJob()
        tapComplete(detail)
        waitFor { count("SELECT form_status FROM forms WHERE server_id = 5002") == 3 }
    }

    @Test
    fun aCompletedJobOpensItsUploadedDocumentsList() {
        tapComplete(openJob())
        waitFor { count("SELECT form_status FROM forms WHERE server_id = 5002") == 3 }
        val upload = Robolectric.buildActivity(FormsUploadListActivity::class.java, Intent(app, FormsUploadListActivity::class.java)
            .putExtra("form_id", 5002).putExtra("form_type", "pv")).setup().get()
        waitFor { true }
        val options = (0 until upload.listView.adapter.count).mapNotNull { (upload.listView.adapter.getItem(it) as? adapters.DocumentAdapter.DocumentItem)?.id }
        assertTrue(options.contains(1) && options.contains(3))
        // The extras FormsUploadListActivity.openReuploadList sends for its "Uploaded Documents" row.
        val uploaded = Robolectric.buildActivity(FormsReuploadListActivity::class.java, Intent(app, FormsReuploadListActivity::class.java)
            .putExtra("form_id", 5002).putExtra("form_type", "pv").putExtra("hide_takeMore", true)).setup().get()
        waitFor { uploaded.listView.adapter != null }
    }

    @Test
    fun searchAndFilterNarrowTheJobsList() {
        val jobs = openJobs()
        val list = jobs.findViewById<ListView>(android.R.id.list)
        tap(jobs.findViewById(R.id.btn_search))
        waitFor { jobs.findViewById<View>(R.id.search_View).isShown }
        jobs.findViewById<EditText>(R.id.search1).setText("Manly")
        waitFor { list.adapter.count == 1 && texts(list).contains("Jo Baker") }
        tap(jobs.findViewById(R.id.btn_cancel_search))
        waitFor { list.adapter.count == 2 }
        tap(jobs.findViewById(R.id.form_count_layout))
        tapRow(ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listview), 3) // "Completed": neither job is
        waitFor { list.adapter.count == 0 }
    }

    @Test
    fun theMapTabPlacesAMarkerPerJob() {
        val jobs = openJobs()
        jobs.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        val map = jobs.supportFragmentManager.fragments.filterIsInstance<FormMapFragment>().single()
        var markers = emptyList<Marker>()
        waitFor { (map.childFragmentManager.findFragmentById(R.id.frg) as SupportMapFragment).getMapAsync { markers = it.markers }; markers.isNotEmpty() }
        assertEquals(setOf(-33.8688, -33.7969), markers.map { it.position.latitude }.toSet())
    }

    @Test
    fun theCalendarTabShowsAJobOnItsDate() {
        val jobs = openJobs()
        tap(jobs.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view)
        settle(jobs)
        val calendar = jobs.findViewById<CalendarView>(R.id.calendarView)
        calendar.moveToDate(CalendarDate(java.text.SimpleDateFormat("dd/MM/yyyy").parse("22/12/2026")!!))
        waitFor { true }
        tap(firstView(calendar) { it is TextView && it.text.toString() == "22" }!!)
        waitFor { shadowOf(app).latestPopupWindow?.let { texts(it.contentView).contains("Jo Baker") } == true }
    }

    @Test
    fun aJobThatStillNeedsDocumentsIsNotCompleted() {
        val detail = openJob(1) // FB5001 lacks the documents its required_documents name
        tapComplete(detail)
        waitFor { detail.isFinishing }
        assertEquals(0, count("SELECT form_status FROM forms WHERE server_id = 5001"))
    }

    /** Complete, at the top of the detail's list, scrolled back to as a user does (a refresh moves the list to its end). */
    private fun tapComplete(detail: SubDocumentTypesListActivity) {
        var complete: View? = null
        waitFor { complete = StartFlowTest.row(detail.listView, 0).findViewById(R.id.btn_complete); shadowOf(android.os.Looper.getMainLooper()).idle(); complete!!.isShown }
        tap(complete!!)
    }

    private fun openJob(row: Int = 0): SubDocumentTypesListActivity {
        val jobs = openJobs()
        tapRow(jobs.findViewById<ListView>(android.R.id.list), row)
        val next = shadowOf(jobs).nextStartedActivity
        assertEquals(SubDocumentTypesListActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(SubDocumentTypesListActivity::class.java, next).setup().get()
        waitFor { true }
        return detail
    }

    /** Logs in as a user does, skips the PIN the first login offers, and opens the jobs list. */
    private fun openJobs(): FormsListActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName).setText("installer1")
        login.findViewById<EditText>(R.id.password).setText("Solar#2024")
        tap(login.findViewById(R.id.loginButton))
        val pin = Robolectric.buildActivity(RegisterPinActivity::class.java, next(login, RegisterPinActivity::class.java)).setup().get()
        tap(pin.findViewById(R.id.skip_btn))
        val jobs = Robolectric.buildActivity(FormsListActivity::class.java, next(pin, FormsListActivity::class.java)).setup().get()
        waitFor { jobs.findViewById<ListView>(android.R.id.list)?.let { it.adapter != null && it.adapter.count == 2 } == true }
        return jobs
    }

    private fun firstView(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstView(group.getChildAt(it), test) } }

}
