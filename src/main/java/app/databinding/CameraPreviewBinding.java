/*
 * Exposes the views of a face-photo camera screen as public final fields: a CameraX PreviewView
 * with an overlay, a focus view and an animated GIF. A subclass finds the views, then calls the
 * protected constructor. The constructor forwards its first three arguments to ViewDataBinding and
 * stores the twelve references once: eleven views and one nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.faceDetection.FocusView;
import com.elnotor.formbay.faceDetection.GraphicOverlay;
import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract holder for the camera finder used to take the installer's face photo. Each field is a
 * view of its layout, or the binding of an included layout; CameraFinderBinding fills them in slot
 * order.
 */
public abstract class CameraPreviewBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FocusView focusView;

    /**
     * cancleButton and continueBtn are TextViews, not Buttons, so they take clicks through the
     * ordinary View listener API.
     */
    @NonNull
    public final TextView cancleButton;

    @NonNull
    public final TextView continueBtn;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final GraphicOverlay graphicOverlayFinder;

    /**
     * overlayBinding holds the binding of an included header layout rather than a view, so the
     * header's views are reached through it.
     */
    @NonNull
    public final AgentHeaderBinding overlayBinding;

    @NonNull
    public final TextView hintText;

    /**
     * previewViewFinder is the androidx.camera PreviewView that a CameraX Preview use case can
     * draw its frames into.
     */
    @NonNull
    public final PreviewView previewViewFinder;

    @NonNull
    public final GifImageView gifImage;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView statusText;

    /**
     * Parameter order must match the subclass's positional call. Same-typed neighbours such as
     * hintText, captionText and statusText would still compile if swapped.
     */
    protected CameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout constraintLayout
            , FocusView focusView
            , TextView cancleButton
            , TextView continueBtn
            , FrameLayout frameLayout
            , GraphicOverlay graphicOverlayFinder
            , AgentHeaderBinding overlayBinding
            , TextView hintText
            , PreviewView previewViewFinder
            , GifImageView gifImage
            , TextView captionText
            , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.focusView = focusView;
        this.cancleButton = cancleButton;
        this.continueBtn = continueBtn;
        this.frameLayout = frameLayout;
        this.graphicOverlayFinder = graphicOverlayFinder;
        this.overlayBinding = overlayBinding;
        this.hintText = hintText;
        this.previewViewFinder = previewViewFinder;
        this.gifImage = gifImage;
        this.captionText = captionText;
        this.statusText = statusText;
    }
}
