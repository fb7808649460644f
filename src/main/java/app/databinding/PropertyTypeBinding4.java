/*
 * Resolves a pager screen's views into the typed fields of PagerLayoutBinding and binds no data
 * values. mapBindings fills a ten-slot array from viewIdMap, with the root at slot 0. The private
 * constructor casts or wraps each slot in the order the superclass constructor takes them.
 * dirtyFlags is the only state: a nonzero value means a rebind is pending. invalidateAll sets it
 * and requests a rebind, and executeBindings clears it without touching any view.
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

public class PropertyTypeBinding4 extends PagerLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slots 1 to 9 must match the constructor's indices. Both internet_connection at 1 and
    // noInternet at 4 are bound with NoInternetBinding, so swapping them compiles but
    // mixes up the two banners.
    viewIdMap.put(R.id.internet_connection, 1);
    viewIdMap.put(R.id.include2, 2);
    viewIdMap.put(R.id.formbay_footer, 3);
    viewIdMap.put(R.id.noInternet, 4);
    viewIdMap.put(R.id.divider_footer, 5);
    viewIdMap.put(R.id.property_type_layout, 6);
    viewIdMap.put(R.id.lbl_property_type, 7);
    viewIdMap.put(R.id.masterLayout, 8);
    viewIdMap.put(R.id.viewPager, 9);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public PropertyTypeBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: indexes 1 to 9 from viewIdMap, plus the root at 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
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

  /**
   * Always reports no change; the constructor registers zero local fields, so there is nothing to
   * observe.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  private PropertyTypeBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four slots (3, 2, 1 and 4) are included layouts, each wrapped by its binding's bind only
    // when present. Slot 5 stays a plain View. Slots 6 and 8 are both RelativeLayouts, so their
    // positions here must follow the superclass parameters or the two fields swap silently.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
        , bindings[2] != null ? InstallationBinding2.bind((android.view.View) bindings[2]) : null
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , bindings[4] != null ? NoInternetBinding.bind((android.view.View) bindings[4]) : null
        , (android.widget.RelativeLayout) bindings[6]
        , (androidx.viewpager2.widget.ViewPager2) bindings[9]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
