/*
 * Binds the views of one layout to the fields of GuidelineHeaderBinding by id and tracks whether a
 * rebind is pending. The public constructor calls mapBindings to collect the views into a
 * nine-slot array. The private constructor hands each slot to the superclass, clears the root tag,
 * records the binding on the root and schedules the first rebind. invalidateAll sets a dirty flag
 * that executeBindings clears, and no values are bound in between.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class IssuesCheckingBinding extends GuidelineHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  /**
   * Maps each view id to its slot in the bindings array. The highest slot is 8, and 8 + 1 gives
   * the 9 passed to mapBindings, so adding an id means raising that count and passing the new slot
   * on.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.btn_cross, 2);
    sViewsWithIds.put(R.id.img_checking, 3);
    sViewsWithIds.put(R.id.layout_details, 4);
    sViewsWithIds.put(R.id.lbl_checking, 5);
    sViewsWithIds.put(R.id.lbl_issues, 6);
    sViewsWithIds.put(R.id.btn_close, 7);
    sViewsWithIds.put(R.id.guideline2, 8);
  }

  public IssuesCheckingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludedLayouts, sViewsWithIds));
  }
  private IssuesCheckingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order, so slot 7 comes first
    // and slot 0 last. Slot 1 is an included layout and is wrapped only when present; when it is
    // missing, the superclass receives null.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.ImageButton) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the tag on rootLayout before setRootTag records this binding on root. invalidateAll
    // runs last so that the rebind it requests happens after every field is assigned.
    rootLayout.setTag(null);
    setRootTag(root);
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
    switch (localFieldId) {
      default:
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
