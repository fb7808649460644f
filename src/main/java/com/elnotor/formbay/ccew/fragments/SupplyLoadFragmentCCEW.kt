/*
 * Shows the supply-connection choice and a summary of the estimated load increase for ccewForm,
 * and reports to the host activity that the page is complete. On each onResume, restoreLoadState
 * attaches the radio listener, fills the summary and checks one radio button. updateNextEnabled
 * then sets the required button and FormUtils.loadFragmentValid. The load itself is edited in a
 * separate activity, and its changes appear when this fragment resumes.
 */
package com.elnotor.formbay.ccew.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.LoadDetailsBinding
import app.validation.FormUtils
import com.elnotor.formbay.R
import com.elnotor.formbay.ccew.CCEWEditLoadDetails

class SupplyLoadFragmentCCEW : BaseFormCCEWEditingFrag() {

    private lateinit var binding: LoadDetailsBinding

    private fun setupNextButton() {

        binding.increaseLoadLayout.setOnClickListener {
            openLoadDetails()
        }
    }

    private fun restoreLoadState() {
        // The listener is attached before the buttons are checked below, so a restored check that
        // changes the selection also writes its value back into the form.
        binding.supplyConnected.setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {

                binding.connectedToSupply.id -> {
                    ccewForm.supplyConnected = 1
                }

                binding.notConnectedToSupply.id -> {
                    ccewForm.supplyConnected = 0
                }
            }
        }

        // A non-blank estimate shows the checked icon and the value row; the mains row appears
        // only when loadWithinMains is exactly 1.
        if (!ccewForm.estimatedLoadIncrease.isNullOrBlank()) {
            binding.txtEstimatedLoad.setText(ccewForm.estimatedLoadIncrease)
            updateCheckmark(true)
            if (ccewForm.loadWithinMains == 1) {
                binding.loadMainsLayout.visibility = View.VISIBLE
                binding.txtLoadMains.setText(getString(R.string.lbl_yes))
            } else {
                binding.loadMainsLayout.visibility = View.GONE
            }
        } else {
            updateCheckmark(false)
        }

        // Any value other than 0 checks connectedToSupply, and through the listener that stores 1.
        if (ccewForm.supplyConnected == 0) {
            binding.notConnectedToSupply.isChecked = true
        } else {
            binding.connectedToSupply.isChecked = true
        }
    }

    private fun updateCheckmark(isChecked: Boolean) {

        if (isChecked) {
            binding.imgLoadIncrease.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ccew_checked
                )
            )
            binding.layoutTxtLoadValue.visibility = View.VISIBLE
        } else {
            binding.imgLoadIncrease.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.checkbox_background_unchecked
                )
            )
            binding.layoutTxtLoadValue.visibility = View.GONE
        }
    }

    /**
     * Started without a result; changes made there reach this screen because onResume runs
     * restoreLoadState against ccewForm again.
     */
    private fun openLoadDetails() {

        val intent = Intent(
                requireContext(),
                CCEWEditLoadDetails::class.java
        )

        startActivity(intent)
    }

    private fun updateNextEnabled() {
        // The host activity must implement LoadTestListener or this cast throws. Because
        // restoreLoadState has just checked one radio button, the enabled state computed next is
        // true.
        val loadState = activity as LoadTestListener
        binding.btnRequired.isEnabled =
            binding.connectedToSupply.isChecked ||
                    binding.notConnectedToSupply.isChecked

        FormUtils.loadFragmentValid = binding.btnRequired.isEnabled
        loadState.loadTest(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = LoadDetailsBinding.inflate(
                inflater,
                container,
                false
        )
        return binding.root
    }

    override fun onResume() {

        restoreLoadState()
        updateNextEnabled()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupNextButton()
    }
}
