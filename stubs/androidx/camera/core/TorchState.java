// Stand-in for CameraX's TorchState (androidx.camera:camera-core is not served here): the values
// of CameraInfo.getTorchState.
package androidx.camera.core;

public class TorchState {
    public static final int OFF = 0;
    public static final int ON = 1;
}
