/*
 * Holds the views of an address form for subclasses that find and pass them in. The form has text
 * inputs, three spinners, three buttons, six clear buttons, labels, a scroll container and four
 * included layout bindings. Every reference is public and final: it is set once in the protected
 * constructor and afterwards can only be read. The class binds nothing itself and has no
 * expressions. Its constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores the 35 views in the fields.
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

public abstract class PropertyFormBinding extends ViewDataBinding {
    @NonNull
    public final FormbayEditText addressCity;
    /**
     * This is one of three Spinner fields, with stateSpinner and streetTypeSpinner. Because they
     * share a type, only parameter position tells them apart in the constructor.
     */
    @NonNull
    public final Spinner addressTypeSpinner;
    /**
     * The three Button fields likewise share a type, so each one's place in the argument list
     * decides which field it fills.
     */
    @NonNull
    public final Button btnUnitTypeSpinner;
    @NonNull
    public final Button btnstateSpinner;
    @NonNull
    public final Button btnstreetTypeSpinner;
    /**
     * The six fields whose names start with clear are all ImageButton, so the order they are
     * passed in decides which field each view lands in.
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
    public final ImageButton clearUnitNo;
    @NonNull
    public final ImageButton clearUnitType;
    @NonNull
    public final TextView emptyView1;
    /**
     * formbayFooter, headerView, noInternet and searchLayout are bindings of
     * included layouts, not plain views. Their inner views are reached through their own fields.
     */
    @NonNull
    public final ContinueButtonBinding formbayFooter;
    /**
     * This is an included layout binding, like formbayFooter, not a view.
     */
    @NonNull
    public final InstallationBinding headerView;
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
    public final TextView lblUnitType;
    @NonNull
    public final TextView nmiLabel;
    @NonNull
    public final NoInternetBinding noInternet;
    @NonNull
    public final RelativeLayout parentLayoutSub1;
    @NonNull
    public final ScrollView scroll;
    /**
     * searchLayout is the fourth included binding; its text and buttons are reached through its
     * own fields.
     */
    @NonNull
    public final SearchBarBinding searchLayout;
    @NonNull
    public final Spinner stateSpinner;
    @NonNull
    public final Spinner streetTypeSpinner;
    @NonNull
    public final FormbayEditText txtNmi;
    /**
     * Unlike the five other inputs, which use the custom edit text type, the post code input is an
     * AutoCompleteTextView. Code that treats all inputs as that custom type must handle this one
     * apart.
     */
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

    /**
     * Parameters follow the alphabetical order of the field names, 35 in all after the three base
     * arguments. Of these, 11 are TextView, 6 ImageButton, 5 custom edit texts, 4 included
     * bindings, 3 Spinner and 3 Button. A swap within one of those groups still compiles but
     * stores the wrong view, for example lblCity in the lblState slot.
     */
    protected PropertyFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FormbayEditText addressCity, Spinner addressTypeSpinner, Button btnUnitTypeSpinner,
            Button btnstateSpinner, Button btnstreetTypeSpinner, ImageButton clearPostCode,
            ImageButton clearStreetName, ImageButton clearStreetNo, ImageButton clearStreetType,
            ImageButton clearUnitNo, ImageButton clearUnitType, TextView emptyView1,
            ContinueButtonBinding formbayFooter, InstallationBinding headerView,
            TextView lblAddressStatus, TextView lblCity, TextView lblPostalCode, TextView lblState,
            TextView lblStreetName, TextView lblStreetNo, TextView lblStreetType,
            TextView lblUnitType, TextView nmiLabel, NoInternetBinding noInternet,
            RelativeLayout parentLayoutSub1, ScrollView scroll, SearchBarBinding searchLayout,
            Spinner stateSpinner, Spinner streetTypeSpinner, FormbayEditText txtNmi,
            AutoCompleteTextView txtPostCode, FormbayEditText txtStreetName,
            FormbayEditText txtStreetNumber, FormbayEditText txtUnitNumber, TextView unitNoLabel) {
        // Only these three values reach ViewDataBinding. The local field count sizes its table of
        // observed fields, and it is 0 when a subclass tracks none.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored as given, with no check, so a null argument leaves that field
        // null.
        this.addressCity = addressCity;
        this.addressTypeSpinner = addressTypeSpinner;
        this.btnUnitTypeSpinner = btnUnitTypeSpinner;
        this.btnstateSpinner = btnstateSpinner;
        this.btnstreetTypeSpinner = btnstreetTypeSpinner;
        this.clearPostCode = clearPostCode;
        this.clearStreetName = clearStreetName;
        this.clearStreetNo = clearStreetNo;
        this.clearStreetType = clearStreetType;
        this.clearUnitNo = clearUnitNo;
        this.clearUnitType = clearUnitType;
        this.emptyView1 = emptyView1;
        this.formbayFooter = formbayFooter;
        this.headerView = headerView;
        this.lblAddressStatus = lblAddressStatus;
        this.lblCity = lblCity;
        this.lblPostalCode = lblPostalCode;
        this.lblState = lblState;
        this.lblStreetName = lblStreetName;
        this.lblStreetNo = lblStreetNo;
        this.lblStreetType = lblStreetType;
        this.lblUnitType = lblUnitType;
        this.nmiLabel = nmiLabel;
        this.noInternet = noInternet;
        this.parentLayoutSub1 = parentLayoutSub1;
        this.scroll = scroll;
        this.searchLayout = searchLayout;
        this.stateSpinner = stateSpinner;
        this.streetTypeSpinner = streetTypeSpinner;
        this.txtNmi = txtNmi;
        this.txtPostCode = txtPostCode;
        this.txtStreetName = txtStreetName;
        this.txtStreetNumber = txtStreetNumber;
        this.txtUnitNumber = txtUnitNumber;
        this.unitNoLabel = unitNoLabel;
    }
}
