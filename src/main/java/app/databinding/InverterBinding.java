/*
 * Binds a block of inverter inputs (make, series and model pickers, a count field, a rated-power
 * field and their labels) by collecting 18 views, the root plus 17 ids, and passing them to the
 * base type. It keeps no root field of its own: the root at slot 0 goes to the base constructor
 * like the other views. The dirty flag follows a simple cycle: it is set on construction, a pass
 * is scheduled, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InverterBinding extends FormActionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // There are no included layouts here, so every slot is a plain view; btn_delete_inv fills
        // bindings[1] and lbl_Inverter fills bindings[17].
        sViewsWithIds.put(com.elnotor.formbay.R.id.btn_delete_inv, 1);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_InverterBrand, 2);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btninverterMakeSpinner, 3);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_InverterSeries, 4);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btninverterSeriesSpinner, 5);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_InverterModel, 6);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btninverterModelSpinner, 7);
        sViewsWithIds.put(com.elnotor.formbay.R.id.number_Of_Inverter, 8);
        sViewsWithIds.put(com.elnotor.formbay.R.id.NoOfInverter_label, 9);
        sViewsWithIds.put(com.elnotor.formbay.R.id.TotalRating_label, 10);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_edit_Inverter_Layout, 11);
        sViewsWithIds.put(com.elnotor.formbay.R.id.temp_view, 12);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_no_of_equipments, 13);
        sViewsWithIds.put(com.elnotor.formbay.R.id.clear_inverters, 14);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btn_rated_power, 15);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_wattage_inverter, 16);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_Inverter, 17);
    }

    /**
     * The initial -1L keeps hasPendingBindings true until the first pass, even before
     * invalidateAll sets the flag to 0x1.
     */
    private long mDirtyFlags = -1L;



    public InverterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is slot 0 for the root plus the 17 ids above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private InverterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is passed among the views as a ConstraintLayout, so this layout's
        // root must be one or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[1]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[15]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[13]
            , (android.widget.TextView) bindings[16]
            );

        // formLayout is a field of the base type; its tag is cleared before setRootTag tags the
        // root with this binding.
        this.formLayout.setTag(null);

        setRootTag(root);
        // Runs last so the pass is scheduled only after construction is complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // There are zero observable fields, so no change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate; this only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
