/*
 * Binds a layout made of a header layout and label, close and confirm buttons, two text views and
 * a TouchImageView. The static table maps seven ids to slots 1 to 7, and mapBindings fills an
 * 8-slot array with the root in slot 0. The constructor casts each slot and passes it by position
 * to PhotoViewBinding. A single dirty flag drives rebinding the same way as in the other generated
 * bindings here. No variables exist and no view content is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CommissioningBinding extends PhotoViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay unique and below the 8 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.commissioning_header_layout, 1);
        sViewsWithIds.put(R.id.commissioning_header_label, 2);
        sViewsWithIds.put(R.id.close_btn, 3);
        sViewsWithIds.put(R.id.btn_got_it, 4);
        sViewsWithIds.put(R.id.safty_guidliness, 5);
        sViewsWithIds.put(R.id.electrical_certificate, 6);
        sViewsWithIds.put(R.id.ccp_doc_image, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CommissioningBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the seven mapped ids plus the root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CommissioningBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows PhotoViewBinding's parameters, not slot order. For example, slot 4
        // (btn_got_it) is passed first, and slot 7, the TouchImageView, second.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (com.elnotor.formbay.widgets.TouchImageView) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag bit, and this narrows it to 1 and
        // schedules the first rebind.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is ignored and reported as set, since the layout declares none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, so executing pending bindings leaves the views unchanged.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
