/*
 * Connects CameraX frame analysis to an asynchronous ML Kit detection step. analyze wraps each
 * frame's media image with its rotation and passes it to the subclass's detectInImage. It then
 * sends the resulting Task to onSuccess, together with the overlay and the frame's crop rectangle,
 * or to onFailure. Subclasses supply the detector, the overlay and both callbacks. A frame is
 * closed only after its task completes, or at once if it has no media image.
 */
package app.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.util.DisplayMetrics
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.elnotor.formbay.faceDetection.GraphicOverlay

abstract class BaseFaceAnalyzer(context: Activity) : ImageAnalysis.Analyzer {
    private var activity: Activity = context

    val context: Activity
        get() = activity


    abstract fun getGraphicOverlay(): GraphicOverlay


    protected abstract fun onSuccess(results: Any?, graphicOverlay: GraphicOverlay, crop: Rect)

    protected abstract fun onFailure(e: Exception)
    protected abstract fun detectInImage(image: InputImage): Task<Any>


    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError", "SuspiciousIndentation")
    override fun analyze(imageProxy: ImageProxy) {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val image: InputImage =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            detectInImage(image)
                .addOnSuccessListener { results ->
                    onSuccess(results, getGraphicOverlay(), mediaImage.cropRect)
                    // The frame stays open until detection finishes, so CameraX holds back the
                    // next image until the current one is closed.
                    imageProxy.close()
                }
                .addOnFailureListener { e ->
                    onFailure(e)
                    imageProxy.close()
                }
        } else {
            imageProxy.close()
        }
    }
}
