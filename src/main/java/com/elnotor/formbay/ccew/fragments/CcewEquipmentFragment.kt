/*
 * Shows the equipment part of a CCEW form for five kinds of equipment: switchboards, circuits,
 * lighting, socket outlets and appliances. For each kind it reads ccewForm.equipments, shows or
 * hides that section's rows and sets a checked or unchecked image. Every onResume redraws all
 * sections from the form, then updateValidity enables btnRequired when any kind is available and
 * copies that flag into FormUtils.equipmentFragmentValid. Tapping circuits, lighting or socket
 * outlets opens CCEWEditEquipmentData with an "equipment" extra of 1, 2 or 3. The switchboard
 * count is edited in place through a spinner whose choice is written straight back into the form.
 */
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
     * Assigned in onCreateView, so every method that touches the views must run after the view is
     * created.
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
    /**
     * True while the switchboard spinner is shown; the header click reads it to decide whether to
     * hide or show the spinner.
     */
    private var switchboardOpen = false


    /**
     * Swaps the image between the checked drawable and the unchecked checkbox drawable.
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
        // A null equipments or lighting object counts as no lighting.
        return ccewForm.equipments?.lighting?.isLightingAvailable() ?: false
    }

    private fun setLightingVisible(visible: Boolean) {
        lightingVisible = visible
        if (visible) {
            binding.lightingTextLayout.itemLayout.visibility = View.VISIBLE
            setCheckState(true, binding.imgLighting)
        } else {
            binding.lightingTextLayout.itemLayout.visibility = View.GONE
            setCheckState(false, binding.imgLighting)
        }
    }

    // socket outlet functions

    private fun hasSocketOutlets(): Boolean {
        return ccewForm.equipments?.socketOutlets?.isSocketOutletsAvailable() ?: false
    }

    private fun setSocketOutletsVisible(visible: Boolean) {
        socketOutletsVisible = visible
        if (visible) {
            binding.socketOutletsTextLayout.itemLayout.visibility = View.VISIBLE
            setCheckState(true, binding.imgSocketOutlets)
        } else {
            binding.socketOutletsTextLayout.itemLayout.visibility = View.GONE
            setCheckState(false, binding.imgSocketOutlets)
        }
    }

    // switch board functions

    private fun hasSwitchboards(): Boolean {
        return ccewForm.equipments?.switchboards?.isSwitchboardsAvailable() ?: false
    }

    /**
     * Showing rebuilds the spinner before making it visible. Hiding also resets the stored count
     * to "", so a count picked earlier is dropped when the section closes.
     */
    private fun setSwitchboardVisible(visible: Boolean) {
        switchboardVisible = visible
        if (visible) {
            setupSwitchboardSpinner()
            binding.txtSwitchboardText.visibility = View.VISIBLE
            switchboardOpen = true
            setCheckState(true, binding.imgSwitchboard)
        } else {
            ccewForm.equipments?.switchboards?.count = ""
            binding.txtSwitchboardText.visibility = View.GONE
            switchboardOpen = false
            setCheckState(false, binding.imgSwitchboard)
        }
    }

    // generic functions

    private fun setRowText(text: String?, textView: TextView, layout: RelativeLayout) {
        // Null, empty or whitespace-only text hides the whole row; for example, a rating of " " is
        // not shown at all.
        if (text.isNullOrBlank()) {
            layout.visibility = View.GONE
        } else {
            textView.text = text
            layout.visibility = View.VISIBLE
        }
    }

    /**
     * The number tells the editor which section to edit: 1 is circuits, 2 is lighting and 3 is
     * socket outlets, as wired in bindClickListeners.
     */
    private fun openEquipmentEditor(equipment: Int) {
        val intent = Intent(requireContext(), CCEWEditEquipmentData::class.java)
        intent.putExtra("equipment", equipment)
        startActivity(intent)
    }

    // click listeners

    private fun bindClickListeners() {
        binding.layoutSwitchboard.setOnClickListener { onSwitchboardHeaderClick(it) }
        binding.layoutCircuit.setOnClickListener { onEquipment1Click(it) }
        binding.layoutLighting.setOnClickListener { onEquipment2Click(it) }
        binding.layoutSocketOutlets.setOnClickListener { onEquipment3Click(it) }
    }

    private fun onSwitchboardHeaderClick(v: View) {
        // The header toggles only while the count is blank. Once a count has been chosen, tapping
        // the header does nothing. If switchboards is null, the comparison with true gives false,
        // so the header does nothing then either.
        val switchboardBlank = ccewForm.equipments?.switchboards?.count?.isBlank() == true
        if (switchboardBlank) {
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
            binding.btnRequired.isEnabled = true
        } else if (hasSwitchboards()) {
            binding.btnRequired.isEnabled = true
        } else if (hasCircuits()) {
            binding.btnRequired.isEnabled = true
        } else if (hasLighting()) {
            binding.btnRequired.isEnabled = true
        } else if (hasSocketOutlets()) {
            binding.btnRequired.isEnabled = true
        } else {
            binding.btnRequired.isEnabled = false
        }
        FormUtils.equipmentFragmentValid = binding.btnRequired.isEnabled
    }

    // showing items

    private fun showAppliances() {
        val appliances = ccewForm.equipments?.appliances
        binding.txtAppliancesText.text = appliances?.comment
        setCheckState(true, binding.imgAppliances)
    }

    /**
     * Each section follows the same pattern: when the form has that kind, its rows are filled and
     * then shown; otherwise it is hidden and unchecked.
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

    /**
     * Each of the rating, count and comment rows is filled on its own, so a circuit with only a
     * count shows just the count row.
     */
    private fun bindCircuits() {
        val circuits = ccewForm.equipments?.circuits
        setRowText(circuits?.rating, binding.circuitTextLayout.txtRating, binding.circuitTextLayout.ratingLayout)
        setRowText(circuits?.count, binding.circuitTextLayout.txtCount, binding.circuitTextLayout.countLayout)
        setRowText(circuits?.comment, binding.circuitTextLayout.txtComment, binding.circuitTextLayout.commentLayout)
    }

    private fun bindLighting() {
        val lighting = ccewForm.equipments?.lighting
        setRowText(lighting?.rating, binding.lightingTextLayout.txtRating, binding.lightingTextLayout.ratingLayout)
        setRowText(lighting?.count, binding.lightingTextLayout.txtCount, binding.lightingTextLayout.countLayout)
        setRowText(lighting?.comment, binding.lightingTextLayout.txtComment, binding.lightingTextLayout.commentLayout)
    }

    private fun bindSocketOutlets() {
        val socket = ccewForm.equipments?.socketOutlets
        setRowText(socket?.rating, binding.socketOutletsTextLayout.txtRating, binding.socketOutletsTextLayout.ratingLayout)
        setRowText(socket?.count, binding.socketOutletsTextLayout.txtCount, binding.socketOutletsTextLayout.countLayout)
        setRowText(socket?.comment, binding.socketOutletsTextLayout.txtComment, binding.socketOutletsTextLayout.commentLayout)
    }

    /**
     * Creates an empty Switchboards when none exists so the spinner has an object to write into.
     * If equipments itself is null, nothing is created and the choices are not stored.
     */
    private fun setupSwitchboardSpinner() {
        if (ccewForm.equipments?.switchboards == null) {
            ccewForm.equipments?.switchboards = Switchboards()
        }
        val switchboards = ccewForm.equipments?.switchboards
        val switchOptions = resources.getStringArray(R.array.switch_board_array)
        // The adapter is null when the fragment has no activity; the spinner then has no adapter.
        val adapter = activity?.let { SwitchboardCountAdapter(it, switchOptions) }
        binding.txtSwitchboardText.adapter = adapter
        binding.txtSwitchboardText.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = adapter?.getItem(position) as String?
                if (selected != null) {
                    // The first entry is treated as no choice and stores ""; any other entry
                    // stores its own text, for example selecting position 2 stores
                    // switchOptions[2].
                    if (position == 0) {
                        switchboards?.count = ""
                    } else {
                        switchboards?.count = selected
                    }
                    // Validity is recomputed on every selection because the chosen count can
                    // change whether switchboards are available.
                    updateValidity()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Restores the saved count by finding the option equal to it. If no option matches, the
        // spinner keeps its default position.
        switchOptions.forEachIndexed { index, s ->
            if (s == switchboards?.count) {
                binding.txtSwitchboardText.setSelection(index)
            }
        }
    }

    private fun setAppliancesVisible(visible: Boolean) {
        appliancesVisible = visible
        if (visible) {
            binding.txtAppliancesText.visibility = View.VISIBLE
            setCheckState(true, binding.imgAppliances)
        } else {
            binding.txtAppliancesText.visibility = View.GONE
            setCheckState(false, binding.imgAppliances)
        }
    }

    // appliances boolean

    private fun hasAppliances(): Boolean {
        // Unlike the other checks, this one reads a property, not a function; a missing object
        // still counts as false.
        return ccewForm.equipments?.appliances?.isAppliancesAvailable ?: false
    }

    // circuits boolean

    private fun hasCircuits(): Boolean {
        return ccewForm.equipments?.circuits?.isCircuitsAvailable() ?: false
    }

    private fun setCircuitsVisible(visible: Boolean) {
        circuitsVisible = visible
        if (visible) {
            binding.circuitTextLayout.itemLayout.visibility = View.VISIBLE
            setCheckState(true, binding.imgCircuit)
        } else {
            binding.circuitTextLayout.itemLayout.visibility = View.GONE
            setCheckState(false, binding.imgCircuit)
        }
    }


    // standard main life cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = EquipmentDetailsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        // When the form has no equipments the sections keep their current state, but validity is
        // still computed, which disables the button.
        if (ccewForm.equipments != null) {
            refreshSections()
        }
        updateValidity()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached once for each created view, after the binding exists.
        bindClickListeners()
    }
}
