/*
 * Exposes the views of the invoice and payment-advice screen as public final fields, so screen
 * code reads and fills labels, values and table rows directly. The protected constructor passes
 * the binding component, root and local field count to ViewDataBinding. It then copies each
 * argument into the field of the same name, with no checks or logic. The included no-internet
 * layout arrives as its own binding object. Once a subclass has called the constructor the fields
 * never change, so a reference taken from them stays valid for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the STC invoice and payment advice of a sold job. Each field is a view of
 * its layout, or the binding of an included layout; InvoiceBindingImpl fills them in slot order.
 */
public abstract class InvoiceBinding extends ViewDataBinding {
    /**
     * These two names start with a capital letter. In case-sensitive order that puts them ahead of
     * every lowercase name, which is why they are the first two parameters.
     */
    @NonNull
    public final RelativeLayout PaymentInfoDetail;

    @NonNull
    public final RelativeLayout PaymentInfoHeader;

    @NonNull
    public final ImageButton btnCross;

    @NonNull
    public final ImageButton btnPaymentAdvice;

    @NonNull
    public final ImageButton btnStcInvoice;

    @NonNull
    public final RelativeLayout detailHeaderLayout;

    /**
     * The TableRow fields are exposed as well, so code can change a whole row, for example by
     * hiding it, without walking this table's children by index.
     */
    @NonNull
    public final TableLayout detailsList;

    /**
     * Typed as a plain View, so only View methods, such as setting visibility, are available
     * without a cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider4;

    @NonNull
    public final RelativeLayout fromAddressDetail;

    /**
     * A nested binding rather than a view: its root is reached with getRoot() and its views
     * through its own fields.
     */
    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final RelativeLayout layoutPaymentAdvice;

    @NonNull
    public final RelativeLayout layoutStcInvoice;

    /**
     * Every lbl field and every txt field is a TextView, so the type cannot tell a fixed caption
     * from a filled-in value; only the name does.
     */
    @NonNull
    public final TextView lblABN;

    @NonNull
    public final TextView lblAccountName;

    @NonNull
    public final TextView lblAccountNumber;

    @NonNull
    public final TextView lblAddress;

    @NonNull
    public final TextView lblBSB;

    @NonNull
    public final TextView lblBankName;

    @NonNull
    public final TextView lblCER;

    @NonNull
    public final TextView lblDate;

    @NonNull
    public final TextView lblDescription;

    @NonNull
    public final TextView lblDetails;

    @NonNull
    public final TextView lblFrom;

    @NonNull
    public final TextView lblGST;

    @NonNull
    public final TextView lblPaymentInfo;

    @NonNull
    public final TextView lblPrice;

    @NonNull
    public final TextView lblSold;

    @NonNull
    public final TextView lblStc;

    @NonNull
    public final TextView lblStcFee;

    @NonNull
    public final TextView lblStcValue;

    @NonNull
    public final TextView lblThankYou;

    @NonNull
    public final TextView lblTo;

    @NonNull
    public final TextView lblToABN;

    @NonNull
    public final TextView lblToAddress;

    @NonNull
    public final TextView lblTotal;

    @NonNull
    public final TextView lblTotalValue;

    @NonNull
    public final TextView lblUnits;

    @NonNull
    public final TextView lblValueOfSTCs;

    /**
     * A ConstraintLayout from the androidx library rather than a platform widget.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * The five row fields are typed TableRow, the platform's row class for a TableLayout.
     */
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

    /**
     * toAddressDetails and fromAddressDetail differ in their plural ending, so each must be
     * referenced exactly as spelled.
     */
    @NonNull
    public final RelativeLayout toAddressDetails;

    @NonNull
    public final TextView txtABN;

    @NonNull
    public final TextView txtAccountName;

    @NonNull
    public final TextView txtAccountNumber;

    @NonNull
    public final TextView txtAddress;

    @NonNull
    public final TextView txtBSB;

