// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core is not served here): one frame
// of the stand-in camera (StandInCamera.Frame is the implementation).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;
import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }

    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    Image getImage();

    Rect getCropRect();

    void setCropRect(Rect rect);

    /** The frame as the sensor delivered it, before its rotation is applied. */
    Bitmap toBitmap();
}
