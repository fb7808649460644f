/*
 * Wires a ConstraintLayout root and twenty-two child views, found by resource id, into the
 * DocumentInfoBinding constructor, and tracks one dirty flag for rebinding. The public constructor
 * calls mapBindings with viewIdMap to fill an array indexed by slot. The private constructor then
 * casts each slot to its type and passes it up. No variables or observable fields are bound, so
 * invalidateAll only raises the flag and executeBindings only clears it.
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

public class InstallationDetailBindingImpl extends DocumentInfoBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * The ids use slots 1 to 22, with slot 0 kept for the root. mapBindings is sized 23, so a new id
   * needs the next free slot and a larger count.
   */
  @Nullable private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.main_layout, 1);
    viewIdMap.put(R.id.installed_info_layout, 2);
    viewIdMap.put(R.id.img_icon, 3);
    viewIdMap.put(R.id.btn_cross, 4);
    viewIdMap.put(R.id.lbl_installed, 5);
    viewIdMap.put(R.id.job_detail_header, 6);
    viewIdMap.put(R.id.job_detail_info_layout, 7);
    viewIdMap.put(R.id.lbl_address, 8);
    viewIdMap.put(R.id.txt_Installation_Address, 9);
    viewIdMap.put(R.id.divider1, 10);
    viewIdMap.put(R.id.lbl_commissioning_date, 11);
    viewIdMap.put(R.id.txtInstallDate, 12);
    viewIdMap.put(R.id.photo_details_header, 13);
    viewIdMap.put(R.id.photo_detail_layout, 14);
    viewIdMap.put(R.id.lbl_created_date, 15);
    viewIdMap.put(R.id.txt_created_date, 16);
    viewIdMap.put(R.id.lbl_latitude, 17);
    viewIdMap.put(R.id.txt_latitude, 18);
    viewIdMap.put(R.id.lbl_longitude, 19);
    viewIdMap.put(R.id.txt_longitude, 20);
    viewIdMap.put(R.id.map, 21);
    viewIdMap.put(R.id.photo_address, 22);
  }

  // views
  @NonNull private final ConstraintLayout rootLayout;

  public InstallationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, viewIdMap));
  }
  private InstallationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 4 (btn_cross) comes
    // first and slot 1 (main_layout) thirteenth. Slot 21 is the map container, cast to
    // FragmentContainerView. The 0 means there are no observable local fields.
    super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.view.View) bindings[10]
            , (com.formbay.materialdesign.widgets.SelectableRoundedImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag then ties this binding to the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flag starts as all ones and is set to 1 here. hasPendingBindings reports true until
      // executeBindings resets it to 0.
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
    }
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
