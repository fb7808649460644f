/*
 * Runs ML Kit face detection on camera frames and draws a box on the overlay for each face found
 * inside a fixed on-screen frame. detectInImage passes a frame to the detector, and the untyped
 * onSuccess casts the results to a face list and forwards them to the typed overload. That
 * overload maps each bounding box to overlay space through mapToOverlay, then checks eye-open
 * probabilities and head angles. A face that passes is drawn as accepted and reported to the host
 * activity through FaceDetectListner; a face that fails is drawn as rejected.
 */
package com.elnotor.formbay.faceDetection

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import android.util.Log
import app.camera.BaseFaceAnalyzer
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.math.ceil

class FaceContourDetectionProcessor(
    private val overlay: GraphicOverlay,
    context: Activity
) : BaseFaceAnalyzer(context) {

    /**
     * Each mapToOverlay call writes these fields and then reads them back; they stay null until
     * the first call.
     */
    private var scaleFactor: Float? = null
    private var offsetX: Float? = null
    private var offsetY: Float? = null

    /**
     * Classification mode supplies the eye-open probabilities that onSuccess relies on.
     */
    private val options = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setMinFaceSize(1.0f)
        .build()

    private val faceDetector: FaceDetector = FaceDetection.getClient(options)

    // Scales the image-space box onto the overlay and mirrors it horizontally
    private fun mapToOverlay(width: Int, height: Int, rect: Rect): RectF {
        // Taking the larger ratio fills the overlay and crops the overflow equally on both sides.
        // Example: for an overlay of 1080x1920 and an image of 480x640, the ratios are 2.25 and
        // 3.0, so the scale is 3.0, the scaled width is 1440, offsetX is -180 and offsetY is 0.
        scaleFactor =
            (overlay.width / width.toFloat()).coerceAtLeast(overlay.height / height.toFloat()).also {
                val offsetX = (overlay.width - ceil(width * it)) / 2.0f
                val offsetY = (overlay.height - ceil(height * it)) / 2.0f
                this.offsetX = offsetX
                this.offsetY = offsetY
            }
        return RectF().also {
            it.left = rect.right * scaleFactor!! + offsetX!!
            it.top = rect.top * scaleFactor!! + offsetY!!
            it.right = rect.left * scaleFactor!! + offsetX!!
            it.bottom = rect.bottom * scaleFactor!! + offsetY!!

            // Together with the swapped left and right above, these lines give W - left and W -
            // right, mirroring the box across the overlay's vertical centre while keeping left
            // below right.
            val halfScreen = overlay.width.toFloat() / 2
            it.left = halfScreen - it.left + halfScreen
            it.right = halfScreen - (it.right - halfScreen)

        }
    }


    override fun detectInImage(image: InputImage): Task<Any> {
        return faceDetector.process(image) as Task<Any>
    }

    override fun onSuccess(results: Any?, graphicOverlay: GraphicOverlay, rect: Rect) {
        onSuccess(results as List<Face>, graphicOverlay, rect)
    }


    @SuppressLint("SuspiciousIndentation")
    protected fun onSuccess(
        results: List<Face>,
        graphicOverlay: GraphicOverlay,
        rect: Rect
    ) {
        graphicOverlay.clear()
        for (i in results.indices) {
            val face = results[i]

            val rect = mapToOverlay(rect.height(), rect.width(), face.boundingBox)
            // These names do not follow the axes: y is the left edge, x the right edge, y1 the top
            // and x1 the bottom.
            val y = rect.left
            val x = rect.right


            val y1 = rect.top
            val x1 = rect.bottom

            val mDisplayMetrics = DisplayMetrics()
            context.windowManager
                .defaultDisplay
                .getMetrics(mDisplayMetrics)

            val mScreenWidth = mDisplayMetrics.widthPixels
            val mScreenHeight = mDisplayMetrics.heightPixels

            // Example for a 1080x2340 screen: marginTop is 520 and top is 1540, so a face passes
            // only if left > 70, top > 700, right < 1000 and bottom < 1540.
            val marginTop = (mScreenWidth / 2) - 20
            val top = (mScreenHeight / 2) + marginTop - 150


            // Only faces inside the on-screen frame are evaluated
            if (y > 70 && y1 > (mScreenHeight / 2) - marginTop + 50 && x < mScreenWidth - 80 && x1 < top) {
                val leftOpenScore = face.leftEyeOpenProbability
                val rightOpenScore = face.rightEyeOpenProbability
                val eulerX = face.headEulerAngleX
                val eulerY = face.headEulerAngleY

                // A face missing either probability gets no box at all.
                if (leftOpenScore != null && rightOpenScore != null) {
                    // The bounds reject inclusively: an eye score below 0.5, a yaw of ±15° or
                    // more, or a pitch of ±20° or more rejects the face.
                    if (leftOpenScore < 0.5F || rightOpenScore < 0.5F
                        || (eulerY >= 15.0F) || (eulerY <= -15.0F)
                        || (eulerX <= -20.0F) || (eulerX >= 20.0F)
                    ) {

                        graphicOverlay.add(RectGraphic(rect, context, false))
                    } else {
                        // The cast throws if the activity does not implement FaceDetectListner,
                        // and the callback fires once for each accepted face in every frame.
                        graphicOverlay.add(RectGraphic(rect, context, true))
                        Log.v("success", "face detected")
                        (context as FaceDetectListner).onFaceDetected()
                    }
                }
            }

        }
        // postInvalidate can be called off the UI thread.
        graphicOverlay.postInvalidate()
    }

    /**
     * A failure is only logged, so the overlay keeps whatever it last drew.
     */
    override fun onFailure(e: Exception) {
        Log.w("FaceDetectorProcessor", "Face Detector failed.$e")
    }

    interface FaceDetectListner {
        fun onFaceDetected()
    }

    override fun getGraphicOverlay(): GraphicOverlay {
        return overlay
    }

    companion object
}
