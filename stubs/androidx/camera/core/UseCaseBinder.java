// Part of the CameraX stand-in (androidx.camera is not served here): the binding that
// ProcessCameraProvider (another package) asks of the stand-in camera.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class UseCaseBinder {
    private UseCaseBinder() {
    }

    /**
     * Unlike CameraX's bindToLifecycle, which throws IllegalStateException when called off the
     * main thread, this stub binds from any thread.
     */
    public static Camera bind(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind to a destroyed lifecycle");
        }
        StandInCamera camera = StandInCamera.find(owner, selector);
        if (camera == null) camera = new StandInCamera(owner, selector);
        for (UseCase useCase : useCases) {
            if (useCase != null) camera.bind(useCase);
        }
        return camera;
    }

    public static void unbind(UseCase... useCases) {
        for (StandInCamera camera : StandInCamera.all()) {
            for (UseCase useCase : useCases) camera.unbind(useCase);
        }
    }

    public static void unbindAll() {
        for (StandInCamera camera : StandInCamera.all()) {
            for (UseCase useCase : camera.useCases) camera.unbind(useCase);
        }
    }
}
