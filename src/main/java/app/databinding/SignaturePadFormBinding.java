/*
 * Fills SignaturePadBinding from an inflated root. mapBindings collects the root and ten id-mapped
 * views into an 11-slot array, and the private constructor passes each slot, cast to its type, in
 * the parent's parameter order. The root ConstraintLayout doubles as the contentLayout field.
 * After construction the root carries this binding as its tag and a rebind is scheduled; rebinding
 * only clears the dirty flag, since no variables are declared.
 */
package app.databinding;

import android.view.View;

import com.elnotor.formbay.R;

public class SignaturePadFormBinding extends SignaturePadBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These numbers are positions in the bindings array; slot 0 is left for the root.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.label_declaration, 3);
        sViewsWithIds.put(R.id.txt_condition, 4);
        sViewsWithIds.put(R.id.signature_text, 5);
        sViewsWithIds.put(R.id.clear, 6);
        sViewsWithIds.put(R.id.signature_pad, 7);
        sViewsWithIds.put(R.id.date_time, 8);
        sViewsWithIds.put(R.id.footer_view1, 9);
        sViewsWithIds.put(R.id.btn_ContinueNew1, 10);
    }

    public SignaturePadFormBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 11 slots: the root at 0 plus the ids at 1 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SignaturePadFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The header include (slot 1) is bound only when found and is null otherwise.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[9]
                , bindings[1] != null ? CcewHeaderBinding.bind((View) bindings[1]) : null
                , (androidx.cardview.widget.CardView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.elnotor.formbay.signaturePad.SignaturePad) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        // contentLayout is slot 0, the root; its tag is cleared once mapping is done.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Called after the field initializer has set every dirty bit; it leaves one bit set and
        // schedules executeBindings.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // No variables exist, so any id returns true and the value is discarded.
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
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
