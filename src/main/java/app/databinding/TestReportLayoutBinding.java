/*
 * Holds references to fourteen child views of a test-report layout plus its ConstraintLayout root,
 * found once by id so callers read fields instead of searching the tree. inflate builds the view
 * tree and hands its root to bind. bind looks up each required child in a fixed order and either
 * constructs the binding or throws. The private constructor only stores what bind found. Unlike
 * the data bindings in this package it has no dirty flags or rebind step: the fields are final and
 * the object does not change after bind returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotor.formbay.R;
import com.elnotor.formbay.ccew.RequiredButton;

public final class TestReportLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RequiredButton btnRequired;

  @NonNull
  public final CheckBox checkboxEarthingSystem;

  @NonNull
  public final CheckBox checkboxResidualCurrentDevice;

  @NonNull
  public final CheckBox correctCircuitConnections;

  @NonNull
  public final CheckBox faultLoopImpedance;

  @NonNull
  public final CheckBox insulationResistance;

  @NonNull
  public final RelativeLayout layoutRequired;

  @NonNull
  public final RelativeLayout layoutTestReportHeader;

  @NonNull
  public final TextView lblTestReportDetails;

  @NonNull
  public final RelativeLayout lblTestReportHeader;

  @NonNull
  public final CheckBox polarity;

  @NonNull
  public final CheckBox standAlonePowerSystemCompliesWithAs4509;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final CheckBox visualChecksThatInstallationIsSuitableForConnectionToSupply;

  /**
   * The constructor is private, so instances come only from bind or inflate, and bind reaches it
   * only after every lookup returned a view.
   */
  private TestReportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RequiredButton btnRequired, @NonNull CheckBox checkboxEarthingSystem,
      @NonNull CheckBox checkboxResidualCurrentDevice, @NonNull CheckBox correctCircuitConnections,
      @NonNull CheckBox faultLoopImpedance, @NonNull CheckBox insulationResistance,
      @NonNull RelativeLayout layoutRequired, @NonNull RelativeLayout layoutTestReportHeader,
      @NonNull TextView lblTestReportDetails, @NonNull RelativeLayout lblTestReportHeader,
      @NonNull CheckBox polarity, @NonNull CheckBox standAlonePowerSystemCompliesWithAs4509,
      @NonNull TextView txtDetails,
      @NonNull CheckBox visualChecksThatInstallationIsSuitableForConnectionToSupply) {
    this.rootView = rootView;
    this.btnRequired = btnRequired;
    this.checkboxEarthingSystem = checkboxEarthingSystem;
    this.checkboxResidualCurrentDevice = checkboxResidualCurrentDevice;
    this.correctCircuitConnections = correctCircuitConnections;
    this.faultLoopImpedance = faultLoopImpedance;
    this.insulationResistance = insulationResistance;
    this.layoutRequired = layoutRequired;
    this.layoutTestReportHeader = layoutTestReportHeader;
    this.lblTestReportDetails = lblTestReportDetails;
    this.lblTestReportHeader = lblTestReportHeader;
    this.polarity = polarity;
    this.standAlonePowerSystemCompliesWithAs4509 = standAlonePowerSystemCompliesWithAs4509;
    this.txtDetails = txtDetails;
    this.visualChecksThatInstallationIsSuitableForConnectionToSupply = visualChecksThatInstallationIsSuitableForConnectionToSupply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received.
    return rootView;
  }

  @NonNull
  public static TestReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the new root itself rather than the parent,
    // while the parent still supplies layout parameters. The root is then added by hand when
    // requested.
    View root = inflater.inflate(R.layout.test_report_layout, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and in that case parent must not be null.
      parent.addView(root);
    }
    // The view is already added to the parent at this point, so if bind throws, the parent still
    // holds it.
    return bind(root);
  }

  @NonNull
  public static TestReportLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first child that was
    // not found.
    int id;
    // The labelled block lets every failed lookup jump straight to the error below with one break,
    // skipping the constructor call.
    missingId: {
      id = R.id.btn_required;
      // findChildViewById searches below rootView and returns null when no child has the given id.
      RequiredButton btnRequired = ViewBindings.findChildViewById(rootView, id);
      if (btnRequired == null) {
        break missingId;
      }

      id = R.id.checkbox_earthing_system;
      CheckBox checkboxEarthingSystem = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEarthingSystem == null) {
        break missingId;
      }

      id = R.id.checkbox_residual_current_device;
      CheckBox checkboxResidualCurrentDevice = ViewBindings.findChildViewById(rootView, id);
      if (checkboxResidualCurrentDevice == null) {
        break missingId;
      }

      id = R.id.correct_circuit_connections;
      CheckBox correctCircuitConnections = ViewBindings.findChildViewById(rootView, id);
      if (correctCircuitConnections == null) {
        break missingId;
      }

      id = R.id.fault_loop_impedance;
      CheckBox faultLoopImpedance = ViewBindings.findChildViewById(rootView, id);
      if (faultLoopImpedance == null) {
        break missingId;
      }

      id = R.id.insulation_resistance;
      CheckBox insulationResistance = ViewBindings.findChildViewById(rootView, id);
      if (insulationResistance == null) {
        break missingId;
      }

      id = R.id.layout_required;
      RelativeLayout layoutRequired = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequired == null) {
        break missingId;
      }

      id = R.id.layout_test_report_header;
      RelativeLayout layoutTestReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTestReportHeader == null) {
        break missingId;
      }

      id = R.id.lbl_test_report_details;
      TextView lblTestReportDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblTestReportDetails == null) {
        break missingId;
      }

      id = R.id.lbl_test_report_header;
      RelativeLayout lblTestReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblTestReportHeader == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If only polarity is missing, the ten lookups before it
      // succeed, id is left at R.id.polarity, and the message ends with that id's resource name.
      id = R.id.polarity;
      CheckBox polarity = ViewBindings.findChildViewById(rootView, id);
      if (polarity == null) {
        break missingId;
      }

      id = R.id.stand_alone_power_system_complies_with_as_4509;
      CheckBox standAlonePowerSystemCompliesWithAs4509 = ViewBindings.findChildViewById(rootView, id);
      if (standAlonePowerSystemCompliesWithAs4509 == null) {
        break missingId;
      }

      id = R.id.txt_details;
      TextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.visual_checks_that_installation_is_suitable_for_connection_to_supply;
      CheckBox visualChecksThatInstallationIsSuitableForConnectionToSupply = ViewBindings.findChildViewById(rootView, id);
      if (visualChecksThatInstallationIsSuitableForConnectionToSupply == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeed. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new TestReportLayoutBinding((ConstraintLayout) rootView, btnRequired,
          checkboxEarthingSystem, checkboxResidualCurrentDevice, correctCircuitConnections,
          faultLoopImpedance, insulationResistance, layoutRequired, layoutTestReportHeader,
          lblTestReportDetails, lblTestReportHeader, polarity,
          standAlonePowerSystemCompliesWithAs4509, txtDetails,
          visualChecksThatInstallationIsSuitableForConnectionToSupply);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so callers catching that type also catch a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
