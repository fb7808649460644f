/*
 * Exposes the views of a home-owner selfie screen as public final fields: a cancel button, a
 * continue button, a contact-support label and three RelativeLayouts, with rootLayout the
 * outermost. The protected constructor only stores the references a subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.views.ButtonFlat;

public abstract class HomeOwnerSelfieBinding extends ViewDataBinding {
  @NonNull
  public final ButtonFlat btnCancel;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView lblContactSupport;

  @NonNull
  public final RelativeLayout selfieLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Three parameters are RelativeLayout, so only their position tells bodyLayout, selfieLayout and
   * rootLayout apart.
   */
  protected HomeOwnerSelfieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonFlat btnCancel, Button btnContinue, RelativeLayout bodyLayout,
      TextView lblContactSupport, RelativeLayout selfieLayout, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.bodyLayout = bodyLayout;
    this.lblContactSupport = lblContactSupport;
    this.selfieLayout = selfieLayout;
    this.rootLayout = rootLayout;
  }
}
