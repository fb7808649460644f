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

/**
 * Holds the views of the property form. Each field is assigned once in the constructor and never
 * changes.
 */
public abstract class PropertyFormBinding extends ViewDataBinding {
    @NonNull
    public final FormbayEditText pfAddressLine1;
    @NonNull
    public final Spinner pfTypeSpinnerNew;
    @NonNull
    public final Button pdfBtnCcew;
    @NonNull
    public final Button btnAddOtherTest;
    @NonNull
    public final Button btnAddOtherTestCharger;
    @NonNull
    public final ImageButton helpCcew;
    @NonNull
    public final ImageButton helpCcewLo;
    @NonNull
    public final ImageButton helpCcewC;
    @NonNull
    public final ImageButton helpMagic;
    @NonNull
    public final ImageButton helpMagicLo;
    @NonNull
    public final ImageButton helpMagicC;
    @NonNull
    public final TextView lblTypes;
    /**
     * contractorDetails, installationDetails, noInternet and pdfReportView are bindings of
     * included layouts, not plain views. Their inner views are reached through their own fields.
     */
    @NonNull
    public final ContinueButtonBinding contractorDetails;
    @NonNull
    public final InstallationBinding installationDetails;
    @NonNull
    public final TextView creationDate;
    @NonNull
    public final TextView creationDate1;
    @NonNull
    public final TextView inspectedBy;
    @NonNull
    public final TextView inspectedBy1;
    @NonNull
    public final TextView txtLatitude;
    @NonNull
    public final TextView txtLatitude1;
    @NonNull
    public final TextView txtLongitude;
    @NonNull
    public final TextView txtLongitude1;
    @NonNull
    public final TextView lblText;
    @NonNull
    public final NoInternetBinding noInternet;
    @NonNull
    public final RelativeLayout pdfHeader;
    @NonNull
    public final ScrollView pdfLayoutMagic;
    @NonNull
    public final SearchBarBinding pdfReportView;
    @NonNull
    public final Spinner pfSpinnerNew;
    @NonNull
    public final Spinner pfSpinnerNew1;
    @NonNull
    public final FormbayEditText pfSuburbNew;
    @NonNull
    public final AutoCompleteTextView pfTxtSearch;
    @NonNull
    public final FormbayEditText pfTxtSuburb;
    @NonNull
    public final FormbayEditText pfTxtSuburb1;
    @NonNull
    public final FormbayEditText pfTxtSuburbNew;
    @NonNull
    public final TextView txtSuburbPmr;

    /**
     * Parameter order is the only link between a subclass and these fields. Neighbours often share
     * a type: eleven TextViews, six ImageButtons, five FormbayEditTexts, three Spinners and three
     * Buttons. A swapped pair of the same type compiles and silently wires the wrong view.
     */
    protected PropertyFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FormbayEditText pfAddressLine1, Spinner pfTypeSpinnerNew, Button pdfBtnCcew,
            Button btnAddOtherTest, Button btnAddOtherTestCharger, ImageButton helpCcew,
            ImageButton helpCcewLo, ImageButton helpCcewC, ImageButton helpMagic,
            ImageButton helpMagicLo, ImageButton helpMagicC, TextView lblTypes,
            ContinueButtonBinding contractorDetails, InstallationBinding installationDetails,
            TextView creationDate, TextView creationDate1, TextView inspectedBy,
            TextView inspectedBy1, TextView txtLatitude, TextView txtLatitude1,
            TextView txtLongitude, TextView txtLongitude1, TextView lblText,
            NoInternetBinding noInternet, RelativeLayout pdfHeader, ScrollView pdfLayoutMagic,
            SearchBarBinding pdfReportView, Spinner pfSpinnerNew, Spinner pfSpinnerNew1,
            FormbayEditText pfSuburbNew, AutoCompleteTextView pfTxtSearch,
            FormbayEditText pfTxtSuburb, FormbayEditText pfTxtSuburb1,
            FormbayEditText pfTxtSuburbNew, TextView txtSuburbPmr) {
        // Must run before the fields are set. It records the root view and the count of observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        // @NonNull is not checked at run time. Whatever the subclass passes, null included, is
        // stored as is.
        this.pfAddressLine1 = pfAddressLine1;
        this.pfTypeSpinnerNew = pfTypeSpinnerNew;
        this.pdfBtnCcew = pdfBtnCcew;
        this.btnAddOtherTest = btnAddOtherTest;
        this.btnAddOtherTestCharger = btnAddOtherTestCharger;
        this.helpCcew = helpCcew;
        this.helpCcewLo = helpCcewLo;
        this.helpCcewC = helpCcewC;
        this.helpMagic = helpMagic;
        this.helpMagicLo = helpMagicLo;
        this.helpMagicC = helpMagicC;
        this.lblTypes = lblTypes;
        this.contractorDetails = contractorDetails;
        this.installationDetails = installationDetails;
        this.creationDate = creationDate;
        this.creationDate1 = creationDate1;
        this.inspectedBy = inspectedBy;
        this.inspectedBy1 = inspectedBy1;
        this.txtLatitude = txtLatitude;
        this.txtLatitude1 = txtLatitude1;
        this.txtLongitude = txtLongitude;
        this.txtLongitude1 = txtLongitude1;
        this.lblText = lblText;
        this.noInternet = noInternet;
        this.pdfHeader = pdfHeader;
        this.pdfLayoutMagic = pdfLayoutMagic;
        this.pdfReportView = pdfReportView;
        this.pfSpinnerNew = pfSpinnerNew;
        this.pfSpinnerNew1 = pfSpinnerNew1;
        this.pfSuburbNew = pfSuburbNew;
        this.pfTxtSearch = pfTxtSearch;
        this.pfTxtSuburb = pfTxtSuburb;
        this.pfTxtSuburb1 = pfTxtSuburb1;
        this.pfTxtSuburbNew = pfTxtSuburbNew;
        this.txtSuburbPmr = txtSuburbPmr;
    }
}
