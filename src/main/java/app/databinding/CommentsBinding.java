/*
 * Binds a comments layout. The public constructor maps the view tree into a four-slot array using
 * the id table. The private constructor passes slots 1 to 3 to the superclass as the label, the
 * container and the edit field, and keeps slot 0 as the root. The dirty-flag methods only record
 * whether a pass is pending. executeBindings clears the flag without writing to any view, and no
 * variables or observed fields are tracked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CommentsBinding extends InstReplacementBinding  {

    /**
     * No included layouts are declared, so every slot is filled by view lookup alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The values are slots in the array that mapBindings fills. Slot 0 has no entry and holds
        // the root.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.lbl_comments, 2);
        sViewsWithIds.put(R.id.txt_Comment, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public CommentsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 is the highest slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that data binding left on the root once mapping is done.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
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
            // Resets under the same lock as invalidateAll, so a concurrent invalidate lands either
            // before or after the reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
