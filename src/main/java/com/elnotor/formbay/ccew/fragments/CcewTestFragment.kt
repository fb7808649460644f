/*
 * Mirrors eight test-report check boxes onto integer flags of ccewForm.testReport, storing 1 for
 * ticked and 0 for clear. On view creation the stored flags are copied into the boxes first, and
 * only then are listeners attached. After that, each toggle writes its flag back. It then
 * re-evaluates the required button, the shared FormUtils.testReportFragmentValid flag and the host
 * activity's loadTest callback.
 */
package com.elnotor.formbay.ccew.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.databinding.TestReportLayoutBinding
import app.validation.FormUtils

/**
 * Acts as the single listener for all eight boxes, so onCheckedChanged tells them apart by view
 * id.
 */
class CcewTestFragment : BaseFormCCEWEditingFrag(), CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TestReportLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TestReportLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshData2()
        // Listeners are attached after bindData so the programmatic isChecked changes made there
        // do not fire onCheckedChanged and rewrite the flags.
        registerCheckListeners()
    }

    private fun registerCheckListeners() {
        binding.checkboxEarthingSystem.setOnCheckedChangeListener(this)
        binding.insulationResistance.setOnCheckedChangeListener(this)
        binding.polarity.setOnCheckedChangeListener(this)
        binding.correctCircuitConnections.setOnCheckedChangeListener(this)
        binding.checkboxResidualCurrentDevice.setOnCheckedChangeListener(this)
        binding.visualChecksThatInstallationIsSuitableForConnectionToSupply.setOnCheckedChangeListener(this)
        binding.standAlonePowerSystemCompliesWithAs4509.setOnCheckedChangeListener(this)
        binding.faultLoopImpedance.setOnCheckedChangeListener(this)
    }

    private fun refreshData2() {
        bindData()
    }

    fun bindData() {
        // A flag counts as ticked only when it equals exactly 1; a null testReport or any other
        // value leaves the box clear.
        binding.checkboxEarthingSystem.isChecked = ccewForm.testReport?.earthingConnected == 1
        binding.insulationResistance.isChecked = ccewForm.testReport?.insulationResistance == 1
        binding.polarity.isChecked = ccewForm.testReport?.polarity == 1
        binding.correctCircuitConnections.isChecked = ccewForm.testReport?.correctConnections == 1
        binding.checkboxResidualCurrentDevice.isChecked = ccewForm.testReport?.residualOperation == 1
        binding.visualChecksThatInstallationIsSuitableForConnectionToSupply.isChecked = ccewForm.testReport?.visualCheck == 1
        binding.standAlonePowerSystemCompliesWithAs4509.isChecked = ccewForm.testReport?.compliesWithAS4509 == 1
        binding.faultLoopImpedance.isChecked = ccewForm.testReport?.faultLoop == 1
        updateTestButtonState()
    }

    // The test report counts as valid once at least one check is ticked
    private fun updateTestButtonState() {
        // The host activity must implement LoadTestListener, otherwise this cast throws
        // ClassCastException.
        val listener = activity as BaseFormCCEWEditingFrag.LoadTestListener
        // For example, a stored polarity of 1 with every other flag at 0 still takes this branch
        // and enables the button.
        if (binding.checkboxEarthingSystem.isChecked || binding.insulationResistance.isChecked || binding.polarity.isChecked ||
            binding.correctCircuitConnections.isChecked || binding.checkboxResidualCurrentDevice.isChecked ||
            binding.visualChecksThatInstallationIsSuitableForConnectionToSupply.isChecked || binding.standAlonePowerSystemCompliesWithAs4509.isChecked || binding.faultLoopImpedance.isChecked
        ) {
            binding.btnRequired.isEnabled = true
            FormUtils.testReportFragmentValid = true
            listener.loadTest(true)
        } else {
            binding.btnRequired.isEnabled = false
            FormUtils.testReportFragmentValid = false
            listener.loadTest(true)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A null buttonView or an unmatched id changes no flag, but the button state is still
        // recomputed below.
        when (buttonView?.id) {
            // If testReport is null the safe call skips the write, so the box shows ticked while
            // nothing is stored.
            binding.checkboxEarthingSystem.id -> ccewForm.testReport?.earthingConnected = if (isChecked) 1 else 0
            binding.insulationResistance.id -> ccewForm.testReport?.insulationResistance = if (isChecked) 1 else 0
            binding.polarity.id -> ccewForm.testReport?.polarity = if (isChecked) 1 else 0
            binding.correctCircuitConnections.id -> ccewForm.testReport?.correctConnections = if (isChecked) 1 else 0
            binding.checkboxResidualCurrentDevice.id -> ccewForm.testReport?.residualOperation = if (isChecked) 1 else 0
            binding.visualChecksThatInstallationIsSuitableForConnectionToSupply.id -> ccewForm.testReport?.visualCheck = if (isChecked) 1 else 0
            binding.standAlonePowerSystemCompliesWithAs4509.id -> ccewForm.testReport?.compliesWithAS4509 = if (isChecked) 1 else 0
            binding.faultLoopImpedance.id -> ccewForm.testReport?.faultLoop = if (isChecked) 1 else 0
        }
        // Runs after every toggle, so unticking the last ticked box disables the button and clears
        // the valid flag immediately.
        updateTestButtonState()
    }
}
