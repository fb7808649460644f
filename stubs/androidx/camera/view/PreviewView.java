// Stand-in for CameraX's PreviewView (androidx.camera:camera-view is not served here): shows the
// picture the stand-in camera sees, filling the view from its centre, and getBitmap returns what
// it shows as a new mutable bitmap, as a TextureView's does (null while no camera feeds it).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final ImageView screen;
    private Bitmap frame;

    private final Preview.SurfaceProvider surfaceProvider = picture -> {
        if (Looper.myLooper() == Looper.getMainLooper()) show(picture);
        else post(() -> show(picture));
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screen = new ImageView(context);
        screen.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void show(Bitmap picture) {
        frame = picture;
        screen.setImageBitmap(picture);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * Unlike CameraX's getBitmap, which throws when called off the main thread, this stub works
     * from any thread. It centre-crops the last frame to the view size by nearest-pixel sampling.
     */
    public Bitmap getBitmap() {
        Bitmap shown = frame;
        if (shown == null) return null;
        int w = getWidth(), h = getHeight();
        int fw = shown.getWidth(), fh = shown.getHeight();
        if (w <= 0 || h <= 0) return shown.copy(Bitmap.Config.ARGB_8888, true);
        int[] source = new int[fw * fh];
        shown.getPixels(source, 0, fw, 0, 0, fw, fh);
        float scale = Math.max(w / (float) fw, h / (float) fh);
        float left = (fw - w / scale) / 2f, top = (fh - h / scale) / 2f;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int sy = Math.min(fh - 1, (int) (top + y / scale));
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = source[sy * fw + Math.min(fw - 1, (int) (left + x / scale))];
            }
        }
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        shot.setPixels(pixels, 0, w, 0, 0, w, h);
        return shot;
    }
}
