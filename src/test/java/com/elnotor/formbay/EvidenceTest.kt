package com.elnotor.formbay

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.camera.core.StandInCamera
import com.elnotor.formbay.barcodeScanner.BarcodeScannerActivity
import com.elnotor.formbay.barcodeScanner.BaseScannerActivity
import org.robolectric.shadows.ShadowDialog
import api.FormBayApi
import com.elnotor.formbay.StartFlowTest.Companion.pointClientAt
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.StartFlowTest.Companion.barcode
import com.elnotor.formbay.StartFlowTest.Companion.fromJob
import com.elnotor.formbay.StartFlowTest.Companion.openJob
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.Token
import com.elnotor.formbay.services.FormBayService
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.FormbayBackend
import java.io.File

/** Evidence for a job: photos, attachments, pre-installation documents, serials and selfies, uploaded to the backend stand-in. */
@RunWith(AppTestRunner::class)
class EvidenceTest {
    private lateinit var backend: FormbayBackend
    private lateinit var service: org.robolectric.android.controller.ServiceController<FormBayService>
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        pointClientAt(app, backend)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
        // Logged in through the API, as ServerLoginTest does; the device is at the job's site.
        val base = "http://127.0.0.1:${backend.port()}${FormbayBackend.PREFIX}"
        val token = Gson().fromJson(OkHttpClient().newCall(Request.Builder().url(base + "token").post(FormBody.Builder()
            .add("grant_type", "password").add("username", "installer1").add("password", "Solar#2024").build()).build())
            .execute().body()!!.string(), Token::class.java)
        app.formBayAPI.userName = "installer1"
        app.formBayAPI.saveToken(token.accessToken!!, 3600)
        app.preferences.saveUserNameInPreference("installer1")
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -33.8688; longitude = 151.2093; accuracy = 5f; time = System.currentTimeMillis() })
        // The setting "save photos into the gallery" is off: the gallery copy names a device's /storage/emulated/0 path.
        app.getSharedPreferences("soundeffects", 0).edit().putBoolean("save_photo_into_gallery", false).commit()
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        waitFor { count("SELECT COUNT(*) FROM forms WHERE server_id = 5001") > 0 }
        FormBayApi.getInstance().fetchSubDocument(app, 171L)
        waitFor { count("SELECT COUNT(*) FROM subdocument_types WHERE server_id = 14") > 0 }
        service = Robolectric.buildService(FormBayService::class.java).create()
    }

    @After
    fun stop() {
        service.destroy() // its upload receiver would otherwise outlive the test
        backend.stop()
    }


    private fun serverDocs() = backend.form("installer1", 5001).getAsJsonArray("subdocs")

    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun aPhotoIsTakenAndUploaded() {
        val list = fromJob("Inverter photo", PhotosListActivity::class.java, checkIn())
        StandInCamera.setScene(Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) })
        tap(list.findViewById(R.id.btn_open_camera_layout))
        val camera = next(list, PhotoCaptureActivityNew::class.java)
        tap(camera.findViewById(R.id.cameraPreviewTop))
        waitFor { serverDocs().any { it.asJsonObject.get("subtype_id").asString == "14" } }
    }

    private fun scanSerial(serial: String): Activity {
        val list = fromJob("Panel serial number", SerialListNew::class.java, checkIn())
        tap(list.findViewById(R.id.btn_capture_serial))
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(BarcodeScannerActivity::class.java.name, intent.component!!.className)
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, intent).setup().get()
        StandInCamera.setScene(barcode(serial))
        return scanner
    }

    @Config(qualifiers = "+xxhdpi") // a phone's pixel density: the preview is wide enough for the bars
    @Test
    fun aScannedSerialIsSavedAndVerified() {
        scanSerial("SP400-0001")
        waitFor { serverDocs().any { it.asJsonObject.get("serial")?.asString == "SP400-0001" } }
        assertEquals(1, serverDocs().first { it.asJsonObject.has("serial") }.asJsonObject.get("verified").asInt)
    }

    @Config(qualifiers = "+xxhdpi")
    @Test
    fun aSerialOfAnotherMakeShowsTheMismatchWarning() {
        // The scanner's setting "prefix validation" is on; the first serial's prefix is the one expected.
        app.getSharedPreferences(BaseScannerActivity.SCANNER_PREFERENCES, 0).edit()
            .putBoolean(BaseScannerActivity.SERIAL_PATTERN_MISMATCH, true).commit()
        scanSerial("SP400-0001")
        waitFor { count("SELECT COUNT(*) FROM documents WHERE additionalInfo = 'SP400-0001'") > 0 }
        StandInCamera.setScene(barcode("FRP6-77001"))
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { StartFlowTest.texts(it) }?.contains("match", true) == true }
    }

    @Test
    fun anAttachmentIsAddedAndUploaded() {
        StandInCamera.setScene(Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        val attachments = fromJob("Other documents and photos", AttachmentListActivity::class.java)
        tap(attachments.findViewById(R.id.btn_open_camera_layout))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sources = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.capture_doc_source)
        tap(sources.getChildAt(0)) // "Capture Photo"
        tap(next(attachments, PhotoCaptureActivityNew::class.java).findViewById(R.id.cameraPreviewTop))
        waitFor { serverDocs().size() == 1 }
        assertEquals("1901", serverDocs()[0].asJsonObject.get("subtype_id").asString)
    }

    @Test
    fun aPreInstallationDocumentIsDownloadedAndShown() {
        val predocs = fromJob("Pre-installation documents", PreDocsListActivity::class.java)
        val list = predocs.listView
        // The download's "img_broadcast" refreshes the row with the stored copy's path.
        waitFor { (list.adapter.getItem(0) as android.database.Cursor).run { getString(getColumnIndex("photo_path")) } != null }
        val file = File(app.filesDir, "Docstore/form_5001/site_plan.pdf")
        assertTrue(file.readText().contains("(Site plan) Tj"))
        // Under Robolectric PdfRenderer opens no document (the PDF view reports an error), so the file is checked above, not the drawn page.
        tapRow(list, 0)
        val viewer = Robolectric.buildActivity(PreDocsHelperActivity::class.java, StartFlowTest.next(predocs, PreDocsHelperActivity::class.java)).setup().get()
        assertEquals(file.absolutePath, viewer.intent.getStringExtra("pre_url"))
        assertEquals("Pre-installation documents", viewer.findViewById<TextView>(R.id.txtFormid2).text.toString())
    }

    /** The check-in selfie from the detail's row: a PV job's other rows stay locked until it is taken (isTemporaryLocked). */
    private fun checkIn(detail: SubDocumentTypesListActivity = openJob()): SubDocumentTypesListActivity {
        // A skin-toned face where the screen's circle asks for it, in front of a grey wall.
        StandInCamera.setScene(Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY)
            for (y in 576 until 752) for (x in 456 until 744) setPixel(x, y, Color.rgb(224, 172, 140)) })
        tap(fromJob("Start of installation selfie", com.elnotor.formbay.faceDetection.FaceDetectorActivity::class.java, detail)
            .findViewById(R.id.labelText))
        waitFor { count("SELECT COUNT(*) FROM documents WHERE doc_type_id = 141") == 1 }
        return detail
    }

    @Test
    fun aSelfieIsTakenWhenAFaceIsInTheFrameAndUploaded() {
        checkIn()
        waitFor { serverDocs().size() == 1 }
        assertEquals("141", serverDocs()[0].asJsonObject.get("subtype_id").asString)
    }
}
