/*
 * Holds the views of a mobile-number step: a CircleMobileField, a btnCode button, four labels, a
 * contact-support text and a nested InstallationBinding header, with rootLayout as the outer
 * RelativeLayout. The protected constructor only stores each reference in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.editText.CircleMobileField;

public abstract class MobileNumberBinding2 extends ViewDataBinding {
  @NonNull
  public final Button btnCode;

  @NonNull
  public final TextView btnContactSupport;

  public final InstallationBinding headerBinding;

  @NonNull
  public final TextView lblMobile;

  @NonNull
  public final TextView lblMobileDescription;

  @NonNull
  public final TextView lblMobileNumber;

  @NonNull
  public final TextView lblTroubleWithCode;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CircleMobileField txtMobile;

  /**
   * Parameters are alphabetical, and five of them are TextView, so swapping two labels compiles
   * and shows text in the wrong place.
   */
  protected MobileNumberBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCode, TextView btnContactSupport, InstallationBinding headerBinding,
      TextView lblMobile, TextView lblMobileDescription, TextView lblMobileNumber,
      TextView lblTroubleWithCode, RelativeLayout rootLayout, CircleMobileField txtMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCode = btnCode;
    this.btnContactSupport = btnContactSupport;
    this.headerBinding = headerBinding;
    this.lblMobile = lblMobile;
    this.lblMobileDescription = lblMobileDescription;
    this.lblMobileNumber = lblMobileNumber;
    this.lblTroubleWithCode = lblTroubleWithCode;
    this.rootLayout = rootLayout;
    this.txtMobile = txtMobile;
  }
}
