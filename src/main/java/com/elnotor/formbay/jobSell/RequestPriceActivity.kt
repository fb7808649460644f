package com.elnotor.formbay.jobSell

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.R
import app.databinding.StcPriceBindingBase as StcPriceBinding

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
        // Prices are fetched again each time the screen returns to the foreground, not only on
        // creation.
        getTradePrice()
    }


    fun setupControls() {
        binding.priceList.setOnItemClickListener(this)
        btnCross()
    }

    override fun onClick(v: View?) {
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

    }


}
