// Stand-in for CameraX's ImageCapture use case (androidx.camera:camera-core is not served here):
// a capture on a started stand-in camera takes the scene in front of it, either as an in-memory
// JPEG frame or saved as a JPEG file (upright).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    private ImageCapture() {
    }

    @Override
    void onFrame(StandInCamera camera) {
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        StandInCamera bound = camera;
        if (bound == null || !bound.isActive()) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Not bound to a started camera", null)));
            return;
        }
        ImageProxy frame = bound.newFrame(ImageFormat.JPEG, null);
        executor.execute(() -> callback.onCaptureSuccess(frame));
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        StandInCamera bound = camera;
        if (bound == null || !bound.isActive()) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Not bound to a started camera", null)));
            return;
        }
        Bitmap picture = StandInCamera.getScene();
        // The JPEG is written on the calling thread before the callback is queued, whereas CameraX
        // saves the file in the background.
        try (FileOutputStream out = new FileOutputStream(options.file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Cannot save the picture", e)));
        }
    }

    public static final class Builder {
        /**
         * The mode is ignored in this stub; in CameraX it chooses between capture quality and
         * latency.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
