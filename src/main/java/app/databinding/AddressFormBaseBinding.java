/*
 * Declares the abstract holder for an address entry form's views. These are text inputs for unit
 * number, street number, street name, city, postcode and nmi; spinners and spinner-named buttons;
 * clear buttons; labels; and nested bindings for included layouts. A concrete subclass resolves
 * each view from an inflated layout and passes it to the single protected constructor. The
 * constructor forwards the component, root and field count to ViewDataBinding, then stores each
 * reference in a public final field. Nothing here reads or changes the views, so callers use the
 * fields directly once construction has finished.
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
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class AddressFormBaseBinding extends ViewDataBinding {

    /**
     * Written with the fully qualified class name, while txtStreetName uses the import; both name
     * the same FormbayEditText type.
     */
    @NonNull
    public final com.elnotor.formbay.widgets.FormbayEditText addressCity;
    @NonNull
    public final Spinner addressTypeSpinner;
    /**
     * A plain Button, not a Spinner, despite its name, as are btnstateSpinner and
     * btnstreetTypeSpinner; only addressTypeSpinner, stateSpinner and streetTypeSpinner are real
     * Spinners.
     */
    @NonNull
    public final Button btnUnitTypeSpinner;
    @NonNull
    public final Button btnstateSpinner;
    @NonNull
    public final Button btnstreetTypeSpinner;
    /**
     * The four ImageButtons here are each named for the input they sit beside. This class declares
     * no clear button for unit number or city.
     */
    @NonNull
    public final ImageButton clearPostCode;
    @NonNull
    public final ImageButton clearStreetName;
    @NonNull
    public final ImageButton clearStreetNo;
    @NonNull
    public final ImageButton clearStreetType;
    @NonNull
    public final View emptyView1;
    @NonNull
    public final TextView lblCity;
    /**
     * The fields typed as other bindings, not views, give access to views inside included layouts
     * through their own fields. Examples are navigationInclude, toolbarInclude, connectionInclude
     * and addressInclude.
     */
    @NonNull
    public final ContinueButtonBinding navigationInclude;
    @NonNull
    public final InstallationBinding2 toolbarInclude;
    @NonNull
    public final NoInternetBinding connectionInclude;
    @NonNull
    public final TextView lblState;
    @NonNull
    public final TextView lblPostalCode;
    @NonNull
    public final TextView lblStreetName;
    @NonNull
    public final TextView lblStreetNo;
    @NonNull
    public final TextView lblStreetType;
    @NonNull
    public final TextView lblUnitType;
    @NonNull
    public final TextView lblUnitNumber;
    @NonNull
    public final TextView lblAddressStatus;
    @NonNull
    public final TextView nmiLabel;
    @NonNull
    public final RelativeLayout parentLayoutSub1;
    @NonNull
    public final TextView ownerDetailsHeader;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final ScrollView scroll;
    @NonNull
    public final SearchBarBinding addressInclude;
    @NonNull
    public final Spinner stateSpinner;
    @NonNull
    public final Spinner streetTypeSpinner;
    @NonNull
    public final FormbayEditText txtStreetName;
    /**
     * An AutoCompleteTextView, unlike the other text inputs, so it can show a suggestion dropdown
     * when given an adapter.
     */
    @NonNull
    public final AutoCompleteTextView txtPostCode;
    @NonNull
    public final com.elnotor.formbay.widgets.FormbayEditText txtStreetNumber;
    @NonNull
    public final com.elnotor.formbay.widgets.FormbayEditText txtUnitNumber;
    @NonNull
    public final com.elnotor.formbay.widgets.FormbayEditText txtnmi;
    @NonNull
    public final TextView unitNoLabel;

    /**
     * Arguments are matched to fields only by position. Many parameters share a type (eleven
     * TextViews, four ImageButtons, four FormbayEditTexts), so swapping two of them still compiles
     * but stores the wrong view in a field.
     */
    protected AddressFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.elnotor.formbay.widgets.FormbayEditText addressCity, Spinner addressTypeSpinner
        , Button btnUnitTypeSpinner, Button btnstateSpinner, Button btnstreetTypeSpinner
        , ImageButton clearPostCode, ImageButton clearStreetName, ImageButton clearStreetNo
        , ImageButton clearStreetType
        , View emptyView1, TextView lblCity, ContinueButtonBinding navigationInclude
        , InstallationBinding2 toolbarInclude, NoInternetBinding connectionInclude
        , TextView lblState, TextView lblPostalCode, TextView lblStreetName, TextView lblStreetNo
        , TextView lblStreetType, TextView lblUnitType, TextView lblUnitNumber, TextView lblAddressStatus
        , TextView nmiLabel, RelativeLayout parentLayoutSub1, TextView ownerDetailsHeader
        , RelativeLayout searchLayout, ScrollView scroll, SearchBarBinding addressInclude
        , Spinner stateSpinner, Spinner streetTypeSpinner, FormbayEditText txtStreetName
        , AutoCompleteTextView txtPostCode, com.elnotor.formbay.widgets.FormbayEditText txtStreetNumber
        , com.elnotor.formbay.widgets.FormbayEditText txtUnitNumber, com.elnotor.formbay.widgets.FormbayEditText txtnmi
        , TextView unitNoLabel) {
        // Must run first. It hands ViewDataBinding the binding component, the root view and the
        // number of observable local fields before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressCity = addressCity;
        this.addressTypeSpinner = addressTypeSpinner;
        this.btnUnitTypeSpinner = btnUnitTypeSpinner;
        this.btnstateSpinner = btnstateSpinner;
        this.btnstreetTypeSpinner = btnstreetTypeSpinner;
        this.clearPostCode = clearPostCode;
        this.clearStreetName = clearStreetName;
        this.clearStreetNo = clearStreetNo;
        this.clearStreetType = clearStreetType;
        this.emptyView1 = emptyView1;
        this.lblCity = lblCity;
        this.navigationInclude = navigationInclude;
        this.toolbarInclude = toolbarInclude;
        this.connectionInclude = connectionInclude;
        this.lblState = lblState;
        this.lblPostalCode = lblPostalCode;
        this.lblStreetName = lblStreetName;
        this.lblStreetNo = lblStreetNo;
        this.lblStreetType = lblStreetType;
        this.lblUnitType = lblUnitType;
        this.lblUnitNumber = lblUnitNumber;
        this.lblAddressStatus = lblAddressStatus;
        this.nmiLabel = nmiLabel;
        this.parentLayoutSub1 = parentLayoutSub1;
        this.ownerDetailsHeader = ownerDetailsHeader;
        this.searchLayout = searchLayout;
        this.scroll = scroll;
        this.addressInclude = addressInclude;
        this.stateSpinner = stateSpinner;
        this.streetTypeSpinner = streetTypeSpinner;
        this.txtStreetName = txtStreetName;
        this.txtPostCode = txtPostCode;
        this.txtStreetNumber = txtStreetNumber;
        this.txtUnitNumber = txtUnitNumber;
        this.txtnmi = txtnmi;
        this.unitNoLabel = unitNoLabel;
    }

}
