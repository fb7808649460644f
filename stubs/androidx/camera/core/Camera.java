// Stand-in for CameraX's Camera (androidx.camera:camera-core is not served here): what
// ProcessCameraProvider.bindToLifecycle hands back; StandInCamera is the one implementation.
package androidx.camera.core;

public interface Camera {
}
