/*
 * Finds the views of the login details form and passes them to
 * InstallerRegistrationCreatePasswordBinding, which keeps them. The root is one slot of an array
 * built by mapBindings, and the other slots are its descendants. One slot is an included header,
 * which is wrapped in its own binding. The root RelativeLayout is kept here. Nothing is bound from
 * data: a dirty flag set by invalidateAll and cleared by executeBindings is the only state, and
 * hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class LoginDetailsBinding extends InstallerRegistrationCreatePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // The ids map to slots 1 to 30, and slot 0 holds the root, giving the 31 slots requested
        // below. For example, R.id.btn_create_password maps to slot 30.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.header_view, 1);
        viewIdMap.put(R.id.login_Details_layout, 2);
        viewIdMap.put(R.id.lbl_login_details, 3);
        viewIdMap.put(R.id.txt_login_details, 4);
        viewIdMap.put(R.id.lbl_username, 5);
        viewIdMap.put(R.id.usernameview_layout, 6);
        viewIdMap.put(R.id.btn_error_icon_username, 7);
        viewIdMap.put(R.id.btn_clear_text, 8);
        viewIdMap.put(R.id.txt_username, 9);
        viewIdMap.put(R.id.lbl_user_guide, 10);
        viewIdMap.put(R.id.lbl_password, 11);
        viewIdMap.put(R.id.passwordview_layout, 12);
        viewIdMap.put(R.id.btn_error_icon_of_new_password, 13);
        viewIdMap.put(R.id.btn_clear_password_text, 14);
        viewIdMap.put(R.id.btn_showPassword_layout, 15);
        viewIdMap.put(R.id.btn_showPassword, 16);
        viewIdMap.put(R.id.txt_new_password, 17);
        viewIdMap.put(R.id.lbl_password_guide, 18);
        viewIdMap.put(R.id.lbl_confirm_password, 19);
        viewIdMap.put(R.id.confirm_passwordview_layout, 20);
        viewIdMap.put(R.id.btn_error_icon_of_confirm, 21);
        viewIdMap.put(R.id.btn_clear_confirm_password_text, 22);
        viewIdMap.put(R.id.btn_show_confirm_Password_layout, 23);
        viewIdMap.put(R.id.btn_show_confirm_Password, 24);
        viewIdMap.put(R.id.txt_confirm_password, 25);
        viewIdMap.put(R.id.lbl_confirm_password_guide, 26);
        viewIdMap.put(R.id.sign_term_condition, 27);
        viewIdMap.put(R.id.lbl_I_agree, 28);
        viewIdMap.put(R.id.lbl_term_condition, 29);
        viewIdMap.put(R.id.btn_create_password, 30);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public LoginDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[31]. A slot stays null if the layout has no view with that
        // id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, includedLayouts, viewIdMap));
    }
    private LoginDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example, slot 30
        // (the create-password button) is the fourth view, cast to Button, and slot 22 is first.
        // Slot 1 is the included header: it is wrapped with InstallationBinding.bind, and null is
        // passed when the slot is empty. Changing the superclass's parameters means reordering
        // this list to match.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[30]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[20]
            , (bindings[1] != null) ? InstallationBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.CheckBox) bindings[27]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[17]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Slot 0 is the root. It is cast and kept here rather than passed to the superclass. Its
        // tag is cleared once mapping is done.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // The first rebind request happens only after every final view field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only flag in use.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is synchronized with the writes in invalidateAll and executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The argument is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so this is never reached with a change to act on.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Resets the flag without updating any view. hasPendingBindings is then false until the
        // next invalidateAll.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
