/*
 * Binds a three-slot layout, an included header and an ImageView inside a ConstraintLayout root,
 * to ImageHeaderBinding. The public constructor maps the tree, the private one forwards the
 * include and the image, keeps the root privately and schedules a rebind. With no expressions, the
 * rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class HeaderImageBinding extends ImageHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 1);
    // Ids fill slots 1 and 2. Slot 0, the root ConstraintLayout, is found through its tag and kept
    // as mboundView0.
    sViewsWithIds.put(R.id.image_view, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public HeaderImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 covers slots 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private HeaderImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The include at slot 1 is bound through InstallationBinding.bind, and null is passed when
    // that view was not mapped.
    super(bindingComponent, root, 0
        , bindings[1] != null ? InstallationBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tag on the root is removed once the reference is held.
    this.mboundView0.setTag(null);
    // This registers the binding on its root so the library can find it from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This marks one pending rebind, which requestRebind schedules.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            // This is true only while the flags are non-zero, that is, after invalidateAll and
            // before executeBindings.
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // There are no variables, so every id reports success without storing the value.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            // No observed fields exist, so this never asks for a rebind.
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The rebind has nothing to evaluate, so only the flags are reset.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
