/*
 * Binds a progress dialog layout whose root is a RelativeLayout. bind looks up the text, container
 * and progress bar by id, then builds the binding through the private constructor. It throws when
 * any of them is missing. getRoot and progressLayout return the same root object.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final LinearLayout progressDialog;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final ProgressBar progressbar;

  private ProgressDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView dialogText,
      @NonNull LinearLayout progressDialog, @NonNull RelativeLayout progressLayout,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.dialogText = dialogText;
    this.progressDialog = progressDialog;
    this.progressLayout = progressLayout;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. A break out of this block therefore leaves the missing
    // view's id for the message below. For example, a missing R.id.progress_re_upload breaks at
    // the third check with id set to it.
    missingId: {
      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.progress_dialog;
      LinearLayout progressDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressDialog == null) {
        break missingId;
      }

      // progressLayout is the root itself, so rootView must be a RelativeLayout or this cast
      // throws ClassCastException.
      RelativeLayout progressLayout = (RelativeLayout) rootView;

      id = R.id.progress_re_upload;
      // The progressbar field is found by R.id.progress_re_upload; renaming either side needs the
      // other kept in step.
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      return new ProgressDialogBinding((RelativeLayout) rootView, dialogText, progressDialog,
          progressLayout, progressbar);
    }
    // Reached only through a break. getResourceName turns the stored id into the name shown in the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
