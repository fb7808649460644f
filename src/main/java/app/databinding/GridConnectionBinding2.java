/*
 * Finds the grid connection screen's views and passes them, cast, to FormHeaderBinding2. The slots
 * for the header and the connection notice are included layouts, each wrapped in its own binding.
 * The ConstraintLayout root is kept privately. The only runtime state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class GridConnectionBinding2 extends FormHeaderBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Ten id entries (slots 1 to 10) plus the root in slot 0 match the 11 slots passed to
        // mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.header, 1);
        viewIdMap.put(R.id.internet_connection, 2);
        viewIdMap.put(R.id.grid_logo, 3);
        viewIdMap.put(R.id.main_layout, 4);
        viewIdMap.put(R.id.lbl_status, 5);
        viewIdMap.put(R.id.txt_status, 6);
        viewIdMap.put(R.id.lbl_NMI, 7);
        viewIdMap.put(R.id.txt_nmi, 8);
        viewIdMap.put(R.id.lbl_gridConnection, 9);
        viewIdMap.put(R.id.btn_ContinueNew1, 10);
    }

    public GridConnectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }
    private GridConnectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order starts with the continue button in slot 10. Slots 1 and 2 are
        // include roots and are wrapped by their own bind calls, or passed as null when empty.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (bindings[1] != null) ? FormHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (bindings[2] != null) ? NoInternetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Field initializers, including dirtyFlags' all-ones value, have run by this point even
        // though they are declared below the constructor, because Java runs them right after
        // super() returns.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Changes dirtyFlags from all ones to 1 and schedules one rebind.
        invalidateAll();
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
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
        // Clearing the flag is the whole rebind: no view is updated.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
