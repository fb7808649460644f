/*
 * Keeps the views of the login-details step in public final fields so that screen code can reach
 * each control by name. The protected constructor first hands the binding component, root and
 * local field count to ViewDataBinding. It then stores each view argument in the field of the same
 * name, computing and validating nothing. A subclass calls it once, passing views in parameter
 * order, and after that the fields never change.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Abstract holder for the login-details step of installer registration. Each field is a view of
 * its layout, or the binding of an included layout; LoginDetailsBinding fills them in slot order.
 */
public abstract class InstallerRegistrationCreatePasswordBinding extends ViewDataBinding {
    /**
     * The clear icons are ImageViews, but btnClearText below is a Button, so code that handles all
     * the clear controls cannot treat them as one widget type.
     */
    @NonNull
    public final ImageView btnClearConfirmPasswordText;

    @NonNull
    public final ImageView btnClearPasswordText;

    @NonNull
    public final Button btnClearText;

    @NonNull
    public final Button btnCreatePassword;

    @NonNull
    public final ImageView btnErrorIconOfConfirm;

    @NonNull
    public final ImageView btnErrorIconOfNewPassword;

    @NonNull
    public final ImageView btnErrorIconUsername;

    @NonNull
    public final ImageView btnShowConfirmPassword;

    /**
     * The show-password controls each come as a pair of fields, a FrameLayout and an ImageView, so
     * a caller can act on either one.
     */
    @NonNull
    public final FrameLayout btnShowConfirmPasswordLayout;

    @NonNull
    public final ImageView btnShowPassword;

    @NonNull
    public final FrameLayout btnShowPasswordLayout;

    @NonNull
    public final RelativeLayout confirmPasswordviewLayout;

    /**
     * Holds the binding of an included layout, not a view; its own views are reached through its
     * fields.
     */
    @NonNull
    public final InstallationBinding headerView;

    @NonNull
    public final TextView lblConfirmPassword;

    @NonNull
    public final TextView lblConfirmPasswordGuide;

    @NonNull
    public final TextView lblIAgree;

    @NonNull
    public final TextView lblLoginDetails;

    @NonNull
    public final TextView lblPassword;

    @NonNull
    public final TextView lblPasswordGuide;

    @NonNull
    public final TextView lblTermCondition;

    @NonNull
    public final TextView lblUserGuide;

    @NonNull
    public final TextView lblUsername;

    @NonNull
    public final RelativeLayout loginDetailsLayout;

    @NonNull
    public final RelativeLayout passwordviewLayout;

    @NonNull
    public final CheckBox signTermCondition;

    @NonNull
    public final FormbayEditText txtConfirmPassword;

    /**
     * Typed TextView, not FormbayEditText, even though it shares the txt prefix with the three
     * input fields.
     */
    @NonNull
    public final TextView txtLoginDetails;

    @NonNull
    public final FormbayEditText txtNewPassword;

    @NonNull
    public final FormbayEditText txtUsername;

    @NonNull
    public final RelativeLayout usernameviewLayout;

    /**
     * Parameters run in case-sensitive alphabetical order of field name. Many share a type, so
     * swapping two TextViews or ImageViews still compiles and binds the wrong view.
     */
    protected InstallerRegistrationCreatePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView btnClearConfirmPasswordText
            , ImageView btnClearPasswordText
            , Button btnClearText
            , Button btnCreatePassword
            , ImageView btnErrorIconOfConfirm
            , ImageView btnErrorIconOfNewPassword
            , ImageView btnErrorIconUsername
            , ImageView btnShowConfirmPassword
            , FrameLayout btnShowConfirmPasswordLayout
            , ImageView btnShowPassword
            , FrameLayout btnShowPasswordLayout
            , RelativeLayout confirmPasswordviewLayout
            , InstallationBinding headerView
            , TextView lblConfirmPassword
            , TextView lblConfirmPasswordGuide
            , TextView lblIAgree
            , TextView lblLoginDetails
            , TextView lblPassword
            , TextView lblPasswordGuide
            , TextView lblTermCondition
            , TextView lblUserGuide
            , TextView lblUsername
            , RelativeLayout loginDetailsLayout
            , RelativeLayout passwordviewLayout
            , CheckBox signTermCondition
            , FormbayEditText txtConfirmPassword
            , TextView txtLoginDetails
            , FormbayEditText txtNewPassword
            , FormbayEditText txtUsername
            , RelativeLayout usernameviewLayout
    ) {
        // Java requires this call first; _localFieldCount tells ViewDataBinding how many
        // observable fields the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field is set exactly once, here. The @NonNull marks are annotations only, and
        // nothing checks the arguments.
        this.btnClearConfirmPasswordText = btnClearConfirmPasswordText;
        this.btnClearPasswordText = btnClearPasswordText;
        this.btnClearText = btnClearText;
        this.btnCreatePassword = btnCreatePassword;
        this.btnErrorIconOfConfirm = btnErrorIconOfConfirm;
        this.btnErrorIconOfNewPassword = btnErrorIconOfNewPassword;
        this.btnErrorIconUsername = btnErrorIconUsername;
        this.btnShowConfirmPassword = btnShowConfirmPassword;
        this.btnShowConfirmPasswordLayout = btnShowConfirmPasswordLayout;
        this.btnShowPassword = btnShowPassword;
        this.btnShowPasswordLayout = btnShowPasswordLayout;
        this.confirmPasswordviewLayout = confirmPasswordviewLayout;
        this.headerView = headerView;
        this.lblConfirmPassword = lblConfirmPassword;
        this.lblConfirmPasswordGuide = lblConfirmPasswordGuide;
        this.lblIAgree = lblIAgree;
        this.lblLoginDetails = lblLoginDetails;
        this.lblPassword = lblPassword;
        this.lblPasswordGuide = lblPasswordGuide;
        this.lblTermCondition = lblTermCondition;
        this.lblUserGuide = lblUserGuide;
        this.lblUsername = lblUsername;
        this.loginDetailsLayout = loginDetailsLayout;
        this.passwordviewLayout = passwordviewLayout;
        this.signTermCondition = signTermCondition;
        this.txtConfirmPassword = txtConfirmPassword;
        this.txtLoginDetails = txtLoginDetails;
        this.txtNewPassword = txtNewPassword;
        this.txtUsername = txtUsername;
        this.usernameviewLayout = usernameviewLayout;
    }
}
