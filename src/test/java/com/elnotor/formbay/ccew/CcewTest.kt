/*
 * Drives the CCEW screens under Robolectric against the Backend rule, whose seed has the owner's
 * first name dropped. Each step builds the next activity from the intent the current one started,
 * and start() checks that the class is the expected one. Helpers return ActivityControllers rather
 * than activities where a test must pause, resume or restart the form to act like a device leaving
 * and coming back to it. The @Before sign-in and wait must finish first, because every path opens
 * CCEW 7001.
 */
package com.elnotor.formbay.ccew

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Toolbar
import app.photo.DateFormats
import com.elnotor.formbay.AppTestRunner
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.StartFlowTest
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.next
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.SubDocumentTypesListActivity
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.SubDocumentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The CCEW of job FB5001 (CCEW 7001, its owner recorded without a first name), opened as the job detail opens it,
 * filled, previewed, submitted and mailed, and signed.
 */
@RunWith(AppTestRunner::class)
class CcewTest {
    /**
     * replaceFirst changes only the first exact match of that text. If the seed file's spacing
     * differs, nothing is replaced and the owner keeps a first name.
     */
    @get:Rule val backend = Backend(File("stubs/server/seed.json").readText().replaceFirst("\"owner\": {\"fname\": \"Alex\", ", "\"owner\": {"))
    /**
     * This is a getter, so each use reads the application Robolectric currently holds.
     */
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        StartFlowTest.signIn(app)
        // Until the sync has stored CCEW 7001 with a ccew_instance, the screens opened below would
        // find no form.
        waitFor { count("SELECT COUNT(*) FROM ccew WHERE server_id = 7001 AND ccew_instance IS NOT NULL") > 0 }
    }

    private fun <T : Activity> follow(from: Activity, type: Class<T>) = start(from, type).get()

    private fun <T : Activity> start(from: Activity, type: Class<T>): org.robolectric.android.controller.ActivityController<T> {
        // Robolectric hands each started intent out once, so a second call for the same screen
        // gets the next one or null. A null here fails on the dereference.
        val next = shadowOf(from).nextStartedActivity
        assertTrue(next.component!!.className, next.component!!.className == type.name)
        return Robolectric.buildActivity(type, next).setup()
    }

    /** The extras BaseSubDocumentTypesListActivity.openFormOverview passes, then Create Digital CCEW and Next. */
    private fun openForm() = openFormScreen().get()

    private fun openFormScreen(fromJob: Boolean = false): org.robolectric.android.controller.ActivityController<CCEWNew2Layout> {
        // fromJob picks the route. It either reaches the overview through the jobs list and the
        // job detail, or builds the overview's intent directly with the extras that route would
        // pass.
        val intent = if (fromJob) ccewRowOfTheJob() else Intent(app, NecaOverViewActivity::class.java).putExtra("form_id", 5001).putExtra("ccewform_id", 7001)
            .putExtra("client_id", 1).putExtra("jobStatus", 1).putExtra("form_type", "pv").putExtra("address", "7 Wattle RD")
        val overview = Robolectric.buildActivity(NecaOverViewActivity::class.java, intent).setup().get()
        tap(overview.findViewById(R.id.btn_ContinueNew1))
        val technician = follow(overview, CCEWStep1TechnicianDetails2::class.java)
        tap(technician.findViewById(R.id.btn_ContinueNew1))
        // The controller is returned unbuilt-on. start() has already run setup(), so the form is
        // resumed.
        return start(technician, CCEWNew2Layout::class.java)
    }

    /** The jobs list opens FB5001's detail; the detail's CCEW row (the job's ccew_formid) opens the CCEW. */
    private fun ccewRowOfTheJob(): Intent {
        val jobs = Robolectric.buildActivity(FormsListActivity::class.java).setup().get()
        val list = jobs.findViewById<ListView>(android.R.id.list)
        // The wait needs both list rows and the subdocument type with server id 15, because the
        // detail opened from row 1 lists subdocument types.
        waitFor { list.adapter?.count == 2 && count("SELECT COUNT(*) FROM subdocument_types WHERE server_id = 15") > 0 }
        tapRow(list, 1)
        val detail = Robolectric.buildActivity(SubDocumentTypesListActivity::class.java, next(jobs, SubDocumentTypesListActivity::class.java)).setup().get()
        val rows = detail.listView.adapter
        var at = -1
        // at is set inside the condition as a side effect and stays -1 until a row of
        // subdocumentType 7 has loaded.
        waitFor { at = (0 until rows.count).indexOfFirst { (rows.getItem(it) as? SubDocumentType)?.subdocumentType == 7 }; at >= 0 }
        val row = StartFlowTest.row(detail.listView, at)
        // The edit button lives inside ccew_parent_layout, so the row must show it for the tap to
        // stand for a user's.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ccew_parent_layout).visibility)
        tap(row.findViewById(R.id.new_ccew_job_edit))
        return next(detail, NecaOverViewActivity::class.java)
    }

    @Test
    fun savingWithoutATestDateIsRefused() {
        val form = openForm()
        form.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        // The refusal is read from the latest dialog's text, and the next line checks that no
        // screen was started.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(form.getString(R.string.please_select_date_of_testing_first)))
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun anOwnerWithoutAFirstNameShowsTheLastNameAlone() {
        val form = openFormScreen(fromJob = true).get()
        // Because the seed has the first name removed, the owner field holds the last name alone,
        // with no leading space or separator.
        assertEquals("Ng", form.findViewById<android.widget.TextView>(R.id.txt_owner_name).text.toString())
    }

    /** Meter number typed on its own screen, test date picked in the calendar, then Next opens the paper form. */
    private fun fillAndPreview(fromJob: Boolean = false): CCEWPaperView {
        val screen = openFormScreen(fromJob)
        val form = screen.get()
        tap(form.findViewById(R.id.layout_meter))
        val meter = follow(form, CCEWEditOwnerData::class.java)
        meter.findViewById<EditText>(R.id.txt_header).setText("M778899")
        tap(meter.findViewById(R.id.btn_ContinueNew1))
        // This lets the rows' 1.2 s tap guard pass after the meter screen's Continue, so the date
        // row's tap counts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        pickTestDate(screen)
        // Next is only checked after both the meter number and the test date are in.
        assertTrue(form.findViewById<View>(R.id.btn_ContinueNew1).isEnabled)
        tap(form.findViewById(R.id.btn_ContinueNew1))
        return follow(form, CCEWPaperView::class.java)
    }

    /** The test date picked in the calendar the form's date row opens. */
    private fun pickTestDate(screen: org.robolectric.android.controller.ActivityController<CCEWNew2Layout>) {
        val form = screen.get()
        tap(form.findViewById(R.id.layout_date_of_testing_electrician))
        // This drains the queued for-result starts until one whose class name ends in "CCEW". If
        // the queue runs out first, the null ends the sequence and first() throws.
        val calendar = generateSequence { shadowOf(form).nextStartedActivityForResult }.first { it.intent.component!!.className.endsWith("CCEW") }
        // The pause, the result and then the resume keep a device's order, where onActivityResult
        // arrives while the form is paused and before it resumes.
        screen.pause()
        // commissioning_date carries testDate as epoch milliseconds.
        shadowOf(form).receiveResult(calendar.intent, Activity.RESULT_OK, Intent().putExtra("commissioning_date", testDate))
        screen.resume()
    }

    /** The electrician's signature screen opened from the form's [row], a stroke to [toX] drawn and confirmed, then back on the form. */
    private fun signElectrician(screen: org.robolectric.android.controller.ActivityController<CCEWNew2Layout>, row: Int, toX: Float) {
        // The rows pass a tap on only 1.2 s after their last (SingleClickListener); a user takes longer.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        tap(screen.get().findViewById(row))
        val signing = start(screen.get(), com.elnotor.formbay.ccew.fragments.SignatureResultActivity::class.java).get()
        // The form is paused and stopped as if covered, so the later restart().resume() runs its
        // return-to-screen path.
        screen.pause().stop()
        val pad = signing.findViewById<View>(R.id.signature_pad)
        val t = android.os.SystemClock.uptimeMillis()
        // All three events share one timestamp and y = 100. For toX = 200 the stroke goes x 50,
        // 100, 200; for 350 it goes 50, 175, 350.
        for ((action, x) in listOf(android.view.MotionEvent.ACTION_DOWN to 50f, android.view.MotionEvent.ACTION_MOVE to toX / 2, android.view.MotionEvent.ACTION_UP to toX))
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, 100f, 0))
        tap(signing.findViewById(R.id.btn_ContinueNew1))
        // isFinishing shows the signature screen closed itself after Continue.
        assertTrue(signing.isFinishing)
        screen.restart().resume()
    }

    @Test
    fun aSignatureSignedAgainIsRedrawnOnTheForm() {
        val screen = openFormScreen()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        pickTestDate(screen)
        // The first signing opens from the label row, and the second from the signature layout the
        // form shows once a signature exists.
        signElectrician(screen, R.id.layout_lbl_electrician, 200f)
        val shown = screen.get().findViewById<View>(R.id.img_signature_electrician)
        // The frame a device draws once the form is back: the first signature is on the screen.
        screen.get().window.decorView.let { it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888))) }
        // The full draw just above cleared the image's dirty flag, so it starts clean.
        assertFalse(shown.isDirty)
        signElectrician(screen, R.id.electrician_signature_pad_layout, 350f)
        // Only an invalidate after the second, wider stroke sets isDirty again.
        assertTrue("the new signature is not redrawn", shown.isDirty)
    }

    /**
     * This is two days before now. JUnit makes a new instance per test, so each test takes its own
     * value.
     */
    private val testDate = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -2) }.timeInMillis

    /** The CCEW as the stand-in holds it, asked for with the app's own jobs request. */
    private fun served(): String = kotlinx.coroutines.runBlocking { app.formBayAPI.refreshForms(HashMap()).body().toString() }

    @Test
    fun aFilledCcewIsSubmittedToTheServer() {
        val paper = fillAndPreview(fromJob = true)
        tap(paper.findViewById(R.id.btn_ContinueNew1))
        val date = DateFormats.GetSimpleDateFormat().format(testDate)
        // Each poll makes a fresh jobs request through served(). The job passes once the response
        // holds the meter number, the test date in the app's date format and "job":3.
        waitFor { served().let { it.contains("M778899") && it.contains(date) && it.contains("\"job\":3") } }
    }

    @Test
    fun theNextStepPreviewsThePaperForm() {
        val image = fillAndPreview().findViewById<android.widget.ImageView>(R.id.img_review_certificate)
        // The cast needs the preview to be a BitmapDrawable, and a width above 0 shows a bitmap
        // was actually drawn.
        assertTrue((image.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width > 0)
    }

    @Test
    fun theSubmittedCcewIsMailedAsAnImage() {
        val paper = fillAndPreview()
        tap(paper.findViewById(R.id.btn_ContinueNew1))
        // The wait is for both a showing dialog and its confirm button, because a progress dialog
        // may be the latest one before the confirmation shows.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        val complete = follow(paper, CCEWStep9Complete::class.java)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // A device has shared storage; the host has none until given one.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        tap(complete.findViewById(R.id.btn_save))
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the mail
        // intent is taken out of it.
        val mail = shadowOf(complete).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // A mail app is handed a content:// uri (a file:// one a device refuses to let leave the app) and reads the JPEG through it.
        val stream = mail.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.isNotEmpty())
    }
}
