/*
 * Maps the views of a checkbox step with a scrolling body once, at construction, and passes them
 * to ScrollFormBinding2. mapBindings fills a ten-slot array from the root tag and nine ids. The
 * private constructor casts the slots and binds the header include. After that, the dirty flag
 * only records whether the empty rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

/**
 * Binds ccew_step2_work_completed, the CCEW work-completed step. It declares no variables, so all
 * of its work is mapping views once at construction.
 */
public class ElectricalSupplyBinding extends ScrollFormBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_button, 1);
    sViewsWithIds.put(R.id.enable_check_box, 2);
    sViewsWithIds.put(R.id.notify_check_box, 3);
    sViewsWithIds.put(R.id.auto_save_check_box, 4);
    sViewsWithIds.put(R.id.sync_check_box, 5);
    sViewsWithIds.put(R.id.lock_check_box, 6);
    sViewsWithIds.put(R.id.header_view, 7);
    sViewsWithIds.put(R.id.message_text, 8);
    sViewsWithIds.put(R.id.scroll_container, 9);
  }

  public ElectricalSupplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: the root at index 0 and nine ids numbered 1 to 9. A slot whose id is absent from
    // the layout stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ElectricalSupplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root, slot 0, is passed ninth as a RelativeLayout, between the message text and the
    // scroll view, to match the superclass's parameter order. The header is built by
    // CcewHeaderBinding.bind only when slot 7 was found; otherwise null is passed.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (CheckBox) bindings[2]
        , (CheckBox) bindings[3]
        , (CheckBox) bindings[4]
        , (CheckBox) bindings[5]
        , (CheckBox) bindings[6]
        , bindings[7] != null ? CcewHeaderBinding.bind((View) bindings[7]) : null
        , (TextView) bindings[8]
        , (RelativeLayout) bindings[0]
        , (ScrollView) bindings[9]
        );
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it here, so hasPendingBindings
    // reports true in between.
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
    // The layout has no variables.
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
}
