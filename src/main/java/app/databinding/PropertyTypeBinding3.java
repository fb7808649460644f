/*
 * Binds a thirteen-slot list screen to ListScreenBinding: three buttons, a ListView, an ImageView,
 * layouts, two plain views and two included layouts. The public constructor has mapBindings fill
 * an array from the view tree. The private one casts each slot into the superclass's parameter
 * order, keeps the root privately, clears its tag and schedules a rebind. There are no
 * expressions, so the rebind only clears the dirty flags.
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

public class PropertyTypeBinding3 extends ListScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.formbay_header, 2);
    sViewsWithIds.put(R.id.divider_footer, 3);
    sViewsWithIds.put(R.id.commercial_layout, 4);
    sViewsWithIds.put(R.id.property_type_layout, 5);
    sViewsWithIds.put(R.id.property_type_logo, 6);
    sViewsWithIds.put(R.id.job_type_list, 7);
    sViewsWithIds.put(R.id.btn_edit_owner, 8);
    sViewsWithIds.put(R.id.txt_edit_Support_layout, 9);
    sViewsWithIds.put(R.id.temp_view, 10);
    sViewsWithIds.put(R.id.btn_call, 11);
    // Twelve ids take slots 1 to 12. Slot 0 is the root RelativeLayout, which is why the array
    // passed to mapBindings has 13 entries.
    sViewsWithIds.put(R.id.btn_msg, 12);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public PropertyTypeBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count below 13 would leave no room for slot 12, and mapping would fail at that view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private PropertyTypeBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the buttons at slots 11, 8 and 12 first, then the rest in its own
    // parameter order. Slots 3 and 10 are passed as plain View. Slots 2 and 1 are includes, bound
    // through their own classes or left null when absent.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[12]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.view.View) bindings[3]
        , bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.ListView) bindings[7]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.view.View) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared after mapBindings has used it to place the root in slot 0.
    this.mboundView0.setTag(null);
    // This stores the binding on the root so the library can return it for that view.
    setRootTag(root);
    // It is called last, once every field is assigned, so the scheduled rebind sees a complete
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used; it stands for the one pending rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This is true from invalidateAll until executeBindings resets the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variables are declared, so any id is accepted and its value discarded.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            // With no observed fields, every change notice returns false.
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the entire rebind, as no values are bound.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
