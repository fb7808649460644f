/*
 * Binds a six-slot header layout that has no expressions, so its only work is to find views and
 * hand them to SummaryBinding. The public constructor has mapBindings walk the root and fill an
 * array. The private constructor then casts each slot, binds the two included layouts, clears the
 * mapping tags and registers itself on the root. After that the dirty flags go through
 * invalidateAll, requestRebind and executeBindings, and executeBindings only resets them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CcewHeaderBinding2 extends SummaryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 5 are found by id. Slots 0 and 1 have no id entry, so mapBindings fills them from
    // the tags it reads on the root and on the next row.
    sViewsWithIds.put(R.id.lbl_ccew_header, 2);
    sViewsWithIds.put(R.id.btn_next, 3);
    sViewsWithIds.put(R.id.lbl_header, 4);
    sViewsWithIds.put(R.id.img_header, 5);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout nextLayout;
  @NonNull
  private final android.widget.RelativeLayout headerLayout;

  public CcewHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 is one more than the highest slot, 5, so every index used below fits in the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CcewHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3 and 2 hold included layouts, which are bound through their own bind methods. When no
    // view was mapped there, the superclass receives null instead.
    super(bindingComponent, root, 0
        , bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.ImageView) bindings[5]
        , bindings[2] != null ? CcewHeaderBinding.bind((android.view.View) bindings[2]) : null
        , (android.widget.TextView) bindings[4]
        );
    this.headerLayout = (android.widget.RelativeLayout) bindings[0];
    // The tag only served to locate the view during mapping, so it is dropped once the reference
    // is held.
    this.headerLayout.setTag(null);
    this.nextLayout = (android.widget.RelativeLayout) bindings[1];
    this.nextLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The field starts with all bits set, and this narrows it to bit 0. Either way it is
        // non-zero until executeBindings clears it, so hasPendingBindings reports true in between.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // The layout declares no variables, so any id is accepted, nothing is stored and true is
      // returned.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            // No observable fields are tracked, because the local field count passed up is 0, so
            // no change ever triggers a rebind.
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
