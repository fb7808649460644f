/*
 * Binds a dialog layout that contains an included data-bound layout and keeps that nested binding
 * in step with this one. The static tables tell mapBindings to bind the include found under slot 1
 * into slot 4, and to put two id-bearing views into slots 2 and 3. Invalidation, pending checks,
 * the lifecycle owner and execution are each forwarded to contentBinding. Changes reported by the
 * nested binding raise this binding's dirty flag, so a rebind here also runs the nested one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.elnotor.formbay.R;

public class SellDialogBinding extends ContentBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  @NonNull
  private final ScrollView scrollView;

  // dirty flags: 0x1 included layout changed, 0x2 full invalidation
  private long mDirtyFlags = -1;

  static {
    // Allocates five slots: 0 is the ScrollView root, 1 is the container of the include, 2 and 3
    // are id-bearing views, and 4 is the included binding. setIncludes(1, ...) says that slot 1
    // holds one include, tagged stc_sell_approved, to be bound into slot 4 with
    // R.layout.stc_sell_approved.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, 
            new String[] {"stc_sell_approved"},
            new int[] {4},
            new int[] {R.layout.stc_sell_approved});
    sViewsWithIds.put(R.id.internet_connection, 2);
    sViewsWithIds.put(R.id.dialog_layout, 3);
  }
  public SellDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SellDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1 because the included binding is observed as local field 0. Slot 4
    // already holds a binding created by mapBindings and is only cast. Slots 2 and 3 are plain
    // views wrapped here through their bind methods, or passed as null when absent.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , bindings[3] != null ? app.databinding.ProgressDialogBinding.bind((android.view.View)bindings[3]) : null
        , bindings[2] != null ? app.databinding.NoInternetBinding.bind((android.view.View)bindings[2]) : null
        , (app.databinding.BodyBinding) bindings[4]
        );
    // this.root is the superclass field that received slot 1. The tags of slot 1 and of the
    // ScrollView in slot 0 are cleared after mapping.
    this.root.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    // Registers the nested binding under this one, so it is executed as part of this binding's
    // pass.
    setContainedBinding(this.contentBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Sets only 0x2 here, and invalidates the nested binding too, so one call marks both
            // levels dirty before the rebind is requested.
            mDirtyFlags = 0x2L;
    }
    contentBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the nested binding counts as pending here, so callers only need to ask the
    // outer binding.
    if (contentBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the included layout uses the same lifecycle as this binding.
    contentBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included binding. Any other id reports no change.
    switch (localFieldId) {
        case 0 :
            return onIncludedChange((app.databinding.BodyBinding) object, fieldId);
    }
    return false;
  }
  private boolean onIncludedChange(BodyBinding Included, int fieldId) {
    switch (fieldId) {
      // Field id 0 sets 0x1 and returns true, which tells the runtime to schedule a rebind. Any
      // other field id is ignored.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the nested binding runs. A change the nested binding reports
        // during executeBindingsOn therefore sets a fresh flag instead of being wiped.
        mDirtyFlags = 0;
    }
    executeBindingsOn(contentBinding);
  }
}
