/*
 * Binds a contact-summary layout's views by id and hands them to SummaryBaseBinding. The static
 * viewIdMap gives each view id a slot. mapBindings walks the root and fills a 17-slot array, with
 * slot 0 as the root. The private constructor then passes those slots to the superclass in that
 * class's parameter order. Binding does no view updates: invalidateAll sets a dirty flag,
 * executeBindings clears it, and both hold the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class ClientContactBinding extends SummaryBaseBinding {
   
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @NonNull
    private static final SparseIntArray viewIdMap;
    static {
        // No included layouts are registered here. The header and internet_connection children are
        // instead found through viewIdMap and wrapped by hand in the constructor.
        includedLayouts = null;
        // Each value is a slot index in the array mapBindings returns, so values must be unique
        // and below the size passed to it. Slot 0 is kept for the root. For example, R.id.btn_call
        // maps to 15 and is read back as bindings[15].
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.internet_connection,1);
        viewIdMap.put(R.id.header,2);
        viewIdMap.put(R.id.client_image,3);
        viewIdMap.put(R.id.main_layout,4);
        viewIdMap.put(R.id.lbl_retailer,5);
        viewIdMap.put(R.id.lbl_client_name,6);
        viewIdMap.put(R.id.txt_client_name,7);
        viewIdMap.put(R.id.lbl_retailer_mobile,8);
        viewIdMap.put(R.id.txt_retailer_mobile,9);
        viewIdMap.put(R.id.lbl_email,10);
        viewIdMap.put(R.id.txt_email,11);
        viewIdMap.put(R.id.lbl_retailer_header,12);
        viewIdMap.put(R.id.txt_edit_Support_layout,13);
        viewIdMap.put(R.id.temp_view,14);
        viewIdMap.put(R.id.btn_call,15);
        viewIdMap.put(R.id.btn_msg,16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ClientContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: slot 0 for the root plus the sixteen mapped indices 1 to 16.
        // Adding a view at index 17 needs this raised to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }
    private ClientContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order, so the first two
        // are bindings[15] and bindings[16] (btn_call, btn_msg). The header and
        // internet_connection slots are wrapped with their bind methods only when found; otherwise
        // null is passed. A local field count of 0 fits onFieldChange ignoring every change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
            , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 holds the layout root. Its tag is cleared before setRootTag records this binding
        // on the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a rebind is pending.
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
            // Accepts any id and value without storing either; executeBindings reads no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step, since no view is updated from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
