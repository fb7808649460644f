/*
 * Shows the confirmation layout, with the close control added by btnCross. The confirm button is
 * the only click it handles, and it starts StcStep3TradeBooked with the same three extras
 * StcStep1SellApproved sent, plus the common data.
 */
package com.elnotor.formbay.jobSell

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.SaleConfirmationBindingBase as StcConfirmSellApprovedBinding

/**
 * Confirm step after the sale (started by StcStep1SellApproved): opens the booked screen with the
 * sale's extras, without finishing itself.
 */
class StcStep2ConfirmSell : JobSellBaseActivity(), View.OnClickListener {

    private lateinit var confirmBinding: StcConfirmSellApprovedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmBinding = DataBindingUtil.setContentView(this, R.layout.stc_confirm_sell_approved)
        setupControls()
    }

    private fun setupControls() {
        btnCross()
        confirmBinding.confirmSaleButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_Confirm_Sale -> {
                openTradeBooked()
            }
        }
    }

    /**
     * The extras are read from the inherited fields, so they carry whatever values this screen
     * holds when the button is pressed.
     */
    private fun openTradeBooked() {
        val intent = Intent(this@StcStep2ConfirmSell, StcStep3TradeBooked::class.java)
        intent.putExtra("approved_price", approvedPrice)
        intent.putExtra("job_sell_amount", jobSellAmount)
        intent.putExtra("trading_date", tradingDate)
        sendCommonData(intent)
        startActivity(intent)
    }


}
