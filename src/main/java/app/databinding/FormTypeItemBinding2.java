/*
 * Holds the icon and name views of a list item. They are found once through mapBindings into a
 * three-slot array, in which slot 0 is the root RelativeLayout. With no variables or observed
 * fields, invalidateAll only marks the binding dirty and schedules a pass, and executeBindings
 * only clears that mark.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class FormTypeItemBinding2 extends ItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the slot numbers the private constructor reads: form_type_icon fills bindings[1] and
     * is cast to ImageView, and form_type_name fills bindings[2] as a TextView.
     */
    private static final android.util.SparseIntArray viewIdsByIndex = new android.util.SparseIntArray();
    static {
        viewIdsByIndex.put(R.id.form_type_icon, 1);
        viewIdsByIndex.put(R.id.form_type_name, 2);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public FormTypeItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdsByIndex));
    }
    private FormTypeItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Removes the lookup tag from the root before setRootTag stores this binding on it, which
        // lets DataBindingUtil.getBinding map the view back to this object.
        layout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                return true;
    }

    /**
     * Returns false for every change, because the super call registered zero local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
