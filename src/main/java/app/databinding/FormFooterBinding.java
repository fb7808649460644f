/*
 * Stores a fixed set of views as public final fields that the constructor sets once from
 * positional arguments. The set contains three FormbayEditText inputs, each with a label, a
 * RelativeLayout row and a clear control. Two of them also have a show toggle in a FrameLayout, a
 * guide label and an error Button. A further Button and an included header binding complete the
 * set. The class does no lookup and no rebinding itself, so any change to the set of views must be
 * mirrored in the subclass that calls the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class FormFooterBinding extends ViewDataBinding {
  /**
   * btnClearCurrentPasswordText is an ImageButton, while the other two clear controls are
   * ImageViews. Because ImageButton extends ImageView, ImageView methods work on all three, but
   * ImageButton-only behaviour does not.
   */
  public final ImageView btnClearConfirmPasswordText;

  public final ImageButton btnClearCurrentPasswordText;

  public final ImageView btnClearPasswordText;

  public final Button btnCreatePassword;

  public final Button btnErrorIconOfConfirm;

  public final Button btnErrorIconOfNewPassword;

  public final ImageView btnShowConfirmPassword;

  /**
   * Each show toggle comes as a pair: an ImageView and a FrameLayout field. Visibility or click
   * handling can be set on either one, and the two are independent references.
   */
  public final FrameLayout btnShowConfirmPasswordLayout;

  public final ImageView btnShowPassword;

  public final FrameLayout btnShowPasswordLayout;

  public final RelativeLayout confirmPasswordviewLayout;

  public final RelativeLayout currentPasswordviewLayout;

  /**
   * This is the binding of an included layout, not a view. The header's own views are reached
   * through it.
   */
  public final InstallationBinding headerView;

  public final TextView lblConfirmPassword;

  public final TextView lblConfirmPasswordGuide;

  public final TextView lblCurrentPassword;

  public final TextView lblPassword;

  public final TextView lblPasswordGuide;

  public final RelativeLayout passwordviewLayout;

  public final FormbayEditText txtConfirmPassword;

  public final FormbayEditText txtCurrentPassword;

  public final FormbayEditText txtPassword;

  /**
   * Arguments are positional, so subclasses must follow this exact order. Swapping two Buttons,
   * TextViews or FormbayEditTexts compiles but binds the wrong view. headerView is an
   * included layout's binding.
   */
  protected FormFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClearConfirmPasswordText, ImageButton btnClearCurrentPasswordText,
      ImageView btnClearPasswordText, Button btnCreatePassword, Button btnErrorIconOfConfirm,
      Button btnErrorIconOfNewPassword, ImageView btnShowConfirmPassword,
      FrameLayout btnShowConfirmPasswordLayout, ImageView btnShowPassword,
      FrameLayout btnShowPasswordLayout, RelativeLayout confirmPasswordviewLayout,
      RelativeLayout currentPasswordviewLayout, InstallationBinding headerView,
      TextView lblConfirmPassword, TextView lblConfirmPasswordGuide, TextView lblCurrentPassword,
      TextView lblPassword, TextView lblPasswordGuide, RelativeLayout passwordviewLayout,
      FormbayEditText txtConfirmPassword, FormbayEditText txtCurrentPassword,
      FormbayEditText txtPassword) {
    // No argument is validated. The 22 fields are assigned only here and cannot be reassigned,
    // because they are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearConfirmPasswordText = btnClearConfirmPasswordText;
    this.btnClearCurrentPasswordText = btnClearCurrentPasswordText;
    this.btnClearPasswordText = btnClearPasswordText;
    this.btnCreatePassword = btnCreatePassword;
    this.btnErrorIconOfConfirm = btnErrorIconOfConfirm;
    this.btnErrorIconOfNewPassword = btnErrorIconOfNewPassword;
    this.btnShowConfirmPassword = btnShowConfirmPassword;
    this.btnShowConfirmPasswordLayout = btnShowConfirmPasswordLayout;
    this.btnShowPassword = btnShowPassword;
    this.btnShowPasswordLayout = btnShowPasswordLayout;
    this.confirmPasswordviewLayout = confirmPasswordviewLayout;
    this.currentPasswordviewLayout = currentPasswordviewLayout;
    this.headerView = headerView;
    this.lblConfirmPassword = lblConfirmPassword;
    this.lblConfirmPasswordGuide = lblConfirmPasswordGuide;
    this.lblCurrentPassword = lblCurrentPassword;
    this.lblPassword = lblPassword;
    this.lblPasswordGuide = lblPasswordGuide;
    this.passwordviewLayout = passwordviewLayout;
    this.txtConfirmPassword = txtConfirmPassword;
    this.txtCurrentPassword = txtCurrentPassword;
    this.txtPassword = txtPassword;
  }
}
