/*
 * Holds public references to the views of a two-password form: two inputs, their labels and guide
 * texts, show, clear and error buttons, the two wrapping layouts and an included header binding.
 * The class binds nothing by itself. A concrete subclass finds the views and passes them to the
 * protected constructor, which stores each one once. The final fields cannot be reassigned later,
 * so callers read the same views for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class EditableFormBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnClearConfirmPasswordText;
    @NonNull
    public final ImageView btnClearPasswordText;
    @NonNull
    public final Button btnCreatePassword;
    @NonNull
    public final Button btnErrorIconOfConfirm;
    @NonNull
    public final Button btnErrorIconOfNewPassword;
    @NonNull
    public final ImageView btnShowConfirmPassword;
    @NonNull
    public final FrameLayout btnShowConfirmPasswordLayout;
    @NonNull
    public final ImageView btnShowPassword;
    @NonNull
    public final FrameLayout btnShowPasswordLayout;
    @NonNull
    public final RelativeLayout confirmPasswordviewLayout;
    /**
     * This is the binding of an included layout rather than a view, so its inner views are reached
     * through its own fields.
     */
    @NonNull
    public final InstallationBinding headerView;
    @NonNull
    public final TextView lblConfirmPassword;
    @NonNull
    public final TextView lblConfirmPasswordGuide;
    @NonNull
    public final TextView lblPassword;
    @NonNull
    public final TextView lblPasswordGuide;
    @NonNull
    public final RelativeLayout passwordviewLayout;
    @NonNull
    public final FormbayEditText txtConfirmPassword;
    @NonNull
    public final FormbayEditText txtPassword;

    /**
     * The parameters follow the alphabetical order of the field names. Several share a type: four
     * ImageView, three Button, four TextView, two FrameLayout, two RelativeLayout and two inputs.
     * A swap within one type therefore still compiles but stores the wrong view, as with passing
     * btnShowPassword where btnClearPasswordText is expected.
     */
    protected EditableFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnClearConfirmPasswordText, ImageView btnClearPasswordText,
            Button btnCreatePassword, Button btnErrorIconOfConfirm,
            Button btnErrorIconOfNewPassword, ImageView btnShowConfirmPassword,
            FrameLayout btnShowConfirmPasswordLayout, ImageView btnShowPassword,
            FrameLayout btnShowPasswordLayout, RelativeLayout confirmPasswordviewLayout,
            InstallationBinding headerView, TextView lblConfirmPassword,
            TextView lblConfirmPasswordGuide, TextView lblPassword, TextView lblPasswordGuide,
            RelativeLayout passwordviewLayout, FormbayEditText txtConfirmPassword,
            FormbayEditText txtPassword) {
        // Only these three values reach ViewDataBinding. The local field count sizes its table of
        // observed fields, and the concrete bindings shown pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored as given, with no check, so a null argument leaves that field
        // null.
        this.btnClearConfirmPasswordText = btnClearConfirmPasswordText;
        this.btnClearPasswordText = btnClearPasswordText;
        this.btnCreatePassword = btnCreatePassword;
        this.btnErrorIconOfConfirm = btnErrorIconOfConfirm;
        this.btnErrorIconOfNewPassword = btnErrorIconOfNewPassword;
        this.btnShowConfirmPassword = btnShowConfirmPassword;
        this.btnShowConfirmPasswordLayout = btnShowConfirmPasswordLayout;
        this.btnShowPassword = btnShowPassword;
        this.btnShowPasswordLayout = btnShowPasswordLayout;
        this.confirmPasswordviewLayout = confirmPasswordviewLayout;
        this.headerView = headerView;
        this.lblConfirmPassword = lblConfirmPassword;
        this.lblConfirmPasswordGuide = lblConfirmPasswordGuide;
        this.lblPassword = lblPassword;
        this.lblPasswordGuide = lblPasswordGuide;
        this.passwordviewLayout = passwordviewLayout;
        this.txtConfirmPassword = txtConfirmPassword;
        this.txtPassword = txtPassword;
    }
}
