/*
 * Abstract holder for the battery details form. A concrete subclass maps the layout's views and
 * passes them into the protected constructor, which stores each one in a public final field for
 * callers to use directly. The two static inflate methods are the entry points. The shorter one
 * supplies the default binding component and delegates to the longer one. The longer one inflates
 * job_edit_battery_details and lets the data binding library return the concrete class registered
 * for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class JobEditBatteryDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout batteryStorageLayout;

  @NonNull
  public final RelativeLayout connectedGridLayout;

  @NonNull
  public final TextView nationalMeterIdentifier;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final TextView batteryStorage;

  @NonNull
  public final SwitchButton btnChangeManufacturerSetting;

  @NonNull
  public final SwitchButton btnToggleGrid;

  @NonNull
  public final RelativeLayout equipmentList;

  @NonNull
  public final TextView lblAggregatedControl;

  @NonNull
  public final TextView lblConnectedToGrid;

  @NonNull
  public final TextView lblManufacturerSetting;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout nmiDetailLayout;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final ConstraintLayout subLayout;

  @NonNull
  public final SwitchButton toggleBattery;

  @NonNull
  public final RelativeLayout toggleLayout;

  /**
   * The field name is spelled toogle; callers must use it exactly as written.
   */
  @NonNull
  public final SwitchButton toogleBatteryAggregatedControl;

  /**
   * Custom edit widget type. Its behaviour is defined outside this class.
   */
  @NonNull
  public final FormbayEditText txtNationalIdentifier;

  protected JobEditBatteryDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout batteryStorageLayout,
      RelativeLayout connectedGridLayout, TextView nationalMeterIdentifier,
      LinearLayout batteryLayout, TextView batteryStorage,
      SwitchButton btnChangeManufacturerSetting, SwitchButton btnToggleGrid,
      RelativeLayout equipmentList, TextView lblAggregatedControl, TextView lblConnectedToGrid,
      TextView lblManufacturerSetting, ConstraintLayout mainLayout,
      ConstraintLayout nmiDetailLayout, ScrollView scrollLayout, ConstraintLayout subLayout,
      SwitchButton toggleBattery, RelativeLayout toggleLayout,
      SwitchButton toogleBatteryAggregatedControl, FormbayEditText txtNationalIdentifier) {
    // super runs first, so none of the final fields below are set while ViewDataBinding's
    // constructor executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryStorageLayout = batteryStorageLayout;
    this.connectedGridLayout = connectedGridLayout;
    this.nationalMeterIdentifier = nationalMeterIdentifier;
    this.batteryLayout = batteryLayout;
    this.batteryStorage = batteryStorage;
    this.btnChangeManufacturerSetting = btnChangeManufacturerSetting;
    this.btnToggleGrid = btnToggleGrid;
    this.equipmentList = equipmentList;
    this.lblAggregatedControl = lblAggregatedControl;
    this.lblConnectedToGrid = lblConnectedToGrid;
    this.lblManufacturerSetting = lblManufacturerSetting;
    this.mainLayout = mainLayout;
    this.nmiDetailLayout = nmiDetailLayout;
    this.scrollLayout = scrollLayout;
    this.subLayout = subLayout;
    this.toggleBattery = toggleBattery;
    this.toggleLayout = toggleLayout;
    this.toogleBatteryAggregatedControl = toogleBatteryAggregatedControl;
    this.txtNationalIdentifier = txtNationalIdentifier;
  }

  /**
   * Uses whatever component DataBindingUtil currently holds as its default. This is the overload
   * to call, because the four-argument one is deprecated.
   */
  @NonNull
  public static JobEditBatteryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass a component explicitly. The component is handed straight to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static JobEditBatteryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding registered for it, cast to this type. With
    // attachToRoot false, root only supplies layout parameters and the tree is returned detached.
    return ViewDataBinding.<JobEditBatteryDetailsBinding>inflateInternal(inflater, R.layout.job_edit_battery_details, root, attachToRoot, component);
  }
}
