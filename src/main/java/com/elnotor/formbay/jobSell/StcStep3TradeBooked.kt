/*
 * Shows the booked trade. setupControls rewrites totalStc as a whole number, fills the price and
 * amount lines only when approvedPrice is set, and renders tradingDate. onResume decides whether
 * the content slides in or simply appears.
 */
package com.elnotor.formbay.jobSell

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.StcTradeBookedBinding
import com.elnotor.formbay.utilties.AnimationPlayer
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StcStep3TradeBooked : JobSellBaseActivity(), View.OnClickListener {

    private lateinit var tradeBinding: StcTradeBookedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tradeBinding = DataBindingUtil.setContentView(this, R.layout.stc_trade_booked)
        setupControls()
    }

    override fun onResume() {
        // The slide animation plays only when navigated is set, and the flag is then cleared. A
        // resume without it shows the layout without animation.
        if (navigated) {
            formBayApplication.animationHelper.Apply_Animation(
                tradeBinding.innerLayout,
                AnimationPlayer.AnimationType.SLIDE_LEFT_TO_RIGHT
            )
            navigated = false
        } else {
            tradeBinding.innerLayout.visibility = View.VISIBLE
        }
        super.onResume()
    }

    private fun setupControls() {
        btnCross()

        // Converting through BigDecimal and then toInt drops any fraction, so "12.7" becomes "12".
        totalStc = String.format(totalStc?.let { BigDecimal(it).toInt() }.toString())
        if (!approvedPrice.isNullOrBlank()) {
            tradeBinding.lblStcValue.text = "$totalStc STCs @ ${currencyFormattedPrice(approvedPrice)}"
            tradeBinding.lblJobSellAmount.text = currencyFormattedSymbol(jobSellAmount)
        }

        if (tradingDate != null) {
            val sdf = SimpleDateFormat("d'-'MMM'-'yyyy 'at' hh:mm aa", Locale.getDefault())
            // tradingDate holds Unix seconds, which are multiplied by 1000 to give the
            // milliseconds Date expects, so "60" becomes 60000. The pattern prints day, short
            // month and year joined by hyphens, then a 12-hour time with an AM/PM marker, in the
            // device locale.
            val showDate = sdf.format(Date(tradingDate!!.toLong() * 1000))
            tradeBinding.txtDateTime.setText(showDate)
        }
    }

    override fun onClick(v: View?) {
    }


}
