/*
 * Abstract binding for a list row with an icon, a name text, a detail text and a container layout.
 * A subclass sets each of them once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {
  public final ImageView formTypeIcon;

  public final TextView formTypeDetail;

  public final TextView formTypeName;

  public final RelativeLayout container;

  /**
   * The detail TextView comes before the icon and the name, an order that differs from the fields,
   * so callers must follow this signature.
   */
  protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView formTypeDetail, ImageView formTypeIcon, TextView formTypeName, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formTypeDetail = formTypeDetail;
    this.formTypeIcon = formTypeIcon;
    this.formTypeName = formTypeName;
    this.container = container;
  }
}
