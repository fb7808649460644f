/*
 * Binds a layout with a RequiredButton, a text entry area and two included layouts to the fields
 * of RequiredItemBaseBinding. mapBindings fills a 9-slot array from the id table, and the private
 * constructor casts or wraps each slot in the parent's parameter order. The root is then tagged
 * with this binding. With no variables, a rebind only resets the dirty flag to zero.
 */
package app.databinding;

import android.view.View;

import com.elnotor.formbay.R;

public class RequiredButtonBinding extends RequiredItemBaseBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ccew_header, 1);
        sViewsWithIds.put(R.id.btn_submit, 2);
        sViewsWithIds.put(R.id.layout_text, 3);
        sViewsWithIds.put(R.id.btn_required, 4);
        sViewsWithIds.put(R.id.lbl_header, 5);
        sViewsWithIds.put(R.id.txt_layout, 6);
        sViewsWithIds.put(R.id.txt_header, 7);
        sViewsWithIds.put(R.id.clear_header, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public RequiredButtonBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 9 slots: the root at 0 and the eight ids listed above at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RequiredButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 are include roots, wrapped by ContinueButtonBinding2 and CcewHeaderBinding
        // when present and passed as null otherwise. Slot 4 is passed first, cast to
        // RequiredButton.
        super(bindingComponent, root, 0
                , (com.elnotor.formbay.ccew.RequiredButton) bindings[4]
                , bindings[2] != null ? ContinueButtonBinding2.bind((View) bindings[2]) : null
                , bindings[1] != null ? CcewHeaderBinding.bind((View) bindings[1]) : null
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (com.elnotor.formbay.widgets.FormbayEditText) bindings[7]
                , (android.widget.RelativeLayout) bindings[6]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with a single bit and schedules a
        // rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
