/*
 * Binds a layout with no data variables: a root ConstraintLayout and a RelativeLayout container at
 * slots 0 and 1, plus six id-mapped views at slots 2 to 7 handed to the RecyclerBinding
 * superclass. Slot 2 is wrapped in a CcewHeaderBinding when present. Binding work reduces to
 * setting and clearing one dirty bit, read and written under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CcewItemsBinding extends RecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the eight-entry array built by mapBindings; slots 0 and
        // 1 are absent here and are read by the constructor as the root and container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lbl_ccew_header, 2);
        sViewsWithIds.put(R.id.scroll_layout, 3);
        sViewsWithIds.put(R.id.main_layout, 4);
        sViewsWithIds.put(R.id.lbl_detail_of_work_heading, 5);
        sViewsWithIds.put(R.id.items_recycler_view, 6);
        sViewsWithIds.put(R.id.btn_start, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout containerLayout;

    public CcewItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CcewItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (bindings[2] != null) ? app.databinding.CcewHeaderBinding.bind((View) bindings[2]) : null
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ScrollView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags leaves no binding tags on these views after mapping.
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit to 1 and requests a rebind, replacing the all-ones start value before
        // any binding runs.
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
            // True from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            // With no variables there is nothing to apply, so a rebind only clears the dirty bit.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
