/*
 * Shows a fixed issues message with close and cross buttons. Each way out, including back, opens
 * the form upload screen first.
 */
package com.elnotor.formbay.jobSell

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.R
import app.databinding.GuidelineHeaderBinding as StcFormbayCheckingBinding

class StcFormbayChecking : JobSellBaseActivity() {

    private lateinit var binding: StcFormbayCheckingBinding

    private fun setupControls() {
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

            // Both ids do the same thing: they open the upload screen, then finish so this screen
            // leaves the back stack.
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
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.stc_formbay_checking) as StcFormbayCheckingBinding
        binding.lblIssues.setText(R.string.lbl_issues)
        setupControls()
    }
}
