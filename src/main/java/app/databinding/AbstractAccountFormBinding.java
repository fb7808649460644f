/*
 * Declares the view references for an account form layout: a read-only holder that a subclass
 * fills once through the protected constructor and that screens then read directly. It covers
 * name, contact, abn, security question, password change, address and code sections. It also
 * exposes two nested bindings, ToolbarBinding2 and NoInternetBinding, as binding objects rather
 * than views. It adds no behaviour of its own: dirty tracking, rebinding and the root view come
 * from ViewDataBinding. Every field is final, so a reference cannot be swapped after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.EditTextWithDisableClipboard;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class AbstractAccountFormBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters are sorted by name in character order, which is why
   * capitalised Installation2 comes before the lower-case names and dCodeLabel comes before
   * designer_icon. Keep new fields in that same order.
   */
  @NonNull
  public final RelativeLayout Installation2;

  @NonNull
  public final TextView abnLabel;

  @NonNull
  public final FormbayEditText abnText;

  @NonNull
  public final TextView addressNoLabel;

  @NonNull
  public final FormbayEditText addressNoText;

  @NonNull
  public final TextView addressTypeLabel;

  @NonNull
  public final TextView cec_code;

  @NonNull
  public final RelativeLayout cec_code_detail_layout;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final FormbayEditText cityText;

  @NonNull
  public final TextView confirmNewPasswordLabel;

  /**
   * The three password inputs use EditTextWithDisableClipboard, while the other typed inputs use a
   * different edit text type. Code that reads or styles them must expect this type.
   */
  @NonNull
  public final EditTextWithDisableClipboard confirmNewPasswordText;

  @NonNull
  public final TextView dCodeLabel;

  @NonNull
  public final TextView dCodeText;

  @NonNull
  public final ImageView designer_icon;

  @NonNull
  public final TextView eCodeLabel;

  @NonNull
  public final TextView eCodeText;

  @NonNull
  public final ImageView electrician_icon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final FormbayEditText emailText;

  @NonNull
  public final TextView faxLabel;

  @NonNull
  public final FormbayEditText faxText;

  @NonNull
  public final TextView firstNameLabel;

  @NonNull
  public final FormbayEditText firstNameText;

  @NonNull
  public final TextView iCodeLabel;

  @NonNull
  public final TextView iCodeText;

  /**
   * This is a nested binding, not a view; the included layout's children are reached through it.
   * AccountFormBinding passes null here when mapBindings left its slot empty.
   */
  @NonNull
  public final ToolbarBinding2 include2;

  @NonNull
  public final ImageView installer_icon;

  @NonNull
  public final TextView lastNameLabel;

  @NonNull
  public final FormbayEditText lastNameText;

  @NonNull
  public final RelativeLayout llayoutAddress;

  @NonNull
  public final RelativeLayout llayoutPassword;

  @NonNull
  public final RelativeLayout masterLayout;

  @NonNull
  public final TextView mobileLabel;

  @NonNull
  public final FormbayEditText mobileText;

  @NonNull
  public final TextView newPasswordLabel;

  @NonNull
  public final EditTextWithDisableClipboard newPasswordText;

  /**
   * This is also a nested binding rather than a view, and it can be null for the same reason as
   * include2.
   */
  @NonNull
  public final NoInternetBinding noInternet;

  @NonNull
  public final TextView oldPasswordLabel;

  @NonNull
  public final EditTextWithDisableClipboard oldPasswordText;

  @NonNull
  public final TextView postalCodeLabel;

  /**
   * This is the only AutoCompleteTextView in the form; the other free-text inputs are edit text
   * types.
   */
  @NonNull
  public final AutoCompleteTextView postalCodeText;

  @NonNull
  public final FormbayEditText securityAnswerText;

  @NonNull
  public final TextView securityLabel;

  @NonNull
  public final TextView securityLabelAnswer;

  @NonNull
  public final RelativeLayout securityOtherlayout;

  /**
   * This is one of four Spinner selectors, along with spiinerAddressType, stateSpinner and
   * streetTypeSpinner. Their values are read as selections rather than as typed text.
   */
  @NonNull
  public final Spinner securitySpinner;

  @NonNull
  public final TextView semiHeader1;

  @NonNull
  public final Spinner spiinerAddressType;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final TextView streetNameLabel;

  @NonNull
  public final FormbayEditText streetNameText;

  @NonNull
  public final TextView streetNoLabel;

  @NonNull
  public final FormbayEditText streetNoText;

  @NonNull
  public final TextView streetTypeLabel;

  @NonNull
  public final Spinner streetTypeSpinner;

  @NonNull
  public final TextView telephoneLabel;

  @NonNull
  public final FormbayEditText telephoneText;

  /**
   * This is the only Button among the fields.
   */
  @NonNull
  public final Button updateAccount;

  /**
   * Stores the given views unchanged. _localFieldCount tells ViewDataBinding how many observable
   * fields it may watch, and AccountFormBinding passes 0. Many parameters share the TextView type,
   * so a swapped argument still compiles but silently points a field at the wrong view. The call
   * site must match this list exactly.
   */
  protected AbstractAccountFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout Installation2, TextView abnLabel, FormbayEditText abnText,
      TextView addressNoLabel, FormbayEditText addressNoText, TextView addressTypeLabel,
      TextView cec_code, RelativeLayout cec_code_detail_layout, TextView cityLabel,
      FormbayEditText cityText, TextView confirmNewPasswordLabel,
      EditTextWithDisableClipboard confirmNewPasswordText, TextView dCodeLabel, TextView dCodeText,
      ImageView designer_icon, TextView eCodeLabel, TextView eCodeText,
      ImageView electrician_icon, TextView emailLabel, FormbayEditText emailText,
      TextView faxLabel, FormbayEditText faxText, TextView firstNameLabel,
      FormbayEditText firstNameText, TextView iCodeLabel, TextView iCodeText,
      ToolbarBinding2 include2, ImageView installer_icon, TextView lastNameLabel,
      FormbayEditText lastNameText, RelativeLayout llayoutAddress, RelativeLayout llayoutPassword,
      RelativeLayout masterLayout, TextView mobileLabel, FormbayEditText mobileText,
      TextView newPasswordLabel, EditTextWithDisableClipboard newPasswordText,
      NoInternetBinding noInternet, TextView oldPasswordLabel,
      EditTextWithDisableClipboard oldPasswordText, TextView postalCodeLabel,
      AutoCompleteTextView postalCodeText, FormbayEditText securityAnswerText,
      TextView securityLabel, TextView securityLabelAnswer, RelativeLayout securityOtherlayout,
      Spinner securitySpinner, TextView semiHeader1, Spinner spiinerAddressType,
      TextView stateLabel, Spinner stateSpinner, TextView streetNameLabel,
      FormbayEditText streetNameText, TextView streetNoLabel, FormbayEditText streetNoText,
      TextView streetTypeLabel, Spinner streetTypeSpinner, TextView telephoneLabel,
      FormbayEditText telephoneText, Button updateAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one argument into its same-named field; no view is checked, changed
    // or listened to here.
    this.Installation2 = Installation2;
    this.abnLabel = abnLabel;
    this.abnText = abnText;
    this.addressNoLabel = addressNoLabel;
    this.addressNoText = addressNoText;
    this.addressTypeLabel = addressTypeLabel;
    this.cec_code = cec_code;
    this.cec_code_detail_layout = cec_code_detail_layout;
    this.cityLabel = cityLabel;
    this.cityText = cityText;
    this.confirmNewPasswordLabel = confirmNewPasswordLabel;
    this.confirmNewPasswordText = confirmNewPasswordText;
    this.dCodeLabel = dCodeLabel;
    this.dCodeText = dCodeText;
    this.designer_icon = designer_icon;
    this.eCodeLabel = eCodeLabel;
    this.eCodeText = eCodeText;
    this.electrician_icon = electrician_icon;
    this.emailLabel = emailLabel;
    this.emailText = emailText;
    this.faxLabel = faxLabel;
    this.faxText = faxText;
    this.firstNameLabel = firstNameLabel;
    this.firstNameText = firstNameText;
    this.iCodeLabel = iCodeLabel;
    this.iCodeText = iCodeText;
    this.include2 = include2;
    this.installer_icon = installer_icon;
    this.lastNameLabel = lastNameLabel;
    this.lastNameText = lastNameText;
    this.llayoutAddress = llayoutAddress;
    this.llayoutPassword = llayoutPassword;
    this.masterLayout = masterLayout;
    this.mobileLabel = mobileLabel;
    this.mobileText = mobileText;
    this.newPasswordLabel = newPasswordLabel;
    this.newPasswordText = newPasswordText;
    this.noInternet = noInternet;
    this.oldPasswordLabel = oldPasswordLabel;
    this.oldPasswordText = oldPasswordText;
    this.postalCodeLabel = postalCodeLabel;
    this.postalCodeText = postalCodeText;
    this.securityAnswerText = securityAnswerText;
    this.securityLabel = securityLabel;
    this.securityLabelAnswer = securityLabelAnswer;
    this.securityOtherlayout = securityOtherlayout;
    this.securitySpinner = securitySpinner;
    this.semiHeader1 = semiHeader1;
    this.spiinerAddressType = spiinerAddressType;
    this.stateLabel = stateLabel;
    this.stateSpinner = stateSpinner;
    this.streetNameLabel = streetNameLabel;
    this.streetNameText = streetNameText;
    this.streetNoLabel = streetNoLabel;
    this.streetNoText = streetNoText;
    this.streetTypeLabel = streetTypeLabel;
    this.streetTypeSpinner = streetTypeSpinner;
    this.telephoneLabel = telephoneLabel;
    this.telephoneText = telephoneText;
    this.updateAccount = updateAccount;
  }
}
