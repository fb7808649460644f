/*
 * Binds a dialog layout's views to typed fields once, at construction, and afterwards tracks only
 * whether a rebind is pending. The public constructor has mapBindings walk the inflated tree and
 * fill an eight-slot array, with slot 0 as the root and slots 1 to 7 taken from the id table
 * below. The private constructor casts those slots into the superclass fields and wraps the
 * included header in its own binding. No variables or observed fields exist, so executeBindings
 * only clears the flag that invalidateAll sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CallSupportBinding extends DialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives each view id its slot in the array that mapBindings fills; values must stay unique and
     * between 1 and 7, because slot 0 is the root and the array holds 8 entries.
     */
    private static final android.util.SparseIntArray viewIdsByIndex = new android.util.SparseIntArray();
    static {
        viewIdsByIndex.put(R.id.header_view, 1);
        viewIdsByIndex.put(R.id.setp2_home_owner_selfie, 2);
        viewIdsByIndex.put(R.id.empty_view, 3);
        viewIdsByIndex.put(R.id.btn_call_later, 4);
        viewIdsByIndex.put(R.id.btn_call, 5);
        viewIdsByIndex.put(R.id.lbl_contact_support, 6);
        viewIdsByIndex.put(R.id.lbl_call_formbay, 7);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public CallSupportBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdsByIndex));
    }
    private CallSupportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: bindings[5], the view
        // with id btn_call, goes first. Each index must match the view that parameter expects,
        // because the casts catch only a wrong type. A null slot 1 passes a null header binding
        // instead of throwing.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[3]
            , bindings[1] != null ? InstallationBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tag mapBindings used to find the root, so that setRootTag can attach this
        // binding to the root view for later lookup.
        rootLayout.setTag(null);
        setRootTag(root);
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

    /**
     * Reports success for every id and stores nothing, so setting a variable never changes the
     * views.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs only to mark the binding clean, because there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
