/*
 * Edits the battery part of a job's system details: brand, model, battery count and two toggles,
 * with a live total wattage shown beside the count. onCreate binds the layout, wires listeners and
 * starts loading battery makes, and every onResume copies the stored form values back into the
 * selections and widgets. Continue runs validation, then a case-insensitive comparison against the
 * form, and only on a difference sends one equipment entry as request 142. The toggle listener
 * keeps aggregatedControl and settingChanged in step with the switches, and submitBatteryUpdate
 * reads those flags. Server replies are dispatched by request code in onSuccess and onError.
 */
package com.elnotor.formbay.jobEdit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import app.api.ErrorResponseParser
import app.battery.BatteryFormEditing
import app.photo.FormHeaders
import app.validation.InputValidator
import com.elnotor.formbay.R
import app.databinding.FormFieldsBinding as JobEditSystemdetailsBatteryBinding
import com.elnotor.formbay.models.EquipmentModel
import com.elnotor.formbay.models.ResponseJobDetail
import retrofit2.Response

class JobEditSystemDetailsBattery : BatteryFormEditing(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    TextWatcher {

    /**
     * Assigned in onCreate before initControls, so every later method can use it.
     */
    private lateinit var binding: JobEditSystemdetailsBatteryBinding
    /**
     * Rebuilt from scratch on each submit, so earlier requests leave nothing behind.
     */
    private var requestParams: HashMap<String, Any?>? = null
    private var batteryCount = 0
    /**
     * 1 when the aggregated-control toggle is on, otherwise 0, as set by onCheckedChanged and sent
     * as the battery's aggregated value.
     */
    private var aggregatedControl = 0
    /**
     * 1 when the change-setting toggle is on, otherwise 0, sent as the battery's setting value.
     */
    private var settingChanged = 0
    private var equipmentList: ArrayList<EquipmentModel.EquipmentItemBattery>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first because initControls and populateFields both go through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.job_edit_systemdetails_battery)
        setFooterText(getString(R.string.submit))
        initControls()
        loadBatteryData()
    }

    override fun onResume() {
        super.onResume()
        // Stored form values overwrite the current brand, model and wattage selections each time
        // the screen resumes.
        populateFields()
        binding.txtNoOfBattery.clearFocus()
    }

    override fun updateSelections() {
        super.updateSelections()
        binding.btnBatteryBrandSpinner.text = selectedBatteryBrandTitle
        binding.btnBatteryModel.text = selectedBatteryModelTitle
    }

    override fun dialogYes() {
        dialogNo()
    }

    private fun populateFields() {
        selectedBatteryBrandTitle = form.batteryBrand
        selectedBatteryModelTitle = form.batteryModel
        selectedBatteryWattage = form.batteryWattage

        binding.btnBatteryBrandSpinner.text = selectedBatteryBrandTitle
        binding.btnBatteryModel.text = selectedBatteryModelTitle

        // This setText fires the activity's watcher, so the wattage total is recomputed; a stored
        // count of 0 comes back as an empty field.
        binding.txtNoOfBattery.setText(String.format("%d", form.numberOfBatteries))

        // Puts the cursor after the last digit.
        binding.txtNoOfBattery.setSelection(binding.txtNoOfBattery.text!!.length)
        // The check-change listeners are already attached, so a state change here runs
        // onCheckedChanged and loads the stored flags into aggregatedControl and settingChanged.
        binding.toogleBatteryAggregatedControl.isChecked = form.isBatteryAggregatedControl
        binding.toogleChangeBatterySetting.isChecked = form.isBatterySettingChanged
    }

    private fun initControls() {
        binding.headerBinding.backNormal.setOnClickListener { v: View -> onBackButtonClick(this, v) }
        binding.headerBinding.formHeader.text = getString(R.string.system_details)
        binding.headerBinding.formHeaderId.text = FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        binding.closeImageButton.setOnClickListener(this)
        binding.txtNoOfBattery.isAllCaps = false
        binding.inputField.isAllCaps = false
        binding.continueBinding.continueButton.tag = 1
        binding.continueBinding.continueButton.setOnClickListener(this)
        binding.btnBatteryBrandSpinner.isAllCaps = false
        binding.btnBatteryModel.isAllCaps = false
        // This watcher only drives the clear button's visibility; the wattage total comes from the
        // activity watcher added below.
        binding.txtNoOfBattery.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateClearButtonVisibility()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.continueBinding.continueButton.setOnClickListener(this)

        if (form.batteryBrand != null) {
            binding.btnBatteryBrandSpinner.text = form.batteryBrand
        }
        if (form.batteryModel != null) {
            binding.btnBatteryModel.text = form.batteryModel
        }
        binding.btnBatteryBrandSpinner.setOnClickListener(this)
        binding.btnBatteryModel.setOnClickListener(this)
        binding.toogleChangeBatterySetting.setOnCheckedChangeListener(this)
        binding.toogleBatteryAggregatedControl.setOnCheckedChangeListener(this)
        binding.txtNoOfBattery.addTextChangedListener(this)
    }

    // The clear button is only shown while a battery count is entered
    private fun updateClearButtonVisibility() {
        if (!binding.txtNoOfBattery.text.isNullOrEmpty()) {
            binding.closeImageButton.visibility = View.VISIBLE
        } else {
            binding.closeImageButton.visibility = View.GONE
        }
    }

    private fun onBackButtonClick(
        finalJobEditSystemDetailsBattery: JobEditSystemDetailsBattery,
        v: View
    ) {
        finalJobEditSystemDetailsBattery.formbayBackButtonPressed()
    }

    private fun loadBatteryData() {
        loadBatteryMakeFromServer()
        getBatteryMakeCursor()
    }

    private fun onContinueClicked() {
        // Validation comes before the change check, since hasBatteryChanges parses the count text
        // with toInt.
        if (!validateInputs()) return
        if (hasBatteryChanges()) {
            submitBatteryUpdate()
        } else {
            showNoChangeAlert()
        }
    }

    private fun validateInputs(): Boolean {
        // Brand and model titles go through toString, so a null title reaches the validator as the
        // text "null"; on failure the validator's errorMsg is shown.
        if (!InputValidator.SystemValidator.validateBatteryAndGrid(
                false, "",
                true, selectedBatteryBrandTitle.toString(),
                selectedBatteryModelTitle.toString(),
                binding.txtNoOfBattery.text.toString()
            )
        ) {
            alertValidation(InputValidator.errorMsg.toString())
            return false
        }
        return true
    }

    private fun hasBatteryChanges(): Boolean {
        // Comparison ignores case, so a brand of "ACME" against a stored "acme" counts as
        // unchanged.
        if (!selectedBatteryBrandTitle.equals(form.batteryBrand, true)) {
            return true
        }
        if (!selectedBatteryModelTitle.equals(form.batteryModel, true)) {
            return true
        }
        // The count text is parsed as an integer and compared with the stored numberOfBatteries.
        if (binding.txtNoOfBattery.text.toString().toInt() != form.numberOfBatteries) {
            return true
        }
        if (binding.toogleBatteryAggregatedControl.isChecked != form.isBatteryAggregatedControl) {
            return true
        }
        return binding.toogleChangeBatterySetting.isChecked != form.isBatterySettingChanged
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every edit to the count recalculates the total.
        updateWattageTotal(s!!)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {

    }

    private fun updateWattageTotal(s: CharSequence) {
        val quantityStr = s.toString()
        // A count of 0 is cleared together with the total
        if (quantityStr == "0") {
            binding.txtNoOfBattery.setText("")
            binding.inputField.setText("")
            return
        }
        if (quantityStr.isEmpty()) {
            binding.inputField.setText("")
            return
        }
        // Total = count × selected wattage, e.g. 3 × 13.5 shows "40.50"; the count must parse as
        // an integer.
        val quantity = quantityStr.toInt().toFloat()
        val wattage = quantity * selectedBatteryWattage!!.toFloat()
        val totalText = String.format("%.2f", wattage)
        binding.inputField.setText(totalText)
    }

    private fun submitBatteryUpdate() {
        // The count is read again here so the request matches the field's current text.
        batteryCount = binding.txtNoOfBattery.text.toString().toInt()
        equipmentList = ArrayList()
        requestParams = HashMap()

        val battery = EquipmentModel.EquipmentItemBattery()
        battery.brand = selectedBatteryBrandTitle
        battery.model = selectedBatteryModelTitle
        battery.count = batteryCount
        battery.type = 3
        battery.setting = settingChanged
        battery.aggregated = aggregatedControl
        equipmentList!!.add(battery)
        requestParams?.put("equipment", equipmentList!!)
        requestParams?.put("id", formId)
        requestParams?.put("type", formType)

        // Request code 142 ties this call to the 142 branches in onSuccess and onError.
        FormBayApi.getInstance().updateSystemDetailRequest(
            this,
            142L,
            formId,
            requestParams
        )
        // The progress dialog opened here is hidden by the 142 branches of onSuccess or onError.
        dialogUtility().showFbDialog(this, "Updating")
    }

    override fun onError(response: Response<*>?, requestCode: Long) {
        super.onError(response, requestCode)
        // Other request codes are left to the superclass handling called above.
        if (requestCode == 142L) {
            hideDialog()
            val msg: String = ErrorResponseParser().apiResponse(response)
            dialogUtility().fbDialogAlert(this, "Update Failed", msg, true, "OK")
        }
    }

    override fun onBackPress() {
        // While a dialog is showing, back presses are swallowed.
        if (isDialogShowing) return
        hideDialog()
        super.onBackPress()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the two battery toggles are handled; checks from any other button are ignored.
        when (buttonView!!.id) {
            R.id.toogle_battery_aggregated_control -> {
                aggregatedControl = if (isChecked) 1 else 0
            }

            R.id.toogle_change_battery_setting -> {
                settingChanged = if (isChecked) 1 else 0
            }
        }
    }

    override fun onClick(v: View) {
        // The superclass click handling runs first, then the brand and model picks, then the
        // id-based actions below.
        super.onClick(v)
        if (v.id == binding.btnBatteryBrandSpinner.id) {
            batteryMakeClicked()
        } else if (v.id == binding.btnBatteryModel.id) {
            batteryModelClicked()
        }
        when (v.id) {
            R.id.btn_ContinueNew1 -> onContinueClicked()
            R.id.clear_batteries -> binding.txtNoOfBattery.setText("")
        }
    }

    override fun onSuccess(response: Response<*>?, requestCode: Long) {
        super.onSuccess(response, requestCode)
        // 140 and 141 fill the make and model adapters; the model button is enabled only once
        // makes have arrived.
        if (requestCode == 140L) {
            // Battery makes loaded
            setBatteryMakeAdapter()
            binding.btnBatteryModel.isEnabled = true
            hideDialog()
        } else if (requestCode == 141L) {
            // Battery models loaded
            setBatteryModelAdapter()
            hideDialog()
        } else if (requestCode == 142L) {
            // A reply without a body leaves the progress dialog open.
            if (response?.body() != null) {
                val res = response.body() as ResponseJobDetail
                val responseMessage = res.responseMessage
                // A blank or missing message only hides the progress dialog. A non-1 status shows the
                // message as an error, and status 1 refreshes the job detail.
                if (responseMessage != null && responseMessage.isNotBlank()) {
                    if (res.responseStatus != 1) {
                        hideDialog()
                        showAlert("Error", responseMessage)
                    } else {
                        refreshJobDetail()
                    }
                } else {
                    hideDialog()
                }
            }
        } else if (requestCode == 158L) {
            hideDialog()
            showMessage("Updated Successfully")
            updateDetailAlert = ""
            finish()
        }
    }
}
