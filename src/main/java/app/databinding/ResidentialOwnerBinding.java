/*
 * Binds the residential owner form's views to its layout: first and last name, phone, email and
 * the co-owner fields. The public constructor maps the view tree into 33 slots by the id table.
 * The private constructor casts each slot and passes the whole list to the superclass. The root is
 * then untagged and linked to this binding. Slot 0 goes to the superclass as a RelativeLayout
 * instead of into a field declared here. The dirty flag only records a pending pass;
 * executeBindings writes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class ResidentialOwnerBinding extends ResidentialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every slot from 1 to 32 has an id entry. Only slot 0, the root, is filled without one.
        sViewsWithIds.put(R.id.scrollView_Residential, 1);
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.firstNameLabel, 3);
        sViewsWithIds.put(R.id.txt_first_name_layout, 4);
        sViewsWithIds.put(R.id.txtFirstName, 5);
        sViewsWithIds.put(R.id.clear_firstName, 6);
        sViewsWithIds.put(R.id.lastNameLabel, 7);
        sViewsWithIds.put(R.id.txt_last_name_layout, 8);
        sViewsWithIds.put(R.id.txtLastName, 9);
        sViewsWithIds.put(R.id.clear_lastName, 10);
        sViewsWithIds.put(R.id.phoneLabel, 11);
        sViewsWithIds.put(R.id.txtPhone_layout, 12);
        sViewsWithIds.put(R.id.txtPhone, 13);
        sViewsWithIds.put(R.id.clear_phone, 14);
        sViewsWithIds.put(R.id.emailLabel, 15);
        sViewsWithIds.put(R.id.txt_email_layout, 16);
        sViewsWithIds.put(R.id.txtEmail, 17);
        sViewsWithIds.put(R.id.clear_email, 18);
        sViewsWithIds.put(R.id.co_owner_layout, 19);
        sViewsWithIds.put(R.id.lbl_co_owner_layout, 20);
        sViewsWithIds.put(R.id.lbl_co_owner, 21);
        sViewsWithIds.put(R.id.toggle_co_owner, 22);
        sViewsWithIds.put(R.id.co_owner_details_layout, 23);
        sViewsWithIds.put(R.id.lbl_co_owner_firstName, 24);
        sViewsWithIds.put(R.id.txt_co_owner_firstName_layout, 25);
        sViewsWithIds.put(R.id.txt_co_owner_firstName, 26);
        sViewsWithIds.put(R.id.clear_co_owner_firstName, 27);
        sViewsWithIds.put(R.id.lbl_co_owner_lastName, 28);
        sViewsWithIds.put(R.id.txt_co_owner_lastName_layout, 29);
        sViewsWithIds.put(R.id.txt_co_owner_lastName, 30);
        sViewsWithIds.put(R.id.clear_co_owner_lastName, 31);
        sViewsWithIds.put(R.id.btn_continue, 32);
    }

    public ResidentialOwnerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the highest slot, 32, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ResidentialOwnerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The six ImageButtons,
        // for example, could be swapped without a compile error, so each one must match its
        // parameter.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[32]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[22]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[26]
            , (android.widget.RelativeLayout) bindings[25]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // rootLayout is not declared in this class, so it is inherited. The superclass constructor
        // must have assigned it by now, or this call throws a NullPointerException.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Dirties the binding and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction or invalidateAll until executeBindings resets the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change triggers a rebind; the superclass was given 0 local
        // fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag under the same lock as the setters, so a concurrent invalidate is not
        // lost halfway through.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
