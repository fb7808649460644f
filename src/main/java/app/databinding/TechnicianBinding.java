/*
 * Connects the views of one layout to the fields of DetailScreenBinding. mapBindings fills a
 * 35-slot array. The private constructor passes 33 slots to the superclass, wraps the one included
 * layout when it is present, keeps the two leading RelativeLayouts privately, clears their tags,
 * records the binding on the root and schedules the first rebind. Afterwards only a dirty flag
 * changes: invalidateAll sets it and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class TechnicianBinding extends DetailScreenBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  /**
   * Numbering starts at 2, because slots 0 and 1 are not filled from this table; the constructor
   * reads them as mboundView0 and mboundView1. The highest slot is 34, so mapBindings is told 35.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.lbl_ccew_header, 2);
    sViewsWithIds.put(R.id.layout_technician_header, 3);
    sViewsWithIds.put(R.id.layout_required, 4);
    sViewsWithIds.put(R.id.btn_required, 5);
    sViewsWithIds.put(R.id.lbl_technician_header, 6);
    sViewsWithIds.put(R.id.lbl_technician_details, 7);
    sViewsWithIds.put(R.id.txt_details, 8);
    sViewsWithIds.put(R.id.technician_layout, 9);
    sViewsWithIds.put(R.id.electrician_layout, 10);
    sViewsWithIds.put(R.id.img_electrician_check, 11);
    sViewsWithIds.put(R.id.lbl_electrician_header, 12);
    sViewsWithIds.put(R.id.lbl_electrician, 13);
    sViewsWithIds.put(R.id.txt_electrician_details, 14);
    sViewsWithIds.put(R.id.layout_electrician_details, 15);
    sViewsWithIds.put(R.id.img_electrician_arrow, 16);
    sViewsWithIds.put(R.id.lbl_electrician_name, 17);
    sViewsWithIds.put(R.id.txt_electrician_name, 18);
    sViewsWithIds.put(R.id.lbl_electrician_license, 19);
    sViewsWithIds.put(R.id.txt_electrician_license, 20);
    sViewsWithIds.put(R.id.divider, 21);
    sViewsWithIds.put(R.id.electrician_contractor_layout, 22);
    sViewsWithIds.put(R.id.img_electrician_contractor_check, 23);
    sViewsWithIds.put(R.id.lbl_electrician_contractor_header, 24);
    sViewsWithIds.put(R.id.lbl_electrician_contractor, 25);
    sViewsWithIds.put(R.id.txt_electrician_contractor_details, 26);
    sViewsWithIds.put(R.id.layout_electrician_contractor_details, 27);
    sViewsWithIds.put(R.id.img_electrician_contractor_arrow, 28);
    sViewsWithIds.put(R.id.contractor_detail_layout, 29);
    sViewsWithIds.put(R.id.lbl_contractor_name, 30);
    sViewsWithIds.put(R.id.txt_contractor_name, 31);
    sViewsWithIds.put(R.id.lbl_contractor_license, 32);
    sViewsWithIds.put(R.id.txt_contractor_license, 33);
    sViewsWithIds.put(R.id.btn_ContinueNew1, 34);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * A second private RelativeLayout at slot 1. Like mboundView0 it has no public field and is
   * touched only to clear its tag.
   */
  @NonNull
  private final RelativeLayout mboundView1;

  public TechnicianBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludedLayouts, sViewsWithIds));
  }
  private TechnicianBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order and jump across slots, for example 34,
    // 5, 29. Long runs of TextView and RelativeLayout mean a wrong slot number still compiles, so
    // compare each cast with the id table. Slot 5 is cast to RequiredButton, so the view with that
    // id must be of that class or construction throws ClassCastException. Slot 2 is the only
    // include and becomes null when absent.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[34]
        , (com.elnotor.formbay.ccew.RequiredButton) bindings[5]
        , (android.widget.LinearLayout) bindings[29]
        , (android.view.View) bindings[21]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.RelativeLayout) bindings[27]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , bindings[2] != null ? CcewHeaderBinding.bind((android.view.View) bindings[2]) : null
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[25]
        , (android.widget.RelativeLayout) bindings[24]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[18]
        );
    // Both slots are read after super returns and must be filled, since setTag on a null slot
    // would throw.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Sets a single bit and asks the library to schedule executeBindings. The lock pairs this
    // write with hasPendingBindings, which reports true until the flag is reset to 0.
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
