// Stand-in for the device camera behind CameraX (androidx.camera is not served here, and a camera
// is a device): it "sees" one picture, the scene (a plain generated bitmap unless setScene gave
// another), and delivers it to the use cases bound to it while its lifecycle owner is started:
// the preview shows it, each analyzer gets a frame of it, a capture returns it. Frames come as
// the sensor gives them: YUV_420_888 (NV21 layout), turned by the lens' sensor orientation (90
// degrees back, 270 front), with that rotation in ImageInfo. Its torch is on or off as
// enableTorch last set it.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInCamera implements Camera, CameraControl, CameraInfo, LifecycleEventObserver {
    private static final List<StandInCamera> CAMERAS = new CopyOnWriteArrayList<>();
    private static Bitmap scene;

    final LifecycleOwner owner;
    final CameraSelector selector;
    final List<UseCase> useCases = new CopyOnWriteArrayList<>();
    private boolean active;
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

    StandInCamera(LifecycleOwner owner, CameraSelector selector) {
        this.owner = owner;
        this.selector = selector;
        CAMERAS.add(this);
        owner.getLifecycle().addObserver(this);
    }

    /** The upright picture in front of the camera. */
    public static synchronized Bitmap getScene() {
        if (scene == null) {
            int w = 480, h = 640;
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int grey = 200 - y * 120 / h;
                int argb = 0xFF000000 | grey << 16 | grey << 8 | (grey + 30);
                for (int x = 0; x < w; x++) pixels[y * w + x] = argb;
            }
            scene = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
        return scene;
    }

    /** Puts another picture in front of the camera: every started camera delivers it at once. */
    public static void setScene(Bitmap picture) {
        synchronized (StandInCamera.class) {
            scene = picture;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (StandInCamera camera : CAMERAS) camera.deliver();
        });
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        // The torch state changes at once and the future always succeeds, even for a lens without
        // a flash unit. In CameraX the future completes once the torch has switched, and it fails
        // when the camera has no flash unit.
        torchState.setValue(torch ? TorchState.ON : TorchState.OFF);
        return Futures.immediateFuture(null);
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    static StandInCamera find(LifecycleOwner owner, CameraSelector selector) {
        for (StandInCamera camera : CAMERAS) {
            if (camera.owner == owner && camera.selector == selector) return camera;
        }
        return null;
    }

    static List<StandInCamera> all() {
        return CAMERAS;
    }

    boolean isActive() {
        return active;
    }

    int sensorRotation() {
        return selector.getLensFacing() == CameraSelector.LENS_FACING_FRONT ? 270 : 90;
    }

    void bind(UseCase useCase) {
        if (useCases.contains(useCase)) return;
        // A use case already bound to another camera is moved here without complaint, whereas
        // CameraX refuses to bind a use case that is already bound to a different lifecycle.
        for (StandInCamera other : CAMERAS) other.unbind(useCase);
        useCases.add(useCase);
        useCase.onBound(this);
        if (active) useCase.onFrame(this);
    }

    void unbind(UseCase useCase) {
        if (useCases.remove(useCase)) useCase.onUnbound();
    }

    private void deliver() {
        for (UseCase useCase : useCases) useCase.onFrame(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            active = true;
            deliver();
        } else if (event == Lifecycle.Event.ON_STOP) {
            active = false;
            deliver();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            for (UseCase useCase : new ArrayList<>(useCases)) unbind(useCase);
            source.getLifecycle().removeObserver(this);
            CAMERAS.remove(this);
        }
    }

    /** A frame of the scene as the sensor gives it; onClose runs once when it is closed. */
    Frame newFrame(int format, Runnable onClose) {
        Bitmap upright = getScene();
        int w = upright.getWidth(), h = upright.getHeight();
        int[] pixels = new int[w * h];
        upright.getPixels(pixels, 0, w, 0, 0, w, h);
        int rotation = sensorRotation();
        // The sensor image is the upright one turned back by the rotation the frame reports.
        int turns = (360 - rotation) / 90 % 4;
        for (int i = 0; i < turns; i++) {
            int[] turned = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) turned[x * h + (h - 1 - y)] = pixels[y * w + x];
            }
            pixels = turned;
            int t = w;
            w = h;
            h = t;
        }
        return new Frame(pixels, w & ~1, h & ~1, w, rotation, format, onClose);
    }

    /** One frame: YUV_420_888 with NV21 layout, or JPEG with the compressed bytes in plane 0. */
    static final class Frame implements ImageProxy, ImageInfo {
        private final int width, height, format, rotation;
        private final long timestamp = System.nanoTime();
        private final Bitmap bitmap;
        private final ImageProxy.PlaneProxy[] planes;
        private final Runnable onClose;
        private Rect cropRect;
        private FrameImage image;
        private boolean closed;

        Frame(int[] argb, int width, int height, int stride, int rotation, int format, Runnable onClose) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.format = format;
            this.onClose = onClose;
            this.cropRect = new Rect(0, 0, width, height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(argb, 0, stride, 0, 0, width, height);
            if (format == ImageFormat.JPEG) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                planes = new ImageProxy.PlaneProxy[] {new Plane(ByteBuffer.wrap(out.toByteArray()), 0, 0)};
                return;
            }
            byte[] nv21 = new byte[width * height * 3 / 2];
            int vu = width * height;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int c = argb[y * stride + x];
                    int r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, b = c & 0xFF;
                    nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if ((x & 1) == 0 && (y & 1) == 0) {
                        int at = vu + (y / 2) * width + x;
                        nv21[at] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                        nv21[at + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    }
                }
            }
            ByteBuffer y = ByteBuffer.wrap(nv21, 0, vu).slice();
            ByteBuffer v = ByteBuffer.wrap(nv21, vu, vu / 2).slice();
            ByteBuffer u = ByteBuffer.wrap(nv21, vu + 1, vu / 2 - 1).slice();
            planes = new ImageProxy.PlaneProxy[] {new Plane(y, width, 1), new Plane(u, width, 2), new Plane(v, width, 2)};
        }

        @Override
        public synchronized void close() {
            if (closed) return;
            closed = true;
            if (onClose != null) onClose.run();
        }

        @Override
        public int getFormat() {
            return format;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public ImageProxy.PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getRotationDegrees() {
            return rotation;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public synchronized Image getImage() {
            if (image == null) image = new FrameImage(this);
            return image;
        }

        @Override
        public Rect getCropRect() {
            return new Rect(cropRect);
        }

        @Override
        public void setCropRect(Rect rect) {
            cropRect = rect == null ? new Rect(0, 0, width, height) : new Rect(rect);
        }

        @Override
        public Bitmap toBitmap() {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    private static final class Plane implements ImageProxy.PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride, pixelStride;

        Plane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer.duplicate();
        }
    }

    /** The frame seen as an android.media.Image, as ImageProxy.getImage gives it. */
    private static final class FrameImage extends Image {
        private final Frame frame;

        FrameImage(Frame frame) {
            this.frame = frame;
            mIsImageValid = true;
            setCropRect(frame.getCropRect());
        }

        @Override
        public int getFormat() {
            return frame.getFormat();
        }

        @Override
        public int getWidth() {
            return frame.getWidth();
        }

        @Override
        public int getHeight() {
            return frame.getHeight();
        }

        @Override
        public long getTimestamp() {
            return frame.getTimestamp();
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Image.Plane[] getPlanes() {
            ImageProxy.PlaneProxy[] source = frame.getPlanes();
            Image.Plane[] planes = new Image.Plane[source.length];
            for (int i = 0; i < source.length; i++) {
                ImageProxy.PlaneProxy p = source[i];
                planes[i] = new Image.Plane() {
                    @Override
                    public int getRowStride() {
                        return p.getRowStride();
                    }

                    @Override
                    public int getPixelStride() {
                        return p.getPixelStride();
                    }

                    @Override
                    public ByteBuffer getBuffer() {
                        return p.getBuffer();
                    }
                };
            }
            return planes;
        }

        @Override
        public void close() {
            frame.close();
        }
    }
}
