/*
 * Binds an inspection form layout into the fields of ScrollFormBinding. mapBindings fills eleven
 * slots from the ids below. Slot 1 is wrapped in a CcewHeaderBinding, and the rest are cast to a
 * Button, a ScrollView and seven FrameLayouts. The constructor tags the root and requests a first
 * rebind; with no variables or observable fields, that rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class InspectionFormBinding extends ScrollFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mRootLayout;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Slots run from 1 to 10 with 0 reserved for the root, giving the count of 11 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.scroll_layout, 2);
        sViewsWithIds.put(R.id.owner_fragment_layout_container, 3);
        sViewsWithIds.put(R.id.detail_of_special_condition_container, 4);
        sViewsWithIds.put(R.id.detail_of_eqipment_layout_container, 5);
        sViewsWithIds.put(R.id.load_details_layout_container, 6);
        sViewsWithIds.put(R.id.test_layout_container_container, 7);
        sViewsWithIds.put(R.id.date_of_testing_container_container, 8);
        sViewsWithIds.put(R.id.signature_layout_container, 9);
        // The Button takes the last slot but is passed first to the parent, so argument order
        // differs from slot order.
        sViewsWithIds.put(R.id.btn_ContinueNew1, 10);
    }

    public InspectionFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private InspectionFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: the Button from slot 10 first, then the
        // FrameLayouts from slots 8, 5 and 4, and so on. Several arguments share the FrameLayout
        // type, so a swap would compile and bind the wrong container.
        super(bindingComponent, root, 0, (Button) bindings[10], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (FrameLayout) bindings[4], bindings[1] != null ? CcewHeaderBinding.bind((View) bindings[1]) : null, (FrameLayout) bindings[6], (FrameLayout) bindings[3], (ScrollView) bindings[2], (FrameLayout) bindings[9], (FrameLayout) bindings[7]);
        // Slot 0 is the root, which must be a RelativeLayout; clearing its tag removes the marker
        // mapBindings read.
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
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
        // Always false, since a local field count of 0 means no observable field is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag; the views were all assigned at construction.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
