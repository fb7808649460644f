/*
 * The final registration screen. It shows the completed-registration layout, hides the back button
 * and offers two buttons: one opens a support-hours alert and the other starts the login screen.
 * dialogYes is overridden here, replacing the base class's plain dismiss, so that it dials
 * support.
 */
package com.elnotor.formbay.installerRegistration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.LoginActivity
import com.elnotor.formbay.R
import app.databinding.DialogBinding as InstallerRegistrationActivateAccountBinding

class InstRegistrationStep7ActivateAccount : InstallerRegistrationBaseActivity(), View.OnClickListener {
    private lateinit var binding: InstallerRegistrationActivateAccountBinding


    private fun moveToLogin() {
        intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
    }




     /**
      * The layout must be set before initializeControl, because setupControl reads the lateinit
      * binding, and reading it unassigned throws UninitializedPropertyAccessException.
      */
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this,R.layout.installer_registration_activate_account)
        this.setupTitleBarUI()
        this.initializeControl()
        this.hideBackButton()
        this.setHeaderText("Registration Completed ")

         
    }

    fun initializeControl() {
        this.setupControl()
    }

    private fun setupControl() {

        binding.btnCall.setOnClickListener(this)
        binding.btnCallLater.setOnClickListener(this)
    }

    override fun dialogYes() {
        callSupport()

    }

    /**
     * A null view or any other id matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_call -> {
                dialogUtility().fbDialogAlert(this, "Contact Support", "Acme office hours: \n 9AM-5PM  Monday to Friday", "Call", "Cancel")
            }
            R.id.btn_call_later -> {
                moveToLogin()
            }
        }
    }

    /**
     * ACTION_DIAL only pre-fills the number in the dialer and the user still presses call. When
     * supportPhoneNumber is null, nothing happens and no message is shown.
     */
    private fun callSupport() {

        if (this.supportPhoneNumber != null) {
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", this.supportPhoneNumber, null)
            )
            startActivity(intent)

        }
    }
}
