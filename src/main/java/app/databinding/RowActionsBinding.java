/*
 * Holds final references to one Button, one ImageView, three TextViews and three RelativeLayouts.
 * Each is set once by the protected constructor from whatever a concrete subclass supplies. There
 * is no inflate method and no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RowActionsBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ImageView actionIcon;

  public final RelativeLayout actionLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final RelativeLayout firstLayout;

  public final RelativeLayout secondLayout;

  /**
   * The three TextViews and three RelativeLayouts share types, so argument position alone decides
   * which view each field holds. A swap still compiles.
   */
  protected RowActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ImageView actionIcon, RelativeLayout actionLayout, TextView titleText,
      TextView subtitleText, TextView valueText, RelativeLayout firstLayout,
      RelativeLayout secondLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionIcon = actionIcon;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }
}
