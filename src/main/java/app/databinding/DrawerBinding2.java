/*
 * Resolves the views of a list screen with a drawer once, at construction, and hands them to the
 * DrawerBinding constructor. The public constructor runs mapBindings over root to fill a 13-slot
 * array. The private one casts each slot into the superclass's parameter order and builds two
 * nested bindings with bind. After that, the dirty flag only tracks whether the single, empty
 * rebind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elnotor.formbay.R;

/**
 * Binds forms_completed_list, the completed-forms list with its side drawer. It declares no
 * variables, so all of its work is mapping views once at construction.
 */
public class DrawerBinding2 extends DrawerBinding {
  /**
   * Null because the nested layouts are bound below by calling their own bind on the view that was
   * found, not through an include table.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 sets every bit, so hasPendingBindings returns true from construction until the first
   * executeBindings clears the flag.
   */
  private long mDirtyFlags = -1;

  static {
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.empty_text, 2);
    sViewsWithIds.put(R.id.home_text, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.left_view, 5);
    sViewsWithIds.put(R.id.load_button, 6);
    sViewsWithIds.put(R.id.list_container, 7);
    sViewsWithIds.put(R.id.menu_list, 8);
    sViewsWithIds.put(R.id.progress_view, 9);
    sViewsWithIds.put(R.id.progressbar, 10);
    sViewsWithIds.put(R.id.right_list, 11);
    sViewsWithIds.put(R.id.version_text, 12);
  }

  public DrawerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the slot count: the root plus the twelve ids above, whose mapped values 1 to 12 are
    // their array indexes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private DrawerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order: slot 1 comes first and
    // the root, slot 0, comes second as a DrawerLayout. If the layout holds a view of another
    // type, these casts throw ClassCastException.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (DrawerLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , bindings[5] != null ? ToolbarBinding2.bind((View) bindings[5]) : null
        , (Button) bindings[6]
        , (RelativeLayout) bindings[7]
        , (ListView) bindings[8]
        , bindings[9] != null ? NoInternetBinding.bind((View) bindings[9]) : null
        , (ProgressBar) bindings[10]
        , (ListView) bindings[11]
        , (TextView) bindings[12]
        );
    // This clears the view tag that mapBindings read to locate slot 0. setRootTag below then
    // records this binding on root.
    this.drawerLayout.setTag(null);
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
