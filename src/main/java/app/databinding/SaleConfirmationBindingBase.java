/*
 * Gives screen code direct access to the views of the sale confirmation screen through public
 * final fields, including its table, table rows, terms area and confirm control. The protected
 * constructor first hands the binding component, root and local field count to ViewDataBinding. It
 * then stores each argument in the field of the same name, without checks or logic. The
 * no-internet layout comes in as a nested binding. The fields are fixed after construction, so a
 * subclass must supply every view in parameter order in one call.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the STC sale confirmation step. Each field is a view of its layout, or the
 * binding of an included layout; SaleConfirmationBinding fills them in slot order.
 */
public abstract class SaleConfirmationBindingBase extends ViewDataBinding {
    /**
     * contentLayout and confirmSaleButton lead the list out of alphabetical order, while every
     * later field follows case-sensitive order of name. A new field must take the parameter
     * position that matches its slot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The confirm control is a Button, while btnCross is an ImageButton.
     */
    @NonNull
    public final Button confirmSaleButton;

    @NonNull
    public final ImageButton btnCross;

    @NonNull
    public final RelativeLayout detailsLayoutHeader;

    @NonNull
    public final TableLayout detailsList;

    /**
     * The four dividers are plain Views, so only View methods are available on them without a
     * cast.
     */
    @NonNull
    public final View dividerAboveBtn;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTableHeader;

    @NonNull
    public final View dividerTop;

    /**
     * A nested binding, not a view: use getRoot() for its root and its own fields for its views.
     */
    @NonNull
    public final NoInternetBinding internetConnection;

    /**
     * Many of these names match fields of InvoiceBinding, but the two classes share no supertype
     * except ViewDataBinding, so code cannot fill both through one type.
     */
    @NonNull
    public final TextView lblCER;

    @NonNull
    public final TextView lblConfirmSale;

    @NonNull
    public final TextView lblDescription;

    @NonNull
    public final TextView lblDetails;

    @NonNull
    public final TextView lblGST;

    @NonNull
    public final TextView lblPrice;

    @NonNull
    public final TextView lblSellStc;

    @NonNull
    public final TextView lblStc;

    @NonNull
    public final TextView lblStcFee;

    @NonNull
    public final TextView lblTermCondition;

    /**
     * The name stands as spelled, so every reference must use lblTimmings exactly.
     */
    @NonNull
    public final TextView lblTimmings;

    @NonNull
    public final TextView lblTotal;

    @NonNull
    public final TextView lblTotalValue;

    @NonNull
    public final TextView lblUnits;

    @NonNull
    public final TextView lblValueOfSTCs;

    /**
     * A platform ScrollView holds at most one direct child, so views added at runtime must go
     * inside that child.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TableRow tableCER;

    @NonNull
    public final TableRow tableGST;

    @NonNull
    public final TableRow tableHeader;

    @NonNull
    public final TableRow tableStc;

    @NonNull
    public final TableRow tableStcFee;

    @NonNull
    public final RelativeLayout termsLayout;

    /**
     * txtCERTotal and txtCERUnits come before txtCerPrice because uppercase E sorts before
     * lowercase e.
     */
    @NonNull
    public final TextView txtCERTotal;

    @NonNull
    public final TextView txtCERUnits;

    @NonNull
    public final TextView txtCerPrice;

    @NonNull
    public final TextView txtGSTPrice;

    @NonNull
    public final TextView txtGSTTotal;

    @NonNull
    public final TextView txtGSTUnits;

    @NonNull
    public final TextView txtSellAmount;

    @NonNull
    public final TextView txtStcFeePrice;

    @NonNull
    public final TextView txtStcFeeTotal;

    @NonNull
    public final TextView txtStcFeeUnit;

    @NonNull
    public final TextView txtStcPrice;

    @NonNull
    public final TextView txtStcTotal;

    @NonNull
    public final TextView txtStcUnits;

    @NonNull
    public final TextView txtTotalValue;

