/*
 * Robolectric tests that drive the signing screens for job 5001, with a Backend rule seeded from
 * stubs/server/seed.json after text replacements in the seed. Each test starts at one screen and
 * taps its buttons. next then catches the Intent that screen started and builds the target
 * activity from it, so the flow is followed one activity at a time. start signs in, fetches the
 * job and the sub-document types, and starts the process that uploads documents; stop ends that
 * process. Results are checked in the local database, in the backend's copy of the form and in the
 * text on the screens.
 */
package com.elnotor.formbay.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import api.FormBayApi
import com.elnotor.formbay.AppTestRunner
import com.elnotor.formbay.R
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.signIn
import com.elnotor.formbay.StartFlowTest.Companion.startProcess
import com.elnotor.formbay.StartFlowTest.Companion.endProcess
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.StartFlowTest.Companion.fromJob
import com.elnotor.formbay.StartFlowTest.Companion.openJob
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.DateOfCommissionPopUpActivityDialog
import com.elnotor.formbay.FormbayCalendarActivity
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.CalendarView
import androidx.recyclerview.widget.RecyclerView
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.models.ParentModel
import app.photo.DateFormats
import androidx.test.platform.app.InstrumentationRegistry
import java.time.Duration
import java.util.Date
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.signaturePad.SignaturePad
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Installer and home owner signatures on job FB5001, from the job's signature row, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class SignaturesTest {
    /** FB5001 on the day of signing: it requires the two signatures, its check-in selfie is on the server and its CCEW is submitted. */
    @get:Rule val backend = Backend(File("stubs/server/seed.json").readText().replace("{\"14\": [141, 142, 143]}]", "{\"14\": [141, 142, 143]}, {\"5\": [222, 110]}]")
        .replace("\"status\": {\"job\": 1}", "\"status\": {\"job\": 3}")
        .replaceFirst("\"subdocs\": []", "\"subdocs\": [{\"id\": 7101, \"subtype_id\": 141, \"uuid\": \"c2a0d3ef-7101\"}]"))
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        // A last known GPS fix, stamped with the current time, is set before sign-in and the
        // fetches, so the location manager already holds it when a screen asks.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.8150; longitude = 151.0011; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        signIn(app)
        // commit writes synchronously, so the fetch and the later reads see installer1 straight
        // away.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("userName", "installer1").commit()
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        // waitFor polls until the fetched job has been stored.
        waitFor { count("SELECT COUNT(*) FROM forms WHERE server_id = 5001") > 0 }
        // The wait needs type 222, one of the two types the seed replacement adds under document
        // type 5.
        FormBayApi.getInstance().fetchSubDocument(app, 0L)
        waitFor { count("SELECT COUNT(*) FROM subdocument_types WHERE server_id = 222") > 0 }
        startProcess(app) // the app binds FormBayService, which uploads the signatures
    }

    @After
    fun stop() = endProcess(app)

    /** The declaration's row asks for the installation date first; once it is picked on the calendar and the server holds it, the row opens the declaration. */
    @Test
    fun installerSignsFromTheJobOnceTheDateIsPickedAndTheOwnersRowThenOpens() {
        // The declaration's row is looked up by its name in the adapter rather than by a fixed
        // position.
        val detail = openJob()
        val rows = detail.listView.adapter
        val declaration = (0 until rows.count).first { (rows.getItem(it) as? ParentModel)?.name == "Installer declaration" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the list takes one tap per 1.2 s
        tapRow(detail.listView, declaration)
        // The first tap on the row only raises the commissioning date alert, and confirming it
        // moves on toward the date picker.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button)) // "Commissioning Date Alert"
        tap(next(detail, DateOfCommissionPopUpActivityDialog::class.java).findViewById(R.id.btn_got_it)) // shown above the calendar
        val calendar = next(detail, FormbayCalendarActivity::class.java)
        val days = calendar.findViewById<CalendarView>(R.id.calendarView)
        // The day grid is taken as the only RecyclerView among the CalendarView's children; single
        // fails the test if there is none or more than one.
        val grid = (0 until days.childCount).map { days.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        // findViewHolderForAdapterPosition gives null unless today's cell is laid out, and the !!
        // then fails the test.
        tap(grid.findViewHolderForAdapterPosition(days.adapter.findDatePosition(CalendarDate.getToday()))!!.itemView) // today's cell
        tap(calendar.findViewById(R.id.btn_confirm))
        // The calendar's result is not delivered by itself here, so its code and Intent are handed
        // to the detail activity by hand, as onActivityResult would receive them.
        shadowOf(detail).receiveResult(calendar.intent, shadowOf(calendar).resultCode, shadowOf(calendar).resultIntent)
        // Polls the backend's copy of the form until the date_string holds today's date, formatted
        // the way the app formats it.
        waitFor { backend.form("installer1", 5001).get("date_string").asString == DateFormats.GetSimpleDateFormat().format(Date()) }
        // fromJob opens the list from the named row, and that list must start the installer's
        // first step.
        val step1 = next(fromJob("Installer declaration", SignaturesListActivity::class.java, detail), SignatureStep1InstallerSign::class.java)
        tap(step1.findViewById(R.id.btn_sign))
        val step2 = next(step1, SignatureStep2InstallerSelfieAndSignature::class.java)
        tap(step2.findViewById(R.id.btn_continue))
        val camera = next(step2, SignatureFrontCameraActivity::class.java)
        // The declaration loaded in the camera screen's WebView must carry the installer's name,
        // the A1234567 number and the job address.
        assertTrue(shadowOf(camera.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadDataWithBaseURL.data.contains("Sam Rivers (A1234567), installed the system at 7 Wattle RD"))
        val signed = sign(camera, SignatureStep1InstallerSign::class.java)
        // After signing, the flow returns to step 1 with the re-sign button shown.
        assertEquals(View.VISIBLE, signed.findViewById<View>(R.id.btn_resign).visibility)
        assertUploaded(222)
        // Back on the job (its rows reload on resume), the owner's row, next to the signed declaration, opens the owner's signing.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(detail); callActivityOnResume(detail) }
        // The reloaded list is scrolled to the declaration, so the owner's row beside it is laid
        // out for fromJob to tap.
        detail.listView.setSelection(declaration)
        next(fromJob("Owner signature", SignaturesListActivity::class.java, detail), SignatureStep1HomeOwnerSignByAppOrSMS::class.java)
    }

    @Test
    fun homeOwnerSignsInTheApp() {
        // Declaration 110 starts the owner's flow, which opens at the choice between signing in
        // the app and signing by SMS.
        val choice = open(110)
        tap(choice.findViewById(R.id.btn_sign_in_app))
        val step2 = next(choice, SignatureStep2HomeOwnerSelfieAndSignature::class.java)
        tap(step2.findViewById(R.id.btn_continue))
        val done = sign(next(step2, SignatureFrontCameraActivity::class.java), SignatureStep3HomeOwnerCompleted::class.java)
        // texts gathers the screen's text, which must include the name passed as owner_name.
        assertTrue(texts(done.window.decorView).contains("Alex Ng"))
        assertUploaded(110)
    }

    @Test
    fun homeOwnerSmsRequestIsSentAndCancelled() {
        val choice = open(110)
        tap(choice.findViewById(R.id.btn_send_by_sms))
        var sms: Intent? = null
        // The SMS app is never opened; the Intent the screen started is captured so that its smsto
        // address can be checked.
        waitFor { shadowOf(choice).nextStartedActivity?.also { sms = it } != null }
        assertEquals("smsto:0411222333", sms!!.dataString)
        // Cancelling the SMS app comes back as RESULT_CANCELED, and the reminder screen is
        // expected to follow.
        shadowOf(choice).receiveResult(sms, Activity.RESULT_CANCELED, null)
        val reminder = next(choice, SignatureStep4HomeOwnerSignatureReminder::class.java)
        assertEquals(View.GONE, reminder.findViewById<View>(R.id.back_normal).visibility)
        tap(reminder.findViewById(R.id.btn_call_later))
        var awaitingIntent: Intent? = null
        waitFor { shadowOf(reminder).nextStartedActivity?.also { awaitingIntent = it } != null }
        val awaiting = Robolectric.buildActivity(SignatureStep5HomeOwnerSignatureAwaiting::class.java, awaitingIntent).setup().get()
        // The awaiting screen must show when the request expires.
        assertTrue(texts(awaiting.window.decorView).contains("Expires on"))
        tap(awaiting.findViewById(R.id.btn_cancel_sign_request))
        // The dialog asks to confirm the cancellation before the request is dropped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        var back: Intent? = null
        waitFor { shadowOf(awaiting).nextStartedActivity?.also { back = it } != null }
        // Cancelling returns to the owner's choice screen.
        assertEquals(SignatureStep1HomeOwnerSignByAppOrSMS::class.java.name, back!!.component!!.className)
        // No sign_request row may remain for the job after the cancellation.
        assertEquals(0, count("SELECT COUNT(*) FROM sign_request WHERE server_id = 5001"))
    }

    @Test
    fun emptySignatureIsRefused() {
        val step1 = open(222)
        tap(step1.findViewById(R.id.btn_sign))
        val step2 = next(step1, SignatureStep2InstallerSelfieAndSignature::class.java)
        tap(step2.findViewById(R.id.btn_continue))
        val camera = next(step2, SignatureFrontCameraActivity::class.java)
        // The first continue agrees to the declaration and shows the pad; the second submits while
        // nothing has been drawn.
        tap(camera.findViewById(R.id.continue_button))
        tap(camera.findViewById(R.id.continue_button_in_signature_layout))
        // The refusal may arrive after posted work, so the dialog's text is polled;
        // getLatestDialog can be null until then.
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.contains("Please sign the form before submitting") == true }
        // A refused signature must leave no document row behind.
        assertEquals(0, count("SELECT COUNT(*) FROM documents WHERE form_id = 5001 AND doc_type_id = 222"))
    }

    /** The job's signature row opens SignaturesListActivity with these extras (BaseSubDocumentTypesListActivity). */
    private fun open(declaration: Int): Activity {
        // Any declaration other than 110 is treated as the installer's: it gets photo id 223 and
        // is expected to open SignatureStep1InstallerSign, while 110 gets 112.
        val intent = Intent(app, SignaturesListActivity::class.java)
            .putExtra("form_id", 5001).putExtra("form_type", "pv").putExtra("major_declaration", declaration)
            .putExtra("associate_photo_id", if (declaration == 110) 112 else 223).putExtra("document_type_id", 5).putExtra("document_type_name", "Signatures")
            .putExtra("sub_name", "Signature").putExtra("signatureonload", true).putExtra("instype", 0)
            .putExtra("owner_name", "Alex Ng").putExtra("is_home_owner_signed_request_valid", false)
        // setup runs create, start and resume, after which the list starts its first step; next
        // waits for that step.
        val list = Robolectric.buildActivity(SignaturesListActivity::class.java, intent).setup().get()
        return next(list, if (declaration == 110) SignatureStep1HomeOwnerSignByAppOrSMS::class.java else SignatureStep1InstallerSign::class.java)
    }

    /**
     * Waits until from has started an activity, checks that its class is screen, and builds it
     * from that same Intent, so its extras arrive as the app sent them.
     */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        var intent: Intent? = null
        // nextStartedActivity removes the Intent it returns, so each started activity is taken
        // once.
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(screen.name, intent!!.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Agrees to the declaration (the selfie), draws a stroke on the pad and submits. */
    private fun <T : Activity> sign(camera: SignatureFrontCameraActivity, then: Class<T>): T {
        tap(camera.findViewById(R.id.continue_button))
        // idle runs the posted main-looper work, so the pad is shown before it is touched.
        shadowOf(Looper.getMainLooper()).idle()
        val pad = camera.findViewById<SignaturePad>(R.id.signature_view)
        val t = SystemClock.uptimeMillis()
        // Every event uses t as both down time and event time; the stroke runs from x 50 to 500
        // with y = 100 + x / 10, so y is 105 at x 50 and 150 at x 500.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_UP to 500f))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100f + x / 10, 0))
        tap(camera.findViewById(R.id.continue_button_in_signature_layout))
        return next(camera, then)
    }

    /** One signature document, which FormBayService sends to the server. */
    private fun assertUploaded(declaration: Int) {
        // Exactly one document is stored at once, whether or not it has been uploaded.
        assertEquals(1, count("SELECT COUNT(*) FROM documents WHERE form_id = 5001 AND doc_type_id = ?", "$declaration"))
        // The uploaded flag is then polled, because the upload happens in the background.
        waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id = 5001 AND doc_type_id = ? AND uploaded = 1", "$declaration") == 1 }
    }

}
