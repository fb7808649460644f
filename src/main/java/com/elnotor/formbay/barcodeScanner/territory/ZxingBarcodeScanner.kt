/*
 * Decodes barcodes by taking the bitmap the PreviewView is currently showing, converting its ARGB
 * pixels to a YUV 4:2:0 buffer and passing the luminance part to a ZXing MultiFormatReader. The
 * camera frame itself is used only for its format check and is then closed. scanWithZxing is the
 * per-frame entry point, and the isScanning flag makes it drop frames that arrive while a decode
 * is running. rgbToYuv420 splits the colour conversion across one coroutine per processor. A
 * decoded result goes to the context, acting as ScanningResultListener, on the main thread about
 * 20 ms later.
 */
package com.elnotor.formbay.barcodeScanner.territory

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.elnotor.formbay.barcodeScanner.ScanningResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class ZxingBarcodeScanner(val context: Context) {

    private var multiFormatReader: MultiFormatReader = MultiFormatReader()
    /**
     * The cast runs at construction, so a Context that is not a ScanningResultListener throws
     * ClassCastException here.
     */
    private var scanningResultListener: ScanningResultListener = context as ScanningResultListener
    private var cameraPreview: PreviewView? = null
    /**
     * Set while one frame is being decoded; scanWithZxing closes and skips any frame that finds it
     * set.
     */
    private var isScanning = AtomicBoolean(false)

    /**
     * Writes a full-resolution Y plane followed by subsampled chroma; yuv must hold at least
     * width*height*3/2 bytes, e.g. 1080x100 needs 162000.
     */
    private fun rgbToYuv420(argb: IntArray, width: Int, height: Int, yuv: ByteArray) {
        val frameSize = width * height
        val uvSize = frameSize / 4

        runBlocking {
            val numProcessors = Runtime.getRuntime().availableProcessors()

            // Split the rows into one job per processor
            val jobs = (0 until numProcessors).map { cpuIndex ->
                val startRow = cpuIndex * height / numProcessors
                val endRow = height * (cpuIndex + 1) / numProcessors

                launch {
                    for (j in startRow until endRow) {
                        val rowOffset = j * width
                        val uvRowOffset = frameSize + (j / 2) * width / 2

                        for (i in 0 until width) {
                            val index = rowOffset + i

                            val R = (argb[index] shr 16) and 0xFF
                            val G = (argb[index] shr 8) and 0xFF
                            val B = argb[index] and 0xFF

                            // Integer BT.601 coefficients: white (255,255,255) gives
                            // ((220*255+128) shr 8)+16 = 235, and black gives 16.
                            var Y = ((66 * R + 129 * G + 25 * B + 128) shr 8) + 16
                            var U = ((-38 * R - 74 * G + 112 * B + 128) shr 8) + 128
                            var V = ((112 * R - 94 * G - 18 * B + 128) shr 8) + 128

                            yuv[index] = Y.toByte()

                            // One U and one V sample per 2x2 block, taken from its top-left pixel.
                            if ((j % 2 == 0) && (i % 2 == 0)) {
                                yuv[uvRowOffset + (i / 2)] = U.toByte()
                                yuv[uvSize / 2 + uvRowOffset + (i / 2)] = V.toByte()
                            }
                        }
                    }
                }
            }

            // Joining every job before runBlocking returns means the buffer is complete when the
            // caller reads it.
            jobs.forEach { it.join() }
        }
    }

    @SuppressLint("UnsafeOptInUsageError", "SuspiciousIndentation")
    fun scanWithZxing(image: ImageProxy, cameraPreview: PreviewView) {
        this.cameraPreview = cameraPreview
        val mediaImage = image.image
        // Frames arriving during a decode are closed and skipped without decoding.
        if (isScanning.get()) {
            mediaImage?.close()
            image.close()
            return
        }
        isScanning.set(true)

        if ((image.format == ImageFormat.YUV_420_888 || image.format == ImageFormat.YUV_422_888 || image.format == ImageFormat.YUV_444_888) && image.planes.size == 3) {
            image.setCropRect(Rect(0, 0, cameraPreview.width, 100))
            var bitmapImage: Bitmap? = null
            runBlocking {
                // PreviewView.getBitmap must be called on the main thread, so runBlocking holds
                // this thread until the bitmap comes back; it is null while the preview has
                // nothing to show.
                withContext(Dispatchers.Main) {
                    bitmapImage = cameraPreview.bitmap
                }
            }
            var pixelData: IntArray? = null
            var binaryBitmap: BinaryBitmap? = null
            if (bitmapImage != null) {
                pixelData = IntArray(bitmapImage!!.width * bitmapImage!!.height)
            }
            if (bitmapImage != null) {
                val planes = IntArray(bitmapImage!!.width * bitmapImage!!.height)
                bitmapImage!!.getPixels(
                    planes,
                    0,
                    bitmapImage!!.width,
                    0,
                    0,
                    bitmapImage!!.width,
                    bitmapImage!!.height
                )
                val yuvBytes = ByteArray(bitmapImage!!.width * bitmapImage!!.height * 3 / 2)

                rgbToYuv420(
                    planes,
                    bitmapImage!!.width,
                    bitmapImage!!.height,
                    yuvBytes
                )

                // PlanarYUVLuminanceSource reads only the first width*height bytes as luminance,
                // so the whole preview bitmap becomes the decode area.
                val planarYUVLuminanceSource = PlanarYUVLuminanceSource(
                    yuvBytes,
                    bitmapImage!!.width,
                    bitmapImage!!.height,
                    0,
                    0,
                    bitmapImage!!.width,
                    bitmapImage!!.height,
                    /* reverseHorizontal= */ false
                )

                if (pixelData != null) {
                    bitmapImage!!.getPixels(
                        pixelData,
                        0,
                        bitmapImage!!.width,
                        0,
                        0,
                        bitmapImage!!.width,
                        bitmapImage!!.height
                    )
                }
                binaryBitmap = BinaryBitmap(HybridBinarizer(planarYUVLuminanceSource))
            }
            try {
                // Throws when no barcode is found. That and any other failure land in the catch,
                // and reset in finally clears the reader for the next frame.
                val result = multiFormatReader.decodeWithState(binaryBitmap)
                // make a delay of 20 ms
                Handler(Looper.getMainLooper()).postDelayed({
                    scanningResultListener.onScanned(
                        result.text,
                        cameraPreview.bitmap
                    )
                    mediaImage?.close()
                    image.close()
                }, 20)
            } catch (exception: Exception) {
                // No barcode decoded from this frame
            } finally {
                multiFormatReader.reset()
                mediaImage?.close()
                image.close()
            }
            // Cleared only once the decode attempt has finished, so the next frame is accepted.
            isScanning.set(false)
        }
    }
}
