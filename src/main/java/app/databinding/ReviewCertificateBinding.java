/*
 * Finds the views of the certificate review screen and passes them to ImageViewerBinding. Two of
 * the slots are included layouts (a continue button and a header), each wrapped in its own
 * binding. Two nested root layouts are kept here privately. A single dirty flag, set by
 * invalidateAll and cleared by executeBindings, is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class ReviewCertificateBinding extends ImageViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Only slots 2 to 5 are keyed by id. Slots 0 and 1 have no entry here, but mapBindings
        // still fills them, giving 6 slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.lbl_ccew_header, 2);
        viewIdMap.put(R.id.create_form_continuebtn, 3);
        viewIdMap.put(R.id.lbl_review_certificate, 4);
        viewIdMap.put(R.id.img_review_certificate, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @NonNull
    private final android.widget.RelativeLayout relativeRoot;

    public ReviewCertificateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[6]: slot 0 is the ConstraintLayout root and slot 1 is the
        // RelativeLayout below it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private ReviewCertificateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 2 are include roots, wrapped with ContinueButtonBinding.bind and
        // CcewHeaderBinding.bind. An empty slot is passed as null. The image view is cast from
        // slot 5.
        super(bindingComponent, root, 0
            , (bindings[3] != null) ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
            , (com.elnotor.formbay.widgets.TouchImageView) bindings[5]
            , (bindings[2] != null) ? CcewHeaderBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[4]
            );
        // Both root layouts are cast and stored before their tags are cleared. mapBindings has
        // already read those tags.
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.relativeRoot = (android.widget.RelativeLayout) bindings[1];
        this.relativeRoot.setTag(null);
        // Stores this binding on the root view, then requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 of the flag is used.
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
        // Nothing is stored, and true is reported for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never mark this binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Only clears the flag.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
