/*
 * Binds a six-slot layout without expressions onto ButtonBarBinding and keeps no view fields of
 * its own, because the superclass holds the root as rootLayout. Construction maps the views into
 * an array, passes them on, clears the root tag and schedules one rebind. That rebind only clears
 * the dirty flags and sets no values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class ContactSupportBinding extends ButtonBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_view, 1);
    sViewsWithIds.put(R.id.setp2_home_owner_selfie, 2);
    sViewsWithIds.put(R.id.btn_call_later, 3);
    sViewsWithIds.put(R.id.btn_call, 4);
    // Slots 1 to 5 come from these ids, and slot 0 is the root, found through its tag.
    sViewsWithIds.put(R.id.lbl_contact_support, 5);
  }

  public ContactSupportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 covers slots 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ContactSupportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 is passed before slot 3 to match the superclass parameters. The root at slot 0 goes
    // last and becomes rootLayout. The include at slot 1 is null when not found.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , bindings[1] != null ? ToolbarHeaderBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // rootLayout is the root view, so this clears the tag mapBindings read on it.
    this.rootLayout.setTag(null);
    // This stores the binding on the root view so the library can look it up from that view.
    setRootTag(root);
    // It is called after all superclass fields are set, so the pending rebind sees the finished
    // object.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting bit 0 marks one pending rebind; executeBindings resets the flags to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This reports true between invalidateAll and the next executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // The layout has no variables, so nothing is stored for any id.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            // No fields are observed, so no change ever requests a rebind.
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With nothing to evaluate, the rebind consists only of clearing the flags.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
