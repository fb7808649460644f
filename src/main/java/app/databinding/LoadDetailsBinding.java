/*
 * Gives typed access to the 22 views of a load-details layout built around a supply-connected
 * radio group, estimated-load and mains-load texts, and a required-state button. Callers either
 * inflate the layout through inflate, which then calls bind, or call bind on a view that is
 * already inflated. bind looks up every view by id under the root and builds the binding only when
 * all of them are found. The first id that cannot be found stops the lookup and is reported by
 * name in a NullPointerException. Nothing is observed or refreshed afterwards; the fields are
 * fixed references to the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;
import com.elnotor.formbay.ccew.RequiredButton;

public final class LoadDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RequiredButton btnRequired;

  @NonNull
  public final RadioButton connectedToSupply;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgLoadArrow;

  @NonNull
  public final ImageView imgLoadIncrease;

  @NonNull
  public final RelativeLayout increaseLoadLayout;

  @NonNull
  public final RelativeLayout layoutRequired;

  @NonNull
  public final RelativeLayout layoutTechnicianHeader;

  @NonNull
  public final RelativeLayout layoutTxtLoadValue;

  @NonNull
  public final TextView lblEstimatedLoad;

  @NonNull
  public final RelativeLayout lblHeaderLayout;

  @NonNull
  public final RelativeLayout lblIncreaseLoadLayout;

  @NonNull
  public final TextView lblLoadDetails;

  @NonNull
  public final TextView lblLoadIncrease;

  @NonNull
  public final TextView lblLoadMains;

  @NonNull
  public final TextView lblWorkConnected;

  @NonNull
  public final RelativeLayout loadMainsLayout;

  @NonNull
  public final RadioButton notConnectedToSupply;

  @NonNull
  public final RadioGroup supplyConnected;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final TextView txtEstimatedLoad;

  @NonNull
  public final TextView txtLoadMains;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * here.
   */
  private LoadDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull RequiredButton btnRequired,
      @NonNull RadioButton connectedToSupply, @NonNull View divider, @NonNull ImageView imgLoadArrow,
      @NonNull ImageView imgLoadIncrease, @NonNull RelativeLayout increaseLoadLayout,
      @NonNull RelativeLayout layoutRequired, @NonNull RelativeLayout layoutTechnicianHeader,
      @NonNull RelativeLayout layoutTxtLoadValue, @NonNull TextView lblEstimatedLoad,
      @NonNull RelativeLayout lblHeaderLayout, @NonNull RelativeLayout lblIncreaseLoadLayout,
      @NonNull TextView lblLoadDetails, @NonNull TextView lblLoadIncrease,
      @NonNull TextView lblLoadMains, @NonNull TextView lblWorkConnected,
      @NonNull RelativeLayout loadMainsLayout, @NonNull RadioButton notConnectedToSupply,
      @NonNull RadioGroup supplyConnected, @NonNull TextView txtDetails,
      @NonNull TextView txtEstimatedLoad, @NonNull TextView txtLoadMains) {
    this.rootView = rootView;
    this.btnRequired = btnRequired;
    this.connectedToSupply = connectedToSupply;
    this.divider = divider;
    this.imgLoadArrow = imgLoadArrow;
    this.imgLoadIncrease = imgLoadIncrease;
    this.increaseLoadLayout = increaseLoadLayout;
    this.layoutRequired = layoutRequired;
    this.layoutTechnicianHeader = layoutTechnicianHeader;
    this.layoutTxtLoadValue = layoutTxtLoadValue;
    this.lblEstimatedLoad = lblEstimatedLoad;
    this.lblHeaderLayout = lblHeaderLayout;
    this.lblIncreaseLoadLayout = lblIncreaseLoadLayout;
    this.lblLoadDetails = lblLoadDetails;
    this.lblLoadIncrease = lblLoadIncrease;
    this.lblLoadMains = lblLoadMains;
    this.lblWorkConnected = lblWorkConnected;
    this.loadMainsLayout = loadMainsLayout;
    this.notConnectedToSupply = notConnectedToSupply;
    this.supplyConnected = supplyConnected;
    this.txtDetails = txtDetails;
    this.txtEstimatedLoad = txtEstimatedLoad;
    this.txtLoadMains = txtLoadMains;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Uses a narrower return type than ViewBinding's View, so callers get the ConstraintLayout
    // without casting.
    return rootView;
  }

  @NonNull
  public static LoadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent still supplies
    // layout params for the root while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.ccew_load_details_new, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly. The view is added before bind runs, so binding does not depend on whether it is
      // attached.
      parent.addView(root);
    }
    // bind can still throw here if the layout resource lacks any of the ids it checks.
    return bind(root);
  }

  @NonNull
  public static LoadDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error below. Checks run in this fixed order, so only the first missing id is reported
    // even if several are absent.
    missingId: {
      // id is assigned before each lookup, so a break always leaves the id of the view just looked
      // up in it.
      id = R.id.btn_required;
      // findChildViewById searches under the root for the id and returns null rather than throwing
      // when nothing matches. The result is assigned to the declared type through a generic
      // return, so a view of the wrong class fails at this assignment.
      RequiredButton btnRequired = ViewBindings.findChildViewById(rootView, id);
      if (btnRequired == null) {
        break missingId;
      }

      id = R.id.connected_to_supply;
      RadioButton connectedToSupply = ViewBindings.findChildViewById(rootView, id);
      if (connectedToSupply == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_load_arrow;
      ImageView imgLoadArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadArrow == null) {
        break missingId;
      }

      id = R.id.img_load_increase;
      ImageView imgLoadIncrease = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadIncrease == null) {
        break missingId;
      }

      id = R.id.increase_load_layout;
      RelativeLayout increaseLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (increaseLoadLayout == null) {
        break missingId;
      }

      id = R.id.layout_required;
      RelativeLayout layoutRequired = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequired == null) {
        break missingId;
      }

      id = R.id.layout_technician_header;
      RelativeLayout layoutTechnicianHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTechnicianHeader == null) {
        break missingId;
      }

      id = R.id.layout_txt_load_value;
      RelativeLayout layoutTxtLoadValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutTxtLoadValue == null) {
        break missingId;
      }

      id = R.id.lbl_estimated_load;
      TextView lblEstimatedLoad = ViewBindings.findChildViewById(rootView, id);
      if (lblEstimatedLoad == null) {
        break missingId;
      }

      id = R.id.lbl_header_layout;
      RelativeLayout lblHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderLayout == null) {
        break missingId;
      }

      id = R.id.lbl_increase_load_layout;
      RelativeLayout lblIncreaseLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (lblIncreaseLoadLayout == null) {
        break missingId;
      }

      id = R.id.lbl_load_details;
      TextView lblLoadDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblLoadDetails == null) {
        break missingId;
      }

      id = R.id.lbl_load_increase;
      TextView lblLoadIncrease = ViewBindings.findChildViewById(rootView, id);
      if (lblLoadIncrease == null) {
        break missingId;
      }

      id = R.id.lbl_load_mains;
      TextView lblLoadMains = ViewBindings.findChildViewById(rootView, id);
      if (lblLoadMains == null) {
        break missingId;
      }

      id = R.id.lbl_work_connected;
      TextView lblWorkConnected = ViewBindings.findChildViewById(rootView, id);
      if (lblWorkConnected == null) {
        break missingId;
      }

      id = R.id.load_mains_layout;
      RelativeLayout loadMainsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMainsLayout == null) {
        break missingId;
      }

      id = R.id.not_connected_to_supply;
      RadioButton notConnectedToSupply = ViewBindings.findChildViewById(rootView, id);
      if (notConnectedToSupply == null) {
        break missingId;
      }

      // The radio group is checked on its own, separately from the two radio buttons found
      // earlier; any one of the three being absent stops the binding.
      id = R.id.supply_connected;
      RadioGroup supplyConnected = ViewBindings.findChildViewById(rootView, id);
      if (supplyConnected == null) {
        break missingId;
      }

      // Example: if every earlier view is found but txt_details is not, id holds R.id.txt_details
      // when the break runs. The message is then "Missing required view with ID: " followed by
      // that id's resource name.
      id = R.id.txt_details;
      TextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txt_estimated_load;
      TextView txtEstimatedLoad = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimatedLoad == null) {
        break missingId;
      }

      id = R.id.txt_load_mains;
      TextView txtLoadMains = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadMains == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed. rootView is cast to ConstraintLayout here, so a
      // root of another type throws ClassCastException rather than the NullPointerException below.
      return new LoadDetailsBinding((ConstraintLayout) rootView, btnRequired, connectedToSupply,
          divider, imgLoadArrow, imgLoadIncrease, increaseLoadLayout, layoutRequired,
          layoutTechnicianHeader, layoutTxtLoadValue, lblEstimatedLoad, lblHeaderLayout,
          lblIncreaseLoadLayout, lblLoadDetails, lblLoadIncrease, lblLoadMains, lblWorkConnected,
          loadMainsLayout, notConnectedToSupply, supplyConnected, txtDetails, txtEstimatedLoad,
          txtLoadMains);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown for any absent view; only the message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
