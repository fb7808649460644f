/*
 * Holds typed references to a header layout's close buttons, divider, closed-state image and
 * labels, plus an included no-internet binding, for a data-binding subclass to fill. The protected
 * constructor forwards the component, root and field count to ViewDataBinding, then stores each
 * reference in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScreenHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageButton btnCross;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgClosed;

  /**
   * Typed as NoInternetBinding rather than a View, so the notice's views are reached through its
   * fields.
   */
  @NonNull
  public final NoInternetBinding internetConnection;

  @NonNull
  public final RelativeLayout layoutLblClosed;

  @NonNull
  public final TextView lblTradeClosed;

  @NonNull
  public final TextView lblTradeTiming;

  /**
   * Assigned by position. internetConnection is an included layout's binding, not a view, and
   * divider is a plain View.
   */
  protected ScreenHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, ImageButton btnCross, View divider, ImageView imgClosed,
      NoInternetBinding internetConnection, RelativeLayout layoutLblClosed, TextView lblTradeClosed,
      TextView lblTradeTiming) {
    // The superclass is built first; references are then stored exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnCross = btnCross;
    this.divider = divider;
    this.imgClosed = imgClosed;
    this.internetConnection = internetConnection;
    this.layoutLblClosed = layoutLblClosed;
    this.lblTradeClosed = lblTradeClosed;
    this.lblTradeTiming = lblTradeTiming;
  }
}
