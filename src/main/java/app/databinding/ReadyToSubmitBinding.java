/*
 * Binds a layout that has no data variables. Eleven view ids map to slots 1–11 of a twelve-slot
 * array, and the private constructor casts every slot into the superclass constructor, including
 * the root in slot 0. Slot 1 is wrapped in a NoInternetBinding when present. This class keeps no
 * root field of its own and uses the inherited rootLayout. The dirty mask is set to 1 at
 * construction and stays nonzero until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class ReadyToSubmitBinding extends ReadyToSubmitBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Example: btn_submit maps to slot 10 and btn_cancel to slot 11, so bindings[10] becomes
   * submitButton and bindings[11] becomes cancelButton.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.sub_parent_layout, 2);
    sViewsWithIds.put(R.id.btn_cross, 3);
    sViewsWithIds.put(R.id.img_readyToSubmit, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.lbl_ready, 6);
    sViewsWithIds.put(R.id.lbl_ready_review, 7);
    sViewsWithIds.put(R.id.lbl_before, 8);
    sViewsWithIds.put(R.id.lbl_check, 9);
    sViewsWithIds.put(R.id.btn_submit, 10);
    sViewsWithIds.put(R.id.btn_cancel, 11);
  }

  public ReadyToSubmitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root at 0 plus the eleven ids, the highest being 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ReadyToSubmitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor. Slot 0 is passed as rootLayout, and slot 7
    // (lbl_ready_review) is cast to RelativeLayout.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.Button) bindings[10]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , bindings[1] != null ? NoInternetBinding.bind((View) bindings[1]) : null
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[2]
        );
    // rootLayout was already set by super from slot 0, so it can be used here. Its mapping tag is
    // cleared, and this binding is then attached to root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
