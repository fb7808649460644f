/*
 * Fills MobileNumberBinding2 from an inflated mobile-number layout. The id table assigns eight
 * views to slots 1 to 8, and mapBindings gathers them with the root in slot 0 into a nine-slot
 * array. The private constructor wraps slot 1 as an InstallationBinding and casts the rest to
 * their view types for the abstract constructor. It then marks the binding pending;
 * executeBindings only clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class MobileNumberBindingImpl extends MobileNumberBinding2 {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // header_view is not passed as a raw view: the constructor turns it into an
        // InstallationBinding.
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.lbl_mobile_number, 2);
        sViewsWithIds.put(R.id.lbl_mobile_description, 3);
        sViewsWithIds.put(R.id.lbl_mobile, 4);
        sViewsWithIds.put(R.id.txt_mobile, 5);
        sViewsWithIds.put(R.id.btnCode, 6);
        sViewsWithIds.put(R.id.lbl_trouble_with_code, 7);
        sViewsWithIds.put(R.id.btn_contact_support, 8);
    }

    public MobileNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MobileNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument trace: btnCode takes slot 6, btnContactSupport slot 8, the header slot 1,
        // lblMobile slot 4, lblMobileDescription slot 3, lblMobileNumber slot 2,
        // lblTroubleWithCode slot 7, rootLayout slot 0 and txtMobile slot 5.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (bindings[1] != null) ? InstallationBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.elnotor.formbay.editText.CircleMobileField) bindings[5]
            );
        // The root's plain tag is cleared after mapBindings has read it; setRootTag then records
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole layout and replaces the all-ones start value.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so resetting the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
