// Stand-in for ML Kit's Face (com.google.mlkit:face-detection is not served here): the face the
// stand-in detector reports, facing the camera.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public final class Face {
    private final Rect boundingBox;
    private final Float eyeOpenProbability;

    Face(Rect boundingBox, Float eyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.eyeOpenProbability = eyeOpenProbability;
    }

    /** In the coordinates of the upright image. */
    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Null unless the detector was asked to classify. */
    public Float getLeftEyeOpenProbability() {
        return eyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return eyeOpenProbability;
    }

    public float getHeadEulerAngleX() {
        return 0f;
    }

    public float getHeadEulerAngleY() {
        return 0f;
    }
}
