/*
 * Binds a dialog-style layout with cancel, continue and contact-support views plus a nested
 * toolbar header, on top of DialogActionBinding. The public constructor resolves views into a
 * seven-slot array. The private one hands those slots to the superclass, binds slot 2 as a nested
 * header, and then marks everything dirty. No variables or observed fields are bound, so a rebind
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.views.ButtonFlat;
import com.elnotor.formbay.R;

public class HomeOwnerSetupBinding extends DialogActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Maps view ids to array slots 3 to 6, while slots 0 to 2 are not listed here. The array size
     * of 7 passed to mapBindings covers the highest slot, 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.setp2_home_owner_selfie, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_continue, 5);
        sViewsWithIds.put(R.id.lbl_contact_support, 6);
    }

    @Nullable
    private final ToolbarHeaderBinding selfieBinding;
    /**
     * Starts non-zero, so hasPendingBindings reports true even before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HomeOwnerSetupBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }

    private HomeOwnerSetupBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , bindings[4] != null ? (ButtonFlat) bindings[4] : null//btn_cancel
                , bindings[5] != null ? (Button) bindings[5] : null//btn_continue
                , bindings[1] != null ? (RelativeLayout) bindings[1] : null
                , bindings[6] != null ? (TextView) bindings[6] : null//lbl_contact_support
                , bindings[3] != null ? (RelativeLayout) bindings[3] : null//setp2_home_owner_selfie
                , bindings[0] != null ? (RelativeLayout) bindings[0] : null

        );
        // buttonLayout and rootLayout come from the superclass and are dereferenced here. The
        // views that fill them must therefore be present in the layout.
        this.buttonLayout.setTag(null);
        // Assigned after the superclass call because the field belongs to this class. bind throws
        // if the nested header lacks a required child view.
        this.selfieBinding = bindings[2] != null ? ToolbarHeaderBinding.bind((View) bindings[2]) : null;
        this.rootLayout.setTag(null);
        // Records this binding on the root view; invalidateAll then schedules the first pass of
        // executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
}
