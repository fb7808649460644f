/*
 * Binds a layout that declares no variables, using a ten-slot array from mapBindings, in which
 * viewIds lists only slots 3 to 9. The private constructor passes nine slots to GifLoadingBinding
 * and wraps slot 2 in a ToolbarHeaderBinding when it holds a view. As in the other concrete
 * bindings, invalidateAll sets the dirty flag and executeBindings clears it, and nothing is
 * written to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

import pl.droidsonroids.gif.GifImageView;

public class SignInChoiceBinding extends GifLoadingBinding {
  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIds;

  /**
   * Null when slot 2 held no view; nothing else in this class reads it, so a null value causes no
   * failure here.
   */
  @Nullable
  private final ToolbarHeaderBinding mboundView2;

  private long mDirtyFlags = -1;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.step1_sign_app_or_by_sms, 3);
    viewIds.put(R.id.splitter_view, 4);
    viewIds.put(R.id.top_view, 5);
    viewIds.put(R.id.btn_sign_in_app, 6);
    viewIds.put(R.id.sign_in_person, 7);
    viewIds.put(R.id.bottom_view, 8);
    viewIds.put(R.id.btn_send_by_sms, 9);
  }

  public SignInChoiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots, because the highest index in viewIds is 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
  }

  private SignInChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Nine slots go to GifLoadingBinding in its parameter order; slot 2 is left out because it is
    // wrapped as a ToolbarHeaderBinding below.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[8], (Button) bindings[9], (Button) bindings[6], (RelativeLayout) bindings[1], (GifImageView) bindings[7], (RelativeLayout) bindings[0], (View) bindings[4], (RelativeLayout) bindings[3], (RelativeLayout) bindings[5]);
    this.layoutOne.setTag(null);
    // the toolbar at index 2 is an included layout and may be absent
    this.mboundView2 = bindings[2] != null ? ToolbarHeaderBinding.bind((View) bindings[2]) : null;
    // Cleared like layoutOne above, before setRootTag links the root to this binding.
    this.layoutTwo.setTag(null);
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
