package com.elnotor.formbay.ccew.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.EquipmentDetailsBinding
import app.validation.FormUtils
import com.elnotor.formbay.R
import com.elnotor.formbay.ccew.CCEWEditEquipmentData
import com.elnotor.formbay.models.ccew.Switchboards
import adapters.SwitchboardCountAdapter

class CcewEquipmentFragment : BaseFormCCEWEditingFrag() {

    companion object{
    }

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: EquipmentDetailsBinding

    // appliances
    private var appliancesVisible = false

    // circuits
    private var circuitsVisible = false

    // lighting
    private var lightingVisible = false

    // socket outlets
    private var socketOutletsVisible = false

    // switch boards
    private var switchboardVisible = false
    private var switchboardOpen = false


    /**
     * Swaps the drawable rather than using a checkbox widget, so the state is whatever was last
     * passed here.
     */
    private fun setCheckState(checked: Boolean, imageView: ImageView) {
        if (checked) {
            val unwrappedDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ccew_checked)
            imageView.setImageDrawable(unwrappedDrawable)

        } else {
            val unwrappedDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.checkbox_background_unchecked)
            imageView.setImageDrawable(unwrappedDrawable)

        }
    }


    // lighting functions

    private fun hasLighting(): Boolean {
        // A null at any level counts as not available.
        return ccewForm.equipments?.lighting?.isLightingAvailable() ?: false
    }

    private fun setLightingVisible(visible: Boolean) {
        lightingVisible = visible
        if (visible) {
            binding.itemBinding.itemLayout.visibility = View.VISIBLE
            setCheckState(true, binding.iconThree)
        } else {
            binding.itemBinding.itemLayout.visibility = View.GONE
            setCheckState(false, binding.iconThree)
        }
    }

    // socket outlet functions

    private fun hasSocketOutlets(): Boolean {
        return ccewForm.equipments?.socketOutlets?.isSocketOutletsAvailable() ?: false
    }

    private fun setSocketOutletsVisible(visible: Boolean) {
        socketOutletsVisible = visible
        if (visible) {
            binding.secondaryBinding.itemLayout.visibility = View.VISIBLE
            setCheckState(true, binding.iconFour)
        } else {
            binding.secondaryBinding.itemLayout.visibility = View.GONE
            setCheckState(false, binding.iconFour)
        }
    }

    // switch board functions

    private fun hasSwitchboards(): Boolean {
        return ccewForm.equipments?.switchboards?.isSwitchboardsAvailable() ?: false
    }

    private fun setSwitchboardVisible(visible: Boolean) {
        switchboardVisible = visible
        if (visible) {
            setupSwitchboardSpinner()
            binding.typeSpinner.visibility = View.VISIBLE
            switchboardOpen = true
            setCheckState(true, binding.iconFive)
        } else {
            // Hiding the spinner also clears any chosen count, so a closed section never keeps a
            // stale value.
            ccewForm.equipments?.switchboards?.count = ""
            binding.typeSpinner.visibility = View.GONE
            switchboardOpen = false
            setCheckState(false, binding.iconFive)
        }
    }

    // generic functions

    private fun setRowText(text: String?, textView: TextView, layout: RelativeLayout) {
        // Null or blank values hide the whole row instead of showing an empty label.
        if (text.isNullOrBlank()) {
            layout.visibility = View.GONE
        } else {
            textView.text = text
            layout.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the editor for one section; the row handlers pass 1, 2 or 3 in the "equipment" extra.
     */
    private fun openEquipmentEditor(equipment: Int) {
        val intent = Intent(requireContext(), CCEWEditEquipmentData::class.java)
        intent.putExtra("equipment", equipment)
        startActivity(intent)
    }

    // click listeners

    private fun bindClickListeners() {
        binding.rowTwelve.setOnClickListener { onSwitchboardHeaderClick(it) }
        binding.rowTwo.setOnClickListener { onEquipment1Click(it) }
        binding.rowNine.setOnClickListener { onEquipment2Click(it) }
        binding.rowEleven.setOnClickListener { onEquipment3Click(it) }
    }

    /**
     * Toggles the switchboard spinner only while the count is blank. A null count or null
     * switchboards makes the check false, so the click does nothing.
     */
    private fun onSwitchboardHeaderClick(v: View) {
        val switchboardBlank = ccewForm.equipments?.switchboards?.count?.isBlank() == true
        if (switchboardBlank) {
            // Closing goes through setSwitchboardVisible(false), which clears the count to "".
            if (switchboardOpen) {
                setSwitchboardVisible(false)
                switchboardOpen = false
            } else {
                setSwitchboardVisible(true)
                switchboardOpen = true
            }
        }
    }

    private fun onEquipment1Click(v: View) {
        openEquipmentEditor(1)
    }

    private fun onEquipment2Click(v: View) {
        openEquipmentEditor(2)
    }

    private fun onEquipment3Click(v: View) {
        openEquipmentEditor(3)
    }

    // updateValidity

    internal fun updateValidity() {
        if (hasAppliances()) {
            binding.requiredButton.isEnabled = true
        } else if (hasSwitchboards()) {
            binding.requiredButton.isEnabled = true
        } else if (hasCircuits()) {
            binding.requiredButton.isEnabled = true
        } else if (hasLighting()) {
            binding.requiredButton.isEnabled = true
        } else if (hasSocketOutlets()) {
            binding.requiredButton.isEnabled = true
        } else {
            binding.requiredButton.isEnabled = false
        }
        FormUtils.equipmentFragmentValid = binding.requiredButton.isEnabled
    }

    // showing items

    private fun showAppliances() {
        val appliances = ccewForm.equipments?.appliances
        binding.labelText.text = appliances?.comment
        setCheckState(true, binding.iconOne)
    }

    /**
     * Each section is bound from the form before it is shown. Sections that are not available are
     * hidden and their check icons cleared.
     */
    private fun refreshSections() {
        // switchboards
        if (hasSwitchboards()) {
            setupSwitchboardSpinner()
            setSwitchboardVisible(true)
        } else {
            setSwitchboardVisible(false)
        }
        // circuits
        if (hasCircuits()) {
            bindCircuits()
            setCircuitsVisible(true)
        } else {
            setCircuitsVisible(false)
        }
        //lighting
        if (hasLighting()) {
            bindLighting()
            setLightingVisible(true)
        } else {
            setLightingVisible(false)
        }
        // socket outlets
        if (hasSocketOutlets()) {
            bindSocketOutlets()
            setSocketOutletsVisible(true)
        } else {
            setSocketOutletsVisible(false)
        }
        //appliances
        if (hasAppliances()) {
            showAppliances()
            setAppliancesVisible(true)
        } else {
            setAppliancesVisible(false)
        }
    }

    private fun bindCircuits() {
        val circuits = ccewForm.equipments?.circuits
        setRowText(circuits?.rating, binding.headerBinding.txtRating, binding.headerBinding.ratingLayout)
        setRowText(circuits?.count, binding.headerBinding.txtCount, binding.headerBinding.countLayout)
        setRowText(circuits?.comment, binding.headerBinding.txtComment, binding.headerBinding.commentLayout)
    }

    private fun bindLighting() {
        val lighting = ccewForm.equipments?.lighting
        setRowText(lighting?.rating, binding.itemBinding.txtRating, binding.itemBinding.ratingLayout)
        setRowText(lighting?.count, binding.itemBinding.txtCount, binding.itemBinding.countLayout)
        setRowText(lighting?.comment, binding.itemBinding.txtComment, binding.itemBinding.commentLayout)
    }

    private fun bindSocketOutlets() {
        val socket = ccewForm.equipments?.socketOutlets
        setRowText(socket?.rating, binding.secondaryBinding.txtRating, binding.secondaryBinding.ratingLayout)
        setRowText(socket?.count, binding.secondaryBinding.txtCount, binding.secondaryBinding.countLayout)
        setRowText(socket?.comment, binding.secondaryBinding.txtComment, binding.secondaryBinding.commentLayout)
    }

    /**
     * Creates an empty Switchboards object if none exists, but only when equipments is non-null.
     * The listener captures that instance, so later selections write to it.
     */
    private fun setupSwitchboardSpinner() {
        if (ccewForm.equipments?.switchboards == null) {
            ccewForm.equipments?.switchboards = Switchboards()
        }
        val switchboards = ccewForm.equipments?.switchboards
        val switchOptions = resources.getStringArray(R.array.switch_board_array)
        val adapter = activity?.let { SwitchboardCountAdapter(it, switchOptions) }
        binding.typeSpinner.adapter = adapter
        binding.typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = adapter?.getItem(position) as String?
                if (selected != null) {
                    // The first option means no selection and is stored as an empty count, not as
                    // its label.
                    if (position == 0) {
                        switchboards?.count = ""
                    } else {
                        switchboards?.count = selected
                    }
                    // Each selection rechecks validity, so the required button follows the
                    // spinner.
                    updateValidity()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Restores the saved count after the listener is attached. If no option matches the stored
        // count, the spinner keeps its default position.
        switchOptions.forEachIndexed { index, s ->
            if (s == switchboards?.count) {
                binding.typeSpinner.setSelection(index)
            }
        }
    }

    private fun setAppliancesVisible(visible: Boolean) {
        appliancesVisible = visible
        if (visible) {
            binding.labelText.visibility = View.VISIBLE
            setCheckState(true, binding.iconOne)
        } else {
            binding.labelText.visibility = View.GONE
            setCheckState(false, binding.iconOne)
        }
    }

    // appliances boolean

    private fun hasAppliances(): Boolean {
        return ccewForm.equipments?.appliances?.isAppliancesAvailable ?: false
    }

    // circuits boolean

    private fun hasCircuits(): Boolean {
        return ccewForm.equipments?.circuits?.isCircuitsAvailable() ?: false
    }

    private fun setCircuitsVisible(visible: Boolean) {
        circuitsVisible = visible
        if (visible) {
            binding.headerBinding.itemLayout.visibility = View.VISIBLE
            setCheckState(true, binding.iconTwo)
        } else {
            binding.headerBinding.itemLayout.visibility = View.GONE
            setCheckState(false, binding.iconTwo)
        }
    }


    // standard main life cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = EquipmentDetailsBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Refreshes on every resume so edits made in the editor activity show on return. With no
     * equipments, all has* checks are false and the button is disabled.
     */
    override fun onResume() {
        if (ccewForm.equipments != null) {
            refreshSections()
        }
        updateValidity()
        super.onResume()
    }

    /**
     * Listeners are attached here because binding is only set once onCreateView has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }
}
