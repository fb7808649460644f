// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection is not served here, and a
// face model is not rebuilt): in any non-empty image it finds one face, facing the camera with
// open eyes, in the middle of the upright picture a little above centre, where a user holds it.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.Collections;
import java.util.List;

public final class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        boolean turned = image.getRotationDegrees() % 180 != 0;
        int w = turned ? image.getHeight() : image.getWidth();
        int h = turned ? image.getWidth() : image.getHeight();
        if (w <= 0 || h <= 0) return Tasks.forResult(Collections.<Face>emptyList());
        Rect box = new Rect(w * 38 / 100, h * 36 / 100, w * 62 / 100, h * 47 / 100);
        Float eyesOpen = options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL ? 1f : null;
        return Tasks.forResult(Collections.singletonList(new Face(box, eyesOpen)));
    }
}
