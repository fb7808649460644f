/*
 * Looks up the views of the battery installation-type tab layout by id and passes them, cast to
 * their types, to the TabsBinding constructor. Included layouts are wrapped in their own bindings
 * on the way. Dirty flags are read and written under the object's lock. Construction sets them and
 * requestRebind schedules executeBindings, which clears them, so hasPendingBindings turns false
 * once that pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elnotor.formbay.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds job_edit_inst_type_battery, the battery installation-type tabs of job editing. It declares
 * no variables, so all of its work is mapping views once at construction.
 */
public class TabLayoutBinding extends TabsBinding {
  /**
   * No included layouts are declared to mapBindings, so slots 2, 3, 5 and 7 get their include
   * roots by id and are wrapped in bindings below.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1;

  static {
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    // Each value is an index into the array that mapBindings fills. The root plus these twelve ids
    // make 13 slots, which must equal the size passed in the constructor.
    sViewsWithIds.put(R.id.divider_view, 1);
    sViewsWithIds.put(R.id.continue_button, 2);
    sViewsWithIds.put(R.id.form_header, 3);
    sViewsWithIds.put(R.id.header_layout, 4);
    sViewsWithIds.put(R.id.first_no_internet_view, 5);
    sViewsWithIds.put(R.id.title_text, 6);
    sViewsWithIds.put(R.id.second_no_internet_view, 7);
    sViewsWithIds.put(R.id.first_tab, 8);
    sViewsWithIds.put(R.id.second_tab, 9);
    sViewsWithIds.put(R.id.tab_layout, 10);
    sViewsWithIds.put(R.id.third_tab, 11);
    sViewsWithIds.put(R.id.view_pager, 12);
  }

  public TabLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array length: the highest index, 12, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private TabLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are passed because nothing is observed. Include slots are bound only when
    // their view was found, so a missing include yields a null binding instead of a failed bind.
    // bindings[0], the root, becomes contentLayout.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , bindings[2] != null ? ContinueButtonBinding.bind((View) bindings[2]) : null
        , bindings[3] != null ? FormHeaderBinding.bind((View) bindings[3]) : null
        , (RelativeLayout) bindings[4]
        , bindings[5] != null ? NoInternetBinding.bind((View) bindings[5]) : null
        , (TextView) bindings[6]
        , (RelativeLayout) bindings[0]
        , bindings[7] != null ? NoInternetBinding.bind((View) bindings[7]) : null
        , (TabItem) bindings[8]
        , (TabItem) bindings[9]
        , (TabLayout) bindings[10]
        , (TabItem) bindings[11]
        , (ViewPager) bindings[12]
        );
    // Clears the layout tag that marked the root for lookup during mapping.
    this.contentLayout.setTag(null);
    // Tags the root with this binding so the binding can later be found from the view.
    setRootTag(root);
    // Marks the binding dirty and schedules its first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single dirty bit is enough because the layout has no variables to track separately.
        mDirtyFlags = 0x1L;
    }
    // Called outside the lock, so scheduling the pass does not hold it.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that executeBindings takes to clear the flags, so the latest
        // value is seen.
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
    // No observable fields are registered, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the flags: with no expressions to bind, the pass has nothing else to do.
        mDirtyFlags = 0;
    }
  }
}
