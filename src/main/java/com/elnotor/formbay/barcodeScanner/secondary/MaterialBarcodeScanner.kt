/*
 * Decodes barcodes in one camera frame with the Play services Mobile Vision BarcodeDetector, as a
 * suspending counterpart to the ML Kit path. First the bitmap is taken on the main thread from the
 * preview view and, for black serials, inverted. Then a detector is built for this call alone,
 * with a format mask from getBarcodeFormats, and fed a single frame. A multi-processor creates a
 * tracker per detected barcode through BarcodeTrackerFactory. Each tracker's detection goes to
 * onScanned on the main thread, together with the bitmap that was scanned. The Context must
 * implement ScanningResultListener and also builds the detector.
 */
package com.elnotor.formbay.barcodeScanner.secondary

import android.annotation.SuppressLint
import android.content.Context
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import app.photo.BitmapUtils
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.elnotor.formbay.barcodeScanner.ScanningResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaterialBarcodeScanner(ctx: Context) {

    private var scanningResultListener: ScanningResultListener = ctx as ScanningResultListener
    private var scanningInterval = 0
    private val context: Context = ctx

    @SuppressLint("UnsafeOptInUsageError", "SuspiciousIndentation")
    suspend fun scanWithMaterialScanner(
        imageProxy: ImageProxy,
        cameraPreview: PreviewView,
        isBlackSerial: Boolean,
        isFormatQR: Boolean
    ) {
        val privateApp = this
        // PreviewView.bitmap is read inside a main-thread context. The rest of the method resumes
        // on the caller's dispatcher.
        val bitmap = withContext(Dispatchers.Main) {
            // With no preview bitmap, the frame is closed and null is returned, so nothing is
            // scanned.
            cameraPreview.bitmap ?: run {
                imageProxy.close()
                return@withContext null
            }

            if(isBlackSerial) {
                val tempBitmap = cameraPreview.bitmap ?: imageProxy.image?.let { BitmapUtils.instance.toBitmap(it) }
                tempBitmap?.let { BitmapUtils.instance.invert(it) }
            } else {
                cameraPreview.bitmap ?: imageProxy.image?.let { BitmapUtils.instance.toBitmap(it) }
            }
        }

        bitmap?.let {
            val detector = BarcodeDetector.Builder(privateApp.context)
                .setBarcodeFormats(getBarcodeFormats(isFormatQR))
                .build()
            // A detector that is not operational cannot decode. It is released and the frame
            // closed before returning.
            if(!detector.isOperational) {
                detector.release()
                imageProxy.close()
                return
            }

            // The value is reported with the bitmap that was decoded, not with a fresh preview
            // capture.
            val listener = object: BarcodeGraphicTracker.NewDetectionListener {
                override fun onNewDetection(value: String?) {
                    // The callback is launched on the main dispatcher, so the result listener runs
                    // on the UI thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        scanningResultListener.onScanned(value, bitmap)
                        scanningInterval = 0
                        imageProxy.close()
                    }
                }
            }

            detector.setProcessor(MultiProcessor.Builder(BarcodeTrackerFactory(listener)).build())
            val frame = Frame.Builder().setBitmap(it).build()
            detector.receiveFrame(frame)
            detector.release()
        }

        imageProxy.close()
    }

    /**
     * The flags are combined with bitwise OR into one mask. With true, only the three 2D formats
     * are read. With false, the linear codes plus PDF417 are read, so a QR code is then ignored.
     */
    private fun getBarcodeFormats(isFormatQR: Boolean): Int {
        return if(isFormatQR) {
            Barcode.QR_CODE or
                Barcode.AZTEC or
                Barcode.DATA_MATRIX
        } else {
            Barcode.CODE_128 or
                Barcode.CODE_39 or
                Barcode.CODE_93 or
                Barcode.CODABAR or
                Barcode.EAN_13 or
                Barcode.EAN_8 or
                Barcode.ITF or
                Barcode.UPC_A or
                Barcode.UPC_E or
                Barcode.PDF417
        }
    }



}
