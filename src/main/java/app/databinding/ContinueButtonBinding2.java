/*
 * Wraps a layout whose root is a RelativeLayout holding one required button. bind looks the button
 * up by id and returns a holder exposing the root and the button.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class ContinueButtonBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button continueButton;

    private ContinueButtonBinding2(@NonNull RelativeLayout root, @NonNull Button continueButton) {
        this.root = root;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * If no child with the button's id exists under rootView, this throws NullPointerException
     * with that id's resource name. A root that is not a RelativeLayout fails the cast with
     * ClassCastException.
     */
    @NonNull
    public static ContinueButtonBinding2 bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and reaches the error path with id
        // still holding the looked-up id.
        missingId:
        {
            id = R.id.btn_ContinueNew1;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            return new ContinueButtonBinding2((RelativeLayout) rootView, continueButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
