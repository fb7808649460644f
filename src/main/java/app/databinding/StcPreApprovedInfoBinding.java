/*
 * Declares the views of the pre-approved STC sale layout as final, non-null fields, together with
 * the binding of its included no-internet layout. All of them are set by one protected
 * constructor. A concrete subclass finds the views first and then passes them in the constructor's
 * parameter order. The fields are assigned only there, so the set of views stays fixed for the
 * binding's life. The class holds no variables and no rebinding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the pre-approved STC sale information. Each field is a view of its layout,
 * or the binding of an included layout; SaleConfirmBinding fills them in slot order.
 */
public abstract class StcPreApprovedInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirmSale;

    @NonNull
    public final ImageButton btnCross;

    @NonNull
    public final Button btnViewPrices;

    @NonNull
    public final RelativeLayout detailsLayout;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerConfirm;

    @NonNull
    public final View dividerLayout;

    @NonNull
    public final View dividerLayout2;

    @NonNull
    public final View dividerLayout3;

    /**
     * Unlike the other fields, this holds the binding object of an included layout rather than a
     * View; that layout's own views are reached through it.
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
    public final TextView lblNoOfStc;

    @NonNull
    public final TextView lblPriceSTC;

    @NonNull
    public final TextView lblPriceStatus;

    @NonNull
    public final TextView lblSellApproved;

    /**
     * Although it sits among the lbl fields, this is passed in this exact slot: after
     * lblSellApproved and before lblStatus.
     */
    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView lblStatus;

    @NonNull
    public final TextView lblTermCondition;

    @NonNull
    public final TextView lblValueOfSTCs;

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
     * Many parameters share a type, so the compiler checks only the type at each position. For
     * example, swapping lblDate and lblNoOfStc, both TextView, still compiles but makes each field
     * point at the other view. Callers must keep this exact order.
     */
    protected StcPreApprovedInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnConfirmSale
            , ImageButton btnCross
            , Button btnViewPrices
            , RelativeLayout detailsLayout
            , View dividerBottom
            , View dividerConfirm
            , View dividerLayout
            , View dividerLayout2
            , View dividerLayout3
            , NoInternetBinding internetConnection
            , RelativeLayout layoutSellingSTC
            , TextView lblApproved
            , TextView lblDate
            , TextView lblNoOfStc
            , TextView lblPriceSTC
            , TextView lblPriceStatus
            , TextView lblSellApproved
            , TextView headerText
            , TextView lblStatus
            , TextView lblTermCondition
            , TextView lblValueOfSTCs
            , TextView txtDate
            , TextView txtNoOfStc
            , TextView txtPriceBracket
            , TextView txtPriceSTC
            , TextView txtSellingSTC
            , TextView txtStatus
    ) {
        // Java requires this call first. ViewDataBinding keeps _root as the binding's root view
        // and sizes its table of observed fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored as given. @NonNull is a marker that nothing here checks, so a
        // null passed by a subclass would be kept.
        this.btnConfirmSale = btnConfirmSale;
        this.btnCross = btnCross;
        this.btnViewPrices = btnViewPrices;
        this.detailsLayout = detailsLayout;
        this.dividerBottom = dividerBottom;
        this.dividerConfirm = dividerConfirm;
        this.dividerLayout = dividerLayout;
        this.dividerLayout2 = dividerLayout2;
        this.dividerLayout3 = dividerLayout3;
        this.internetConnection = internetConnection;
        this.layoutSellingSTC = layoutSellingSTC;
        this.lblApproved = lblApproved;
        this.lblDate = lblDate;
        this.lblNoOfStc = lblNoOfStc;
        this.lblPriceSTC = lblPriceSTC;
        this.lblPriceStatus = lblPriceStatus;
        this.lblSellApproved = lblSellApproved;
        this.headerText = headerText;
        this.lblStatus = lblStatus;
        this.lblTermCondition = lblTermCondition;
        this.lblValueOfSTCs = lblValueOfSTCs;
        this.txtDate = txtDate;
        this.txtNoOfStc = txtNoOfStc;
        this.txtPriceBracket = txtPriceBracket;
        this.txtPriceSTC = txtPriceSTC;
        this.txtSellingSTC = txtSellingSTC;
        this.txtStatus = txtStatus;
    }
}
