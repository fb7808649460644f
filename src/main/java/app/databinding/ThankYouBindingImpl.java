/*
 * Builds the data-binding object for a layout whose root is a ConstraintLayout. The id map places
 * seven views in slots 1 through 7 of an 8-entry array. The private constructor casts them for the
 * AbstractFooterBinding constructor, binds slot 1 as a nested layout and keeps the root from slot
 * 0 in a field. No variables are bound, so the dirty flag only records whether the pass scheduled
 * at construction has run.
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

public class ThankYouBindingImpl extends AbstractFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.header_view, 1);
        viewIdMap.put(R.id.formbay_header, 2);
        viewIdMap.put(R.id.main_layout, 3);
        viewIdMap.put(R.id.info_section_layout, 4);
        viewIdMap.put(R.id.txt_heading_info, 5);
        viewIdMap.put(R.id.txt_thank_you, 6);
        viewIdMap.put(R.id.btn_done, 7);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings resets it
     * to 0.
     */
    private long dirtyFlags = -1L;

    public ThankYouBindingImpl(@Nullable DataBindingComponent dataBinding, @NonNull View view) {
        // 8 covers slots 0 through 7, with btn_done holding the highest slot.
        this(dataBinding, view, ViewDataBinding.mapBindings(dataBinding, view, 8, includedLayouts, viewIdMap));
    }

    private ThankYouBindingImpl(DataBindingComponent dataBinding, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: slot 7 (btn_done) goes first. Slot 1 is
        // bound as a nested layout only when found and is passed as null otherwise.
        super(dataBinding, root, 0
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , bindings[1] != null ? InstallationBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.RelativeLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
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
     * A pass only zeroes dirtyFlags, after which hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
