/*
 * Holds the views of a PIN step: a CirclePinField, a submit button, title and error labels, a
 * scroll view, and two nested bindings. The nested bindings are an InstallationBinding header and
 * a NoInternetBinding stored as underlineLayout. The constructor copies each argument to its final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.editText.CirclePinField;

public abstract class PinEntryBinding2 extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  public final InstallationBinding headerBinding;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final TextView txtEp03;

  @NonNull
  public final TextView txtErrorLabel;

  @NonNull
  public final NoInternetBinding underlineLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CirclePinField txtPin;

  /**
   * Parameter order is not field order: lblTitle comes before headerBinding here. Three TextView
   * parameters, lblTitle, txtEp03 and txtErrorLabel, could be swapped and still compile.
   */
  protected PinEntryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, TextView lblTitle, InstallationBinding headerBinding, TextView txtEp03,
      TextView txtErrorLabel, NoInternetBinding underlineLayout, ScrollView scrollView,
      CirclePinField txtPin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.lblTitle = lblTitle;
    this.headerBinding = headerBinding;
    this.txtEp03 = txtEp03;
    this.txtErrorLabel = txtErrorLabel;
    this.underlineLayout = underlineLayout;
    this.scrollView = scrollView;
    this.txtPin = txtPin;
  }
}
