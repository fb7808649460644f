/*
 * Maps a card-style form step's views into the ExtendedFormBinding fields once, at construction.
 * These include a header, two switch buttons, detail texts, an edit field and three nested
 * bindings. mapBindings fills a 19-slot array from the root tag and 18 ids, and the private
 * constructor casts each slot and binds the includes. After that, the class only tracks one dirty
 * flag, because the layout binds no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;
import com.formbay.materialdesign.switchbutton.SwitchButton;

/**
 * Binds create_form_step6new, the PV system-details step of job creation. It declares no
 * variables, so all of its work is mapping views once at construction.
 */
public class GridConnectionBinding extends ExtendedFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with all bits set, so the binding counts as pending until executeBindings first
   * runs. invalidateAll narrows it to the single bit 0x1.
   */
  private long mDirtyFlags = -1;

  static {
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.footer_layout, 3);
    sViewsWithIds.put(R.id.enable_switch, 4);
    sViewsWithIds.put(R.id.notify_switch, 5);
    sViewsWithIds.put(R.id.header_bar, 6);
    sViewsWithIds.put(R.id.address_view, 7);
    sViewsWithIds.put(R.id.progress_view, 8);
    sViewsWithIds.put(R.id.options_layout, 9);
    sViewsWithIds.put(R.id.caption_text, 10);
    sViewsWithIds.put(R.id.value_text, 11);
    sViewsWithIds.put(R.id.details_layout, 12);
    sViewsWithIds.put(R.id.date_text, 13);
    sViewsWithIds.put(R.id.photo_layout, 14);
    sViewsWithIds.put(R.id.body_scroll, 15);
    sViewsWithIds.put(R.id.content_card, 16);
    sViewsWithIds.put(R.id.footer_card, 17);
    sViewsWithIds.put(R.id.input_field, 18);
  }

  public GridConnectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the root at slot 0 plus 18 ids mapped to slots 1 to 18. Any slot number put above 18
    // must be matched by raising this count, or it falls outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private GridConnectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root is passed second, cast to ConstraintLayout, right after the header RelativeLayout
    // from slot 1. Slots 6, 7 and 8 become nested bindings through their classes' bind, or null
    // when the id was not found.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[3]
        , (SwitchButton) bindings[4]
        , (SwitchButton) bindings[5]
        , bindings[6] != null ? ContinueButtonBinding.bind((View) bindings[6]) : null
        , bindings[7] != null ? InstallationBinding2.bind((View) bindings[7]) : null
        , bindings[8] != null ? NoInternetBinding.bind((View) bindings[8]) : null
        , (LinearLayout) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (RelativeLayout) bindings[12]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[14]
        , (ScrollView) bindings[15]
        , (ConstraintLayout) bindings[16]
        , (ConstraintLayout) bindings[17]
        , (FormbayEditText) bindings[18]
        );
    // This clears the tag mapBindings used to find the root slot, before setRootTag records this
    // binding on root.
    this.rootCardLayout.setTag(null);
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
