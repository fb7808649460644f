package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base holding the views of a row with an icon, a title and a value.
 */
public abstract class ItemRowBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView titleText;

  public final TextView valueText;

  public final RelativeLayout container;

  /**
   * Parameter order differs from field order, and subclasses pass views by position. Swapping the
   * two TextViews compiles and still runs.
   */
  protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView iconImage, TextView valueText, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.container = container;
  }
}
