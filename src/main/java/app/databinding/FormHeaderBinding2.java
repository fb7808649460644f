/*
 * Holds final references to a header form's Button, grid logo ImageView, five TextViews and a
 * RelativeLayout, together with two nested bindings. A concrete subclass finds the views and calls
 * the protected constructor. That constructor forwards the first three arguments to
 * ViewDataBinding and stores the rest in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a header form. header wraps an included layout as a FormHeaderBinding,
 * and internetConnection wraps one as a NoInternetBinding.
 */
public abstract class FormHeaderBinding2 extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ImageView gridLogo;

    @NonNull
    public final FormHeaderBinding header;

    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final TextView lblGridConnection;

    @NonNull
    public final TextView lblNMI;

    @NonNull
    public final TextView lblStatus;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView txtNmi;

    @NonNull
    public final TextView txtStatus;

    /**
     * Five parameters are TextViews (lblGridConnection, lblNMI, lblStatus, txtNmi, txtStatus), so
     * a swap among them still compiles. The caller must therefore pass them in exactly this order.
     */
    protected FormHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , Button button
            , ImageView gridLogo
            , FormHeaderBinding header
            , NoInternetBinding internetConnection
            , TextView lblGridConnection
            , TextView lblNMI
            , TextView lblStatus
            , RelativeLayout layout
            , TextView txtNmi
            , TextView txtStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.gridLogo = gridLogo;
        this.header = header;
        this.internetConnection = internetConnection;
        this.lblGridConnection = lblGridConnection;
        this.lblNMI = lblNMI;
        this.lblStatus = lblStatus;
        this.layout = layout;
        this.txtNmi = txtNmi;
        this.txtStatus = txtStatus;
    }

}
