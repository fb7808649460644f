/*
 * Lists trade prices for three pre-approved brackets. Each onResume calls getTradePrice, so the
 * list is fetched again whenever the screen returns to the front. onSuccess fills the list when
 * request 162 answers.
 */
package com.elnotor.formbay.jobSell

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.R
import app.databinding.StcPriceBindingBase as StcPriceBinding
import com.elnotor.formbay.models.jobSell.TradePrice
import retrofit2.Response

class RequestPriceActivity : JobSellBaseActivity(), AdapterView.OnItemClickListener, View.OnClickListener {


    private lateinit var binding: StcPriceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.stc_price) as StcPriceBinding
        setupControls()
    }


    override fun onResume() {
        super.onResume()
        getTradePrice()
    }


    /** 162 is getTradePrice's answer: its pre-approved brackets, each with its price, fill the price list. */
    override fun onSuccess(response: Response<*>?, requestID: Long) {
        super.onSuccess(response, requestID)
        // Answers to other requests are left to the base class.
        if (requestID != 162L) return
        // The cast needs a non-null TradePrice body, and a null body throws here.
        val price = response?.body() as TradePrice
        // Each row is the bracket label, two spaces, and then the currencyFormattedPrice text, in
        // bracket order A, B, C.
        binding.priceList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, listOf(TradePrice.CER_PENDING_0To3DAYS to price.bracketA,
            TradePrice.CER_PENDING_3To7DAYS to price.bracketB, TradePrice.CER_PENDING_ABOVE_7DAYS to price.bracketC).map { "${it.first}  ${currencyFormattedPrice(it.second)}" })
    }

    fun setupControls() {
        // Row taps go to onItemClick.
        binding.priceList.setOnItemClickListener(this)
        btnCross()
    }

    override fun onClick(v: View?) {
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

    }


}
