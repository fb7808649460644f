/*
 * Concrete data binding that maps one layout into the SettingsBinding fields: buttons, a
 * FormbayEditText, a clear ImageButton, labels, layouts, a scroll view and a SwitchButton, plus
 * three nested bindings. mapBindings fills a 22-slot array from sViewsWithIds. The private
 * constructor casts slots 1 to 21 in superclass parameter order and keeps slot 0, the root layout,
 * privately. With no variables or observable fields, mDirtyFlags is the only state: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class RegisterPanelBinding extends SettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.include2, 1);
    sViewsWithIds.put(R.id.internet_connection, 2);
    sViewsWithIds.put(R.id.formbay_footer, 3);
    sViewsWithIds.put(R.id.divider_footer, 4);
    sViewsWithIds.put(R.id.scroll_layout, 5);
    sViewsWithIds.put(R.id.main_layout, 6);
    sViewsWithIds.put(R.id.tank_layout, 7);
    sViewsWithIds.put(R.id.header1, 8);
    sViewsWithIds.put(R.id.panelmake_label, 9);
    sViewsWithIds.put(R.id.btnpanelMakeSpinner, 10);
    sViewsWithIds.put(R.id.panelmodel_label, 11);
    sViewsWithIds.put(R.id.btnpanelModelSpinner, 12);
    sViewsWithIds.put(R.id.tank_label, 13);
    sViewsWithIds.put(R.id.btnTotalTankSize, 14);
    sViewsWithIds.put(R.id.clear_size, 15);
    sViewsWithIds.put(R.id.installation_date_label, 16);
    sViewsWithIds.put(R.id.btnInstallationDate, 17);
    sViewsWithIds.put(R.id.system_type_layout, 18);
    sViewsWithIds.put(R.id.isSystemSecondHandLabel, 19);
    sViewsWithIds.put(R.id.tgIsSecondHand, 20);
    sViewsWithIds.put(R.id.lbl_tank, 21);
  }

  private final android.widget.RelativeLayout rootLayout;

  public RegisterPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 slots: indexes 1 to 21 come from the table and slot 0 holds the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private RegisterPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1, 2 and 3 are roots of included layouts, wrapped by InstallationBinding2,
    // NoInternetBinding and ContinueButtonBinding, and each is passed as null when absent. Slot 14
    // is cast to FormbayEditText and slot 20 to SwitchButton, so the layout must use those classes
    // at those ids or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[17]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[14]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[12]
        , (android.widget.ImageButton) bindings[15]
        , (android.view.View) bindings[4]
        , bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.TextView) bindings[8]
        , bindings[1] != null ? InstallationBinding2.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[16]
        , bindings[2] != null ? NoInternetBinding.bind((android.view.View) bindings[2]) : null
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[21]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ScrollView) bindings[5]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[7]
        , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[20]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // Returns true for any id and stores nothing; no view reads a variable.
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
