package com.elnotor.formbay.createForm

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import app.photo.InstallationForm
import app.databinding.ListPanelBinding2 as CreateformInstallationBatteryBinding
import adapters.FormInstallTypeAdapter as InstallTypeAdapter
import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.R
import com.elnotor.formbay.models.UserDetail

class CreateFormStep7InstallationBattery : BaseCreateForm(),
    AdapterView.OnItemClickListener, View.OnClickListener {
    private val options: ArrayList<InstallTypeAdapter.FormtypeItems> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.createform_installation_battery
        )
        setupTitleBarUI()
        setupControls()
    }

    override fun onResume() {
        // Restores the saved choice only after Continue on this screen has set navigated. This
        // flag is separate from the one in the property type step.
        if (Navigator.navigated) {
            restoreSelection()
        }
        applyEditMode()
        super.onResume()
    }

    private fun applyEditMode() {
        // Read from the intent on each resume. When true, Continue and Back both go straight to
        // the review step.
        isEditOnly = intent.getBooleanExtra("instype", false)
        if (isEditOnly) binding.formbayFooter.continueButton.text =
            getString(R.string.save)
    }

    /**
     * below method is used to setup UI components
     */
    internal fun setupControls() {
        val adapter =
            InstallTypeAdapter(
                this,
                options,
                true
            )
        binding.listView.adapter = adapter
        binding.listView.onItemClickListener = this
        binding.formbayFooter.continueButton.setOnClickListener(this)
        binding.formbayHeader.backButton.setOnClickListener { v: View -> handleBackClick(v) }
        setHeaderText(getString(R.string.job_edit_installation_details))
        setFooterText(getString(R.string.continue1))
    }

    private fun handleBackClick(v: View?) {
        onBackPress()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ContinueNew1 -> {
                if (isEditOnly) {
                    // In edit mode the review opens even with nothing checked, and
                    // installationType keeps its earlier value.
                    saveInstallationType(tempForm)
                    Navigator.navigated = true
                    openReview()
                } else {
                    saveInstallationType(tempForm)
                    Navigator.navigated = true
                    validateAndSaveType()
                }
            }
        }
    }

    override fun dialogYes() {
        // After the missing-selection alert, Yes only closes it. The flag is cleared on every
        // path.
        if (validateDataFlag) {
            dialogNo()
            validateDataFlag = false
        } else {
            super.dialogYes()
        }
        validateDataFlag = false
    }

    /**
     * Below method is used to handle back opertation
     */
    override fun onBackPress() {
        if (isEditOnly) openReview() else openSystemDetails()
    }

    /**
     * Below method is used to validate user slected the
     * type of installation
     * if not then show alert message
     */
    private fun validateAndSaveType() {
        // Only list positions 0 to 2 are valid choices, and the stored index equals the position.
        if (binding.listView.isItemChecked(0)) {
            saveTypeAndContinue(0)
        } else if (binding.listView.isItemChecked(1)) {
            saveTypeAndContinue(1)
        } else if ((binding.listView.isItemChecked(2))) {
            saveTypeAndContinue(2)
        } else {
            alert(
                "Validation Failed",
                "Please, select the type of install"
            )
            validateDataFlag = true
        }
    }

    /**
     * Below method is used to save slected type of installation
     * to tempForm for further operations
     */
    private fun saveTypeAndContinue(index: Int) {
        // The same index was already stored by saveInstallationType.
        tempForm.installationType = index
        openReview()
    }

    /**
     * below method is used to restore slection value saved
     * if user comes back
     */
    private fun restoreSelection() {
        // A stored value outside 0 to 2 leaves no item checked.
        if (tempForm.installationType == 0) binding.listView.setItemChecked(0, true) else if (tempForm.installationType == 1) binding.listView.setItemChecked(
            1,
            true
        ) else if ((tempForm.installationType == 2)) binding.listView.setItemChecked(2, true)
    }

    /**
     * class Navigator is used to check the global variable values
     * During add form it is used to record the user navigation
     * to proceed further based on user navigation.
     */
    companion object Navigator {
        var navigated = false
    }

    /**
     * Below method is used to go back to the
     * system details step
     */
    private fun openSystemDetails() {
        startActivity(
            Intent(
                this,
                CreateFormStep6SystemDetailsBattery::class.java
            )
        )
    }

    /**
     * Below method is used to proceed add form to the
     * review step
     */
    private fun openReview() {
        startActivity(
            Intent(
                this,
                CreateFormStep9Review::class.java
            )
        )
    }

    /**
     * Below method is used to save the installation type
     * based on user selected value to form
     * and set the installer of the form
     */
    private fun saveInstallationType(tempForm: InstallationForm) {
        // With nothing checked, installationType is left unchanged, but the installer is still
        // looked up from the user name.
        if (binding.listView.isItemChecked(0)) {
            tempForm.installationType = 0
        } else if (binding.listView.isItemChecked(1)) {
            tempForm.installationType = 1
        } else if (binding.listView.isItemChecked(2)) {
            tempForm.installationType = 2
        }
        tempForm.installer =
            UserDetail.getInstId(dbAdapter.db, tempForm.userName)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        arg1: View,
        position: Int,
        arg3: Long
    ) {
    }

    private lateinit var binding: CreateformInstallationBatteryBinding
    private var isEditOnly = false
}
