package com.elnotor.formbay

import android.app.Dialog
import android.database.Cursor
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import api.FormBayApi
import com.elnotor.formbay.interfaces.EquipmentSelectListnerNew

class EquipmentForm
{
    //INFO: Spinner listeners that ignore the selection.
    internal class NoSelectionListenerTwo : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    internal class NoSelectionListenerThree : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    internal class NoSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    //INFO: Type 0 processes Panel Brand, type 1 processes Inverter Brand.
    private inner class DialogBrandItemClickListener(private val dialog: Dialog, private val type:Int) :
        (AdapterView<*>, View?, Int, Long)->Unit {
        override fun invoke(arg0: AdapterView<*>, v: View?, position: Int, id: Long) {
            // The clicked item is read as a Cursor, so the list must be backed by a cursor adapter
            // with the named columns, or getColumnIndexOrThrow throws.
            val cursor = arg0.getItemAtPosition(position) as Cursor
            // hide() keeps the dialog for reuse rather than dismissing it.
            dialog.hide()
            hideDialog()
            // Only 0 (panel brand) and 1 (inverter brand) are handled; any other type hides the
            // dialogs and changes nothing.
            when(type){
                0-> {
                    val brand =
                        if (cursor.count > 0) cursor.getString(cursor.getColumnIndexOrThrow(
                                "panelmaketitle")) else null
                    // This cast throws ClassCastException unless the form implements
                    // EquipmentSelectListnerNew, so every selection handler depends on that
                    // interface being kept.
                    val esln = this@EquipmentForm as EquipmentSelectListnerNew
                    panelBrandName = brand
                    selectedPanelName = brand
                    esln.onPanelBrandSelected(cursor)
                    val makeId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                    val panelMakeExpiryTimestamp = cursor.getLong(
                        cursor.getColumnIndexOrThrow("panel_expiry_date")
                    )
                    tempForm.panelMakeExpiryDate  = panelMakeExpiryTimestamp
                    selectedPanelMakeId = makeId
                    tempForm.panelMakeId = selectedPanelMakeId
                    findViewById<Button>(R.id.btnpanelModelSpinner).isEnabled = true
                    // A new panel brand invalidates any earlier model, so model, wattage and model
                    // id are cleared; -1 marks "no model selected".
                    selectedPanelModel = null
                    panelWattageValue = null
                    selectedPanelModelId = -1
                    // Both filters are emptied so the next brand or model dialog starts with the
                    // full list.
                    panelBrandFilter = ""
                    panelModelFilter = ""
                    dialogUtility().showFbDialog(this@EquipmentForm)
                    // The model request uses selectedPanelName, which must already hold the new
                    // brand set above.
                    FormBayApi
                        .getInstance()
                        .updatePanelModel(
                            context,
                            130L, selectedPanelName, tempForm.clientId, 1, -1)
                }
                1-> {
                    var brand: String? = null
                    if (cursor.getCount() > 0) {
                        brand = cursor.getString(
                            cursor.getColumnIndexOrThrow("inverterMaketitle")
                        )
                    }
                    val esln = this@EquipmentForm as EquipmentSelectListnerNew
                    esln.onInverterBrandSelected(cursor)
                    val inverterMakeExpiryTimestamp =
                        cursor.getLong(cursor.getColumnIndexOrThrow("inverter_expiry_date"))
                    tempForm.inverterMakeExpiryDate = inverterMakeExpiryTimestamp
                    selectedInverterMake = brand
                    selectedInverterMakeId =
                        cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                    tempForm.inverterMakeId = selectedInverterMakeId
                    // Changing the inverter make clears both downstream levels, series and model,
                    // since they belong to the old make.
                    selectedInverterSeriesId = -1
                    selectedInverterSeries = null
                    selectedInverterModelId = -1
                    selectedInverterModel = null
                    inverterWattageValue = null
                    // Series becomes selectable only once a make is chosen.
                    findViewById<Button>(R.id.btninverterSeriesSpinner).isEnabled = true
                    inverterSeriesFilter = ""
                    inverterMakeFilter = ""
                    dialogUtility().showFbDialog(this@EquipmentForm)
                    // context!! throws if the form is not attached to a context when the click
                    // arrives.
                    FormBayApi.getInstance()
                        .UpdateInverterSeries(
                            context!!,
                            132L, selectedInverterMake, tempForm.clientId
                        )
                }
            }
        }
    }

