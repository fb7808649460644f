/*
 * Collects the battery part of a new form's system details: make, model, battery count, rated
 * power and two yes/no toggles. The make and model buttons request lists through FormBayApi and
 * show a dialog. The onBatteryBrandSelected and onBatteryModelSelected callbacks then write the
 * picked cursor row into the views and the selection fields inherited from EquipmentForm. Continue
 * checks the network, validates, copies everything into the shared tempForm and opens either the
 * review or the installation screen. The companion flag navigated then makes every later onResume
 * reload the views from tempForm.
 */
package com.elnotor.formbay.createForm

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.EquipmentForm
import com.elnotor.formbay.FormbayCalendarActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.interfaces.EquipmentSelectListnerNew
import com.elnotor.formbay.models.EquipmentModel
import api.FormBayApi
import app.databinding.SettingsFormBinding
import app.validation.FormUtils
import app.validation.InputValidator
import java.util.Locale

class CreateFormStep6SystemDetailsBattery : EquipmentForm(), EquipmentSelectListnerNew,
    View.OnClickListener {

    companion object {
        /**
         * Lives in the companion, so every instance of this screen shares it. Once a continue
         * succeeds it stays true until setNavigated(false) is called.
         */
        private var navigated = false

        fun setNavigated(navigated: Boolean) {
            this.navigated = navigated
        }
    }

    private lateinit var binding: SettingsFormBinding
    private lateinit var context3: Context
    /**
     * Rebuilt on each save and holds exactly one battery item.
     */
    private var equipmentList: ArrayList<EquipmentModel.EquipmentItemBatteryCreate>? = null

    /**
     * Replaces tempForm.equipmentListBattery with a new one-item list built from the current
     * button and field text. The count is kept as raw text, each toggle becomes 1 or 0, and type
     * is always 3.
     */
    private fun buildEquipmentList() {
        equipmentList = ArrayList()
        with(binding) {
            with(EquipmentModel.EquipmentItemBatteryCreate()) {
                brand = btnBatteryMakeSpinner.text.toString()
                model = btnBatteryModelSpinner.text.toString()
                count = txtNoOfBattery.text.toString()
                aggregated = if (toogleBatteryAggregatedControl.isChecked) 1 else 0
                setting = if (toogleChangeBatterySetting.isChecked) 1 else 0
                type = 3
                equipmentList!!.add(this)
            }
        }
        tempForm.equipmentListBattery = equipmentList
    }

    private fun onBackClicked(view: View) {
        onBackPress()
    }

    private fun onNoOfBatteryFocusChanged(view: View, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, binding.txtNoOfBattery, binding.clearBatteries)
    }

    /**
     * Restores both the views and the inherited selection fields from tempForm. This lets the
     * validator in onClick accept the make and model without the user picking them again. A toggle
     * changes only when the stored flag is exactly 1 or 0; any other value leaves it as it is.
     */
    private fun loadFromTempForm() {
        var textCheck: String?
        with(tempForm) {
            binding.btnBatteryMakeSpinner.setText(batteryMake)
            binding.btnBatteryModelSpinner.isEnabled = true
            noOfBatteries = noOfBattery
            batteryRating = batteryRatedPower
            selectedBatteryWattage = batteryAcPower
            selectedBatteryMake = batteryMake
            selectedBrandModel = batteryModel
            selectedBatteryMakeId = batteryMakeId
            binding.btnBatteryModelSpinner.setText(batteryModel)
            if (this.isPartOfAggregatedControl == 1) {
                binding.toogleBatteryAggregatedControl.isChecked = true
            } else if (this.isPartOfAggregatedControl == 0) {
                binding.toogleBatteryAggregatedControl.isChecked = false
            }
            if (this.isManufacturerSettingChanged == 1) {
                binding.toogleChangeBatterySetting.isChecked = true
            } else if (this.isManufacturerSettingChanged == 0) {
                binding.toogleChangeBatterySetting.isChecked = false
            }
            // Concatenating with "" turns the stored number into text for setText; for example, a
            // count of 0 shows "0".
            textCheck = noOfBatteries.toString() + ""
            binding.txtNoOfBattery.setText(textCheck)
            textCheck = batteryRatedPower.toString() + ""
            binding.btnRatedPower.setText(textCheck)
        }
    }


    /**
     * Used by onBackPress when this screen was not opened from the review. It passes the user
     * name, an indicator size of 2 and a create-form flag.
     */
    private fun openCalendarActivity() {
        val intent = Intent(this, FormbayCalendarActivity::class.java)
        intent.putExtra("user_name", userName)
        intent.putExtra("indicator_size", 2)
        intent.putExtra("is_create_form", true)
        this.startActivity(intent)
    }

    private fun openReviewScreen() {
        startActivity(Intent(this, CreateFormStep9Review::class.java))
    }

    private fun openInstallationScreen() {
        this.startActivity(Intent(this, CreateFormStep7InstallationBattery::class.java))
    }

    /**
     * Throws if the cursor has no "Batterymaketitle" column. Picking a make puts the model button
     * back to the prompt text; the make list's click listener (EquipmentForm) then clears
     * selectedBrandModel, so continue asks for a model again.
     */
    private fun applyBatteryBrand(cursorBatteryBrand: Cursor) {
        selectedBatteryMake = cursorBatteryBrand.getString(cursorBatteryBrand.getColumnIndexOrThrow("Batterymaketitle"))
        binding.btnBatteryMakeSpinner.setText(selectedBatteryMake)
        binding.btnBatteryModelSpinner.setText(getString(R.string.please_select))
        binding.btnBatteryModelSpinner.isEnabled = true
        hideDialog()
    }

    /**
     * Throws if "batteryModeltitle" or "power" is missing, and toFloat throws if power is not
     * numeric. Rated power is the typed count times the model's power: count "4" with power "2.5"
     * shows "10.00". An empty count leaves rated power as "".
     */
    private fun applyBatteryModel(cursorBatteryModel: Cursor) {
        binding.txtNoOfBattery.isEnabled = true
        selectedBrandModel = cursorBatteryModel.getString(cursorBatteryModel.getColumnIndexOrThrow("batteryModeltitle"))
        val noOfModules = binding.txtNoOfBattery.text.toString().trim()
        val batteryWattage: String = cursorBatteryModel.getString(
            cursorBatteryModel.getColumnIndexOrThrow("power")
        )
        val wattage = batteryWattage.toFloat()
        binding.btnRatedPower.setText(ratedPower(noOfModules, wattage))
        txtWattageBattery?.text = wattage.toString()
        binding.btnBatteryModelSpinner.setText(selectedBrandModel)
        binding.btnBatteryModelSpinner.isEnabled = true
        hideDialog()
    }

    private fun saveToTempForm() {
        buildEquipmentList()
        tempForm.batteryMake = binding.btnBatteryMakeSpinner.text.toString()
        tempForm.batteryModel = binding.btnBatteryModelSpinner.text.toString()
        val phoneEdit = binding.txtNoOfBattery.text.toString()
        // Trimming on it <= ' ' strips control characters as well as spaces.
        val batteryInit = phoneEdit.trim { it <= ' ' }
        val batteryRate = binding.btnRatedPower.text.toString()
        val batteryRatedPower = batteryRate.trim { it <= ' ' }
        tempForm.noOfBattery = batteryInit.toInt()
        tempForm.batteryRatedPower = batteryRatedPower.toDouble()
        if (binding.toogleBatteryAggregatedControl.isChecked) {
            tempForm.isPartOfAggregatedControl = 1
        } else {
            tempForm.isPartOfAggregatedControl = 0
        }
        if (binding.toogleChangeBatterySetting.isChecked) {
            tempForm.isManufacturerSettingChanged = 1
        } else {
            tempForm.isManufacturerSettingChanged = 0
        }
    }

    /**
     * Requests the battery make cursor and rated power before wiring the listeners. Both spinner
     * buttons share one BatteryClickListener class, and each gets its own instance.
     */
    private fun initControls() {
        getBatteryMakeCursor()
        getBatteryRatedPower()
        binding.clearBatteries.setOnClickListener(this)
        binding.txtNoOfBattery.isAllCaps = false
        binding.btnRatedPower.isAllCaps = false
        binding.formbayFooter.continueButton.tag = 1
        binding.formbayFooter.continueButton.setOnClickListener(this)
        binding.include2.backButton.setOnClickListener { view: View -> onBackClicked(view) }
        binding.btnBatteryMakeSpinner.isAllCaps = false
        binding.btnBatteryModelSpinner.isAllCaps = false
        binding.btnBatteryMakeSpinner.setOnClickListener(BatteryClickListener())
        binding.btnBatteryModelSpinner.setOnClickListener(BatteryClickListener())
        // After every edit, the count is validated and the clear button is shown or hidden to
        // match the text.
        binding.txtNoOfBattery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                noOfPanelsValidation(binding.txtNoOfBattery)
                FormUtils.toggleClearBtn(binding.txtNoOfBattery, binding.clearBatteries)
            }
        })
        binding.formbayFooter.continueButton.setOnClickListener(this)
        binding.txtNoOfBattery.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                onNoOfBatteryFocusChanged(
                    view,
                    hasFocus
                )
            }
    }

    /**
     * These no-op overrides satisfy EquipmentSelectListnerNew. Only the two battery callbacks
     * below act on this screen.
     */
    override fun cancelEquipmentSearchFilter() {
        //not working on Battery
    }

    override fun onPanelBrandSelected(cursor: Cursor)
    {
        //not working on Battery
    }

    override fun onPanelModelSelected(cursor: Cursor)
    {
        //not working on Battery
    }

    override fun onInverterBrandSelected(cursor: Cursor)
    {
        //not working on inverter
    }

    override fun onInverterModelSelected(cursor: Cursor)
    {
        //not working on inverter
    }

    override fun onInverterSeriesSelected(cursor: Cursor)
    {
        //not working on inverter
    }


    override fun onBatteryBrandSelected(cursor: Cursor) {
        applyBatteryBrand(cursor)
    }

    override fun onBatteryModelSelected(cursor: Cursor) {
        applyBatteryModel(cursor)
    }

    /**
     * Does nothing while a dialog is open. From the review it just finishes; otherwise it opens
     * the calendar first. super.onBackPress runs in both cases.
     */
    override fun onBackPress() {
        if (isDialogShowing) return
        if (backFormReview) {
            finish()
        } else {
            openCalendarActivity()
        }
        super.onBackPress()
    }

    /**
     * Continue runs in a fixed order: network check, optional auto-fill, field validation,
     * validateForm, save, then navigation. Each check that fails returns before tempForm is
     * touched.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_ContinueNew1 -> {
                if (!isNetworkAvailable) {
                    showNoInternetToastMessage()
                    return
                }
                // Auto-fill runs before validation so that the sample values pass through the same
                // checks.
                if (isAppInDevelopmentMode) autoFillData()
                val isValidInput =
                    InputValidator.AddressValidator.validateSystemDetailsBatteryInput(
                        selectedBatteryMake.toString(),
                        selectedBrandModel.toString(),
                        binding.txtNoOfBattery.text.toString()
                    )
                if (!isValidInput) {
                    alertDialogRequirement(InputValidator.errorMsg.toString())
                    return
                }
                // A true result from validateForm means the form is not ready, so the handler
                // stops here.
                if (validateForm()) return
                saveToTempForm()
                if (backFormReview) {
                    openReviewScreen()
                } else {
                    openInstallationScreen()
                }
                // Set after the next screen starts, so returning here reloads from tempForm.
                navigated = true
            }
            // Clearing sets noOfBatteries to -1 in memory, while tempForm keeps 0.
            R.id.clear_batteries -> {
                binding.txtNoOfBattery.setText("")
                noOfBatteries = -1
                tempForm.noOfBattery = 0
            }

        }
    }

    /**
     * Fills sample make, model and count values. Rated power here comes from
     * getNoOfKWH(wattCount), not from ratedPower.
     */
    @SuppressLint("SetTextI18n")
    override fun autoFillData() {
        super.autoFillData()

        selectedBatteryMake = "AGI"
        selectedBrandModel = "AGIE-250-GL-BOT-25"
        noOfBatteries = 25
        batteryRating = 25.0

        binding.btnBatteryMakeSpinner.setText(selectedBatteryMake)
        binding.btnBatteryModelSpinner.setText(selectedBrandModel)
        binding.txtNoOfBattery.setText("$noOfBatteries")
        binding.btnRatedPower.setText(getNoOfKWH(wattCount))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context3 = this@CreateFormStep6SystemDetailsBattery
        binding = DataBindingUtil.setContentView(this, R.layout.create_form_system_detail_battery)
        setHeaderText(getString(R.string.system_details))
        setFooterText(getString(R.string.continue1))
        initControls()
    }

    /**
     * The reload happens only after a successful continue. backFormReview is read from the intent
     * on every resume, after that reload, and it switches the footer button label to Save.
     */
    override fun onResume() {
        setStep(2)
        isAuthenticated()
        if (navigated) loadFromTempForm()
        backFormReview = intent.getBooleanExtra("is_system_detail_edit", false)
        if (backFormReview) binding.formbayFooter.continueButton.text = getString(R.string.save)
        super.onResume()
    }

    /**
     * Returns "" when the count is empty, and toInt throws on non-numeric text. The result has two
     * decimals and a point, as saveToTempForm reads it back with toDouble.
     */
    internal fun ratedPower(numberOfEquipment: String, wattage: Float): String {
        if (numberOfEquipment.isEmpty()) return ""
        // Example: "3" with wattage 5.0 gives 15.0, which is formatted as "15.00".
        val ratedPower = numberOfEquipment.toInt() * (wattage)
        return String.format(Locale.US, "%.2f", ratedPower)
    }

    /**
     * The make button always requests the make list (code 140) and shows the dialog. The model
     * button requests models (code 141) only once selectedBatteryMake is set. Otherwise it shows
     * an alert and sets validateDataFlag.
     */
    private inner class BatteryClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.id == R.id.btnBatteryMakeSpinner) {
                FormBayApi.getInstance().UpdateBatteryMake(
                    this@CreateFormStep6SystemDetailsBattery, 140, tempForm.clientId,
                    tempForm.formType
                )
                dialogUtility().showFbDialog(this@CreateFormStep6SystemDetailsBattery)
            } else if (view.id == R.id.btnBatteryModelSpinner) {
                if (selectedBatteryMake != null) {
                    FormBayApi.getInstance().UpdateBatteryModel(
                        this@CreateFormStep6SystemDetailsBattery, 141, selectedBatteryMake,
                        tempForm.clientId, tempForm.formType
                    )
                    dialogUtility().showFbDialog(this@CreateFormStep6SystemDetailsBattery)
                } else {
                    alertAttention("Alert", "Please select battery make first")
                    validateDataFlag = true
                }
            }
        }
    }
}
