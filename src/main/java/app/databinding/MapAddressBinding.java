/*
 * Connects the 23 views of one layout to the fields of MainTabsBinding. mapBindings fills a
 * 23-slot array from the id table. The private constructor casts each slot to the type the
 * superclass expects, wraps the three included layouts when present, keeps the root view privately
 * and schedules the first rebind. After that the class only tracks a dirty flag: executeBindings
 * clears it without touching any view, and setVariable stores nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class MapAddressBinding extends MainTabsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  /**
   * Slots 1 to 22 come from this table, and 22 + 1 = 23 is the size passed to mapBindings. Slot 0
   * has no entry here; the constructor reads it as the root RelativeLayout.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.formbay_header, 2);
    sViewsWithIds.put(R.id.search_layout, 3);
    sViewsWithIds.put(R.id.divider_footer, 4);
    sViewsWithIds.put(R.id.lbl_address_status, 5);
    sViewsWithIds.put(R.id.fragment_Layout, 6);
    sViewsWithIds.put(R.id.map_fragment, 7);
    sViewsWithIds.put(R.id.image_marker, 8);
    sViewsWithIds.put(R.id.map_type_tab, 9);
    sViewsWithIds.put(R.id.btn_standard, 10);
    sViewsWithIds.put(R.id.btn_Satellite, 11);
    sViewsWithIds.put(R.id.btn_Hybrid, 12);
    sViewsWithIds.put(R.id.viewPager1, 13);
    sViewsWithIds.put(R.id.divider_2, 14);
    sViewsWithIds.put(R.id.installation_detail_layout, 15);
    sViewsWithIds.put(R.id.txt_Installation_Address, 16);
    sViewsWithIds.put(R.id.btn_my_location, 17);
    sViewsWithIds.put(R.id.txt_address, 18);
    sViewsWithIds.put(R.id.divider_layout, 19);
    sViewsWithIds.put(R.id.footer_layout, 20);
    sViewsWithIds.put(R.id.btn_edit_address, 21);
    sViewsWithIds.put(R.id.btn_get_direction, 22);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public MapAddressBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludedLayouts, sViewsWithIds));
  }
  private MapAddressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order, so slot 21 comes first
    // and slot 13 last. The three TabItem slots 12, 11 and 10 sit side by side with one type, so a
    // swap compiles and binds the wrong tab. Slots 2, 1 and 3 hold included layouts, each checked
    // for null so that a missing include gives the superclass null instead of a binding.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[21]
        , (android.widget.Button) bindings[22]
        , (com.google.android.material.tabs.TabItem) bindings[12]
        , (android.widget.ImageButton) bindings[17]
        , (com.google.android.material.tabs.TabItem) bindings[11]
        , (com.google.android.material.tabs.TabItem) bindings[10]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[19]
        , (android.widget.RelativeLayout) bindings[20]
        , bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[15]
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[5]
        , (androidx.fragment.app.FragmentContainerView) bindings[7]
        , (com.google.android.material.tabs.TabLayout) bindings[9]
        , bindings[3] != null ? SearchBarBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[16]
        , (androidx.viewpager.widget.ViewPager) bindings[13]
        );
    // The root is held only in this private field, since the superclass receives no argument for
    // slot 0.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The cast and setTag assume slot 0 is filled; a null slot here makes the constructor throw.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so that the rebind it requests sees every field assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single bit and then asks the library to schedule executeBindings. Because the
        // lock is shared with hasPendingBindings, that method reports true until executeBindings
        // resets the flag to 0.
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
