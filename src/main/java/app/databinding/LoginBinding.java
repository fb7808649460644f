/*
 * Binds a login layout that declares no variables. The public constructor maps the root and the 33
 * children listed in viewIds into a 34-slot array. The private constructor passes each slot, cast
 * to its type, to MediaCaptureBinding, and wraps the no-internet view in a NoInternetBinding when
 * present. invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * mDirtyFlags, since nothing is copied into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;
import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.EditTextWithDisableClipboard;

public class LoginBinding extends MediaCaptureBinding {
  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIds;

  /**
   * -1 marks every bit dirty until the first executeBindings; after that, invalidateAll sets only
   * bit 0x1.
   */
  private long mDirtyFlags = -1;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.noInternet, 1);
    viewIds.put(R.id.videoview, 2);
    viewIds.put(R.id.main_layout, 3);
    viewIds.put(R.id.bottom_layout, 4);
    viewIds.put(R.id.register_button_splitter, 5);
    viewIds.put(R.id.login_button_splitter, 6);
    viewIds.put(R.id.register, 7);
    viewIds.put(R.id.forgotPassword, 8);
    viewIds.put(R.id.formbay_icon, 9);
    viewIds.put(R.id.login_layout, 10);
    viewIds.put(R.id.usernameview_layout, 11);
    viewIds.put(R.id.user_icon, 12);
    viewIds.put(R.id.user_icon_splitter, 13);
    viewIds.put(R.id.userName, 14);
    viewIds.put(R.id.clear_text, 15);
    viewIds.put(R.id.passwordview_layout, 16);
    viewIds.put(R.id.lock_icon, 17);
    viewIds.put(R.id.password_icon_splitter, 18);
    viewIds.put(R.id.btn_showPassword_layout, 19);
    viewIds.put(R.id.btn_showPassword, 20);
    viewIds.put(R.id.password, 21);
    viewIds.put(R.id.login_btn_layout, 22);
    viewIds.put(R.id.loginButton, 23);
    viewIds.put(R.id.progressBar1, 24);
    viewIds.put(R.id.error_text, 25);
    viewIds.put(R.id.help, 26);
    viewIds.put(R.id.installer_layout, 27);
    viewIds.put(R.id.installer_photo, 28);
    viewIds.put(R.id.installer_name, 29);
    viewIds.put(R.id.last_login_time, 30);
    viewIds.put(R.id.arrow_icon, 31);
    viewIds.put(R.id.tap_to_login_label, 32);
    viewIds.put(R.id.progressBar2, 33);
  }

  public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 34 slots: index 0 for the root plus indices 1 to 33 from viewIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, includes, viewIds));
  }

  /**
   * Each slot's cast must match its view's class, or construction throws ClassCastException: slot
   * 21, mapped from R.id.password, is cast to EditTextWithDisableClipboard, and slot 14,
   * R.id.userName, is cast to AutoCompleteTextView. The argument's position, not its slot number,
   * decides which MediaCaptureBinding field receives it.
   */
  private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // the no-internet banner at index 1 is an included layout and may be absent
    super(bindingComponent, root, 0, (View) bindings[31], (RelativeLayout) bindings[4], (Button) bindings[20], (FrameLayout) bindings[19], (ImageButton) bindings[15], (TextView) bindings[25], (Button) bindings[8], (ImageView) bindings[9], (Button) bindings[26], (RelativeLayout) bindings[27], (TextView) bindings[29], (SelectableRoundedImageView) bindings[28], (TextView) bindings[30], (ImageView) bindings[17], (RelativeLayout) bindings[22], (Button) bindings[23], (View) bindings[6], (ConstraintLayout) bindings[10], (RelativeLayout) bindings[3], (RelativeLayout) bindings[0], bindings[1] != null ? NoInternetBinding.bind((View) bindings[1]) : null, (EditTextWithDisableClipboard) bindings[21], (View) bindings[18], (RelativeLayout) bindings[16], (ProgressBar) bindings[24], (ProgressBar) bindings[33], (Button) bindings[7], (View) bindings[5], (TextView) bindings[32], (ImageView) bindings[12], (View) bindings[13], (AutoCompleteTextView) bindings[14], (RelativeLayout) bindings[11], (VideoView) bindings[2]);
    // Clears the tag on overlayLayout, a view held by MediaCaptureBinding, before setRootTag
    // stores this binding on root.
    this.overlayLayout.setTag(null);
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

  /**
   * Accepts any id and returns true without storing anything, so no variable ever reaches the
   * views.
   */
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
