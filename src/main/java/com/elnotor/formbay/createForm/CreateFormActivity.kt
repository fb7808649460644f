/*
 * Builds and edits the equipment rows of a form: panel, inverter and battery rows are inflated
 * into three LinearLayouts, each row's views are tagged with its index, and shared view fields are
 * re-pointed at one row at a time by the bind*Views methods. A row index kept in
 * updatedViewPosition links everything. Focus and clear listeners set it from view tags, and the
 * selection callbacks, clear, delete and display methods read it to pick the row they change.
 * Saved equipment is replayed through loadPanelData, which adds a row per item and fills it.
 * Deletion is a two-step flow: confirmDeleteEquipment raises a dialog and sets deleteEquipment,
 * and dialogYes removes the row and re-tags the rest.
 */
package com.elnotor.formbay.createForm

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.formbay.materialdesign.switchbutton.SwitchButton
import com.elnotor.formbay.EquipmentForm
import com.elnotor.formbay.R
import com.elnotor.formbay.bottomDialog.DialogRefreshForms
import com.elnotor.formbay.interfaces.EquipmentSelectListnerNew
import com.elnotor.formbay.models.EquipModelNew
import app.validation.FormUtils
import java.util.Locale

/**
 * Abstract activity on top of EquipmentForm that listens for catalogue selections, switch changes
 * and clicks. Most per-row state lives in fields inherited from EquipmentForm, and the field
 * groups below point at whichever row was bound last.
 */
abstract class CreateFormActivity: EquipmentForm(), EquipmentSelectListnerNew, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    //variables for battery layout
    private var batteryBrandButton : Button?= null
    /**
     * Like batteryBrandButton, this points at the battery row last passed to bindBatteryViews, not
     * at a fixed row.
     */
    private var batteryModelButton : Button? = null

    /**
     * The inverter buttons follow the same rule: bindInverterViews re-points them, so their target
     * changes whenever another inverter row is bound or tagged.
     */
    private var inverterBrandButton : Button? = null
    private var inverterModelButton : Button? = null
    private var inverterSeriesButton : Button? = null

    /**
     * Taken from the "_id" column of the brand cursor in onPanelBrandSelected.
     */
    private var mSelectedPanelId = 1

    /**
     * Brand text of the row chosen for deletion; confirmDeleteEquipment puts it in the dialog
     * message.
     */
    private var deleteElementName: String? = null

    /**
     * One reference reused for every row's delete button; each add, show or hide step first
     * re-finds it in the row it means.
     */
    private var deleteEquipmentButton: Button? = null

    /**
     * Assigned in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context2: Context

    internal var selectedPanelBrandTitle: String? = null
    internal var selectedPanelModelTitle: String? = null

    val listWithoutBattery = arrayOf("Panel", "Inverter")
    val listWithBattery = arrayOf("Panel", "Inverter", "Battery")

    /**
     * Holds 1 or 0, mirroring the bound battery switches; onCheckedChanged rewrites this field and
     * btnBatterySetting together on every toggle.
     */
    var btnBatteryAggregated: Int = 0
    var btnBatterySetting: Int = 0

    var dialogRefreshForms: DialogRefreshForms? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run after super.onCreate so the activity is fully set up before it is kept as a
        // context.
        context2 = this

    }



