/*
 * Account screen of the recovery flow, showing the recovered user's name, username and photo from
 * the base class's forgotPassword record. onCreate lets the base load that record, binds the
 * layout, sets the title bar and calls initControl to fill the views. The header button opens
 * ForgotPasswordCreateUsername.
 */
package com.elnotor.formbay.forgotPassword

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.IncludedHeaderLayoutBinding
import com.elnotor.formbay.R
import strings.StringFormatUtils

class ForgotPasswordStep3InstallerDetail : ForgotPasswordBaseActivity() {

    private lateinit var binding: IncludedHeaderLayoutBinding

    private fun openCreateUsername() {
        // This replaces the activity's own intent property rather than using a local variable.
        intent = Intent(
                this@ForgotPasswordStep3InstallerDetail,
                ForgotPasswordCreateUsername::class.java
        )
        startActivity(intent)
    }

    private fun bindUserDetails() {
        binding.includedToolbar.backButton.setBackgroundResource(R.drawable.back_icon)
        val profilePicUrl = forgotPassword?.profilePic
        // Both names are capitalized and joined by one space, so "jane" and "doe" become "Jane
        // Doe".
        binding.profileEmail.text = (StringFormatUtils.capitalize(forgotPassword?.firstName) + " " +
                StringFormatUtils.capitalize(forgotPassword?.lastName))

        // A manualProfile of 1 adds a tag, so "jsmith" shows as "jsmith (Temp username)"; any
        // other value shows the bare username.
        binding.profileStatus.text = (if(forgotPassword?.manualProfile?.equals(1) == true)
            forgotPassword?.userName + " (Temp username)"
        else
            forgotPassword?.userName).toString()

        // A null or empty URL falls back to the placeholder drawable instead of loading an image.
        if (profilePicUrl != null && !profilePicUrl.equals("", true)) {
            loadImage(profilePicUrl, binding.profileImage)
        } else {
            binding.profileImage.setBackgroundResource(R.drawable.job_tradie)
        }

        binding.headerButton.setOnClickListener {
            onContinueClicked(it)
        }
    }

    private fun onContinueClicked(view: View?) {
        openCreateUsername()
    }

    override fun initControl() {
        bindUserDetails()
        binding.headerButton.text = getString(R.string.create_credentials)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound after super.onCreate, so forgotPassword is already loaded when initControl reads
        // it.
        binding =
            DataBindingUtil.setContentView(this, R.layout.forgot_password_step3_accout_detail)
        setupTitleBarUI()
        setHeaderText(resources.getString(R.string.lbl_password_recovery))
        initControl()
    }
}
