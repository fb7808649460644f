/*
 * Binds a profile layout that has no binding variables. The public constructor has mapBindings
 * collect 62 slots from the inflated tree. The private constructor casts 58 of them into the
 * superclass's widget handles and wraps three included layouts in their own bindings. Slot 0
 * becomes the private root, which is untagged and then given this binding through setRootTag.
 * Afterwards only a dirty flag changes: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and no view is written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class ProfileBinding extends ReportDetailBinding  {

    /**
     * Null because the three included layouts, slots 1 to 3, are found by view id like any other
     * view and wrapped in the constructor.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;

    static {
        includedLayouts = null;
        // Ids map to slots 1 through 61 with no gaps, and slot 0 is reserved for the root. A new
        // view id needs the next free index, a larger count passed to mapBindings, and a matching
        // argument in the constructor, or its slot is never read.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.noInternet, 1);
        viewIdIndexes.put(R.id.include2, 2);
        viewIdIndexes.put(R.id.footer_view, 3);
        viewIdIndexes.put(R.id.profile_layout, 4);
        viewIdIndexes.put(R.id.client_profile_image, 5);
        viewIdIndexes.put(R.id.loading_bar, 6);
        viewIdIndexes.put(R.id.edit_profile_pic, 7);
        viewIdIndexes.put(R.id.userNameText1, 8);
        viewIdIndexes.put(R.id.lastupdated_time, 9);
        viewIdIndexes.put(R.id.profile_status, 10);
        viewIdIndexes.put(R.id.btn_upload_document, 11);
        viewIdIndexes.put(R.id.account_header_layout, 12);
        viewIdIndexes.put(R.id.account_header, 13);
        viewIdIndexes.put(R.id.expand_detail_layout, 14);
        viewIdIndexes.put(R.id.expand_detail, 15);
        viewIdIndexes.put(R.id.edit_detail_layout, 16);
        viewIdIndexes.put(R.id.edit_detail, 17);
        viewIdIndexes.put(R.id.basic_detail_layout, 18);
        viewIdIndexes.put(R.id.user_icon, 19);
        viewIdIndexes.put(R.id.userNameLabel, 20);
        viewIdIndexes.put(R.id.userNameText, 21);
        viewIdIndexes.put(R.id.mobile_icon, 22);
        viewIdIndexes.put(R.id.mobileLabel, 23);
        viewIdIndexes.put(R.id.phone_icon, 24);
        viewIdIndexes.put(R.id.telephoneLabel, 25);
        viewIdIndexes.put(R.id.email_icon, 26);
        viewIdIndexes.put(R.id.emailLabel, 27);
        viewIdIndexes.put(R.id.fax_icon, 28);
        viewIdIndexes.put(R.id.faxLabel, 29);
        viewIdIndexes.put(R.id.abn_icon, 30);
        viewIdIndexes.put(R.id.abnLabel, 31);
        viewIdIndexes.put(R.id.mobileText, 32);
        viewIdIndexes.put(R.id.telephoneText, 33);
        viewIdIndexes.put(R.id.emailText, 34);
        viewIdIndexes.put(R.id.faxText, 35);
        viewIdIndexes.put(R.id.abnText, 36);
        viewIdIndexes.put(R.id.cec_code, 37);
        viewIdIndexes.put(R.id.cec_code_detail_layout, 38);
        viewIdIndexes.put(R.id.installer_icon, 39);
        viewIdIndexes.put(R.id.iCodeLabel, 40);
        viewIdIndexes.put(R.id.iCodeText, 41);
        viewIdIndexes.put(R.id.designer_icon, 42);
        viewIdIndexes.put(R.id.dCodeLabel, 43);
        viewIdIndexes.put(R.id.dCodeText, 44);
        viewIdIndexes.put(R.id.electrician_icon, 45);
        viewIdIndexes.put(R.id.eCodeLabel, 46);
        viewIdIndexes.put(R.id.eCodeText, 47);
        viewIdIndexes.put(R.id.change_password, 48);
        viewIdIndexes.put(R.id.password_detail_layout, 49);
        viewIdIndexes.put(R.id.password_icon, 50);
        viewIdIndexes.put(R.id.change_password_icon, 51);
        viewIdIndexes.put(R.id.passwordLabel, 52);
        viewIdIndexes.put(R.id.passwordText, 53);
        viewIdIndexes.put(R.id.address, 54);
        viewIdIndexes.put(R.id.address_detail_layout, 55);
        viewIdIndexes.put(R.id.address_icon, 56);
        viewIdIndexes.put(R.id.addressText, 57);
        viewIdIndexes.put(R.id.edit_password_layout, 58);
        viewIdIndexes.put(R.id.edit_password, 59);
        viewIdIndexes.put(R.id.edit_address_layout, 60);
        viewIdIndexes.put(R.id.edit_address, 61);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts with all bits set, so the binding reads as pending from construction; only
     * invalidateAll (to 1) and executeBindings (to 0) change it, both under this object's lock.
     */
    private long dirtyFlags = -1L;

    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 62 is one past the highest index, 61 (R.id.edit_address); the count must exceed every
        // index in viewIdIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, includedLayouts, viewIdIndexes));
    }
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, unrelated to slot order: bindings[30]
        // comes first and bindings[8] last, and every slot from 1 to 61 is passed exactly once.
        // Many neighbours share a type (TextView, ImageView, RelativeLayout, Button), so a
        // misplaced index still compiles and binds the wrong view; a wrong type fails at runtime
        // with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[54]
                , (android.widget.RelativeLayout) bindings[55]
                , (android.widget.ImageView) bindings[56]
                , (android.widget.TextView) bindings[57]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.Button) bindings[11]
                , (android.widget.TextView) bindings[37]
                , (android.widget.RelativeLayout) bindings[38]
                , (android.widget.TextView) bindings[48]
                , (android.widget.ImageView) bindings[51]
                , (com.formbay.materialdesign.widgets.SelectableRoundedImageView) bindings[5]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[44]
                , (android.widget.ImageView) bindings[42]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[47]
                , (android.widget.Button) bindings[61]
                , (android.widget.RelativeLayout) bindings[60]
                , (android.widget.Button) bindings[17]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.Button) bindings[59]
                , (android.widget.RelativeLayout) bindings[58]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[45]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[34]
                , (android.widget.Button) bindings[15]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[35]
                , bindings[3] != null ? NavOptionsBinding.bind((android.view.View) bindings[3]) : null
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[41]
                , bindings[2] != null ? ActionBarBinding.bind((android.view.View) bindings[2]) : null
                , (android.widget.ImageView) bindings[39]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[32]
                , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.RelativeLayout) bindings[49]
                , (android.widget.ImageView) bindings[50]
                , (android.widget.TextView) bindings[52]
                , (android.widget.TextView) bindings[53]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[33]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[8]
        );
        // Slot 0 is the root view; its tag is cleared before setRootTag records this binding on
        // it, and invalidateAll then schedules the first pass.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // From here, hasPendingBindings stays true until executeBindings resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending; the included
            // bindings' state is not checked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is kept and any id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (local field count 0), so false leaves the dirty flag
        // untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag is all that a rebind does here.
            dirtyFlags = 0;
        }
    }
}
