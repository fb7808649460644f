/*
 * Abstract holder for a price screen's views: the btnCross ImageButton, an ImageView, six
 * TextViews, a RelativeLayout, a GridView, a plain View splitter and a nested NoInternetBinding.
 * StcPriceBinding fills the slots and calls the protected constructor, which forwards the first
 * three arguments to ViewDataBinding and stores the twelve parts.
 */
package app.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StcPriceBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageButton btnCross;

    @NonNull
    public final ImageView imgStcLive;

    /**
     * A binding object rather than a View; StcPriceBinding passes null here when the included view
     * was not found.
     */
    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final TextView lblApprovedPrice;

    @NonNull
    public final TextView lblDescription;

    @NonNull
    public final TextView lblPreApprovedPrice;

    @NonNull
    public final TextView lblPriceTerms;

    @NonNull
    public final TextView lblStcLivePrice;

    @NonNull
    public final RelativeLayout priceLayout;

    /**
     * Only a reference; no adapter or data is set on it in this class.
     */
    @NonNull
    public final GridView priceList;

    @NonNull
    public final View splitter;

    @NonNull
    public final TextView txtApprovedPrice;

    /**
     * Parameters are in alphabetical order of field name. Keep that order when adding one, because
     * a swap among the six TextView parameters compiles without error.
     */
    protected StcPriceBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton btnCross
            , ImageView imgStcLive
            , NoInternetBinding internetConnection
            , TextView lblApprovedPrice
            , TextView lblDescription
            , TextView lblPreApprovedPrice
            , TextView lblPriceTerms
            , TextView lblStcLivePrice
            , RelativeLayout priceLayout
            , GridView priceList
            , View splitter
            , TextView txtApprovedPrice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCross = btnCross;
        this.imgStcLive = imgStcLive;
        this.internetConnection = internetConnection;
        this.lblApprovedPrice = lblApprovedPrice;
        this.lblDescription = lblDescription;
        this.lblPreApprovedPrice = lblPreApprovedPrice;
        this.lblPriceTerms = lblPriceTerms;
        this.lblStcLivePrice = lblStcLivePrice;
        this.priceLayout = priceLayout;
        this.priceList = priceList;
        this.splitter = splitter;
        this.txtApprovedPrice = txtApprovedPrice;
    }

}
