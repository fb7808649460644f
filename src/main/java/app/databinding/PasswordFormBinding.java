/*
 * Binds the password form to FormFooterBinding: current, new and confirm password fields, their
 * clear, show and error buttons, guide labels and a create-password button. The public constructor
 * has mapBindings place the views into a 23-slot array. The private constructor casts each slot to
 * the type the superclass expects, binds slot 1 as an included header through
 * InstallationBinding.bind, and keeps slot 0 as the RelativeLayout root. After the root is
 * registered, invalidateAll marks the binding dirty, and executeBindings only clears that flag
 * because nothing is data-bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

public class PasswordFormBinding extends FormFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Maps view ids to slots 1 to 22. The show-password buttons sit at 11 and 19, and their frame
     * layouts at 10 and 18.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.lbl_current_password, 2);
        sViewsWithIds.put(R.id.current_passwordview_layout, 3);
        sViewsWithIds.put(R.id.btn_clear_current_password_text, 4);
        sViewsWithIds.put(R.id.txt_current_password, 5);
        sViewsWithIds.put(R.id.lbl_password, 6);
        sViewsWithIds.put(R.id.passwordview_layout, 7);
        sViewsWithIds.put(R.id.btn_error_icon_of_new_password, 8);
        sViewsWithIds.put(R.id.btn_clear_password_text, 9);
        sViewsWithIds.put(R.id.btn_showPassword_layout, 10);
        sViewsWithIds.put(R.id.btn_showPassword, 11);
        sViewsWithIds.put(R.id.txt_password, 12);
        sViewsWithIds.put(R.id.lbl_password_guide, 13);
        sViewsWithIds.put(R.id.lbl_confirm_password, 14);
        sViewsWithIds.put(R.id.confirm_passwordview_layout, 15);
        sViewsWithIds.put(R.id.btn_error_icon_of_confirm, 16);
        sViewsWithIds.put(R.id.btn_clear_confirm_password_text, 17);
        sViewsWithIds.put(R.id.btn_show_confirm_Password_layout, 18);
        sViewsWithIds.put(R.id.btn_show_confirm_Password, 19);
        sViewsWithIds.put(R.id.txt_confirm_password, 20);
        sViewsWithIds.put(R.id.lbl_confirm_password_guide, 21);
        sViewsWithIds.put(R.id.btn_create_password, 22);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public PasswordFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 23 slots cover indices 0 to 22, where 22 is the largest slot in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludedLayouts, sViewsWithIds));
    }

    private PasswordFormBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Argument order follows the superclass signature, so slots arrive out of order: 17, 4, 9,
        // 22 and so on. Casts differ between similar views. The current-password clear button in
        // slot 4 must be an ImageButton, while the other two clear buttons, slots 9 and 17, only
        // need to be ImageViews. Both error icons, slots 8 and 16, must be Buttons. A type
        // mismatch throws ClassCastException, while an absent view passes null.
        super(bindingComponent, root, 0
                , bindings[17] != null ? (ImageView) bindings[17] : null//btnClearConfirmPassword
                , bindings[4] != null ? (ImageButton) bindings[4] : null//btnClearCurrentPassword
                , bindings[9] != null ? (ImageView) bindings[9] : null//btnClearPassword
                , bindings[22] != null ? (Button) bindings[22] : null//btnCreatePassword
                , bindings[16] != null ? (Button) bindings[16] : null//btnErrorConfirmPassword
                , bindings[8] != null ? (Button) bindings[8] : null//btnErrorPassword
                , bindings[19] != null ? (ImageView) bindings[19] : null//btnShowConfirmPassword
                , bindings[18] != null ? (FrameLayout) bindings[18] : null//btnShowConfirmPasswordLayout
                , bindings[11] != null ? (ImageView) bindings[11] : null//btnShowPassword
                , bindings[10] != null ? (FrameLayout) bindings[10] : null//btnShowPasswordLayout
                , bindings[15] != null ? (RelativeLayout) bindings[15] : null
                , bindings[3] != null ? (RelativeLayout) bindings[3] : null
                , bindings[1] != null ? InstallationBinding.bind((View) bindings[1]) : null//installationLinearLayout
                , bindings[14] != null ? (TextView) bindings[14] : null
                , bindings[21] != null ? (TextView) bindings[21] : null
                , bindings[2] != null ? (TextView) bindings[2] : null
                , bindings[6] != null ? (TextView) bindings[6] : null
                , bindings[13] != null ? (TextView) bindings[13] : null
                , bindings[7] != null ? (RelativeLayout) bindings[7] : null
                , bindings[20] != null ? (FormbayEditText) bindings[20] : null
                , bindings[5] != null ? (FormbayEditText) bindings[5] : null
                , bindings[12] != null ? (FormbayEditText) bindings[12] : null
        );
        // The root in slot 0 is the only view used directly here, so it must exist and must be a
        // RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Can be called again later to force a full pass: it sets the flag to 1 under the lock, then
     * asks the library to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, since the flag starts at -1
     * and invalidateAll sets it to 1.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
