/*
 * Connects the views of an inflated form layout to the fields that FormBinding declares, with no
 * variables and no observed fields. The public constructor has mapBindings walk the root's view
 * tree and fill a 21-slot array. sViewsWithIds fixes which slot each id-bearing view lands in, and
 * slot 0 holds the root. The private constructor then passes those slots to the superclass in that
 * constructor's parameter order. After construction the only state that changes is mDirtyFlags:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it.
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

public class CcewFormBinding extends FormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to a slot index. The indexes run from 1 to 20, and together with the root
    // in slot 0 they fill exactly the 21 slots requested in the public constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ccew_header, 1);
    sViewsWithIds.put(R.id.btn_submit, 2);
    sViewsWithIds.put(R.id.layout_text, 3);
    sViewsWithIds.put(R.id.lbl_header, 4);
    sViewsWithIds.put(R.id.btn_required, 5);
    sViewsWithIds.put(R.id.layout_equipments, 6);
    sViewsWithIds.put(R.id.lbl_rating, 7);
    sViewsWithIds.put(R.id.txt_rating_layout, 8);
    sViewsWithIds.put(R.id.edit_rating_layout, 9);
    sViewsWithIds.put(R.id.txt_rating, 10);
    sViewsWithIds.put(R.id.clear_rating, 11);
    sViewsWithIds.put(R.id.txt_ratingSpinner, 12);
    sViewsWithIds.put(R.id.lbl_count, 13);
    sViewsWithIds.put(R.id.edit_count_layout, 14);
    sViewsWithIds.put(R.id.txt_count, 15);
    sViewsWithIds.put(R.id.clear_count, 16);
    sViewsWithIds.put(R.id.lbl_comment, 17);
    sViewsWithIds.put(R.id.edit_comment_layout, 18);
    sViewsWithIds.put(R.id.txt_comment, 19);
    sViewsWithIds.put(R.id.clear_comment, 20);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  // dirty flags; non-zero while a rebind is pending
  private long mDirtyFlags = -1;
  public CcewFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 21 must exceed the highest slot index in sViewsWithIds, which is 20. sIncludes is
    // null, so no nested binding is created here; included layouts are wrapped later through their
    // own bind methods.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private CcewFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because nothing is observed. Slots are passed in the superclass's
    // parameter order, not in index order, so each cast must match the parameter it fills. Slots 1
    // and 2 are wrapped by their bind methods only when mapBindings found a view there; otherwise
    // null is passed.
    super(bindingComponent, root, 0
        , (com.elnotor.formbay.ccew.RequiredButton) bindings[5]
        , bindings[2] != null ? app.databinding.ContinueButtonBinding.bind((android.view.View)bindings[2]) : null
        , bindings[1] != null ? app.databinding.CcewHeaderBinding.bind((android.view.View)bindings[1]) : null
        , (android.widget.ImageButton) bindings[20]
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.ImageButton) bindings[11]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[19]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[15]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[10]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.Spinner) bindings[12]
        );
    // Slot 0 is the layout's root. Its tag is cleared once mapping is done, and setRootTag then
    // stores this binding on root.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag at the start so the first executeBindings runs even though no variable was
    // ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Any non-zero value marks the binding as dirty, and 0x1 is the only value this class
            // sets. The lock keeps this write ordered with the clear in executeBindings.
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Only this binding's own flag is checked, because it holds no nested data binding that
        // could also be pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as handled and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole rebind, since no expression is evaluated.
        // hasPendingBindings then returns false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
}
