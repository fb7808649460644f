package com.elnotor.formbay

import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.camera.core.StandInCamera
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.next
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.StartFlowTest.Companion.settle
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.calendarView.CalendarView
import com.elnotor.formbay.fragment.FormMapFragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The jobs home (list, filter, search, map, calendar), a job's detail, completing it and the upload lists. */
@RunWith(AppTestRunner::class)
class JobsHomeTest {
    @get:Rule val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Test
    fun aPullUpAtTheEndOfTheJobsListStopsSpinningOnceTheJobsAreIn() {
        val pull = pullUpAtTheEnd(openJobs())
        waitFor { !pull.isRefreshing }
    }

    @Test
    fun aPullUpStopsSpinningWhenTheCompletedJobsCannotBeFetched() {
        val jobs = openJobs()
        backend.stop() // the server is out of reach
        val pull = pullUpAtTheEnd(jobs)
        waitFor { !pull.isRefreshing }
    }

    /** The jobs list scrolled to its end and pulled up there, which starts its spinner. */
    private fun pullUpAtTheEnd(jobs: FormsListActivity): com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout {
        val list = jobs.findViewById<ListView>(android.R.id.list)
        while (list.canScrollVertically(1)) { list.scrollListBy(500); waitFor { true } }
        val pull = list.parent as com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f))
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        assertTrue(pull.isRefreshing)
        return pull
    }

    @Test
    fun aCompletedJobsUploadListNamesItsDocumentsAndUploadsThemAgain() {
        StartFlowTest.signIn(app)
        val upload = StartFlowTest.openCompletedJob(4995)
        waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id = 4995") == 2 } // the list's refresh has stored the job's documents
        tapOption(upload, 1) // "Uploaded"
        val uploaded = Robolectric.buildActivity(FormsReuploadListActivity::class.java, next(upload, FormsReuploadListActivity::class.java)).setup()
        assertTrue(texts(uploaded.get().listView), texts(uploaded.get().listView).contains("Inverter photo")) // the document's own name, under its type's
        uploaded.pause().stop().destroy() // back on the upload list; paused, the list lets go of its "img_broadcast" receiver
        tapOption(upload, 2) // "Re-Upload All"
        waitFor { backend.form("installer1", 4995).getAsJsonArray("subdocs").map { it.asJsonObject }.let { docs -> docs.count { it.get("serial")?.asString == "SP400-0002" } == 2
            && docs.any { it.get("uuid")?.asString == "b1f0c2de-0002" && (it.get("size")?.asInt ?: 0) > 0 } } } // the serial, and the photo fetched from its link
        val swh = StartFlowTest.openCompletedJob(4990) // a water heater's photo and attachment, held on the server alone
        waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id = 4990") == 2 }
        tapOption(swh, 2)
        waitFor { backend.form("installer1", 4990).getAsJsonArray("subdocs").map { it.asJsonObject }.filter { (it.get("size")?.asInt ?: 0) > 0 }
            .map { it.get("subtype_id").asString }.sorted() == listOf("14", "1901") }
        waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id IN (4990, 4995) AND uploaded = 0") == 0 } // the runs end before the process does
    }

    @Test
    fun reUploadAllKeepsEachFetchedPhotoOnItsOwnRow() {
        StartFlowTest.signIn(app)
        val swh = StartFlowTest.openCompletedJob(4990) // a photo and an attachment held on the server alone
        waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id = 4990") == 2 }
        tapOption(swh, 2) // "Re-Upload All" fetches each from its link
        waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id = 4990 AND uploaded = 1 AND photo_path IS NOT NULL") == 2 }
    }

    @Test
    fun aPhotoTakenOnAJobOpensFromItsUploadedDocumentsOnceTheJobIsCompleted() {
        shadowOf(app.getSystemService(LocationManager::class.java)).apply { setLocationEnabled(true) // the device is at FB5002's site
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.7969; longitude = 151.2840; accuracy = 5f; time = System.currentTimeMillis() }) }
        StartFlowTest.startProcess(app) // online: FormBayService uploads the photo
        val detail = openJob(0) // FB5002
        StandInCamera.setScene(Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        val attachments = StartFlowTest.fromJob("Other documents and photos", AttachmentListActivity::class.java, detail)
        tap(attachments.findViewById(R.id.btn_open_camera_layout))
        shadowOf(Looper.getMainLooper()).idle()
        tap(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.capture_doc_source).getChildAt(0)) // "Capture Photo"
        tap(Robolectric.buildActivity(PhotoCaptureActivityNew::class.java, shadowOf(attachments).nextStartedActivityForResult.intent).setup().get().findViewById(R.id.cameraPreviewTop))
        waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id = 5002 AND doc_type_id = 1901 AND uploaded = 1") == 1 }
        tapComplete(detail)
        waitFor { count("SELECT form_status FROM forms WHERE server_id = 5002") == 3 }
        val upload = StartFlowTest.openCompletedJob(5002)
        tapOption(upload, 1) // "Uploaded"
        val uploaded = Robolectric.buildActivity(FormsReuploadListActivity::class.java, next(upload, FormsReuploadListActivity::class.java)).setup().get()
        val rows = uploaded.listView.adapter
        tapRow(uploaded.listView, (0 until rows.count).first { (rows.getItem(it) as? Cursor)?.getInt(1) == 1901 }) // the photo, under Attachments
        val pager = Robolectric.buildActivity(FormPhotoDisplayActivity::class.java, next(uploaded, FormPhotoDisplayActivity::class.java)).setup().get().findViewById<ViewPager>(R.id.viewPager)
        assertEquals(1, pager.adapter!!.count)
        assertTrue(pager.findViewById<ImageView>(R.id.imageview).drawable is BitmapDrawable) // the photo's file, decoded
        StartFlowTest.endProcess(app)
    }

    /** Taps the upload list's row of the option with that id (DocumentAdapter's: 1 Uploaded, 2 Re-Upload All); the list takes one tap per 1.2 s. */
    private fun tapOption(upload: FormsUploadListActivity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapRow(upload.listView, (0 until upload.listView.adapter.count).first { (upload.listView.adapter.getItem(it) as? adapters.DocumentAdapter.DocumentItem)?.id == id })
    }

    @Test
    fun searchAndFilterNarrowTheJobsList() {
        val jobs = openJobs()
        val list = jobs.findViewById<ListView>(android.R.id.list)
        // FB5001's row counts the documents it still lacks: six of its required_documents (its pre-installation one is in)
        assertEquals("6", list.adapter.getView(1, null, list).findViewById<TextView>(R.id.required_photo_count).text.toString())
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
        tap(jobs.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.view)
        settle(jobs)
        val map = jobs.supportFragmentManager.fragments.filterIsInstance<FormMapFragment>().single()
        val shown = (map.childFragmentManager.findFragmentById(R.id.frg) as SupportMapFragment).view as ViewGroup
        waitFor { shown.childCount == 2 } // a pin a job on the map's view
        assertEquals(setOf(-33.8688, -33.7969), map.instDateList.map { it.latitude }.toSet())
    }

    @Test
    fun theCalendarTabShowsAJobOnItsDate() {
        tapCalendarDay(openJobs(), "22")
        waitFor { shadowOf(app).latestPopupWindow?.let { texts(it.contentView).contains("Jo Baker") } == true }
    }

    @Test
    fun aJobOpenedFromTheCalendarCarriesItsPanelAndInverterCounts() {
        val jobs = openJobs()
        tapCalendarDay(jobs, "20") // FB5001: 16 panels and one inverter
        var day: ListView? = null
        waitFor { day = shadowOf(app).latestPopupWindow?.contentView?.findViewById(R.id.list_per_day); day?.let { texts(it).contains("Alex Ng") } == true }
        tapRow(day!!, 0)
        val opened = shadowOf(jobs).nextStartedActivity
        assertEquals(listOf(16, 1), listOf(opened.getIntExtra("npanels", 0), opened.getIntExtra("ninverter", 0)))
    }

    @Test
    fun aJobThatStillNeedsDocumentsIsNotCompleted() {
        val detail = openJob(1) // FB5001 lacks the documents its required_documents name
        tapComplete(detail)
        waitFor { detail.isFinishing }
        assertEquals(0, count("SELECT form_status FROM forms WHERE server_id = 5001"))
    }

    @Test
    fun aJobsMessageRetailerButtonOpensAnSmsToTheRetailer() {
        val detail = openJob(1) // FB5001, from Bright Energy
        tap(StartFlowTest.row(detail.listView, 0).findViewById(R.id.retailer_comment))
        assertEquals("smsto:1300000001", shadowOf(detail).nextStartedActivity.dataString)
    }

    /** Complete, at the top of the detail's list, scrolled back to as a user does; the list moves to its end on each refresh (a photo's upload brings two), so it is tapped once at rest. */
    private fun tapComplete(detail: SubDocumentTypesListActivity) = waitFor {
        try { tap(StartFlowTest.row(detail.listView, 0).findViewById(R.id.btn_complete)); true } catch (moved: AssertionError) { false } }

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

    /** The jobs list's calendar tab, moved to December 2026, with that day tapped. */
    private fun tapCalendarDay(jobs: FormsListActivity, day: String) {
        tap(jobs.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view)
        settle(jobs)
        val calendar = jobs.findViewById<CalendarView>(R.id.calendarView)
        val today = java.util.Calendar.getInstance()
        val months = (2026 - today[java.util.Calendar.YEAR]) * 12 + java.util.Calendar.DECEMBER - today[java.util.Calendar.MONTH]
        repeat(Math.abs(months)) { tap((calendar.getChildAt(0) as ViewGroup).getChildAt(if (months > 0) 2 else 0)) } // the title's arrows to December 2026
        waitFor { true }
        tap(firstView(calendar) { it is TextView && it.text.toString() == day }!!)
    }

    private fun firstView(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstView(group.getChildAt(it), test) } }

}