    //INFO: Private class for processing Panel Model.
    private inner class ModelItemClickListenerWatt internal constructor(private val onPanelModelSelected: Dialog) : (AdapterView<*>, View?, Int, Long)->Unit {
        override fun invoke(arg0: AdapterView<*>, arg1: View?, arg2: Int, arg3: Long) {
            onPanelModelSelected.hide()
            hideDialog()
            val cursor = arg0.getItemAtPosition(arg2) as Cursor
            var model: String? = null
            var watt: String? = null
            if (cursor.getCount() > 0) {
                model = cursor.getString(cursor.getColumnIndexOrThrow("panelModeltitle"))
                watt = cursor.getString(cursor.getColumnIndexOrThrow("wattage"))
            }

            //INFO: Listener for the callback.
            val esln = this@EquipmentForm as EquipmentSelectListnerNew
            selectedPanelModel = model
            panelWattageValue = watt
            esln.onPanelModelSelected(cursor)
            //INFO: Get Id for the model.
            selectedPanelModelId =
                cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
            val panelModelExpiryTimestamp =
                cursor.getLong(cursor.getColumnIndexOrThrow("panel_model_expiry_date"))
            tempForm.panelModelExpiryDate = panelModelExpiryTimestamp
            val panelModelSpinner = findViewById<Button>(R.id.btnpanelModelSpinner)
            tempForm.panelModelId = selectedPanelModelId
            // The model and wattage written to tempForm are null when the cursor is empty.
            tempForm.panelModel = selectedPanelModel
            tempForm.panelWattage = panelWattageValue
            panelModelSpinner.isEnabled = true
            panelBrandFilter = ""
            panelModelFilter = ""

        }
    }

