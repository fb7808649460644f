/*
 * Resolves a screen's views into ButtonBarBinding2's typed fields and keeps one extra header
 * binding of its own, with no data values bound. mapBindings fills a seven-slot array, but
 * viewIdMap places ids only at slots 3 to 6. The constructor also reads slots 0, 1 and 2, so
 * mapBindings must fill those without the map. dirtyFlags starts pending; invalidateAll sets it
 * and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class SignRequestBinding extends ButtonBarBinding2 {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.setp2_home_owner_selfie, 3);
    viewIdMap.put(R.id.btn_cancel_sign_request, 4);
    viewIdMap.put(R.id.btn_Resend, 5);
    viewIdMap.put(R.id.lbl_contact_support, 6);
  }

  // views
  @Nullable
  private final ToolbarHeaderBinding signerInfoBinding;

  private long dirtyFlags = -1L;

  public SignRequestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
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

  private SignRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.formbay.materialdesign.views.ButtonFlat) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // emptyLayout and rootLayout are ButtonBarBinding2 fields set by the super call, so their tags
    // can only be cleared after it runs; both must be non-null by this point.
    this.emptyLayout.setTag(null);
    this.signerInfoBinding = bindings[2] != null ? ToolbarHeaderBinding.bind((android.view.View) bindings[2]) : null;
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
