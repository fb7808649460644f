/*
 * Binds the inverter detail form, a scroll view holding an inner linear layout and a submit
 * button, to JobEditInverterDetailBinding. mapBindings fills a four-slot array from the id table.
 * The private constructor casts slots 1 to 3 into the superclass and takes slot 0 as the
 * ConstraintLayout root. The binding is then registered on the root and marked for rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class InverterFormBinding extends JobEditInverterDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_layout, 1);
        sViewsWithIds.put(R.id.inverter_layout, 2);
        sViewsWithIds.put(R.id.btnSubmit, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public InverterFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four slots: index 0 for the root, plus the three ids registered above at 1, 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds));
    }

    private InverterFormBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , bindings[3] != null ? (Button) bindings[3] : null//btnSubmit
                , bindings[2] != null ? (LinearLayout) bindings[2] : null//innerLayout
                , bindings[1] != null ? (ScrollView) bindings[1] : null //scrollview
        );
        // Cast without a null check and dereferenced on the next line, so the root must be present
        // and must be a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag to 1 and then calling requestRebind makes executeBindings run on the next
     * pass, which resets the flag to 0.
     */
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
