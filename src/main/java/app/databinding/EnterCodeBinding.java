/*
 * Binds a RelativeLayout-rooted layout that has no data variables. A static table maps eight view
 * ids to slots 1–8 of a nine-slot array that mapBindings fills. The private constructor casts each
 * slot into the superclass constructor and wraps the two included layouts in their own bindings
 * only when they are present. The dirty mask is 1 after construction and stays nonzero until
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

public class EnterCodeBinding extends PinEntryBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers are the indices the constructor reads. For example, btn_continue maps to 7, so
   * bindings[7] becomes the first view argument.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.noInternet, 1);
    sViewsWithIds.put(R.id.include, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.lbl_enter_code, 4);
    sViewsWithIds.put(R.id.lbl_enter_code_description, 5);
    sViewsWithIds.put(R.id.txt_code, 6);
    sViewsWithIds.put(R.id.btn_continue, 7);
    sViewsWithIds.put(R.id.btn_resend_code, 8);
  }
  private final RelativeLayout rootLayout;

  public EnterCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Length 9 holds the root at slot 0 and the eight id'd views at slots 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private EnterCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 and 1 hold included layouts. They go through InstallationBinding.bind and
    // NoInternetBinding.bind only when mapBindings found them; otherwise null is passed, so those
    // inherited fields can be null.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[8]
        , bindings[2] != null ? InstallationBinding.bind((View) bindings[2]) : null
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , bindings[1] != null ? NoInternetBinding.bind((View) bindings[1]) : null
        , (android.widget.ScrollView) bindings[3]
        , (com.elnotor.formbay.editText.CirclePinField) bindings[6]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's mapping tag, then attaches this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the mask to 1 and schedules the first rebind.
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
