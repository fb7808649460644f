package com.elnotor.formbay

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.database.FormDatabase
import api.FormBayApi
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
        detail.findViewById<View>(R.id.btn_complete).performClick()
        waitFor { count("SELECT form_status FROM forms WHERE server_id = 5002") == 3 }
    }

    @Test
    fun aCompletedJobOpensItsUploadedDocumentsList() {
        openJob().findViewById<View>(R.id.btn_complete).performClick()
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

    private fun openJob(): SubDocumentTypesListActivity {
        val jobs = openJobs()
        jobs.findViewById<ListView>(android.R.id.list).getChildAt(0).performClick()
        val next = shadowOf(jobs).nextStartedActivity
        assertEquals(SubDocumentTypesListActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(SubDocumentTypesListActivity::class.java, next).setup().get()
        waitFor { true }
        return detail
    }

    /** Logs in through the app's own client as LoginActivity does (token, details, jobs), then opens the jobs list. */
    private fun openJobs(): FormsListActivity {
        kotlinx.coroutines.runBlocking { app.formBayAPI.fetchToken("installer1", "Solar#2024", null) }
        app.getSharedPreferences("user", android.content.Context.MODE_PRIVATE).edit().putString("userName", "installer1").commit()
        FormBayApi.getInstance().UserDetail(app, 117L, "installer1", 0L)
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        waitFor { count("SELECT COUNT(*) FROM forms WHERE user = 'installer1'") == 2 && app.loadUserDetails(FormDatabase(app).also { it.open(false) }.db, "installer1") != null }
        val jobs = Robolectric.buildActivity(FormsListActivity::class.java, Intent(app, FormsListActivity::class.java)).setup().get()
        waitFor { jobs.findViewById<ListView>(android.R.id.list)?.let { it.adapter != null && it.adapter.count > 0 } == true }
        return jobs
    }

    private fun count(sql: String): Int {
        val db = FormDatabase(app).also { it.open(false) }
        return db.db.rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) }.also { db.close() }
    }
}