//================================================================================
    override fun onClick(v: View?) { }

    //EquipmentSelectListnerNew
    override fun cancelEquipmentSearchFilter() {

    }

    /**
     * The row is inflated with a null parent, so addView below supplies its layout parameters.
     */
    @SuppressLint("InflateParams")
    internal fun addPanel(hasFocus : Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.panel_layout_cell_new, null, false)
        // Points the shared delete-button reference at the new row before
        // setDeleteButtonVisibility acts on it.
        deleteEquipmentButton = view.findViewById(R.id.btn_delete_panel)

        // Counted before addView, so this is the number of rows that existed before this one; !!
        // throws if panelLayout is null.
        val noOfPanelCells = panelLayout?.childCount!!
        // With 0 earlier rows, the first row's delete button is left as inflated; with 1 or more,
        // the new row's delete button is made visible.
        setDeleteButtonVisibility(noOfPanelCells, 0)
        panelLayout?.addView(view)

        // Tagging binds the shared panel fields to the new row, which is why initTriggers must
        // come after it: it attaches listeners only to the views bound here.
        tagPanelViews(taggedPositionPanel)
        initTriggers()
        // Counts added rows; dialogYes decrements it after a delete, so it tracks the current
        // number of panel rows.
        taggedPositionPanel += 1

        // Once a second row exists, the first row also gets a visible delete button. Example:
        // adding the second row sees 1 earlier row, so both rows show delete.
        if (noOfPanelCells >= 1) {
            showDeleteButton(0)

            // Rows added while loading (hasFocus true) set hasFocusChild and are reset right away,
            // so the view does not scroll; user-added rows scroll to the new row.
            markFocusChild(hasFocus )
            if (hasFocusChild) {
                hasFocusChild = false
            } else {
                // Posted so the scroll runs after layout, when view.top has its real value.
                scrollView?.post {
                    scrollView?.smoothScrollTo(0, view.top + 1)
                }
            }
        }

    }

    /**
     * Same order as addPanel. Unlike the panel version, the scroll step here runs even for the
     * first battery row, and it scrolls to the bottom.
     */
    internal fun addBattery(hasFocus: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.battery_layout_cell_new, null, false)
        deleteEquipmentButton = view.findViewById(R.id.btn_delete)

        // Number of battery rows before the new one is added.
        val noOfBatteryCells = batteryLayout?.childCount!!
        setDeleteButtonVisibility(noOfBatteryCells, 2)
        batteryLayout?.addView(view)

        tagBatteryViews(taggedPositionBattery)
        initTriggers()

        taggedPositionBattery += 1
        // Only the first row's delete button is changed here; the new row's button was handled by
        // setDeleteButtonVisibility above.
        if (noOfBatteryCells >= 1)
            showDeleteButton(2)

        markFocusChild(hasFocus)
        if (hasFocusChild) {
            hasFocusChild = false
        } else {
            scrollView?.post {
                scrollView?.fullScroll(View.FOCUS_DOWN)
            }
        }


    }

    /**
     * Same order as addPanel. The focus step only runs once a second inverter row exists, and it
     * asks the parent to bring the new row into view instead of scrolling.
     */
    internal fun addInverter(hasFocus: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.inverter_layout_cell_new, null, false)
        deleteEquipmentButton = view.findViewById(R.id.btn_delete_inv)
        // Row count taken before addView, as in addPanel.
        val noOfInverterCells = inverterLayout?.childCount!!
        setDeleteButtonVisibility(noOfInverterCells, 1)

        inverterLayout?.addView(view)

        tagInverterViews(taggedPositionInverter)
        initTriggers()
        taggedPositionInverter += 1

        if (noOfInverterCells >= 1) {
            showDeleteButton(1)

            markFocusChild(hasFocus)
            if (hasFocusChild) {
                hasFocusChild = false
            } else {
                view.parent.requestChildFocus(view, view)
            }
        }

    }

    /**
     * Rebuilds rows from tempForm.equipmentList. Type 0 adds a panel, 1 an inverter and 3 a
     * battery; a null or any other type is skipped.
     */
    internal fun loadPanelData() {
        val equipmentArr : List<EquipModelNew> = tempForm.equipmentList
        for (i in equipmentArr.indices) {
            val type = equipmentArr[i].type
            // true is passed so loading does not scroll for each added row.
            if (type != null && type == 0) {
                addPanel(true)
                bindPanelEquipment(i , equipmentArr);
            } else if (type != null && type == 1) {
                addInverter(true)
                bindInverterEquipment(i , equipmentArr);
            } else if ((type != null && type == 3)) {
                // Turning the battery switch on before adding the row; the switch is found by id
                // on every battery item.
                val btn_toggle_Battery = findViewById<SwitchButton>(R.id.btn_toggle_Battery)
                btn_toggle_Battery.setChecked(true)
                addBattery(true)
                bindBatteryEquipment(i , equipmentArr);
            }
        }

        // Adding rows can leave a count field focused, which would show its clear button; clearing
        // focus ends the load with nothing focused.
        currentFocus?.clearFocus()
    }


    /**
     * Uses the index in the whole equipment list as the panel row index, then binds the shared
     * panel fields to that row and writes the saved values.
     */
    private fun bindPanelEquipment(inx: Int, equipmentArr: List<EquipModelNew>) {

        val equipModelNew : EquipModelNew = equipmentArr[inx]
        val paneLayoutView = panelLayout!!.getChildAt(inx)
        bindPanelViews(paneLayoutView)

        btnPanelBrand?.setText(equipModelNew.brand)
        btnPanelModel?.setText(equipModelNew.model)

        // count and wattage are written through toString, so a null value shows as the text
        // "null".
        val txtNop = equipModelNew.count.toString()
        val txtRp = equipModelNew.wattage.toString()

        val selectedWattage = equipModelNew.selectedWattage
        txtWattagePanel?.setText(selectedWattage.toString())
        txtNoOfPanels?.setText(txtNop)
        txtPanelRatedPower?.setText(txtRp)
    }


    /**
     * Fills the battery row just added by addBattery, which is the last child, and sets
     * updatedViewPosition to it.
     */
    private fun bindBatteryEquipment(inx: Int, equipmentArr: List<EquipModelNew>) {

        val equipModelNew : EquipModelNew = equipmentArr[inx]
        var batteryLayoutCount = batteryLayout!!.childCount
        batteryLayoutCount -= 1
        updatedViewPosition = batteryLayoutCount
        val batteryLayoutView = batteryLayout!!.getChildAt(batteryLayoutCount)
        bindBatteryViews(batteryLayoutView)

        batteryBrandButton?.setText(equipModelNew.brand)
        batteryModelButton?.setText(equipModelNew.model)
        val txtNop = equipModelNew.count.toString()
        val txtRp = equipModelNew.wattage.toString()
        val txtBw = equipModelNew.selectedWattage.toString()

        txtNoOfBattery?.setText(txtNop)
        txtBatteryRatedPower?.setText(txtRp)
        txtWattageBattery?.setText(txtBw)
        // A switch is checked only when the saved value is exactly 1; null or any other number
        // leaves it off. setChecked fires onCheckedChanged, which refreshes btnBatteryAggregated
        // and btnBatterySetting.
        btnBatteryAggregatedControl!!.setChecked(equipModelNew.aggregated != null && equipModelNew.aggregated == 1);
        btnBatterySettingChanged!!.setChecked(equipModelNew.setting != null && equipModelNew.setting == 1);
    }


    /**
     * Fills the last inverter row, the one addInverter just appended, and moves
     * updatedViewPosition to it.
     */
    private fun bindInverterEquipment(inx: Int, equipmentArr: List<EquipModelNew>) {
        val equipModelNew : EquipModelNew = equipmentArr[inx]
        var inverterCount = inverterLayout!!.childCount
        inverterCount-=1
        updatedViewPosition = inverterCount
        val inverterLayoutView = inverterLayout!!.getChildAt(inverterCount)
        bindInverterViews(inverterLayoutView)

        inverterBrandButton?.setText(equipModelNew.brand)
        inverterSeriesButton?.setText(equipModelNew.series)
        inverterModelButton?.setText(equipModelNew.model)
        val txtNop = equipModelNew.count.toString()
        val txtRp = equipModelNew.wattage.toString()
        val selectedWattage = equipModelNew.selectedWattage
        txtWattageInverter?.setText(selectedWattage.toString())
        txtNoOfInverters?.setText(txtNop)
        txtInverterRatedPower?.setText(txtRp)
    }




    /**
     * Re-points every shared panel field at the views of one row. All three row layouts use
     * txt_no_of_equipments and btn_rated_power, so lookups must stay scoped to a row view.
     */
    private fun bindPanelViews(view: View) {
        btnPanelBrand = view.findViewById(R.id.btnpanelMakeSpinner)
        btnPanelModel = view.findViewById(R.id.btnpanelModelSpinner)
        txtNoOfPanels = view.findViewById(R.id.txt_no_of_equipments)
        btnRemovePanelEquipment = view.findViewById(R.id.btn_delete_panel)
        btnClearPanel = view.findViewById(R.id.clear_panels)
        txtWattagePanel = view.findViewById(R.id.txt_wattage_panel)
        txtPanelRatedPower = view.findViewById(R.id.btn_rated_power)
    }

    /**
     * Inverter version of bindPanelViews; the series button exists only in inverter rows.
     */
    private fun bindInverterViews(view: View) {
        inverterBrandButton = view.findViewById(R.id.btninverterMakeSpinner)
        inverterSeriesButton = view.findViewById(R.id.btninverterSeriesSpinner)
        inverterModelButton = view.findViewById(R.id.btninverterModelSpinner)
        txtNoOfInverters = view.findViewById(R.id.txt_no_of_equipments)
        btnRemoveInvEquipment = view.findViewById(R.id.btn_delete_inv)
        btnClearInverter = view.findViewById(R.id.clear_inverters)
        txtWattageInverter = view.findViewById(R.id.txt_wattage_inverter)
        txtInverterRatedPower = view.findViewById(R.id.btn_rated_power)
    }

    /**
     * Battery version, which also binds the two switches that onCheckedChanged reads.
     */
    private fun bindBatteryViews(view: View) {
        batteryBrandButton = view.findViewById(R.id.btnBatteryMakeSpinner)
        batteryModelButton = view.findViewById(R.id.btnBatteryModelSpinner)
        txtNoOfBattery = view.findViewById(R.id.txt_no_of_equipments)
        btnRemoveBatteryEquipment = view.findViewById(R.id.btn_delete)
        btnClearBattery = view.findViewById(R.id.clear_batteries)
        btnBatteryAggregatedControl = view.findViewById(R.id.toogle_battery_aggregated_control)  ;
        btnBatterySettingChanged = view.findViewById(R.id.btn_change_Manufacturer_Setting)  ;
        txtWattageBattery = view.findViewById(R.id.txt_wattage_battery)
        txtBatteryRatedPower = view.findViewById(R.id.btn_rated_power)
    }

    /**
     * Writes fixed sample values into whichever panel and inverter rows are currently bound, after
     * the base class fills its own fields.
     */
    override fun autoFillData() {
        super.autoFillData()
        btnPanelBrand?.setText("Jinko Solar Co Ltd")
        btnPanelModel?.setText("JKM275PP-60")
        txtNoOfPanels?.setText("2")
        txtPanelRatedPower?.setText("0.55")

        inverterBrandButton?.setText("Alpha ESS Co Ltd")
        inverterSeriesButton?.setText("SMILE")
        inverterModelButton?.setText("SMILE-S5-HV-INV  (AS4777-2 2020)")
        txtNoOfInverters?.setText("5")
        txtInverterRatedPower?.setText("25.00")
    }


    /**
     * Attaches this activity as the click and check listener to the currently bound row's views,
     * then adds the focus, text and clear listeners. Calling it again for the same row adds the
     * text watchers a second time.
     */
    fun initTriggers() {


        btnPanelModel?.setOnClickListener(this)
        btnPanelBrand?.setOnClickListener(this)
        btnRemovePanelEquipment?.setOnClickListener(this)

        inverterBrandButton?.setOnClickListener(this)
        inverterSeriesButton?.setOnClickListener(this)
        inverterModelButton?.setOnClickListener(this)
        btnRemoveInvEquipment?.setOnClickListener(this)

        batteryBrandButton?.setOnClickListener(this)
        batteryModelButton?.setOnClickListener(this)
        btnRemoveBatteryEquipment?.setOnClickListener(this)

        btnBatteryAggregatedControl?.setOnCheckedChangeListener(this);
        btnBatterySettingChanged?.setOnCheckedChangeListener(this)
        setFocusListeners()
        addTextWatchers()
        setClearButtonListeners()

    }



    /**
     * Each clear button reads its row index from its own tag at click time, so the index stays
     * right after dialogYes re-tags rows.
     */
    private fun setClearButtonListeners() {
        //set Clear for Panel
        btnClearPanel?.setOnClickListener { view ->
            val clearPanelViewTag = view.tag as Int
            updatedViewPosition = clearPanelViewTag
            clearPanelRow()
        }

        btnClearInverter?.setOnClickListener { view ->
            val clearInverterViewTag = view.tag as Int
            updatedViewPosition = clearInverterViewTag
            clearInverterRow()
        }
        btnClearBattery?.setOnClickListener {view ->
            val clearBatteryViewTag = view.tag as Int
            updatedViewPosition = clearBatteryViewTag
            clearBatteryRow()
        }
    }



    /**
     * In development mode no text watchers are added, so typing does not trigger validation or
     * clear-button updates.
     */
    private fun addTextWatchers() {

        if (isAppInDevelopmentMode)
            return;

        txtNoOfPanels?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after each edit, including the setText("") done by clearEquipmentRow;
            // noOfPanelsValidation is used for all three equipment types.
            override fun afterTextChanged(s: Editable?) {
                val txtPank = getPanelRatedPowerNew()
                noOfPanelsValidation(txtNoOfPanels!!)
                // Uses updatedViewPosition, not this field's tag, so it acts on the row last
                // chosen by focus or a clear click.
                updateFocusState(panelLayout!!,updatedViewPosition, R.id.clear_panels  )
            }
        })

        // Same flow as the panel watcher, applied to the inverter count field.
        txtNoOfInverters?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val txtPank = getInverterRatedPowerNew()
                noOfPanelsValidation(txtNoOfInverters!!)
                updateFocusState(inverterLayout!!,updatedViewPosition, R.id.clear_inverters  )

            }
        })

        // Same flow again for the battery count field.
        txtNoOfBattery?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val txtBank = getBatteryRatedPowerNew()
                noOfPanelsValidation(txtNoOfBattery!!)
                updateFocusState(batteryLayout!!,updatedViewPosition, R.id.clear_batteries  )

            }
        })

    }

    /**
     * Focus is what makes a row current: gaining or losing focus stores the field's tag in
     * updatedViewPosition, which the selection callbacks and text watchers then use.
     */
    private fun setFocusListeners() {
        txtNoOfPanels?.setOnFocusChangeListener { v, hasFocus ->
            updatedViewPosition =  v.tag as Int
            updatePanelClearButton(hasFocus)
        }

        txtNoOfInverters?.setOnFocusChangeListener { v, hasFocus ->
            updatedViewPosition = v.tag as Int
            updateInverterClearButton(hasFocus)
        }

        txtNoOfBattery?.setOnFocusChangeListener { v, hasFocus ->
            updatedViewPosition = v.tag as Int
            updateBatteryClearButton(hasFocus)
        }
    }

    private fun updatePanelClearButton(hasFocus: Boolean) {
        setClearButtonFocus(panelLayout!!, R.id.clear_panels, R.id.txt_no_of_equipments,hasFocus)
    }

    private fun updateInverterClearButton(hasFocus: Boolean) {
        setClearButtonFocus(inverterLayout!!, R.id.clear_inverters,  R.id.txt_no_of_equipments,hasFocus)
    }

    private fun updateBatteryClearButton(hasFocus: Boolean) {
        setClearButtonFocus(batteryLayout!!, R.id.clear_batteries,   R.id.txt_no_of_equipments,hasFocus)

    }


    /**
     * Finds the clear button and count field in the row at updatedViewPosition and hands the focus
     * state to FormUtils.isFocused together with both views.
     */
    private fun setClearButtonFocus( cellView: LinearLayout, clearView:Int ,
                                     txtNo: Int,  isFocused: Boolean) {

        val cellViewLayoutView = cellView.getChildAt(updatedViewPosition)
        val clearViewButton = cellViewLayoutView.findViewById<ImageButton>(clearView)
        val txtNoOfEquipment = cellViewLayoutView.findViewById<EditText>(txtNo)

        FormUtils.isFocused(isFocused, txtNoOfEquipment , clearViewButton)

    }


    // typeId: 0 = panel, 1 = inverter, 2 = battery
    private fun setDeleteButtonVisibility(childCount: Int, typeId: Int) {
        // The three branches are identical: any typeId other than 0, 1 or 2 does nothing, and with
        // childCount 0 the button keeps its inflated visibility.
        when (typeId) {
            0 -> {
                if (childCount >= 1) deleteEquipmentButton?.setVisibility(View.VISIBLE)
            }
            1 -> {
                if (childCount >= 1) deleteEquipmentButton?.setVisibility(View.VISIBLE)
            }
            2 -> {
                if (childCount >= 1) deleteEquipmentButton?.setVisibility(View.VISIBLE)
            }
        }

    }

    /**
     * Always acts on row 0 of the chosen layout, and leaves deleteEquipmentButton pointing at that
     * row's button.
     */
    private fun showDeleteButton(typeId: Int) {

        when (typeId) {
            0 -> {
                val equipmentLayoutView = panelLayout!!.getChildAt(0)
                deleteEquipmentButton = equipmentLayoutView.findViewById(R.id.btn_delete_panel)
                deleteEquipmentButton?.setVisibility(View.VISIBLE)
            }
            1 -> {
                val inverterLayoutView = inverterLayout!!.getChildAt(0)
                deleteEquipmentButton = inverterLayoutView.findViewById(R.id.btn_delete_inv)
                deleteEquipmentButton?.setVisibility(View.VISIBLE)
            }
            2 -> {
                val batteryLayoutView = batteryLayout!!.getChildAt(0)
                deleteEquipmentButton = batteryLayoutView.findViewById(R.id.btn_delete)
                deleteEquipmentButton?.setVisibility(View.VISIBLE)
            }
        }

    }

    /**
     * Records which container and type dialogYes should delete from, reads the row's brand text
     * for the message, and opens the confirmation.
     */
    private fun selectEquipmentForDelete( view: View,  typeId: Int,
                                          equipmentLayout: LinearLayout,  position:Int,  equipmentBrand : Int  ) {

        when (typeId) {
            0 -> {
                selectedLayout = view.findViewById(R.id.panel_layout)
            }
            1 -> {
                selectedLayout = view.findViewById(R.id.inverter_layout)
            }
            2 -> {
                selectedLayout = view.findViewById(R.id.battery_layout)
            }
        }

        // dialogYes switches on this value to pick the right re-tagging routine.
        layoutView = typeId
        val equipmentLayoutView = equipmentLayout.getChildAt(position)
        // Looked up as a Button inside the row at position; if the row has no view with that id,
        // getText throws.
        val btnDelete = equipmentLayoutView.findViewById<Button>(equipmentBrand)

        deleteElementName = btnDelete.getText().toString()

        confirmDeleteEquipment()
    }

    /**
     * Shows the dialog first and only then sets deleteEquipment; the removal itself happens later
     * in dialogYes.
     */
    private fun confirmDeleteEquipment() {
        // An empty brand or the "please select" placeholder is shown as "element" instead.
        if (deleteElementName.isNullOrBlank() || deleteElementName == getString(R.string.please_select))
            deleteElementName = "element"

        dialogUtility()
            .fbDialogAlert(
                this, "Please Confirm", "Do you really want to delete equipment " + deleteElementName + " ?",
                false, "Yes"
            )
        deleteEquipment = true
    }

    /**
     * The row comes from updatedViewPosition, not from the clicked view's tag, so it is the row
     * that last had focus or was cleared.
     */
    fun deletePanelEquipment(view: View) =  selectEquipmentForDelete(view, 0, panelLayout!! ,updatedViewPosition ,R.id.btnpanelMakeSpinner)
    fun deleteInverterEquipment(view: View) =  selectEquipmentForDelete(view, 1, inverterLayout!! ,updatedViewPosition ,R.id.btninverterMakeSpinner)
    fun deleteBatteryEquipment(view: View) =  selectEquipmentForDelete(view, 2, batteryLayout!! ,updatedViewPosition ,R.id.btnBatteryMakeSpinner)


    /**
     * Only ever sets the flag to true; the add methods reset it to false right after they test it.
     */
    private fun markFocusChild(hasFocus : Boolean) {
        if (hasFocus) hasFocusChild = true
    }


    /**
     * Empties the count and rated power of the row at updatedViewPosition, then resets the battery
     * totals: -1 for the local counter and 0 on tempForm.
     */
    private fun clearBatteryRow() {
        clearEquipmentRow(batteryLayout!!,  R.id.clear_batteries, R.id.txt_no_of_equipments ,  R.id.btn_rated_power )
        noOfBatteries = -1
        tempForm.noOfBattery = 0

    }

    private fun clearInverterRow() {
        clearEquipmentRow(inverterLayout!!,  R.id.clear_inverters , R.id.txt_no_of_equipments ,  R.id.btn_rated_power )
        noOfInverter = -1 ;
        tempForm.noOfInverter = 0
    }

    private fun clearPanelRow() {

        clearEquipmentRow(panelLayout!!,  R.id.clear_panels, R.id.txt_no_of_equipments ,  R.id.btn_rated_power )
        noOfPanels = -1 ;
        tempForm.noOfPanels = 0
    }

    /**
     * Shared by the three clear*Row methods. The setText("") calls fire that field's text watcher,
     * and the last step refreshes the clear button from the count field's current focus.
     */
    private fun clearEquipmentRow( cellView:LinearLayout, clearView:Int ,
                                   txtNoOfEquipment:Int,  equipmentPowerText:Int  ) {
        val cellViewLayoutView = cellView.getChildAt(updatedViewPosition)
        val clearViewButton = cellViewLayoutView.findViewById<ImageButton>(clearView)
        val txtNoOfEquipment1 = cellViewLayoutView.findViewById<EditText>(txtNoOfEquipment)
        val txtATempForm = cellViewLayoutView.findViewById<EditText>(equipmentPowerText)

        txtNoOfEquipment1?.setText("")
        txtATempForm?.setText("")
        FormUtils.isFocused(txtNoOfEquipment1.isFocused(), txtNoOfEquipment1, clearViewButton)

    }


    //EquipmentSelectListnerNew
    override  fun onPanelBrandSelected(cursor: Cursor) {
        // A missing "panelmaketitle" column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        selectedPanelBrandTitle = cursor.getString(cursor.getColumnIndexOrThrow("panelmaketitle"))
        mSelectedPanelId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
        // A new brand resets the row's model to the "please select" placeholder and blanks its
        // wattage.
        setPanelDisplay(selectedPanelBrandTitle.toString(), getString(R.string.please_select), "")
    }

    override fun onPanelModelSelected(cursor: Cursor) {
        // The row targeted is updatedViewPosition, which must still be the row that opened the
        // picker.
        val equipLayoutView = panelLayout!!.getChildAt(updatedViewPosition)
        val txtNoOfEquipments = equipLayoutView.findViewById<EditText>(R.id.txt_no_of_equipments)
        val txtATempForm = equipLayoutView.findViewById<EditText>(R.id.btn_rated_power)
        // Enabling the count field here lets the user type a count for the chosen model.
        txtNoOfEquipments.setEnabled(true);
        selectedPanelModelTitle = cursor.getString(cursor.getColumnIndexOrThrow("panelModeltitle"))
        val numberOfPanels = txtNoOfEquipments.getText().toString().trim { it <= ' ' }
        val ratedPower: String
        // Rated power is filled only when formType is 1; otherwise panelWattage keeps the value
        // from an earlier selection.
        if (tempForm.formType == 1) {
            val wattage: String = cursor.getString(cursor.getColumnIndexOrThrow("wattage"))
            val pw = java.lang.Float.parseFloat(wattage)
            // The wattage is divided by 1000 before multiplying. Example: "275" with a count of
            // "4" gives 4 × 0.275 = 1.1, shown as "1.10"; panelWattage becomes "275.0".
            ratedPower = ratedPower(numberOfPanels, pw / 1000)
            txtATempForm.setText(ratedPower)
            panelWattage = pw.toString()
        }
        // Keeps the selected cursor on the row's TotalRating_label so it can be read back from
        // that row later.
        tagPanelRow(cursor)

        setPanelDisplay(
            selectedPanelBrandTitle.toString(),
            selectedPanelModelTitle.toString(),panelWattage.toString()
        )
        hideDialog()
    }



    /**
     * A new make resets both series and model to the placeholder and blanks the wattage.
     */
    override fun onInverterBrandSelected(cursor: Cursor) {
        selectedInverterMake =  cursor.getString(cursor.getColumnIndexOrThrow("inverterMaketitle"))
        setInverterDisplay(
            selectedInverterMake.toString(),
         getString(R.string.please_select),getString(R.string.please_select),""
        )
    }

    override fun onInverterSeriesSelected(cursor: Cursor) {
        selectedInverterSeries =   cursor.getString(cursor.getColumnIndexOrThrow("inverterSeriestitle"))
        setInverterDisplay(
            selectedInverterMake.toString(),  selectedInverterSeries.toString(),
            getString(R.string.please_select),""
        )
    }

    /**
     * Inverter counterpart of onPanelModelSelected. Here ac_power is multiplied as is, with no
     * division, and there is no formType check.
     */
    override fun onInverterModelSelected(cursor: Cursor) {
        val equipLayoutView = inverterLayout!!.getChildAt(updatedViewPosition)
        val txtNoOfEquipments = equipLayoutView.findViewById<EditText>(R.id.txt_no_of_equipments)
        val txtATempForm = equipLayoutView.findViewById<EditText>(R.id.btn_rated_power)
        txtNoOfEquipments.setEnabled(true)
        selectedInverterModel = cursor.getString(cursor.getColumnIndexOrThrow("panelInverterModeltitle"))
        val numberOfInverter = txtNoOfEquipments.getText().toString().trim { it <= ' ' }
        val acPower: String = cursor.getString(cursor.getColumnIndexOrThrow("ac_power"))
        val ratedPower = acPower.toFloat()
        // Example: count "2" with ac_power "5" gives "10.00"; an empty count gives "".
        val ratedPowerBoolean: String = ratedPower(numberOfInverter, ratedPower)
        txtATempForm.setText(ratedPowerBoolean)
        // Written through the field as last bound; setInverterDisplay then rebinds to
        // updatedViewPosition and copies this text into that row.
        txtWattageInverter?.setText(ratedPower.toString())
        tagInverterRow(cursor)
        setInverterDisplay(
            selectedInverterMake.toString(),
            selectedInverterSeries.toString(),
             selectedInverterModel.toString(),txtWattageInverter?.getText().toString())

        hideDialog()
    }


    /**
     * A new battery make resets the model to the placeholder and blanks the wattage.
     */
    override fun onBatteryBrandSelected(cursor: Cursor) {
        selectedBatteryMake = cursor.getString(cursor.getColumnIndexOrThrow("Batterymaketitle"))
        setBatteryDisplay(
            selectedBatteryMake.toString(),
            getString(R.string.please_select),"")    }

    /**
     * Battery counterpart, reading rated power from the "power" column; as with inverters, there
     * is no formType check.
     */
    override fun onBatteryModelSelected(cursor: Cursor) {
        val equipLayoutView = batteryLayout!!.getChildAt(updatedViewPosition)
        val txtNoOfEquipments = equipLayoutView.findViewById<EditText>(R.id.txt_no_of_equipments)
        val txtATempForm = equipLayoutView.findViewById<EditText>(R.id.btn_rated_power)
        txtNoOfEquipments.setEnabled(true)
        selectedBrandModel = cursor.getString(cursor.getColumnIndexOrThrow("batteryModeltitle"))
        val numberOfBattery: String =  txtNoOfEquipments.text.toString().trim { it <= ' ' }
        val acPower: String = cursor.getString(cursor.getColumnIndexOrThrow("power"))
        val ratedPower: Float = acPower.toFloat()
        val ratedPowerBoolean: String = ratedPower(numberOfBattery, ratedPower)
        txtATempForm.setText(ratedPowerBoolean)
        txtWattageBattery?.setText(ratedPower.toString())
        tagBatteryRow(cursor)
        setBatteryDisplay(
             selectedBatteryMake.toString(),
                selectedBrandModel.toString(), txtWattageBattery?.getText().toString())
        hideDialog()
    }




    /**
     * Rebinds the shared panel fields to the row at updatedViewPosition before writing, so later
     * code using those fields also targets that row.
     */
    @Suppress("SameParameterValue")
    private fun setPanelDisplay(selectedBrand:String? , selectedModel:String?, selectedWattage:String) {
        val equipLayoutView = panelLayout!!.getChildAt(updatedViewPosition)
        bindPanelViews(equipLayoutView)
        btnPanelBrand?.text =selectedBrand
        btnPanelModel?.text = selectedModel
        txtWattagePanel?.text =selectedWattage
        hideDialog()
    }

    /**
     * Inverter version; it also leaves the shared inverter fields bound to the row at
     * updatedViewPosition.
     */
    private fun setInverterDisplay(selectedMake:String?, selectedSeries:String? , selectedModel:String? ,selectedWattage:String) {
        val equipLayoutView = inverterLayout!!.getChildAt(updatedViewPosition)
        bindInverterViews(equipLayoutView)
        inverterBrandButton?.text =selectedMake
        inverterSeriesButton?.text =selectedSeries
        inverterModelButton?.text =selectedModel
        txtWattageInverter?.text =selectedWattage

        hideDialog()
    }
    /**
     * Battery version, with the same rebinding effect on the shared battery fields.
     */
    private fun setBatteryDisplay(selectedMake:String? ,  selectedModel:String? ,selectedWattage:String) {
        val equipLayoutView = batteryLayout!!.getChildAt(updatedViewPosition)
        bindBatteryViews(equipLayoutView)
        batteryBrandButton?.text =selectedMake
        batteryModelButton?.text =selectedModel
        txtWattageBattery?.text =selectedWattage

        hideDialog()
    }



    /**
     * Ignores which switch changed and reads both from the currently bound battery row; !! throws
     * if no battery row has been bound yet.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {


        btnBatteryAggregated = if(btnBatteryAggregatedControl!!.isChecked) 1 else 0;
        btnBatterySetting = if(btnBatterySettingChanged!!.isChecked) 1 else 0;
    }

    internal fun clearFocus() {
        currentFocus?.clearFocus()
    }
    /**
     * A pending validation dialog takes precedence over a pending delete. Any other confirmation
     * is passed to the base class.
     */
    override fun dialogYes() {
        if (validateDataFlag) {
            dialogNo()
            validateDataFlag = false
        } else if (deleteEquipment) {
            // Removes the row at updatedViewPosition from the container chosen in
            // selectEquipmentForDelete.
            selectedLayout?.removeViewAt(updatedViewPosition)
            selectedLayout?.invalidate()
            // Index of the last remaining row, or -1 when none remain, in which case re-tagging is
            // skipped.
            val totalEquipmentCount = selectedLayout!!.childCount - 1
            // re-tag the remaining rows with their new positions
            when (layoutView) {
                0 -> {
                    if (totalEquipmentCount >= 0) {
                        val countPRevised = totalEquipmentCount
                        // Each remaining row is re-tagged with its new index so tag-driven
                        // listeners target the right row. Example: deleting row 1 of 3 re-tags
                        // rows 0 and 1, and the counter drops from 3 to 2.
                        for (tagCount in 0 ..countPRevised) {
                           tagPanelViews(tagCount);
                        }

                    }
                    taggedPositionPanel -= 1
                }
                1 -> {
                    if (totalEquipmentCount >= 0) {
                        val countPRevised = totalEquipmentCount
                        for (tagCount in 0 ..countPRevised) {
                            tagInverterViews(tagCount);
                        }
                    }
                    taggedPositionInverter -= 1
                }
                2 -> {
                    if (totalEquipmentCount >= 0) {
                        val countPRevised = totalEquipmentCount
                        for (tagCount in 0 ..countPRevised) {
                            tagBatteryViews(tagCount);
                        }
                    }
                    taggedPositionBattery -= 1
                }
            }

            // With a single row left, its delete button is hidden so at least one row cannot be
            // deleted from the screen.
            if (selectedLayout!!.childCount == 1) {
                val countPRevised = selectedLayout!!.childCount
                val readjustTotalPanelsStart = selectedLayout!!.getChildAt(countPRevised - 1)
                when (layoutView) {
                    0 -> {
                        deleteEquipmentButton = readjustTotalPanelsStart.findViewById(R.id.btn_delete_panel)
                        deleteEquipmentButton?.setVisibility(View.GONE)
                    }
                    1 -> {
                        deleteEquipmentButton = readjustTotalPanelsStart.findViewById(R.id.btn_delete_inv)
                        deleteEquipmentButton?.setVisibility(View.GONE)
                    }
                    2 -> {
                        deleteEquipmentButton = readjustTotalPanelsStart.findViewById(R.id.btn_delete)
                        deleteEquipmentButton?.setVisibility(View.GONE)
                    }
                }
            }
            dialogNo()
            deleteEquipment = false
        } else {
            super.dialogYes()
        }
        // Both flags are cleared on every path, so a dialog answer never carries over to the next
        // one.
        validateDataFlag = false
        deleteEquipment = false

    }


    /**
     * Like setClearButtonFocus, but takes the row index as a parameter and reads the focus state
     * from the count field itself.
     */
    private fun updateFocusState(cellView: LinearLayout, currentViewPosition:Int ,  clearBUtton: Int) {
        val cellViewLayoutView = cellView.getChildAt(currentViewPosition)

        val clearViewButton: ImageButton = cellViewLayoutView.findViewById(clearBUtton)
        val txtNoOfEquipment: EditText = cellViewLayoutView.findViewById(R.id.txt_no_of_equipments)
        val isFOcused :Boolean = txtNoOfEquipment.isFocused()
        FormUtils.isFocused(isFOcused, txtNoOfEquipment, clearViewButton)
    }


    /**
     * Reads the current text of the make button in the row at updatedViewPosition, caches it in
     * selectedPanelBrandTitle and returns it; the result is never null here.
     */
    fun getSelectedPanel() :String? {
        val editEquipmentLayoutView = panelLayout!!.getChildAt(updatedViewPosition)
        selectedPanelBrandTitle = editEquipmentLayoutView.findViewById<Button>(R.id.btnpanelMakeSpinner).text.toString()
        return  selectedPanelBrandTitle
    }
    /**
     * Same lookup for the inverter make of the current row, cached in selectedInverterMake.
     */
    fun getSelectedInverter() :String? {
        val editEquipmentLayoutView = inverterLayout!!.getChildAt(updatedViewPosition)
        selectedInverterMake = editEquipmentLayoutView.findViewById<Button>(R.id.btninverterMakeSpinner).text.toString()
        return  selectedInverterMake
    }

    /**
     * Reads the inverter series text of the current row and caches it in selectedInverterSeries.
     */
    fun getSelectedInverterSeries() :String? {
        val editEquipmentLayoutView = inverterLayout!!.getChildAt(updatedViewPosition)
        selectedInverterSeries = editEquipmentLayoutView.findViewById<Button>(R.id.btninverterSeriesSpinner).text.toString()
        return  selectedInverterSeries
    }
    /**
     * Reads the battery make of the current row and caches it in selectedBatteryMake.
     */
    fun getSelectedBatteryMake() :String? {
        val editEquipmentLayoutView = batteryLayout!!.getChildAt(updatedViewPosition)
        selectedBatteryMake = editEquipmentLayoutView.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString()
        return  selectedBatteryMake
    }



    // Tags every view of the row with its position so the listeners can find the row again
    private fun tagPanelViews(currentViewPosition:Int) {
        // Rebinding here means that after any tagging, including the loop in dialogYes, the shared
        // panel fields point at the last row tagged.
        val cellViewLayoutView = panelLayout!!.getChildAt(currentViewPosition)
        bindPanelViews(cellViewLayoutView)

        btnPanelBrand?.setTag(currentViewPosition)
        btnPanelModel?.setTag(currentViewPosition)
        txtNoOfPanels?.setTag(currentViewPosition)
        btnClearPanel?.setTag(currentViewPosition)
        txtWattagePanel?.setTag(currentViewPosition)
        txtPanelRatedPower?.setTag(currentViewPosition)
        btnRemovePanelEquipment?.setTag(currentViewPosition)
    }

    /**
     * Same as tagPanelViews for inverter rows, including the series button.
     */
    private fun tagInverterViews(currentViewPosition:Int) {
        val cellViewLayoutView = inverterLayout!!.getChildAt(currentViewPosition)
        bindInverterViews(cellViewLayoutView)

        inverterBrandButton?.setTag(currentViewPosition)
        inverterModelButton?.setTag(currentViewPosition)
        inverterSeriesButton?.setTag(currentViewPosition)
        btnClearInverter?.setTag(currentViewPosition)
        txtNoOfInverters?.setTag(currentViewPosition)
        txtWattageInverter?.setTag(currentViewPosition)
        txtInverterRatedPower?.setTag(currentViewPosition)
        btnRemoveInvEquipment?.setTag(currentViewPosition)
    }

    /**
     * Battery rows also tag both switches, so all nine views of the row carry the same index.
     */
    private  fun tagBatteryViews(currentViewPosition:Int) {
        val cellViewLayoutView = batteryLayout!!.getChildAt(currentViewPosition)
        bindBatteryViews(cellViewLayoutView)

        batteryBrandButton?.setTag(currentViewPosition)
        batteryModelButton?.setTag(currentViewPosition)
        btnClearBattery?.setTag(currentViewPosition)
        txtNoOfBattery?.setTag(currentViewPosition)
        txtBatteryRatedPower?.setTag(currentViewPosition)
        txtWattageBattery?.setTag(currentViewPosition)
        btnRemoveBatteryEquipment?.setTag(currentViewPosition)
        btnBatteryAggregatedControl?.setTag(currentViewPosition)
        btnBatterySettingChanged?.setTag(currentViewPosition)
    }

    /**
     * Stores the selection cursor on the current row's label so the row keeps a reference to its
     * catalogue entry.
     */
    private fun tagPanelRow(cursor: Cursor) {
        val editEquipmentLayoutView = panelLayout!!.getChildAt(updatedViewPosition)
        val txtA = editEquipmentLayoutView.findViewById<TextView>(R.id.TotalRating_label)
        txtA.setTag(cursor)

    }

    private fun tagInverterRow(cursor: Cursor) {
        val editEquipmentLayoutView = inverterLayout!!.getChildAt(updatedViewPosition)
        val txtA = editEquipmentLayoutView.findViewById<TextView>(R.id.TotalRating_label)
        txtA.setTag(cursor)

    }

    /**
     * Battery rows keep the cursor on lbl_BatteryRating rather than TotalRating_label.
     */
    private fun tagBatteryRow(cursor: Cursor) {
        val editEquipmentLayoutView = batteryLayout!!.getChildAt(updatedViewPosition)
        val txtA = editEquipmentLayoutView.findViewById<TextView>(R.id.lbl_BatteryRating)
        txtA.setTag(cursor)
    }

    /**
     * numberOfEquipment must be empty or a whole number, or parseInt throws. The result has two
     * decimals and a point, as CreateFormStep6PV reads it back with toDouble. Example: "3" with
     * 0.25 gives "0.75".
     */
    internal fun ratedPower(numberOfEquipment: String, power : Float): String {
        // An empty count gives an empty result rather than "0.00", so the rated power field stays
        // blank until a count is entered.
        if (numberOfEquipment.length == 0) return ""
        val ratedPower=   Integer.parseInt(numberOfEquipment) * power;
        // Locale.US keeps a point as the decimal separator in every device locale; %.2f rounds
        // half up, so 0.125 × 1 gives "0.13".
        return String.format(Locale.US, "%.2f",ratedPower );
    }

    companion object

}
