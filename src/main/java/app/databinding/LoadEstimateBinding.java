/*
 * Binds a RelativeLayout-rooted form layout that has no data variables. Nine view ids map to slots
 * 1–9 of a ten-slot array that mapBindings fills. The private constructor casts those slots into
 * the superclass constructor and wraps the two included layouts in their own bindings. The views
 * include a RequiredButton, a CheckBox, an ImageButton and a custom edit-text. The dirty mask is
 * set to 1 at construction and cleared by executeBindings, which writes nothing to the views.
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

public class LoadEstimateBinding extends FormFieldBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * ccew_header and btn_submit, in slots 1 and 2, are the included layouts. Every other slot is a
   * plain view.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ccew_header, 1);
    sViewsWithIds.put(R.id.btn_submit, 2);
    sViewsWithIds.put(R.id.layout_text, 3);
    sViewsWithIds.put(R.id.lbl_header, 4);
    sViewsWithIds.put(R.id.btn_required, 5);
    sViewsWithIds.put(R.id.txt_layout, 6);
    sViewsWithIds.put(R.id.txt_estimated_load, 7);
    sViewsWithIds.put(R.id.clear_header, 8);
    sViewsWithIds.put(R.id.checkbox_increase_load_within, 9);
  }
  private final RelativeLayout rootLayout;

  public LoadEstimateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root at 0 plus the nine ids above, the highest being slot 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private LoadEstimateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Superclass order differs from slot order. btn_required (slot 5) is first, then the submit
    // include from slot 2 and the header include from slot 1. Each include is bound only if
    // present and is otherwise null.
    super(bindingComponent, root, 0
        , (com.elnotor.formbay.ccew.RequiredButton) bindings[5]
        , bindings[2] != null ? ContinueButtonBinding2.bind((View) bindings[2]) : null
        , bindings[1] != null ? CcewHeaderBinding.bind((View) bindings[1]) : null
        , (android.widget.CheckBox) bindings[9]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's mapping tag, then attaches this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the mask to 1 and requests the first rebind.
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
