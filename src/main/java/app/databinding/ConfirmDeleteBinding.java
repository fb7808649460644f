/*
 * Binds an eleven-slot layout with no expressions to FormLayoutBinding: two buttons, four text
 * views, a bottom RelativeLayout, a ConstraintLayout and two included layouts. The public
 * constructor maps the view tree into an array, and the private one casts and forwards the slots,
 * clears the root tag and schedules a first rebind. Because no values are bound, executeBindings
 * only clears the dirty flags that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class ConfirmDeleteBinding extends FormLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.noInternet, 1);
    sViewsWithIds.put(R.id.header_layout, 2);
    sViewsWithIds.put(R.id.sub_layout, 3);
    sViewsWithIds.put(R.id.txt_header, 4);
    sViewsWithIds.put(R.id.sub_text, 5);
    sViewsWithIds.put(R.id.txt_link_url, 6);
    sViewsWithIds.put(R.id.txt_sub_text, 7);
    sViewsWithIds.put(R.id.bottom_layout, 8);
    sViewsWithIds.put(R.id.btn_confirm_delete, 9);
    // Ids fill slots 1 to 10. Slot 0, the root, is left for mapBindings to take from its tag,
    // which is why the array size passed below is 11.
    sViewsWithIds.put(R.id.btn_cancel, 10);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ConfirmDeleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count smaller than 11 would leave no room for slot 10, and mapping would fail when it
    // reached that view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ConfirmDeleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. Slot 8 comes first and slot
    // 10 comes before 9. The includes at slots 2 and 1 become null when absent.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[9]
        , bindings[2] != null ? ToolbarBinding2.bind((android.view.View) bindings[2]) : null
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared once it has been read into mboundView0.
    this.mboundView0.setTag(null);
    // This records the binding on the root so the data binding library can return it for that view
    // later.
    setRootTag(root);
    // It runs last, after every field is set, so the rebind it requests sees a fully built object.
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
        // This is true from invalidateAll until executeBindings runs, since nothing else changes
        // the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variables exist, so every id is reported as accepted and the value is ignored.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            // With no tracked fields, every change notice is refused.
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There are no expressions to evaluate, so clearing the flags is the whole rebind.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
