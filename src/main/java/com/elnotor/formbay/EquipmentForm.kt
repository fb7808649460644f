/*
 * Runs the chained equipment pickers of a form activity and totals the ratings of the chosen
 * equipment. A pick in one list stores its title and id in fields and in tempForm, shows a
 * progress dialog and asks FormBayApi for the next list under a numeric request code. onSuccess
 * maps that code to a schedule method, which builds SimpleCursorAdapters over local database
 * queries, joins some of them into Most Used and All sections, and posts the matching picker
 * dialog 100 ms later on the main thread. Search boxes write filter fields that the cursor queries
 * read, then swap in new cursors. The rating methods multiply a row's count by its unit wattage.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import java.util.Locale

import com.formbay.materialdesign.switchbutton.SwitchButton
import com.elnotor.formbay.models.BatteryMake
import com.elnotor.formbay.models.BatteryModel
import com.elnotor.formbay.models.InverterMake
import com.elnotor.formbay.models.InverterModel
import com.elnotor.formbay.models.InverterSeries
import com.elnotor.formbay.models.PanelMake
import com.elnotor.formbay.models.PanelModel
import app.photo.DebouncedItemClickListener
import com.elnotor.formbay.widgets.FormbayEditText
import com.elnotor.formbay.interfaces.EquipmentSelectListnerNew

import adapters.CompositeAdapter
import api.FormBayApi

import retrofit2.Response

/**
 * Every item listener below casts this@EquipmentForm to EquipmentSelectListnerNew before calling
 * it, so a concrete subclass has to implement that interface, or the first pick in any picker
 * throws ClassCastException.
 */
abstract class EquipmentForm : BaseCreateForm() {

    /**
     * Containers whose children are the inverter and battery equipment rows.
     * getInverterRatedPowerNew and getBatteryRatedPowerNew return without doing anything while the
     * matching field is still null.
     */
    internal var inverterLayout: LinearLayout?=null
    internal var batteryLayout: LinearLayout?=null

    internal var scrollView: ScrollView ?=null
    var taggedPositionPanel:Int=0
    var selectedPanelBrand:String?=null
    var taggedPositionInverter:Int=0
    var selectedPanelModel:String?=null
    internal var selectedPanelName: String? = null
    var taggedPositionBattery:Int=0
    internal var btnPanelBrand: Button? = null
    var panelWattageValue: String? = null
    internal var btnPanelModel: Button? = null
    internal var selectedInverterMake: String? = null
    internal var btnClearPanel: ImageButton? = null
    internal var selectedInverterModel: String? = null
    internal var btnClearInverter: ImageButton? = null

    var inverterWattageValue: String? = null

    internal var btnClearBattery: ImageButton? = null
    internal var selectedInverterSeries: String? = null
    internal var txtWattagePanel: TextView? = null
    /**
     * -1 until getPanelRatedPowerNew parses a count that is neither empty nor "0". It then keeps
     * the last parsed count, because clearing the field empties the total but does not reset this
     * value.
     */
    internal var noOfPanels: Int = -1
    internal var txtWattageInverter: TextView? = null
    /**
     * Same sentinel as noOfPanels, written only by getInverterRatedPowerNew.
     */
    internal var noOfInverter: Int = -1
    internal var txtWattageBattery: TextView? = null
    internal var wattCount = -1.0
    internal var txtNoOfPanels: FormbayEditText? = null
    /**
     * Total for the current panel row: the count times the wattage column, divided by 1000 and
     * rounded to two decimals by calculatePanelRating. It stays -1.0 until it is first computed.
     */
    var panelRatedPower: Double = -1.0


    internal var txtNoOfInverters: FormbayEditText? = null
    /**
     * The count times ac_power with no scaling, from calculateRatedPowerBattery. It stays -1.0
     * until it is first computed.
     */
    var inverterRatedPower: Double = -1.0
    internal var txtNoOfBattery: FormbayEditText?= null

    /**
     * Written by getBatteryRatedPowerNew and BatteryCountTextWatcher, and only while the count
     * field has focus.
     */
    internal var noOfBatteries = -1
    var txtPanelRatedPower: FormbayEditText? = null
    /**
     * The count times the battery power value with no scaling. It stays -1.0 until it is first
     * computed.
     */
    internal var batteryRating = -1.0
    var txtInverterRatedPower: FormbayEditText? = null
    var txtBatteryRatedPower: FormbayEditText? = null

    /**
     * These ids are read from each picked row's _id column and start at 0. A new make or series
     * pick sets the ids of the levels below it to -1.
     */
    var selectedPanelMakeId:Int=0
    var selectedPanelModelId:Int=0
    var selectedInverterMakeId:Int=0
    var selectedInverterSeriesId:Int=0
    var selectedInverterModelId:Int=0
    /**
     * Set to the activity itself in onCreate and passed to every FormBayApi request below.
     * UpdateInverterSeries takes it with !!, so that request throws if it is made before onCreate.
     */
    var context: Context ?= null
    var btnRemovePanelEquipment:Button?=null
    var btnRemoveInvEquipment:Button?=null
    var btnRemoveBatteryEquipment:Button?=null
    var btnBatteryAggregatedControl: SwitchButton? = null
    var btnBatterySettingChanged: SwitchButton? = null
     var panelMakeAdapter: SimpleCursorAdapter? = null
    /**
     * Child index, within panelLayout, inverterLayout or batteryLayout, of the row the rating
     * methods read. It must name an existing child: getChildAt otherwise returns null, and the
     * findViewById call that follows fails.
     */
    var updatedViewPosition:Int=0
    var panelModelAdapter: SimpleCursorAdapter? = null
    var panelWattage: String? = null

    var inverterMakeAdapter: SimpleCursorAdapter? = null

    var inverterWattage: String? = null

    var inverterModelAdapter: SimpleCursorAdapter? = null

    var batteryWattage: String? = null
    var inverterSeriesAdapter: SimpleCursorAdapter? = null
    /**
     * Set to false by every dialogYes call.
     */
    var deleteEquipment: Boolean = false

    var batteryMakeAdapter: SimpleCursorAdapter? = null
    private var deleteView: View? = null
    var batteryModelAdapter: SimpleCursorAdapter? = null
    var selectedLayout: LinearLayout? = null
    /**
     * Rebuilt by schedulePanelMakeDialog on each panel make response and handed to
     * showEquipmentDialog. showPanelMakeDialog dereferences it with !!, so the schedule step has
     * to run first.
     */
    var panelMakeSections: CompositeAdapter? = null
    var layoutView:Int=0
    var panelModelSections: CompositeAdapter? = null

     var inverterMakeSections: CompositeAdapter? = null
     /**
      * The create methods replace these adapters on each response. The refresh and update methods
      * swap cursors in whichever instance is current at that time.
      */
     var mostUsedPanelMakeAdapter: SimpleCursorAdapter? = null
     var mostUsedPanelModelAdapter: SimpleCursorAdapter? = null
    var mostUsedInverterMakeAdapter: SimpleCursorAdapter? = null
    internal var panelLayout:LinearLayout?=null
    /**
     * Unit power of the picked battery model, taken from the power column. BatteryCountTextWatcher
     * recalculates only when this, selectedBatteryMake and selectedBrandModel are all non-null.
     */
    internal var selectedBatteryWattage: String? = null
    internal var selectedBatteryMake: String? = null
    internal var selectedBatteryMakeId: Int = 0
    var selectedBatteryModel:String?=null
    /**
     * Title of the picked battery model, set by BatteryModelItemClickListener. It becomes null
     * when a battery brand is picked and when the battery model dialog is closed with its cross
     * button.
     */
    var selectedBrandModel: String? = null
    var selectedBatteryModelId:Int=0
        /**
         * Search text for each picker. Each query method passes its filter to the model class, and
         * the most-used queries take the same filter as the full lists, so one search box narrows
         * both sections. Item listeners reset the filters to "" after a pick, so the next picker
         * opens with an empty search box.
         */
        protected var batteryMakeFilter = ""
    var batteryModelFilter = ""
    var inverterMakeFilter = ""
    internal var panelBrandFilter = ""
    internal var panelModelFilter = ""
    var inverterSeriesFilter = ""
    var inverterModelFilter = ""


