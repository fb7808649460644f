/*
 * Concrete data binding that maps one layout into the OptionsBinding fields and keeps no data of
 * its own. mapBindings fills a ten-slot array, placing each view listed in sViewsWithIds at its
 * index. The private constructor casts slots 2 to 9 into superclass arguments, wrapping slots 2
 * and 3 in nested bindings, and keeps slots 0 and 1 privately. Binding state is one dirty flag:
 * construction ends with invalidateAll, which sets it and requests a rebind, and executeBindings
 * only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CertificateBinding extends OptionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.lbl_ccew_header, 2);
    sViewsWithIds.put(R.id.btn_close, 3);
    sViewsWithIds.put(R.id.img_review_certificate, 4);
    sViewsWithIds.put(R.id.layout_send, 5);
    sViewsWithIds.put(R.id.checkbox_home_owner, 6);
    sViewsWithIds.put(R.id.checkbox_essential_energy, 7);
    sViewsWithIds.put(R.id.checkbox_fair_trading, 8);
    sViewsWithIds.put(R.id.checkbox_electricial_contractor, 9);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  private final android.widget.RelativeLayout contentLayout;

  public CertificateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the slot count: the table uses indexes 2 to 9, and the two layouts absent from the
    // table take slots 0 and 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private CertificateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 and 3 hold roots of included layouts, each wrapped by its own bind call or passed as
    // null when absent. The other slots are cast to the types the superclass expects, in its
    // parameter order rather than slot order.
    super(bindingComponent, root, 0
        , bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.CheckBox) bindings[9]
        , (android.widget.CheckBox) bindings[7]
        , (android.widget.CheckBox) bindings[8]
        , (android.widget.CheckBox) bindings[6]
        , (com.elnotor.formbay.widgets.TouchImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , bindings[2] != null ? CcewHeaderBinding.bind((android.view.View) bindings[2]) : null
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (android.widget.RelativeLayout) bindings[1];
    this.contentLayout.setTag(null);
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
    // Accepts any variable id and stores nothing, since no view here reads a variable.
    return true;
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
