/*
 * Binds the address entry form's view tree to typed references. The constructor walks the inflated
 * root once and collects 37 views into an array whose slots are fixed by the static id table. It
 * hands them to the base type's constructor and wraps four included sections in their own
 * bindings. No expressions or variables are bound, so construction marks the binding dirty and
 * schedules a rebind, and executeBindings only clears that flag. All flag reads and writes happen
 * under the binding's own monitor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddressFormBinding extends AddressFormBaseBinding {

    /**
     * No included layouts are registered through this table, so it stays null; the included
     * sections at slots 1 to 4 are found by id and bound in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the
        // root, so the ids take slots 1 through 36; for example formbay_header lands in
        // bindings[1] and txt_nmi in bindings[36].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elnotor.formbay.R.id.formbay_header, 1);
        sViewsWithIds.put(com.elnotor.formbay.R.id.internet_connection, 2);
        sViewsWithIds.put(com.elnotor.formbay.R.id.search_layout, 3);
        sViewsWithIds.put(com.elnotor.formbay.R.id.formbay_footer, 4);
        sViewsWithIds.put(com.elnotor.formbay.R.id.divider_footer, 5);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_address_status, 6);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_type_address, 7);
        sViewsWithIds.put(com.elnotor.formbay.R.id.masterLayout, 8);
        sViewsWithIds.put(com.elnotor.formbay.R.id.scroll, 9);
        sViewsWithIds.put(com.elnotor.formbay.R.id.parent_layout_sub1, 10);
        sViewsWithIds.put(com.elnotor.formbay.R.id.addressCity, 11);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btn_unitType_spinner, 12);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btnstreetTypeSpinner, 13);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btnstateSpinner, 14);
        sViewsWithIds.put(com.elnotor.formbay.R.id.addressTypeSpinner, 15);
        sViewsWithIds.put(com.elnotor.formbay.R.id.streetTypeSpinner, 16);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_post_code, 17);
        sViewsWithIds.put(com.elnotor.formbay.R.id.clear_postCode, 18);
        sViewsWithIds.put(com.elnotor.formbay.R.id.empty_view1, 19);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_unit_type, 20);
        sViewsWithIds.put(com.elnotor.formbay.R.id.unit_no_label, 21);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_street_no, 22);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_street_name, 23);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_street_type, 24);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_city, 25);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_state, 26);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_postal_code, 27);
        sViewsWithIds.put(com.elnotor.formbay.R.id.nmi_label, 28);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_unit_number, 29);
        sViewsWithIds.put(com.elnotor.formbay.R.id.clear_unitNo, 30);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_street_number, 31);
        sViewsWithIds.put(com.elnotor.formbay.R.id.clear_streetNo, 32);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_street_name, 33);
        sViewsWithIds.put(com.elnotor.formbay.R.id.clear_streetName, 34);
        sViewsWithIds.put(com.elnotor.formbay.R.id.state_Spinner, 35);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_nmi, 36);
    }
    
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with every bit set (-1L), so the binding reports pending work until the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;



    public AddressFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the array length: the root at index 0 plus the 36 ids in the table. An id that
        // isn't found in the tree leaves its slot null.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private AddressFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so the first
        // view passed is bindings[11], the view with id addressCity. Each of the four included
        // sections (slots 4, 1, 2, 3) is wrapped with its own bind only when its view exists;
        // otherwise null is passed. A localFieldCount of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[11]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.ImageButton) bindings[30]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (app.databinding.ContinueButtonBinding) (bindings[4] != null ? app.databinding.ContinueButtonBinding.bind((android.view.View) bindings[4]) : null)
            , (app.databinding.InstallationBinding2) (bindings[1] != null ? app.databinding.InstallationBinding2.bind((android.view.View) bindings[1]) : null)
            , (app.databinding.NoInternetBinding) (bindings[2] != null ? app.databinding.NoInternetBinding.bind((android.view.View) bindings[2]) : null)
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ScrollView) bindings[9]
            , (app.databinding.SearchBarBinding) (bindings[3] != null ? app.databinding.SearchBarBinding.bind((android.view.View) bindings[3]) : null)
            , (android.widget.Spinner) bindings[35]
            , (android.widget.Spinner) bindings[16]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[36]
            , (android.widget.AutoCompleteTextView) bindings[17]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[33]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[31]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[29]
            , (android.widget.TextView) bindings[21]
            );

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root view now that mapping is done. setRootTag then tags the root
        // with this binding so the binding can be found from the view later.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Runs last so that every view field is assigned before a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write happens under the binding's monitor so it cannot interleave with the read in
        // hasPendingBindings or the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it inline, so several
        // invalidations before the next frame cost a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1L; only executeBindings
            // brings it back to 0.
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
        // With no observable fields (count 0 in the constructor), there is no change to react to,
        // so no rebind is ever requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to evaluate, so a pass just marks the binding
            // clean. After this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
