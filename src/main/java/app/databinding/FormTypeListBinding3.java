/*
 * Binds a RelativeLayout-rooted list layout that has no data variables. Seven view ids map to
 * slots 1–7 of an eight-slot array, which the private constructor casts and passes in superclass
 * order. Three slots are included layouts wrapped by their own bind calls; the rest are plain
 * views, including a ListView. The dirty mask is set to 1 at construction and stays nonzero until
 * executeBindings clears it.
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

public class FormTypeListBinding3 extends ListPanelBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 3 are the included layouts the constructor wraps. Slots 4 to 7 are plain views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.formbay_header, 2);
    sViewsWithIds.put(R.id.formbay_footer, 3);
    sViewsWithIds.put(R.id.divider_footer, 4);
    sViewsWithIds.put(R.id.txt_Type_Install, 5);
    sViewsWithIds.put(R.id.form_type_list, 6);
    sViewsWithIds.put(R.id.txt_CER, 7);
  }
  private final RelativeLayout rootLayout;

  public FormTypeListBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 plus the seven id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FormTypeListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows the superclass parameters, not the slots. divider_footer (slot 4) goes first
    // and form_type_list (slot 6) second. Each include is bound only if its slot is non-null;
    // otherwise null is passed.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (android.widget.ListView) bindings[6]
        , bindings[3] != null ? ContinueButtonBinding.bind((View) bindings[3]) : null
        , bindings[2] != null ? InstallationHeaderBinding.bind((View) bindings[2]) : null
        , bindings[1] != null ? NoInternetBinding.bind((View) bindings[1]) : null
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's mapping tag, then stores this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so hasPendingBindings is true until the first rebind.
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
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Never reports a change, so field changes never trigger rebinding.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the mask; no view is updated.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
