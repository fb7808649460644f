/*
 * Binds the address-entry layout. At construction it walks the inflated view tree once and
 * collects 38 id-tagged views, plus the root, into a 39-slot array. It then hands them to the
 * superclass in a fixed order, and the superclass exposes them as fields. Four of the slots are
 * included layouts, each wrapped in its own binding when present. The layout has no variables or
 * observed fields, so the dirty flag is the only state: invalidateAll sets it and schedules a
 * pass, hasPendingBindings reads it, and executeBindings clears it.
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

public class AddressFormBinding2 extends BatteryFormBinding {

  /**
   * No included layouts are registered with the mapper. The four included views are listed by id
   * below like any other view, and the constructor binds each one itself.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
   * indices run from 1 to 38 with no gaps. The 39 passed to mapBindings must stay one more than
   * the highest index. Adding a view means adding an entry here, raising that count and passing
   * the new slot to the superclass.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.formbay_header, 2);
    sViewsWithIds.put(R.id.formbay_footer, 3);
    sViewsWithIds.put(R.id.search_layout, 4);
    sViewsWithIds.put(R.id.divider_footer, 5);
    sViewsWithIds.put(R.id.lbl_address_status, 6);
    sViewsWithIds.put(R.id.lbl_type_address, 7);
    sViewsWithIds.put(R.id.scroll, 8);
    sViewsWithIds.put(R.id.parent_layout_sub1, 9);
    sViewsWithIds.put(R.id.addressCity, 10);
    sViewsWithIds.put(R.id.btn_unitType_spinner, 11);
    sViewsWithIds.put(R.id.btnstreetTypeSpinner, 12);
    sViewsWithIds.put(R.id.btnstateSpinner, 13);
    sViewsWithIds.put(R.id.addressTypeSpinner, 14);
    sViewsWithIds.put(R.id.streetTypeSpinner, 15);
    sViewsWithIds.put(R.id.txt_post_code, 16);
    sViewsWithIds.put(R.id.clear_postCode, 17);
    sViewsWithIds.put(R.id.empty_view1, 18);
    sViewsWithIds.put(R.id.lbl_unit_type, 19);
    sViewsWithIds.put(R.id.unit_no_label, 20);
    sViewsWithIds.put(R.id.lbl_street_no, 21);
    sViewsWithIds.put(R.id.lbl_street_name, 22);
    sViewsWithIds.put(R.id.lbl_street_type, 23);
    sViewsWithIds.put(R.id.lbl_city, 24);
    sViewsWithIds.put(R.id.lbl_state, 25);
    sViewsWithIds.put(R.id.lbl_postal_code, 26);
    sViewsWithIds.put(R.id.nmi_label, 27);
    sViewsWithIds.put(R.id.txt_unit_number, 28);
    sViewsWithIds.put(R.id.clear_unitNo, 29);
    sViewsWithIds.put(R.id.txt_street_number, 30);
    sViewsWithIds.put(R.id.clear_streetNo, 31);
    sViewsWithIds.put(R.id.txt_street_name, 32);
    sViewsWithIds.put(R.id.clear_streetName, 33);
    sViewsWithIds.put(R.id.stateList, 34);
    sViewsWithIds.put(R.id.txt_nmi, 35);
    sViewsWithIds.put(R.id.txt_address, 36);
    sViewsWithIds.put(R.id.btnSubmit, 37);
    sViewsWithIds.put(R.id.btnCancel, 38);
  }
  // pending-rebind flag; -1 until the first binding pass
  private long mDirtyFlags = -1L;
  // views
  private final ConstraintLayout rootLayout;

  /**
   * Maps the views of a root that is already inflated. bindingComponent may be null, as its
   * annotation allows.
   */
  public AddressFormBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Example: the view with id btnSubmit is stored in bindings[37], and the private constructor
    // casts that slot to Button. An id listed in the table but absent from the tree leaves its
    // slot null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
  }
  private AddressFormBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts are positional, so each slot must land on the superclass parameter in the same
    // position. A view of a different type under a mapped id fails here with ClassCastException.
    // Slots 1 to 4 are passed through bind only when present, so a missing included view becomes
    // null instead of failing. The 0 after root is the observed-field count.
    super(bindingComponent, root, 0
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[10]
        , (android.widget.Spinner) bindings[14]
        , (android.widget.Button) bindings[38]
        , (android.widget.Button) bindings[37]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[12]
        , (android.widget.ImageButton) bindings[17]
        , (android.widget.ImageButton) bindings[33]
        , (android.widget.ImageButton) bindings[31]
        , (android.widget.ImageButton) bindings[29]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[18]
        , bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
        , bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[27]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.ScrollView) bindings[8]
        , bindings[4] != null ? app.databinding.SearchBarBinding.bind((android.view.View) bindings[4]) : null
        , (android.widget.Spinner) bindings[34]
        , (android.widget.Spinner) bindings[15]
        , (android.widget.TextView) bindings[36]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[35]
        , (android.widget.AutoCompleteTextView) bindings[16]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[32]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[30]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[28]
        , (android.widget.TextView) bindings[20]
        );
    // Slot 0 is the root ConstraintLayout. Its tag is cleared once mapping has finished reading
    // it, which frees the tag for other use.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags the root view with this binding, so the binding can be found again from the view.
    setRootTag(root);
    // Marks the binding dirty and queues a pass. Because executeBindings has nothing to bind, that
    // pass only clears the flag.
    invalidateAll();
  }

  /**
   * Sets the flag to 1 under the lock on this binding. requestRebind is called only after the lock
   * is released.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true for any nonzero flag, including the starting -1. It turns false only after
   * executeBindings has run.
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
   * The layout declares no variables, so nothing is stored. Any id and any value, null included,
   * gets true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * Zero fields are observed, as the count passed to the superclass shows, so a change report
   * never asks for a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Resets the flag to 0 under the same lock invalidateAll uses. hasPendingBindings then returns
   * false until the next invalidateAll.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
