/*
 * Declares typed final references to a form layout's views: buttons, labels, an image, a
 * RelativeLayout and two ConstraintLayouts. A concrete subclass finds the views and hands them to
 * the protected constructor. The constructor passes the binding component, root and observed-field
 * count to ViewDataBinding, then stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract because it has no view lookup or binding logic of its own, so the abstract
 * ViewDataBinding methods are left to subclasses.
 */
public abstract class PartialFormBinding extends ViewDataBinding {
  public final ImageButton btnCross;

  public final Button callBtn;

  public final TextView callLabel;

  public final Button emailBtn;

  public final TextView emailLabel;

  public final ImageView failedLogo;

  public final ConstraintLayout failedToSubmitLayout;

  public final RelativeLayout formbayContactLayout;

  public final TextView hiddenView;

  public final TextView lblContactEmail;

  public final TextView lblContactPhone;

  public final TextView lblContactSupport;

  public final TextView lblFailedToSubmit;

  public final ConstraintLayout constraintContent;

  public final TextView txtFailedToSubmit;

  /**
   * Arguments are stored as given, with no null checks, so a view the subclass passes as null
   * leaves that field null.
   */
  protected PartialFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnCross, Button callBtn, TextView callLabel, Button emailBtn,
      TextView emailLabel, ImageView failedLogo, ConstraintLayout failedToSubmitLayout,
      RelativeLayout formbayContactLayout, TextView hiddenView, TextView lblContactEmail,
      TextView lblContactPhone, TextView lblContactSupport, TextView lblFailedToSubmit,
      ConstraintLayout constraintContent, TextView txtFailedToSubmit) {
    // Must run first; _localFieldCount sizes the library's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCross = btnCross;
    this.callBtn = callBtn;
    this.callLabel = callLabel;
    this.emailBtn = emailBtn;
    this.emailLabel = emailLabel;
    this.failedLogo = failedLogo;
    this.failedToSubmitLayout = failedToSubmitLayout;
    this.formbayContactLayout = formbayContactLayout;
    this.hiddenView = hiddenView;
    this.lblContactEmail = lblContactEmail;
    this.lblContactPhone = lblContactPhone;
    this.lblContactSupport = lblContactSupport;
    this.lblFailedToSubmit = lblFailedToSubmit;
    this.constraintContent = constraintContent;
    this.txtFailedToSubmit = txtFailedToSubmit;
  }
}
