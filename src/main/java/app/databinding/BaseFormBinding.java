package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a form screen's views. Subclasses supply every view through the constructor.
 */
public abstract class BaseFormBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @Nullable
    public final NoInternetBinding noInternetBinding;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout rootLayout;

    protected BaseFormBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final Button actionButton
            , final ImageButton closeButton
            , final Guideline guideline
            , final ImageView iconView
            , final NoInternetBinding noInternet
            , final RelativeLayout contentLayout
            , final TextView titleView
            , final TextView subtitleView
            , final ConstraintLayout rootLayout
    ) {
        // The field count tells ViewDataBinding how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.guideline = guideline;
        this.iconView = iconView;
        this.noInternetBinding = noInternet;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
    }

}
