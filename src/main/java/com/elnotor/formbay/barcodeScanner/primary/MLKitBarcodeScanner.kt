/*
 * Reads one camera frame as a bitmap and decodes barcodes in it with ML Kit, reporting the first
 * value found to the listener. The bitmap comes from the preview view, or from the frame when the
 * preview has none, and is inverted first when isBlackSerial is set. All of that work is posted to
 * the main thread, so scanWithMLScanner returns before any result arrives. The Context passed in
 * must implement ScanningResultListener. Once the ML Kit task has finished, the frame, its image
 * and the scanner client are closed, or at once if no input image could be built.
 */
package com.elnotor.formbay.barcodeScanner.primary

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import app.photo.BitmapUtils
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.elnotor.formbay.barcodeScanner.ScanningResultListener

class MLKitBarcodeScanner(context: Context) {

    /**
     * The cast throws ClassCastException when the given Context does not implement
     * ScanningResultListener.
     */
    private var scanningResultListener: ScanningResultListener = context as ScanningResultListener
    private var scanningInterval = 0

    @SuppressLint("UnsafeOptInUsageError", "SuspiciousIndentation")
    fun scanWithMLScanner(
        imageProxy: ImageProxy,
        cameraPreview: PreviewView,
        isBlackSerial: Boolean,
        isFormatQR: Boolean
    ) {
        var isScanning = false
        val image = imageProxy.image
        var inputImage: InputImage? = null

        try {

            // Reading PreviewView.bitmap happens on the main thread, so the whole scan is posted
            // there. Callers must therefore leave closing imageProxy to this method.
            Handler(Looper.getMainLooper()).post {
                if (image != null && !isScanning) {
                    // With isBlackSerial true, the chosen bitmap goes through BitmapUtils.invert;
                    // a null bitmap stays null and nothing is scanned.
                    val bitmap = if(isBlackSerial) {
                        val tempBitmap = cameraPreview.bitmap ?: imageProxy.image?.let { BitmapUtils.instance.toBitmap(it) }
                        tempBitmap?.let { BitmapUtils.instance.invert(it) }
                    } else {
                        cameraPreview.bitmap ?: imageProxy.image?.let { BitmapUtils.instance.toBitmap(it) }
                    }

                    // The frame's rotationDegrees is applied even when the bitmap came from the
                    // preview view.
                    inputImage = bitmap?.let { InputImage.fromBitmap(it,imageProxy.imageInfo.rotationDegrees) }
                }

                // isFormatQR true limits decoding to QR, Aztec and Data Matrix; false accepts
                // every ML Kit format.
                val barcodeScannerOptions = BarcodeScannerOptions.Builder().apply {
                    if(isFormatQR) {
                        setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC, Barcode.FORMAT_DATA_MATRIX)
                    } else {
                        setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                    }
                }.build()

                val scanner = BarcodeScanning.getClient(barcodeScannerOptions)
                isScanning = true
                inputImage?.let {
                    val barcodeResult = scanner.process(it)
                    barcodeResult.addOnSuccessListener { barcodeList ->
                        val barcodeValue = barcodeList.firstOrNull()?.displayValue
                        if(barcodeValue != null) {
                            Log.d("Barcode",barcodeValue)
                            scanningResultListener.onScanned(barcodeValue, cameraPreview.bitmap)
                            scanningInterval = 0
                        }
                        isScanning = false
                    }
                        .addOnFailureListener {
                            it.printStackTrace()
                            isScanning = false
                        }
                        .addOnCompleteListener {
                            // The complete listener runs after success or failure alike. image is
                            // non-null here because inputImage is only built inside the image !=
                            // null branch.
                            image!!.close()
                            imageProxy.close()
                            scanner.close()
                        }
                } ?: run {
                    // No bitmap could be made, so the client and frame are released without
                    // scanning.
                    scanner.close()
                    imageProxy.close()
                }
            }

        } catch (e: Exception) {

        }
    }

}
