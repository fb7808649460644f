/*
 * Abstract data-binding holder for one layout whose views form password, PIN, biometric and
 * account-deletion rows. Each row has icons, a text view and a relative layout, and two rows add a
 * SwitchButton toggle. A concrete subclass gathers the views and calls the protected constructor,
 * which first lets ViewDataBinding record the component, root and local field count, then assigns
 * every argument to its matching public final field. Callers reach views only through these
 * fields, and the class holds no other state and does no work of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;

public abstract class AbstractRowLayoutBinding extends ViewDataBinding {
  public final ImageView arrowIcon;

  public final ImageView arrowIconDeleteAccount;

  public final ImageView arrowIconFingerprint;

  public final ImageView changePasswordIcon;

  public final RelativeLayout changePasswordLayout;

  public final ImageView changePinIcon;

  public final RelativeLayout changePinLayout;

  public final ImageView deleteButton;

  public final RelativeLayout deleteLayout;

  /**
   * Typed only as View, so widget-specific methods need a cast; the same holds for
   * passwordSepreater and pinSepreater.
   */
  public final View dividerDeleteAccount;

  public final ImageView enablePinIcon;

  public final RelativeLayout enablePinLayout;

  /**
   * Typed as the library's SwitchButton rather than a platform switch, so code that reads it
   * depends on that library type; enableTouchIdToggle is the same.
   */
  public final SwitchButton enablePinToggle;

  public final ImageView enableTouchIcon;

  public final SwitchButton enableTouchIdToggle;

  public final RelativeLayout enableTouchLayout;

  public final ImageView fingerprintIcon;

  /**
   * Typed as ToolbarBinding2, so views of the included layout are reached through that binding's
   * own fields rather than as a single View.
   */
  public final ToolbarBinding2 headerLayout;

  public final RelativeLayout layoutBiometricAccess;

  public final TextView lblAccount;

  public final TextView lblBiometricAccess;

  public final TextView lblPasscodeAccess;

  public final NoInternetBinding noInternet;

  public final ImageView passwordArrowIcon;

  public final View passwordSepreater;

  public final TextView passwordText;

  public final RelativeLayout pinLayout;

  public final View pinSepreater;

  public final RelativeLayout pinSettingLayout;

  public final RelativeLayout setFingerprintLayout;

  public final TextView txtChangePassword;

  public final TextView txtChangePin;

  public final TextView txtDeleteAccount;

  public final TextView txtEnablePin;

  public final TextView txtEnableTouchId;

  public final TextView txtSetFingerprint;

  /**
   * Parameters run in alphabetical order of the field names, matching the field list. Many share a
   * type, so swapping two ImageViews or two TextViews still compiles but binds the wrong view.
   */
  protected AbstractRowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, ImageView arrowIconDeleteAccount, ImageView arrowIconFingerprint,
      ImageView changePasswordIcon, RelativeLayout changePasswordLayout, ImageView changePinIcon,
      RelativeLayout changePinLayout, ImageView deleteButton, RelativeLayout deleteLayout,
      View dividerDeleteAccount, ImageView enablePinIcon, RelativeLayout enablePinLayout,
      SwitchButton enablePinToggle, ImageView enableTouchIcon, SwitchButton enableTouchIdToggle,
      RelativeLayout enableTouchLayout, ImageView fingerprintIcon, ToolbarBinding2 headerLayout,
      RelativeLayout layoutBiometricAccess, TextView lblAccount, TextView lblBiometricAccess,
      TextView lblPasscodeAccess, NoInternetBinding noInternet, ImageView passwordArrowIcon,
      View passwordSepreater, TextView passwordText, RelativeLayout pinLayout, View pinSepreater,
      RelativeLayout pinSettingLayout, RelativeLayout setFingerprintLayout,
      TextView txtChangePassword, TextView txtChangePin, TextView txtDeleteAccount,
      TextView txtEnablePin, TextView txtEnableTouchId, TextView txtSetFingerprint) {
    // The local field count tells ViewDataBinding how many observable fields to track for this
    // binding; every view field is assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.arrowIconDeleteAccount = arrowIconDeleteAccount;
    this.arrowIconFingerprint = arrowIconFingerprint;
    this.changePasswordIcon = changePasswordIcon;
    this.changePasswordLayout = changePasswordLayout;
    this.changePinIcon = changePinIcon;
    this.changePinLayout = changePinLayout;
    this.deleteButton = deleteButton;
    this.deleteLayout = deleteLayout;
    this.dividerDeleteAccount = dividerDeleteAccount;
    this.enablePinIcon = enablePinIcon;
    this.enablePinLayout = enablePinLayout;
    this.enablePinToggle = enablePinToggle;
    this.enableTouchIcon = enableTouchIcon;
    this.enableTouchIdToggle = enableTouchIdToggle;
    this.enableTouchLayout = enableTouchLayout;
    this.fingerprintIcon = fingerprintIcon;
    // headerLayout and noInternet are nested bindings for included layouts, not views. They
    // are stored as given, including null.
    this.headerLayout = headerLayout;
    this.layoutBiometricAccess = layoutBiometricAccess;
    this.lblAccount = lblAccount;
    this.lblBiometricAccess = lblBiometricAccess;
    this.lblPasscodeAccess = lblPasscodeAccess;
    this.noInternet = noInternet;
    this.passwordArrowIcon = passwordArrowIcon;
    this.passwordSepreater = passwordSepreater;
    this.passwordText = passwordText;
    this.pinLayout = pinLayout;
    this.pinSepreater = pinSepreater;
    this.pinSettingLayout = pinSettingLayout;
    this.setFingerprintLayout = setFingerprintLayout;
    this.txtChangePassword = txtChangePassword;
    this.txtChangePin = txtChangePin;
    this.txtDeleteAccount = txtDeleteAccount;
    this.txtEnablePin = txtEnablePin;
    this.txtEnableTouchId = txtEnableTouchId;
    this.txtSetFingerprint = txtSetFingerprint;
  }
}
