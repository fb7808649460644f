// Stand-in for CameraX's Preview use case (androidx.camera:camera-core is not served here): hands
// each picture the stand-in camera sees to the surface provider (a PreviewView).
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {
    /** Receives the upright picture the camera sees, or null when the camera stops. */
    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        if (camera != null && camera.isActive()) onFrame(camera);
    }

    @Override
    void onFrame(StandInCamera camera) {
        if (surfaceProvider != null) surfaceProvider.onFrame(camera.isActive() ? StandInCamera.getScene() : null);
    }

    @Override
    void onUnbound() {
        if (surfaceProvider != null) surfaceProvider.onFrame(null);
        super.onUnbound();
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
