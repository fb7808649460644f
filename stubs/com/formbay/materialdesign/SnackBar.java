/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls: a message bar with one action.
 */
package com.formbay.materialdesign;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Shows a message at the foot of the screen until its action button is pressed. */
public final class SnackBar {
    private SnackBar() {
    }

    public static void show(Activity activity, int messageRes, int actionRes, Runnable action) {
        View root = activity.findViewById(android.R.id.content);
        Snackbar.make(root, messageRes, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionRes, v -> action.run())
                .show();
    }
}
