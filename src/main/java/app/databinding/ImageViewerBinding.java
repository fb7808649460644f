/*
 * Holds final references to an image viewer screen: a TouchImageView, a title TextView and two
 * nested bindings. The protected constructor hands the first three arguments to ViewDataBinding
 * and stores the four parts.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.TouchImageView;

/**
 * Abstract holder for the image viewer. createFormContinuebtn and sectionHeader are nested
 * bindings of included layouts.
 */
public abstract class ImageViewerBinding extends ViewDataBinding {
    @NonNull
    public final ContinueButtonBinding createFormContinuebtn;

    /**
     * Stored as given; nothing in this class sets an image on it or reacts to touches.
     */
    @NonNull
    public final TouchImageView imageView;

    @NonNull
    public final CcewHeaderBinding sectionHeader;

    @NonNull
    public final TextView titleText;

    protected ImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ContinueButtonBinding createFormContinuebtn
            , TouchImageView imageView
            , CcewHeaderBinding sectionHeader
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createFormContinuebtn = createFormContinuebtn;
        this.imageView = imageView;
        this.sectionHeader = sectionHeader;
        this.titleText = titleText;
    }

}
