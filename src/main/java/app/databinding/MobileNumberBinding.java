/*
 * Binds the mobile-number entry screen to MobileFieldBinding: its header, labels, mobile field,
 * send-code button and contact-support text. The public constructor collects views into a
 * nine-slot array. The private constructor casts each non-null slot and wraps slot 1 as an
 * included header through InstallationBinding.bind. It passes the views to the superclass in its
 * parameter order and then takes slot 0 as the root. Nothing is data-bound, so later passes only
 * clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;
import com.elnotor.formbay.editText.CircleMobileField;

public class MobileNumberBinding extends MobileFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.lbl_mobile_number, 2);
        sViewsWithIds.put(R.id.lbl_mobile_description, 3);
        sViewsWithIds.put(R.id.lbl_mobile, 4);
        sViewsWithIds.put(R.id.txt_mobile, 5);
        sViewsWithIds.put(R.id.btnCode, 6);
        sViewsWithIds.put(R.id.lbl_trouble_with_code, 7);
        sViewsWithIds.put(R.id.btn_contact_support, 8);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MobileNumberBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Nine slots, because the table's highest index is 8 and slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludedLayouts, sViewsWithIds));
    }

    private MobileNumberBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Argument order follows the superclass signature, not slot order. Slot 6, the send-code
        // button, comes first, and slot 5, the mobile field, comes last. A slot holding a view of
        // another type throws ClassCastException.
        super(bindingComponent, root, 0
                , bindings[6] != null ? (Button) bindings[6] : null//btnSendCode
                , bindings[8] != null ? (TextView) bindings[8] : null//btnContactSupport
                , bindings[1] != null ? InstallationBinding.bind((View) bindings[1]) : null//installationLayout
                , bindings[4] != null ? (TextView) bindings[4] : null
                , bindings[3] != null ? (TextView) bindings[3] : null
                , bindings[2] != null ? (TextView) bindings[2] : null
                , bindings[7] != null ? (TextView) bindings[7] : null
                , bindings[5] != null ? (CircleMobileField) bindings[5] : null
        );
        // Slot 0 is read without a null check and used on the next line, so the layout's root must
        // exist and must be a RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
