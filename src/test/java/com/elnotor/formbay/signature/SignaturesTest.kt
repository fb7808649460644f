package com.elnotor.formbay.signature

import android.Manifest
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
import com.elnotor.formbay.StartFlowTest.Companion.signIn
import com.elnotor.formbay.StartFlowTest.Companion.pointClientAt
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.services.FormBayService
import com.elnotor.formbay.signaturePad.SignaturePad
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

/** Installer and home owner signatures on job FB5001, from the job's signature row, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class SignaturesTest {
    private lateinit var backend: FormbayBackend
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        pointClientAt(app, backend)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.8150; longitude = 151.0011; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        signIn(app)
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("userName", "installer1").commit()
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        waitFor { count("SELECT COUNT(*) FROM forms WHERE server_id = 5001") > 0 }
        FormBayApi.getInstance().fetchSubDocument(app, 0L)
        waitFor { count("SELECT COUNT(*) FROM subdocument_types WHERE server_id = 222") > 0 }
        Robolectric.setupService(FormBayService::class.java)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun installerSigns() {
        val step1 = open(222)
        tap(step1.findViewById(R.id.btn_sign))
        val step2 = next(step1, SignatureStep2InstallerSelfieAndSignature::class.java)
        tap(step2.findViewById(R.id.btn_continue))
        val camera = next(step2, SignatureFrontCameraActivity::class.java)
        assertTrue(shadowOf(camera.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadDataWithBaseURL.data.contains("Sam Rivers (A1234567), installed the system at 7 Wattle RD"))
        val signed = sign(camera, SignatureStep1InstallerSign::class.java)
        assertEquals(View.VISIBLE, signed.findViewById<View>(R.id.btn_resign).visibility)
        assertUploaded(222)
    }

    @Test
    fun homeOwnerSignsInTheApp() {
        val choice = open(110)
        tap(choice.findViewById(R.id.btn_sign_in_app))
        val step2 = next(choice, SignatureStep2HomeOwnerSelfieAndSignature::class.java)
        tap(step2.findViewById(R.id.btn_continue))
        val done = sign(next(step2, SignatureFrontCameraActivity::class.java), SignatureStep3HomeOwnerCompleted::class.java)
        assertTrue(texts(done.window.decorView).contains("Alex Ng"))
        assertUploaded(110)
    }

    @Test
    fun homeOwnerSmsRequestIsSentAndCancelled() {
        val choice = open(110)
        tap(choice.findViewById(R.id.btn_send_by_sms))
        var sms: Intent? = null
        waitFor { shadowOf(choice).nextStartedActivity?.also { sms = it } != null }
        assertEquals("smsto:0411222333", sms!!.dataString)
        shadowOf(choice).receiveResult(sms, Activity.RESULT_CANCELED, null)
        val reminder = next(choice, SignatureStep4HomeOwnerSignatureReminder::class.java)
        assertEquals(View.GONE, reminder.findViewById<View>(R.id.back_normal).visibility)
        tap(reminder.findViewById(R.id.btn_call_later))
        var awaitingIntent: Intent? = null
        waitFor { shadowOf(reminder).nextStartedActivity?.also { awaitingIntent = it } != null }
        val awaiting = Robolectric.buildActivity(SignatureStep5HomeOwnerSignatureAwaiting::class.java, awaitingIntent).setup().get()
        assertTrue(texts(awaiting.window.decorView).contains("Expires on"))
        tap(awaiting.findViewById(R.id.btn_cancel_sign_request))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        var back: Intent? = null
        waitFor { shadowOf(awaiting).nextStartedActivity?.also { back = it } != null }
        assertEquals(SignatureStep1HomeOwnerSignByAppOrSMS::class.java.name, back!!.component!!.className)
        assertEquals(0, count("SELECT COUNT(*) FROM sign_request WHERE server_id = 5001"))
    }

    @Test
    fun emptySignatureIsRefused() {
        val step1 = open(222)
        tap(step1.findViewById(R.id.btn_sign))
        val step2 = next(step1, SignatureStep2InstallerSelfieAndSignature::class.java)
        tap(step2.findViewById(R.id.btn_continue))
        val camera = next(step2, SignatureFrontCameraActivity::class.java)
        tap(camera.findViewById(R.id.continue_button))
        tap(camera.findViewById(R.id.continue_button_in_signature_layout))
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.contains("Please sign the form before submitting") == true }
        assertEquals(0, count("SELECT COUNT(*) FROM documents WHERE form_id = 5001 AND doc_type_id = 222"))
    }

    /** The job's signature row opens SignaturesListActivity with these extras (BaseSubDocumentTypesListActivity). */
    private fun open(declaration: Int): Activity {
        val intent = Intent(app, SignaturesListActivity::class.java)
            .putExtra("form_id", 5001).putExtra("form_type", "pv").putExtra("major_declaration", declaration)
            .putExtra("associate_photo_id", if (declaration == 110) 112 else 223).putExtra("document_type_id", 5).putExtra("document_type_name", "Signatures")
            .putExtra("sub_name", "Signature").putExtra("signatureonload", true).putExtra("instype", 0)
            .putExtra("owner_name", "Alex Ng").putExtra("is_home_owner_signed_request_valid", false)
        val list = Robolectric.buildActivity(SignaturesListActivity::class.java, intent).setup().get()
        return next(list, if (declaration == 110) SignatureStep1HomeOwnerSignByAppOrSMS::class.java else SignatureStep1InstallerSign::class.java)
    }

    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(screen.name, intent!!.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Agrees to the declaration (the selfie), draws a stroke on the pad and submits. */
    private fun <T : Activity> sign(camera: SignatureFrontCameraActivity, then: Class<T>): T {
        tap(camera.findViewById(R.id.continue_button))
        shadowOf(Looper.getMainLooper()).idle()
        val pad = camera.findViewById<SignaturePad>(R.id.signature_view)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_UP to 500f))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100f + x / 10, 0))
        tap(camera.findViewById(R.id.continue_button_in_signature_layout))
        return next(camera, then)
    }

    /** One signature document, which FormBayService sends to the server. */
    private fun assertUploaded(declaration: Int) {
        assertEquals(1, count("SELECT COUNT(*) FROM documents WHERE form_id = 5001 AND doc_type_id = $declaration"))
        waitFor { count("SELECT COUNT(*) FROM documents WHERE form_id = 5001 AND doc_type_id = $declaration AND uploaded = 1") == 1 }
    }

}
