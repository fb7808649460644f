/*
 * Concrete data binding that maps one layout into the BodyBinding fields: buttons, dividers,
 * labels, value text views, layouts and a nested NoInternetBinding. mapBindings fills a 29-slot
 * array from sViewsWithIds. The private constructor passes all slots, including the root at slot
 * 0, to the superclass in its parameter order, so this class declares no view field of its own.
 * The only state is mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and
 * executeBindings clears without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class SellStcBinding extends BodyBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.btn_cross, 2);
    sViewsWithIds.put(R.id.lbl_sell_Approved, 3);
    sViewsWithIds.put(R.id.lbl_approved, 4);
    sViewsWithIds.put(R.id.lbl_Value_of_STCs, 5);
    sViewsWithIds.put(R.id.lbl_job_sell_amount, 6);
    sViewsWithIds.put(R.id.divider_layout_bottom, 7);
    sViewsWithIds.put(R.id.btn_Sell_Now, 8);
    sViewsWithIds.put(R.id.divider_layout, 9);
    sViewsWithIds.put(R.id.layout_selling_STC, 10);
    sViewsWithIds.put(R.id.lbl_selling_STC, 11);
    sViewsWithIds.put(R.id.txt_selling_STC, 12);
    sViewsWithIds.put(R.id.divider_below_sellSTC, 13);
    sViewsWithIds.put(R.id.details_layout, 14);
    sViewsWithIds.put(R.id.lbl_status, 15);
    sViewsWithIds.put(R.id.txt_status, 16);
    sViewsWithIds.put(R.id.lbl_date, 17);
    sViewsWithIds.put(R.id.txt_date, 18);
    sViewsWithIds.put(R.id.lbl_NoOfStc, 19);
    sViewsWithIds.put(R.id.txt_NoOfStc, 20);
    sViewsWithIds.put(R.id.lbl_price_status, 21);
    sViewsWithIds.put(R.id.txt_price_bracket, 22);
    sViewsWithIds.put(R.id.lbl_PriceSTC, 23);
    sViewsWithIds.put(R.id.txt_priceSTC, 24);
    sViewsWithIds.put(R.id.divider_bottom, 25);
    sViewsWithIds.put(R.id.lbl_term_condition, 26);
    sViewsWithIds.put(R.id.divider_above_livePriceBtn, 27);
    sViewsWithIds.put(R.id.btn_view_live_price, 28);
  }

  public SellStcBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 slots: the table fills indexes 1 to 28 and slot 0 is the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private SellStcBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 goes to the superclass as a ConstraintLayout in 23rd place, so the root must be that
    // type. Slots 7, 9, 13, 25 and 27 are passed as plain View, and slot 1 is wrapped by
    // NoInternetBinding.bind or passed as null when absent.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[28]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.view.View) bindings[27]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[25]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[7]
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[16]
        );
    // rootLayout is not declared in this class, so it is an inherited field. It must be set by the
    // superclass constructor before this call, or setTag throws NullPointerException.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings stays true until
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
    // Returns true for any id and stores nothing.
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
