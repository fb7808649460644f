/*
 * Binds the certificate-processing overlay. Nine id-tagged views and the root fill a ten-slot
 * array and go to the superclass in its parameter order. The one included layout, in slot 1, is
 * wrapped in its own binding when present. A single dirty flag, guarded by the binding's lock, is
 * the only state: it is set on invalidation and cleared by the empty binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CertificateProcessingBinding extends OverlayBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Indices run from 1 to 9, with 0 kept for the root, so mapBindings is asked for 10 slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.btn_cross, 2);
    sViewsWithIds.put(R.id.img_checking, 3);
    sViewsWithIds.put(R.id.layout_details, 4);
    sViewsWithIds.put(R.id.lbl_cer_processing, 5);
    sViewsWithIds.put(R.id.lbl_cer_processing_desc, 6);
    sViewsWithIds.put(R.id.txt_cer_processing_date, 7);
    sViewsWithIds.put(R.id.btn_close, 8);
    sViewsWithIds.put(R.id.guideline2, 9);
  }
  // pending-rebind flag; -1 until the first binding pass
  private long dirtyFlags = -1L;

  public CertificateProcessingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private CertificateProcessingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0], the root ConstraintLayout, is passed to the superclass along with the other
    // views. Slot 1 becomes null when the included view is missing, instead of bind being called
    // on null.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[8]
        , (android.widget.ImageButton) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (android.widget.ImageView) bindings[3]
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        );
    // rootLayout comes from the superclass. Its tag is cleared after mapping, and setRootTag then
    // links the root view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Queues a pass that, having nothing to bind, just clears dirtyFlags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Reports pending work for any nonzero dirtyFlags, including the starting -1.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * There are no variables. Returns true for every id without storing the value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Resets dirtyFlags to 0 under the lock shared with invalidateAll.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
}