    @NonNull
    public final TextView txtBankName;

    /**
     * Mixed case stands as written. CERTotal and CERUnits come before CerPrice because uppercase E
     * (69) sorts below lowercase e (101), and every reference must use the exact spelling.
     */
    @NonNull
    public final TextView txtCERTotal;

    @NonNull
    public final TextView txtCERUnits;

    @NonNull
    public final TextView txtCerPrice;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtFrom;

    @NonNull
    public final TextView txtGSTPrice;

    @NonNull
    public final TextView txtGSTTotal;

    @NonNull
    public final TextView txtGSTUnits;

    /**
     * txtPaymentInvoice and txtStcInvoice are TextViews, separate fields from the btnPaymentAdvice
     * and btnStcInvoice image buttons.
     */
    @NonNull
    public final TextView txtPaymentInvoice;

    @NonNull
    public final TextView txtStcFeePrice;

    @NonNull
    public final TextView txtStcFeeTotal;

    @NonNull
    public final TextView txtStcFeeUnit;

    @NonNull
    public final TextView txtStcInvoice;

    @NonNull
    public final TextView txtStcPrice;

    @NonNull
    public final TextView txtStcTotal;

    @NonNull
    public final TextView txtStcUnits;

    @NonNull
    public final TextView txtTo;

    @NonNull
    public final TextView txtToABN;

    @NonNull
    public final TextView txtToAddress;

    @NonNull
    public final TextView txtTotalValue;

