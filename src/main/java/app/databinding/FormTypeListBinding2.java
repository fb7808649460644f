/*
 * Binds a list screen layout into the fields declared by ListPanelBinding. mapBindings fills nine
 * slots from the view ids below. The private constructor casts or wraps each slot and passes them
 * in the parent's parameter order, with slots 1, 2 and 3 becoming nested NoInternetBinding,
 * InstallationHeaderBinding and ContinueButtonBinding objects, or null when empty. There are no
 * variables, so the dirty flag only goes from set to clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class FormTypeListBinding2 extends ListPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mRootLayout;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Index 0 is reserved for the root, so indexes 1 to 8 plus the root give the count of 9
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.internet_connection, 1);
        sViewsWithIds.put(R.id.formbay_header, 2);
        sViewsWithIds.put(R.id.formbay_footer, 3);
        sViewsWithIds.put(R.id.divider_footer, 4);
        sViewsWithIds.put(R.id.installation_detail_layout, 5);
        sViewsWithIds.put(R.id.txt_Type_Install, 6);
        sViewsWithIds.put(R.id.form_type_list, 7);
        sViewsWithIds.put(R.id.txt_CER, 8);
    }

    public FormTypeListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FormTypeListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered for ListPanelBinding, not by slot. Slot 4 goes in as a plain View,
        // slot 7 as the ListView, then the nested bindings, the RelativeLayout from slot 5, and
        // the TextViews from slots 8 and 6. A cast fails at construction if a view type changes.
        super(bindingComponent, root, 0, (View) bindings[4], (ListView) bindings[7], bindings[3] != null ? ContinueButtonBinding.bind((View) bindings[3]) : null, bindings[2] != null ? InstallationHeaderBinding.bind((View) bindings[2]) : null, (RelativeLayout) bindings[5], bindings[1] != null ? NoInternetBinding.bind((View) bindings[1]) : null, (TextView) bindings[8], (TextView) bindings[6]);
        // Slot 0 is the root, which must be a RelativeLayout; its tag is cleared once mapBindings
        // has used it.
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, which only clears the flag set here.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on data, so executing only clears the flag that invalidateAll set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
