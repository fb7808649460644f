/*
 * Concrete binding for a list screen whose root RelativeLayout holds an included action bar, an
 * included no-internet layout, an included progress layout and a SwipeMenuRecyclerView. The public
 * constructor fills a five-slot array through mapBindings. The private constructor wraps the three
 * included views in their own bindings before handing everything to RecyclerBinding2.
 * invalidateAll sets a synchronized dirty flag, and executeBindings clears it and writes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class LoggedInDeviceListBinding extends RecyclerBinding2{

    @Nullable
    private static final IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.internet_connection, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
        sViewsWithIds.put(R.id.logged_in_device_list, 4);
    }
    @NonNull
    private final RelativeLayout root;
    private long dirtyFlags = -1;
    public LoggedInDeviceListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
    }
    private LoggedInDeviceListBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Each included view is wrapped only if mapBindings found it. When a slot is null, the
        // superclass receives null for that nested binding and bind is never called.
        super(bindingComponent, root, 0
                , bindings[2] != null ? ActionBarBinding.bind((android.view.View) bindings[2]) : null
                , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
                , (com.elnotor.formbay.utilties.SwipeMenuRecyclerView) bindings[4]
                , bindings[3] != null ? ProgressDialogBinding.bind((android.view.View) bindings[3]) : null
        );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        // root here is the constructor parameter, which shadows the field of the same name, so the
        // tag goes on the view that was passed in.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }
}
