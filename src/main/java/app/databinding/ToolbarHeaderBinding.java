/*
 * Binds a toolbar header view tree without data binding. bind looks up each required child by id
 * under the given root. If all are present, it wraps them together with the root in a new
 * instance; otherwise it throws an exception naming the missing id. getRoot returns the root
 * passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;

public final class ToolbarHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButtonClickedArea;

  @NonNull
  public final Button backNormal;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView subHeaderLabel;

  private ToolbarHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButtonClickedArea, @NonNull Button backNormal,
      @NonNull TextView headerLabel, @NonNull RelativeLayout headerContainer,
      @NonNull TextView subHeaderLabel) {
    this.rootView = rootView;
    this.backButtonClickedArea = backButtonClickedArea;
    this.backNormal = backNormal;
    this.headerLabel = headerLabel;
    this.headerContainer = headerContainer;
    this.subHeaderLabel = subHeaderLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id still names the
    // view that was not found.
    missingId: {
      id = R.id.back_button_clicked_area;
      RelativeLayout backButtonClickedArea = ViewBindings.findChildViewById(rootView, id);
      if (backButtonClickedArea == null) {
        break missingId;
      }

      id = R.id.back_normal;
      Button backNormal = ViewBindings.findChildViewById(rootView, id);
      if (backNormal == null) {
        break missingId;
      }

      id = R.id.header_lbl;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      // The header container is the root itself, not a child. A root that is not a RelativeLayout
      // fails this cast with ClassCastException.
      RelativeLayout headerContainer = (RelativeLayout) rootView;

      id = R.id.sub_header_lbl;
      TextView subHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderLabel == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot and headerContainer return the same view.
      return new ToolbarHeaderBinding((RelativeLayout) rootView, backButtonClickedArea, backNormal,
          headerLabel, headerContainer, subHeaderLabel);
    }
    // Turns the numeric id into its resource name, in the package:id/name form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a caller gets either a binding with every @NonNull field set or no binding at
    // all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
