// Stand-in for CameraX's Camera (androidx.camera:camera-core is not served here): what
// ProcessCameraProvider.bindToLifecycle hands back; StandInCamera is the one implementation. Its
// control switches the torch, and its info reports whether the torch is on.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
