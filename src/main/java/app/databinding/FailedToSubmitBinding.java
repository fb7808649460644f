/*
 * Concrete binding for a layout with a root ConstraintLayout and fifteen views that have ids. The
 * public constructor has mapBindings fill a sixteen-slot array from the static id table. The
 * private constructor casts the slots into the PartialFormBinding arguments, keeps slot 0 as
 * mainLayout and marks the binding dirty. A dirty flag guarded by synchronized(this) links
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class FailedToSubmitBinding extends PartialFormBinding{

    /**
     * Null, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    private static final IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot, from 1 to 15; slot 0 is taken by the root layout, which
        // is why mapBindings is asked for 16 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.btn_cross, 2);
        sViewsWithIds.put(R.id.failed_logo, 3);
        sViewsWithIds.put(R.id.failed_to_submit_layout, 4);
        sViewsWithIds.put(R.id.lbl_failed_to_submit, 5);
        sViewsWithIds.put(R.id.txt_failed_to_submit, 6);
        sViewsWithIds.put(R.id.lbl_contact_support, 7);
        sViewsWithIds.put(R.id.lbl_contact_phone, 8);
        sViewsWithIds.put(R.id.lbl_contact_email, 9);
        sViewsWithIds.put(R.id.formbay_contact_layout, 10);
        sViewsWithIds.put(R.id.hidden_view, 11);
        sViewsWithIds.put(R.id.call_btn, 12);
        sViewsWithIds.put(R.id.email_btn, 13);
        sViewsWithIds.put(R.id.call_label, 14);
        sViewsWithIds.put(R.id.email_label, 15);
    }
    @NonNull
    private final ConstraintLayout mainLayout;
    /**
     * Starts at -1 with all bits set, so hasPendingBindings already returns true before the
     * constructor reaches invalidateAll.
     */
    private long mDirtyFlags = -1;
    public FailedToSubmitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludedLayouts, sViewsWithIds));
    }
    private FailedToSubmitBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: slot 2 (btn_cross)
        // goes first as an ImageButton and slot 12 (call_btn) second as a Button, so each cast
        // must match its parameter.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.Button) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.Button) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        this.mainLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root layout once mapping is done; the binding is then attached to
        // the root through setRootTag.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0; requestRebind then schedules executeBindings, which resets the
            // flags to 0 without writing to any view.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