    /**
     * Each call runs a new query and returns a fresh Cursor. refreshInverterMakeCursors passes it
     * to changeCursor, which closes the adapter's previous cursor. The installation timestamp
     * reaches the query as a string.
     */
    internal fun getInverterMakeCursor(): Cursor {

        return InverterMake().getInverterMake(dbAdapter.db, inverterMakeFilter, tempForm.installationTimeStamp.toString())
    }


    /**
     * Looks up models by the selected series title, not its id, and by inverterModelFilter. The !!
     * turns a null result from getInverterModel into a NullPointerException here, before any
     * adapter sees it. selectedInverterSeries has to be set by InverterSeriesItemClickListener
     * before the 133 response builds the adapter.
     */
    internal fun getInverterModelCursor(): Cursor {

        val temp = InverterModel().getInverterModel(dbAdapter.db, selectedInverterSeries, inverterModelFilter,
                tempForm.installationTimeStamp.toString())!!
        return temp
    }


    /**
     * Battery makes are narrowed by form type and client id. Unlike the panel and inverter
     * queries, this one takes no installation timestamp.
     */
    internal fun getBatteryMakeCursor(): Cursor {
        return BatteryMake().getBatteryMake(dbAdapter.db, tempForm.formType, batteryMakeFilter, tempForm.clientId)
    }


    /**
     * Takes the make id as a parameter but reads the make title from selectedBatteryMake.
     * BatteryBrandItemClickListener sets both in the same pick.
     */
    internal fun getBatteryModelCursor(battery_make_id: Int): Cursor {
        return BatteryModel().getBatteryModel(dbAdapter.db, battery_make_id, selectedBatteryMake,
                tempForm.formType, batteryModelFilter, 0)
    }


    /**
     * Full panel make list. getMostUsedPanelMakeCursor passes the same arguments to the most-used
     * query, so both sections see the same filter and timestamp.
     */
    internal fun getPanelMakeCursor(): Cursor {
        return PanelMake().getPanelMake(dbAdapter.db, 1, panelBrandFilter, tempForm.clientId, tempForm.installationTimeStamp.toString())
    }


    /**
     * Called by FilterTextWatcher for the inverter brand search. scheduleInverterMakeDialog
     * creates both adapters; before it has run, the !! dereferences throw.
     */
    fun refreshInverterMakeCursors() {

        (inverterMakeAdapter!!).changeCursor(getInverterMakeCursor())
        (mostUsedInverterMakeAdapter!!).changeCursor(getMostUsedInverterMakeCursor())

        (inverterMakeAdapter!!).notifyDataSetChanged()
        (mostUsedInverterMakeAdapter!!).notifyDataSetChanged()
    }

    /**
     * Re-runs the model query with the current inverterModelFilter and selectedInverterSeries each
     * time the inverter model search text changes.
     */
    private fun refreshInverterModelCursor() {
        inverterModelAdapter!!.changeCursor(getInverterModelCursor())
        inverterModelAdapter!!.notifyDataSetChanged()
        inverterModelAdapter!!.cursor
    }

    /**
     * Re-runs the series query with inverterSeriesFilter and selectedInverterMake each time the
     * series search text changes.
     */
    private fun refreshInverterSeriesAdapter() {
        inverterSeriesAdapter!!.changeCursor(getInverterSeriesCursor())
        inverterSeriesAdapter!!.notifyDataSetChanged()
        inverterSeriesAdapter!!.cursor
    }


    /**
     * Hooks a BatteryCountTextWatcher onto the activity-level count field R.id.txtNoOfBattery,
     * writing into R.id.btn_rated_power. Each call adds a further watcher and removes none, so
     * after two calls every edit runs the calculation twice.
     */
    internal fun getBatteryRatedPower() {
        val txt_no_of_equipments = findViewById<EditText>(R.id.txtNoOfBattery)
        val txt = findViewById<EditText>(R.id.btn_rated_power)
        txt_no_of_equipments.addTextChangedListener(
                BatteryCountTextWatcher(txt_no_of_equipments, this, txt))
    }

    /**
     * Recomputes the total for the battery row at updatedViewPosition. It works only when the
     * count field is non-empty and focused, so text set from code while another view has focus
     * changes nothing, while an empty count always clears the total. The make and model buttons
     * must both show something other than please_select. Example: count 4 with power "13.5" writes
     * 54.0 into the field and into batteryRating.
     */
    @SuppressLint("SuspiciousIndentation")
    internal fun getBatteryRatedPowerNew() {
            if(batteryLayout==null)
                return
        val v = batteryLayout!!.getChildAt(updatedViewPosition)
        val btnBatteryMake= v.findViewById<Button>(R.id.btnBatteryMakeSpinner)
        val btnBatteryMode=v.findViewById<Button>(R.id.btnBatteryModelSpinner)
        val txt_no_of_equipments = v.findViewById<EditText>(R.id.txt_no_of_equipments)
        val txt = v.findViewById<EditText>(R.id.btn_rated_power)
        val lbl_BatteryRating=v.findViewById<TextView>(R.id.lbl_BatteryRating)
        val txtWattageBattery=v.findViewById<TextView>(R.id.txt_wattage_battery)
        if (!txt_no_of_equipments.text.toString().equals("", ignoreCase = true)
                && txt_no_of_equipments.text.length > 0
                && txt_no_of_equipments.isFocused) {

            // parseInt throws NumberFormatException on text that is not a plain integer, such as
            // "2.5", or on a value above Int.MAX_VALUE.
            noOfBatteries = Integer.parseInt(txt_no_of_equipments.text.toString())

            if (btnBatteryMake.text.toString() != getString(R.string.please_select)
                    && btnBatteryMode.text.toString() != getString(R.string.please_select)) {

                // The unit power comes from the power column of the Cursor stored as
                // lbl_BatteryRating's tag, read at whatever row that cursor points to. Without a
                // tag it falls back to the text of txt_wattage_battery.
                selectedBatteryWattage = if (lbl_BatteryRating.tag != null) {
                    (lbl_BatteryRating.tag as Cursor).getString(
                            (lbl_BatteryRating.tag as Cursor).getColumnIndexOrThrow("power"))
                } else {
                    txtWattageBattery.text.toString()
                }

                if (selectedBatteryWattage != null)
                    batteryRating = calculateRatedPowerBattery(txt_no_of_equipments.text.toString(),
                            selectedBatteryWattage, txt)
            }
        } else if (txt_no_of_equipments.length() == 0) {
            txt.setText("")
        }
    }


    /**
     * Multiplies an integer count by a float unit value, with no scaling, and writes the product
     * into txtView; it serves both batteries and inverters. A null or blank count or wattage
     * clears txtView and returns 0.0. The Float reaches Double through its string form, so the
     * result matches the shown text: 3 times "0.1" shows "0.3" and returns 0.3, whereas widening
     * the Float directly would give 0.30000001192092896. Non-numeric input throws
     * NumberFormatException.
     */
    internal fun calculateRatedPowerBattery(count: String?, wattage: String?, txtView: EditText): Double {
        var result = 0.0
        if (count == null || count.isBlank() || wattage == null || wattage.isBlank()) {
            txtView.setText("")
        } else {

            val sum = Integer.parseInt(count) * java.lang.Float.parseFloat(wattage)
            result = sum.toString().toDouble()

            txtView.setText(sum.toString())
        }

        return result
    }


