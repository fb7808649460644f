/*
 * Builds the data-binding object for a layout whose root is a ConstraintLayout. The id map places
 * six views in slots 1 through 6 of a 7-entry array. The private constructor casts them for the
 * SearchBarBinding2 constructor, binds slot 1 as a nested layout and keeps the root from slot 0 in
 * a field. No variables are bound, so the dirty flag only records whether the pass scheduled at
 * construction has run.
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

public class TouchIdBindingImpl extends SearchBarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.header, 1);
        viewIdMap.put(R.id.image_Touch, 2);
        viewIdMap.put(R.id.touchID_layout, 3);
        viewIdMap.put(R.id.lbl_touchID, 4);
        viewIdMap.put(R.id.txt_touchID, 5);
        viewIdMap.put(R.id.btn_done, 6);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings resets it
     * to 0.
     */
    private long dirtyFlags = -1L;

    public TouchIdBindingImpl(@Nullable DataBindingComponent dataBinding, @NonNull View view) {
        // 7 covers slots 0 through 6, with btn_done holding the highest slot.
        this(dataBinding, view, ViewDataBinding.mapBindings(dataBinding, view, 7, includedLayouts, viewIdMap));
    }

    private TouchIdBindingImpl(DataBindingComponent dataBinding, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: slot 6 (btn_done) goes first and the
        // nested binding for slot 1 second. That binding is null when its view was not found.
        super(dataBinding, root, 0
                , (android.widget.Button) bindings[6]
                , bindings[1] != null ? InstallationBinding2.bind((android.view.View) bindings[1]) : null
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
        );
        // The root fills slot 0 through its binding tag, since it has no entry in viewIdMap.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules the first pass.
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
     * A pass only zeroes dirtyFlags, because there is nothing to bind.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
