/*
 * Abstract binding that holds final references to one screen's views: two call buttons, a support
 * label, an included toolbar header binding and two relative layouts. A subclass constructor hands
 * each view in once, and the references never change after that.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
  public final Button btnCall;
  public final Button btnCallLater;
  public final ToolbarHeaderBinding headerView;
  public final TextView lblContactSupport;
  public final RelativeLayout setp2HomeOwnerSelfie;

  public final RelativeLayout rootLayout;

  /**
   * Arguments are assigned by name, so a subclass must pass the views in this parameter order. The
   * first three values go straight to ViewDataBinding.
   */
  protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,

                             Button btnCall, Button btnCallLater,
                             ToolbarHeaderBinding headerView, TextView lblContactSupport,
                             RelativeLayout setp2HomeOwnerSelfie, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnCallLater = btnCallLater;
    this.headerView = headerView;
    this.lblContactSupport = lblContactSupport;
    this.setp2HomeOwnerSelfie = setp2HomeOwnerSelfie;
    this.rootLayout = rootLayout;
  }
}
