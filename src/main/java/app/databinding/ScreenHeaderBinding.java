package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the header views. A generated subclass passes them in.
 */
public abstract class ScreenHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final NoInternetBinding connectionInclude;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Assigned by position. connectionInclude is an included layout's binding, not a view, and
   * divider is a plain View.
   */
  protected ScreenHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageButton menuButton, View divider, ImageView logoImage,
      NoInternetBinding connectionInclude, RelativeLayout contentLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.divider = divider;
    this.logoImage = logoImage;
    this.connectionInclude = connectionInclude;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