    //INFO: Private class for handling how to perform filtering on text change.
    private inner class FilterTextWatcher internal constructor(private val id: Int) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // Id 0 filters panel brands and 1 filters inverter makes; other ids are ignored.
            when (id) {
                0 -> {
                    // The filter keeps the raw text, including an empty string, which the refresh
                    // uses to show all entries.
                    panelBrandFilter = s.toString()
                    updatePanelBrandsCursor()
                }
                1 -> {
                    inverterMakeFilter = s.toString()
                    refreshInverterMakeCursors()
                }

            }
        }
    }

    //INFO: Private class for processing Inverter Model.
    private inner class ModelItemClickListener internal constructor(private val dialog: Dialog) : (AdapterView<*>, View?, Int, Long)->Unit {
        override fun invoke(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
            dialog.hide()
            hideDialog()
            val cursor = arg0.getItemAtPosition(position) as Cursor
            val model: String?
            val power: String?
            if (cursor.count > 0) {
                model =
                    cursor.getString(cursor.getColumnIndexOrThrow("panelInverterModeltitle"))
                power =
                    cursor.getString(cursor.getColumnIndexOrThrow("ac_power"))
            } else {
                model = null
                power = null
            }
            val esln = this@EquipmentForm as EquipmentSelectListnerNew
            esln.onInverterModelSelected(cursor)
            selectedInverterModel = model
            inverterWattageValue = power
            // The AC power goes to tempForm straight away; a null here clears any earlier value.
            tempForm.inverterAcPower = power
            selectedInverterModelId =
                cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
            val inverterModelExpiryTimestamp =
                cursor.getLong(cursor.getColumnIndexOrThrow("inverter_model_expiry_date"))
            tempForm.inverterModelExpiryDate = inverterModelExpiryTimestamp
            tempForm.inverterModelId = selectedInverterModelId
        }
    }

    //INFO: Processing Battery Make.
    private inner class BatteryMakeClickListener(private val batteryMakedialog: Dialog) :
        (AdapterView<*>, View?, Int, Long)->Unit {
        override fun invoke(
            arg0: AdapterView<*>,
            arg1: View?,
            position: Int,
            arg3: Long,
        ) {
            batteryMakedialog.hide()
            hideDialog()
            val cursor = arg0.getItemAtPosition(position) as Cursor
            var brand: String? = null
            if (cursor.getCount() > 0) {
                brand = cursor.getString(cursor.getColumnIndexOrThrow("Batterymaketitle"))
            }
            //INFO: Process Callbacks.
            val esln = this@EquipmentForm as EquipmentSelectListnerNew
            esln.onBatteryBrandSelected(cursor)

            selectedBatteryMake = brand
            selectedBatteryMakeId =
                cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
            // A new battery make drops the earlier model choice; -1 marks "no model selected".
            selectedBrandModel = null
            selectedBatteryModelId=-1
            val btn = findViewById<Button>(R.id.btnBatteryModelSpinner)
            batteryModelBrandFilter = ""
            batteryModelFilter = ""
            // The safe call skips enabling when the layout has no battery model button.
            btn?.isEnabled = true
            batteryMakeName = brand
            dialogUtility().showFbDialog(this@EquipmentForm)
            // The request sends batteryMakeName, set just above from this selection, with the form
            // type.
            FormBayApi.getInstance()
                .UpdateBatteryModel(
                    context,
                    141L,
                    batteryMakeName,
                    tempForm.clientId,
                    tempForm.formType
                )
        }
    }

    //INFO: Private class for processing Inverter Series.
    private inner class InverterSeriesItemClickListener(private val dialog: Dialog) : (AdapterView<*>, View?, Int, Long)->Unit {
        override fun invoke(
            arg0: AdapterView<*>,
            arg1: View?,
            position: Int,
            arg3: Long,
        ) {
            dialog.hide()
            hideDialog()
            val cursor = arg0.getItemAtPosition(position) as Cursor
            val series =
                if (cursor.count > 0) cursor.getString(cursor.getColumnIndexOrThrow(
                        "inverterSeriestitle")) else null
            val esln = this@EquipmentForm as EquipmentSelectListnerNew
            esln.onInverterSeriesSelected(cursor)
            selectedInverterSeries = series
            selectedInverterSeriesId = cursor.getInt(
                cursor.getColumnIndexOrThrow("_id"))
            tempForm.inverterSeriesId = selectedInverterSeriesId
            // Choosing a series clears the model filter and the earlier model, since models depend
            // on the series.
            inverterModelFilter = ""
            selectedInverterModelId = -1
            selectedInverterModel = null
            selectedInverterSeries = series
            dialogUtility().showFbDialog(this@EquipmentForm)
            // The model request combines this series with the make chosen earlier in
            // selectedInverterMake.
            FormBayApi.getInstance()
                .UpdateInverterModel(
                    context,
                    133L,
                    series,
                    selectedInverterMake,
                    tempForm.clientId
                )
        }
    }

    //INFO: Battery Listener for processing when user selects a battery model.
    private inner class BatteryItemClickListener(private val dialog: Dialog) : (AdapterView<*>, View?, Int, Long)->Unit {
        override fun invoke(
            arg0: AdapterView<*>,
            arg1: View?,
            position: Int,
            arg3: Long,
        ) {
            dialog.hide()
            hideDialog()
            val cursor = arg0.getItemAtPosition(position) as Cursor
            var model: String? = null
            var power: String? = null
            if (cursor.count > 0) {
                model =
                    cursor.getString(cursor.getColumnIndexOrThrow("batteryModeltitle"))
                power =
                    cursor.getString(cursor.getColumnIndexOrThrow("power"))
                selectedBatteryWattage = power
            }
            val esln = this@EquipmentForm as EquipmentSelectListnerNew
            esln.onBatteryModelSelected(cursor)
            selectedBrandModel = model
            // This also resets the wattage to null when the cursor is empty, so a stale value is
            // never kept.
            selectedBatteryWattage = power
            tempForm.batteryAcPower = power
            val btn = findViewById<Button>(R.id.btnBatteryModelSpinner)
            if (btn != null) {
                btn.setEnabled(true)
            }
            batteryModelBrandFilter = ""
            batteryModelFilter = ""
        }
    }

    //INFO: Recalculates the battery rating when the number of batteries changes.
    private inner class BatteryCountTextWatcher(
        private val batteryCountText: EditText,
        private val btnTotalPower: EditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // The count is only processed while the field has focus, so text set from code does
            // not trigger a recalculation.
            if (!s.toString().equals("", ignoreCase = true) && s.length > 0 && batteryCountText.isFocused) {
                // parseInt throws NumberFormatException for non-digit text or values outside Int
                // range, for example "3000000000".
                noOfBatteries = Integer.parseInt(s.toString())
                // The rating needs make, model and wattage together; with any missing the count is
                // stored but the total is left as it was.
                if (selectedBatteryMake != null && selectedBrandModel != null
                    && selectedBatteryWattage != null) {
                    batteryRating = calculateRatedPowerBattery(
                        s.toString(), selectedBatteryWattage, btnTotalPower)
                }
            } else if (batteryCountText.length() == 0) {
                btnTotalPower.setText("")
            }
        }
    }

}
