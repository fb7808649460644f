/*
 * Resolves a tabbed detail screen's views into the typed fields of TabbedLayoutBinding and binds
 * no data values. mapBindings fills a fifteen-slot array, with the root at slot 0 and ids 1 to 14
 * placed through viewIdMap. The private constructor casts or wraps each slot in the superclass's
 * parameter order. dirtyFlags is the only mutable state: a nonzero value means a rebind is
 * pending. invalidateAll sets it and requests a rebind, and executeBindings clears it.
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

public class SystemDetailBinding extends TabbedLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slots 1 and 3 are both bound with NoInternetBinding, so exchanging their ids still compiles
    // but swaps the two superclass fields they fill.
    viewIdMap.put(R.id.internet_connection, 1);
    viewIdMap.put(R.id.include2, 2);
    viewIdMap.put(R.id.noInternet, 3);
    viewIdMap.put(R.id.progresssdt, 4);
    viewIdMap.put(R.id.divider_footer, 5);
    viewIdMap.put(R.id.btn_update, 6);
    viewIdMap.put(R.id.system_detail_layout, 7);
    viewIdMap.put(R.id.tabLayout, 8);
    viewIdMap.put(R.id.tab_panel, 9);
    viewIdMap.put(R.id.tab_inverter, 10);
    viewIdMap.put(R.id.tab_battery, 11);
    viewIdMap.put(R.id.masterLayout, 12);
    viewIdMap.put(R.id.container_viewpager_frame, 13);
    viewIdMap.put(R.id.viewPager, 14);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public SystemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fifteen slots: the highest index in viewIdMap is 14, plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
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

  private SystemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four slots (2, 1, 3 and 4) are included layouts, each wrapped by its own bind and null when
    // absent. The three TabItem slots are passed as 11, 10, 9, so the superclass gets them in
    // reverse slot order. Any type mismatch on the direct casts throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[6]
        , (android.widget.FrameLayout) bindings[13]
        , (android.view.View) bindings[5]
        , bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.RelativeLayout) bindings[12]
        , bindings[3] != null ? NoInternetBinding.bind((android.view.View) bindings[3]) : null
        , bindings[4] != null ? ProgressDialogBinding.bind((android.view.View) bindings[4]) : null
        , (android.widget.RelativeLayout) bindings[7]
        , (com.google.android.material.tabs.TabItem) bindings[11]
        , (com.google.android.material.tabs.TabItem) bindings[10]
        , (com.google.android.material.tabs.TabLayout) bindings[8]
        , (com.google.android.material.tabs.TabItem) bindings[9]
        , (androidx.viewpager.widget.ViewPager) bindings[14]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
