/*
 * Binds the installer details form, with name, mobile, email, installer type, licence and off-grid
 * option views, to the fields of JobEditBinding. The public constructor has mapBindings resolve
 * the layout's views into a 39-slot array using the id table below. The private constructor casts
 * each slot to its view type, wraps the three included layouts in their own bindings, and passes
 * everything to the superclass. It then takes slot 0 as the root, registers this binding on it and
 * requests the first rebind. No variables or observed fields are involved, so rebinding only
 * toggles a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

public class InstallerFormBinding extends JobEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array, from header_view at 1 to
     * lbl_checkbox_battery at 38; slot 0 has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.noInternet, 2);
        sViewsWithIds.put(R.id.formbay_footer, 3);
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.lbl_personal_detail, 5);
        sViewsWithIds.put(R.id.lbl_first_name, 6);
        sViewsWithIds.put(R.id.txt_first_name_layout, 7);
        sViewsWithIds.put(R.id.txtFirstName, 8);
        sViewsWithIds.put(R.id.clear_firstName, 9);
        sViewsWithIds.put(R.id.lbl_last_name, 10);
        sViewsWithIds.put(R.id.txt_last_name_layout, 11);
        sViewsWithIds.put(R.id.txtLastName, 12);
        sViewsWithIds.put(R.id.clear_lastName, 13);
        sViewsWithIds.put(R.id.lbl_mobile, 14);
        sViewsWithIds.put(R.id.txt_mobile_number, 15);
        sViewsWithIds.put(R.id.lbl_email, 16);
        sViewsWithIds.put(R.id.txt_email_layout, 17);
        sViewsWithIds.put(R.id.txtEmail, 18);
        sViewsWithIds.put(R.id.clear_email, 19);
        sViewsWithIds.put(R.id.lbl_installer_type, 20);
        sViewsWithIds.put(R.id.radio_group, 21);
        sViewsWithIds.put(R.id.btn_photovoltic, 22);
        sViewsWithIds.put(R.id.btn_solarhot_water, 23);
        sViewsWithIds.put(R.id.swh_details_layout, 24);
        sViewsWithIds.put(R.id.lbl_electrician_licence_plate, 25);
        sViewsWithIds.put(R.id.txt_electrician_license_plate, 26);
        sViewsWithIds.put(R.id.photovoltic_detail_layout, 27);
        sViewsWithIds.put(R.id.lbl_installer_acc_number, 28);
        sViewsWithIds.put(R.id.txt_installer_acc_number, 29);
        sViewsWithIds.put(R.id.lbl_electrician_number, 30);
        sViewsWithIds.put(R.id.txt_electrician_number, 31);
        sViewsWithIds.put(R.id.lbl_offgrid_system, 32);
        sViewsWithIds.put(R.id.checkbox_install, 33);
        sViewsWithIds.put(R.id.lbl_checkbox_install, 34);
        sViewsWithIds.put(R.id.checkbox_design, 35);
        sViewsWithIds.put(R.id.lbl_checkbox_design, 36);
        sViewsWithIds.put(R.id.checkbox_battery_storage, 37);
        sViewsWithIds.put(R.id.lbl_checkbox_battery, 38);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Non-zero means a rebind is pending. The value -1 marks a fresh binding, invalidateAll sets
     * 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public InstallerFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The slot count 39 is the highest table index, 38, plus one, so the array has room for
        // slot 0 through slot 38.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludedLayouts, sViewsWithIds));
    }

    private InstallerFormBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments are positional and must follow the superclass constructor's parameter order,
        // which is not slot order: slot 22 comes first and slot 15 last. Each slot is null-checked
        // before its cast, so an absent view arrives as null, while a view of the wrong type
        // throws ClassCastException. Slots 1, 2 and 3 hold included layouts and go through their
        // own bind methods, which throw if a required child is missing.
        super(bindingComponent, root, 0
                , bindings[22] != null ? (RadioButton) bindings[22] : null//btnPhotovoltic
                , bindings[23] != null ? (RadioButton) bindings[23] : null//btnSchw
                , bindings[37] != null ? (CheckBox) bindings[37] : null
                , bindings[35] != null ? (CheckBox) bindings[35] : null
                , bindings[33] != null ? (CheckBox) bindings[33] : null
                , bindings[19] != null ? (ImageButton) bindings[19] : null//clearEmail
                , bindings[9] != null ? (ImageButton) bindings[9] : null//clearFirst
                , bindings[13] != null ? (ImageButton) bindings[13] : null//clearLast
                , bindings[3] != null ? ContinueButtonBinding.bind((View) bindings[3]) : null//continueLayout
                , bindings[1] != null ? InstallationBinding.bind((View) bindings[1]) : null//installationLayout
                , bindings[38] != null ? (TextView) bindings[38] : null
                , bindings[36] != null ? (TextView) bindings[36] : null
                , bindings[34] != null ? (TextView) bindings[34] : null
                , bindings[25] != null ? (TextView) bindings[25] : null
                , bindings[30] != null ? (TextView) bindings[30] : null
                , bindings[16] != null ? (TextView) bindings[16] : null
                , bindings[6] != null ? (TextView) bindings[6] : null
                , bindings[28] != null ? (TextView) bindings[28] : null
                , bindings[20] != null ? (TextView) bindings[20] : null
                , bindings[10] != null ? (TextView) bindings[10] : null
                , bindings[14] != null ? (TextView) bindings[14] : null
                , bindings[32] != null ? (TextView) bindings[32] : null
                , bindings[5] != null ? (TextView) bindings[5] : null
                , bindings[2] != null ? NoInternetBinding.bind((View) bindings[2]) : null//noInternet
                , bindings[27] != null ? (RelativeLayout) bindings[27] : null
                , bindings[21] != null ? (RadioGroup) bindings[21] : null
                , bindings[4] != null ? (ScrollView) bindings[4] : null
                , bindings[24] != null ? (RelativeLayout) bindings[24] : null
                , bindings[26] != null ? (FormbayEditText) bindings[26] : null
                , bindings[31] != null ? (FormbayEditText) bindings[31] : null
                , bindings[18] != null ? (FormbayEditText) bindings[18] : null
                , bindings[17] != null ? (RelativeLayout) bindings[17] : null
                , bindings[8] != null ? (FormbayEditText) bindings[8] : null
                , bindings[7] != null ? (RelativeLayout) bindings[7] : null
                , bindings[29] != null ? (FormbayEditText) bindings[29] : null
                , bindings[12] != null ? (FormbayEditText) bindings[12] : null
                , bindings[11] != null ? (RelativeLayout) bindings[11] : null
                , bindings[15] != null ? (FormbayEditText) bindings[15] : null
        );
        // Unlike the other slots, slot 0 is not null-checked. The next line dereferences it, so a
        // layout without this root view fails here with NullPointerException.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later;
        // invalidateAll then schedules executeBindings.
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

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use, so a 64-bit
     * write to it is never seen half done.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always returns false: the local field count passed to the superclass is 0, so no observable
     * field is ever registered to change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions are bound in this layout, so a rebind does nothing but clear the pending
     * flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
