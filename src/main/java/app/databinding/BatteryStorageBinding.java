/*
 * Binds the views of a scrolling layout to the fields declared by JobEditBatteryDetailsBinding and
 * tracks whether a rebind is pending. The public constructor has mapBindings walk the root into a
 * 20-slot array using the static id-to-slot table. The private constructor then casts each slot
 * and hands it to the parent. No variables or observed fields exist, so a rebind does nothing but
 * clear the dirty flag.
 */
package app.databinding;

import android.view.View;

import com.elnotor.formbay.R;

public class BatteryStorageBinding extends JobEditBatteryDetailsBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_layout, 1);
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.ConnectedGrid_Layout, 3);
        sViewsWithIds.put(R.id.sub_layout, 4);
        sViewsWithIds.put(R.id.lbl_connectedToGrid, 5);
        sViewsWithIds.put(R.id.btn_toggleGrid, 6);
        sViewsWithIds.put(R.id.nmi_detail_layout, 7);
        sViewsWithIds.put(R.id.National_meter_identifier, 8);
        sViewsWithIds.put(R.id.txt_National_Identifier, 9);
        sViewsWithIds.put(R.id.Battery_Storage_Layout, 10);
        sViewsWithIds.put(R.id.battery_Storage, 11);
        sViewsWithIds.put(R.id.toggle_Battery, 12);
        sViewsWithIds.put(R.id.equipment_list, 13);
        sViewsWithIds.put(R.id.battery_layout, 14);
        sViewsWithIds.put(R.id.toggle_layout, 15);
        sViewsWithIds.put(R.id.lbl_aggregatedControl, 16);
        sViewsWithIds.put(R.id.toogle_battery_aggregated_control, 17);
        sViewsWithIds.put(R.id.lbl_manufacturerSetting, 18);
        sViewsWithIds.put(R.id.btn_change_Manufacturer_Setting, 19);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BatteryStorageBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 20 is the array size: slot 0 for the root plus the 19 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private BatteryStorageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 11, filled from R.id.battery_Storage, is passed fifth as a TextView. A view whose
        // real type differs from its cast throws ClassCastException. The 0 means no observable
        // fields.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[19]
                , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[6]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ScrollView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[12]
                , (android.widget.RelativeLayout) bindings[15]
                , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[17]
                , (com.elnotor.formbay.widgets.FormbayEditText) bindings[9]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // Runs after the dirty-flag field initializer has set every bit; it narrows the flags to a
        // single bit and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones start value before the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so every id is accepted and the value is discarded; callers
        // always get true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to zero is the only work; hasPendingBindings then reports false until
        // invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