    /**
     * Recomputes count times ac_power for the inverter row at updatedViewPosition, without the
     * focus check of the battery version. A count of exactly "0" leaves everything unchanged and
     * an empty count clears the total, while "00" still passes and yields "0.0". Only the series
     * button has to be past please_select. Example: count 2 with ac_power "5" writes "10.0" and
     * sets inverterRatedPower to 10.0.
     */
    internal fun getInverterRatedPowerNew() {

        if ( inverterLayout== null) {

            return
        }
        val v = inverterLayout!!.getChildAt(updatedViewPosition)

        val txtSeriesInverter=v.findViewById<Button>(R.id.btninverterSeriesSpinner)
        val txtNoOfInverters = v.findViewById<EditText>(R.id.txt_no_of_equipments)
        val txt = v.findViewById<EditText>(R.id.btn_rated_power)
        val lbl_InverterRating=v.findViewById<TextView>(R.id.TotalRating_label)

        val txtWattageInverter=v.findViewById<TextView>(R.id.txt_wattage_inverter)
        if (!txtNoOfInverters.text.toString().equals("0", ignoreCase = true)
                && txtNoOfInverters.text.length > 0) {

            this.noOfInverter = Integer.parseInt(txtNoOfInverters.text.toString())

            if (txtSeriesInverter.text.toString() != getString(R.string.please_select)) {


                inverterWattageValue = if (lbl_InverterRating.tag != null) {
                    (lbl_InverterRating.tag as Cursor).getString(
                            (lbl_InverterRating.tag as Cursor)
                                    .getColumnIndexOrThrow("ac_power"))
                } else {
                    txtWattageInverter.text.toString()
                }
                inverterRatedPower = calculateRatedPowerBattery(txtNoOfInverters.text.toString(),
                        inverterWattageValue, txt)
            }

        } else if (txtNoOfInverters.length() == 0) {
            txt.setText("")
        }

    }

    /**
     * Returns the Double's default string form with no rounding and no unit: 12.5 gives "12.5",
     * 10.0 gives "10.0", and 1e7 gives "1.0E7".
     */
    internal fun getNoOfKWH(totalKWH: Double): String {
        var totalKWH = totalKWH


        var retunValue: String
        retunValue = "" + totalKWH


        return retunValue
    }


    /**
     * Series are looked up by the selected make's title, which EquipmentItemClickListener stores
     * in selectedInverterMake before it sends code 132.
     */
    internal fun getInverterSeriesCursor(): Cursor {

        return InverterSeries().getInverterSeries(dbAdapter.db, selectedInverterMake, inverterSeriesFilter)
    }

    internal fun getMostUsedInverterMakeCursor(): Cursor {
        return InverterMake().getMostUsedInverterMake(dbAdapter.db, inverterMakeFilter, tempForm.installationTimeStamp.toString())
    }

    internal fun getMostUsedPanelMakeCursor(): Cursor {

        return PanelMake().getMostUsedPanelMake(dbAdapter.db, 1, panelBrandFilter, tempForm.clientId, tempForm.installationTimeStamp.toString())
    }

    /**
     * Reads selectedPanelName, the brand title stored by the panel brand pick, with the same
     * arguments as getPanelModelCursor.
     */
    internal fun getMostUsedPanelModelCursor(): Cursor {

        return PanelModel().getMostUsedPanelModel(dbAdapter.db, selectedPanelName, 1, panelModelFilter, tempForm.clientId, tempForm.installationTimeStamp.toString())
    }

    /**
     * Panel version of the inverter method, reading the row at updatedViewPosition in panelLayout.
     * Unlike the other two layouts, panelLayout is dereferenced with !!, so it must be set first.
     * The same "0" and empty rules apply, and only the model button is checked. The unit value
     * comes from the wattage column of the tagged Cursor or from txt_wattage_panel. Example: 20
     * panels of "400" give 8000 / 1000, shown as "8.00", with panelRatedPower 8.0.
     */
    internal fun getPanelRatedPowerNew() {

        val v = panelLayout!!.getChildAt(updatedViewPosition)
        val btnPanelModelSpinner = v.findViewById<Button>(R.id.btnpanelModelSpinner)
        val txt2 = v.findViewById<TextView>(R.id.txt_no_of_equipments)

        val txt = v.findViewById<EditText>(R.id.btn_rated_power)
        val lbl_PanelRating=v.findViewById<TextView>(R.id.TotalRating_label)

        val txtWattagePanel=v.findViewById<TextView>(R.id.txt_wattage_panel)
        if (!txt2.text.toString().equals("0", ignoreCase = true)
                && txt2.text.length > 0) {
            noOfPanels = Integer.parseInt(txt2.text.toString())

            if (btnPanelModelSpinner.text.toString() != getString(R.string.please_select)) {


                panelWattageValue = if (lbl_PanelRating.tag != null) {
                    (lbl_PanelRating.tag as Cursor).getString(
                            (lbl_PanelRating.tag as Cursor)
                                    .getColumnIndexOrThrow("wattage"))
                } else {
                    txtWattagePanel.text.toString()
                }

                panelRatedPower = calculatePanelRating(txt2.text.toString(),
                        panelWattageValue, txt)
                txt.text

            }

        } else if (txt2.length() == 0) {

            txt.setText("")
        }
    }


    internal fun getPanelModelCursor(): Cursor {

        return PanelModel().getPanelModel(dbAdapter.db, selectedPanelName, 1, panelModelFilter, tempForm.clientId, tempForm.installationTimeStamp.toString())
    }


    /**
     * Returns the TextView found by android.R.id.title inside the inflated list_header, not the
     * layout root, with its text set. The schedule methods use it for the Most Used and All
     * section headers.
     */
    private fun createHeaderView(title: String): View {
        val header = layoutInflater.inflate(R.layout.list_header, null, false)
                .findViewById<TextView>(android.R.id.title)
        header.text = title
        return header
    }


    private fun calculatePanelRating(count: String?, wattage: String?, txtView: EditText): Double {
        var result = 0.0

        if (count == null || count.isBlank() || wattage == null || wattage.isBlank()) {
            txtView.setText("")
        } else {
            val sum = Integer.parseInt(count) * java.lang.Float.parseFloat(wattage) / 1000
            txtView.setText(String.format(Locale.US, "%.2f", sum))
            val roundedValue = String.format(Locale.US, "%.2f", sum).toDouble()
            result = roundedValue

        }
        return result
    }

    /**
     * Blanks the field when its text begins with 0, so "0" and "05" both become empty while "10"
     * stays. setText re-runs any text watchers on the field, but the empty text no longer starts
     * with 0, so a watcher that calls this does not loop.
     */
    internal fun noOfPanelsValidation(v: EditText) {
        if (v.text.toString().startsWith("0")) {
            v.setText("")
        }

    }

    /**
     * context must be assigned here because the FormBayApi calls in the item listeners pass it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
    }


    /**
     * Raises validateDataFlag before showing the no-response alert, so the next dialogYes takes
     * the dialogNo path instead of the superclass's handling. The progress dialog is hidden last.
     */
    private fun handleNoResponse() {
        validateDataFlag = true
        noResponseAlert()
        hideDialog()
    }

    /**
     * Every failed request ends in the same no-response alert; the request code is not inspected.
     */
    override fun onError(response: Response<*>?, since: Long) {
        super.onError(response, since)
        handleNoResponse()
    }

    /**
     * since carries the request code given to FormBayApi. The item listeners below send 130 after
     * a panel brand, 132 after an inverter brand, 133 after an inverter series and 141 after a
     * battery brand, so each response opens the next picker in its chain. A code not listed does
     * nothing beyond the superclass call.
     */
    override fun onSuccess(response: Response<*>?, since: Long) {
        super.onSuccess(response, since)
        // Each fetched equipment list opens its picker
        when (since) {
            107L -> hideDialog()
            129L -> schedulePanelMakeDialog()
            130L -> schedulePanelModelDialog()
            131L -> scheduleInverterMakeDialog()
            132L -> scheduleInverterSeriesDialog()
            133L -> scheduleInverterModelDialog()
            140L -> scheduleBatteryMakeDialog()
            // BatteryBrandItemClickListener set selectedBatteryMakeId before it sent 141, so the
            // model list matches the brand just picked.
            141L -> scheduleBatteryModelDialog(selectedBatteryMakeId)
        }


    }

    /**
     * While validateDataFlag is set, this answers the no-response alert by calling dialogNo and
     * skips the superclass. Otherwise it defers to the superclass. validateDataFlag and
     * deleteEquipment end up false in both cases.
     */
    override fun dialogYes() {

        if (validateDataFlag) {
            dialogNo()
            validateDataFlag = false
        } else {
            super.dialogYes()

        }

        validateDataFlag = false
        deleteEquipment = false
    }


