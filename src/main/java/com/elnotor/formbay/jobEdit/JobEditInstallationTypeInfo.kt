/*
 * Shows a read-only summary of a job's installation type (or, for SWH forms, its purpose) as a
 * logo, a label, a description and an optional comment, and opens the matching editor on continue.
 * onCreate inflates the layout and calls setupControls, which wires the header and button and then
 * renders the details. onResume renders again, so the screen reflects the form after the user
 * returns. showDetailsForFormType routes by formType to a per-type method, which maps a numeric
 * code to resources and passes them through showTypeRow. Comment visibility is shared view state
 * set by updateComment, setCommentVisible and hideOptionalViews.
 */
package com.elnotor.formbay.jobEdit

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.databinding.InstallationStatusBindingBase
import app.photo.FormHeaders
import com.elnotor.formbay.R
import com.elnotor.formbay.formediting.BaseFormEditing

class  JobEditInstallationTypeInfo: BaseFormEditing()    {

    /**
     * Assigned in onCreate before any other method reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: InstallationStatusBindingBase

    // SWH shows its description in a separate view from PV and battery
    private fun showTypeRow(type: String, imageRes: Int, label: String, description: String) {

        // The type argument only chooses which text view receives the description: "swh" goes to
        // txtStatus, and any other value goes to txtStatusInstallation.
        binding.installationTypeLogo.setImageResource(imageRes)

        binding.lblInstallationType.text = label

        if (type == "swh") {
            binding.txtStatus.text = description

        } else {
            binding.txtStatusInstallation.text = description
        }
    }

    private fun updateComment() {

        // A null, empty or whitespace-only comment hides both comment views; otherwise both views
        // are shown and filled with the text.
        if (form.comment.isNullOrBlank()) {
            setCommentVisible(false)
        } else {
            setCommentVisible(true)
            binding.txtComments.text = form.comment
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onNextClicked(view: View) {
        openFormTypeEditor()
    }

    private fun showBatteryDetails() {

        // Battery descriptions go into txtStatusInstallation, so txtStatus is hidden to keep only
        // that text visible.
        binding.txtStatus.visibility = View.GONE

        // Only codes 0, 1 and 2 are mapped; any other code leaves the logo, label and description
        // as they were, though updateComment still runs.
        when (form.installationType) {
            0 -> {
                showTypeRow("battery", R.drawable.installation_new_battery, getString(R.string.first_time), getString(R.string.installation_status_first_time_battery))
            }
            1 -> {
                showTypeRow("battery", R.drawable.installation_additional_battery, getString(R.string.additional), getString(R.string.installation_status_additional_battery))
            }
            2 -> {
                showTypeRow("battery", R.drawable.installation_replacement_battery, getString(R.string.replacement), getString(R.string.installation_status_replacement_battery))
            }
        }

        updateComment()

    }

    private fun showPvDetails() {

        binding.txtStatus.visibility = View.GONE

        // For example, installationType 3 shows the extension logo and text, then the comment if
        // it is not blank; type 0 hides the comment views whatever the comment holds.
        when (form.installationType) {
            0 -> {
                showTypeRow("pv", R.drawable.installation_new, getString(R.string.first_time), getString(R.string.installation_status_first_time_pv))
                binding.txtComments.visibility = View.GONE
                binding.lblComment.visibility = View.GONE
            }
            1 -> {
                showTypeRow("pv", R.drawable.installation_additional, getString(R.string.additional), getString(R.string.installation_status_Additional_pv))
            }
            2 -> {
                showTypeRow("pv", R.drawable.installation_replacement, getString(R.string.replacement), getString(R.string.installation_status_Replacement_pv))
            }
            3 -> {
                showTypeRow("pv", R.drawable.installation_extension, getString(R.string.extension), getString(R.string.installation_status_Extension_pv))
            }
        }

        // This runs after the when block and is skipped for type 0, so the comment views hidden
        // there stay hidden.
        if (form.installationType != 0) updateComment()

    }

    private fun showSwhDetails() {

        // SWH puts its description in txtStatus, so the status label and text used by PV and
        // battery are hidden, along with both comment views; no comment is shown for SWH.
        hideOptionalViews()

        // SWH rows are chosen by purpose codes 1 to 6, not by installationType; purpose 0 or above
        // 6 leaves the row unchanged.
        when (form.purpose) {
            1 -> {
                showTypeRow("swh", R.drawable.create_purpose_new, getString(R.string.part_of_a_new_building), getString(R.string.the_first_install_of_swh_at_new_building))
            }
            2 -> {
                showTypeRow("swh", R.drawable.purpose_replace_electric, getString(R.string.replace_electric_water_heater), getString(R.string.completely_remove_existing_EWH_and_install_swh_as_a_replacement))
            }
            3 -> {
                showTypeRow("swh", R.drawable.purpose_replace_swh, getString(R.string.replace_solar_water_heater), getString(R.string.completely_remove_existing_swh_install_new_replacement))
            }

            4 -> {
                showTypeRow("swh", R.drawable.purpose_first, getString(R.string.first_installation_on_old_building), getString(R.string.the_first_install_swh_at_old_building))
            }
            5 -> {
                showTypeRow("swh", R.drawable.purpose_replace_gas, getString(R.string.replace_gas_hot_water), getString(R.string.completely_remove_GWH_and_install_swh_replacement))
            }
            6 -> {
                showTypeRow("swh", R.drawable.purpose_other, getString(R.string.other), getString(R.string.for_heat_pumps_additional_system_or_replacing_any_other_type_of_hot_water_system))
            }
        }
    }

    private fun hideOptionalViews() {

        binding.lblStatus.visibility = View.GONE

        binding.txtStatusInstallation.visibility = View.GONE

        binding.lblComment.visibility = View.GONE

        binding.txtComments.visibility = View.GONE
    }

    private fun setupControls() {

        binding.header.backNormal.setOnClickListener { onBackClicked(it) }
        binding.header.formHeader.text = getString(R.string.installation_type)
        // The !! throws NullPointerException if the form has no formType.
        binding.header.formHeaderId.text = FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        binding.btnContinueNew1.setOnClickListener { onNextClicked(it) }

      // Details are rendered here and again in onResume right after, so on first launch the views
      // are filled twice.
      showDetailsForFormType()
    }

    private fun showDetailsForFormType() {

        // A formType other than these three renders nothing and leaves the layout defaults.
        when (formType) {
            "battery" -> {
                showBatteryDetails()
            }
            "pv" -> {
                showPvDetails()
            }
            "swh" -> {
                showSwhDetails()
            }
        }

    }

    private fun setCommentVisible(visible: Boolean) {

        if (visible) {

            binding.lblComment.visibility = View.VISIBLE
            binding.txtComments.visibility = View.VISIBLE

        } else {
            binding.lblComment.visibility = View.GONE
            binding.txtComments.visibility = View.GONE
        }
    }

    private fun openFormTypeEditor() {

        // Replaces the activity's own intent property with one for the editor that matches
        // formType; sendIntentData then adds this job's data to it before launch.
        when (formType) {
            "pv" -> {
                intent = Intent(this, JobEditInstallationType::class.java)
            }
            "battery" -> {
                intent = Intent(this, JobEditInstallationTypeBattery::class.java)
            }
            "swh" -> {
                intent = Intent(this, JobEditInstallationTypeSWH::class.java)
            }
        }

        sendIntentData(intent)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails with ClassCastException if the layout's generated binding is not an
        // InstallationStatusBindingBase.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.installation_type_details) as InstallationStatusBindingBase
        setupControls()
    }

    override fun onResume() {
        super.onResume()
        // Renders on every return to this screen, so values changed on form while another screen
        // was open are shown.
        showDetailsForFormType()
    }

}
