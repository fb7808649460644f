/*
 * Binds the verification-code layout to VerificationCodeBinding's fields, with no data variables.
 * Eight ids map to slots 1 to 8, and mapBindings fills a 9-slot array with the root RelativeLayout
 * in slot 0. The constructor casts each slot and passes it by position to the superclass, wrapping
 * the two included layouts through their bind methods. A single dirty flag, guarded by the
 * instance lock, records whether a rebind is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class VerificationCodeBindingImpl extends VerificationCodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because both includes, noInternet (slot 1) and include (slot 2), are mapped as
        // plain views and bound by hand.
        sIncludes = null;
        // Slot numbers must be unique and below the 9 passed to mapBindings. For example,
        // btn_continue maps to 7, so bindings[7] becomes btnContinue.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.noInternet, 1);
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.lbl_enter_code, 4);
        sViewsWithIds.put(R.id.lbl_enter_code_description, 5);
        sViewsWithIds.put(R.id.txt_code, 6);
        sViewsWithIds.put(R.id.btn_continue, 7);
        sViewsWithIds.put(R.id.btn_resend_code, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the eight mapped ids plus the root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order, not slot order: slot 7 first, then slot 8. An
        // empty include slot gives null. A present noInternet view whose inner children are
        // missing makes NoInternetBinding.bind throw a NullPointerException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , bindings[2] != null ? InstallationBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ScrollView) bindings[3]
            , (com.elnotor.formbay.editText.CirclePinField) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pending bindings instead of executing them immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is ignored and true returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; there are no expressions that would update views.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
