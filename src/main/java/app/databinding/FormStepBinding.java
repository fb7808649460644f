/*
 * Connects the views of an inflated step layout to the fields that ReviewFormBinding declares,
 * with no variables and no observed fields. The public constructor has mapBindings fill a 27-slot
 * array: sViewsWithIds fixes the slot for each id-bearing view, and slot 0 holds the root. The
 * private constructor hands the slots to the superclass in that constructor's parameter order and
 * wraps three included layouts through their own bind methods. The class keeps only a dirty flag:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without evaluating
 * anything.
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

public class FormStepBinding extends ReviewFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Assigns slots 1 to 26 in this order. With the root in slot 0, that is why the public
    // constructor asks mapBindings for 27 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.internet_connection, 1);
    sViewsWithIds.put(R.id.formbay_header, 2);
    sViewsWithIds.put(R.id.formbay_footer, 3);
    sViewsWithIds.put(R.id.divider_footer, 4);
    sViewsWithIds.put(R.id.masterLayout, 5);
    sViewsWithIds.put(R.id.step7, 6);
    sViewsWithIds.put(R.id.installer_layout, 7);
    sViewsWithIds.put(R.id.installer_label, 8);
    sViewsWithIds.put(R.id.btnspinnerInstaller, 9);
    sViewsWithIds.put(R.id.spinnerInstaller, 10);
    sViewsWithIds.put(R.id.designer_layout, 11);
    sViewsWithIds.put(R.id.Designer_label, 12);
    sViewsWithIds.put(R.id.btnspinnerDesigner, 13);
    sViewsWithIds.put(R.id.spinnerDesigner, 14);
    sViewsWithIds.put(R.id.electrician_label, 15);
    sViewsWithIds.put(R.id.btnspinnerElectrcian, 16);
    sViewsWithIds.put(R.id.spinnerElectrcian, 17);
    sViewsWithIds.put(R.id.btnSubmit, 18);
    sViewsWithIds.put(R.id.btnCancel, 19);
    sViewsWithIds.put(R.id.supplier_label, 20);
    sViewsWithIds.put(R.id.btnspinnerSupplier, 21);
    sViewsWithIds.put(R.id.spinnerSupplier, 22);
    sViewsWithIds.put(R.id.installationdate_label, 23);
    sViewsWithIds.put(R.id.btnInstallationDate, 24);
    sViewsWithIds.put(R.id.deemingperiod_label, 25);
    sViewsWithIds.put(R.id.deemingPeriod, 26);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  // dirty flags; non-zero while a rebind is pending
  private long mDirtyFlags = -1;
  public FormStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 27 is one more than the highest slot index, 26. Adding an id above 26 to the table
    // requires raising this number.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private FormStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not the slot order; for example, slot 12
    // is passed first. Slots 3, 2 and 1 are wrapped by ContinueButtonBinding, InstallationBinding2
    // and NoInternetBinding respectively, each only when its view was found and as null otherwise.
    // Slot 4 is cast only to View and slot 6 to LinearLayout. If the view type behind any id
    // changes, these casts throw ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (android.widget.Button) bindings[19]
        , (android.widget.Button) bindings[24]
        , (android.widget.Button) bindings[18]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[16]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[21]
        , (android.widget.Button) bindings[26]
        , (android.widget.TextView) bindings[25]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[15]
        , bindings[3] != null ? app.databinding.ContinueButtonBinding.bind((android.view.View)bindings[3]) : null
        , bindings[2] != null ? app.databinding.InstallationBinding2.bind((android.view.View)bindings[2]) : null
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
        , bindings[1] != null ? app.databinding.NoInternetBinding.bind((android.view.View)bindings[1]) : null
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.Spinner) bindings[14]
        , (android.widget.Spinner) bindings[17]
        , (android.widget.Spinner) bindings[10]
        , (android.widget.Spinner) bindings[22]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[20]
        );
    // Slot 0 is the root. Its tag is cleared after mapping, and setRootTag records this binding on
    // root.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts dirty so the first scheduled executeBindings runs even though nothing was set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x1 is the only value this class writes. The lock orders this write with the clear
            // in executeBindings.
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Only this binding's flag is checked, because no nested data binding is registered here.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as handled, and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is registered for observation, so every change is
    // ignored.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting the flag completes the rebind. hasPendingBindings returns false until the next
        // invalidateAll.
        mDirtyFlags = 0;
    }
  }
}
