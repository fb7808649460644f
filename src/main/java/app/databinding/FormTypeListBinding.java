/*
 * Binds a screen made of a grid, a header and an offline notice. The constructor collects 4 views
 * into slots (the root at 0, then the three ids in the table) and wraps the two included sections
 * in their own bindings. It passes them, with the grid, to the base type. Nothing is data-bound,
 * so the flag only tracks whether the scheduled pass has run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FormTypeListBinding extends GridLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here decide array positions: internet_connection is read back as
        // bindings[1] and bound as a NoInternetBinding, and form_type_list as bindings[3], a
        // GridView.
        sViewsWithIds.put(com.elnotor.formbay.R.id.internet_connection, 1);
        sViewsWithIds.put(com.elnotor.formbay.R.id.formbay_header, 2);
        sViewsWithIds.put(com.elnotor.formbay.R.id.form_type_list, 3);
    }
    
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;



    public FormTypeListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus the three ids above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FormTypeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A missing header or offline view gives null for that nested binding instead of an
        // exception.
        super(bindingComponent, root, 0
            , (android.widget.GridView) bindings[3]
            , (app.databinding.InstallationHeaderBinding) (bindings[2] != null ? app.databinding.InstallationHeaderBinding.bind((android.view.View) bindings[2]) : null)
            , (app.databinding.NoInternetBinding) (bindings[1] != null ? app.databinding.NoInternetBinding.bind((android.view.View) bindings[1]) : null)
            );

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules the first pass only after all fields exist.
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
            // Any nonzero flag, including the initial -1L, means a pass is still due.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag; there is nothing else to bind.
            mDirtyFlags = 0;
        }
    }
}
