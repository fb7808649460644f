package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the toolbar layout. A subclass finds the views and hands them in through the
 * constructor.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    @androidx.annotation.Nullable
    public final Button cancelButton;
    @androidx.annotation.Nullable
    public final Button saveButton;
    @androidx.annotation.NonNull
    public final Button nextButton;
    @androidx.annotation.NonNull
    public final FormHeaderBinding headerBar;
    @androidx.annotation.NonNull
    public final NoInternetBinding navigationBar;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final TextView subtitleText;
    @androidx.annotation.NonNull
    public final TextView statusText;
    @androidx.annotation.NonNull
    public final TextView detailText;
    @androidx.annotation.Nullable
    public final TextView noteText;
    @androidx.annotation.Nullable
    public final View divider;
    @androidx.annotation.Nullable
    public final ImageView icon;
    @androidx.annotation.NonNull
    public final TextView labelText;
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;
    @androidx.annotation.Nullable
    public final TextView valueText;
    @androidx.annotation.Nullable
    public final TextView unitText;
    @androidx.annotation.NonNull
    public final TextView priceText;
    @androidx.annotation.NonNull
    public final TextView totalText;

    /**
     * Parameters are matched by position only. Reordering two of the same type, such as the
     * TextViews, would silently swap views in every subclass.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton
        , Button saveButton
        , Button nextButton
        , FormHeaderBinding headerBar
        , NoInternetBinding navigationBar
        , TextView titleText
        , TextView subtitleText
        , TextView statusText
        , TextView detailText
        , TextView noteText
        , View divider
        , ImageView icon
        , TextView labelText
        , ConstraintLayout contentLayout
        , TextView valueText
        , TextView unitText
        , TextView priceText
        , TextView totalText
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks. It goes
        // straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.nextButton = nextButton;
        this.headerBar = headerBar;
        this.navigationBar = navigationBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.divider = divider;
        this.icon = icon;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.unitText = unitText;
        this.priceText = priceText;
        this.totalText = totalText;
    }
}
