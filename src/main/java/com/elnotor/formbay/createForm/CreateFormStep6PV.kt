/*
 * Collects a form's equipment from three row containers (panels, inverters and, when enabled,
 * batteries), checks each row, and stores the rows plus grid-connection and battery flags on the
 * shared tempForm before moving to the next step. Picker buttons inside a row record the row's tag
 * in updatedViewPosition, then ask FormBayApi for options and show a dialog. The bottom dialog
 * offers a list with or without batteries, following enableSwitch, and onFormsRefresh adds a row
 * by its index. Static companion flags outlive the activity and decide whether empty rows are
 * seeded and whether saved data is reloaded in onResume.
 */
package com.elnotor.formbay.createForm

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.formbay.materialdesign.switchbutton.SwitchButton
import com.elnotor.formbay.FormbayCalendarActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.bottomDialog.DialogRefreshForms
import app.databinding.ExtendedFormBinding as CreateFormStep6newBinding
import com.elnotor.formbay.models.EquipModelNew
import com.elnotor.formbay.widgets.FormbayEditText
import api.FormBayApi
import app.validation.InputValidator
import java.util.Locale

class CreateFormStep6PV : CreateFormActivity(), View.OnClickListener, DialogRefreshForms.RefreshFormsListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: CreateFormStep6newBinding
    /**
     * Rebuilt on every validation pass, so repeated Continue taps do not duplicate rows; handed to
     * tempForm only after all rows pass.
     */
    private val equipmentList = ArrayList<EquipModelNew>()

    /**
     * Points the base-class container fields at this layout's views (panels in footerLayout,
     * inverters in optionsLayout, batteries in photoLayout) before any row is added.
     */
    private fun setupLayouts(){
        panelLayout = binding.footerLayout
        inverterLayout = binding.optionsLayout
        batteryLayout = binding.photoLayout
        scrollView = binding.bodyScroll
        // The posts run after the current main-looper work, panel first (1 ms) then inverter (2
        // ms). They are skipped once navigatedBack is set, which updateDetails does when leaving.
        if(!navigatedBack){
            Handler(Looper.getMainLooper()).postDelayed({
                addPanel(false)
                clearFocus()
            }, 1)
            Handler(Looper.getMainLooper()).postDelayed({
                addInverter(false)
                clearFocus()
            }, 2)
        }
        initTriggers()
    }

    // Returns true when any equipment row fails validation.
    private fun validateAndCollectEquipment(): Boolean {
        equipmentList.clear()
        // Running sum over panel rows; a blank rated power adds nothing.
        var panelRatedPower = 0.0
        for (i in 0 until binding.footerLayout.childCount) {
            val child = binding.footerLayout.getChildAt(i)
            selectedPanelBrandTitle = (child.findViewById<View>(R.id.btnpanelMakeSpinner) as Button).text.toString().trim()
            selectedPanelModelTitle = (child.findViewById<View>(R.id.btnpanelModelSpinner) as Button).text.toString().trim()
            val qty = (child.findViewById<View>(R.id.txt_no_of_equipments) as FormbayEditText).text.toString().trim()
            val ratedPower = (child.findViewById<View>(R.id.btn_rated_power) as FormbayEditText).text.toString().trim()
            panelWattage = (child.findViewById<View>(R.id.txt_wattage_panel) as TextView).text.toString().trim()
            if (!InputValidator.SystemValidator.validateSystemDetailsPanel(selectedPanelBrandTitle.toString(), selectedPanelModelTitle.toString(), qty, ratedPower)) {
                showAlertDialog(InputValidator.errorMsg.toString())
                validateDataFlag = true
                return true
            }
            // The fourth argument marks the row kind: 0 for panels here, 1 for inverters and 3 for
            // batteries below.
            equipmentList.add(EquipModelNew(selectedPanelBrandTitle, selectedPanelModelTitle, qty, 0, ratedPower, panelWattage))
            if (ratedPower.isNotBlank()) {
                panelRatedPower += ratedPower.toDouble()
                tempForm.panelRatedPower = String.format(Locale.US, "%.2f", panelRatedPower).toDouble()
                tempForm.totalPanelRating
            }
        }
        for (i in 0 until binding.optionsLayout.childCount) {
            val child = binding.optionsLayout.getChildAt(i)
            selectedInverterMake = (child.findViewById<View>(R.id.btninverterMakeSpinner) as Button).text.toString().trim()
            selectedInverterSeries = (child.findViewById<View>(R.id.btninverterSeriesSpinner) as Button).text.toString().trim()
            selectedInverterModel = (child.findViewById<View>(R.id.btninverterModelSpinner) as Button).text.toString().trim()
            val qty = (child.findViewById<View>(R.id.txt_no_of_equipments) as FormbayEditText).text.toString().trim()
            val ratedPower = (child.findViewById<View>(R.id.btn_rated_power) as FormbayEditText).text.toString().trim()
            inverterWattage = (child.findViewById<View>(R.id.txt_wattage_inverter) as TextView).text.toString().trim()
            if (!InputValidator.SystemValidator.validateSystemDetailsInverter(selectedInverterMake.toString(), selectedInverterSeries.toString(), selectedInverterModel.toString(), qty)) {
                showAlertDialog(InputValidator.errorMsg.toString())
                validateDataFlag = true
                return true
            }
            // Inverter rows also pass the series as the last argument; battery rows pass null in
            // that place.
            equipmentList.add(EquipModelNew(selectedInverterMake, selectedInverterModel, qty, 1, ratedPower, inverterWattage, selectedInverterSeries))
        }
        // Battery rows count only while their container is visible, that is, while enableSwitch is
        // on; hidden rows stay in the layout but are ignored.
        if (binding.photoLayout.visibility == View.VISIBLE) {
            for (i in 0 until binding.photoLayout.childCount) {
                val child = binding.photoLayout.getChildAt(i)
                selectedBatteryMake = (child.findViewById<View>(R.id.btnBatteryMakeSpinner) as Button).text.toString().trim()
                selectedBrandModel = (child.findViewById<View>(R.id.btnBatteryModelSpinner) as Button).text.toString().trim()
                val qty = (child.findViewById<View>(R.id.txt_no_of_equipments) as FormbayEditText).text.toString().trim()
                val ratedPower = (child.findViewById<View>(R.id.btn_rated_power) as FormbayEditText).text.toString().trim()
                batteryWattage = (child.findViewById<View>(R.id.txt_wattage_battery) as TextView).text.toString().trim()
                btnBatteryAggregatedControl = child.findViewById<View>(R.id.toogle_battery_aggregated_control) as SwitchButton
                // Both switches are stored as 1 for checked and 0 otherwise.
                btnBatteryAggregated = if (btnBatteryAggregatedControl!!.isChecked) 1 else 0
                btnBatterySettingChanged = child.findViewById<View>(R.id.btn_change_Manufacturer_Setting) as SwitchButton
                btnBatterySetting = if (btnBatterySettingChanged!!.isChecked) 1 else 0
                if (!InputValidator.SystemValidator.validateSystemDetailsBattery(selectedBatteryMake.toString(), selectedBrandModel.toString(), qty)) {
                    showAlertDialog(InputValidator.errorMsg.toString())
                    validateDataFlag = true
                    return true
                }
                equipmentList.add(EquipModelNew(selectedBatteryMake, selectedBrandModel, qty, 3, ratedPower, batteryWattage, null, btnBatteryAggregated, btnBatterySetting))
            }
        }
        return false
    }

    private fun restoreGridConnection(){
        // A stored 0 means not grid-connected; any other value turns the switch on and restores a
        // non-empty NMI. Setting isChecked also fires the listener that shows or hides
        // headerLayout.
        if(tempForm.isGridConnectedInt == 0) binding.notifySwitch.isChecked = false
        else{
            binding.notifySwitch.isChecked = true
            if(!tempForm.nmi.isNullOrEmpty()) binding.inputField.setText(tempForm.nmi)
        }
    }

    private fun openCalendar() {
        // Opens the calendar screen with this user and flags it as reached from form creation;
        // this step is not finished.
        val intent = Intent(this, FormbayCalendarActivity::class.java)
        intent.putExtra("user_name", userName)
        intent.putExtra("indicator_size", 2)
        intent.putExtra("is_create_form", true)
        startActivity(intent)
    }

    private fun initControls() {
        // The add button opens the bottom dialog through onClick, and the header continue button
        // also routes to onClick.
        binding.addressView.addEquipmentButton.visibility = View.VISIBLE
        binding.addressView.addEquipmentButton.setOnClickListener(this)
        binding.headerBar.continueButton.setOnClickListener(this)
        with(binding){
            // Checked before the listener is attached, so this default does not change
            // headerLayout's visibility.
            notifySwitch.isChecked = true
            notifySwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) headerLayout.visibility = View.VISIBLE
                else headerLayout.visibility = View.GONE
            }
            enableSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    // Turning batteries on switches the dialog to the battery list and adds a
                    // first battery row only if none exists and the form was not already
                    // battery-enabled.
                    dialogRefreshForms?.setupDialog(listWithBattery)
                    if (batteryLayout!!.childCount <= 0 && !tempForm.isBatteryEnabled) {
                        addBattery(false)
                    }
                    // Scroll requests are posted around the visibility change so at least one runs
                    // after the layout includes the shown rows.
                    bodyScroll.post { bodyScroll.fullScroll(View.FOCUS_DOWN) }
                    batteryLayout!!.visibility = View.VISIBLE
                    bodyScroll.post { bodyScroll.fullScroll(View.FOCUS_DOWN) }
                } else {
                    dialogRefreshForms?.setupDialog(listWithoutBattery)
                    // Turning batteries off hides the rows without removing them, so switching
                    // back on shows the same entries.
                    batteryLayout!!.visibility = View.GONE
                    clearFocus()
                }
            }
        }
        val childView = binding.footerLayout.childCount
        setupLayouts()
    }

    private fun updateDetails() {
        // A true result means a row failed and an alert is already shown; nothing is written to
        // tempForm.
        val b = validateAndCollectEquipment()
        if (b) {
            validateDataFlag = true
            return
        }
        // The NMI is saved only when grid-connected; otherwise the earlier nmi value is left on
        // tempForm.
        if (binding.notifySwitch.isChecked) {
            tempForm.isGridConnectedInt = 1
            tempForm.nmi = binding.inputField.text.toString()
        } else {
            tempForm.isGridConnectedInt = 0
        }
        tempForm.isBatteryEnabled = binding.enableSwitch.isChecked
        tempForm.equipmentList = equipmentList
        // backFormReview comes from the intent extra read in onResume; when set, editing returns
        // to the review step instead of the next step.
        if (backFormReview) {
            moveToTarget(CreateFormStep9Review::class.java)
        } else {
            moveToTarget(CreateFormStep7InstallationDetails::class.java)
        }
        // These flags are static, so the next instance of this step sees that data was already
        // entered.
        navigated = true
        navigatedBack = true
        paused = false
    }

    override fun dialogYes() {
        // After a validation or required-field alert, Yes acts like No and the flag is reset;
        // otherwise the base behaviour runs.
        if (validateDataFlag) {
            dialogNo()
            validateDataFlag = false
        } else super.dialogYes()
        validateDataFlag = false
    }

    override fun onBackPress() {
        // From review editing the step just closes; otherwise back goes to the calendar screen.
        if (backFormReview) {
            finish()
        } else {
            openCalendar()
        }
        paused = false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Each picker below passes its own numeric code to FormBayApi and shows a dialog; the
            // tag cast assumes rows tag their buttons with an Int position.
            R.id.btn_add_equipment -> dialogRefreshForms?.showBottomDialog()
            R.id.btnpanelMakeSpinner -> {
                updatedViewPosition = (view.tag as Int)
                FormBayApi.getInstance().UpdatePanels(this, 129L, tempForm.clientId, 1, -1)
                dialogUtility().showFbDialog(this)
            }

            R.id.btnpanelModelSpinner -> {
                updatedViewPosition = (view.tag as Int)
                getSelectedPanel()
                // The model picker needs a brand first; the please_select text is compared
                // case-insensitively to detect an unchosen brand.
                if (selectedPanelBrandTitle!!.equals(getString(R.string.please_select), ignoreCase = true)) {
                    alert("Required Field", "Please select panel brand first")
                    validateDataFlag = true
                } else {
                    dialogUtility().showFbDialog(this)
                    selectedPanelName = selectedPanelBrandTitle
                    FormBayApi.getInstance().updatePanelModel(this, 130L, selectedPanelBrandTitle, tempForm.clientId, 1, -1)
                }
            }

            R.id.btninverterMakeSpinner -> {
                updatedViewPosition = (view.tag as Int)
                FormBayApi.getInstance().UpdateInverters(this, 131L, tempForm.clientId)
                dialogUtility().showFbDialog(this)
            }

            R.id.btninverterModelSpinner -> {
                updatedViewPosition = (view.tag as Int)
                getSelectedInverterSeries()
                getSelectedInverter()
                // The inverter model needs a chosen series, and the series (below) needs a chosen
                // make, giving the order make, series, model.
                if (selectedInverterSeries!!.equals(getString(R.string.please_select), ignoreCase = true)) {
                    alert("Required Field", "Please select inverter series first")
                    validateDataFlag = true
                } else {
                    FormBayApi.getInstance().UpdateInverterModel(this, 133L, selectedInverterSeries, selectedInverterMake, tempForm.clientId)
                    dialogUtility().showFbDialog(this)
                }
            }

            R.id.btninverterSeriesSpinner -> {
                updatedViewPosition = (view.tag as Int)
                getSelectedInverter()
                if (selectedInverterMake!!.equals(getString(R.string.please_select), ignoreCase = true)) {
                    alert("Required Field", "Please select inverter model first")
                    validateDataFlag = true
                } else {
                    FormBayApi.getInstance().UpdateInverterSeries(this, 132L, selectedInverterMake, tempForm.clientId)
                    dialogUtility().showFbDialog(this)
                }
            }

            // Only records which row's quantity field was tapped.
            R.id.txt_no_of_equipments -> updatedViewPosition = (view.tag as Int)
            R.id.btn_delete_panel -> {
                updatedViewPosition = (view.tag as Int)
                // Each delete passes its own container so the base-class helper removes the row at
                // updatedViewPosition from it.
                deletePanelEquipment(binding.footerLayout)
            }

            R.id.btn_delete_inv -> {
                updatedViewPosition = (view.tag as Int)
                deleteInverterEquipment(binding.optionsLayout)
            }

            R.id.btn_delete -> {
                updatedViewPosition = (view.tag as Int)
                deleteBatteryEquipment(binding.photoLayout)
            }

            R.id.btnBatteryMakeSpinner -> {
                updatedViewPosition = (view.tag as Int)
                FormBayApi.getInstance().UpdateBatteryMake(this, 140L, tempForm.clientId, tempForm.formType)
                dialogUtility().showFbDialog(this)
            }

            R.id.btnBatteryModelSpinner -> {
                updatedViewPosition = (view.tag as Int)
                getSelectedBatteryMake()
                if (selectedBatteryMake!!.equals(getString(R.string.please_select), ignoreCase = true)) {
                    alert("Required Field", "Please select brand for battery")
                    validateDataFlag = true
                } else {
                    FormBayApi.getInstance().UpdateBatteryModel(this, 141L, selectedBatteryMake, tempForm.clientId, tempForm.formType)
                    dialogUtility().showFbDialog(this)
                }
            }

            R.id.btn_ContinueNew1 -> {
                // In development mode rows are auto-filled before the normal validation and save
                // path.
                if (isAppInDevelopmentMode) {
                    autoFillData()
                }
                updateDetails()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and casts the generic binding to the imported binding type.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.create_form_step6new) as CreateFormStep6newBinding
        setHeaderText(getString(R.string.system_details))
        setFooterText(getString(R.string.continue1))
        binding.addressView.backButton.setOnClickListener { onBackPress() }
        binding.addressView.refreshButton.visibility = View.GONE
        initControls()
        paused = false
    }

    /**
     * Index 0 adds a panel, 1 an inverter, 2 a battery; any other index only clears focus, and
     * exceptions are swallowed.
     */
    override fun onFormsRefresh(index: Int) {
        try {
            when (index) {
                0 -> addPanel(false)
                1 -> addInverter(false)
                2 -> addBattery(false)
            }
            clearFocus()
        }catch (_: Exception){}
    }

    override fun onPause() {
        // Marks a plain pause so onResume does not reload saved data over the fields.
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        clearFocus()
        // A fresh dialog is built on every resume, with its list chosen by the current battery
        // switch.
        dialogRefreshForms = DialogRefreshForms(this)
        dialogRefreshForms?.setupDialog(if (binding.enableSwitch.isChecked) listWithBattery else listWithoutBattery)
        // Review editing swaps the footer text to Save.
        backFormReview = intent.getBooleanExtra("is_system_detail_edit", false)
        if (backFormReview) setFooterText(getString(R.string.save))
        // Saved rows and grid connection are reloaded only when returning after a navigation, not
        // after a plain pause and resume.
        if(!paused && navigated){
            loadPanelData()
            restoreGridConnection()
        }
    }

    companion object{
        /**
         * Companion state is shared by all instances and survives the activity being finished;
         * setNavigated and setNavigatedBack let other steps reset it.
         */
        private var paused = false
        private var navigated = false
        private var navigatedBack = false
        fun setNavigated(value: Boolean){
            navigated = value
        }
        fun setNavigatedBack(value: Boolean){
            navigatedBack = value
        }
    }
}
