/*
 * Binds a layout whose root is a ScrollView and that declares no variables. The public constructor
 * has mapBindings collect the root and the seven children in viewIds into an eight-slot array. The
 * private constructor then hands those slots by position to AbstractLayoutBinding. executeBindings
 * only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class FingerRegisterBinding extends AbstractLayoutBinding {
  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIds;

  @NonNull
  private final ScrollView mboundView0;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings is true from construction on;
   * invalidateAll narrows it to 0x1 and executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.root_layout, 1);
    viewIds.put(R.id.btn_skip, 2);
    viewIds.put(R.id.finger_scan_icon, 3);
    viewIds.put(R.id.header_label, 4);
    viewIds.put(R.id.guidelines_label, 5);
    viewIds.put(R.id.errorText, 6);
    viewIds.put(R.id.btn_register_finger, 7);
  }

  public FingerRegisterBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is one more than the highest index in viewIds, 7, because slot 0 holds the root view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
  }

  private FingerRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow AbstractLayoutBinding's parameter order, not slot order: slot 7,
    // btn_register_finger, comes first and slot 1, root_layout, comes last.
    super(bindingComponent, root, 0, (Button) bindings[7], (Button) bindings[2], (TextView) bindings[6], (ImageView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (RelativeLayout) bindings[1]);
    this.mboundView0 = (ScrollView) bindings[0];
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
