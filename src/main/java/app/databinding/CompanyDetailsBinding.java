/*
 * Binds a ConstraintLayout-rooted layout that has no data variables. A static table maps eight
 * view ids to slots 1–8, and mapBindings fills a nine-slot array from it. The private constructor
 * casts those slots into the superclass constructor in the order that constructor expects. A
 * 64-bit dirty mask is set to 1 at construction, and the rebind pass only clears it back to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CompanyDetailsBinding extends TextGridBinding {
  /**
   * No included layouts are declared, so mapBindings gets null for the include table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to the slot the constructor reads. Slot 0 is left for the root, which the
   * constructor casts to ConstraintLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.company_name_label, 1);
    sViewsWithIds.put(R.id.lbl_company_type, 2);
    sViewsWithIds.put(R.id.txt_company_type, 3);
    sViewsWithIds.put(R.id.lbl_ABN, 4);
    sViewsWithIds.put(R.id.txt_abn, 5);
    sViewsWithIds.put(R.id.lbl_register_for_gst, 6);
    sViewsWithIds.put(R.id.txt_registerForGST, 7);
    sViewsWithIds.put(R.id.lbl_company, 8);
  }
  private final ConstraintLayout rootLayout;

  public CompanyDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The length 9 covers the root in slot 0 plus the eight id'd views, so it must stay above the
    // highest slot in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private CompanyDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameters, not slot order. bindings[1] (company_name_label)
    // comes first and bindings[4] (lbl_ABN) second, so reordering these casts puts views into the
    // wrong inherited fields.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's mapping tag once the array is built. setRootTag then stores this binding
    // on the root view so it can be looked up from that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the mask to 1 and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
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
