package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.editText.CircleMobileField;

/**
 * View holder for a mobile number entry. mobileField is a CircleMobileField, and
 * installationBinding is an included layout's binding.
 */
public abstract class MobileFieldBinding extends ViewDataBinding {
  public final Button actionButton;

  public final TextView titleText;

  public final InstallationBinding installationBinding;

  public final TextView mobileLabel;

  public final TextView mobileHintText;

  public final TextView errorText;

  public final TextView countryCodeText;

  public final CircleMobileField mobileField;

  /**
   * Five TextView parameters sit next to each other and are matched by position. Reordering them
   * silently swaps labels, hints and error text.
   */
  protected MobileFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView titleText, InstallationBinding installationBinding,
      TextView mobileLabel, TextView mobileHintText, TextView errorText, TextView countryCodeText,
      CircleMobileField mobileField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.installationBinding = installationBinding;
    this.mobileLabel = mobileLabel;
    this.mobileHintText = mobileHintText;
    this.errorText = errorText;
    this.countryCodeText = countryCodeText;
    this.mobileField = mobileField;
  }
}
