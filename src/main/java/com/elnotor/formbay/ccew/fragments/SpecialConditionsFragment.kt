/*
 * Edits the special-conditions section of a CCEW form through five checkboxes, each stored as 1
 * (checked) or 0 (unchecked) in ccewForm.specialConditions. bindData copies the stored values into
 * the checkboxes before registerCheckListeners runs, so loading does not write back through
 * onCheckedChanged. After loading and after every toggle, updateLoadTestState enables the required
 * button and sets FormUtils.specialConditionFragmentValid only when at least one box is checked.
 * It then calls loadTest(true) on the host activity, which must implement LoadTestListener.
 */
package com.elnotor.formbay.ccew.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.databinding.SpecialConditionBinding
import app.validation.FormUtils

open class SpecialConditionsFragment : BaseFormCCEWEditingFrag(), CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: SpecialConditionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SpecialConditionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // This must stay before registerCheckListeners, because setting isChecked with listeners
        // attached would fire onCheckedChanged for each box.
        loadSpecialConditions()
        registerCheckListeners()
    }

    private fun registerCheckListeners() {
        binding.overAmpsCheckBox.setOnCheckedChangeListener(this)
        binding.highVoltCheckBox.setOnCheckedChangeListener(this)
        binding.hazardousAreaCheckBox.setOnCheckedChangeListener(this)
        binding.generatorCheckBox.setOnCheckedChangeListener(this)
        binding.unmeteredSupplyCheckBox.setOnCheckedChangeListener(this)
    }

    private fun loadSpecialConditions() {
        bindData()
    }

    fun bindData() {
        // Any value other than 1, or a null specialConditions, shows the box unchecked.
        binding.overAmpsCheckBox.isChecked = ccewForm.specialConditions?.over100Amps == 1
        binding.highVoltCheckBox.isChecked = ccewForm.specialConditions?.highVoltage == 1
        binding.hazardousAreaCheckBox.isChecked = ccewForm.specialConditions?.hazardousArea == 1
        binding.generatorCheckBox.isChecked = ccewForm.specialConditions?.generator == 1
        binding.unmeteredSupplyCheckBox.isChecked = ccewForm.specialConditions?.unMeteredSupply == 1

        updateLoadTestState()
        prepareDataForPaperView()
    }

    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        when (view?.id) {
            binding.overAmpsCheckBox.id -> {
                // If specialConditions is null, the safe call drops the change, yet the checkbox
                // still toggles and still counts toward enabling the button.
                ccewForm.specialConditions?.over100Amps = if(isChecked) 1 else 0
            }
            binding.highVoltCheckBox.id -> {
                ccewForm.specialConditions?.highVoltage = if(isChecked) 1 else 0
            }
            binding.hazardousAreaCheckBox.id -> {
                ccewForm.specialConditions?.hazardousArea = if(isChecked) 1 else 0
            }
            binding.generatorCheckBox.id -> {
                ccewForm.specialConditions?.generator = if(isChecked) 1 else 0
            }
            binding.unmeteredSupplyCheckBox.id -> {
                ccewForm.specialConditions?.unMeteredSupply = if(isChecked) 1 else 0
            }
        }

        updateLoadTestState()
        hasAnyConditionChecked()
    }

    private fun updateLoadTestState() {
        // The result comes from the checkbox views, not the form; for example, only the generator
        // box checked gives true and enables the button.
        val shouldEnableNext = hasAnyConditionChecked()
        (activity as BaseFormCCEWEditingFrag.LoadTestListener).run {
            binding.requiredButton.isEnabled = shouldEnableNext
            loadTest(true)
            FormUtils.specialConditionFragmentValid = shouldEnableNext
        }
    }

    private fun hasAnyConditionChecked(): Boolean {
        return binding.hazardousAreaCheckBox.isChecked
                || binding.overAmpsCheckBox.isChecked
                || binding.highVoltCheckBox.isChecked
                || binding.generatorCheckBox.isChecked
                || binding.unmeteredSupplyCheckBox.isChecked
    }
}
