/*
 * Abstract binding that keeps an included continue-button binding, an included header binding, an
 * image and a title, each passed once by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {
  public final ContinueButtonBinding btnNext;
  public final ImageView imageView;

    public final CcewHeaderBinding lblCcewHeader;

  public final TextView titleText;

  /**
   * The arguments follow this exact order, and two of them are included bindings rather than plain
   * views.
   */
  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, ContinueButtonBinding btnNext, ImageView imageView, CcewHeaderBinding lblCcewHeader, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imageView = imageView;
    this.lblCcewHeader = lblCcewHeader;
    this.titleText = titleText;
  }
}
