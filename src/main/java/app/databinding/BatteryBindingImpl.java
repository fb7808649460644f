/*
 * Wires a ConstraintLayout root and fifteen child views, found by resource id, into the
 * FormFieldsBinding2 constructor, and tracks one dirty flag for rebinding. The public constructor
 * calls mapBindings with viewIdMap to fill an array by slot. The private constructor then casts
 * each slot to its view type and passes it up. No variables or observable fields are bound, so
 * invalidateAll only raises the flag and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class BatteryBindingImpl extends FormFieldsBinding2 {

  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Each view id maps to its slot in the bindings array. Slot 0 holds the root, so the ids use
   * slots 1 to 15, and each slot must be unique and below the array size.
   */
  @Nullable private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.btn_delete, 1);
    viewIdMap.put(R.id.lbl_batteryBrand, 2);
    viewIdMap.put(R.id.btnBatteryMakeSpinner, 3);
    viewIdMap.put(R.id.BatteryBrandSpinner, 4);
    viewIdMap.put(R.id.lbl_Make_Model, 5);
    viewIdMap.put(R.id.btnBatteryModelSpinner, 6);
    viewIdMap.put(R.id.Battery_Model_Spinner, 7);
    viewIdMap.put(R.id.Battery_number_Of_Panels, 8);
    viewIdMap.put(R.id.lbl_NoOfBattery, 9);
    viewIdMap.put(R.id.lbl_BatteryRating, 10);
    viewIdMap.put(R.id.txt_edit_Battery_Layout, 11);
    viewIdMap.put(R.id.temp_view, 12);
    viewIdMap.put(R.id.txt_no_of_equipments, 13);
    viewIdMap.put(R.id.clear_batteries, 14);
    viewIdMap.put(R.id.btn_rated_power, 15);
  }

  // views
  @NonNull private final ConstraintLayout rootLayout;

  public BatteryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the array size: the root at index 0 plus fifteen mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
  }
  private BatteryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 4
    // (BatteryBrandSpinner) goes first and slot 15 (btn_rated_power) seventh. The 0 means there
    // are no observable local fields.
    super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[4]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[1]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[15]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[13]
            );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag then ties this binding to the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flag starts as all ones and is set to 1 here. hasPendingBindings reads it as pending
      // until executeBindings resets it to 0.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
            }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
