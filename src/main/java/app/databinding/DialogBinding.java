package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for a dialog layout. Every field, including the included contentBinding, is
 * final and declared NonNull.
 */
public abstract class DialogBinding extends ViewDataBinding {
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final View divider;
    @NonNull
    public final InstallationBinding contentBinding;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * Parameters must keep this order. Two Buttons, two TextViews and two RelativeLayouts share
     * types, so a swap compiles but binds the wrong view.
     */
    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull Button positiveButton, @NonNull Button negativeButton, @NonNull View divider,
            @NonNull InstallationBinding contentBinding, @NonNull TextView messageText,
            @NonNull TextView captionText, @NonNull RelativeLayout topLayout,
            @NonNull RelativeLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.divider = divider;
        this.contentBinding = contentBinding;
        this.messageText = messageText;
        this.captionText = captionText;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
    }
}
