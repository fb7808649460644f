/*
 * Binds six required child views of a RelativeLayout root: a container layout, a back-button hit
 * area, back, skip and refresh buttons, and a form id label. bind looks each one up in turn. It
 * either returns a binding holding them all or throws for the first one it could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class InstallationBinding implements ViewBinding {
    public final RelativeLayout installationLayout;
    
    public final RelativeLayout backClickArea;
    
    public final Button backButton;
    
    public final Button skipButton;
    
    public final Button refreshButton;
    
    public final TextView formIdText;
    
    /**
     * The same object as the View handed to bind, returned by getRoot.
     */
    private final RelativeLayout rootLayout;

    /**
     * Private, so bind is the only source of instances and every field is non-null once built.
     */
    private InstallationBinding(
        @NonNull RelativeLayout rootLayout,
        @NonNull RelativeLayout installationLayout,
        @NonNull RelativeLayout backClickArea,
        @NonNull Button backButton,
        @NonNull Button skipButton,
        @NonNull Button refreshButton,
        @NonNull TextView formIdText
    ) {
        this.rootLayout = rootLayout;
        this.installationLayout = installationLayout;
        this.backClickArea = backClickArea;
        this.backButton = backButton;
        this.skipButton = skipButton;
        this.refreshButton = refreshButton;
        this.formIdText = formIdText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InstallationBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the error path after the block names the missing view.
        int id;
        // Lookups run top to bottom. For example, if both btn_skip and txtFormid2 were absent, the
        // block exits at btn_skip and only that one is reported.
        missingId: {
            id = R.id.Installation1;
            RelativeLayout installationLayout = ViewBindings.findChildViewById(rootView, id);
            if (installationLayout == null) {
                break missingId;
            }

            id = R.id.back_button_clicked_area;
            RelativeLayout backClickArea = ViewBindings.findChildViewById(rootView, id);
            if (backClickArea == null) {
                break missingId;
            }

            id = R.id.back_normal;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            Button skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.refresh_btn;
            Button refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.txtFormid2;
            TextView formIdText = ViewBindings.findChildViewById(rootView, id);
            if (formIdText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast fails with ClassCastException if
            // rootView is not a RelativeLayout.
            return new InstallationBinding((RelativeLayout) rootView, installationLayout, backClickArea, backButton, skipButton, refreshButton, formIdText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries the resource name, in package:type/name form, of the
        // first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
