/*
 * Shows one tradie's contact card for the current form and lets the user call, text or edit them.
 * onCreate binds the layout, and setupControls wires the header and buttons, reads the
 * "current_profile" extra and then calls loadData, which fills the card from the installer,
 * designer or electrician fields of the inherited form. The same code also routes the call and
 * message buttons, so a code outside 60–62 leaves the card at its layout defaults and makes both
 * buttons do nothing. The edit button opens JobEditInstaller for the same form.
 */
package com.elnotor.formbay.jobEdit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.ToolbarBinding as JobEditTradieDetailsBinding
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.utilties.AnimationPlayer
import app.photo.FormHeaders

class JobEditTradieDetails : BaseFormEditing() {
    private lateinit var binding: JobEditTradieDetailsBinding
    private var currentProfile = -1

    /**
     * The base class handles the click first, then this dispatches by view id; the blink animation
     * runs only after callUs or sendMessage has returned.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btn_call) {
            callCurrentTradie()
            formBayApplication.animationHelper.Apply_Animation(binding.btnCall!!, AnimationPlayer.AnimationType.BLINKFAST)
        } else if (v.id == R.id.btn_msg) {
            messageCurrentTradie()
            formBayApplication.animationHelper.Apply_Animation(binding.btnMsg, AnimationPlayer.AnimationType.BLINKFAST)
        } else if (v.id == R.id.btn_edit_tradie) {
            openInstallerEditor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.job_edit_tradie_details)
        binding = DataBindingUtil.setContentView(this, R.layout.job_edit_tradie_details)
        setupControls()
    }

    private fun setupControls() {
        binding.header.backNormal.setOnClickListener { view: View -> onBackPressedClick(this,view) }
        binding.header.formHeader.setText(getString(R.string.tradie_details))
        binding.header.formHeaderId.text =
            FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        binding.btnEditTradie!!.setOnClickListener(this)
        binding.btnCall!!.setOnClickListener(this)
        binding.btnMsg.setOnClickListener(this)
        // This must be read before loadData, which branches on it; the default -1 matches no
        // profile.
        currentProfile = intent.getIntExtra("current_profile", -1)
        loadData()
        // A designer-only job (the "is_designeronly" extra) gets no edit button, so
        // openInstallerEditor is reachable only on other jobs.
        if (inProgress) {
            // While inProgress is set the edit button is hidden, so openInstallerEditor cannot be
            // reached by tapping.
            binding.btnEditTradie!!.visibility = View.GONE
        }
    }
    private fun onBackPressedClick(activity: JobEditTradieDetails,it: View) {
        activity.formbayBackButtonPressed()
    }

    // Profile codes: 60 = installer, 61 = designer, 62 = electrician
    private fun loadData() {
        when (currentProfile) {
            60 -> {
                binding.tradieNameLabel.text = form.installerFName + " " + form.installerSname
                // The role text comes from id matches: iid == did == eid gives inst_role_3, iid ==
                // did alone gives inst_role_Both, iid == eid alone gives the installer-electrician
                // text, and anything else gives plain installer.
                if (form.iid == form.did) {
                    binding.txtRoles.text = getString(R.string.inst_role_Both)
                    if (form.did == form.eid) {
                        binding.txtRoles.text = getString(R.string.inst_role_3)
                    }
                } else if (form.iid == form.eid) {
                    binding.txtRoles.text = getString(R.string.inst_role_Installer_electrician)
                } else {
                    binding.txtRoles.text = getString(R.string.installer)
                }
                // For the installer, the mobile and phone fields both show installerPhone.
                binding.txtMobile!!.text = form.installerPhone
                binding.txtPhone.text = form.installerPhone
                binding.txtEmail!!.text = form.installerEmail
                loadImageTrade(form.installerProfilePicUrl, binding.tradieImage)
                binding.tradieImage!!.scaleType = ImageView.ScaleType.CENTER_CROP
                // An instype of 0 or 2 disables contacting the installer, and 2 also tags the name
                // with " (YOU)".
                if (form.instype == 0 || form.instype == 2) {
                    disableTradie()
                }
                if (form.instype == 2) {
                    binding.tradieNameLabel.text = form.installerFName + " " + form.installerSname + " (YOU)"
                }
            }
            61 -> {
                binding.tradieNameLabel.text = form.designerFName + " " + form.designerSName
                if (form.did == form.eid) {
                    binding.txtRoles.text = "Designer,Electrician"
                } else {
                    binding.txtRoles.text = "Designer"
                }
                binding.txtMobile!!.text = form.designerMobile
                binding.txtPhone.text = form.designerPhone
                binding.txtEmail!!.text = form.designerEmail
                loadImageTrade(form.designerProfilePicUrl, binding.tradieImage)
                binding.tradieImage!!.scaleType = ImageView.ScaleType.CENTER_CROP
                // On the designer card, only instype 1 marks it as the user's own and disables
                // contact.
                if (form.instype == 1) {
                    binding.tradieNameLabel.text = form.designerFName + " " + form.designerSName + " (YOU)"
                    disableTradie()
                }
            }
            // The electrician card has no instype check, so call and message always stay enabled
            // here.
            62 -> {
                binding.tradieNameLabel.text = form.electricianFName + " " + form.electricianSName
                binding.txtRoles.text = "Electrician"
                binding.txtMobile!!.text = form.electricianMobile
                binding.txtPhone.text = form.electricianPhone
                binding.txtEmail!!.text = form.electricianEmail
                loadImageTrade(form.electricianProfilePicUrl, binding.tradieImage)
                binding.tradieImage!!.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    private fun disableTradie() {
        // Only the call button's text is greyed; the message button keeps its colour but is
        // disabled in the same way.
        binding.btnCall!!.setTextColor(ContextCompat.getColor(this, R.color.white_grey))
        binding.btnCall!!.isEnabled = false
        binding.btnMsg.isEnabled = false
        binding.btnCall!!.isClickable = false
        binding.btnMsg.isClickable = false
    }

    private fun callCurrentTradie() {
        when (currentProfile) {
            // Every profile is called on its phone field, never its mobile field, even where the
            // card shows a different mobile number.
            60 -> callUs(form.installerPhone)
            61 -> callUs(form.designerPhone)
            62 -> callUs(form.electricianPhone)
        }
    }

    private fun messageCurrentTradie() {
        when (currentProfile) {
            // Each message goes to the same phone field used for calls, along with the first and
            // last name joined by a space.
            60 -> sendMessage(
                form.installerPhone,
                form.installerFName + " " + form.installerSname
            )
            61 -> sendMessage(
                form.designerPhone,
                form.designerFName + " " + form.designerSName
            )
            62 -> sendMessage(
                form.electricianPhone,
                form.electricianFName + " " + form.electricianSName
            )
        }
    }

    private fun openInstallerEditor() {
        val intent = Intent(this, JobEditInstaller::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        // technicianEditOnly is always true from here, and form_id and form_type point the editor
        // at the form this screen shows.
        intent.putExtra("technicianEditOnly", true)
        startActivity(intent)
    }

    companion object
}
