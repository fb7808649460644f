/*
 * Binds a battery details layout that has no binding variables or expressions. The public
 * constructor walks the inflated tree once and fills a 24-slot array through viewIdIndexes. The
 * private constructor casts each slot to the type the superclass expects and wraps the included
 * layouts in slots 1 to 3 in their own bindings. After setup, the methods only track a dirty flag,
 * and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class BatteryLayoutBinding extends FormFieldsBinding  {

    /**
     * Null because the included layouts are listed in viewIdIndexes by their view ids instead,
     * then wrapped by each one's bind method in the constructor.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the
        // root, so numbering starts at 1. Each id must appear once, since a second put for the
        // same key replaces the first slot.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.include2, 1);
        viewIdIndexes.put(R.id.internet_connection, 2);
        viewIdIndexes.put(R.id.formbay_footer, 3);
        viewIdIndexes.put(R.id.divider_footer, 4);
        viewIdIndexes.put(R.id.scroll_layout, 5);
        viewIdIndexes.put(R.id.battery_layout, 6);
        viewIdIndexes.put(R.id.lbl_batteryBrand, 7);
        viewIdIndexes.put(R.id.btnBatteryBrandSpinner, 8);
        viewIdIndexes.put(R.id.lbl_Make_Model, 9);
        viewIdIndexes.put(R.id.btnBatteryModel, 10);
        viewIdIndexes.put(R.id.Battery_number_Of_Panels, 11);
        viewIdIndexes.put(R.id.NoOfBattery_label, 12);
        viewIdIndexes.put(R.id.BatteryRating_label, 13);
        viewIdIndexes.put(R.id.txt_edit_Battery_Layout, 14);
        viewIdIndexes.put(R.id.temp_view3, 15);
        viewIdIndexes.put(R.id.txtNoOfBattery, 16);
        viewIdIndexes.put(R.id.clear_batteries, 17);
        viewIdIndexes.put(R.id.btnBatteryRatingKWH, 18);
        viewIdIndexes.put(R.id.txt_aggregated_control, 19);
        viewIdIndexes.put(R.id.toogle_battery_aggregated_control, 20);
        viewIdIndexes.put(R.id.txt_change_battery_setting, 21);
        viewIdIndexes.put(R.id.toogle_change_battery_setting, 22);
        viewIdIndexes.put(R.id.lbl_Battery_Header, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public BatteryLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one past the highest index, 23 (R.id.lbl_Battery_Header), so every mapped id has a
        // slot; a view absent from the inflated tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includedLayouts, viewIdIndexes));
    }
    private BatteryLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order, which is why
        // bindings[11] comes first; every slot from 1 to 23 is passed once. A cast throws
        // ClassCastException if the layout holds a different widget type at that id. The 0 means
        // no observable local fields are tracked.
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
                , bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
                , bindings[1] != null ? FormHeaderBinding.bind((android.view.View) bindings[1]) : null
                , bindings[2] != null ? NoInternetBinding.bind((android.view.View) bindings[2]) : null
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ScrollView) bindings[5]
                , (android.view.View) bindings[15]
                , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[20]
                , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[22]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.RelativeLayout) bindings[14]
                , (com.elnotor.formbay.widgets.FormbayEditText) bindings[16]
        );
        // The root sits at slot 0; its tag is cleared, then setRootTag stores this binding on it,
        // and invalidateAll schedules the first pass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
