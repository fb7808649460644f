/*
 * Decodes QR codes from CameraX frames with ZXing. The constructor binds the context as the result
 * listener and limits the reader to QR codes. Each frame passed to scanCodeAnalyzer must be in one
 * of three YUV formats. Its first plane becomes a luminance source, which is optionally inverted,
 * and a successful decode is posted to the listener on the main thread.
 */
package com.elnotor.formbay

import android.content.Context
import android.graphics.ImageFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.elnotor.formbay.barcodeScanner.ScanningResultListener

class QrCodeAnalyzer(context: Context) {

    /**
     * Throws ClassCastException at construction if the context does not implement
     * ScanningResultListener.
     */
    private val listener: ScanningResultListener = context as ScanningResultListener
    private val formats = mutableListOf(ImageFormat.YUV_420_888)
    private val reader = MultiFormatReader()

    init {
        formats.addAll(listOf(ImageFormat.YUV_422_888, ImageFormat.YUV_444_888))
        val decodeHints = mapOf(DecodeHintType.POSSIBLE_FORMATS to arrayListOf(BarcodeFormat.QR_CODE))
        reader.setHints(decodeHints)
    }

    fun scanCodeAnalyzer(image: ImageProxy, cameraPreview: PreviewView, invert: Boolean) {
        if (!formats.contains(image.format)) {
            Log.e("QRCodeAnalyzer", "Expected YUV, now = " + image.format)
            return
        }

        val data = ByteBuffers.toByteArray(image.planes[0].buffer)
        val source: LuminanceSource
        // Only the Y plane is used, with rowStride as the data width so padded rows line up. For
        // example, a 640x480 frame with rowStride 704 reads 704-byte rows but decodes only the
        // left 640 columns.
        source = PlanarYUVLuminanceSource(
            data,
            image.planes[0].rowStride, image.height, 0, 0,
            image.width, image.height, false
        )

        val bitmap = BinaryBitmap(if (invert) HybridBinarizer(source.invert()) else HybridBinarizer(source))
        try {
            // decodeWithState reuses the hints set in init instead of resetting them per frame.
            val result = reader.decodeWithState(bitmap)

            Handler(Looper.getMainLooper()).postDelayed({
                // Runs on the main looper, which PreviewView.getBitmap requires.
                listener.onScanned(result.text, cameraPreview.bitmap)
                image.close()
            }, 20)

            Log.e("result", result.text)
        } catch (e: NotFoundException) {
            e.printStackTrace()
            image.close()
        }
        image.close()
    }
}