    /**
     * Runs on each edit of the panel brand search through FilterTextWatcher id 0. The !!
     * dereferences require schedulePanelMakeDialog to have created both adapters.
     */
    internal fun updatePanelBrandsCursor() {
        panelMakeAdapter!!.changeCursor(getPanelMakeCursor())
        mostUsedPanelMakeAdapter!!.changeCursor(getMostUsedPanelMakeCursor())
        panelMakeAdapter!!.notifyDataSetChanged()
        mostUsedPanelMakeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Runs on each edit of the panel model search box. It swaps the cursors of both sections, so
     * the Most Used and All rows follow the same filter.
     */
    internal fun updatePanelModelCursor() {

        panelModelAdapter!!.changeCursor(getPanelModelCursor())
        mostUsedPanelModelAdapter!!.changeCursor(getMostUsedPanelModelCursor())
        panelModelAdapter!!.notifyDataSetChanged()
        mostUsedPanelModelAdapter!!.notifyDataSetChanged()
    }


    /**
     * Re-queries with the selectedBatteryMakeId field and the current batteryModelFilter on each
     * edit of the battery model search.
     */
    internal fun updateBatteryModelCursor() {
        batteryModelAdapter!!.changeCursor(getBatteryModelCursor(selectedBatteryMakeId))
        batteryModelAdapter!!.notifyDataSetChanged()
        batteryModelAdapter!!.cursor
    }

    internal fun updateBatteryMakeCursor() {
        batteryMakeAdapter!!.changeCursor(getBatteryMakeCursor())
        batteryMakeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Builds the battery make adapter, stores it in batteryMakeAdapter and returns the same
     * instance. SimpleCursorAdapter resolves the from columns against the cursor in its
     * constructor with getColumnIndexOrThrow, so the query must return Batterymaketitle even
     * though the overridden views bind it by hand.
     */
    private fun createBatteryMakeAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("Batterymaketitle")
        val toControls = intArrayOf(android.R.id.text1)

        batteryMakeAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, getBatteryMakeCursor(), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                // A recycled convertView is reused as it is. A new row is inflated from list_cell
                // with no parent, which is what the InflateParams suppression covers.
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                // For a cursor adapter, getItem returns the adapter's own cursor moved to
                // position, so this reads that row. The item listeners rely on the same behaviour
                // through getItemAtPosition.
                val cur = getItem(position) as Cursor
                txtView.setText(cur.getString(
                        cur.getColumnIndexOrThrow("Batterymaketitle")))
                return convertView
            }

            @SuppressLint("InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val cur = getItem(position) as Cursor
                txtView.setText(cur.getString(
                        cur.getColumnIndexOrThrow("Batterymaketitle")))
                return convertView
            }
        }

