/*
 * Gives a dialog body typed access to 28 views and one nested binding through public final fields.
 * A subclass resolves the views from the layout and calls the protected constructor with them in
 * the declared order. The constructor forwards the binding component, root and local field count
 * to ViewDataBinding, then stores each reference, after which the fields stay fixed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the body of the STC sell dialog (the approved sale, included in
 * stc_sell_layout). Each field is a view of its layout, or the binding of an included layout;
 * SellStcBinding fills them in slot order.
 */
public abstract class BodyBinding extends ViewDataBinding {
    /**
     * btnCross is an ImageButton while btnSellNow and btnViewLivePrice are Buttons, so code that
     * handles them together has only their shared View API, such as click listeners and
     * visibility.
     */
    @NonNull
    public final ImageButton btnCross;

    @NonNull
    public final Button btnSellNow;

    @NonNull
    public final Button btnViewLivePrice;

    @NonNull
    public final RelativeLayout detailsLayout;

    /**
     * The five divider fields are typed as View, so showing or hiding them is limited to View
     * calls such as setVisibility.
     */
    @NonNull
    public final View dividerAboveLivePriceBtn;

    @NonNull
    public final View dividerBelowSellSTC;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerLayout;

    @NonNull
    public final View dividerLayoutBottom;

    /**
     * internetConnection is a whole nested binding, not a view. The included layout's views are
     * reached through its own fields, not through fields on this class.
     */
    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final RelativeLayout layoutSellingSTC;

    @NonNull
    public final TextView lblApproved;

    @NonNull
    public final TextView lblDate;

    @NonNull
    public final TextView lblJobSellAmount;

    @NonNull
    public final TextView lblNoOfStc;

    @NonNull
    public final TextView lblPriceSTC;

    @NonNull
    public final TextView lblPriceStatus;

    @NonNull
    public final TextView lblSellApproved;

    @NonNull
    public final TextView lblSellingSTC;

    @NonNull
    public final TextView lblStatus;

    @NonNull
    public final TextView lblTermCondition;

    @NonNull
    public final TextView lblValueOfSTCs;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtNoOfStc;

    @NonNull
    public final TextView txtPriceBracket;

    @NonNull
    public final TextView txtPriceSTC;

    @NonNull
    public final TextView txtSellingSTC;

    @NonNull
    public final TextView txtStatus;

    /**
     * There are 32 parameters: the three ViewDataBinding needs, then one per field in declaration
     * order. A subclass that swaps two same-typed arguments, such as two of the many TextViews,
     * still compiles but fills the wrong fields.
     */
    protected BodyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton btnCross
            , Button btnSellNow
            , Button btnViewLivePrice
            , RelativeLayout detailsLayout
            , View dividerAboveLivePriceBtn
            , View dividerBelowSellSTC
            , View dividerBottom
            , View dividerLayout
            , View dividerLayoutBottom
            , NoInternetBinding internetConnection
            , RelativeLayout layoutSellingSTC
            , TextView lblApproved
            , TextView lblDate
            , TextView lblJobSellAmount
            , TextView lblNoOfStc
            , TextView lblPriceSTC
            , TextView lblPriceStatus
            , TextView lblSellApproved
            , TextView lblSellingSTC
            , TextView lblStatus
            , TextView lblTermCondition
            , TextView lblValueOfSTCs
            , ConstraintLayout rootLayout
            , TextView txtDate
            , TextView txtNoOfStc
            , TextView txtPriceBracket
            , TextView txtPriceSTC
            , TextView txtSellingSTC
            , TextView txtStatus
    ) {
        // The fields are unset until after this call, so the base constructor cannot see them.
        // ViewDataBinding keeps _root as the view later returned by getRoot().
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCross = btnCross;
        this.btnSellNow = btnSellNow;
        this.btnViewLivePrice = btnViewLivePrice;
        this.detailsLayout = detailsLayout;
        this.dividerAboveLivePriceBtn = dividerAboveLivePriceBtn;
        this.dividerBelowSellSTC = dividerBelowSellSTC;
        this.dividerBottom = dividerBottom;
        this.dividerLayout = dividerLayout;
        this.dividerLayoutBottom = dividerLayoutBottom;
        // The nested binding is stored by reference, just like the plain views, so this class adds
        // no wrapping around it.
        this.internetConnection = internetConnection;
        this.layoutSellingSTC = layoutSellingSTC;
        this.lblApproved = lblApproved;
        this.lblDate = lblDate;
        this.lblJobSellAmount = lblJobSellAmount;
        this.lblNoOfStc = lblNoOfStc;
        this.lblPriceSTC = lblPriceSTC;
        this.lblPriceStatus = lblPriceStatus;
        this.lblSellApproved = lblSellApproved;
        this.lblSellingSTC = lblSellingSTC;
        this.lblStatus = lblStatus;
        this.lblTermCondition = lblTermCondition;
        this.lblValueOfSTCs = lblValueOfSTCs;
        this.rootLayout = rootLayout;
        this.txtDate = txtDate;
        this.txtNoOfStc = txtNoOfStc;
        this.txtPriceBracket = txtPriceBracket;
        this.txtPriceSTC = txtPriceSTC;
        this.txtSellingSTC = txtSellingSTC;
        // Once this last assignment runs, all 29 fields are set and the object is ready for the
        // subclass to finish its own setup.
        this.txtStatus = txtStatus;
    }
}
