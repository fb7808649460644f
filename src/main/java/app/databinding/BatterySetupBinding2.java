/*
 * Finds the battery setup screen's views and hands them, cast to their types, to
 * SettingsFormBinding, which keeps them. Three slots are included layouts, and each is wrapped in
 * its own binding. Nothing is bound from data. The only state is a dirty flag: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it. So hasPendingBindings is true from
 * construction until the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class BatterySetupBinding2 extends SettingsFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Keys are view ids and values are slot indexes in the array from mapBindings. Slot 0 is
        // the root, so these 23 entries plus the root make the 24 slots asked for below.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.include2, 1);
        viewIdMap.put(R.id.internet_connection, 2);
        viewIdMap.put(R.id.formbay_footer, 3);
        viewIdMap.put(R.id.divider_footer, 4);
        viewIdMap.put(R.id.scroll_layout, 5);
        viewIdMap.put(R.id.battery_layout, 6);
        viewIdMap.put(R.id.lbl_batteryBrand, 7);
        viewIdMap.put(R.id.btnBatteryMakeSpinner, 8);
        viewIdMap.put(R.id.lbl_Make_Model, 9);
        viewIdMap.put(R.id.btnBatteryModelSpinner, 10);
        viewIdMap.put(R.id.Battery_number_Of_Panels, 11);
        viewIdMap.put(R.id.NoOfBattery_label, 12);
        viewIdMap.put(R.id.BatteryRating_label, 13);
        viewIdMap.put(R.id.txt_edit_Battery_Layout, 14);
        viewIdMap.put(R.id.temp_view3, 15);
        viewIdMap.put(R.id.txtNoOfBattery, 16);
        viewIdMap.put(R.id.clear_batteries, 17);
        viewIdMap.put(R.id.btn_rated_power, 18);
        viewIdMap.put(R.id.txt_aggregated_control, 19);
        viewIdMap.put(R.id.toogle_battery_aggregated_control, 20);
        viewIdMap.put(R.id.txt_change_battery_setting, 21);
        viewIdMap.put(R.id.toogle_change_battery_setting, 22);
        viewIdMap.put(R.id.lbl_Battery_Header, 23);
    }

    public BatterySetupBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an Object[24] indexed as in
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includedLayouts, viewIdMap));
    }
    private BatterySetupBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. Slot 11 comes first,
        // and the root in slot 0 is the sixteenth view. Slots 1, 2 and 3 are include roots, and
        // each is wrapped by its own bind call. A null slot gives a null sub-binding rather than a
        // failed bind.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[10]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[18]
            , (android.widget.ImageButton) bindings[17]
            , (android.view.View) bindings[4]
            , (bindings[3] != null) ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[1] != null) ? InstallationBinding2.bind((android.view.View) bindings[1]) : null
            , (bindings[2] != null) ? NoInternetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[5]
            , (android.view.View) bindings[15]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[20]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[16]
            );
        // the panels layout is held by the superclass
        this.batteryNumberOfPanels.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings once, even though that method updates
        // no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Any non-zero value means a rebind is pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read happens under the same lock that invalidateAll and executeBindings take to
            // write the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is dropped and true is reported for every id. Nothing is stored and no rebind
        // is requested.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the superclass, so no observable change ever marks this
        // binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag. Afterwards hasPendingBindings returns false until
            // invalidateAll is called again.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
