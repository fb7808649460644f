/*
 * Shows the confirmation screen after a PIN change, reusing the shared header with its refresh and
 * back areas hidden. When the launching intent flags that it came from PIN registration, the
 * status texts are replaced with the enabled-PIN wording. The done button leads to the login
 * settings screen through the base class.
 */
package com.elnotor.formbay

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.FooterBinding as UpdatePinCompletedBinding

/**
 * Confirmation screen shown once the PIN has been updated or registered.
 */
class UpdatePinActivityCompleted : BaseAuthentication() {

    private lateinit var binding: UpdatePinCompletedBinding

    // ===========================================================
    // Life-cycle methods
    // ===========================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views in setupViews are read from this binding, so it must be set before that call.
        binding = DataBindingUtil.setContentView(
            this, R.layout.update_pin_completed
        )
        setupViews()
    }

    private fun setupViews() {
        binding.header.apply {
            refreshButton.visibility = View.GONE
            backClickArea.visibility = View.GONE
            headerView.text = "Congratulations!"
        }
        binding.btnDone.setOnClickListener { onLoginSettingClick() }
        // The extra defaults to false, so a missing extra keeps the layout's own PIN-changed
        // texts.
        if (intent.getBooleanExtra("is_navigated_from_register_pin", false)) {
            binding.txtPinChangeStatus.text = "PIN  is now enabled"
            binding.txtPinChanged.text =
                "The next time you log on, you can use your PIN.\n Turn off at any time in app setting"
        }
    }

    private fun onLoginSettingClick() {
        moveToLoginSettingActivity()
    }
}
