/*
 * Binds a tradie-details layout's views by id and hands them to ToolbarBinding. The static
 * viewIdMap gives each view id a slot. mapBindings fills a 19-slot array from the root, with slot
 * 0 as the root. The private constructor passes the slots to the superclass in its parameter
 * order, wrapping the header and internet_connection children in their own bindings. No view is
 * updated from data: invalidateAll sets a dirty flag, executeBindings clears it, and both hold the
 * instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class TradieDetailsBinding extends ToolbarBinding {
   
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @NonNull
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // No included layouts are registered here. internet_connection (slot 1) and header (slot
        // 2) are found by id like plain views and wrapped in the constructor.
        includedLayouts = null;
        // Values are slot indices 1 to 18 in the mapBindings array and must stay unique. For
        // example, R.id.btn_edit_tradie maps to 14 and is read back as bindings[14].
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.internet_connection,1);
        viewIdMap.put(R.id.header,2);
        viewIdMap.put(R.id.tradie_image,3);
        viewIdMap.put(R.id.tradie_name_label,4);
        viewIdMap.put(R.id.lbl_roles,5);
        viewIdMap.put(R.id.txt_roles,6);
        viewIdMap.put(R.id.lbl_mobile,7);
        viewIdMap.put(R.id.txt_mobile,8);
        viewIdMap.put(R.id.lbl_phone,9);
        viewIdMap.put(R.id.txt_phone,10);
        viewIdMap.put(R.id.lbl_email,11);
        viewIdMap.put(R.id.txt_email,12);
        viewIdMap.put(R.id.lbl_tradie,13);
        viewIdMap.put(R.id.btn_edit_tradie,14);
        viewIdMap.put(R.id.txt_edit_Support_layout,15);
        viewIdMap.put(R.id.temp_view,16);
        viewIdMap.put(R.id.btn_call,17);
        viewIdMap.put(R.id.btn_msg,18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TradieDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size: slot 0 for the root plus indices 1 to 18. A view added at index 19
        // needs this raised to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap));
    }
    private TradieDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The three Buttons come
        // first as bindings[17], [14] and [18] (btn_call, btn_edit_tradie, btn_msg), so a swap
        // among them compiles but wires the wrong button. Included slots are wrapped with bind
        // only when found; otherwise null is passed. The field count of 0 fits onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[18]
            , bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
            , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the layout root. Its tag is cleared before setRootTag records this binding on
        // the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means pending.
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
            // Returns true for any id and keeps nothing; executeBindings reads no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass, since no view is updated from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
