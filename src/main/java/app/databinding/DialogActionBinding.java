/*
 * Stores the views of an action area, received by position from a subclass, in public final fields
 * that are set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.views.ButtonFlat;

/**
 * btnCancel is a ButtonFlat while btnContinue is a plain Button, so the two are not
 * interchangeable.
 */
public abstract class DialogActionBinding extends ViewDataBinding {
  public final ButtonFlat btnCancel;

  public final Button btnContinue;

  public final RelativeLayout buttonLayout;

  public final TextView lblContactSupport;

  public final RelativeLayout setp2HomeOwnerSelfie;

  /**
   * This field is separate from the View root given to the superclass, and it is filled from its
   * own parameter.
   */
  public final RelativeLayout rootLayout;

  protected DialogActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonFlat btnCancel, Button btnContinue, RelativeLayout buttonLayout,
      TextView lblContactSupport, RelativeLayout setp2HomeOwnerSelfie, RelativeLayout rootLayout) {
    // Only the root and the observed-field count go to ViewDataBinding. Each view is stored
    // unchecked, so a view that was not found appears later as null in its field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.buttonLayout = buttonLayout;
    this.lblContactSupport = lblContactSupport;
    this.setp2HomeOwnerSelfie = setp2HomeOwnerSelfie;
    this.rootLayout = rootLayout;
  }
}
