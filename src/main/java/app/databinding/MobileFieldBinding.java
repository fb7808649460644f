/*
 * Stores the views of a mobile number entry layout as public final fields set once from positional
 * constructor arguments. The views are a code Button, five TextViews, a CircleMobileField and an
 * included header binding. The class does no view lookup or rebinding of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.editText.CircleMobileField;

public abstract class MobileFieldBinding extends ViewDataBinding {
  public final Button btnCode;

  /**
   * This field is typed as a TextView, not a Button, despite its prefix. Only TextView methods are
   * available on it.
   */
  public final TextView btnContactSupport;

  /**
   * This is the binding of an included layout, not a view. Its views are reached through it.
   */
  public final InstallationBinding installationBinding;

  public final TextView mobileLabel;

  public final TextView lblMobileDescription;

  public final TextView lblMobileNumber;

  public final TextView lblTroubleWithCode;

  public final CircleMobileField mobileField;

  /**
   * Five TextView parameters sit next to each other and are matched by position. Reordering them
   * silently swaps which text view each field holds.
   */
  protected MobileFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCode, TextView btnContactSupport, InstallationBinding installationBinding,
      TextView mobileLabel, TextView lblMobileDescription, TextView lblMobileNumber,
      TextView lblTroubleWithCode, CircleMobileField mobileField) {
    // The superclass receives only the root and the observed-field count. The eight members are
    // stored exactly as passed, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCode = btnCode;
    this.btnContactSupport = btnContactSupport;
    this.installationBinding = installationBinding;
    this.mobileLabel = mobileLabel;
    this.lblMobileDescription = lblMobileDescription;
    this.lblMobileNumber = lblMobileNumber;
    this.lblTroubleWithCode = lblTroubleWithCode;
    this.mobileField = mobileField;
  }
}
