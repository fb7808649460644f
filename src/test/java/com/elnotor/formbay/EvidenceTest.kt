package com.elnotor.formbay

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.camera.core.CameraSelector
import androidx.camera.core.StandInCamera
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.elnotor.formbay.barcodeScanner.BarcodeScannerActivity
import com.elnotor.formbay.barcodeScanner.BaseScannerActivity
import org.robolectric.shadows.ShadowDialog
import api.FormBayApi
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.StartFlowTest.Companion.barcode
import com.elnotor.formbay.StartFlowTest.Companion.fromJob
import com.elnotor.formbay.StartFlowTest.Companion.openJob
import com.elnotor.formbay.StartFlowTest.Companion.openJobs
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.startProcess
import com.elnotor.formbay.StartFlowTest.Companion.endProcess
import com.elnotor.formbay.faceDetection.FaceDetectorActivity
import com.elnotor.formbay.models.ParentModel
import com.elnotor.formbay.StartFlowTest.Companion.tapRow
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.fragment.FormMapFragment
import com.elnotor.formbay.models.Token
import com.elnotor.formbay.utilties.LocationMonitoringService
import com.elnotor.formbay.utilties.LocationUtility
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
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
    // The job's client asks for its panels' serials to be verified, and the list shows the check's labels.
    @get:Rule val backend = Backend(File("stubs/server/seed.json").readText().replace("\"ccew_formid\": 7001,", "\"ccew_formid\": 7001, \"pv\": {\"verification_status\": 1, \"verification_show\": 1},"))
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        // Logged in through the API; the device is at the job's site.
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
        FormBayApi.getInstance().fetchForms(app, 160L, "installer1")
        waitFor { count("SELECT COUNT(*) FROM forms WHERE server_id = 5001") > 0 }
        FormBayApi.getInstance().fetchSubDocument(app, 171L)
        waitFor { count("SELECT COUNT(*) FROM subdocument_types WHERE server_id = 14") > 0 }
        startProcess(app) // the app binds FormBayService, which uploads what the screens store
    }

    @After
    fun stop() {
        endProcess(app)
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
        assertEquals("Inverter photo (1)", camera.findViewById<TextView>(R.id.lblSubDocType).text.toString())
        // "Save photos into the gallery" is on by default: MediaStore holds the copy, written under the device's storage.
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            val copy = File(it.getString(0))
            assertTrue(copy.path.contains("/storage/emulated/0/") && copy.length() > 0)
        }
    }

    /** Location tracking: the job's screens start LocationMonitoringService; a fix the device reports reaches LocationUtility, the map's home location and the next photo. */
    @Test
    fun aLocationTheDeviceReportsReachesTheMapAndTheNextPhoto() {
        val jobs = openJobs()
        val detail = openJob(jobs)
        val started = shadowOf(app).allStartedServices.single { it.component?.className == LocationMonitoringService::class.java.name }
        // Robolectric records a started service and runs none: the host runs it. The device's fix, which
        // the location manager keeps and Play services' fused provider hands to the service's listener:
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.7510; longitude = 150.6940; accuracy = 4f; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        Robolectric.buildService(LocationMonitoringService::class.java, started).create().startCommand(0, 1).get().onLocationChanged(fix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-33.7510, LocationUtility.getInstance().latitude, 1e-9)
        tap(jobs.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.view)
        tap(jobs.findViewById(R.id.btn_home_location))
        val map = jobs.supportFragmentManager.fragments.filterIsInstance<FormMapFragment>().single()
        var home: LatLng? = null
        waitFor { (map.childFragmentManager.findFragmentById(R.id.frg) as SupportMapFragment).getMapAsync { home = it.cameraPosition.target }; home?.let { Math.abs(it.latitude + 33.7510) < 1e-9 } == true }
        assertEquals(150.6940, home!!.longitude, 1e-9)
        val list = fromJob("Inverter photo", PhotosListActivity::class.java, checkIn(detail))
        StandInCamera.setScene(Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) })
        tap(list.findViewById(R.id.btn_open_camera_layout))
        tap(next(list, PhotoCaptureActivityNew::class.java).findViewById(R.id.cameraPreviewTop))
        waitFor { serverDocs().any { it.asJsonObject.get("subtype_id").asString == "14" } }
        val photo = serverDocs().first { it.asJsonObject.get("subtype_id").asString == "14" }.asJsonObject
        assertEquals(-33.7510, photo.get("latitude").asDouble, 1e-9)
        assertEquals(150.6940, photo.get("longitude").asDouble, 1e-9)
    }

    private fun scanSerial(serial: String): SerialListNew {
        val list = fromJob("Panel serial number", SerialListNew::class.java, checkIn())
        assertEquals("Remaining Serials: 16", list.findViewById<TextView>(R.id.required_serial).text.toString()) // the job's 16 panels
        tap(list.findViewById(R.id.btn_capture_serial))
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(BarcodeScannerActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(BarcodeScannerActivity::class.java, intent).setup()
        StandInCamera.setScene(barcode(serial))
        return list
    }

    /** Two serials scanned: the list shows what the check found, and a row's Edit and Delete. */
    @Config(qualifiers = "+xxhdpi") // a phone's pixel density: the preview is wide enough for the bars
    @Test
    fun aScannedSerialIsSavedAndVerified() {
        val list = scanSerial("SP400-0001")
        waitFor { count("SELECT COUNT(*) FROM documents WHERE additionalInfo = 'SP400-0001'") > 0 }
        StandInCamera.setScene(barcode("SP400-7777")) // not in the register
        val serials = { serverDocs().map { it.asJsonObject }.filter { it.has("serial") } }
        waitFor { serials().size == 2 }
        // The server holds the second before the app stores its upload, after which the list shows its row.
        waitFor { count("SELECT COUNT(*) FROM documents WHERE additionalInfo = 'SP400-7777' AND docserverid > 0") > 0 }
        assertEquals(1, serials().first { it.get("serial").asString == "SP400-0001" }.get("verified").asInt)
        val row = { serial: String -> StartFlowTest.row(list.listView, (0 until list.listView.adapter.count).first {
            (list.listView.adapter.getItem(it) as? android.database.Cursor)?.run { getString(getColumnIndex("additionalInfo")) } == serial }) }
        waitFor { row("SP400-0001").findViewById<TextView>(R.id.serial_brand).run { isShown && text.toString() == "Brand : SunPower" } }
        assertEquals("Model : SPR-MAX3-400", row("SP400-0001").findViewById<TextView>(R.id.serial_model).text.toString())
        tap(row("SP400-7777").findViewById(R.id.edit_serial_layout))
        val edit = next(list, EditSerial::class.java)
        edit.findViewById<android.widget.EditText>(R.id.txtScannedSerial).setText("SP400-0002")
        tap(edit.findViewById(R.id.btnSave))
        waitFor { serials().any { it.get("serial").asString == "SP400-0002" } }
        tap(row("SP400-0001").findViewById(R.id.delete_serial_layout))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        waitFor { list.listView.run { adapter.count - headerViewsCount } == 1 }
        assertEquals(listOf("SP400-0002"), serials().map { it.get("serial").asString })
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

    /** The scanner's torch button turns the back camera's torch on, and off again. */
    @Test
    fun theScannersTorchButtonSwitchesTheTorch() {
        val list = fromJob("Panel serial number", SerialListNew::class.java, checkIn())
        tap(list.findViewById(R.id.btn_capture_serial))
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The camera the scanner bound, as CameraX hands it to a binding of no further use cases.
        val torch = { ProcessCameraProvider.getInstance(scanner).get().bindToLifecycle(scanner, CameraSelector.DEFAULT_BACK_CAMERA).cameraInfo.torchState.value }
        tap(scanner.findViewById(R.id.torch_layout))
        assertEquals(TorchState.ON, torch())
        tap(scanner.findViewById(R.id.torch_layout))
        assertEquals(TorchState.OFF, torch())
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
    private fun checkIn(detail: SubDocumentTypesListActivity = openJob()): SubDocumentTypesListActivity = detail.also {
        val photos = { it.findViewById<TextView>(R.id.required_photo_count).text.toString().toInt() }
        val before = photos()
        selfie(it)
        // Its upload refreshes the job, which redraws the rows: the next row is tapped once the job needs one photo fewer.
        waitFor { photos() == before - 1 }
    }

    private fun selfie(detail: SubDocumentTypesListActivity): FaceDetectorActivity {
        // A skin-toned face where the screen's circle asks for it, in front of a grey wall.
        StandInCamera.setScene(Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY)
            for (y in 576 until 752) for (x in 456 until 744) setPixel(x, y, Color.rgb(224, 172, 140)) })
        val face = fromJob("Start of installation selfie", FaceDetectorActivity::class.java, detail)
        tap(face.findViewById(R.id.labelText))
        waitFor { count("SELECT COUNT(*) FROM documents WHERE doc_type_id = 141") == 1 }
        return face
    }

    /** Back on the job, the reminder prompt's Allow asks for notifications, the countdown to the next selfie shows, and that locked row tells the time left. */
    @Test
    fun aSelfieIsTakenWhenAFaceIsInTheFrameAndUploaded() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val detail = openJob()
        val face = selfie(detail)
        waitFor { serverDocs().size() == 1 }
        assertEquals("141", serverDocs()[0].asJsonObject.get("subtype_id").asString)
        waitFor { face.isFinishing }
        shadowOf(detail).receiveResult(face.intent, shadowOf(face).resultCode, shadowOf(face).resultIntent)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button)) // "Stay Updated!": Allow
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(detail).lastRequestedPermission.requestedPermissions.single())
        waitFor { detail.txtSelfieTimer!!.isShown && detail.txtSelfieTimer!!.text.startsWith("Scheduled Mid installation selfie") }
        val rows = detail.listView.adapter
        val mid = (0 until rows.count).first { (rows.getItem(it) as? ParentModel)?.name == "Mid installation selfie" }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the list takes one tap per 1.2 s
        tapRow(detail.listView, mid)
        assertTrue(StartFlowTest.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(Regex("Time Left \\d\\d:\\d\\d")))
    }
}
