// Stand-in for CameraX's ImageAnalysis use case (androidx.camera:camera-core is not served here):
// while bound to a started stand-in camera, its analyzer gets a frame of the scene when it is set,
// when the camera starts, when the scene changes and, as a camera streams, about 30 times a second
// after the previous frame is closed; as with KEEP_ONLY_LATEST, no new frame is handed out while
// the previous one is still open.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;
    private boolean frameOpen;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        synchronized (this) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
        StandInCamera bound = camera;
        if (bound != null && bound.isActive()) onFrame(bound);
    }

    public synchronized void clearAnalyzer() {
        analyzer = null;
        executor = null;
    }

    @Override
    void onFrame(StandInCamera camera) {
        final Analyzer target;
        final Executor runner;
        synchronized (this) {
            if (analyzer == null || !camera.isActive() || frameOpen) return;
            frameOpen = true;
            target = analyzer;
            runner = executor;
        }
        ImageProxy frame = camera.newFrame(ImageFormat.YUV_420_888, () -> {
            synchronized (ImageAnalysis.this) {
                frameOpen = false;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                StandInCamera bound = ImageAnalysis.this.camera;
                if (bound != null && bound.isActive()) onFrame(bound);
            }, 33);
        });
        runner.execute(() -> target.analyze(frame));
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
