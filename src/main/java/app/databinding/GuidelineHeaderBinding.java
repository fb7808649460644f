package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a header variant with a Guideline and a ConstraintLayout container. A
 * generated subclass supplies the views.
 */
public abstract class GuidelineHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final Guideline guideline;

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

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Assigned by position, so parameter order is the contract with the subclass. connectionInclude
   * is an included layout's binding rather than a view.
   */
  protected GuidelineHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageButton menuButton, Guideline guideline, ImageView logoImage,
      NoInternetBinding connectionInclude, RelativeLayout contentLayout, TextView titleText,
      TextView subtitleText, ConstraintLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.connectionInclude = connectionInclude;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.containerLayout = containerLayout;
  }
}
