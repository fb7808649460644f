/*
 * Concrete binding for an installer account screen. A static id table drives mapBindings to
 * collect seven view slots, and the private constructor passes them to
 * IncludedHeaderLayoutBinding. The included header in slot 1 is wrapped in its own
 * InstallationBinding. No variables are bound, so rebinding only sets and clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;
import com.elnotor.formbay.R;

public class InstallerAccountBinding extends IncludedHeaderLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.lbl_your_account, 2);
        sViewsWithIds.put(R.id.installer_photo, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.username1, 5);
        sViewsWithIds.put(R.id.btn_continue, 6);
    }

    /**
     * An array size of 7 covers slots 0 to 6.
     */
    public InstallerAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private InstallerAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is an included header. It is wrapped with InstallationBinding.bind only when
        // mapBindings found it; otherwise null reaches the superclass.
        super(bindingComponent, root, 0, (Button) bindings[6], (bindings[1] != null) ? InstallationBinding.bind((View) bindings[1]) : null, (SelectableRoundedImageView) bindings[3], (TextView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[5]);
        // -1 keeps the binding dirty until invalidateAll stores 1.
        this.dirtyFlags = -1;
        // Clears the tag that mapBindings used to find this view.
        this.profileLayout.setTag(null);
        setRootTag(root);
        // Requests a rebind, so hasPendingBindings stays true until executeBindings clears the
        // flag.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Any variable id is accepted and ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
