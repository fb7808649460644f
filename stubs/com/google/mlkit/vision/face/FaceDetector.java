// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection is not served here, and a
// face model is not rebuilt): a face is the skin-toned part of a camera frame (chroma Cb 77..127
// and Cr 133..173, the usual YCbCr skin range), reported as one face facing the camera with open
// eyes, boxed in the upright picture, when it covers at least 1/50 of the frame; else none.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        Image frame = image.getMediaImage();
        if (frame == null) return Tasks.forResult(Collections.<Face>emptyList());
        int w = image.getWidth(), h = image.getHeight();
        Image.Plane u = frame.getPlanes()[1], v = frame.getPlanes()[2];
        ByteBuffer cbs = u.getBuffer(), crs = v.getBuffer();
        int left = w, top = h, right = 0, bottom = 0, skin = 0;
        // One chroma sample covers 2x2 pixels (YUV_420_888).
        for (int y = 0; y + 1 < h; y += 2) {
            for (int x = 0; x + 1 < w; x += 2) {
                int cb = cbs.get(y / 2 * u.getRowStride() + x / 2 * u.getPixelStride()) & 0xFF;
                int cr = crs.get(y / 2 * v.getRowStride() + x / 2 * v.getPixelStride()) & 0xFF;
                if (cb < 77 || cb > 127 || cr < 133 || cr > 173) continue;
                skin += 4;
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x + 2);
                bottom = Math.max(bottom, y + 2);
            }
        }
        if (skin * 50 < w * h) return Tasks.forResult(Collections.<Face>emptyList());
        // The frame turned by its rotation stands upright; the box follows it.
        Rect box;
        switch (image.getRotationDegrees()) {
            case 90: box = new Rect(h - bottom, left, h - top, right); break;
            case 180: box = new Rect(w - right, h - bottom, w - left, h - top); break;
            case 270: box = new Rect(top, w - right, bottom, w - left); break;
            default: box = new Rect(left, top, right, bottom);
        }
        Float eyesOpen = options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL ? 1f : null;
        return Tasks.forResult(Collections.singletonList(new Face(box, eyesOpen)));
    }
}
