package com.elnotor.formbay.barcodeScanner

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.camera.core.StandInCamera
import androidx.camera.view.PreviewView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The scanner's camera: a barcode in front of the camera reaches the screen through the engine
 * that CameraManager has active.
 */
@RunWith(RobolectricTestRunner::class)
class MissingCameraManagerTest {
    class ScannerScreen : ComponentActivity(), ScanningResultListener {
        val scanned = ArrayList<String?>()

        override fun onScanned(txt: String?, bitmap: Bitmap?) {
            scanned.add(txt)
        }
    }

    private val screen = Robolectric.buildActivity(ScannerScreen::class.java).setup()

    @After
    fun closeScreen() {
        screen.pause().stop().destroy()
    }

    /** A 480x640 picture with the code in its middle, dark on light, or light on dark. */
    private fun scene(text: String, format: BarcodeFormat, width: Int, height: Int, lightOnDark: Boolean): Bitmap {
        val matrix = MultiFormatWriter().encode(text, format, width, height)
        val (ink, paper) = if (lightOnDark) Color.WHITE to Color.BLACK else Color.BLACK to Color.WHITE
        val pixels = IntArray(480 * 640) { paper }
        val left = (480 - width) / 2
        val top = (640 - height) / 2
        for (y in 0 until height) for (x in 0 until width) {
            if (matrix[x, y]) pixels[(top + y) * 480 + left + x] = ink
        }
        return Bitmap.createBitmap(pixels, 480, 640, Bitmap.Config.ARGB_8888)
    }

    private fun scan(picture: Bitmap, configure: (CameraManager) -> Unit): String? {
        StandInCamera.setScene(picture)
        val activity = screen.get()
        val preview = PreviewView(activity)
        activity.setContentView(preview, ViewGroup.LayoutParams(480, 640))
        val cameraManager = CameraManager(activity, preview, 0, false, false)
        configure(cameraManager)
        cameraManager.setupCamera()
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.scanned.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return activity.scanned.firstOrNull()
    }

    @Test
    fun zxingReadsALinearSerial() {
        assertEquals("SN4711AB22", scan(scene("SN4711AB22", BarcodeFormat.CODE_128, 400, 160, false)) {})
    }

    @Test
    fun blackQrCodesAreReadInvertedInQrMode() {
        val serial = scan(scene("QR-SERIAL-0099", BarcodeFormat.QR_CODE, 300, 300, true)) {
            it.scanQRBarcode(true)
            it.scanBlackBarcode(true)
        }
        assertEquals("QR-SERIAL-0099", serial)
    }

    @Test
    fun theVisionEngineReportsEachNewBarcodeThroughItsTracker() {
        val serial = scan(scene("INV-778-2", BarcodeFormat.CODE_39, 400, 160, false)) {
            it.setActiveScanner(1)
        }
        assertEquals("INV-778-2", serial)
    }
}
