package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base combining two included bindings with an image and a title.
 */
public abstract class SummaryBinding extends ViewDataBinding {
  public final ContinueButtonBinding toolbarInclude;
  public final ImageView imageView;

    public final CcewHeaderBinding cardInclude;

  public final TextView titleText;

  /**
   * The included bindings are passed in already bound. Parameter order matches field order here.
   */
  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, ContinueButtonBinding toolbarInclude, ImageView imageView, CcewHeaderBinding cardInclude, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarInclude = toolbarInclude;
    this.imageView = imageView;
    this.cardInclude = cardInclude;
    this.titleText = titleText;
  }
}
