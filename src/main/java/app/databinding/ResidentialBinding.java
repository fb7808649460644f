/*
 * Exposes the views of the residential owner form as public final fields, set once by a positional
 * constructor. These are an owner block and a co-owner block of text inputs, each with a wrapper
 * layout, a clear button and a label, plus a switch, a scroll view and a continue button. The
 * static inflate methods inflate residential_layout and return the binding built for it. The
 * three-argument form fills in the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class ResidentialBinding extends ViewDataBinding {

  public final Button btnContinue;
  /**
   * The clear buttons, inputs and wrapper layouts go together only by name, for example
   * clearEmail, txtEmail and txtEmailLayout. This class wires no listeners between them.
   */
  public final ImageButton clearCoOwnerFirstName;
  public final ImageButton clearCoOwnerLastName;
  public final ImageButton clearEmail;
  public final ImageButton clearFirstName;
  public final ImageButton clearLastName;
  public final ImageButton clearPhone;
  public final RelativeLayout coOwnerDetailsLayout;
  public final RelativeLayout coOwnerLayout;
  public final TextView emailLabel;
  public final TextView firstNameLabel;
  public final TextView lastNameLabel;
  public final TextView lblCoOwner;
  public final TextView lblCoOwnerFirstName;
  public final TextView lblCoOwnerLastName;
  public final RelativeLayout lblCoOwnerLayout;
  public final RelativeLayout mainLayout;
  public final TextView phoneLabel;
  /**
   * A plain field here, assigned like every other view, and distinct from the root the superclass
   * is given.
   */
  public final RelativeLayout rootLayout;
  public final ScrollView scrollView;
  /**
   * The co-owner switch. Showing or hiding the co-owner views is left to whoever handles this
   * switch.
   */
  public final SwitchButton toggleCoOwner;
  public final FormbayEditText txtCoOwnerFirstName;
  public final RelativeLayout txtCoOwnerFirstNameLayout;
  public final FormbayEditText txtCoOwnerLastName;
  public final RelativeLayout txtCoOwnerLastNameLayout;
  public final FormbayEditText txtEmail;
  public final RelativeLayout txtEmailLayout;
  public final FormbayEditText txtFirstName;
  public final RelativeLayout txtFirstNameLayout;
  public final FormbayEditText txtLastName;
  public final RelativeLayout txtLastNameLayout;
  public final FormbayEditText txtPhone;
  public final RelativeLayout txtPhoneLayout;

  /**
   * Arguments are positional. Long runs share a type, such as the six ImageButtons and the many
   * RelativeLayouts, so a swap compiles silently and binds the wrong view. _localFieldCount is
   * passed to ViewDataBinding as the observed-field count.
   */
  protected ResidentialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, ImageButton clearCoOwnerFirstName, ImageButton clearCoOwnerLastName,
      ImageButton clearEmail, ImageButton clearFirstName, ImageButton clearLastName,
      ImageButton clearPhone, RelativeLayout coOwnerDetailsLayout, RelativeLayout coOwnerLayout,
      TextView emailLabel, TextView firstNameLabel, TextView lastNameLabel, TextView lblCoOwner,
      TextView lblCoOwnerFirstName, TextView lblCoOwnerLastName, RelativeLayout lblCoOwnerLayout,
      RelativeLayout mainLayout, TextView phoneLabel, RelativeLayout rootLayout,
      ScrollView scrollView, SwitchButton toggleCoOwner, FormbayEditText txtCoOwnerFirstName,
      RelativeLayout txtCoOwnerFirstNameLayout, FormbayEditText txtCoOwnerLastName,
      RelativeLayout txtCoOwnerLastNameLayout, FormbayEditText txtEmail,
      RelativeLayout txtEmailLayout, FormbayEditText txtFirstName,
      RelativeLayout txtFirstNameLayout, FormbayEditText txtLastName,
      RelativeLayout txtLastNameLayout, FormbayEditText txtPhone, RelativeLayout txtPhoneLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.clearCoOwnerFirstName = clearCoOwnerFirstName;
    this.clearCoOwnerLastName = clearCoOwnerLastName;
    this.clearEmail = clearEmail;
    this.clearFirstName = clearFirstName;
    this.clearLastName = clearLastName;
    this.clearPhone = clearPhone;
    this.coOwnerDetailsLayout = coOwnerDetailsLayout;
    this.coOwnerLayout = coOwnerLayout;
    this.emailLabel = emailLabel;
    this.firstNameLabel = firstNameLabel;
    this.lastNameLabel = lastNameLabel;
    this.lblCoOwner = lblCoOwner;
    this.lblCoOwnerFirstName = lblCoOwnerFirstName;
    this.lblCoOwnerLastName = lblCoOwnerLastName;
    this.lblCoOwnerLayout = lblCoOwnerLayout;
    this.mainLayout = mainLayout;
    this.phoneLabel = phoneLabel;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.toggleCoOwner = toggleCoOwner;
    this.txtCoOwnerFirstName = txtCoOwnerFirstName;
    this.txtCoOwnerFirstNameLayout = txtCoOwnerFirstNameLayout;
    this.txtCoOwnerLastName = txtCoOwnerLastName;
    this.txtCoOwnerLastNameLayout = txtCoOwnerLastNameLayout;
    this.txtEmail = txtEmail;
    this.txtEmailLayout = txtEmailLayout;
    this.txtFirstName = txtFirstName;
    this.txtFirstNameLayout = txtFirstNameLayout;
    this.txtLastName = txtLastName;
    this.txtLastNameLayout = txtLastNameLayout;
    this.txtPhone = txtPhone;
    this.txtPhoneLayout = txtPhoneLayout;
  }

  /**
   * Uses DataBindingUtil's default component. A null root means no parent layout parameters and no
   * attachment.
   */
  @NonNull
  public static ResidentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.residential_layout via inflateInternal and returns the resulting binding as
   * this type. component may be null.
   */
  @Deprecated
  @NonNull
  public static ResidentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResidentialBinding>inflateInternal(inflater, R.layout.residential_layout, root, attachToRoot, component);
  }
}
