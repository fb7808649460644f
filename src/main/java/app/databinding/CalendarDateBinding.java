/*
 * Binds the calendar date layout. The 19 id-tagged views and the root are gathered into a 20-slot
 * array and passed to the superclass in its parameter order. There are no included layouts,
 * variables or observed fields. invalidateAll, hasPendingBindings and executeBindings therefore
 * only set, test and clear one dirty flag under the binding's lock.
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

public class CalendarDateBinding extends BaseCalendarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Indices run from 1 to 19, with 0 kept for the root. The 20 given to mapBindings is the highest
   * index plus one, so adding a view means raising both.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_view, 1);
    sViewsWithIds.put(R.id.back_button_clicked_area, 2);
    sViewsWithIds.put(R.id.back_normal, 3);
    sViewsWithIds.put(R.id.lbl_commissioning_date, 4);
    sViewsWithIds.put(R.id.lbl_formtype_formid, 5);
    sViewsWithIds.put(R.id.cancel, 6);
    sViewsWithIds.put(R.id.btn_confirm, 7);
    sViewsWithIds.put(R.id.splitter, 8);
    sViewsWithIds.put(R.id.txt_specify_date, 9);
    sViewsWithIds.put(R.id.btn_date, 10);
    sViewsWithIds.put(R.id.lbl_date, 11);
    sViewsWithIds.put(R.id.btn_today, 12);
    sViewsWithIds.put(R.id.date_status_layout, 13);
    sViewsWithIds.put(R.id.view_confirm, 14);
    sViewsWithIds.put(R.id.lbl_confirm, 15);
    sViewsWithIds.put(R.id.lbl_completed, 16);
    sViewsWithIds.put(R.id.view_complete, 17);
    sViewsWithIds.put(R.id.splitter1, 18);
    sViewsWithIds.put(R.id.calendarView, 19);
  }
  // pending-rebind flag; -1 until the first binding pass
  private long mDirtyFlags = -1L;
  // views
  private final RelativeLayout rootLayout;

  public CalendarDateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // For example, the view with id calendarView lands in bindings[19] and is cast to the calendar
    // view type the superclass expects.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private CalendarDateBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not the slot order; bindings[2] comes
    // first. A reordered slot, or a view of another type under a mapped id, fails at its cast.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[12]
        , (com.elnotor.formbay.calendarView.CalendarView) bindings[19]
        , (com.formbay.materialdesign.views.ButtonFlat) bindings[6]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[18]
        , (android.widget.TextView) bindings[9]
        , (com.formbay.materialdesign.widgets.SelectableRoundedImageView) bindings[17]
        , (com.formbay.materialdesign.widgets.SelectableRoundedImageView) bindings[14]
        );
    // Slot 0 is the root RelativeLayout. Its tag is cleared once mapping is done.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the flag at 1 with a pass queued. That pass only resets the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Any nonzero flag counts as pending, including the starting -1.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * The layout has no variables. Every call returns true and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * There is nothing to bind, so clearing the flag is the whole pass.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
