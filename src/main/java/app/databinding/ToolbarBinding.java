/*
 * Declares the abstract holder for a layout's views, which subclasses fill through the protected
 * constructor, one argument per field in a fixed order. It keeps two nested bindings,
 * FormHeaderBinding and NoInternetBinding, for included layouts. The other fields are plain
 * buttons, text views, an image, a divider and the ConstraintLayout content. Seven fields are
 * marked Nullable, so a subclass may pass null for them and callers must check before use; the
 * rest are marked NonNull.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

    @androidx.annotation.Nullable
    public final Button btnCall;
    @androidx.annotation.Nullable
    public final Button btnEditTradie;
    @androidx.annotation.NonNull
    public final Button btnMsg;
    /**
     * Nested bindings: the included layouts' views are reached through these objects' own fields.
     */
    @androidx.annotation.NonNull
    public final FormHeaderBinding header;
    @androidx.annotation.NonNull
    public final NoInternetBinding internetConnection;
    @androidx.annotation.NonNull
    public final TextView lblEmail;
    @androidx.annotation.NonNull
    public final TextView lblMobile;
    @androidx.annotation.NonNull
    public final TextView lblPhone;
    @androidx.annotation.NonNull
    public final TextView lblRoles;
    @androidx.annotation.Nullable
    public final TextView lblTradie;
    @androidx.annotation.Nullable
    public final View divider;
    @androidx.annotation.Nullable
    public final ImageView tradieImage;
    @androidx.annotation.NonNull
    public final TextView tradieNameLabel;
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;
    @androidx.annotation.Nullable
    public final TextView txtEmail;
    @androidx.annotation.Nullable
    public final TextView txtMobile;
    @androidx.annotation.NonNull
    public final TextView txtPhone;
    @androidx.annotation.NonNull
    public final TextView txtRoles;

    /**
     * Parameters mirror the fields one to one and in declaration order. A subclass passes views
     * positionally, so reordering parameters would swap views of the same type, such as the many
     * TextViews, without any compile error.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCall
        , Button btnEditTradie
        , Button btnMsg
        , FormHeaderBinding header
        , NoInternetBinding internetConnection
        , TextView lblEmail
        , TextView lblMobile
        , TextView lblPhone
        , TextView lblRoles
        , TextView lblTradie
        , View divider
        , ImageView tradieImage
        , TextView tradieNameLabel
        , ConstraintLayout contentLayout
        , TextView txtEmail
        , TextView txtMobile
        , TextView txtPhone
        , TextView txtRoles
    ) {
        // The language requires super to run first; it records the component, the root and the
        // observable field count before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCall = btnCall;
        this.btnEditTradie = btnEditTradie;
        this.btnMsg = btnMsg;
        this.header = header;
        this.internetConnection = internetConnection;
        this.lblEmail = lblEmail;
        this.lblMobile = lblMobile;
        this.lblPhone = lblPhone;
        this.lblRoles = lblRoles;
        this.lblTradie = lblTradie;
        this.divider = divider;
        this.tradieImage = tradieImage;
        this.tradieNameLabel = tradieNameLabel;
        this.contentLayout = contentLayout;
        this.txtEmail = txtEmail;
        this.txtMobile = txtMobile;
        this.txtPhone = txtPhone;
        this.txtRoles = txtRoles;
    }
}
