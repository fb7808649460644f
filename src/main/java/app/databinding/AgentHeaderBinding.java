/*
 * Holds direct references to the views of a layout whose root is a RelativeLayout containing two
 * TextViews, a Button and a nested RelativeLayout. The static bind method looks up each child by
 * id under a given root. If any child is missing it throws, naming the first one not found;
 * otherwise it returns a new holder with every field set. The root fills both the private root
 * field and the public header field, so getRoot and header return the same view.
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

public final class AgentHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agentName;

  @NonNull
  public final RelativeLayout backButtonClickedArea;

  @NonNull
  public final Button backNormal;

  @NonNull
  public final TextView formTypeFormIdText;

  @NonNull
  public final RelativeLayout header;

  private AgentHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView agentName,
      @NonNull RelativeLayout backButtonClickedArea, @NonNull Button backNormal,
      @NonNull TextView formTypeFormIdText, @NonNull RelativeLayout header) {
    this.rootView = rootView;
    this.agentName = agentName;
    this.backButtonClickedArea = backButtonClickedArea;
    this.backNormal = backNormal;
    this.formTypeFormIdText = formTypeFormIdText;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object as header; nothing is inflated or copied here.
    return rootView;
  }

  @NonNull
  public static AgentHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labelled block past the return. Control therefore
    // reaches the throw below only with id still holding the failed id, for example
    // R.id.back_normal when the button is absent.
    missingId: {
      id = R.id.agent_name;
      TextView agentName = ViewBindings.findChildViewById(rootView, id);
      if (agentName == null) {
        break missingId;
      }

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

      id = R.id.form_type_form_id_text;
      TextView formTypeFormIdText = ViewBindings.findChildViewById(rootView, id);
      if (formTypeFormIdText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here, after all four children were found.
      RelativeLayout header = (RelativeLayout) rootView;

      return new AgentHeaderBinding((RelativeLayout) rootView, agentName, backButtonClickedArea,
          backNormal, formTypeFormIdText, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
