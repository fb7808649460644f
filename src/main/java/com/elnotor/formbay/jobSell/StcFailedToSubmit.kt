/*
 * Tells the user the submission failed and shows helpdesk contact details read from private shared
 * preferences "helpdesk_detail", with buttons to call, email or close.
 */
package com.elnotor.formbay.jobSell

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.FormbaySupportActivity
import com.elnotor.formbay.R
import app.databinding.PartialFormBinding as FailedToSubmitBinding

open class StcFailedToSubmit : FormbaySupportActivity() {

    private lateinit var binding: FailedToSubmitBinding

    private fun setupControls() {
        val sharedPref =
            getSharedPreferences("helpdesk_detail", Context.MODE_PRIVATE)

        // A missing key yields null, which leaves the label empty.
        binding.lblContactPhone.text = sharedPref.getString("helpdesk_phone", null)
        binding.lblContactEmail.text = sharedPref.getString("helpdesk_email", null)

        // The cross only closes this screen and opens no other.
        binding.btnCross.setOnClickListener { finish() }
        binding.callBtn.setOnClickListener { callUs() }
        binding.emailBtn.setOnClickListener { emailUs() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.failed_to_submit
        ) as FailedToSubmitBinding
        setupControls()
    }
}
