/*
 * Declares the views of the STC trade-booked layout as final, non-null fields, set once by a
 * protected constructor. A concrete binding calls that constructor with views it has already
 * found. Besides labels and dividers, the fields include images, layout containers, a custom
 * edit-text for the date and time, and the included no-internet layout's binding. There is no
 * variable handling here; subclasses provide it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Abstract holder for the STC trade-booked step. Each field is a view of its layout, or the
 * binding of an included layout; TradeAdviceBinding fills them in slot order.
 */
public abstract class StcTradeBookedBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnCross;

    @NonNull
    public final View divider;

    @NonNull
    public final View divider2;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final ImageView imgThanks;

    @NonNull
    public final ImageView imgTradeBooked;

    /**
     * This is the binding of an included layout, not a View; that layout's views are reached
     * through this object.
     */
    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final TextView lblJobSellAmount;

    @NonNull
    public final TextView lblPaymentAdvice;

    @NonNull
    public final TextView lblSellStc;

    @NonNull
    public final TextView lblStcValue;

    @NonNull
    public final TextView lblTimmings;

    @NonNull
    public final TextView lblTrade;

    @NonNull
    public final TextView lblTrading;

    /**
     * Although it is a container, this is passed after the TextView labels and before the
     * RelativeLayout sections, following the constructor's order.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final RelativeLayout paymentAdviceLayout;

    @NonNull
    public final RelativeLayout termsLayout;

    @NonNull
    public final RelativeLayout tradingLayout;

    /**
     * Typed as the app's own edit-text widget rather than TextView, so the view given for this
     * slot must be of that widget class.
     */
    @NonNull
    public final FormbayEditText txtDateTime;

    @NonNull
    public final TextView txtPaymentAdvice;

    /**
     * The seven lbl parameters are consecutive TextViews, so swapping any two compiles without
     * error but binds the wrong view; keep this order exactly.
     */
    protected StcTradeBookedBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton btnCross
            , View divider
            , View divider2
            , View dividerBottom
            , ImageView imgThanks
            , ImageView imgTradeBooked
            , NoInternetBinding internetConnection
            , TextView lblJobSellAmount
            , TextView lblPaymentAdvice
            , TextView lblSellStc
            , TextView lblStcValue
            , TextView lblTimmings
            , TextView lblTrade
            , TextView lblTrading
            , ConstraintLayout innerLayout
            , RelativeLayout paymentAdviceLayout
            , RelativeLayout termsLayout
            , RelativeLayout tradingLayout
            , FormbayEditText txtDateTime
            , TextView txtPaymentAdvice
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields, and _root becomes the
        // binding's root view.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCross = btnCross;
        this.divider = divider;
        this.divider2 = divider2;
        this.dividerBottom = dividerBottom;
        this.imgThanks = imgThanks;
        this.imgTradeBooked = imgTradeBooked;
        this.internetConnection = internetConnection;
        this.lblJobSellAmount = lblJobSellAmount;
        this.lblPaymentAdvice = lblPaymentAdvice;
        this.lblSellStc = lblSellStc;
        this.lblStcValue = lblStcValue;
        this.lblTimmings = lblTimmings;
        this.lblTrade = lblTrade;
        this.lblTrading = lblTrading;
        this.innerLayout = innerLayout;
        this.paymentAdviceLayout = paymentAdviceLayout;
        this.termsLayout = termsLayout;
        this.tradingLayout = tradingLayout;
        this.txtDateTime = txtDateTime;
        this.txtPaymentAdvice = txtPaymentAdvice;
    }
}
