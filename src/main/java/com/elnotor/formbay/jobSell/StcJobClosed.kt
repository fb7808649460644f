/*
 * Tells the user that trading is closed and shows the trade-timing text. The close and cross
 * buttons are wired by the base class helpers.
 */
package com.elnotor.formbay.jobSell

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.R
import app.databinding.ScreenHeaderBinding as SellTradeClosedBinding

class StcJobClosed : JobSellBaseActivity(), View.OnClickListener {


    private lateinit var binding: SellTradeClosedBinding

    private fun setupControls() {
        btnClose()
        btnCross()
        binding.lblTradeTiming.setText(R.string.lbl_trade_timing)
    }

    override fun onBackPress() {
        // super is not called, so back only opens the form upload screen and does not finish this
        // activity here.
        moveToFormUploadActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this@StcJobClosed,
            R.layout.sell_trade_closed
        ) as SellTradeClosedBinding
        setupControls()
    }

    override fun onClick(view: View?) {
    }
}
