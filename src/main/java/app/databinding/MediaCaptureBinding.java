/*
 * Holds final references to the thirty-four parts of a media screen: a VideoView, preview and
 * thumbnail images, two ProgressBars, an AutoCompleteTextView, an EditTextWithDisableClipboard,
 * buttons, labels, dividers, layouts and a nested NoInternetBinding. The class is abstract, so a
 * concrete subclass finds each view and passes it to the protected constructor. That constructor
 * gives the binding component, root and local field count to ViewDataBinding, then assigns every
 * field once.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;
import com.elnotor.formbay.widgets.EditTextWithDisableClipboard;

/**
 * Fields are public and final, so callers read them directly and cannot replace them after
 * construction.
 */
public abstract class MediaCaptureBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final RelativeLayout previewLayout;

    @NonNull
    public final Button retakeButton;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final RelativeLayout controlsLayout;

    @NonNull
    public final TextView hintText;

    /**
     * Declared as SelectableRoundedImageView rather than ImageView, so a plain ImageView cannot be
     * passed in its place.
     */
    @NonNull
    public final SelectableRoundedImageView photoImage;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final Button flashButton;

    @NonNull
    public final View frameDivider;

    /**
     * A ConstraintLayout field kept beside the _root given to ViewDataBinding; nothing here
     * requires the two to be the same view.
     */
    @NonNull
    public final ConstraintLayout rootConstraint;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RelativeLayout overlayLayout;

    /**
     * A nested binding for an included layout, not a View; its inner views are reached through its
     * own fields.
     */
    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final EditTextWithDisableClipboard cameraInput;

    @NonNull
    public final View separator;

    @NonNull
    public final RelativeLayout progressLayout;

    /**
     * progressOne and progressTwo share the ProgressBar type, so only their position in the
     * argument list tells them apart.
     */
    @NonNull
    public final ProgressBar progressOne;

    @NonNull
    public final ProgressBar progressTwo;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final View lowerDivider;

    @NonNull
    public final AutoCompleteTextView suggestionsInput;

    @NonNull
    public final RelativeLayout mediaLayout;

    @NonNull
    public final VideoView videoView;

    /**
     * Thirty-four positional view arguments follow the three base ones. Same-typed groups carry
     * the risk: seven RelativeLayouts, five plain Views, five Buttons, four TextViews, three
     * ImageViews and two ProgressBars. A swap inside any group compiles and binds the wrong view,
     * so the caller's order must match this list exactly.
     */
    protected MediaCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View divider
            , RelativeLayout previewLayout
            , Button retakeButton
            , FrameLayout frameLayout
            , ImageButton closeButton
            , TextView statusText
            , Button confirmButton
            , ImageView previewImage
            , Button nextButton
            , RelativeLayout controlsLayout
            , TextView hintText
            , SelectableRoundedImageView photoImage
            , TextView captionText
            , ImageView iconImage
            , RelativeLayout topLayout
            , Button flashButton
            , View frameDivider
            , ConstraintLayout rootConstraint
            , RelativeLayout bottomLayout
            , RelativeLayout overlayLayout
            , NoInternetBinding internetConnection
            , EditTextWithDisableClipboard cameraInput
            , View separator
            , RelativeLayout progressLayout
            , ProgressBar progressOne
            , ProgressBar progressTwo
            , Button actionButton
            , View bottomDivider
            , TextView durationText
            , ImageView thumbnailImage
            , View lowerDivider
            , AutoCompleteTextView suggestionsInput
            , RelativeLayout mediaLayout
            , VideoView videoView
    ) {
        // The superclass call must come first in Java; the assignments after it run in field order
        // and set each final field exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.previewLayout = previewLayout;
        this.retakeButton = retakeButton;
        this.frameLayout = frameLayout;
        this.closeButton = closeButton;
        this.statusText = statusText;
        this.confirmButton = confirmButton;
        this.previewImage = previewImage;
        this.nextButton = nextButton;
        this.controlsLayout = controlsLayout;
        this.hintText = hintText;
        this.photoImage = photoImage;
        this.captionText = captionText;
        this.iconImage = iconImage;
        this.topLayout = topLayout;
        this.flashButton = flashButton;
        this.frameDivider = frameDivider;
        this.rootConstraint = rootConstraint;
        this.bottomLayout = bottomLayout;
        this.overlayLayout = overlayLayout;
        this.internetConnection = internetConnection;
        this.cameraInput = cameraInput;
        this.separator = separator;
        this.progressLayout = progressLayout;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.actionButton = actionButton;
        this.bottomDivider = bottomDivider;
        this.durationText = durationText;
        this.thumbnailImage = thumbnailImage;
        this.lowerDivider = lowerDivider;
        this.suggestionsInput = suggestionsInput;
        this.mediaLayout = mediaLayout;
        this.videoView = videoView;
    }

}
