/*
 * Resolves a screen's views into the typed fields of FooterBinding and binds no data values. The
 * public constructor has mapBindings fill a seven-slot array, with each id listed in viewIdMap at
 * its slot and the root at slot 0. The private constructor casts each slot and passes it on.
 * dirtyFlags records whether a rebind is pending: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class PinChangedBinding extends FooterBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.header, 1);
    viewIdMap.put(R.id.image_pin, 2);
    viewIdMap.put(R.id.pin_changed_layout, 3);
    viewIdMap.put(R.id.txt_pin_changed, 4);
    viewIdMap.put(R.id.txt_pin_change_status, 5);
    viewIdMap.put(R.id.btn_done, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public PinChangedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, because the highest index in viewIdMap is 6 and slot 0 holds the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  private PinChangedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 holds an included layout, so it is wrapped with InstallationBinding2.bind when found
    // and passed as null otherwise. The other slots are cast directly and throw ClassCastException
    // on a type mismatch.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[6]
        , bindings[1] != null ? InstallationBinding2.bind((android.view.View) bindings[1]) : null
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