    /**
     * With this many same-typed TextView parameters, swapping two still compiles but binds the
     * wrong view, so the subclass must pass them in exactly this order.
     */
    protected SaleConfirmationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout contentLayout
            , Button confirmSaleButton
            , ImageButton btnCross
            , RelativeLayout detailsLayoutHeader
            , TableLayout detailsList
            , View dividerAboveBtn
            , View dividerBottom
            , View dividerTableHeader
            , View dividerTop
            , NoInternetBinding internetConnection
            , TextView lblCER
            , TextView lblConfirmSale
            , TextView lblDescription
            , TextView lblDetails
            , TextView lblGST
            , TextView lblPrice
            , TextView lblSellStc
            , TextView lblStc
            , TextView lblStcFee
            , TextView lblTermCondition
            , TextView lblTimmings
            , TextView lblTotal
            , TextView lblTotalValue
            , TextView lblUnits
            , TextView lblValueOfSTCs
            , ScrollView scrollView
            , TableRow tableCER
            , TableRow tableGST
            , TableRow tableHeader
            , TableRow tableStc
            , TableRow tableStcFee
            , RelativeLayout termsLayout
            , TextView txtCERTotal
            , TextView txtCERUnits
            , TextView txtCerPrice
            , TextView txtGSTPrice
            , TextView txtGSTTotal
            , TextView txtGSTUnits
            , TextView txtSellAmount
            , TextView txtStcFeePrice
            , TextView txtStcFeeTotal
            , TextView txtStcFeeUnit
            , TextView txtStcPrice
            , TextView txtStcTotal
            , TextView txtStcUnits
            , TextView txtTotalValue
    ) {
        // Java requires this call first; ViewDataBinding uses _localFieldCount for the observable
        // fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field is assigned once, in parameter order. @NonNull is only an annotation,
        // and no argument is checked.
        this.contentLayout = contentLayout;
        this.confirmSaleButton = confirmSaleButton;
        this.btnCross = btnCross;
        this.detailsLayoutHeader = detailsLayoutHeader;
        this.detailsList = detailsList;
        this.dividerAboveBtn = dividerAboveBtn;
        this.dividerBottom = dividerBottom;
        this.dividerTableHeader = dividerTableHeader;
        this.dividerTop = dividerTop;
        this.internetConnection = internetConnection;
        this.lblCER = lblCER;
        this.lblConfirmSale = lblConfirmSale;
        this.lblDescription = lblDescription;
        this.lblDetails = lblDetails;
        this.lblGST = lblGST;
        this.lblPrice = lblPrice;
        this.lblSellStc = lblSellStc;
        this.lblStc = lblStc;
        this.lblStcFee = lblStcFee;
        this.lblTermCondition = lblTermCondition;
        this.lblTimmings = lblTimmings;
        this.lblTotal = lblTotal;
        this.lblTotalValue = lblTotalValue;
        this.lblUnits = lblUnits;
        this.lblValueOfSTCs = lblValueOfSTCs;
        this.scrollView = scrollView;
        this.tableCER = tableCER;
        this.tableGST = tableGST;
        this.tableHeader = tableHeader;
        this.tableStc = tableStc;
        this.tableStcFee = tableStcFee;
        this.termsLayout = termsLayout;
        this.txtCERTotal = txtCERTotal;
        this.txtCERUnits = txtCERUnits;
        this.txtCerPrice = txtCerPrice;
        this.txtGSTPrice = txtGSTPrice;
        this.txtGSTTotal = txtGSTTotal;
        this.txtGSTUnits = txtGSTUnits;
        this.txtSellAmount = txtSellAmount;
        this.txtStcFeePrice = txtStcFeePrice;
        this.txtStcFeeTotal = txtStcFeeTotal;
        this.txtStcFeeUnit = txtStcFeeUnit;
        this.txtStcPrice = txtStcPrice;
        this.txtStcTotal = txtStcTotal;
        this.txtStcUnits = txtStcUnits;
        // After this the binding holds every view; nothing here inflates views or looks them up.
        this.txtTotalValue = txtTotalValue;
    }
}
