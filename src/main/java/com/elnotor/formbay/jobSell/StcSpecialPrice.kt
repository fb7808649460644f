/*
 * Shows a special-price message, taking the title and description from apiTittle and
 * apiDescription when they are present. The close button, the cross button and back all lead to
 * the form upload screen.
 */
package com.elnotor.formbay.jobSell

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.R
import app.databinding.BaseFormBinding as StcSpecialPriceBinding

class StcSpecialPrice : JobSellBaseActivity() {

    private lateinit var binding: StcSpecialPriceBinding

    private fun setupControls() {
        // A null value leaves the layout's own text in place.
        apiTittle?.let { binding.lblCerProcessing.text = apiTittle }
        apiDescription?.let { binding.lblCerProcessingDesc.text = apiDescription }
        binding.btnClose.setOnClickListener(this)
        binding.btnCross.setOnClickListener(this)
    }

    override fun onBackPress() {
        moveToFormUploadActivity()
        // The upload screen is opened before the base back handling runs.
        super.onBackPress()
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            // Both buttons open the upload screen and then finish, so this screen leaves the back
            // stack.
            R.id.btn_cross -> {
                moveToFormUploadActivity()
                finish()
            }

            R.id.btn_close -> {
                moveToFormUploadActivity()
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.stc_special_price) as StcSpecialPriceBinding
        setupControls()
    }
}
