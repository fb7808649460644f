// Stand-in for CameraX's CameraInfo (androidx.camera:camera-core is not served here): what
// Camera.getCameraInfo hands back; StandInCamera reports its torch as a TorchState.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<Integer> getTorchState();
}
