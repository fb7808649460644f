/*
 * Binds the account form layout by resolving its views into a slot array and handing the slots to
 * AbstractAccountFormBinding's constructor. The static table maps view ids to slot numbers, and
 * mapBindings fills a 62-slot array from the root. The private constructor casts each slot to its
 * field type, wraps slots 1, 2 and 3 in nested bindings, and tags the root. The layout binds no
 * variables or observable fields, so the invalidate, execute and pending checks only move one
 * dirty flag between set and clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.EditTextWithDisableClipboard;
import com.elnotor.formbay.widgets.FormbayEditText;

public class AccountFormBinding extends AbstractAccountFormBinding {

    /**
     * Null means mapBindings receives no included-layout data; the nested bindings are instead
     * built below from plain views in slots 1, 2 and 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot index. Slot 0 is the root and slot 3 has no entry here. The
     * highest index is 61, so the array needs 62 slots; adding a view means a new index here and a
     * larger count in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mRootLayout;

    /**
     * Kept privately rather than exposed through the parent; it stays null when slot 3 is empty.
     */
    private final NavOptionsBinding mInstallationBinding;

    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true before the first
     * executeBindings. It is only ever compared against zero.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // For example, R.id.abnLabel maps to 20, so bindings[20] is cast to TextView and passed as
        // abnLabel in the private constructor.
        sViewsWithIds.put(R.id.noInternet, 1);
        sViewsWithIds.put(R.id.include2, 2);
        sViewsWithIds.put(R.id.Installation2, 4);
        sViewsWithIds.put(R.id.semi_header1, 5);
        sViewsWithIds.put(R.id.masterLayout, 6);
        sViewsWithIds.put(R.id.securityOtherlayout, 7);
        sViewsWithIds.put(R.id.firstNameLabel, 8);
        sViewsWithIds.put(R.id.firstNameText, 9);
        sViewsWithIds.put(R.id.lastNameLabel, 10);
        sViewsWithIds.put(R.id.lastNameText, 11);
        sViewsWithIds.put(R.id.emailLabel, 12);
        sViewsWithIds.put(R.id.emailText, 13);
        sViewsWithIds.put(R.id.mobileLabel, 14);
        sViewsWithIds.put(R.id.mobileText, 15);
        sViewsWithIds.put(R.id.faxLabel, 16);
        sViewsWithIds.put(R.id.faxText, 17);
        sViewsWithIds.put(R.id.telephoneLabel, 18);
        sViewsWithIds.put(R.id.telephoneText, 19);
        sViewsWithIds.put(R.id.abnLabel, 20);
        sViewsWithIds.put(R.id.abnText, 21);
        sViewsWithIds.put(R.id.securityLabel, 22);
        sViewsWithIds.put(R.id.securitySpinner, 23);
        sViewsWithIds.put(R.id.securityLabelAnswer, 24);
        sViewsWithIds.put(R.id.securityAnswerText, 25);
        sViewsWithIds.put(R.id.llayout_password, 26);
        sViewsWithIds.put(R.id.oldPasswordLabel, 27);
        sViewsWithIds.put(R.id.oldPasswordText, 28);
        sViewsWithIds.put(R.id.newPasswordLabel, 29);
        sViewsWithIds.put(R.id.newPasswordText, 30);
        sViewsWithIds.put(R.id.confirmNewPasswordLabel, 31);
        sViewsWithIds.put(R.id.confirmNewPasswordText, 32);
        sViewsWithIds.put(R.id.llayout_address, 33);
        sViewsWithIds.put(R.id.addressTypeLabel, 34);
        sViewsWithIds.put(R.id.spiinerAddressType, 35);
        sViewsWithIds.put(R.id.addressNoLabel, 36);
        sViewsWithIds.put(R.id.addressNoText, 37);
        sViewsWithIds.put(R.id.streetTypeLabel, 38);
        sViewsWithIds.put(R.id.streetTypeSpinner, 39);
        sViewsWithIds.put(R.id.streetNoLabel, 40);
        sViewsWithIds.put(R.id.streetNoText, 41);
        sViewsWithIds.put(R.id.streetNameLabel, 42);
        sViewsWithIds.put(R.id.streetNameText, 43);
        sViewsWithIds.put(R.id.postalCodeLabel, 44);
        sViewsWithIds.put(R.id.postalCodeText, 45);
        sViewsWithIds.put(R.id.cityLabel, 46);
        sViewsWithIds.put(R.id.cityText, 47);
        sViewsWithIds.put(R.id.stateLabel, 48);
        sViewsWithIds.put(R.id.stateSpinner, 49);
        sViewsWithIds.put(R.id.cec_code, 50);
        sViewsWithIds.put(R.id.cec_code_detail_layout, 51);
        sViewsWithIds.put(R.id.installer_icon, 52);
        sViewsWithIds.put(R.id.iCodeLabel, 53);
        sViewsWithIds.put(R.id.iCodeText, 54);
        sViewsWithIds.put(R.id.designer_icon, 55);
        sViewsWithIds.put(R.id.dCodeLabel, 56);
        sViewsWithIds.put(R.id.dCodeText, 57);
        sViewsWithIds.put(R.id.electrician_icon, 58);
        sViewsWithIds.put(R.id.eCodeLabel, 59);
        sViewsWithIds.put(R.id.eCodeText, 60);
        sViewsWithIds.put(R.id.updateAccount, 61);
    }

    public AccountFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates so that the array from mapBindings is built once and consumed by the private
        // constructor; the array itself is not kept.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }

    private AccountFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Arguments follow the parent's parameter order, not slot order: Installation2 takes slot
        // 4, abnLabel slot 20, abnText slot 21, and so on. A cast throws ClassCastException if the
        // view type at that id changes in the layout.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[4], (TextView) bindings[20]
                , (FormbayEditText) bindings[21], (TextView) bindings[36]
                , (FormbayEditText) bindings[37], (TextView) bindings[34]
                , (TextView) bindings[50], (RelativeLayout) bindings[51]
                , (TextView) bindings[46], (FormbayEditText) bindings[47]
                , (TextView) bindings[31], (EditTextWithDisableClipboard) bindings[32]
                , (TextView) bindings[56], (TextView) bindings[57]
                , (ImageView) bindings[55], (TextView) bindings[59]
                , (TextView) bindings[60], (ImageView) bindings[58]
                , (TextView) bindings[12], (FormbayEditText) bindings[13]
                , (TextView) bindings[16], (FormbayEditText) bindings[17]
                , (TextView) bindings[8], (FormbayEditText) bindings[9]
                , (TextView) bindings[53], (TextView) bindings[54]
                , bindings[2] != null ? ToolbarBinding2.bind((View) bindings[2]) : null
                , (ImageView) bindings[52], (TextView) bindings[10]
                , (FormbayEditText) bindings[11], (RelativeLayout) bindings[33]
                , (RelativeLayout) bindings[26], (RelativeLayout) bindings[6]
                , (TextView) bindings[14], (FormbayEditText) bindings[15]
                , (TextView) bindings[29], (EditTextWithDisableClipboard) bindings[30]
                , bindings[1] != null ? NoInternetBinding.bind((View) bindings[1]) : null
                , (TextView) bindings[27], (EditTextWithDisableClipboard) bindings[28]
                , (TextView) bindings[44], (AutoCompleteTextView) bindings[45]
                , (FormbayEditText) bindings[25], (TextView) bindings[22]
                , (TextView) bindings[24], (RelativeLayout) bindings[7]
                , (Spinner) bindings[23], (TextView) bindings[5]
                , (Spinner) bindings[35], (TextView) bindings[48]
                , (Spinner) bindings[49], (TextView) bindings[42]
                , (FormbayEditText) bindings[43], (TextView) bindings[40]
                , (FormbayEditText) bindings[41], (TextView) bindings[38]
                , (Spinner) bindings[39], (TextView) bindings[18]
                , (FormbayEditText) bindings[19], (Button) bindings[61]);
        // Slot 0 holds the layout root itself, so the root element must be a RelativeLayout for
        // this cast to succeed.
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it.
        this.mRootLayout.setTag(null);
        this.mInstallationBinding = bindings[3] != null ? NavOptionsBinding.bind((View) bindings[3]) : null;
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and requests a first rebind; with nothing to bind, that pass
        // only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this object's lock, because a rebind request and
        // its execution may run on different threads.
        synchronized (this) {
            // Sets the single bit this class uses, replacing the initial -1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id or value, so the result does not show whether
        // the layout uses that variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because, with a local field count of 0, no observable field is registered
        // that could trigger this.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the dirty flag; every view is set at construction and none depends on a
            // variable.
            mDirtyFlags = 0;
        }
    }
}
