/*
 * View binding for a layout whose root is a ConstraintLayout holding one required label. inflate
 * creates the layout and then calls bind. bind looks the label up by id and either wraps both
 * views or throws when the label is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class NoAdditionalInfoBinding implements ViewBinding {
    public final TextView noAdditionalInfoLabel;

    private final ConstraintLayout rootView;

    private NoAdditionalInfoBinding(ConstraintLayout rootView, TextView noAdditionalInfoLabel) {
        this.rootView = rootView;
        this.noAdditionalInfoLabel = noAdditionalInfoLabel;
    }

    /**
     * The label must be a descendant of rootView, and rootView itself must be a ConstraintLayout,
     * or the cast fails. If the lookup returns null, an exception is thrown whose message includes
     * the id's resource name.
     */
    public static NoAdditionalInfoBinding bind(@NonNull View rootView) {
        int id = R.id.lbl_no_additional_info_required;
        TextView noAdditionalInfoLabel = ViewBindings.findChildViewById(rootView, R.id.lbl_no_additional_info_required);
        if (noAdditionalInfoLabel != null)
            return new NoAdditionalInfoBinding((ConstraintLayout) rootView, noAdditionalInfoLabel);
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static NoAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind runs on the new root. The parent is used only
        // for layout parameters.
        View root = inflater.inflate(R.layout.inst_first, parent, false);
        // Attachment happens here by hand when requested, so the caller's flag still takes effect.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
