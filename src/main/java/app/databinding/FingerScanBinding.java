/*
 * Resolves a screen's views into the typed fields of ScrollFormBinding3 and binds no data values.
 * The public constructor has mapBindings fill an eight-slot array, with the root at slot 0 and ids
 * 1 to 7 placed through viewIdMap. The private constructor then casts or wraps each slot in the
 * order the superclass parameters take them. dirtyFlags is the only mutable state: executeBindings
 * clears it, and invalidateAll sets it again and requests a rebind.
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

public class FingerScanBinding extends ScrollFormBinding3 {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.noInternet, 1);
    viewIdMap.put(R.id.include2, 2);
    viewIdMap.put(R.id.scroll_view, 3);
    viewIdMap.put(R.id.finger_scan_icon, 4);
    viewIdMap.put(R.id.header_label, 5);
    viewIdMap.put(R.id.guidelines_label, 6);
    viewIdMap.put(R.id.btn_register_finger, 7);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts with all bits set, so hasPendingBindings is true until the first executeBindings; any
   * nonzero value counts as pending.
   */
  private long dirtyFlags = -1L;

  public FingerScanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  /**
   * Slots 2 and 1 hold included layouts, wrapped by their own bind when present and passed as null
   * otherwise; a view of the wrong type in any directly cast slot throws ClassCastException.
   */
  private FingerScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , bindings[2] != null ? ToolbarBinding2.bind((android.view.View) bindings[2]) : null
        , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.ScrollView) bindings[3]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared, then setRootTag attaches this binding to the root; invalidateAll
    // runs last so the first rebind is requested only after every field is set.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
