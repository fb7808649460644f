/*
 * Holds final references to two Buttons, an ImageButton, a divider View, an ImageView, three
 * TextViews, three RelativeLayouts and a nested NoInternetBinding, all set once by the protected
 * constructor. Unlike the other abstract bindings shown, it declares rootLayout itself. A concrete
 * subclass therefore passes its root in and works through the inherited field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReadyToSubmitBaseBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final ImageButton crossButton;

  public final Button submitButton;

  public final View divider;

  public final ImageView readyImage;

  public final NoInternetBinding noInternetLayout;

  public final TextView beforeLabel;

  public final TextView checkLabel;

  public final TextView readyLabel;

  /**
   * Holds a RelativeLayout, not a TextView; ReadyToSubmitBinding fills it from the
   * lbl_ready_review slot.
   */
  public final RelativeLayout readyReviewLabel;

  /**
   * ReadyToSubmitBinding passes slot 0 of its mapped array here, then clears its tag through this
   * field.
   */
  public final RelativeLayout rootLayout;

  public final RelativeLayout subParentLayout;

  /**
   * Assigns each argument as given; the subclass decides the order and whether noInternetLayout is
   * null.
   */
  protected ReadyToSubmitBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ImageButton crossButton, Button submitButton, View divider,
      ImageView readyImage, NoInternetBinding noInternetLayout, TextView beforeLabel,
      TextView checkLabel, TextView readyLabel, RelativeLayout readyReviewLabel,
      RelativeLayout rootLayout, RelativeLayout subParentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.crossButton = crossButton;
    this.submitButton = submitButton;
    this.divider = divider;
    this.readyImage = readyImage;
    this.noInternetLayout = noInternetLayout;
    this.beforeLabel = beforeLabel;
    this.checkLabel = checkLabel;
    this.readyLabel = readyLabel;
    this.readyReviewLabel = readyReviewLabel;
    this.rootLayout = rootLayout;
    this.subParentLayout = subParentLayout;
  }
}
