/*
 * Binds an installation-status layout's views by id and hands them to
 * InstallationStatusBindingBase. The static viewIdMap gives each view id a slot. mapBindings fills
 * a 23-slot array from the root, with slot 0 as the root. The private constructor passes the slots
 * to the superclass in its parameter order, wrapping the header and internet_connection children
 * in their own bindings. No view is updated from data: invalidateAll sets a dirty flag,
 * executeBindings clears it, and both hold the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class InstallationStatusBinding extends InstallationStatusBindingBase {
   
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @NonNull
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // No included layouts are registered. header (slot 1) and internet_connection (slot 2) are
        // found by id like plain views and wrapped in the constructor. This is the reverse of the
        // slot order in ClientContactBinding.
        includedLayouts = null;
        // Values are slot indices 1 to 22 in the mapBindings array and must stay unique. For
        // example, R.id.btn_ContinueNew1 maps to 22 and is read as bindings[22].
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.header,1);
        viewIdMap.put(R.id.internet_connection,2);
        viewIdMap.put(R.id.installationType_logo,3);
        viewIdMap.put(R.id.main_layout,4);
        viewIdMap.put(R.id.lbl_status,5);
        viewIdMap.put(R.id.txt_status_installation,6);
        viewIdMap.put(R.id.replaced_swh_layout,7);
        viewIdMap.put(R.id.stc_claimed_layout,8);
        viewIdMap.put(R.id.lbl_how_many_times,9);
        viewIdMap.put(R.id.txt_how_many_times,10);
        viewIdMap.put(R.id.lbl_stc_claimed,11);
        viewIdMap.put(R.id.txt_stc_claimed,12);
        viewIdMap.put(R.id.lbl_Size_of_Tank,13);
        viewIdMap.put(R.id.txt_Size_of_tank,14);
        viewIdMap.put(R.id.lbl_tankSerials,15);
        viewIdMap.put(R.id.txt_tank_Serials,16);
        viewIdMap.put(R.id.txt_status,17);
        viewIdMap.put(R.id.comment_layout,18);
        viewIdMap.put(R.id.lbl_comment,19);
        viewIdMap.put(R.id.txt_comments,20);
        viewIdMap.put(R.id.lbl_installation_type,21);
        viewIdMap.put(R.id.btn_ContinueNew1,22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public InstallationStatusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: slot 0 for the root plus indices 1 to 22. A new view at index 23
        // needs this raised to 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, viewIdMap));
    }
    private InstallationStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first is
        // bindings[22] (btn_ContinueNew1), then bindings[18] (comment_layout). Many are TextViews,
        // so a slot swap still compiles but binds the wrong view. Included slots are wrapped with
        // bind only when the view was found; otherwise null is passed. The field count of 0 fits
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (android.widget.RelativeLayout) bindings[18]
            , bindings[1] != null ? FormHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ImageView) bindings[3]
            , bindings[2] != null ? NoInternetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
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
            // Returns true for any id and stores nothing; executeBindings reads no variables.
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
