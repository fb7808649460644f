/*
 * Finds the tank purpose form's views and passes them, cast, to RadioFormBinding, which keeps
 * them. The three slots for the header, the connection notice and the footer hold included
 * layouts, and each is wrapped in its own binding. The ConstraintLayout root stays here as a
 * private field. Nothing is bound from data. A dirty flag set by invalidateAll and cleared by
 * executeBindings is the only state, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class TankPurposeBinding extends RadioFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // The 27 id entries fill slots 1 to 27, and slot 0 is the root, giving the 28 slots passed
        // to mapBindings. For example, R.id.rdPurposeGroup maps to slot 8.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.include2, 1);
        viewIdMap.put(R.id.internet_connection, 2);
        viewIdMap.put(R.id.formbay_footer, 3);
        viewIdMap.put(R.id.divider_footer, 4);
        viewIdMap.put(R.id.scroll_layout, 5);
        viewIdMap.put(R.id.main_layout, 6);
        viewIdMap.put(R.id.lbl_purpose, 7);
        viewIdMap.put(R.id.rdPurposeGroup, 8);
        viewIdMap.put(R.id.rdNewBuilding, 9);
        viewIdMap.put(R.id.rdReplaceElectric, 10);
        viewIdMap.put(R.id.rdReplaceSWH, 11);
        viewIdMap.put(R.id.layout_STC_Claimed, 12);
        viewIdMap.put(R.id.isStcClaimed, 13);
        viewIdMap.put(R.id.btnStcClaimed, 14);
        viewIdMap.put(R.id.layout_howManySTC, 15);
        viewIdMap.put(R.id.howManyStc, 16);
        viewIdMap.put(R.id.txt_howManySTC, 17);
        viewIdMap.put(R.id.clear_howSTC, 18);
        viewIdMap.put(R.id.lbl_Size_of_Tank, 19);
        viewIdMap.put(R.id.txt_Size_of_tank, 20);
        viewIdMap.put(R.id.clear_sizeOfTank, 21);
        viewIdMap.put(R.id.tank_serial, 22);
        viewIdMap.put(R.id.txt_tank_Serials, 23);
        viewIdMap.put(R.id.clear_tankSerials, 24);
        viewIdMap.put(R.id.rdFirstInstallation, 25);
        viewIdMap.put(R.id.rdReplaceGasWater, 26);
        viewIdMap.put(R.id.rdOther, 27);
    }

    public TankPurposeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an Object[28] indexed by the slots above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, viewIdMap));
    }
    private TankPurposeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order. For example, slot 8 is cast to RadioGroup and
        // passed as the nineteenth view, and the switch in slot 14 comes first. Slots 3, 1 and 2
        // are include roots, wrapped with ContinueButtonBinding, FormHeaderBinding and
        // NoInternetBinding. Each gives null when its slot is empty instead of failing to bind.
        super(bindingComponent, root, 0
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[14]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[24]
            , (android.view.View) bindings[4]
            , (bindings[3] != null) ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[16]
            , (bindings[1] != null) ? FormHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (bindings[2] != null) ? NoInternetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[17]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[20]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[23]
            );
        // Field initializers, including dirtyFlags set to all ones, ran right after super()
        // returned, although they are declared below. The root is then cast and its tag cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root, then sets the flag to 1 and schedules one rebind.
        setRootTag(root);
        invalidateAll();
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Any non-zero value counts as pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read uses the same lock as the writes in invalidateAll and executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so no observable change is ever handled.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Only resets the flag. No view changes, and hasPendingBindings is false until the next
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
