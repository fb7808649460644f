/*
 * Finds the views of a form header by id under a given root and keeps them in final fields,
 * failing fast if any is absent. bind checks each id in turn, leaves a labeled block at the first
 * miss, and turns that id into a resource name for the exception. getRoot returns the root it was
 * bound to.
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

public final class FormHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  // The views used in the layout.
  @NonNull
  public final RelativeLayout backButtonClickedArea;

  @NonNull
  public final Button backNormal;

  @NonNull
  public final Button btnAddEquipment;

  @NonNull
  public final TextView formHeader;

  @NonNull
  public final TextView formHeaderId;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Private, so bind is the only way to build one, and every field is non-null when it does.
   */
  private FormHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButtonClickedArea, @NonNull Button backNormal,
      @NonNull Button btnAddEquipment, @NonNull TextView formHeader, @NonNull TextView formHeaderId,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.backButtonClickedArea = backButtonClickedArea;
    this.backNormal = backNormal;
    this.btnAddEquipment = btnAddEquipment;
    this.formHeader = formHeader;
    this.formHeaderId = formHeaderId;
    this.mainLayout = mainLayout;
  }

  /**
   * Binds every view with an id under the supplied root to a field in this class.
   * @param rootView The root of the view hierarchy.
   * @return The binding for the supplied root.
   */
  @NonNull
  public static FormHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view not found.
      // For example, if the first three views are present and form_header is missing, the
      // exception names form_header.
      id = R.id.back_button_clicked_area;
      // Searches the root's descendants, not the root itself, and returns null instead of
      // throwing.
      RelativeLayout backButtonClickedArea = ViewBindings.findChildViewById(rootView, id);
      if (backButtonClickedArea == null) {
        break missingId;
      }

      id = R.id.back_normal;
      Button backNormal = ViewBindings.findChildViewById(rootView, id);
      if (backNormal == null) {
        break missingId;
      }

      id = R.id.btn_add_equipment;
      Button btnAddEquipment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEquipment == null) {
        break missingId;
      }

      id = R.id.form_header;
      TextView formHeader = ViewBindings.findChildViewById(rootView, id);
      if (formHeader == null) {
        break missingId;
      }

      id = R.id.form_headerID;
      TextView formHeaderId = ViewBindings.findChildViewById(rootView, id);
      if (formHeaderId == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a RelativeLayout throws ClassCastException
      // even when every child was found.
      return new FormHeaderBinding((RelativeLayout) rootView, backButtonClickedArea, backNormal,
          btnAddEquipment, formHeader, formHeaderId, mainLayout);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
