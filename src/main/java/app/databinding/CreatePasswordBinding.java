/*
 * Concrete data binding that maps one layout into the DetailFormBinding fields: username, password
 * and confirm-password inputs, their error, clear and show icons, guide labels and a create
 * button. mapBindings fills a 25-slot array using sViewsWithIds. The private constructor hands
 * slots 1 to 24 to the superclass and keeps slot 0, the root layout, privately. No variables or
 * observable fields exist, so the only state is mDirtyFlags: invalidateAll sets it to 1 and
 * requests a rebind, hasPendingBindings reports it non-zero, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class CreatePasswordBinding extends DetailFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.header_view, 1);
    sViewsWithIds.put(R.id.main_layout, 2);
    sViewsWithIds.put(R.id.lbl_username, 3);
    sViewsWithIds.put(R.id.usernameview_layout, 4);
    sViewsWithIds.put(R.id.btn_error_icon_username, 5);
    sViewsWithIds.put(R.id.btn_clear_text, 6);
    sViewsWithIds.put(R.id.txt_username, 7);
    sViewsWithIds.put(R.id.lbl_user_guide, 8);
    sViewsWithIds.put(R.id.lbl_password, 9);
    sViewsWithIds.put(R.id.passwordview_layout, 10);
    sViewsWithIds.put(R.id.btn_error_icon_of_new_password, 11);
    sViewsWithIds.put(R.id.btn_clear_password_text, 12);
    sViewsWithIds.put(R.id.btn_showPassword_layout, 13);
    sViewsWithIds.put(R.id.btn_showPassword, 14);
    sViewsWithIds.put(R.id.txt_new_password, 15);
    sViewsWithIds.put(R.id.lbl_password_guide, 16);
    sViewsWithIds.put(R.id.lbl_confirm_password, 17);
    sViewsWithIds.put(R.id.confirm_passwordview_layout, 18);
    sViewsWithIds.put(R.id.btn_error_icon_of_confirm, 19);
    sViewsWithIds.put(R.id.btn_clear_confirm_password_text, 20);
    sViewsWithIds.put(R.id.btn_show_confirm_Password_layout, 21);
    sViewsWithIds.put(R.id.btn_show_confirm_Password, 22);
    sViewsWithIds.put(R.id.txt_confirm_password, 23);
    sViewsWithIds.put(R.id.btn_create_password, 24);
  }

  private final android.widget.RelativeLayout rootLayout;

  public CreatePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is one more than the highest table index, 24, so slot 0 stays free for the root layout,
    // which is found outside the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private CreatePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. The first is slot 20, and
    // R.id.txt_new_password maps to slot 15, which becomes the 22nd argument and is cast to
    // FormbayEditText. Slot 1 is wrapped by InstallationBinding.bind or passed as null when
    // absent, and a cast that does not match the layout fails with ClassCastException at
    // construction.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[24]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[18]
        , bindings[1] != null ? InstallationBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[10]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[23]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[15]
        , (com.elnotor.formbay.widgets.FormbayEditText) bindings[7]
        , (android.widget.RelativeLayout) bindings[4]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that mapBindings read to locate the root, so the view no longer carries it.
    this.rootLayout.setTag(null);
    // Links the root view back to this binding, so later lookups for the same root find this
    // instance.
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
