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

/**
 * View binding for the installation header: the root RelativeLayout plus seven required child
 * views.
 */
public final class InstallationBinding2 implements ViewBinding {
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
     * Parameter names differ from the fields they fill. backButton comes from R.id.back_normal,
     * addEquipmentButton from R.id.btn_add_equipment, and refreshButton from R.id.refersh_icon.
     */
    private InstallationBinding2(@NonNull final RelativeLayout rootView, @NonNull final RelativeLayout header1, @NonNull final RelativeLayout headerBackNormal, @NonNull final Button refreshButton2, @NonNull final Button continueButton, @NonNull final ButtonFlat cancel, @NonNull final TextView headerLogo, @NonNull final Button txtRefereshFab) {
        this.rootLayout = rootView;
        this.installationLayout = header1;
        this.backClickArea = headerBackNormal;
        this.backButton = refreshButton2;
        this.addEquipmentButton = continueButton;
        this.cancelButton = cancel;
        this.headerView = headerLogo;
        this.refreshButton = txtRefereshFab;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InstallationBinding2 bind(@NonNull final View view) {
        // Each lookup sets id first, so the exception names the first view not found. With seven
        // lookups, a missing R.id.cancel is reported even if later views are also missing.
        int id;
        missingId:
        {
            id = R.id.Installation1;
            final RelativeLayout header11 = ViewBindings.findChildViewById(view, id);
            if (header11 != null) {
                id = R.id.back_button_clicked_area;
                final RelativeLayout headerBackNormal = ViewBindings.findChildViewById(view, id);
                if (headerBackNormal != null) {
                    id = R.id.back_normal;
                    final Button refreshButton2 = ViewBindings.findChildViewById(view, id);
                    if (refreshButton2 != null) {
                        id = R.id.btn_add_equipment;
                        final Button continueButton = ViewBindings.findChildViewById(view, id);
                        if (continueButton != null) {
                            id = R.id.cancel;
                            final ButtonFlat cancel = ViewBindings.findChildViewById(view, id);
                            if (cancel != null) {
                                id = R.id.header;
                                final TextView headerLogo = ViewBindings.findChildViewById(view, id);
                                if (headerLogo != null) {
                                    id = R.id.refersh_icon;
                                    final Button txtRefereshFab = ViewBindings.findChildViewById(view, id);
                                    if (txtRefereshFab != null) {
                                        // The given view must itself be a RelativeLayout or this
                                        // cast throws.
                                        return new InstallationBinding2((RelativeLayout) view, header11, headerBackNormal, refreshButton2, continueButton, cancel, headerLogo, txtRefereshFab);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        final String resourceName = view.getResources().getResourceName(id);
        // Any missing view aborts binding. No partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
