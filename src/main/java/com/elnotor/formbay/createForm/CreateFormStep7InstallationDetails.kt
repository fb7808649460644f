/*
 * Lets the user pick the PV installation type by checking one row of a list, and stores it as a
 * numeric code on the shared tempForm. The list row and the stored code match for the first two
 * rows only: rows 2 and 3 swap codes both when saving and when restoring. On continue, the
 * selection is saved first. In edit mode the user then goes straight back to review; otherwise the
 * selection is validated and the user moves to technician details or review. The companion flag
 * navigated is shared by every instance and decides in onResume whether the saved type is checked
 * again.
 */
package com.elnotor.formbay.createForm

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import adapters.FormInstallTypeAdapter as InstallTypeAdapter
import app.databinding.ListPanelBinding
import app.photo.InstallationForm
import app.validation.InputValidator
import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.R

/**
 * <h1>Installation Details(PV)</h1><br>
 * This activity contains installation details of the system.
 */
class CreateFormStep7InstallationDetails : BaseCreateForm(), AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Set in onCreate and used by almost every other method, so none of them may run before
     * onCreate.
     */
    private lateinit var binding: ListPanelBinding
    private val items = ArrayList<InstallTypeAdapter.FormtypeItems>()

    /*
        Function to save Installation Type
    */
    private fun saveInstallationType(form: InstallationForm) {
        // If no row is checked, installationType keeps its earlier value. Example: checking row 2
        // stores 3, and checking row 3 stores 2.
        if (binding.itemList.isItemChecked(0)) {
            form.installationType = 0
        } else if (binding.itemList.isItemChecked(1)) {
            form.installationType = 1
        } else if (binding.itemList.isItemChecked(2)) {
            form.installationType = 3
        } else if (binding.itemList.isItemChecked(3)) {
            form.installationType = 2
        }
    }

    /*
        apply edit mode
    */
    private fun applyEditMode(){
        // When the extra is true, backFormReview also makes onClick and onBackPress return to
        // review instead of moving forward or back one step.
        backFormReview = intent.getBooleanExtra("is_installation_detail_edit", false)
        if (backFormReview)
            binding.toolbarBinding.continueButton.text = getString(R.string.save)
    }

    /*
        validate data for PV
    */
    private fun validateAndContinue(){
        // Only installationType is checked. On failure validateDataFlag is set, so the next
        // dialogYes closes the alert instead of doing the base action.
        if (InputValidator.InstallationValidator.validateInstallationDetailsPV(tempForm.installationType)) {
            navigateNext()
        } else {
            alert("Validation Failed", InputValidator.errorMsg.toString())
            validateDataFlag = true
        }
    }

    /*
        function to check the saved installation type in the list
    */
    private fun getInstallationType(){
        // This is the inverse of saveInstallationType: code 2 checks row 3, code 3 checks row 2,
        // and any other code leaves every row unchecked.
        val idx = tempForm.installationType
        val selected: Int
        when (idx) {
            0 -> {
                selected = 0
                binding.itemList.setItemChecked(selected, true)
            }
            1 -> {
                selected = 1
                binding.itemList.setItemChecked(selected, true)
            }
            2 -> {
                selected = 3
                binding.itemList.setItemChecked(selected, true)
            }
            3 -> {
                selected = 2
                binding.itemList.setItemChecked(selected, true)
            }
        }
    }

    /*
        Function to move to desired Activity
    */
    private fun navigateNext(){
        // A form that hides technician details skips step 8 and opens review directly.
        if (tempForm.isTechnicianDetailVisible) {
            openTechnicianDetails()
        } else {
            openReview()
        }
    }

    /*
        function to open next Activity
    */
    private fun openTechnicianDetails() {
        val details = Intent(this@CreateFormStep7InstallationDetails, CreateFormStep8TechnicianDetails::class.java)
        startActivity(details)
    }

    /*
        function to open next Activity
    */
    private fun openReview() {
        val review = Intent(this@CreateFormStep7InstallationDetails, CreateFormStep9Review::class.java)
        // Tells review that it was opened from the create flow.
        review.putExtra("isNavigatedInCreateForm", true)
        startActivity(review)

    }

    override fun dialogYes(){
        // A true flag means the open dialog is the validation alert, so it is dismissed; the flag
        // is cleared on both paths.
        if (validateDataFlag) {
            dialogNo()
            validateDataFlag = false
        } else {
            super.dialogYes()
        }
        validateDataFlag = false
    }

    override fun onBackPress() {
        // In edit mode back returns to review; otherwise it returns to step 6.
        if (backFormReview) {
            openReview()
        } else {
            moveToTargetWithIntent(CreateFormStep6PV::class.java)
        }
    }

    override fun onClick(view: View?) {
        if (view != null) {
            if (view.id == R.id.btn_ContinueNew1) {
                // Edit mode saves without validating.
                if(backFormReview) {
                    saveInstallationType(tempForm)
                    // Set before leaving, so the selection is restored in onResume when the user
                    // comes back.
                    navigated = true
                    openReview()
                } else {
                    saveInstallationType(tempForm)
                    navigated = true
                    validateAndContinue()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.create_form_installationdetails)
        setupTitleBarUI()
        setupControls()
    }

    override fun onResume() {
        // The selection is restored before the edit label is applied, and super.onResume runs
        // last.
        if (navigated) getInstallationType()
        applyEditMode()
        super.onResume()
    }

    /*
        Function to set up adapter
    */
    internal fun setupControls() {
        val adapter = InstallTypeAdapter(this, items, false)
        binding.itemList.adapter = adapter
        binding.itemList.onItemClickListener = this
        binding.toolbarBinding.continueButton.setOnClickListener(this)
        binding.sectionBinding.backButton.setOnClickListener { onBackPress() }
        setHeaderText(getString(R.string.job_edit_installation_details))
        setFooterText(getString(R.string.continue1))
    }

    /**
     * Left empty because the list's own checked state holds the selection, which is read on
     * continue.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {}

    companion object CreateFormStep7InstallationDetailsCompanion {
        /**
         * Being in the companion, this flag is shared by all instances and is changed from outside
         * through setNavigated.
         */
        private var navigated = false
        fun setNavigated(navigated: Boolean){
            this.navigated = navigated
        }
    }
}
