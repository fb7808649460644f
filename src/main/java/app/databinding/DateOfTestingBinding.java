/*
 * Holds direct references to the fourteen child views of the R.layout.ccew_date_of_testing layout
 * and to its ConstraintLayout root, so callers reach them without their own findViewById calls.
 * inflate builds the view tree and hands its root to bind. bind looks up every child by id in a
 * fixed order and passes them all to the private constructor, which only stores them. The
 * constructor is called only from bind, so a binding either holds all fifteen references or bind
 * throws before one is created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;
import com.elnotor.formbay.ccew.RequiredButton;

public final class DateOfTestingBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDateOfTestingContractor;

  @NonNull
  public final TextView btnDateOfTestingElectrician;

  /**
   * The only child typed with a custom widget class: if the view found under R.id.btn_required is
   * not a RequiredButton, the assignment in bind fails with a ClassCastException instead of
   * reaching the missing-view error.
   */
  @NonNull
  public final RequiredButton btnRequired;

  @NonNull
  public final TextView contractorHeaderText;

  @NonNull
  public final TextView electrcianHeaderText;

  @NonNull
  public final RelativeLayout layoutDateOfTestingContractor;

  @NonNull
  public final RelativeLayout layoutDateOfTestingElectrician;

  @NonNull
  public final RelativeLayout layoutElectricianHeader;

  @NonNull
  public final RelativeLayout layoutRequired;

  @NonNull
  public final TextView lblDateOfTestingContractor1;

  @NonNull
  public final TextView lblDateOfTestingElectrician1;

  @NonNull
  public final TextView lblDateOfTestingHeader;

  @NonNull
  public final RelativeLayout lblDateOfTestingLayout;

  @NonNull
  public final TextView txtElectricianDetails;

  /**
   * Performs no checks and relies on bind to pass views in this parameter order; several
   * parameters share the TextView or RelativeLayout type, so swapped arguments in bind's final
   * call would still compile.
   */
  private DateOfTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDateOfTestingContractor, @NonNull TextView btnDateOfTestingElectrician,
      @NonNull RequiredButton btnRequired, @NonNull TextView contractorHeaderText,
      @NonNull TextView electrcianHeaderText,
      @NonNull RelativeLayout layoutDateOfTestingContractor,
      @NonNull RelativeLayout layoutDateOfTestingElectrician,
      @NonNull RelativeLayout layoutElectricianHeader, @NonNull RelativeLayout layoutRequired,
      @NonNull TextView lblDateOfTestingContractor1,
      @NonNull TextView lblDateOfTestingElectrician1, @NonNull TextView lblDateOfTestingHeader,
      @NonNull RelativeLayout lblDateOfTestingLayout, @NonNull TextView txtElectricianDetails) {
    this.rootView = rootView;
    this.btnDateOfTestingContractor = btnDateOfTestingContractor;
    this.btnDateOfTestingElectrician = btnDateOfTestingElectrician;
    this.btnRequired = btnRequired;
    this.contractorHeaderText = contractorHeaderText;
    this.electrcianHeaderText = electrcianHeaderText;
    this.layoutDateOfTestingContractor = layoutDateOfTestingContractor;
    this.layoutDateOfTestingElectrician = layoutDateOfTestingElectrician;
    this.layoutElectricianHeader = layoutElectricianHeader;
    this.layoutRequired = layoutRequired;
    this.lblDateOfTestingContractor1 = lblDateOfTestingContractor1;
    this.lblDateOfTestingElectrician1 = lblDateOfTestingElectrician1;
    this.lblDateOfTestingHeader = lblDateOfTestingHeader;
    this.lblDateOfTestingLayout = lblDateOfTestingLayout;
    this.txtElectricianDetails = txtElectricianDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the returned View is the layout's own root, which bind
   * expects, while parent still supplies layout params; it is then attached by hand. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DateOfTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ccew_date_of_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first child that is absent. id is reassigned before each lookup, so after a break
   * it still holds the failing id: if btn_required is missing, the first two lookups succeed, id
   * ends as R.id.btn_required and the message names that resource.
   */
  @NonNull
  public static DateOfTestingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends in a return, so the code after it runs only through a break, that is,
    // only when a view is missing.
    missingId: {
      id = R.id.btn_date_of_testing_contractor;
      TextView btnDateOfTestingContractor = ViewBindings.findChildViewById(rootView, id);
      if (btnDateOfTestingContractor == null) {
        break missingId;
      }

      id = R.id.btn_date_of_testing_electrician;
      TextView btnDateOfTestingElectrician = ViewBindings.findChildViewById(rootView, id);
      if (btnDateOfTestingElectrician == null) {
        break missingId;
      }

      id = R.id.btn_required;
      RequiredButton btnRequired = ViewBindings.findChildViewById(rootView, id);
      if (btnRequired == null) {
        break missingId;
      }

      id = R.id.contractor_header_text;
      TextView contractorHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (contractorHeaderText == null) {
        break missingId;
      }

      id = R.id.electrcian_header_text;
      TextView electrcianHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (electrcianHeaderText == null) {
        break missingId;
      }

      id = R.id.layout_date_of_testing_contractor;
      RelativeLayout layoutDateOfTestingContractor = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateOfTestingContractor == null) {
        break missingId;
      }

      id = R.id.layout_date_of_testing_electrician;
      RelativeLayout layoutDateOfTestingElectrician = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateOfTestingElectrician == null) {
        break missingId;
      }

      id = R.id.layout_electrician_header;
      RelativeLayout layoutElectricianHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutElectricianHeader == null) {
        break missingId;
      }

      id = R.id.layout_required;
      RelativeLayout layoutRequired = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequired == null) {
        break missingId;
      }

      id = R.id.lbl_date_of_testing_contractor1;
      TextView lblDateOfTestingContractor1 = ViewBindings.findChildViewById(rootView, id);
      if (lblDateOfTestingContractor1 == null) {
        break missingId;
      }

      id = R.id.lbl_date_of_testing_electrician1;
      TextView lblDateOfTestingElectrician1 = ViewBindings.findChildViewById(rootView, id);
      if (lblDateOfTestingElectrician1 == null) {
        break missingId;
      }

      id = R.id.lbl_date_of_testing_header;
      TextView lblDateOfTestingHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblDateOfTestingHeader == null) {
        break missingId;
      }

      id = R.id.lbl_date_of_testing_layout;
      RelativeLayout lblDateOfTestingLayout = ViewBindings.findChildViewById(rootView, id);
      if (lblDateOfTestingLayout == null) {
        break missingId;
      }

      id = R.id.txt_electrician_details;
      TextView txtElectricianDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtElectricianDetails == null) {
        break missingId;
      }

      return new DateOfTestingBinding((ConstraintLayout) rootView, btnDateOfTestingContractor,
          btnDateOfTestingElectrician, btnRequired, contractorHeaderText, electrcianHeaderText,
          layoutDateOfTestingContractor, layoutDateOfTestingElectrician, layoutElectricianHeader,
          layoutRequired, lblDateOfTestingContractor1, lblDateOfTestingElectrician1,
          lblDateOfTestingHeader, lblDateOfTestingLayout, txtElectricianDetails);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // itself throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, so any caller handling a missing view has to catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
