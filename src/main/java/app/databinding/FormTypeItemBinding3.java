/*
 * Binds a four-slot row of an ImageView and two TextViews inside a RelativeLayout to
 * ItemRowBinding. There are no expressions, so the binding's work is to find the views once and
 * track whether a rebind is pending. The first rebind is scheduled at the end of construction, and
 * it only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class FormTypeItemBinding3 extends ItemRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.form_type_icon, 1);
    sViewsWithIds.put(R.id.form_type_name, 2);
    // Only slots 1 to 3 have ids. Slot 0 is the root RelativeLayout, which the superclass holds as
    // container.
    sViewsWithIds.put(R.id.form_type_detail, 3);
  }

  public FormTypeItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 is the highest slot, 3, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FormTypeItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order 3, 1, 2, 0 follows the superclass parameters: detail text, icon, name text,
    // then container.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // Clears the tag that mapBindings used to identify the root.
    this.container.setTag(null);
    // This ties the binding to the root view so the library can find it from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 alone marks the pending rebind that requestRebind schedules.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            // This stays true until executeBindings clears the flags.
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variables are declared, so any id returns true and nothing is kept.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            // Because no fields are observed, no change notice is ever handled.
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags completes the rebind, since there is nothing to bind.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
