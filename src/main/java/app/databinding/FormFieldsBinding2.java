/*
 * Holds typed references to the spinners, buttons, edit fields and labels of a form layout, for a
 * concrete data-binding subclass to fill. The subclass resolves the views and calls the protected
 * constructor. That constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores each reference in a public final field. Callers read the fields
 * directly; there is no binding logic here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class FormFieldsBinding2 extends ViewDataBinding {
  @NonNull
  public final Spinner batteryBrandSpinner;

  @NonNull
  public final Spinner batteryModelSpinner;

  @NonNull
  public final LinearLayout batteryNumberOfPanels;

  @NonNull
  public final Button btnBatteryMakeSpinner;

  @NonNull
  public final Button btnBatteryModelSpinner;

  @NonNull
  public final Button btnDelete;

  /**
   * Despite its prefix this is a FormbayEditText, the same type as txtNoOfEquipments, not a
   * Button.
   */
  @NonNull
  public final FormbayEditText btnRatedPower;

  /**
   * An ImageButton, so it cannot be swapped by mistake with the three Button parameters.
   */
  @NonNull
  public final ImageButton clearBatteries;

  @NonNull
  public final TextView lblBatteryBrand;

  @NonNull
  public final TextView lblBatteryRating;

  @NonNull
  public final TextView lblMakeModel;

  @NonNull
  public final TextView lblNoOfBattery;

  @NonNull
  public final View tempView;

  @NonNull
  public final ConstraintLayout txtEditBatteryLayout;

  @NonNull
  public final FormbayEditText txtNoOfEquipments;

  /**
   * Assigned by position. Several parameters share a type: batteryBrandSpinner and
   * batteryModelSpinner, btnRatedPower and txtNoOfEquipments, and the three Buttons. Any of these
   * would compile if swapped but bind the wrong views; keep the order in step with the subclass.
   */
  protected FormFieldsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner batteryBrandSpinner, Spinner batteryModelSpinner, LinearLayout batteryNumberOfPanels,
      Button btnBatteryMakeSpinner, Button btnBatteryModelSpinner, Button btnDelete,
      FormbayEditText btnRatedPower, ImageButton clearBatteries, TextView lblBatteryBrand,
      TextView lblBatteryRating, TextView lblMakeModel, TextView lblNoOfBattery, View tempView,
      ConstraintLayout txtEditBatteryLayout, FormbayEditText txtNoOfEquipments) {
    // The superclass is set up first. The references stored afterwards are kept as given, with no
    // null check here.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryBrandSpinner = batteryBrandSpinner;
    this.batteryModelSpinner = batteryModelSpinner;
    this.batteryNumberOfPanels = batteryNumberOfPanels;
    this.btnBatteryMakeSpinner = btnBatteryMakeSpinner;
    this.btnBatteryModelSpinner = btnBatteryModelSpinner;
    this.btnDelete = btnDelete;
    this.btnRatedPower = btnRatedPower;
    this.clearBatteries = clearBatteries;
    this.lblBatteryBrand = lblBatteryBrand;
    this.lblBatteryRating = lblBatteryRating;
    this.lblMakeModel = lblMakeModel;
    this.lblNoOfBattery = lblNoOfBattery;
    this.tempView = tempView;
    this.txtEditBatteryLayout = txtEditBatteryLayout;
    this.txtNoOfEquipments = txtNoOfEquipments;
  }
}
