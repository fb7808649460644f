/*
 * Holds final references to a Button, a resend TextView, two labels, a ScrollView, a
 * CirclePinField and two nested bindings for included layouts. A concrete subclass supplies them
 * once through the protected constructor. There is no binding logic here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.editText.CirclePinField;

public abstract class EnterCodeBaseBinding extends ViewDataBinding {
  public final Button continueButton;

  public final TextView resendButton;

  public final InstallationBinding includeLayout;

  public final TextView enterCodeLabel;

  public final TextView enterCodeDescriptionLabel;

  public final NoInternetBinding noInternetLayout;

  public final ScrollView scrollView;

  public final CirclePinField codeField;

  /**
   * Assigns each argument to the field of the same name without checks. The subclass alone decides
   * which view lands in each field and whether a nested binding is null. Passing null for a nested
   * binding leaves callers to check that field before use.
   */
  protected EnterCodeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueButton, TextView resendButton, InstallationBinding includeLayout,
      TextView enterCodeLabel, TextView enterCodeDescriptionLabel,
      NoInternetBinding noInternetLayout, ScrollView scrollView, CirclePinField codeField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.resendButton = resendButton;
    this.includeLayout = includeLayout;
    this.enterCodeLabel = enterCodeLabel;
    this.enterCodeDescriptionLabel = enterCodeDescriptionLabel;
    this.noInternetLayout = noInternetLayout;
    this.scrollView = scrollView;
    this.codeField = codeField;
  }
}
