/*
 * Binds an inflated address form layout to typed view references, with no data variables or
 * binding expressions. The static table maps 35 view ids to slots 1 to 35 of the array that
 * mapBindings fills; slot 0 holds the root RelativeLayout. The private constructor casts each slot
 * and passes it by position to PropertyFormBinding. It wraps included layouts through their own
 * static bind methods. Rebinding state is one dirty-flag field: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class AddressFormBinding3 extends PropertyFormBinding {

    /**
     * Left null because the included layouts are listed as plain views in sViewsWithIds. The
     * constructor then wraps them by hand instead of going through an include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put maps a view id to its slot in the bindings array, so slot numbers must be
        // unique and below the 36 passed to mapBindings. For example, R.id.addressCity maps to 25,
        // so bindings[25] is cast to FormbayEditText and passed as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.noInternet, 2);
        sViewsWithIds.put(R.id.search_layout, 3);
        sViewsWithIds.put(R.id.formbay_footer, 4);
        sViewsWithIds.put(R.id.lbl_address_status, 5);
        sViewsWithIds.put(R.id.scroll, 6);
        sViewsWithIds.put(R.id.parent_layout_sub1, 7);
        sViewsWithIds.put(R.id.lbl_unit_type, 8);
        sViewsWithIds.put(R.id.btn_unitType_spinner, 9);
        sViewsWithIds.put(R.id.clearUnitType, 10);
        sViewsWithIds.put(R.id.unit_no_label, 11);
        sViewsWithIds.put(R.id.txt_unit_number, 12);
        sViewsWithIds.put(R.id.clear_unitNo, 13);
        sViewsWithIds.put(R.id.lbl_street_no, 14);
        sViewsWithIds.put(R.id.txt_street_number, 15);
        sViewsWithIds.put(R.id.clear_streetNo, 16);
        sViewsWithIds.put(R.id.lbl_street_type, 17);
        sViewsWithIds.put(R.id.btnstreetTypeSpinner, 18);
        sViewsWithIds.put(R.id.clear_streetType, 19);
        sViewsWithIds.put(R.id.lbl_street_name, 20);
        sViewsWithIds.put(R.id.txt_street_name, 21);
        sViewsWithIds.put(R.id.clear_streetName, 22);
        sViewsWithIds.put(R.id.btnstateSpinner, 23);
        sViewsWithIds.put(R.id.addressTypeSpinner, 24);
        sViewsWithIds.put(R.id.addressCity, 25);
        sViewsWithIds.put(R.id.streetTypeSpinner, 26);
        sViewsWithIds.put(R.id.txt_post_code, 27);
        sViewsWithIds.put(R.id.clear_postCode, 28);
        sViewsWithIds.put(R.id.empty_view1, 29);
        sViewsWithIds.put(R.id.lbl_city, 30);
        sViewsWithIds.put(R.id.lbl_state, 31);
        sViewsWithIds.put(R.id.lbl_postal_code, 32);
        sViewsWithIds.put(R.id.nmi_label, 33);
        sViewsWithIds.put(R.id.state_Spinner, 34);
        sViewsWithIds.put(R.id.txt_nmi, 35);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AddressFormBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the 35 mapped slots plus slot 0 for the root. A new id mapped to slot 36 would
        // need this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private AddressFormBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the inflated view's class or a ClassCastException is thrown. For
        // the four include slots (4, 1, 2, 3), a null slot passes null, and otherwise the result
        // of that layout's bind method.
        super(bindingComponent, root, 0
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[25]
            , (android.widget.Spinner) bindings[24]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[18]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[29]
            , bindings[4] != null ? ContinueButtonBinding.bind((android.view.View) bindings[4]) : null
            , bindings[1] != null ? InstallationBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[33]
            , bindings[2] != null ? NoInternetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[6]
            , bindings[3] != null ? SearchBarBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.Spinner) bindings[34]
            , (android.widget.Spinner) bindings[26]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[35]
            , (android.widget.AutoCompleteTextView) bindings[27]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[21]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[15]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 is always the root, since no id in sViewsWithIds maps to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the inflated layout put on the root once mapping has used it.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the library can find it again from the view.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, so the flag ends at 1
        // and the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used, because the layout has no variables or observable
                // fields to give their own bits.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pending bindings to run on the library's timing rather than
        // running them here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so this is true from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted, nothing is stored and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view is updated because there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change report never leads to a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
