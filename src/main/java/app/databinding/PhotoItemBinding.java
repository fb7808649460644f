/*
 * Holds seven final references for a photo item layout: an action button, a nested
 * InstallationBinding, a rounded image, three text views and their layout. Each is set once by a
 * subclass constructor, and nothing here binds data.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;

public abstract class PhotoItemBinding extends ViewDataBinding {

    /**
     * The three TextView parameters share a type, so only their position keeps titleText,
     * captionText and dateText apart.
     */
    protected PhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button actionButton
            , InstallationBinding itemView
            , SelectableRoundedImageView photoView
            , TextView titleText
            , RelativeLayout contentLayout
          , TextView captionText
            , TextView dateText
    ) {
        // The superclass call comes first, then each final field receives its one value.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.itemView = itemView;
        this.photoView = photoView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
        this.dateText = dateText;
    }
    // views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final InstallationBinding itemView;
    @NonNull
    public final SelectableRoundedImageView photoView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView dateText;

}
