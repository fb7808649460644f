/*
 * Binds an installation header bar. bind looks up seven child views under a root view in a fixed
 * order and stores them, with the root, in public final fields of an immutable holder. Lookup
 * stops at the first view not found and reports that view's resource name in a
 * NullPointerException, so a holder is only built when every view is present. getRoot returns the
 * root as a RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.formbay.materialdesign.views.ButtonFlat;
import com.elnotor.formbay.R;

public final class InstallationBinding2 implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, as the ViewBinding interface requires.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout installationLayout;
    @NonNull
    public final RelativeLayout backClickArea;
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button addEquipmentButton;
    @NonNull
    public final ButtonFlat cancelButton;
    @NonNull
    public final TextView headerView;
    @NonNull
    public final Button refreshButton;

    /**
     * backButton comes from R.id.back_normal, addEquipmentButton from R.id.btn_add_equipment, and
     * refreshButton from R.id.refersh_icon.
     */
    private InstallationBinding2(@NonNull final RelativeLayout rootView, @NonNull final RelativeLayout installationLayout, @NonNull final RelativeLayout backClickArea, @NonNull final Button backButton, @NonNull final Button addEquipmentButton, @NonNull final ButtonFlat cancelButton, @NonNull final TextView headerView, @NonNull final Button refreshButton) {
        this.rootLayout = rootView;
        this.installationLayout = installationLayout;
        this.backClickArea = backClickArea;
        this.backButton = backButton;
        this.addEquipmentButton = addEquipmentButton;
        this.cancelButton = cancelButton;
        this.headerView = headerView;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InstallationBinding2 bind(@NonNull final View view) {
        // Each branch sets id before its lookup, so whichever lookup fails leaves its own id
        // behind for the error message, and later ids are never tried.
        int id;
        missingId:
        {
            id = R.id.Installation1;
            final RelativeLayout installationLayout = ViewBindings.findChildViewById(view, id);
            if (installationLayout != null) {
                id = R.id.back_button_clicked_area;
                final RelativeLayout backClickArea = ViewBindings.findChildViewById(view, id);
                if (backClickArea != null) {
                    id = R.id.back_normal;
                    final Button backButton = ViewBindings.findChildViewById(view, id);
                    if (backButton != null) {
                        id = R.id.btn_add_equipment;
                        final Button addEquipmentButton = ViewBindings.findChildViewById(view, id);
                        if (addEquipmentButton != null) {
                            id = R.id.cancel;
                            // The view with R.id.cancel must be a ButtonFlat. A view of another
                            // type under that id fails this assignment with ClassCastException.
                            final ButtonFlat cancelButton = ViewBindings.findChildViewById(view, id);
                            if (cancelButton != null) {
                                id = R.id.header;
                                final TextView headerView = ViewBindings.findChildViewById(view, id);
                                if (headerView != null) {
                                    id = R.id.refersh_icon;
                                    final Button refreshButton = ViewBindings.findChildViewById(view, id);
                                    if (refreshButton != null) {
                                        // Reached only when all seven views were found. The root
                                        // itself is cast to RelativeLayout, so a root of another
                                        // type throws ClassCastException here.
                                        return new InstallationBinding2((RelativeLayout) view, installationLayout, backClickArea, backButton, addEquipmentButton, cancelButton, headerView, refreshButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // When several views are absent, only the first in lookup order is reported. For example,
        // if both cancel and header are missing, id is R.id.cancel and the message names it.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
