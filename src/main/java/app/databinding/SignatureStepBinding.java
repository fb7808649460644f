/*
 * Concrete binding for a signature step screen. mapBindings fills a nine-slot array: slots 3 to 8
 * come from the id table, slot 2 is wrapped as a ToolbarHeaderBinding, and slots 0 and 1 are read
 * as RelativeLayouts. The private constructor hands the views to RowActionsBinding. The rebind
 * cycle only toggles a dirty flag, because no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class SignatureStepBinding extends RowActionsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only slots 3 to 8 have id entries; slots 0 to 2 are filled without them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept private and set only when slot 2 was found; otherwise it is null.
     */
    private final ToolbarHeaderBinding signatureIncluded;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.step3_signature_completed, 3);
        sViewsWithIds.put(R.id.client_logo, 4);
        sViewsWithIds.put(R.id.owner_name, 5);
        sViewsWithIds.put(R.id.owner_address, 6);
        sViewsWithIds.put(R.id.sign_date, 7);
        sViewsWithIds.put(R.id.btn_re_sign, 8);
    }

    public SignatureStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 9 covers slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SignatureStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[8], (ImageView) bindings[4], (RelativeLayout) bindings[1], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7], (RelativeLayout) bindings[0], (RelativeLayout) bindings[3]);
        // -1 marks the binding dirty before invalidateAll runs.
        this.dirtyFlags = -1;
        // Clears the tag that mapBindings used to locate this view.
        this.actionLayout.setTag(null);
        // Wraps the included header only when mapBindings found it in slot 2.
        this.signatureIncluded = bindings[2] != null ? ToolbarHeaderBinding.bind((View) bindings[2]) : null;
        this.firstLayout.setTag(null);
        setRootTag(root);
        // Requests a rebind, so hasPendingBindings is true until executeBindings clears the flag.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Any variable id is accepted and its value ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
