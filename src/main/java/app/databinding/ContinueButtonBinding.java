/*
 * Wraps a RelativeLayout root that contains a continue button and gives typed access to both.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class ContinueButtonBinding implements ViewBinding {
    public final Button continueButton;
    
    public final RelativeLayout continueLayout;
    
    private final RelativeLayout rootLayout;

    private ContinueButtonBinding(
        @NonNull RelativeLayout rootLayout,
        @NonNull Button continueButton,
        @NonNull RelativeLayout continueLayout
    ) {
        this.rootLayout = rootLayout;
        this.continueButton = continueButton;
        this.continueLayout = continueLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContinueButtonBinding bind(@NonNull View rootView) {
        // Only the button is looked up; if it is absent, the resource name of its id goes into the
        // thrown NullPointerException.
        int id = R.id.btn_ContinueNew1;
        Button continueButton = ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is passed twice, so continueLayout and getRoot() return the same RelativeLayout
        // object. The cast fails with ClassCastException for any other root type.
        return new ContinueButtonBinding((RelativeLayout) rootView, continueButton,
                (RelativeLayout) rootView);
    }
}
