/*
 * Connects the views of one layout to the fields of TabsPagerBinding. mapBindings fills a 12-slot
 * array by id. The private constructor casts each slot, wraps the three included layouts when
 * present, keeps the root RelativeLayout privately, records the binding on the root and requests
 * the first rebind. A dirty flag then marks pending work until executeBindings clears it; no
 * values are bound and no fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class PropertyTypeBinding extends TabsPagerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  /**
   * Slots 1 to 11 come from this table, hence the size 12 passed to mapBindings. Slot 0 is the
   * root RelativeLayout that the constructor stores in mboundView0.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.include2, 1);
    sViewsWithIds.put(R.id.formbay_footer, 2);
    sViewsWithIds.put(R.id.noInternet, 3);
    sViewsWithIds.put(R.id.divider_footer, 4);
    sViewsWithIds.put(R.id.property_type_layout, 5);
    sViewsWithIds.put(R.id.lbl_property_type, 6);
    sViewsWithIds.put(R.id.tabLayout, 7);
    sViewsWithIds.put(R.id.tab_residential, 8);
    sViewsWithIds.put(R.id.tab_commercial, 9);
    sViewsWithIds.put(R.id.masterLayout, 10);
    sViewsWithIds.put(R.id.viewPager, 11);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public PropertyTypeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludedLayouts, sViewsWithIds));
  }
  private PropertyTypeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, so slot 4 goes first. Slots 2, 1 and 3
    // are included layouts and become null when absent. Slot 9, the TabLayout at slot 7 and slot 8
    // follow in that order. Slots 9 and 8 share TabItem, so swapping them compiles and exchanges
    // the two tabs.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , bindings[2] != null ? ContinueButtonBinding.bind((android.view.View) bindings[2]) : null
        , bindings[1] != null ? InstallationBinding2.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[10]
        , bindings[3] != null ? NoInternetBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.RelativeLayout) bindings[5]
        , (com.google.android.material.tabs.TabItem) bindings[9]
        , (com.google.android.material.tabs.TabLayout) bindings[7]
        , (com.google.android.material.tabs.TabItem) bindings[8]
        , (androidx.viewpager.widget.ViewPager) bindings[11]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Assumes slot 0 is filled, or setTag throws. setRootTag then records this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so that the rebind it schedules sees every field assigned.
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
