/*
 * Declares typed handles for an address-entry form, so callers reach each widget through a field
 * instead of looking it up by id. A concrete subclass resolves the views from its layout and
 * passes them up. This class only stores them through its one constructor and adds no behaviour of
 * its own. Most handles are plain widgets. Four of them, formbayFooter, formbayHeader,
 * internetConnection and searchLayout, are nested bindings for included layouts, and they are the
 * only ones annotated nullable.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Holds the job edit address layout's views. Every field is final and set once in the constructor.
 * A subclass must pass each view in exactly this parameter order; swapping two arguments of the
 * same type still compiles but wires the wrong view.
 */
public abstract class BatteryFormBinding extends ViewDataBinding {
  /**
   * The city, NMI, street name, street number and unit number inputs are FormbayEditText; the post
   * code alone is an AutoCompleteTextView.
   */
  @NonNull
  public final FormbayEditText addressCity;

  @NonNull
  public final Spinner addressTypeSpinner;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  /**
   * Despite Spinner in their names, btnUnitTypeSpinner, btnstateSpinner and btnstreetTypeSpinner
   * are Buttons; the actual Spinner widgets are addressTypeSpinner, stateList and
   * streetTypeSpinner.
   */
  @NonNull
  public final Button btnUnitTypeSpinner;

  @NonNull
  public final Button btnstateSpinner;

  @NonNull
  public final Button btnstreetTypeSpinner;

  @NonNull
  public final ImageButton clearPostCode;

  @NonNull
  public final ImageButton clearStreetName;

  @NonNull
  public final ImageButton clearStreetNo;

  @NonNull
  public final ImageButton clearUnitNo;

  @NonNull
  public final View dividerFooter;

  @NonNull
  public final TextView emptyView1;

  /**
   * Nested binding for an included layout, annotated nullable, so check it before reaching into
   * its views; formbayHeader, internetConnection and searchLayout need the same check.
   */
  @Nullable
  public final ContinueButtonBinding formbayFooter;

  @Nullable
  public final FormHeaderBinding formbayHeader;

  @Nullable
  public final NoInternetBinding internetConnection;

  @NonNull
  public final TextView lblAddressStatus;

  @NonNull
  public final TextView lblCity;

  @NonNull
  public final TextView lblPostalCode;

  @NonNull
  public final TextView lblState;

  @NonNull
  public final TextView lblStreetName;

  @NonNull
  public final TextView lblStreetNo;

  @NonNull
  public final TextView lblStreetType;

  @NonNull
  public final TextView lblTypeAddress;

  @NonNull
  public final TextView lblUnitType;

  @NonNull
  public final TextView nmiLabel;

  @NonNull
  public final RelativeLayout parentLayoutSub1;

  @NonNull
  public final ScrollView scroll;

  @Nullable
  public final SearchBarBinding searchLayout;

  @NonNull
  public final Spinner stateList;

  @NonNull
  public final Spinner streetTypeSpinner;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final FormbayEditText txtNmi;

  @NonNull
  public final AutoCompleteTextView txtPostCode;

  @NonNull
  public final FormbayEditText txtStreetName;

  @NonNull
  public final FormbayEditText txtStreetNumber;

  @NonNull
  public final FormbayEditText txtUnitNumber;

  @NonNull
  public final TextView unitNoLabel;

  protected BatteryFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FormbayEditText addressCity, Spinner addressTypeSpinner, Button btnCancel, Button btnSubmit,
      Button btnUnitTypeSpinner, Button btnstateSpinner, Button btnstreetTypeSpinner,
      ImageButton clearPostCode, ImageButton clearStreetName, ImageButton clearStreetNo,
      ImageButton clearUnitNo, View dividerFooter, TextView emptyView1,
      ContinueButtonBinding formbayFooter, FormHeaderBinding formbayHeader,
      NoInternetBinding internetConnection,
      TextView lblAddressStatus, TextView lblCity, TextView lblPostalCode, TextView lblState,
      TextView lblStreetName, TextView lblStreetNo, TextView lblStreetType,
      TextView lblTypeAddress, TextView lblUnitType, TextView nmiLabel,
      RelativeLayout parentLayoutSub1, ScrollView scroll, SearchBarBinding searchLayout,
      Spinner stateList, Spinner streetTypeSpinner, TextView txtAddress,
      FormbayEditText txtNmi, AutoCompleteTextView txtPostCode, FormbayEditText txtStreetName,
      FormbayEditText txtStreetNumber, FormbayEditText txtUnitNumber, TextView unitNoLabel) {
    // Java requires this call first; it hands the binding component, root view and count of
    // observable local fields to ViewDataBinding before any handle is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressCity = addressCity;
    this.addressTypeSpinner = addressTypeSpinner;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.btnUnitTypeSpinner = btnUnitTypeSpinner;
    this.btnstateSpinner = btnstateSpinner;
    this.btnstreetTypeSpinner = btnstreetTypeSpinner;
    this.clearPostCode = clearPostCode;
    this.clearStreetName = clearStreetName;
    this.clearStreetNo = clearStreetNo;
    this.clearUnitNo = clearUnitNo;
    this.dividerFooter = dividerFooter;
    this.emptyView1 = emptyView1;
    this.formbayFooter = formbayFooter;
    this.formbayHeader = formbayHeader;
    this.internetConnection = internetConnection;
    this.lblAddressStatus = lblAddressStatus;
    this.lblCity = lblCity;
    this.lblPostalCode = lblPostalCode;
    this.lblState = lblState;
    this.lblStreetName = lblStreetName;
    this.lblStreetNo = lblStreetNo;
    this.lblStreetType = lblStreetType;
    this.lblTypeAddress = lblTypeAddress;
    this.lblUnitType = lblUnitType;
    this.nmiLabel = nmiLabel;
    this.parentLayoutSub1 = parentLayoutSub1;
    this.scroll = scroll;
    this.searchLayout = searchLayout;
    this.stateList = stateList;
    this.streetTypeSpinner = streetTypeSpinner;
    this.txtAddress = txtAddress;
    this.txtNmi = txtNmi;
    this.txtPostCode = txtPostCode;
    this.txtStreetName = txtStreetName;
    this.txtStreetNumber = txtStreetNumber;
    this.txtUnitNumber = txtUnitNumber;
    // Every field is final, so after the constructor returns each handle stays fixed for the
    // binding's lifetime; a view swapped into the hierarchy later is not reflected here.
    this.unitNoLabel = unitNoLabel;
  }
}
