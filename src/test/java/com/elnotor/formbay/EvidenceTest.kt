package com.elnotor.formbay

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.camera.core.StandInCamera
import api.FormBayApi
import app.database.FormDatabase
import com.elnotor.formbay.StartFlowTest.Companion.pointClientAt
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.Token
import com.elnotor.formbay.services.FormBayService
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.FormbayBackend
import java.io.File

/** Evidence for a job: photos, attachments, pre-installation documents, serials and selfies, uploaded to the backend stand-in. */
@RunWith(AppTestRunner::class)
class EvidenceTest {
    private lateinit var backend: FormbayBackend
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
        Robolectric.buildService(FormBayService::class.java).create()
    }

    @After
    fun stop() = backend.stop()

    private fun count(sql: String): Int {
        val db = FormDatabase(app).also { it.open(false) }
        val n = db.db.rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) }
        db.close()
        return n
    }

    private fun serverDocs() = backend.form("installer1", 5001).getAsJsonArray("subdocs")

    /** Starts the screen with the extras the job's detail (launchDocumentsList) passes for a document type. */
    private fun <T : Activity> open(screen: Class<T>, subdocument: Int, name: String): T =
        Robolectric.buildActivity(screen, Intent(app, screen).putExtra("form_id", 5001).putExtra("form_type", "pv")
            .putExtra("subdocument_id", subdocument).putExtra("subdocument_type_id", 1).putExtra("document_type_id", 3)
            .putExtra("sub_name", name).putExtra("required_sub_doc_types", "12,14").putExtra("cameraOnLoad", true)
            .putExtra("latitude", "-33.8688").putExtra("longitude", "151.2093")).setup().get()

    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun aPhotoIsTakenAndUploaded() {
        StandInCamera.setScene(Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) })
        val list = open(PhotosListActivity::class.java, 14, "Inverter photo")
        list.findViewById<View>(R.id.btn_open_camera_layout).performClick()
        val camera = next(list, PhotoCaptureActivityNew::class.java)
        camera.findViewById<View>(R.id.cameraPreviewTop).performClick()
        waitFor { count("SELECT COUNT(*) FROM documents") > 0 }
        waitFor { serverDocs().size() == 1 }
        assertEquals("14", serverDocs()[0].asJsonObject.get("subtype_id").asString)
    }
}
