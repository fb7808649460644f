// Stand-in for CameraX's UseCase (androidx.camera:camera-core is not served here): the base of
// Preview, ImageAnalysis and ImageCapture; each knows the stand-in camera it is bound to.
package androidx.camera.core;

public abstract class UseCase {
    StandInCamera camera;

    void onBound(StandInCamera camera) {
        this.camera = camera;
    }

    void onUnbound() {
        camera = null;
    }

    /** Called while bound whenever the camera starts or sees a new scene. */
    abstract void onFrame(StandInCamera camera);
}
