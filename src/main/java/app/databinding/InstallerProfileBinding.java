/*
 * Maps the views of a layout that has no variables. The public constructor lets mapBindings
 * collect seven view slots from the tree, and the private constructor passes them to
 * PhotoItemBinding. The dirty flags go through the library's rebind cycle but never update a view.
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

import com.elnotor.formbay.R;
import com.formbay.materialdesign.widgets.SelectableRoundedImageView;

/**
 * Binds installer_registartion_accout_detail, the installer-details step of installer
 * registration. It declares no variables, so all of its work is mapping views once at
 * construction.
 */
public class InstallerProfileBinding extends PhotoItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    // Each value is an index into the bindings array, and the private constructor reads the same
    // index; for example, slot 3 is cast to SelectableRoundedImageView.
    sViewsWithIds.put(R.id.action_button, 1);
    sViewsWithIds.put(R.id.item_view, 2);
    sViewsWithIds.put(R.id.photo_view, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.caption_text, 5);
    sViewsWithIds.put(R.id.date_text, 6);
  }

  public InstallerProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the array length: the root at 0 plus the six ids above, so adding an id means raising
    // it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private InstallerProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 holds the included layout's root view, which is wrapped here with
    // InstallationBinding.bind; if that view was not found, the argument is null.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , bindings[2] != null ? InstallationBinding.bind((View) bindings[2]) : null
        , (SelectableRoundedImageView) bindings[3]
        , (TextView) bindings[4]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag used, and any nonzero value counts as pending, including the
        // initial -1.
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
   * Returns true for every id and ignores the value, so nothing is stored and no rebind follows.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing to 0 is the whole bind; for example, after invalidateAll sets 0x1, this makes
        // hasPendingBindings return false.
        mDirtyFlags = 0;
    }
  }
}
