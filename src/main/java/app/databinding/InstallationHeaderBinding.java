/*
 * Gives typed, final references to a header layout's six child views and its RelativeLayout root.
 * bind is the only way to build one: it looks each child up by id, in order, and either constructs
 * the binding with all of them or throws naming the first id that was not found. There is no
 * inflate method here, so callers must inflate the layout themselves and pass its root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.formbay.materialdesign.views.ButtonFlat;
import com.elnotor.formbay.R;

public final class InstallationHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final RelativeLayout backClickArea;

  /**
   * Typed as ButtonFlat, so the view under R.id.cancel must be of that class, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ButtonFlat cancelButton;

  @NonNull
  public final RelativeLayout installationLayout;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final Button refreshButton;

  /**
   * The parameter order differs from the field declarations, and bind's final call must follow the
   * parameters; backButton and refreshButton are both Button, so swapping them still compiles.
   */
  private InstallationHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout installationLayout, @NonNull RelativeLayout backClickArea,
      @NonNull Button backButton, @NonNull ButtonFlat cancelButton, @NonNull TextView headerLabel,
      @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.installationLayout = installationLayout;
    this.backClickArea = backClickArea;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.headerLabel = headerLabel;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup that just ran, so a break leaves it naming the missing
    // view for the message below.
    missingId: {
      id = R.id.Installation1;
      RelativeLayout installationLayout = ViewBindings.findChildViewById(rootView, id);
      if (installationLayout == null) {
        break missingId;
      }

      id = R.id.back_button_clicked_area;
      RelativeLayout backClickArea = ViewBindings.findChildViewById(rootView, id);
      if (backClickArea == null) {
        break missingId;
      }

      id = R.id.back_normal;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      ButtonFlat cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.refersh_icon;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; any other root type fails this cast.
      return new InstallationHeaderBinding((RelativeLayout) rootView, installationLayout,
          backClickArea, backButton, cancelButton, headerLabel, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
