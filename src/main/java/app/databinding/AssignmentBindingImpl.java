/*
 * Builds the data-binding object for one inflated layout. The static id map tells the library's
 * view walk which slot of a 19-entry array each view lands in. The private constructor casts those
 * slots, wraps two nested layouts in their own bindings and hands everything to the
 * SpinnerFormBinding constructor. No variables or observable fields are bound, so the dirty-flag
 * methods only track whether the single pending pass has run: the constructor schedules it, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class AssignmentBindingImpl extends SpinnerFormBinding {

    /**
     * Null means no included layouts are resolved through this table. The two nested layouts are
     * found by id and bound in the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array, using slots 1 through 18. Slot 0 is
        // the root, which has no entry here and is found by its binding tag.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.internet_connection, 1);
        viewIdMap.put(R.id.include2, 2);
        viewIdMap.put(R.id.headerInstaller, 3);
        viewIdMap.put(R.id.masterLayout, 4);
        viewIdMap.put(R.id.step7, 5);
        viewIdMap.put(R.id.installer_layout, 6);
        viewIdMap.put(R.id.installer_label, 7);
        viewIdMap.put(R.id.btnspinnerInstaller, 8);
        viewIdMap.put(R.id.spinnerInstaller, 9);
        viewIdMap.put(R.id.designer_layout, 10);
        viewIdMap.put(R.id.Designer_label, 11);
        viewIdMap.put(R.id.btnspinnerDesigner, 12);
        viewIdMap.put(R.id.spinnerDesigner, 13);
        viewIdMap.put(R.id.electrician_label, 14);
        viewIdMap.put(R.id.btnspinnerElectrcian, 15);
        viewIdMap.put(R.id.spinnerElectrcian, 16);
        viewIdMap.put(R.id.btnSubmit, 17);
        viewIdMap.put(R.id.btnCancel, 18);
    }

    private final RelativeLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until a pass resets it to 0.
     */
    private long dirtyFlags = -1L;

    public AssignmentBindingImpl(@Nullable DataBindingComponent dataBinding, @NonNull View view) {
        // 19 is one more than the highest slot in viewIdMap (18, btnCancel), so every mapped view
        // fits in the array.
        this(dataBinding, view, ViewDataBinding.mapBindings(dataBinding, view, 19, includedLayouts, viewIdMap));
    }

    private AssignmentBindingImpl(DataBindingComponent dataBinding, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 11
        // (Designer_label) goes first and slot 18 (btnCancel) second. Slots 1 and 2 hold nested
        // layouts, which are bound only when the view was found and are passed as null otherwise.
        super(dataBinding, root, 0
                , (android.widget.TextView) bindings[11]
                , (android.widget.Button) bindings[18]
                , (android.widget.Button) bindings[17]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[15]
                , (android.widget.Button) bindings[8]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[3]
                , bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
                , (android.widget.TextView) bindings[7]
                , (android.widget.RelativeLayout) bindings[6]
                , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.Spinner) bindings[13]
                , (android.widget.Spinner) bindings[16]
                , (android.widget.Spinner) bindings[9]
                , (android.widget.LinearLayout) bindings[5]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried once mapBindings has used it to place the root in slot
        // 0.
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules the first pass, which executeBindings completes by
        // resetting the flag to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist for this layout: the value is not stored, and true is returned for every
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With nothing to bind, a pass only zeroes dirtyFlags. After that, hasPendingBindings reports
     * false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
