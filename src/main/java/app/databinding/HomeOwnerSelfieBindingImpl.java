/*
 * Fills HomeOwnerSelfieBinding from an inflated selfie layout. mapBindings walks the root into a
 * seven-slot array. The id table covers slots 3 to 6, and slots 1 and 2 have no id entry, so
 * mapBindings locates those views by the tags placed on them. The private constructor passes the
 * view slots up to the abstract class and wraps slot 2 as a ToolbarHeaderBinding. It then starts
 * the one-bit dirty cycle: pending after construction, cleared by executeBindings with no change
 * to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class HomeOwnerSelfieBindingImpl extends HomeOwnerSelfieBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setp2_home_owner_selfie, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_continue, 5);
        sViewsWithIds.put(R.id.lbl_contact_support, 6);
    }
    // views
    @Nullable
    private final ToolbarHeaderBinding headerBinding;

    public HomeOwnerSelfieBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeOwnerSelfieBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument trace: btnCancel takes slot 4 (btn_cancel), btnContinue slot 5, bodyLayout slot
        // 1, lblContactSupport slot 6, selfieLayout slot 3 (setp2_home_owner_selfie) and
        // rootLayout slot 0.
        super(bindingComponent, root, 0
            , (com.formbay.materialdesign.views.ButtonFlat) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Slot 1 was found through its tag, so that tag is cleared once read, as the root's is
        // below.
        this.bodyLayout.setTag(null);
        // Stays null when no view filled slot 2.
        this.headerBinding = (bindings[2] != null) ? ToolbarHeaderBinding.bind((View) bindings[2]) : null;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single pending bit.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind, because this layout binds no expressions.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
