/*
 * Shows a confirmation screen after fingerprint authorization and routes its Done button. The
 * header is set up with the back and refresh controls hidden, and the intent extras are read into
 * the shared flags. A Done tap returns to the login settings screen when the screen was opened
 * from there. Otherwise it opens the forms list and passes on the first-time registration flag.
 */
package com.elnotor.formbay.fingerPrintLogin

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.BaseAuthentication
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import app.databinding.SearchBarBinding2 as FingerprintSuccessfulAuthorizationBinding

class FingerprintSuccess : BaseAuthentication() {
    private lateinit var binding: FingerprintSuccessfulAuthorizationBinding

    private fun readSuccessExtras() {
        isFingerPrintRegisterFirstTime = intent.getBooleanExtra("register_fingerprint", false)
        isNavigatedFromLoginSetting = intent.getBooleanExtra("navigate_from_loginSettingActivity", false)
    }

    /**
     * The extras are read after setupControls, which works because the flags are only consulted
     * when Done is tapped.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fingerprint_successful_authorization)
        setupControls()
        readSuccessExtras()
    }

    private fun onContinueClicked(view: View?) {
        // The flag comes from "navigate_from_loginSettingActivity" and is false when that extra is
        // absent.
        if (isNavigatedFromLoginSetting) {
            moveToLoginSettingActivity()
        } else {
            val intent = Intent(this, FormsListActivity::class.java)
            intent.putExtra("register_fingerprint", isFingerPrintRegisterFirstTime)
            startActivity(intent)
        }
    }

    private fun setupControls() {
        binding.header.headerView.text = "Successful Authorization"
        binding.header.backClickArea.visibility = View.GONE
        binding.header.refreshButton.visibility = View.GONE
        binding.btnDone.setOnClickListener { view: View ->
            onContinueClicked(
                    view
            )
        }
    }
}
