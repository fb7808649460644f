/*
 * Shows the account that verification found, using the name, mobile number, username and photo
 * held in the shared instRegistration. The action button leads to username creation for the type
 * flagged by isUserTypeFormbay and to password creation otherwise. Pressing back calls moveToStep1
 * before the normal back handling.
 */
package com.elnotor.formbay.installerRegistration

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.PhotoItemBinding as InstallerRegistartionAccoutDetailBinding
import strings.StringFormatUtils

class InstRegistrationStep3InstallerDetail : InstallerRegistrationBaseActivity() {

    private lateinit var binding : InstallerRegistartionAccoutDetailBinding

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.installer_registartion_accout_detail)
        setupTitleBarUI()
        setHeaderText("Registered Account")
        // initControl runs after the header is set, so the CEC branch in bindDetails can replace
        // "Registered Account" with "SAA Installer".
        initControl()
    }

    override fun onBackPress() {
        moveToStep1()

        super.onBackPress()
    }

    override fun initControl() {

        bindDetails()
    }

    private fun proceedToNextStep() {
        if(isUserTypeFormbay){
            intent = Intent(this, InstRegistrationCreateUsername::class.java)
        }else{
            intent = Intent(this, InstRegistrationStep4CreatePassword::class.java)
        }
        startActivity(intent)
    }

    private fun bindDetails() {
        binding.itemView.backButton.setBackgroundResource(R.drawable.back_icon)
        val profilePic = instRegistration?.profilePic
        binding.captionText.text = StringFormatUtils.capitalize(instRegistration?.firstName)+ " " + StringFormatUtils.capitalize(instRegistration?.lastName)
        // CEC users see their mobile number. Others see their username, with a temporary-username
        // note when manualProfile equals 1.
        if(isUserTypeCEC){
            binding.dateText.text = instRegistration?.mobileNumber
            setHeaderText("SAA Installer")
            binding.titleText.text = "SAA accreditation found"
        }else{
            if(instRegistration?.manualProfile == 1){
                binding.dateText.text = "${instRegistration?.userName} (Temp username)"
            }else{
                binding.dateText.text = "${instRegistration?.userName}"
            }
            binding.actionButton.text = getString(R.string.create_credentials)
        }

        // A null or empty picture falls back to the job_tradie drawable instead of calling
        // loadImage.
        if (profilePic != null && !profilePic.equals("", ignoreCase = true)) {
            loadImage(profilePic, binding.photoView)
        } else {
            binding.photoView.setBackgroundResource(R.drawable.job_tradie)
        }

        binding.actionButton.setOnClickListener { proceedToNextStep() }
    }
}