    /**
     * Arguments follow case-sensitive alphabetical order of name; for example, PaymentInfoDetail
     * comes before btnCross since P (80) sorts below b (98). With dozens of same-typed TextViews,
     * a swapped pair compiles yet binds the wrong view, so a subclass must keep this exact order.
     */
    protected InvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout PaymentInfoDetail
            , RelativeLayout PaymentInfoHeader
            , ImageButton btnCross
            , ImageButton btnPaymentAdvice
            , ImageButton btnStcInvoice
            , RelativeLayout detailHeaderLayout
            , TableLayout detailsList
            , View divider1
            , View divider4
            , RelativeLayout fromAddressDetail
            , NoInternetBinding internetConnection
            , RelativeLayout layoutPaymentAdvice
            , RelativeLayout layoutStcInvoice
            , TextView lblABN
            , TextView lblAccountName
            , TextView lblAccountNumber
            , TextView lblAddress
            , TextView lblBSB
            , TextView lblBankName
            , TextView lblCER
            , TextView lblDate
            , TextView lblDescription
            , TextView lblDetails
            , TextView lblFrom
            , TextView lblGST
            , TextView lblPaymentInfo
            , TextView lblPrice
            , TextView lblSold
            , TextView lblStc
            , TextView lblStcFee
            , TextView lblStcValue
            , TextView lblThankYou
            , TextView lblTo
            , TextView lblToABN
            , TextView lblToAddress
            , TextView lblTotal
            , TextView lblTotalValue
            , TextView lblUnits
            , TextView lblValueOfSTCs
            , ConstraintLayout mainLayout
            , TableRow tableCER
            , TableRow tableGST
            , TableRow tableHeader
            , TableRow tableStc
            , TableRow tableStcFee
            , RelativeLayout toAddressDetails
            , TextView txtABN
            , TextView txtAccountName
            , TextView txtAccountNumber
            , TextView txtAddress
            , TextView txtBSB
            , TextView txtBankName
            , TextView txtCERTotal
            , TextView txtCERUnits
            , TextView txtCerPrice
            , TextView txtDate
            , TextView txtFrom
            , TextView txtGSTPrice
            , TextView txtGSTTotal
            , TextView txtGSTUnits
            , TextView txtPaymentInvoice
            , TextView txtStcFeePrice
            , TextView txtStcFeeTotal
            , TextView txtStcFeeUnit
            , TextView txtStcInvoice
            , TextView txtStcPrice
            , TextView txtStcTotal
            , TextView txtStcUnits
            , TextView txtTo
            , TextView txtToABN
            , TextView txtToAddress
            , TextView txtTotalValue
    ) {
        // Must run first under Java rules; _localFieldCount is how many observable fields the
        // subclass asks ViewDataBinding to track.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignment in parameter order. Each final field is set exactly once, and no
        // argument is checked, since @NonNull is only an annotation.
        this.PaymentInfoDetail = PaymentInfoDetail;
        this.PaymentInfoHeader = PaymentInfoHeader;
        this.btnCross = btnCross;
        this.btnPaymentAdvice = btnPaymentAdvice;
        this.btnStcInvoice = btnStcInvoice;
        this.detailHeaderLayout = detailHeaderLayout;
        this.detailsList = detailsList;
        this.divider1 = divider1;
        this.divider4 = divider4;
        this.fromAddressDetail = fromAddressDetail;
        // Stores the nested binding object as given; it is not created or bound here.
        this.internetConnection = internetConnection;
        this.layoutPaymentAdvice = layoutPaymentAdvice;
        this.layoutStcInvoice = layoutStcInvoice;
        this.lblABN = lblABN;
        this.lblAccountName = lblAccountName;
        this.lblAccountNumber = lblAccountNumber;
        this.lblAddress = lblAddress;
        this.lblBSB = lblBSB;
        this.lblBankName = lblBankName;
        this.lblCER = lblCER;
        this.lblDate = lblDate;
        this.lblDescription = lblDescription;
        this.lblDetails = lblDetails;
        this.lblFrom = lblFrom;
        this.lblGST = lblGST;
        this.lblPaymentInfo = lblPaymentInfo;
        this.lblPrice = lblPrice;
        this.lblSold = lblSold;
        this.lblStc = lblStc;
        this.lblStcFee = lblStcFee;
        this.lblStcValue = lblStcValue;
        this.lblThankYou = lblThankYou;
        this.lblTo = lblTo;
        this.lblToABN = lblToABN;
        this.lblToAddress = lblToAddress;
        this.lblTotal = lblTotal;
        this.lblTotalValue = lblTotalValue;
        this.lblUnits = lblUnits;
        this.lblValueOfSTCs = lblValueOfSTCs;
        this.mainLayout = mainLayout;
        this.tableCER = tableCER;
        this.tableGST = tableGST;
        this.tableHeader = tableHeader;
        this.tableStc = tableStc;
        this.tableStcFee = tableStcFee;
        this.toAddressDetails = toAddressDetails;
        this.txtABN = txtABN;
        this.txtAccountName = txtAccountName;
        this.txtAccountNumber = txtAccountNumber;
        this.txtAddress = txtAddress;
        this.txtBSB = txtBSB;
        this.txtBankName = txtBankName;
        this.txtCERTotal = txtCERTotal;
        this.txtCERUnits = txtCERUnits;
        this.txtCerPrice = txtCerPrice;
        this.txtDate = txtDate;
        this.txtFrom = txtFrom;
        this.txtGSTPrice = txtGSTPrice;
        this.txtGSTTotal = txtGSTTotal;
        this.txtGSTUnits = txtGSTUnits;
        this.txtPaymentInvoice = txtPaymentInvoice;
        this.txtStcFeePrice = txtStcFeePrice;
        this.txtStcFeeTotal = txtStcFeeTotal;
        this.txtStcFeeUnit = txtStcFeeUnit;
        this.txtStcInvoice = txtStcInvoice;
        this.txtStcPrice = txtStcPrice;
        this.txtStcTotal = txtStcTotal;
        this.txtStcUnits = txtStcUnits;
        this.txtTo = txtTo;
        this.txtToABN = txtToABN;
        this.txtToAddress = txtToAddress;
        // This is the last assignment, after which every field is fixed, so replacing a view later
        // means building a new binding.
        this.txtTotalValue = txtTotalValue;
    }
}
