/*
 * Binds an expandable-list layout to the fields of ExpandableListBinding through a 5-slot array
 * built by mapBindings. Two slots hold the roots of included layouts, which are wrapped in
 * ContinueButtonBinding and InstallationBinding2 only when found. The remaining slots are cast to
 * their view types. A rebind just clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import com.elnotor.formbay.R;

public class ExpandableListBinding2 extends ExpandableListBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.formbay_header, 1);
        sViewsWithIds.put(R.id.formbay_footer, 2);
        sViewsWithIds.put(R.id.txt_Type_Install, 3);
        // These slot numbers set where each view lands in the bindings array that the private
        // constructor reads.
        sViewsWithIds.put(R.id.expandableListView, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ExpandableListBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ExpandableListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When slot 2 or slot 1 is null, the matching parent field gets null instead of a nested
        // binding, so code using those fields has to check for null.
        super(bindingComponent, root, 0
                , (android.widget.ExpandableListView) bindings[4]
                , bindings[2] != null ? ContinueButtonBinding.bind((View) bindings[2]) : null
                , bindings[1] != null ? InstallationBinding2.bind((View) bindings[1]) : null
                , (android.widget.TextView) bindings[3]
        );
        // Slot 0 is the root RelativeLayout; it has no id entry in the table above.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Any variable id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
