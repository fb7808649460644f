/*
 * Stores the views of a details form as public final fields filled once from positional
 * constructor arguments. The views are text inputs with labels and clear buttons, a RadioGroup
 * with two RadioButtons, three check boxes, two detail layouts and a ScrollView. Three members are
 * bindings of included layouts rather than views. A subclass locates the views and calls the
 * constructor; this class does no lookup, listening or rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Holds the views of the installer personal details layout. Every field is final and set once in
 * the constructor, so a view reference cannot be swapped after binding.
 */
public abstract class JobEditBinding extends ViewDataBinding {
  public final RadioButton btnPhotovoltic;

  public final RadioButton btnSolarhotWater;

  public final CheckBox checkboxBatteryStorage;

  public final CheckBox checkboxDesign;

  public final CheckBox checkboxInstall;

  /**
   * Only first name, last name and email have a clear ImageButton and a RelativeLayout wrapper.
   * The electrician, account and mobile inputs have neither, so code that walks input rows cannot
   * assume every input has a matching clear button.
   */
  public final ImageButton clearEmail;

  public final ImageButton clearFirstName;

  public final ImageButton clearLastName;

  /**
   * formbayFooter, headerView and noInternet are nested bindings for
   * included layouts, not plain views; reach their views through them.
   */
  public final ContinueButtonBinding formbayFooter;

  public final InstallationBinding headerView;

  /**
   * Each label is a separate TextView from its input. The pairing, such as lblEmail with txtEmail,
   * exists only in the names; nothing in this class links them.
   */
  public final TextView lblCheckboxBattery;

  public final TextView lblCheckboxDesign;

  public final TextView lblCheckboxInstall;

  public final TextView lblElectricianLicencePlate;

  public final TextView lblElectricianNumber;

  public final TextView lblEmail;

  public final TextView lblFirstName;

  public final TextView lblInstallerAccNumber;

  public final TextView lblInstallerType;

  public final TextView lblLastName;

  public final TextView lblMobile;

  public final TextView lblOffgridSystem;

  public final TextView lblPersonalDetail;

  public final NoInternetBinding noInternet;

  /**
   * Both detail layouts are plain RelativeLayout fields, and nothing here ties their visibility to
   * the radio buttons or to radioGroup.
   */
  public final RelativeLayout photovolticDetailLayout;

  /**
   * The two RadioButtons are stored separately from radioGroup. Whether they belong to it depends
   * on the layout, not on this class.
   */
  public final RadioGroup radioGroup;

  public final ScrollView scroll;

  public final RelativeLayout swhDetailsLayout;

  public final FormbayEditText txtElectricianLicensePlate;

  public final FormbayEditText txtElectricianNumber;

  public final FormbayEditText txtEmail;

  public final RelativeLayout txtEmailLayout;

  public final FormbayEditText txtFirstName;

  public final RelativeLayout txtFirstNameLayout;

  public final FormbayEditText txtInstallerAccNumber;

  public final FormbayEditText txtLastName;

  public final RelativeLayout txtLastNameLayout;

  public final FormbayEditText txtMobileNumber;

  /**
   * Thirty-eight view arguments follow the root and the field count. Many neighbouring parameters
   * share a type: there are 13 TextViews, 7 FormbayEditTexts and 6 RelativeLayouts. A swapped pair
   * therefore still compiles but fills the wrong field.
   */
  protected JobEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton btnPhotovoltic, RadioButton btnSolarhotWater, CheckBox checkboxBatteryStorage,
      CheckBox checkboxDesign, CheckBox checkboxInstall, ImageButton clearEmail,
      ImageButton clearFirstName, ImageButton clearLastName, ContinueButtonBinding formbayFooter,
      InstallationBinding headerView, TextView lblCheckboxBattery, TextView lblCheckboxDesign,
      TextView lblCheckboxInstall, TextView lblElectricianLicencePlate,
      TextView lblElectricianNumber, TextView lblEmail, TextView lblFirstName,
      TextView lblInstallerAccNumber, TextView lblInstallerType, TextView lblLastName,
      TextView lblMobile, TextView lblOffgridSystem, TextView lblPersonalDetail,
      NoInternetBinding noInternet, RelativeLayout photovolticDetailLayout,
      RadioGroup radioGroup, ScrollView scroll, RelativeLayout swhDetailsLayout,
      FormbayEditText txtElectricianLicensePlate, FormbayEditText txtElectricianNumber,
      FormbayEditText txtEmail, RelativeLayout txtEmailLayout, FormbayEditText txtFirstName,
      RelativeLayout txtFirstNameLayout, FormbayEditText txtInstallerAccNumber,
      FormbayEditText txtLastName, RelativeLayout txtLastNameLayout,
      FormbayEditText txtMobileNumber) {
    // Only the root and the observed-field count go to the superclass. Every view is stored as
    // given, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPhotovoltic = btnPhotovoltic;
    this.btnSolarhotWater = btnSolarhotWater;
    this.checkboxBatteryStorage = checkboxBatteryStorage;
    this.checkboxDesign = checkboxDesign;
    this.checkboxInstall = checkboxInstall;
    this.clearEmail = clearEmail;
    this.clearFirstName = clearFirstName;
    this.clearLastName = clearLastName;
    this.formbayFooter = formbayFooter;
    this.headerView = headerView;
    this.lblCheckboxBattery = lblCheckboxBattery;
    this.lblCheckboxDesign = lblCheckboxDesign;
    this.lblCheckboxInstall = lblCheckboxInstall;
    this.lblElectricianLicencePlate = lblElectricianLicencePlate;
    this.lblElectricianNumber = lblElectricianNumber;
    this.lblEmail = lblEmail;
    this.lblFirstName = lblFirstName;
    this.lblInstallerAccNumber = lblInstallerAccNumber;
    this.lblInstallerType = lblInstallerType;
    this.lblLastName = lblLastName;
    this.lblMobile = lblMobile;
    this.lblOffgridSystem = lblOffgridSystem;
    this.lblPersonalDetail = lblPersonalDetail;
    this.noInternet = noInternet;
    this.photovolticDetailLayout = photovolticDetailLayout;
    this.radioGroup = radioGroup;
    this.scroll = scroll;
    this.swhDetailsLayout = swhDetailsLayout;
    this.txtElectricianLicensePlate = txtElectricianLicensePlate;
    this.txtElectricianNumber = txtElectricianNumber;
    this.txtEmail = txtEmail;
    this.txtEmailLayout = txtEmailLayout;
    this.txtFirstName = txtFirstName;
    this.txtFirstNameLayout = txtFirstNameLayout;
    this.txtInstallerAccNumber = txtInstallerAccNumber;
    this.txtLastName = txtLastName;
    this.txtLastNameLayout = txtLastNameLayout;
    this.txtMobileNumber = txtMobileNumber;
  }
}
