/*
 * Shows the owner step of a CCEW form: the customer's name and address, plus a checked or
 * unchecked status row for the meter number and one for the NMI, each opening CCEWEditOwnerData
 * when tapped. onViewCreated wires the taps and binds the name and address, while onResume
 * re-reads ccewForm each time so values edited in that activity show on return. A present NMI, or
 * an off-grid form, enables the required button and sets the shared FormUtils.ownerFragmentValid
 * flag to match.
 */
package ccew.owner

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import com.elnotor.formbay.R
import com.elnotor.formbay.ccew.CCEWEditOwnerData
import com.elnotor.formbay.ccew.fragments.BaseFormCCEWEditingFrag

import app.databinding.OwnerDetailsBinding
import app.validation.FormUtils

open class CcewOwnerDetailsFragment: BaseFormCCEWEditingFrag() {

    private lateinit var binding: OwnerDetailsBinding

    private fun updateMeterNoStatus(message : String) {
        // Blank counts as missing, so a meter number made only of spaces shows the unchecked
        // state.
        if (ccewForm.meterNo.isNullOrBlank()) {
            setMeterCheck(false , message)
        } else {
            setMeterCheck(true , message)
        }
    }

    private fun updateNmiStatus(message : String) {
        if (ccewForm.nmi.isNullOrBlank()) {
            setNmiCheck(false , message)
        } else {
            setNmiCheck(true , message)
        }
    }

    private fun bindCustomerDetails(){
        val firstName = ccewForm.customers?.firstName
        val lastName = ccewForm.customers?.lastName
        // listOfNotNull drops a missing part, so a first name with no last name gives just that
        // name with no trailing space, and both missing give an empty string.
        val fullName = listOfNotNull(firstName, lastName).joinToString(" ")
        // The joined name is written back into the form's customer; with no customer object
        // nothing is stored and the label text is set to null.
        ccewForm.customers?.customerFullName = fullName
        binding.eleventhText.text = ccewForm.customers?.customerFullName
        binding.tenthText.text = ccewForm.address?.fullAddress
        prepareDataForPaperView()
    }

    private fun refreshSubmitState() {
        // An off-grid form may move on without an NMI; otherwise the NMI alone decides, and the
        // meter number is never required here.
        if (ccewForm.isOffGrid()) {
            setNextEnabled(true)
            return
        }

        if (!ccewForm.nmi.isNullOrBlank()) {
            setNextEnabled(true)
        } else {
            setNextEnabled(false)
        }
    }


    private fun setNextEnabled(enabled: Boolean) {
        if (enabled) {
            binding.requiredButton.isEnabled = true
            // The flag is shared state in FormUtils, kept equal to the button's enabled state in
            // both branches.
            FormUtils.ownerFragmentValid = true
        } else {
            binding.requiredButton.isEnabled = false
            FormUtils.ownerFragmentValid = false
        }
    }


    private fun setMeterCheck(ok: Boolean , message: String) {
        // When ok, the prompt text is hidden and the container and message shown; otherwise the
        // reverse, and the message text is left as it was.
        if (ok) {
            binding.firstIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ccew_checked))
            binding.firstText.visibility = View.GONE
            binding.firstContainer.visibility = View.VISIBLE
            binding.eighthText.visibility = View.VISIBLE
            binding.eighthText.text = message
        } else {
            binding.firstIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.checkbox_background_unchecked))
            binding.firstText.visibility = View.VISIBLE
            binding.firstContainer.visibility = View.GONE
            binding.eighthText.visibility = View.GONE
        }
    }

    private fun setNmiCheck(ok: Boolean , message: String) {
        if (ok) {
            binding.secondIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ccew_checked))
            binding.secondText.visibility = View.GONE
            binding.secondContainer.visibility = View.VISIBLE
            binding.ninthText.visibility = View.VISIBLE
            binding.ninthText.text = message
        } else {
            binding.secondIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.checkbox_background_unchecked))
            binding.secondText.visibility = View.VISIBLE
            binding.secondContainer.visibility = View.GONE
            binding.ninthText.visibility = View.GONE
        }
    }


    private fun openOwnerData() {
        startActivity(Intent(requireContext(), CCEWEditOwnerData::class.java))
    }

    private fun openOwnerDataForEditMeter() {
        val intent = Intent(requireContext(), CCEWEditOwnerData::class.java)
        // Marks this launch as coming from the meter-number row or link, unlike openOwnerData,
        // which sends no extra.
        intent.putExtra("isEditMeter", true)
        startActivity(intent)
    }

    private fun onPostSetup() {
    }


    private fun bindClickListeners() {

        binding.firstLayout.setOnClickListener { openOwnerDataForEditMeter() }//edit meterNo
        binding.eighthText.setOnClickListener { openOwnerDataForEditMeter() }//status meterNo cta

        binding.ninthLayout.setOnClickListener { openOwnerData() }//edit owner

        binding.ninthText.setOnClickListener { openOwnerData() }//nmi cta
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OwnerDetailsBinding.inflate(inflater, container, false)
        return binding.root

    }


    override fun onResume() {
        // toString turns a null value into the text null, but a null value also fails the blank
        // check, so that text is never shown. Running here refreshes the rows after returning from
        // CCEWEditOwnerData.
        updateNmiStatus(ccewForm.nmi.toString())
        updateMeterNoStatus(ccewForm.meterNo.toString())
        refreshSubmitState()
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        // Name and address are bound only when the view is created, not on each resume.
        bindCustomerDetails()
        onPostSetup()
    }



}
