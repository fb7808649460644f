/*
 * Holds final references to a dialog's views. A subclass constructor sets them once, storing each
 * argument in the field of the same name, and nothing here reads or changes them afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for a dialog layout. Every field, including the included headerView, is
 * final and declared NonNull.
 */
public abstract class DialogBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCall;
    @NonNull
    public final Button btnCallLater;
    @NonNull
    public final View emptyView;
    /**
     * Holds the binding of an included layout rather than a view, so the header's own views are
     * reached through this object's fields.
     */
    @NonNull
    public final InstallationBinding headerView;
    @NonNull
    public final TextView lblCallFormbay;
    @NonNull
    public final TextView lblContactSupport;
    @NonNull
    public final RelativeLayout setp2HomeOwnerSelfie;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Several parameters share a type (two Buttons, two TextViews, two RelativeLayouts), so
     * swapped arguments still compile and bind a field to the wrong view. The NonNull marks are
     * not checked at run time.
     */
    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull Button btnCall, @NonNull Button btnCallLater, @NonNull View emptyView,
            @NonNull InstallationBinding headerView, @NonNull TextView lblCallFormbay,
            @NonNull TextView lblContactSupport, @NonNull RelativeLayout setp2HomeOwnerSelfie,
            @NonNull RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCall = btnCall;
        this.btnCallLater = btnCallLater;
        this.emptyView = emptyView;
        this.headerView = headerView;
        this.lblCallFormbay = lblCallFormbay;
        this.lblContactSupport = lblContactSupport;
        this.setp2HomeOwnerSelfie = setp2HomeOwnerSelfie;
        this.rootLayout = rootLayout;
    }
}
