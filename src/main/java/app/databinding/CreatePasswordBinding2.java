/*
 * Binds a password-creation layout with two matching groups of views, one for the new password and
 * one for its confirmation. Each group has an error-icon button, a clear image, a show-password
 * image inside a FrameLayout, the text input, a label and a guide text. The layout also has a
 * create button and an included header. Eighteen ids map to slots 1 to 18, and mapBindings fills a
 * 19-slot array with the root in slot 0. The constructor casts the slots by position into
 * EditableFormBinding and binds the header include through InstallationBinding.bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CreatePasswordBinding2 extends EditableFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the header include is mapped as a plain view in slot 1 and bound by hand in
        // the constructor.
        sIncludes = null;
        // The slots mirror each other by group: the password group uses 2 to 9 and the confirm
        // group 10 to 17, so 4 pairs with 12 (error icon), 5 with 13 (clear), 6 with 14 (show
        // layout), 7 with 15 (show image) and 8 with 16 (text input).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.lbl_password, 2);
        sViewsWithIds.put(R.id.passwordview_layout, 3);
        sViewsWithIds.put(R.id.btn_error_icon_of_new_password, 4);
        sViewsWithIds.put(R.id.btn_clear_password_text, 5);
        sViewsWithIds.put(R.id.btn_showPassword_layout, 6);
        sViewsWithIds.put(R.id.btn_showPassword, 7);
        sViewsWithIds.put(R.id.txt_password, 8);
        sViewsWithIds.put(R.id.lbl_password_guide, 9);
        sViewsWithIds.put(R.id.lbl_confirm_password, 10);
        sViewsWithIds.put(R.id.confirm_passwordview_layout, 11);
        sViewsWithIds.put(R.id.btn_error_icon_of_confirm, 12);
        sViewsWithIds.put(R.id.btn_clear_confirm_password_text, 13);
        sViewsWithIds.put(R.id.btn_show_confirm_Password_layout, 14);
        sViewsWithIds.put(R.id.btn_show_confirm_Password, 15);
        sViewsWithIds.put(R.id.txt_confirm_password, 16);
        sViewsWithIds.put(R.id.lbl_confirm_password_guide, 17);
        sViewsWithIds.put(R.id.btn_create_password, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CreatePasswordBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 mapped ids plus the root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CreatePasswordBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two groups are interleaved by the superclass order. For example, slot 13 (confirm
        // clear) is passed before slot 5 (password clear), and slot 16 (confirm input) before slot
        // 8 (password input). Swapping a mirrored pair would still compile but wire the wrong
        // field. A null slot 1 yields a null header binding.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , bindings[1] != null ? InstallationBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[16]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction until executeBindings first runs.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id is accepted, ignored and reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this only resets the pending state.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can trigger a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