        return batteryMakeAdapter!!
    }

    /**
     * The constructor names list_cell2, but both overrides inflate list_cell when no view is
     * recycled, so new rows come from list_cell. text2 is made visible and shows the power column
     * with a kwh suffix, for example "13.5kwh".
     */
    private fun createBatteryModelAdapter(battery_make_id: Int): SimpleCursorAdapter {
        val fromAttributes = arrayOf("batteryModeltitle", "power")
        val toControls = intArrayOf(android.R.id.text1, android.R.id.text2)

        batteryModelAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell2, getBatteryModelCursor(battery_make_id), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams", "SetTextI18n")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)
                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val txtView1: TextView = convertView.findViewById(android.R.id.text2)
                txtView1.visibility = View.VISIBLE
                val cur = getItem(position) as Cursor
                val title = cur.getString(
                        cur.getColumnIndexOrThrow("batteryModeltitle"))
                txtView1.text = cur.getString(cur.getColumnIndexOrThrow("power")) + "kwh"
                txtView.text = title
                return convertView
            }

            @SuppressLint("InflateParams", "SetTextI18n")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)
                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val txtView1: TextView = convertView.findViewById(android.R.id.text2)
                txtView1.visibility = View.VISIBLE
                val cur = getItem(position) as Cursor
                val title = cur.getString(
                        cur.getColumnIndexOrThrow("batteryModeltitle"))
                val power = cur.getString(cur.getColumnIndexOrThrow("power"))
                txtView.text = title
                txtView1.text = "$power" + "kwh"
                return convertView
            }
        }

        return batteryModelAdapter!!
    }

    /**
     * Only getView is overridden. The ListView in showEquipmentDialog calls getView, while
     * getDropDownView keeps SimpleCursorAdapter's own binding.
     */
    private fun createInverterMakeAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("inverterMaketitle")
        val toControls = intArrayOf(android.R.id.text1)

        inverterMakeAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, getInverterMakeCursor(), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val cur = getItem(position) as Cursor
                txtView.setText(cur.getString(
                        cur.getColumnIndexOrThrow("inverterMaketitle")))
                return convertView
            }
        }

        return inverterMakeAdapter!!
    }

    /**
     * Rows show the model title and, in text2, ac_power parsed as a Float with a kW suffix, so "5"
     * shows as "5.0kW". A null ac_power leaves text2 as it was, and non-numeric text throws
     * NumberFormatException. The from array lists only panelInverterModeltitle, but getView reads
     * ac_power with getColumnIndexOrThrow, so the query must return it as well.
     */
    private fun createInverterModelAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("panelInverterModeltitle")
        val toControls = intArrayOf(android.R.id.text1)

        inverterModelAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, getInverterModelCursor(), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val cur = getItem(position) as Cursor
                txtView.setText(cur.getString(
                        cur.getColumnIndexOrThrow("panelInverterModeltitle")))
                return convertView
            }

            @SuppressLint("InflateParams", "SetTextI18n")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)
                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val txtView1: TextView = convertView.findViewById(android.R.id.text2)
                val cur = getItem(position) as Cursor
                txtView1.visibility = View.VISIBLE
                val title = cur.getString(
                        cur.getColumnIndexOrThrow("panelInverterModeltitle"))
                val acPower = cur.getString(cur.getColumnIndexOrThrow("ac_power"))
                if (acPower != null) {
                    txtView1.text = "${java.lang.Float.parseFloat(acPower)}" + "kW"
                }
                txtView.text = title
                return convertView
            }
        }

        return inverterModelAdapter!!
    }

    /**
     * Series rows show only inverterSeriestitle. There is no most-used variant, so
     * scheduleInverterSeriesDialog uses this adapter directly rather than a CompositeAdapter.
     */
    private fun createInverterSeriesAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("inverterSeriestitle")
        val toControls = intArrayOf(android.R.id.text1)

        inverterSeriesAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, getInverterSeriesCursor(), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val cur = getItem(position) as Cursor
                txtView.setText(cur.getString(
                        cur.getColumnIndexOrThrow("inverterSeriestitle")))
                return convertView
            }

            @SuppressLint("InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val cur = getItem(position) as Cursor
                txtView.setText(cur.getString(
                        cur.getColumnIndexOrThrow("inverterSeriestitle")))
                return convertView
            }
        }

        return inverterSeriesAdapter!!
    }

    /**
     * Same binding as createInverterMakeAdapter, over the most-used query.
     */
    private fun createMostUsedInverterMakeAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("inverterMaketitle")
        val toControls = intArrayOf(android.R.id.text1)

        mostUsedInverterMakeAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, getMostUsedInverterMakeCursor(), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val cur = getItem(position) as Cursor
                txtView.setText(cur.getString(
                        cur.getColumnIndexOrThrow("inverterMaketitle")))
                return convertView
            }
        }

        return mostUsedInverterMakeAdapter!!
    }

    private fun createPanelMakeAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("panelmaketitle")
        val toControls = intArrayOf(android.R.id.text1)

        panelMakeAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, getPanelMakeCursor(), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val cur = getItem(position) as Cursor
                val title = cur.getString(
                        cur.getColumnIndexOrThrow("panelmaketitle"))
                txtView.setText(title)
                return convertView
            }
        }

        return panelMakeAdapter!!
    }

    private fun createMostUsedPanelMakeAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("panelmaketitle")
        val toControls = intArrayOf(android.R.id.text1)

        mostUsedPanelMakeAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, getMostUsedPanelMakeCursor(), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)

                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val cur = getItem(position) as Cursor
                val title = cur.getString(
                        cur.getColumnIndexOrThrow("panelmaketitle"))
                txtView.setText(title)
                return convertView
            }
        }

        return mostUsedPanelMakeAdapter!!
    }

    /**
     * text2 is made visible and shows the wattage column with a W suffix, for example "400W".
     */
    private fun createPanelModelAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("panelModeltitle", "wattage")
        val toControls = intArrayOf(android.R.id.text1, android.R.id.text2)

        panelModelAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, getPanelModelCursor(), fromAttributes, toControls, 0) {

            @SuppressLint("InflateParams", "SetTextI18n")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)
                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val txtView1: TextView = convertView.findViewById(android.R.id.text2)
                txtView1.visibility = View.VISIBLE
                val cur = getItem(position) as Cursor
                val title = cur.getString(
                        cur.getColumnIndexOrThrow("panelModeltitle"))
                val wattage = cur.getString(cur.getColumnIndexOrThrow("wattage"))
                txtView.text = title
                txtView1.text = "$wattage" + "W"
                return convertView
            }
        }


        return panelModelAdapter!!
    }


    /**
     * The from array names only panelModeltitle, yet getView also reads wattage with
     * getColumnIndexOrThrow, so the most-used query has to return that column as well.
     */
    private fun createMostUsedPanelModelAdapter(): SimpleCursorAdapter {
        val fromAttributes = arrayOf("panelModeltitle")
        val toControls = intArrayOf(android.R.id.text1)

        val cursor = getMostUsedPanelModelCursor()
        mostUsedPanelModelAdapter = object : SimpleCursorAdapter(this, R.layout.list_cell, cursor, fromAttributes, toControls, 0) {

            @SuppressLint("SetTextI18n", "InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                var convertView = convertView
                convertView = convertView ?: LayoutInflater.from(this@EquipmentForm)
                        .inflate(R.layout.list_cell, null)
                val txtView: TextView = convertView.findViewById(android.R.id.text1)
                val txtWattage: TextView = convertView.findViewById(android.R.id.text2)
                txtWattage.visibility = View.VISIBLE

                val cur = getItem(position) as Cursor

                val title = cur.getString(
                        cur.getColumnIndexOrThrow("panelModeltitle"))
                val wattage = cur.getString(cur.getColumnIndexOrThrow("wattage"))
                txtView.text = title
                txtWattage.text = "$wattage" + "W"
                return convertView
            }
        }

        return mostUsedPanelModelAdapter!!
    }

    /**
     * Runs when the panel make list arrives under code 129. Both adapters and the CompositeAdapter
     * are rebuilt each time, with queries that read the current panelBrandFilter. The picker opens
     * 100 ms later through a Handler on the main looper, and the progress dialog is hidden in the
     * same posted block, after the picker is shown.
     */
    private fun schedulePanelMakeDialog() {
        panelMakeAdapter = createPanelMakeAdapter()
        mostUsedPanelMakeAdapter = createMostUsedPanelMakeAdapter()
        panelMakeSections = CompositeAdapter()
        // The header views and the most-used section are added only when the most-used query has
        // rows. Otherwise the sections hold just the full list, with no headers. This check reads
        // the count from the adapter's cursor.
        if (mostUsedPanelMakeAdapter!!.cursor.count > 0) {
            panelMakeSections!!.addView(createHeaderView("Most Used"), false)
            panelMakeSections!!.addAdapter(mostUsedPanelMakeAdapter!!)
            panelMakeSections!!.addView(createHeaderView("All"), false)
        }
        // The full list always comes last, after the optional Most Used block.
        panelMakeSections!!.addAdapter(panelMakeAdapter!!)
        Handler(Looper.getMainLooper()).postDelayed({
            showPanelMakeDialog()
            hideDialog()
        }, 100)
    }

    /**
     * Passes tag 0. showEquipmentDialog hands it to FilterTextWatcher and
     * EquipmentItemClickListener to pick the panel brand branch, and to the cross button to clear
     * panelBrandFilter.
     */
    private fun showPanelMakeDialog() {
        showEquipmentDialog(getString(R.string.panel_brand),
                panelBrandFilter, panelMakeSections!!, 0)
    }

    /**
     * Same pattern as schedulePanelMakeDialog for the models of the brand in selectedPanelName. It
     * runs on code 130, which the panel brand branch of EquipmentItemClickListener sends.
     */
    private fun schedulePanelModelDialog() {
        panelModelAdapter = createPanelModelAdapter()
        mostUsedPanelModelAdapter = createMostUsedPanelModelAdapter()
        panelModelSections = CompositeAdapter()
        if (mostUsedPanelModelAdapter!!.cursor.count > 0) {
            panelModelSections!!.addView(createHeaderView("Most Used"), false)
            panelModelSections!!.addAdapter(mostUsedPanelModelAdapter!!)
            panelModelSections!!.addView(createHeaderView("All"), false)
        }
        panelModelSections!!.addAdapter(panelModelAdapter!!)

        Handler(Looper.getMainLooper())
                .postDelayed({
                    this.showPanelModelDialog()
                    hideDialog()
                }, 100)
    }

    // Show Panel Models
    private fun showPanelModelDialog() {
        // Builds its dialog directly instead of going through showEquipmentDialog, with its own
        // search watcher for panelModelFilter and PanelModelItemClickListener for clicks. Unlike
        // the brand dialog, its cross button only dismisses and leaves panelModelFilter as it was.
        val dialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        dialog.setTitle("Edit Panel Model")


        dialog.setContentView(R.layout.equipment_dialog)
        val btn = dialog.findViewById<Button>(R.id.cross_btn)

        btn.setBackgroundResource(R.drawable.close_button_white_selector)

        hideControl(dialog)
        (dialog.findViewById(R.id.txtFormid2) as TextView).text = getString(R.string.panel_model)
        btn.setOnClickListener { dialog.dismiss() }

        val listViewPanel = dialog.findViewById<View>(R.id.listViewPanels) as ListView
        listViewPanel.adapter = panelModelSections
        listViewPanel.onItemSelectedListener = NoSelectionListenerTwo()
        listViewPanel.onItemClickListener = DebouncedItemClickListener(
                PanelModelItemClickListener(dialog,
                        this))
        val txtSearch = dialog
                .findViewById<View>(R.id.txtSearchPanel) as EditText
        txtSearch.hint = getString(R.string.search)
        // The watcher is attached before the saved filter is written back below. Restoring the
        // text therefore also runs afterTextChanged, which reassigns panelModelFilter and
        // re-queries both sections.
        txtSearch.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                panelModelFilter = s.toString()
                updatePanelModelCursor()

            }
        })
        // Restore the previous search text unless it is blank
        val stringValue = panelModelFilter
        // The loop moves startVar forward and endVar back past characters whose code is 32 or
        // less, as String.trim does. Example: "  abc " stops at startVar 2 and endVar 4, giving
        // "abc". For "   " startVar passes endVar and the substring is empty; for "" endVar starts
        // at -1 and the loop never runs.
        var startVar = 0
        var endVar = stringValue.length - 1
        var startFlag = false
        var endFlag = false
        while ((!startFlag || !endFlag) && startVar <= endVar) {
            if (!startFlag) {
                val newVal = stringValue[startVar]
                if (newVal.code > 32) {
                    startFlag = true
                } else {
                    startVar++
                }
            } else if (!endFlag) {
                val newVal = stringValue[endVar]
                if (newVal.code > 32) {
                    endFlag = true
                } else {
                    endVar--
                }
            }

        }
        val text = stringValue.subSequence(startVar, endVar + 1).toString()

        // Only the emptiness of the trimmed text is tested. The original, untrimmed filter is what
        // goes back into the box.
        if (!text.equals("", ignoreCase = true)) {
            txtSearch.setText(panelModelFilter)
        }
        dialog.show()

    }

    /**
     * Runs on code 131 and builds inverter makes with the same Most Used and All layout as
     * schedulePanelMakeDialog.
     */
    private fun scheduleInverterMakeDialog() {
        inverterMakeAdapter = createInverterMakeAdapter()

        mostUsedInverterMakeAdapter = createMostUsedInverterMakeAdapter()
        inverterMakeSections = CompositeAdapter()
        if (mostUsedInverterMakeAdapter!!.cursor.count > 0) {
            inverterMakeSections!!.addView(createHeaderView("Most Used"), false)
            inverterMakeSections!!.addAdapter(mostUsedInverterMakeAdapter!!)
            inverterMakeSections!!.addView(createHeaderView("All"), false)
        }
        inverterMakeSections!!.addAdapter(inverterMakeAdapter!!)
        Handler(Looper.getMainLooper()).postDelayed({
            showInverterMakeDialog()
            hideDialog()
        }, 100)
    }

    // Show Inverter Brands
    private fun showInverterMakeDialog() {
        // Tag 1 sends search edits to refreshInverterMakeCursors and clicks to the inverter brand
        // branch.
        showEquipmentDialog(getString(R.string.inverter_brand),
                inverterMakeFilter, inverterMakeSections!!, 1)
    }

    /**
     * Runs on code 132, which is sent after an inverter brand pick. Series get a single adapter
     * with no Most Used section.
     */
    private fun scheduleInverterSeriesDialog() {
        inverterSeriesAdapter = createInverterSeriesAdapter()
        Handler(Looper.getMainLooper()).postDelayed({
            showInverterSeriesDialog()
            hideDialog()
        }, 100)
    }

    // Show Inverter Brand Series
    private fun showInverterSeriesDialog() {
        // Search edits set inverterSeriesFilter and re-query through refreshInverterSeriesAdapter.
        // The restore step below trims the same way as the panel model dialog, with an explicit
        // break once startVar passes endVar.
        val dialog = Dialog(this,
                R.style.AppCompatAlertDialogStyle)

        dialog.setContentView(R.layout.equipment_dialog)
        val btn = dialog.findViewById<Button>(R.id.cross_btn)

        btn.setBackgroundResource(R.drawable.close_button_white_selector)

        hideControl(dialog)
        (dialog.findViewById(R.id.txtFormid2) as TextView).text = getString(R.string.inverter_series)

        btn.setOnClickListener { dialog.dismiss() }

        val txtSearch = dialog
                .findViewById<View>(R.id.txtSearchPanel) as EditText
        txtSearch.hint = getString(R.string.search)
        txtSearch.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                inverterSeriesFilter = s.toString()
                refreshInverterSeriesAdapter()

            }
        })

        val stringValue = inverterSeriesFilter
        var startVar = 0
        var endVar = stringValue.length - 1
        var startFlag = false
        var endFlag = false
        while (!startFlag || !endFlag) {

            if (startVar > endVar) break
            if (!startFlag) {
                val newVal = stringValue[startVar]
                if (newVal.code > 32) {
                    startFlag = true
                } else {
                    startVar = startVar + 1
                }
            } else if (!endFlag) {
                val newVal = stringValue[endVar]
                if (newVal.code > 32) {
                    endFlag = true
                } else {
                    endVar = endVar - 1
                }
            }
        }
        val text = stringValue.subSequence(startVar, endVar + 1).toString()

        if (!text.equals("", ignoreCase = true)) {
            txtSearch.setText(inverterSeriesFilter)
        }
        // The adapter is attached after the saved filter is restored, so the list shows the cursor
        // that the restore has already re-queried.
        val listViewPanel = dialog.findViewById<View>(R.id.listViewPanels) as ListView
        listViewPanel.adapter = inverterSeriesAdapter
        listViewPanel.onItemClickListener = DebouncedItemClickListener(
                InverterSeriesItemClickListener(dialog,
                        this))
        dialog.show()

    }

    /**
     * Runs on code 133, which is sent after a series pick. The model query reads the
     * selectedInverterSeries set by that pick.
     */
    private fun scheduleInverterModelDialog() {


        inverterModelAdapter = createInverterModelAdapter()
        Handler(Looper.getMainLooper()).postDelayed({
            showInverterModelDialog()
            hideDialog()
        }, 100)
    }

    // Show Inverter Models
    private fun showInverterModelDialog() {
        // Same dialog layout as the series picker, for inverter models. Clicks go to
        // InverterModelItemClickListener, which ends the inverter chain without a further request.
        val dialog = Dialog(this,
                R.style.AppCompatAlertDialogStyle)

        dialog.setContentView(R.layout.equipment_dialog)

        (dialog.findViewById(R.id.txtFormid2) as TextView).text = getString(R.string.inverter_model)
        val btn = dialog.findViewById<Button>(R.id.cross_btn)

        btn.setBackgroundResource(R.drawable.close_button_white_selector)

        hideControl(dialog)
        btn.setOnClickListener { dialog.dismiss() }

        val txtSearch = dialog
                .findViewById<View>(R.id.txtSearchPanel) as EditText
        txtSearch.hint = getString(R.string.search)
        txtSearch.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                inverterModelFilter = s.toString()
                refreshInverterModelCursor()

            }
        })

        val stringValue = inverterModelFilter
        var startVar = 0
        var endVar = stringValue.length - 1
        var startFlag = false
        var endFlag = false
        while (!startFlag || !endFlag) {

            if (startVar > endVar) break
            if (!startFlag) {
                val newVal = stringValue[startVar]
                if (newVal.code > 32) {
                    startFlag = true
                } else {
                    startVar = startVar + 1
                }
            } else if (!endFlag) {
                val newVal = stringValue[endVar]
                if (newVal.code > 32) {
                    endFlag = true
                } else {
                    endVar = endVar - 1
                }
            }

        }
        val text = stringValue.subSequence(startVar, endVar + 1).toString()

        if (!text.equals("", ignoreCase = true)) {
            txtSearch.setText(inverterModelFilter)
        }
        val listViewPanel = dialog.findViewById<View>(R.id.listViewPanels) as ListView
        listViewPanel.adapter = inverterModelAdapter
        listViewPanel.onItemClickListener = DebouncedItemClickListener(
                InverterModelItemClickListener(dialog,
                        this))

        dialog.show()

    }


    /**
     * Runs on code 140. Battery makes get a single adapter with no Most Used section.
     */
    private fun scheduleBatteryMakeDialog() {
        batteryMakeAdapter = createBatteryMakeAdapter()

        Handler(Looper.getMainLooper()).postDelayed({
            showBatteryMakeDialog()
            hideDialog()
        }, 100)
    }

    // Show Battery Brand
    private fun showBatteryMakeDialog() {
        // Built here rather than through showEquipmentDialog. The cross button sets
        // selectedBrandModel to null when it holds text and, unlike the brand dialog's cross
        // button, leaves batteryMakeFilter as typed.
        val dialog = Dialog(this,
                R.style.AppCompatAlertDialogStyle)
        dialog.setTitle("Battery Brand")


        dialog.setContentView(R.layout.equipment_dialog)

        val btn = dialog.findViewById<Button>(R.id.cross_btn)

        btn.setBackgroundResource(R.drawable.close_button_white_selector)

        hideControl(dialog)
        (dialog.findViewById(R.id.txtFormid2) as TextView).text = getString(R.string.battery_brand)
        btn.setOnClickListener {
            if (selectedBrandModel != null) {
                if (selectedBrandModel!!.isNotEmpty()) {
                    selectedBrandModel = null
                }
            }
            dialog.dismiss()


        }
        val txtSearch = dialog
                .findViewById<View>(R.id.txtSearchPanel) as EditText
        txtSearch.hint = getString(R.string.search)
        txtSearch.isCursorVisible = true
        txtSearch.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                batteryMakeFilter = s.toString()
                updateBatteryMakeCursor()

            }
        })
        val stringValue = batteryMakeFilter
        var startVar = 0
        var endVar = stringValue.length - 1
        var startFlag = false
        var endFlag = false
        while (!startFlag || !endFlag) {

            if (startVar > endVar) break
            if (!startFlag) {
                val newVal = stringValue[startVar]
                if (newVal.code > 32) {
                    startFlag = true
                } else {
                    startVar = startVar + 1
                }
            } else if (!endFlag) {
                val newVal = stringValue[endVar]
                if (newVal.code > 32) {
                    endFlag = true
                } else {
                    endVar = endVar - 1
                }
            }
        }
        val text = stringValue.subSequence(startVar, endVar + 1).toString()

        if (!text.equals("", ignoreCase = true)) {
            txtSearch.setText(batteryMakeFilter)
        }
        val listViewPanel = dialog.findViewById<View>(R.id.listViewPanels) as ListView
        listViewPanel.adapter = batteryMakeAdapter
        listViewPanel.onItemSelectedListener = NoSelectionListener()
        listViewPanel.onItemClickListener = DebouncedItemClickListener(
                BatteryBrandItemClickListener(dialog,
                        this))
        dialog.show()


    }

    /**
     * Runs on code 141 with the make id stored by the battery brand pick. That id goes to
     * createBatteryModelAdapter, while later searches re-query with the selectedBatteryMakeId
     * field.
     */
    private fun scheduleBatteryModelDialog(battery_make_id: Int) {

        batteryModelAdapter = createBatteryModelAdapter(battery_make_id)

        Handler(Looper.getMainLooper()).postDelayed({
            showBatteryModelDialog()
            hideDialog()
        }, 100)
    }

    // Show Battery Model
    private fun showBatteryModelDialog() {
        // Closing this picker with the cross button always sets selectedBrandModel to null, so
        // BatteryCountTextWatcher stops recalculating until a model is picked again.
        val dialog = Dialog(this,
                R.style.AppCompatAlertDialogStyle)
        dialog.setTitle("Battery Model")

        dialog.setContentView(R.layout.equipment_dialog)

        val btn = dialog.findViewById<Button>(R.id.cross_btn)

        btn.setBackgroundResource(R.drawable.close_button_white_selector)

        hideControl(dialog)
        (dialog.findViewById(R.id.txtFormid2) as TextView).text = getString(R.string.battery_model)
        btn.setOnClickListener {
            selectedBrandModel = null
            dialog.dismiss()
        }

        val txtSearch = dialog
                .findViewById<View>(R.id.txtSearchPanel) as EditText
        txtSearch.hint = getString(R.string.search)
        txtSearch.isCursorVisible = true
        txtSearch.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                batteryModelFilter = s.toString()
                updateBatteryModelCursor()

            }
        })

        val stringValue = batteryModelFilter
        var startVar = 0
        var endVar = stringValue.length - 1
        var startFlag = false
        var endFlag = false
        // Trims the same way as the other dialogs, with the bounds check folded into the loop
        // condition.
        while ((!startFlag || !endFlag) && startVar <= endVar) {
            if (!startFlag) {
                val newVal = stringValue[startVar]
                if (newVal.code > 32) {
                    startFlag = true
                } else {
                    startVar = startVar + 1
                }
            } else if (!endFlag) {
                val newVal = stringValue[endVar]
                if (newVal.code > 32) {
                    endFlag = true
                } else {
                    endVar = endVar - 1
                }
            }
        }
        val text = stringValue.subSequence(startVar, endVar + 1).toString()

        if (!text.equals("", ignoreCase = true)) {
            txtSearch.setText(batteryModelFilter)
        }
        val listViewPanel = dialog.findViewById<View>(R.id.listViewPanels) as ListView
        listViewPanel.adapter = batteryModelAdapter
        listViewPanel.onItemClickListener = DebouncedItemClickListener(
                BatteryModelItemClickListener(dialog,
                        this))
        dialog.show()

    }


    // tag: 0 = panel brand, 1 = inverter brand, 2 = battery brand
    private fun showEquipmentDialog(title: String,
                                      filterValue: String, adapter: CompositeAdapter, tag: Int
    ) {

        // Shared picker for the sectioned brand lists. The title goes both to the dialog and to
        // txtFormid2, search edits go through FilterTextWatcher(tag), and clicks go through
        // EquipmentItemClickListener(tag). This class calls it with tags 0 and 1. Those two
        // watchers have branches only for 0 and 1, while the cross button also clears
        // batteryMakeFilter for tag 2.
        val dialog = Dialog(this,
                R.style.AppCompatAlertDialogStyle)

        dialog.setTitle(title)
        dialog.setContentView(R.layout.equipment_dialog)
        val btn = dialog.findViewById<Button>(R.id.cross_btn)

        btn.setBackgroundResource(R.drawable.close_button_white_selector)

        hideControl(dialog)
        (dialog.findViewById(R.id.txtFormid2) as TextView).text = title
        btn.setOnClickListener {
            dialog.dismiss()
            // The filter is cleared after dismissing, so the next schedule step queries with ""
            // and the search box opens blank.
            when (tag) {
                0 -> panelBrandFilter = ""
                1 -> inverterMakeFilter = ""
                2 -> batteryMakeFilter = ""
            }
        }

        val searchTxtView = dialog.findViewById<EditText>(R.id.txtSearchPanel)
        searchTxtView.hint = getString(R.string.search)
        // Attached before the saved filter is restored, so setText below re-runs the filter and
        // cursor swap for tag 0 or 1.
        searchTxtView.addTextChangedListener(FilterTextWatcher(tag, this))

        val stringValue = filterValue
        var startVar = 0
        var endVar = stringValue.length - 1
        var startFlag = false
        var endFlag = false

        while (!startFlag || !endFlag) {

            if (startVar > endVar) break
            if (!startFlag) {
                val newVal = stringValue[startVar]
                if (newVal.code > 32) {
                    startFlag = true
                } else {
                    startVar = startVar + 1
                }
            } else if (!endFlag) {
                val newVal = stringValue[endVar]
                if (newVal.code > 32) {
                    endFlag = true
                } else {
                    endVar = endVar - 1
                }
            }

        }
        val text = stringValue.subSequence(startVar, endVar + 1).toString()

        if (!text.equals("", ignoreCase = true)) {
            searchTxtView.setText(filterValue)
        }
        val listViewPanel = dialog.findViewById<View>(R.id.listViewPanels) as ListView
        listViewPanel.adapter = adapter
        listViewPanel.onItemSelectedListener = NoSelectionListenerThree()
        listViewPanel.onItemClickListener = DebouncedItemClickListener(
                EquipmentItemClickListener(dialog,
                        this, tag))

        dialog.show()
    }

    fun setDeleteView(deleteView: View?) {
        this.deleteView = deleteView
    }

    //INFO: Spinner listeners that ignore the selection.
    internal class NoSelectionListenerTwo : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    /**
     * Installed on the brand pickers by showEquipmentDialog.
     */
    internal class NoSelectionListenerThree : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    /**
     * Installed on the battery make list by showBatteryMakeDialog.
     */
    internal class NoSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    // The pickers pass the form itself to each listener below; being inner classes, they reach it as
    // this@EquipmentForm.
    //INFO: Type 0 processes Panel Brand, type 1 processes Inverter Brand.
    private inner class EquipmentItemClickListener(private val dialog: Dialog, form: EquipmentForm, private val type:Int) :
        (AdapterView<*>, View?, Int, Long)->Unit {
        /**
         * Handles clicks in the sectioned brand picker. After dismissing the picker it stores the
         * brand in fields and in tempForm, clears everything chosen below that brand, shows the
         * progress dialog and requests the next list. That list's response reaches onSuccess under
         * code 130 for panels or 132 for inverters. Any other type only dismisses the picker and
         * hides the progress dialog.
         */
        override fun invoke(arg0: AdapterView<*>, v: View?, position: Int, id: Long) {
            val cursor = arg0.getItemAtPosition(position) as Cursor
            dialog.dismiss()
            hideDialog()
            when(type){
                0-> {
                    val brand =
                        if (cursor.count > 0) cursor.getString(cursor.getColumnIndexOrThrow(
                                "panelmaketitle")) else null
                    val esln = this@EquipmentForm as EquipmentSelectListnerNew
                    // selectedPanelName has to hold the brand before updatePanelModel is sent,
                    // because the model queries built on the 130 response read it.
                    selectedPanelBrand = brand
                    selectedPanelName = brand
                    esln.onPanelBrandSelected(cursor)
                    val makeId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                    val panelMakeExpiryTimestamp = cursor.getLong(
                        cursor.getColumnIndexOrThrow("panel_expiry_date")
                    )
                    tempForm.panelMakeExpiryDate  = panelMakeExpiryTimestamp
                    selectedPanelMakeId = makeId
                    tempForm.panelMakeId = selectedPanelMakeId
                    // Activity.findViewById returns the first view with this id in the content
                    // view.
                    findViewById<Button>(R.id.btnpanelModelSpinner).isEnabled = true
                    // The model from the earlier brand is dropped: its title and wattage become
                    // null and its id becomes -1.
                    selectedPanelModel = null
                    panelWattageValue = null
                    selectedPanelModelId = -1
                    // Both filters are reset so the brand and model pickers open with empty search
                    // boxes.
                    panelBrandFilter = ""
                    panelModelFilter = ""
                    dialogUtility().showFbDialog(this@EquipmentForm)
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
                    // Unlike the panel branch, this callback runs before the fields are updated,
                    // so during onInverterBrandSelected selectedInverterMake and its id still hold
                    // the previous brand.
                    esln.onInverterBrandSelected(cursor)
                    val inverterMakeExpiryTimestamp =
                        cursor.getLong(cursor.getColumnIndexOrThrow("inverter_expiry_date"))
                    tempForm.inverterMakeExpiryDate = inverterMakeExpiryTimestamp
                    selectedInverterMake = brand
                    selectedInverterMakeId =
                        cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                    tempForm.inverterMakeId = selectedInverterMakeId
                    // The series and model chosen under the previous brand are cleared: ids to -1
                    // and titles to null.
                    selectedInverterSeriesId = -1
                    selectedInverterSeries = null
                    selectedInverterModelId = -1
                    selectedInverterModel = null
                    inverterWattageValue = null
                    findViewById<Button>(R.id.btninverterSeriesSpinner).isEnabled = true
                    inverterSeriesFilter = ""
                    inverterMakeFilter = ""
                    dialogUtility().showFbDialog(this@EquipmentForm)
                    // The 132 response opens the series picker for this make.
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
    private inner class PanelModelItemClickListener internal constructor(private val onPanelModelSelected: Dialog, form: EquipmentForm) : (AdapterView<*>, View?, Int, Long)->Unit {
        /**
         * Ends the panel chain. It dismisses the picker, stores the model title, wattage, id and
         * expiry in fields and in tempForm, and sends no request. With an empty cursor, model and
         * wattage stay null when the callback runs.
         */
        override fun invoke(arg0: AdapterView<*>, arg1: View?, arg2: Int, arg3: Long) {
            onPanelModelSelected.dismiss()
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
            // The title and wattage are set before onPanelModelSelected, so the callback sees the
            // new values. The id and expiry are stored only after it returns.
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
            tempForm.panelModel = selectedPanelModel
            tempForm.panelWattage = panelWattageValue
            panelModelSpinner.isEnabled = true
            panelBrandFilter = ""
            panelModelFilter = ""

        }
    }

    //INFO: Private class for handling how to perform filtering on text change.
    private inner class FilterTextWatcher internal constructor(private val id: Int, form: EquipmentForm) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        /**
         * Each edit stores the whole text as the filter for its picker and swaps in re-queried
         * cursors. Id 0 is the panel brand picker, 1 is the inverter brand picker, and any other
         * id changes nothing.
         */
        override fun afterTextChanged(s: Editable) {
            when (id) {
                0 -> {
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
    private inner class InverterModelItemClickListener internal constructor(private val dialog: Dialog, form: EquipmentForm) : (AdapterView<*>, View?, Int, Long)->Unit {
        /**
         * Ends the inverter chain without a request. The row's ac_power becomes
         * inverterWattageValue and tempForm.inverterAcPower. Unlike the brand and series picks, it
         * leaves the filters untouched.
         */
        override fun invoke(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
            dialog.dismiss()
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
            // The callback runs before selectedInverterModel and its id change, so it still sees
            // the previous model in those fields.
            esln.onInverterModelSelected(cursor)
            selectedInverterModel = model
            inverterWattageValue = power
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
    private inner class BatteryBrandItemClickListener(private val batteryMakedialog: Dialog, form: EquipmentForm) :
        (AdapterView<*>, View?, Int, Long)->Unit {
        /**
         * Stores the battery make, clears the model chosen under the previous make, re-enables the
         * model button, resets both battery filters and requests the model list. The 141 response
         * opens scheduleBatteryModelDialog with the id stored here.
         */
        override fun invoke(
            arg0: AdapterView<*>,
            arg1: View?,
            position: Int,
            arg3: Long,
        ) {
            batteryMakedialog.dismiss()
            hideDialog()
            val cursor = arg0.getItemAtPosition(position) as Cursor
            var brand: String? = null
            if (cursor.getCount() > 0) {
                brand = cursor.getString(cursor.getColumnIndexOrThrow("Batterymaketitle"))
            }
            //INFO: Process Callbacks.
            val esln = this@EquipmentForm as EquipmentSelectListnerNew
            // onBatteryBrandSelected runs before selectedBatteryMake and its id are updated.
            esln.onBatteryBrandSelected(cursor)

            selectedBatteryMake = brand
            selectedBatteryMakeId =
                cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
            selectedBrandModel = null
            selectedBatteryModelId=-1
            val btn = findViewById<Button>(R.id.btnBatteryModelSpinner)
            batteryMakeFilter = ""
            batteryModelFilter = ""
            // The ?. call skips the button when findViewById returns null.
            btn?.isEnabled = true
            dialogUtility().showFbDialog(this@EquipmentForm)
            // The request sends selectedBatteryMake, set just above from this selection, with the
            // form type.
            FormBayApi.getInstance()
                .UpdateBatteryModel(
                    context,
                    141L,
                    selectedBatteryMake,
                    tempForm.clientId,
                    tempForm.formType
                )
        }
    }

    //INFO: Private class for processing Inverter Series.
    private inner class InverterSeriesItemClickListener(private val dialog: Dialog, form: EquipmentForm) : (AdapterView<*>, View?, Int, Long)->Unit {
        /**
         * Stores the series title and id, clears the inverter model chosen earlier, resets the
         * model filter and requests models for this series and make. The 133 response opens the
         * model picker, whose query reads the selectedInverterSeries set here.
         */
        override fun invoke(
            arg0: AdapterView<*>,
            arg1: View?,
            position: Int,
            arg3: Long,
        ) {
            dialog.dismiss()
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
            inverterModelFilter = ""
            selectedInverterModelId = -1
            selectedInverterModel = null
            selectedInverterSeries = series
            dialogUtility().showFbDialog(this@EquipmentForm)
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
    private inner class BatteryModelItemClickListener(private val dialog: Dialog, form: EquipmentForm) : (AdapterView<*>, View?, Int, Long)->Unit {
        /**
         * Ends the battery chain. The model title goes into selectedBrandModel and the power into
         * selectedBatteryWattage and tempForm.batteryAcPower; these are the values
         * BatteryCountTextWatcher checks before recalculating. With an empty cursor both stay
         * null, which keeps that watcher from recalculating.
         */
        override fun invoke(
            arg0: AdapterView<*>,
            arg1: View?,
            position: Int,
            arg3: Long,
        ) {
            dialog.dismiss()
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
            selectedBatteryWattage = power
            tempForm.batteryAcPower = power
            val btn = findViewById<Button>(R.id.btnBatteryModelSpinner)
            if (btn != null) {
                btn.setEnabled(true)
            }
            batteryMakeFilter = ""
            batteryModelFilter = ""
        }
    }

    //INFO: Recalculates the battery rating when the number of batteries changes.
    private inner class BatteryCountTextWatcher(
        private val batteryCountText: EditText,
        form: EquipmentForm,
        private val btnTotalPower: EditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        /**
         * Follows the rules of getBatteryRatedPowerNew but takes its values from the picker fields
         * instead of the row's views. It recalculates only while the count field is focused and
         * make, model and wattage are all set. Example: typing 3 with selectedBatteryWattage "10"
         * sets btnTotalPower to "30.0" and batteryRating to 30.0. Emptying the field clears the
         * total even without focus, and non-integer text throws NumberFormatException.
         */
        override fun afterTextChanged(s: Editable) {
            if (!s.toString().equals("", ignoreCase = true) && s.length > 0 && batteryCountText.isFocused) {
                noOfBatteries = Integer.parseInt(s.toString())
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

    companion object {

        /**
         * As a companion property, one value is shared by every EquipmentForm instance in the
         * process.
         */
        var hasFocusChild = false
    }
}
