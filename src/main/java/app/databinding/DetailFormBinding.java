/*
 * Holds final references to the views of a username, new-password and confirm-password form, plus
 * the binding of an included header, for an abstract ViewDataBinding whose subclass supplies them.
 * The constructor passes the binding component, root and local field count straight to
 * ViewDataBinding and then only stores each argument. Nothing here looks views up or validates
 * them; what the views show is left to subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Base binding for the username and password form. A subclass hands over every view by position
 * through the constructor.
 */
public abstract class DetailFormBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout confirmPasswordviewLayout;

  @NonNull
  public final ImageView btnClearConfirmPasswordText;

  /**
   * This FrameLayout and btnShowConfirmPassword are distinct references, a container and the icon
   * inside the same area, so code that changes one does not affect the other.
   */
  @NonNull
  public final FrameLayout btnShowConfirmPasswordLayout;

  @NonNull
  public final FrameLayout btnShowPasswordLayout;

  @NonNull
  public final TextView lblConfirmPassword;

  @NonNull
  public final FormbayEditText txtConfirmPassword;

  @NonNull
  public final FormbayEditText txtNewPassword;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final FormbayEditText txtUsername;

  @NonNull
  public final Button btnClearText;

  @NonNull
  public final Button btnCreatePassword;

  @NonNull
  public final ImageView btnClearPasswordText;

  /**
   * There is one error icon per input field: btnErrorIconOfConfirm, btnErrorIconOfNewPassword and
   * btnErrorIconUsername pair with txtConfirmPassword, txtNewPassword and txtUsername by name
   * only, and nothing in this class links them.
   */
  @NonNull
  public final ImageView btnErrorIconOfConfirm;

  @NonNull
  public final ImageView btnErrorIconOfNewPassword;

  @NonNull
  public final ImageView btnErrorIconUsername;

  @NonNull
  public final ImageView btnShowConfirmPassword;

  @NonNull
  public final RelativeLayout passwordviewLayout;

  @NonNull
  public final ImageView btnShowPassword;

  @NonNull
  public final TextView lblPassword;

  @NonNull
  public final RelativeLayout usernameviewLayout;

  /**
   * Since this is a binding object rather than a View, the header's child views are reached
   * through headerView's own fields.
   */
  @NonNull
  public final InstallationBinding headerView;

  @NonNull
  public final TextView lblPasswordGuide;

  @NonNull
  public final TextView lblUserGuide;

  @NonNull
  public final TextView lblUsername;

  /**
   * The nine ImageView and three FormbayEditText parameters are easy to swap without a compile
   * error. Their order here, not the field order, decides which view each field gets.
   * headerView is an included layout's binding, while usernameviewLayout is a plain RelativeLayout.
   */
  protected DetailFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClearConfirmPasswordText, ImageView btnClearPasswordText, Button btnClearText,
      Button btnCreatePassword, ImageView btnErrorIconOfConfirm,
      ImageView btnErrorIconOfNewPassword, ImageView btnErrorIconUsername,
      ImageView btnShowConfirmPassword, FrameLayout btnShowConfirmPasswordLayout,
      ImageView btnShowPassword, FrameLayout btnShowPasswordLayout,
      RelativeLayout confirmPasswordviewLayout, InstallationBinding headerView,
      TextView lblConfirmPassword, TextView lblPassword, TextView lblPasswordGuide,
      TextView lblUserGuide, TextView lblUsername, RelativeLayout mainLayout,
      RelativeLayout passwordviewLayout, FormbayEditText txtConfirmPassword,
      FormbayEditText txtNewPassword, FormbayEditText txtUsername,
      RelativeLayout usernameviewLayout) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields, so a subclass passes the
    // number of observable values its layout binds.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordviewLayout = confirmPasswordviewLayout;
    this.btnClearConfirmPasswordText = btnClearConfirmPasswordText;
    this.btnShowConfirmPasswordLayout = btnShowConfirmPasswordLayout;
    this.btnShowPasswordLayout = btnShowPasswordLayout;
    this.lblConfirmPassword = lblConfirmPassword;
    this.txtConfirmPassword = txtConfirmPassword;
    this.txtNewPassword = txtNewPassword;
    this.mainLayout = mainLayout;
    this.txtUsername = txtUsername;
    this.btnClearText = btnClearText;
    this.btnCreatePassword = btnCreatePassword;
    this.btnClearPasswordText = btnClearPasswordText;
    this.btnErrorIconOfConfirm = btnErrorIconOfConfirm;
    this.btnErrorIconOfNewPassword = btnErrorIconOfNewPassword;
    this.btnErrorIconUsername = btnErrorIconUsername;
    this.btnShowConfirmPassword = btnShowConfirmPassword;
    this.passwordviewLayout = passwordviewLayout;
    this.btnShowPassword = btnShowPassword;
    this.lblPassword = lblPassword;
    this.usernameviewLayout = usernameviewLayout;
    this.headerView = headerView;
    this.lblPasswordGuide = lblPasswordGuide;
    this.lblUserGuide = lblUserGuide;
    this.lblUsername = lblUsername;
  }
}
