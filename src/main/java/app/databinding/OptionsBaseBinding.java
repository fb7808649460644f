/*
 * Holds final references to a form screen's views and has no inflate method or binding logic.
 * These are a RadioGroup and two RadioButtons, five CheckBoxes, eight RelativeLayouts, eight
 * TextViews, a ScrollView and one nested HeaderBinding for an included layout. A concrete subclass
 * supplies every view once through the protected constructor, and the fields never change
 * afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OptionsBaseBinding extends ViewDataBinding {
  public final RadioGroup btnInstTypeLayout;

  public final CheckBox checkboxGenerator;

  public final CheckBox checkboxHazardousArea;

  public final CheckBox checkboxHighVolt;

  public final CheckBox checkboxOverAmps;

  public final CheckBox checkboxUnmeteredSupply;

  public final RelativeLayout conditionsLayout;

  /**
   * Nested binding for an included layout; the included views are reached through it rather than
   * through fields of this class.
   */
  public final HeaderBinding installationWorkHeader;

  public final RelativeLayout layoutGenerator;

  public final RelativeLayout layoutHazardousArea;

  public final RelativeLayout layoutHighVoltage;

  public final RelativeLayout layoutOverTheAmps;

  public final RelativeLayout layoutUnmeteredSupply;

  public final TextView lblGenerator;

  public final TextView lblHazardousArea;

  public final TextView lblHighVoltage;

  public final TextView lblItemsCompleted;

  public final TextView lblOverTheAmps;

  public final TextView lblSpecialConditionForWork;

  public final TextView lblTypeOfInstallation;

  public final TextView lblUnmeteredSupply;

  public final RelativeLayout layoutSeven;

  public final RadioButton rdCommercial;

  public final RadioButton rdResidential;

  public final ScrollView scrollView;

  public final RelativeLayout typeOfInstLayout;

  /**
   * Parameters follow the field order, and each one is stored unchecked. Many share a type (five
   * CheckBoxes, eight RelativeLayouts, eight TextViews), so a subclass that passes two of the same
   * type in swapped positions compiles but wires the wrong views. Only argument position decides
   * which view each field holds.
   */
  protected OptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup btnInstTypeLayout, CheckBox checkboxGenerator, CheckBox checkboxHazardousArea,
      CheckBox checkboxHighVolt, CheckBox checkboxOverAmps, CheckBox checkboxUnmeteredSupply,
      RelativeLayout conditionsLayout, HeaderBinding installationWorkHeader,
      RelativeLayout layoutGenerator, RelativeLayout layoutHazardousArea,
      RelativeLayout layoutHighVoltage, RelativeLayout layoutOverTheAmps,
      RelativeLayout layoutUnmeteredSupply, TextView lblGenerator, TextView lblHazardousArea,
      TextView lblHighVoltage, TextView lblItemsCompleted, TextView lblOverTheAmps,
      TextView lblSpecialConditionForWork, TextView lblTypeOfInstallation,
      TextView lblUnmeteredSupply, RelativeLayout layoutSeven, RadioButton rdCommercial,
      RadioButton rdResidential, ScrollView scrollView, RelativeLayout typeOfInstLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInstTypeLayout = btnInstTypeLayout;
    this.checkboxGenerator = checkboxGenerator;
    this.checkboxHazardousArea = checkboxHazardousArea;
    this.checkboxHighVolt = checkboxHighVolt;
    this.checkboxOverAmps = checkboxOverAmps;
    this.checkboxUnmeteredSupply = checkboxUnmeteredSupply;
    this.conditionsLayout = conditionsLayout;
    this.installationWorkHeader = installationWorkHeader;
    this.layoutGenerator = layoutGenerator;
    this.layoutHazardousArea = layoutHazardousArea;
    this.layoutHighVoltage = layoutHighVoltage;
    this.layoutOverTheAmps = layoutOverTheAmps;
    this.layoutUnmeteredSupply = layoutUnmeteredSupply;
    this.lblGenerator = lblGenerator;
    this.lblHazardousArea = lblHazardousArea;
    this.lblHighVoltage = lblHighVoltage;
    this.lblItemsCompleted = lblItemsCompleted;
    this.lblOverTheAmps = lblOverTheAmps;
    this.lblSpecialConditionForWork = lblSpecialConditionForWork;
    this.lblTypeOfInstallation = lblTypeOfInstallation;
    this.lblUnmeteredSupply = lblUnmeteredSupply;
    this.layoutSeven = layoutSeven;
    this.rdCommercial = rdCommercial;
    this.rdResidential = rdResidential;
    this.scrollView = scrollView;
    this.typeOfInstLayout = typeOfInstLayout;
  }
}
