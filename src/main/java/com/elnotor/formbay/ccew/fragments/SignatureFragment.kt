/*
 * Shows the acknowledgement step of a CCEW form, where the electrician and the contractor each
 * sign. Tapping either party's label or pad layout first checks the form's selected date with
 * CcewFormValidator, then opens SignatureResultActivity with a SignatureType extra through a
 * launcher registered in onViewCreated. refreshSignatureState runs when that activity returns OK
 * with type "click_image", and also on every onResume. It re-reads ccewForm.signature, enables the
 * required button only when both signatures are non-blank, copies that flag to
 * FormUtils.signatureFragmentValid and redraws each party's tick and signature image. The host
 * activity must implement LoadTestListener.
 */
package com.elnotor.formbay.ccew.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.CcewAcknowledgementBinding
import app.validation.FormUtils
import ccew.validation.CcewFormValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.utilties.SingleClickListener
import com.elnotor.formbay.utilties.setOnClickListener

class SignatureFragment : BaseFormCCEWEditingFrag(), SingleClickListener.SingleCLickListener {

    private lateinit var binding: CcewAcknowledgementBinding
    /**
     * Assigned in onViewCreated, so a launch before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var signatureLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CcewAcknowledgementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bindClickListeners()
        refreshSignatureStatus()

        signatureLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A refresh happens only when the result's "type" extra is "click_image"; an
                    // OK result without that extra leaves the views unchanged.
                    result.data?.getStringExtra("type")?.let { type ->
                        if (type == "click_image") {
                            refreshSignatureStatus()
                        }
                    }
                }
            }
    }

    private fun bindClickListeners() {
        binding.electricianSignaturePadLayout.setOnClickListener(this)
        binding.contractorSignaturePadLayout.setOnClickListener(this)
        // A null electrician or contractor leaves the name text empty.
        binding.txtElectricianName.text = ccewForm.electrician?.electricianFullName
        binding.txtContractorName.text = ccewForm.contractor?.associatedPersonName
        // The label layouts also get listeners because the pad layouts are GONE until a signature
        // exists, so before signing only the labels can receive taps.
        binding.layoutLblElectrician.setOnClickListener(this)
        binding.layoutLblContractor.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A party's pad and label both lead to the same date-checked launch; other view ids are
        // ignored.
        when (view?.id) {
            binding.electricianSignaturePadLayout.id,
            binding.layoutLblElectrician.id -> {
                startElectricianSignatureIfDateValid()
            }

            binding.contractorSignaturePadLayout.id,
            binding.layoutLblContractor.id -> {
                startContractorSignatureIfDateValid()
            }
        }
    }

    private fun refreshSignatureStatus() {
        refreshSignatureState()
    }

    private fun startElectricianSignatureIfDateValid() {
        // A signature is collected only once the form's selected date passes validation; otherwise
        // an alert is shown and nothing is launched.
        if (CcewFormValidator.isSelectedDateValid(ccewForm)) {
            launchElectricianSignature()
        } else {
            showInvalidDateAlert()
        }
    }

    private fun startContractorSignatureIfDateValid() {
        if (CcewFormValidator.isSelectedDateValid(ccewForm)) {
            launchContractorSignature()
        } else {
            showInvalidDateAlert()
        }
    }

    private fun launchElectricianSignature() {
        val intent = Intent(requireContext(), SignatureResultActivity::class.java)
        // Signature type 0 is the electrician's signature
        intent.putExtra("SignatureType", 0)
        signatureLauncher.launch(intent)
    }

    private fun launchContractorSignature() {
        val intent = Intent(requireContext(), SignatureResultActivity::class.java)
        // Signature type 1 is the contractor's signature
        intent.putExtra("SignatureType", 1)
        signatureLauncher.launch(intent)
    }

    private fun refreshSignatureState() {
        updateSubmitButton()
        // Null or blank signature strings count as unsigned, so even a whitespace-only value hides
        // the pad.
        updateElectricianSignature(!ccewForm.signature?.electricianSignature.isNullOrBlank())
        updateContractorSignature(!ccewForm.signature?.contractorSignature.isNullOrBlank())
    }

    private fun updateSubmitButton() {
        (activity as BaseFormCCEWEditingFrag.LoadTestListener).run {
            // The button is enabled only when both signatures are present; for example, an
            // electrician signature with a null contractor signature gives false.
            binding.btnRequired.isEnabled =
                !ccewForm.signature?.electricianSignature.isNullOrBlank() &&
                !ccewForm.signature?.contractorSignature.isNullOrBlank()
            // The flag is copied into FormUtils before loadTest(true) is called, so the listener
            // sees the updated value.
            FormUtils.signatureFragmentValid = binding.btnRequired.isEnabled
            loadTest(true)
        }
    }

    private fun updateElectricianSignature(isSigned: Boolean) {
        if (isSigned) {
            binding.electricianSignaturePadLayout.visibility = View.VISIBLE
            binding.imgElectrician.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ccew_checked
                )
            )
            // Only the signed branch loads the stored signature; the unsigned branch hides the
            // container and leaves the image view as it was.
            binding.imgSignatureElectrician.loadSignature(ccewForm.signature?.electricianSignature)
        } else {
            binding.electricianSignaturePadLayout.visibility = View.GONE
            binding.imgElectrician.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.checkbox_background_unchecked
                )
            )
        }
    }

    private fun updateContractorSignature(isSigned: Boolean) {
        if (isSigned) {
            binding.contractorSignaturePadLayout.visibility = View.VISIBLE
            binding.imgContractor.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ccew_checked
                )
            )
            binding.imgSignatureContractor.loadSignature(ccewForm.signature?.contractorSignature)
        } else {
            binding.contractorSignaturePadLayout.visibility = View.GONE
            binding.imgContractor.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.checkbox_background_unchecked
                )
            )
        }
    }

    override fun onResume() {
        // Refreshes on every resume, so signatures saved while another screen was in front are
        // shown.
        refreshSignatureState()
        super.onResume()
    }

    companion object
}
