/*
 * Gives code typed, final references to the views of a face-capture screen, so they are used as
 * fields rather than looked up by id. A subclass finds the views and passes them to the protected
 * constructor. That constructor hands the binding component, root view and observed-field count to
 * ViewDataBinding, then copies each view into its field. No rebinding logic lives here, and the
 * fields cannot change once the object is built.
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

public abstract class FaceCaptureBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FocusView focusView;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  /**
   * Typed as another binding class rather than a view, so the views inside it are reached through
   * that object.
   */
  @NonNull
  public final InstallationBinding cameraControls;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final GifImageView loadingGif;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView captionText;

  protected FaceCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, FocusView focusView, TextView instructionText,
      TextView statusText, FrameLayout previewFrame, GraphicOverlay graphicOverlay,
      InstallationBinding cameraControls, TextView timerText, PreviewView previewView,
      GifImageView loadingGif, TextView hintText, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.focusView = focusView;
    this.instructionText = instructionText;
    this.statusText = statusText;
    this.previewFrame = previewFrame;
    this.graphicOverlay = graphicOverlay;
    this.cameraControls = cameraControls;
    this.timerText = timerText;
    this.previewView = previewView;
    this.loadingGif = loadingGif;
    this.hintText = hintText;
    this.captionText = captionText;
  }
}
