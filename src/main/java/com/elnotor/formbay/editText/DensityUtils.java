package com.elnotor.formbay.editText;

import android.content.res.Resources;

public abstract class DensityUtils {

    /**
     * @param dp dp value
     * @return The equivalent number of pixel for the value in dp.
     */
    public static float dpToPx(final float dp) {
        // Uses the system display metrics rather than a Context's. Example: density 2.0 turns 8 dp
        // into 16 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
