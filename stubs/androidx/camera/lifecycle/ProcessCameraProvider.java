// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle is not served
// here): binds use cases to the stand-in camera (androidx.camera.core.StandInCamera) of a lens
// for a lifecycle owner; the camera runs while the owner is started and lets go when it is
// destroyed.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseBinder;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return UseCaseBinder.bind(owner, selector, useCases);
    }

    public void unbind(UseCase... useCases) {
        UseCaseBinder.unbind(useCases);
    }

    public void unbindAll() {
        UseCaseBinder.unbindAll();
    }
}
