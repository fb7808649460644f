/*
 * Informs the user before selling pre-approved certificates. Confirm Sale opens
 * StcStep1SellApproved.
 */
package com.elnotor.formbay.jobSell

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.R
import app.databinding.StcPreApprovedInfoBinding

class StcSellPreApproved : JobSellBaseActivity(), View.OnClickListener {

    private lateinit var binding: StcPreApprovedInfoBinding

    private fun openSellApprovedStep() {
        val intent = Intent(this@StcSellPreApproved, StcStep1SellApproved::class.java)
        // The intent passes through sendCommonData before it is started.
        sendCommonData(intent)
        // This screen is not finished, so pressing back on the next step returns here.
        startActivity(intent)
    }

    private fun initControls() {
        btnCross()
        binding.btnConfirmSale.setOnClickListener(this)
        binding.headerText.setText(R.string.selling_stc)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_Confirm_Sale -> openSellApprovedStep()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.stc_pre_approved_info) as StcPreApprovedInfoBinding
        initControls()
    }
}
