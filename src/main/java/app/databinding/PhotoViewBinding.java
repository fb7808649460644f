package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.TouchImageView;

/**
 * Base for a photo viewer with a zoomable image, captions and two footer buttons.
 */
public abstract class PhotoViewBinding extends ViewDataBinding {
  public final Button firstButton;

  public final TextView captionText;

  public final RelativeLayout footerLayout;

  public final TouchImageView photoView;

  public final Button secondButton;

  public final TextView subtitleText;

  public final TextView hintText;

  /**
   * Parameters are positional. The two Buttons and the three TextViews can be swapped silently.
   */
  protected PhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, TouchImageView photoView, Button secondButton, TextView captionText, RelativeLayout footerLayout, TextView subtitleText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.photoView = photoView;
    this.secondButton = secondButton;
    this.captionText = captionText;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }
}
