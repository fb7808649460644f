/*
 * Connects the views of one layout to the fields of ScreenHeaderBinding. mapBindings fills a
 * 9-slot array by id. The private constructor casts each slot, wraps the included layout when
 * present, keeps the root RelativeLayout privately and schedules the first rebind. Afterwards a
 * dirty flag is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class TradeClosedBinding extends ScreenHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  /**
   * The highest slot is 8, so mapBindings gets 9. Slot 0 has no entry and is read as the root
   * RelativeLayout.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.btn_cross, 2);
    sViewsWithIds.put(R.id.img_closed, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.layout_lbl_closed, 5);
    sViewsWithIds.put(R.id.lbl_trade_closed, 6);
    sViewsWithIds.put(R.id.lbl_trade_timing, 7);
    sViewsWithIds.put(R.id.btn_close, 8);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public TradeClosedBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludedLayouts, sViewsWithIds));
  }
  private TradeClosedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, from slot 8 down through slot 7. Slot 1
    // is an included layout and becomes null when it is missing from the layout.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[8]
        , (android.widget.ImageButton) bindings[2]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Assumes slot 0 is filled, or setTag throws. invalidateAll comes after setRootTag so that the
    // first rebind is requested only once the binding is complete.
    this.mboundView0.setTag(null);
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
