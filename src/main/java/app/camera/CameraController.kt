/*
 * Shows a front-camera preview in a PreviewView and can add face-contour analysis that runs on one
 * background thread. startCamera gets the camera provider asynchronously, then builds and binds
 * the preview. startFaceAnalyzer later creates the analysis use case and rebinds, so it relies on
 * startCamera's listener having already stored the provider and preview. clearAnalyzer and
 * setAnalyzer pause and resume analysis on the existing use case without rebinding.
 */
package app.camera

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elnotor.formbay.faceDetection.FaceContourDetectionProcessor
import com.elnotor.formbay.faceDetection.GraphicOverlay
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Controls the camera
 */
class CameraController(
    private val context: Context,
    private val finderView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
    private val graphicOverlay: GraphicOverlay
) {

    private var preview: Preview? = null //uses to show camera preview
    private lateinit var cameraExecutor: ExecutorService //to execute background actions.
    private var lensFacing: Int = CameraSelector.LENS_FACING_FRONT
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var imageAnalysis: ImageAnalysis? = null

    init {
        initExecutor()
        // The executor is shut down when the owner reaches ON_DESTROY, so the analysis thread does
        // not outlive the screen.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cameraExecutor.shutdown()
        })
    }

    private fun initExecutor() {
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    fun startCamera()
    {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // Runs on the main thread once the provider is ready; until then cameraProvider and
        // preview are still null.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            // Preview
            preview = Preview.Builder()
                .build()

            preview?.setSurfaceProvider(finderView.surfaceProvider)

            CameraSelector.Builder().requireLensFacing(lensFacing).build()

            // Front camera is always used
            val cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

            // Unbind use cases before rebinding
            cameraProvider?.unbindAll()
            bindUseCases(cameraProvider, cameraSelector)
        }, ContextCompat.getMainExecutor(context))
    }

    private fun bindUseCases(provider: ProcessCameraProvider?, cameraSelector: CameraSelector) {
        try {
            val analysis = imageAnalysis
            // Binding the preview together with any existing analysis keeps a rebind from dropping
            // the preview. If the provider is null, the safe call leaves camera null. Binding
            // errors are logged, not rethrown.
            camera = if (analysis != null) {
                provider?.bindToLifecycle(lifecycleOwner, cameraSelector, preview, analysis)
            } else {
                provider?.bindToLifecycle(lifecycleOwner, cameraSelector, preview)
            }
        } catch (exc: Exception) {
            Log.e("CameraXBasic", "Use case binding failed", exc)
        }
    }

    fun startFaceAnalyzer() {
        var cameraSelector: CameraSelector

        // Keeping only the latest frame drops frames that arrive while the analyzer is still busy
        // instead of queueing them.
        imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        imageAnalysis?.setAnalyzer(cameraExecutor, createAnalyzer())


        // Front camera is always used
        cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

        // Rebinds with the new analysis use case; this needs startCamera's listener to have set
        // cameraProvider.
        bindUseCases(cameraProvider, cameraSelector)
    }

    private fun createAnalyzer() : ImageAnalysis.Analyzer {
        // Each call builds a new processor; the cast requires the supplied Context to be an
        // Activity.
        return FaceContourDetectionProcessor(graphicOverlay, context as Activity)
    }

    fun clearAnalyzer() {
        // Stops frame delivery but leaves the use case bound, so setAnalyzer can resume with a
        // fresh analyzer.
        imageAnalysis?.clearAnalyzer()
    }

    fun setAnalyzer() {
        imageAnalysis?.setAnalyzer(cameraExecutor, createAnalyzer())
    }

    companion object
}
