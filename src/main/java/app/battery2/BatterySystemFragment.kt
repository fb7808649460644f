/*
 * Manages the battery section of a job's system-details screen: a list of rows, each with make,
 * model, count and rated power, plus screen-wide switches for battery, grid connection, aggregated
 * control and manufacturer setting. The row views are found again and tagged with their index, so
 * click, focus and clear handlers first read `view.tag` into `updatedViewPosition` and then act on
 * that row. Choosing a make or model takes two steps: `setupBatteryMake` or `setupBatteryModel`
 * sets a mode flag and calls the `BatteryPanel` presenter, and the picked `Cursor` comes back
 * through `onBatterySelected`, which routes it by that flag. `updateDetail` works out `systemMode`
 * from the switches, validates the rows and compares them with the stored equipment, and only then
 * builds a nested map for `updateEquipmentDetails`. The presenter is created in `onCreate`, so
 * make and model requests made before that do nothing.
 */
package app.battery2

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import com.elnotor.formbay.R
import com.elnotor.formbay.jobEdit.JobEditSystemDetails
import com.elnotor.formbay.models.EquipModelNew
import com.elnotor.formbay.models.EquipmentModel
import com.elnotor.formbay.widgets.FormbayEditText
import app.battery.EquipmentFormFragment
import app.databinding.JobEditBatteryDetailsBinding
import app.photo.BatteryPanel
import app.validation.InputValidator
import java.util.Comparator

/**
    Handles the battery equipment details of a job's system.
 */
class BatterySystemFragment : EquipmentFormFragment(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    TextWatcher {

    /**
     * Assigned in onCreateView; as a lateinit property, reading it before then throws.
     */
    private lateinit var binding: JobEditBatteryDetailsBinding

    /**
     * These row views belong to whichever row was last looked up by bindRowViews or
     * setViewOfChild, so applyListner attaches listeners only to that row.
     */
    private var makeButton: Button? = null
    private var modelButton: Button? = null
    /**
     * Scratch values that are overwritten while rows are scanned in saveBatteries, hasChanges and
     * validateRows, and also set by cursor selection; after a scan they hold the last row's
     * values.
     */
    private var batteryBrand: String? = null
    private var batteryModel: String? = null

    private var countInput: FormbayEditText? = null
    private var clearButton: ImageButton? = null
    private var ratedPowerInput: FormbayEditText? = null

    /**
     * Rebuilt from an empty list in both saveBatteries and hasChanges.
     */
    private var newBatteries: ArrayList<EquipmentModel.EquipmentItemBattery>? = null
    /**
     * Filled only in the noEquipment branch of saveBatteries, with a single marker entry.
     */
    private var deletedBatteries: ArrayList<EquipmentModel.DeletedEquipmentBattery>? = null

    // which picker the next cursor selection belongs to
    private var makeSelectionMode: Boolean = false
    /**
     * Both flags are set by setupBatteryMake or setupBatteryModel and cleared by the matching
     * apply method; while both are false, onBatterySelected ignores the cursor.
     */
    private var modelSelectionMode: Boolean = false

    /**
     * Each is 1 or 0, read from a screen-wide switch and copied into every row, so all batteries
     * in one save share the same value.
     */
    private var aggregated: Int = 0
    private var setting: Int = 0

    /**
     * Set only when the host activity is a JobEditSystemDetails; otherwise null, and the
     * add-button calls are skipped.
     */
    private var details: JobEditSystemDetails? = null
    private var initialized = false

    private var addClicked = false
    /**
     * True once the battery switch is turned off; saveBatteries then sends a deletion marker, and
     * validateBeforeSave skips the row checks.
     */
    private var noEquipment: Boolean = false
    /**
     * Result of computeSystemMode: 0 when the grid is off, 1 for grid without battery, 2 for grid
     * with battery.
     */
    private var systemMode: Int = 0

    /**
     * Sent as the "id" entry of the saved payload.
     */
    override var formId: Int = 0

    /**
     * Stays null until onCreate, so every call on it uses the safe-call operator.
     */
    private var presenter: BatteryPanel? = null

    /**
     * Uses requireActivity, so it can only run once the fragment is attached, which is why it is
     * called from onCreate.
     */
    private fun createPresenter(): BatteryPanel {
        return BatteryPanel(requireActivity(), this.form, this.dbHelper)
    }

    private fun onAddClicked(view: View) {
        addClicked = true
    }

    /**
     * Turning on shows the switch layout, enables the host's add button and adds a first row if
     * none exists, so there is always a row to fill in; turning off hides both layouts but keeps
     * the rows until saveBatteries removes them.
     */
    private fun onSettingToggled(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.toggleLayout.visibility = View.VISIBLE
            this.noEquipment = false

            details?.setupAddButtonEnable(true)

            if (binding.batteryLayout.childCount == 0) {
                addView()
            }
            binding.batteryLayout.visibility = View.VISIBLE
        } else {
            details?.setupAddButtonEnable(false)

            this.noEquipment = true
            binding.toggleLayout.visibility = View.GONE
            binding.batteryLayout.visibility = View.GONE
        }
    }

    /**
     * Acts only while the deleteEquipment flag is set; resetting the flag at the end makes a
     * second call do nothing.
     */
    fun deleteItem() {
        if (deleteEquipment) {
            removeBatteryRow()
            dialogNo()
            clearFocus()
            deleteEquipment = false
        }
    }

    private fun removeBatteryRow() {
        // updatedViewPosition was set from the tag of the delete button that was pressed.
        binding.batteryLayout.removeViewAt(updatedViewPosition)

        taggedPosition -= 1
        val childCount = binding.batteryLayout.childCount
        // Tags every remaining row again with its new index: if row 1 of rows 0, 1, 2 is deleted,
        // old row 2 moves to index 1, and without this its views would still carry tag 2.
        for (i in 0 until childCount) {
            bindRowViews(i)
        }

        // With only one row left, its delete button is hidden so the last row cannot be removed;
        // updateDeleteButtons shows the buttons again once there is more than one row.
        if (binding.batteryLayout.childCount == 1) {
            val viewChild = rootLayout!!.getChildAt(0)
            val view = viewChild.findViewById<Button>(R.id.btn_delete)
            view?.visibility = View.GONE
        }

        // Lets validateBeforeSave save after a deletion even when nothing else changed.
        isViewDeleted = true
    }

    fun focusDownBattery() {
        // Posting makes the scroll run after the next layout pass, once a newly added row has its
        // height.
        binding.scrollLayout.post { scrollToBottom() }
    }

    /**
     * Shows the "Updating" dialog and then builds a map with the keys "equipment", "id", "pv" (the
     * grid map) and "type", plus "address" when batteries are kept, and hands it to
     * updateEquipmentDetails.
     */
    private fun saveBatteries() {
        dialogUtility().showFbDialog(requireActivity(), "Updating")
        this.form.systemMode = this.systemMode
        // With no grid, the stored NMI is cleared.
        if (this.form.systemMode == 0) {
            this.form.pNmi = ""
        }
        // Holds "grid" and, in modes 1 and 2, also "nmi".
        gridDetails = hashMapOf()

        // With the battery switched off, every row is removed and one entry with type 3 and
        // deleted 1 is sent in place of a battery list, with no address.
        if (noEquipment) {
            deletedBatteries = arrayListOf()
            equipmentDetails = hashMapOf()
            address = hashMapOf()
            binding.batteryLayout.removeAllViews()

            // After removeAllViews no rows remain, so taggedPosition is reset to zero.
            if (binding.batteryLayout.childCount == 0) {
                taggedPosition = 0
            }

            val deletedEquipment = EquipmentModel.DeletedEquipmentBattery().apply {
                type = 3
                deleted = 1
            }
            deletedBatteries?.add(deletedEquipment)

            if (this.form.systemMode == 1 || this.form.systemMode == 2) {
                // In modes 1 and 2, pNmi must not be null, or the !! throws.
                gridDetails?.put("nmi", this.form.pNmi!!)
            }
            gridDetails?.put("grid", this.form.systemMode)
            equipmentDetails?.put("equipment", deletedBatteries!!)
            equipmentDetails?.put("id", formId)
            equipmentDetails?.put("pv", gridDetails!!)
            equipmentDetails?.put("type", formType)

            updateEquipmentDetails(142L, equipmentDetails!!)
        } else {
            // Builds one EquipmentItemBattery per row, in display order.
            newBatteries = arrayListOf()
            equipmentDetails = hashMapOf()
            address = hashMapOf()

            val childCount = binding.batteryLayout.childCount
            for (i in 0 until childCount) {
                val child = binding.batteryLayout.getChildAt(i)
                batteryBrand = child.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString().trim()
                batteryModel = child.findViewById<Button>(R.id.btnBatteryModelSpinner).text.toString().trim()
                val count = child.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()

                this.setting = if (binding.btnChangeManufacturerSetting.isChecked) 1 else 0
                this.aggregated = if (binding.toogleBatteryAggregatedControl.isChecked) 1 else 0

                val newBattery = EquipmentModel.EquipmentItemBattery().apply {
                    this.brand = this@BatterySystemFragment.batteryBrand
                    model = batteryModel
                    // The count text must be an integer, or toInt throws NumberFormatException.
                    this.count = count.toInt()
                    type = 3
                    setting = this@BatterySystemFragment.setting
                    aggregated = this@BatterySystemFragment.aggregated
                }

                newBatteries!!.add(newBattery)
            }

            if (this.form.systemMode == 1 || this.form.systemMode == 2) {
                gridDetails?.put("nmi", this.form.pNmi!!)
            }

            // Each address field except the postcode must be non-null; the postcode goes through
            // toString, so a null becomes "null".
            address?.put("city", this.form.pcity!!)
            address?.put("postcode", this.form.pPostalCode.toString())
            address?.put("state", this.form.pstate!!)
            address?.put("street_name", this.form.pStreetName!!)
            address?.put("street_type", this.form.pStreetTypeCode!!)
            address?.put("street_number", this.form.pstreetNum!!)
            gridDetails?.put("grid", this.form.systemMode)

            equipmentDetails?.put("address", address!!)
            equipmentDetails?.put("equipment", newBatteries!!)
            equipmentDetails?.put("id", formId)
            equipmentDetails?.put("pv", gridDetails!!)
            equipmentDetails?.put("type", formType)

            updateEquipmentDetails(142L, equipmentDetails!!)
        }
    }

    /**
     * Stores the make title and its _id, shows that make on the current row with the model reset
     * to the "please select" text, and asks the presenter to load that make's models while a
     * dialog is showing.
     */
    private fun applyMakeCursor(data: Cursor) {
        makeSelectionMode = false
        batteryBrand = data.getString(data.getColumnIndexOrThrow("Batterymaketitle"))
        makeId = data.getInt(data.getColumnIndexOrThrow("_id"))
        setButtonTexts(batteryBrand!!, getString(R.string.please_select))
        dialogUtility().showFbDialog(requireActivity())
        presenter?.loadBatteryModelFromServer(batteryBrand)
        batteryModel = ""
    }

    /**
     * Works on the row at updatedViewPosition, enables its count field and, for "pv" forms,
     * recomputes rated power from the count and the cursor's power column, which toFloat must be
     * able to parse.
     */
    private fun applyModelCursor(data: Cursor) {
        val viewChild = rootLayout!!.getChildAt(updatedViewPosition)
        val countView = viewChild.findViewById<EditText>(R.id.txt_no_of_equipments)
        val ratedPowerView = viewChild.findViewById<EditText>(R.id.btn_rated_power)

        modelSelectionMode = false
        batteryModel = data.getString(data.getColumnIndexOrThrow("batteryModeltitle"))
        val countText = countView?.text.toString()
        // Trimming with it <= ' ' drops spaces and control characters at both ends.
        val trimmedCount = countText.trim { it <= ' ' }
        countView!!.isEnabled = true

        if (this.form.formType == "pv") {
            val wattage = data.getString(data.getColumnIndexOrThrow("power"))
            ratedPowerView.setText(ratedPower(trimmedCount, wattage.toFloat()))
        }

        setButtonTexts(batteryBrand!!, batteryModel!!)
        hideDialog()
    }

    /**
     * Stores the row index as the tag of each of the row's controls, which is how the handlers
     * find their row; it also points the shared view fields at this row.
     */
    private fun bindRowViews(position: Int) {
        val child = rootLayout!!.getChildAt(position)
        makeButton = child.findViewById(R.id.btnBatteryMakeSpinner)
        modelButton = child.findViewById(R.id.btnBatteryModelSpinner)
        countInput = child.findViewById(R.id.txt_no_of_equipments)
        ratedPowerInput = child.findViewById(R.id.btn_rated_power)
        clearButton = child.findViewById(R.id.clear_batteries)

        btnRemoveEquipment = child.findViewById(R.id.btn_delete)

        makeButton?.tag = position
        modelButton?.tag = position
        countInput?.tag = position
        clearButton?.tag = position
        ratedPowerInput?.tag = position
        btnRemoveEquipment?.tag = position
    }

    /**
     * Always writes to the row at updatedViewPosition.
     */
    private fun setButtonTexts(brandText: String, modelText: String) {
        val child = rootLayout!!.getChildAt(updatedViewPosition)
        val makeCell = child.findViewById<Button>(R.id.btnBatteryMakeSpinner)
        val modelCell = child.findViewById<Button>(R.id.btnBatteryModelSpinner)
        makeCell?.text = brandText
        modelCell?.text = modelText
    }

    @SuppressLint("Range")
    fun updateDetail() {
        if (validateBeforeSave()) {
            return
        }

        saveBatteries()
    }

    /**
     * Returns true to stop the save. When the grid was just turned off (mode 0 but stored mode not
     * 0), the battery switch being off means save at once; otherwise the rows decide.
     */
    private fun validateBeforeSave(): Boolean {
        computeSystemMode()
        if (systemMode == 0 && systemMode != form.systemMode) {
            if (!binding.toggleBattery.isChecked) {
                return false
            }
            return validateRows()
        }

        // When the mode or the NMI has changed and the grid is on, the NMI is required and copied
        // to the form. Example: stored mode 0, grid on, battery off gives mode 1, so it returns
        // false and the save goes ahead without row checks.
        if (systemMode != form.systemMode || form.pNmi != binding.txtNationalIdentifier.text.toString()) {
            if (binding.btnToggleGrid.isChecked) {
                if (binding.txtNationalIdentifier.text.isNullOrEmpty()) {
                    showAlertDialog("Please enter the National Meter Identifier")
                    return true
                }

                form.pNmi = binding.txtNationalIdentifier.text.toString()
                return systemMode == 2 && validateRows()
            }
        }

        if (noEquipment) {
            return false
        }

        // After a deletion it saves here and returns true, so updateDetail does not save a second
        // time; the flag is cleared only if the rows pass validation.
        if (isViewDeleted) {
            if (validateRows()) {
                return true
            }
            saveBatteries()
            isViewDeleted = false
            return true
        }

        if (validateRows()) {
            return true
        }

        // Unchanged rows show a toast and block the save.
        if (!hasChanges()) {
            Toast.makeText(requireActivity(), getString(R.string.lbl_no_changes), Toast.LENGTH_SHORT).show()
            return true
        }

        return false
    }

    /**
     * Battery on and grid on gives 2; battery off and grid on gives 1; grid off gives 0 whatever
     * the battery switch says.
     */
    private fun computeSystemMode() {
        systemMode = when {
            binding.toggleBattery.isChecked && binding.btnToggleGrid.isChecked -> 2
            !binding.toggleBattery.isChecked && binding.btnToggleGrid.isChecked -> 1
            !binding.btnToggleGrid.isChecked -> 0
            else -> systemMode
        }
    }

    /**
     * Reloads the stored type-3 equipment and rebuilds the list from the rows. A different number
     * of items, or any stored brand, model, count, aggregated or setting that differs or is null,
     * counts as a change.
     */
    private fun hasChanges(): Boolean {
        loadEquipmentCursor(3)
        equipmentCursorList = refreshDataSystem()

        newBatteries = arrayListOf()
        // If reading a row throws, the loop stops and the list keeps only the rows before it, so
        // the size check below sees the shorter list.
        try {
            val childCount = binding.batteryLayout.childCount
            for (i in 0 until childCount) {
                val child = binding.batteryLayout.getChildAt(i)
                batteryBrand = child.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString().trim()
                batteryModel = child.findViewById<Button>(R.id.btnBatteryModelSpinner).text.toString().trim()
                val count = child.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()

                this.setting = if (binding.btnChangeManufacturerSetting.isChecked) 1 else 0
                this.aggregated = if (binding.toogleBatteryAggregatedControl.isChecked) 1 else 0

                val editedBattery = EquipmentModel.EquipmentItemBattery().apply {
                    this.brand = this@BatterySystemFragment.batteryBrand
                    model = batteryModel
                    this.count = count.toInt()
                    type = 3
                    setting = this@BatterySystemFragment.setting
                    aggregated = this@BatterySystemFragment.aggregated
                }

                newBatteries!!.add(editedBattery)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        val isNumberOfRowsEqual = equipmentCursorList!!.size == newBatteries!!.size
        if (!isNumberOfRowsEqual) {
            return true
        }

        if (equipmentCursorList != null) {
            // Sorting both lists by count pairs items however the rows are ordered on screen:
            // stored counts [4, 2] and row counts [2, 4] both become [2, 4]. Because the sort is
            // stable, items with equal counts keep their original order.
            val equipmentDetailsListSorted =
                equipmentCursorList!!.sortedWith(CountComparator())
            val equipmentCursorListSorted =
                newBatteries!!.sortedWith(ItemCountComparator())

            for (i in equipmentDetailsListSorted.indices) {
                if (equipmentDetailsListSorted[i].brand != equipmentCursorListSorted[i].brand) {
                    return true
                }
                if (equipmentDetailsListSorted[i].model != equipmentCursorListSorted[i].model) {
                    return true
                }
                // The stored count is a String, so it is converted with toInt before it is
                // compared with the row's Int.
                if (equipmentDetailsListSorted[i].count == null ||
                    equipmentDetailsListSorted[i].count!!.toInt() != equipmentCursorListSorted[i].count
                ) {
                    return true
                }
                if (equipmentDetailsListSorted[i].aggregated == null ||
                    equipmentDetailsListSorted[i].aggregated != equipmentCursorListSorted[i].aggregated
                ) {
                    return true
                }
                if (equipmentDetailsListSorted[i].setting == null ||
                    equipmentDetailsListSorted[i].setting != equipmentCursorListSorted[i].setting
                ) {
                    return true
                }
            }
            return false
        }

        return false
    }

    /**
     * Returns true at the first invalid row, after showing the validator's message; returns false
     * when every row passes or there are no rows.
     */
    private fun validateRows(): Boolean {
        val childCount = binding.batteryLayout.childCount
        for (i in 0 until childCount) {
            val child = binding.batteryLayout.getChildAt(i)
            batteryBrand = child.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString().trim()
            batteryModel = child.findViewById<Button>(R.id.btnBatteryModelSpinner).text.toString().trim()
            val count = child.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()

            val isValid = InputValidator.AddressValidator
                .validateSystemDetailsBatteryInput(batteryBrand.toString(), batteryModel.toString(), count)

            if (!isValid) {
                showValidationAlert(InputValidator.errorMsg.toString())
                return true
            }
        }
        return false
    }

    /**
     * The flags are set before the presenter call, so the cursor that comes back through
     * onBatterySelected goes to applyMakeCursor.
     */
    fun setupBatteryMake() {
        makeSelectionMode = true
        modelSelectionMode = false
        presenter?.setupBatteryMake()
    }

    internal fun setupBatteryModel() {
        modelSelectionMode = true
        makeSelectionMode = false
        presenter?.setupBatteryModel()
    }

    /**
     * The clear button's tag names its row.
     */
    private fun onClearClicked(view: View) {
        updatedViewPosition = view.tag as Int
        clearBtnValues(R.id.clear_batteries, R.id.txt_no_of_equipments, R.id.btn_rated_power)
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        updatedViewPosition = view.tag as Int
        initializeFocusLayout(R.id.clear_batteries, R.id.txt_no_of_equipments, hasFocus)
    }

    /**
     * Only ever shows the delete buttons, and only when there is more than one row; hiding them is
     * done in removeBatteryRow.
     */
    private fun updateDeleteButtons() {
        val childCount = binding.batteryLayout.childCount
        for (i in 0 until childCount) {
            val child = rootLayout!!.getChildAt(i)
            btnRemoveEquipment = child.findViewById(R.id.btn_delete)

            if (binding.batteryLayout.childCount > 1) {
                btnRemoveEquipment?.visibility = View.VISIBLE
            }
        }
    }

    private fun scrollToBottom() {
        binding.scrollLayout.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Attaches listeners to the views in the shared fields, meaning the last bound row, and
     * bindData calls it once per row. The count field gets a watcher that refreshes the
     * clear-button layout, a focus listener that records the row, and this fragment as the watcher
     * that recomputes rated power.
     */
    override fun applyListner() {
        super.applyListner()

        makeButton?.setOnClickListener(this)
        modelButton?.setOnClickListener(this)
        btnRemoveEquipment?.setOnClickListener(this)

        clearButton?.setOnClickListener { view -> onClearClicked(view) }

        countInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val viewChild = rootLayout?.getChildAt(updatedViewPosition)
                if (viewChild != null) {
                    updatedLayout(viewChild, R.id.clear_batteries, R.id.txt_no_of_equipments)
                }
            }
        })

        countInput?.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }

        countInput?.addTextChangedListener(this)
        countInput?.addTextChangedListener(this)

        binding.toogleBatteryAggregatedControl.setOnCheckedChangeListener(this)
        binding.btnChangeManufacturerSetting.setOnCheckedChangeListener(this)

        // These only switch on when the base values equal 1; otherwise the switches keep whatever
        // state they already have.
        if (batterySettingChanged == 1) {
            binding.btnChangeManufacturerSetting.isChecked = true
        }
        if (aggregatedControl == 1) {
            binding.toogleBatteryAggregatedControl.isChecked = true
        }

        updateDeleteButtons()
        scrollToBottom()

        // The count can be typed only after a model is chosen, meaning the model text differs from
        // the "please select" text.
        countInput!!.isEnabled = modelButton!!.text.toString() != getString(R.string.please_select)
    }

    @SuppressLint("CutPasteId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = JobEditBatteryDetailsBinding.inflate(inflater, container, false)
        rootLayout = binding.batteryLayout
        inflatedView = R.layout.battery_layout_cell

        loadEquipmentCursor(3)
        bindData(bindEquipmentList())

        binding.btnToggleGrid.setOnCheckedChangeListener(this)
        binding.btnToggleGrid.setOnClickListener { view -> onAddClicked(view) }

        binding.toggleBattery.isChecked = !form.batteryBrand.isNullOrEmpty()
        if (binding.toggleBattery.isChecked) {
            binding.toggleLayout.visibility = View.VISIBLE
        }

        if (form.systemMode != 0) {
            binding.btnToggleGrid.isChecked = true
            if (!form.pNmi.isNullOrEmpty()) {
                binding.txtNationalIdentifier.setText(form.pNmi)
            }
        }

        binding.toggleBattery.setOnCheckedChangeListener { button, isChecked ->
            onSettingToggled(button, isChecked)
        }

        return binding.root
    }

    /**
     * Points the shared view fields at the given row, or leaves them as they are when it is null.
     */
    override fun setViewOfChild(viewOfChild: View?) {
        super.setViewOfChild(viewOfChild)
        if (viewOfChild != null) {
            makeButton = viewOfChild.findViewById(R.id.btnBatteryMakeSpinner)
            modelButton = viewOfChild.findViewById(R.id.btnBatteryModelSpinner)
            countInput = viewOfChild.findViewById(R.id.txt_no_of_equipments)
            ratedPowerInput = viewOfChild.findViewById(R.id.btn_rated_power)

            clearButton = viewOfChild.findViewById(R.id.clear_batteries)
            btnRemoveEquipment = viewOfChild.findViewById(R.id.btn_delete)
        }
    }

    @SuppressLint("Range")
    override fun getItemDetails(position: Int) {
        super.getItemDetails(position)
        if (batteryBrand == null) {
            batteryBrand = brand
            batteryModel = model
        }
    }

    /**
     * Every row the base sets up is also tagged with its index.
     */
    override fun initControls(position: Int) {
        super.initControls(position)
        bindRowViews(position)
    }

    /**
     * Each branch first reads the row index from the view's tag. The model button needs a make to
     * be chosen first; otherwise it shows an alert and loads nothing.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        val viewId = view?.id ?: return

        when (viewId) {
            R.id.btnBatteryMakeSpinner -> {
                updatedViewPosition = view.tag as Int
                setupBatteryMake()
                addDelayOnClick(view as Button)
            }

            R.id.btnBatteryModelSpinner -> {
                updatedViewPosition = view.tag as Int
                val spinnerText = readMakeFromRow()
                if (spinnerText.equals(getString(R.string.please_select), ignoreCase = true)) {
                    showValidationAlert("Please select battery")
                    return
                }
                presenter?.loadBatteryModelFromServer(spinnerText)
                dialogUtility().showFbDialog(requireActivity())
                addDelayOnClick(view as Button)
            }

            // The row's make text is stored in layoutBrand before deletion is confirmed.
            R.id.btn_delete -> {
                updatedViewPosition = view.tag as Int
                val child = rootLayout!!.getChildAt(updatedViewPosition)
                layoutBrand = child!!.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString()
                deleteConfirmation()
            }

            R.id.txt_no_of_equipments -> {
                updatedViewPosition = view.tag as Int
            }
        }
    }

    /**
     * Also sets batteryBrand, which applyModelCursor later uses when it rewrites the row's
     * buttons.
     */
    private fun readMakeFromRow(): String {
        val child = rootLayout!!.getChildAt(updatedViewPosition)
        batteryBrand = child!!.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString()
        return batteryBrand!!
    }

    /**
     * Routes the cursor by whichever picker mode is set.
     */
    fun onBatterySelected(cursor: Cursor) {
        if (makeSelectionMode) {
            applyMakeCursor(cursor)
        } else if (modelSelectionMode) {
            applyModelCursor(cursor)
        }
    }

    /**
     * Fills each existing row from the stored item at the same index. The aggregated and setting
     * switches are screen-wide, so the last item's values win, and a null in either one throws.
     * Focus is requested and then cleared.
     */
    override fun bindData(list: List<EquipModelNew>?) {
        super.bindData(list)

        list?.forEachIndexed { index, equipment ->
            setViewOfChild(rootLayout?.getChildAt(index))
            makeButton!!.text = equipment.brand
            modelButton!!.text = equipment.model
            countInput!!.setText(equipment.count)
            ratedPowerInput!!.setText(ratedPower(equipment.count, equipment.wattage?.toFloat()))

            binding.toogleBatteryAggregatedControl.isChecked = equipment.aggregated!! > 0
            binding.btnChangeManufacturerSetting.isChecked = equipment.setting!! > 0

            applyListner()

            countInput?.requestFocus()
            (activity?.currentFocus)?.clearFocus()
        }
    }

    /**
     * Only the grid switch is handled here; the other two switches registered in applyListner also
     * reach this method but change nothing.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button!!.id == R.id.btn_toggleGrid) {
            if (binding.btnToggleGrid.isChecked) {
                binding.nmiDetailLayout.visibility = View.VISIBLE
                if (!form.pNmi.isNullOrEmpty() && binding.txtNationalIdentifier.text.isNullOrEmpty()) {
                    binding.txtNationalIdentifier.setText(form.pNmi)
                }
            } else {
                binding.nmiDetailLayout.visibility = View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Recomputes rated power for equipment type 3 as the count text changes.
        updatedRatedPower(s, 3)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Creates the presenter and keeps a reference to the host when it is a JobEditSystemDetails.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        if (activity is JobEditSystemDetails) {
            details = activity as JobEditSystemDetails?
        }
        initialized = true
    }

    fun setupAddButtonEnable() {
        // Keeps the host's add button in step with the battery switch.
        details?.setupAddButtonEnable(binding.toggleBattery.isChecked)
    }

    companion object

    /**
     * compareValues places null counts first; a non-numeric count makes toInt throw during
     * sorting.
     */
    class CountComparator : Comparator<EquipModelNew> {
        override fun compare(ew1: EquipModelNew, ew2: EquipModelNew): Int =
            compareValues(ew1.count?.toInt(), ew2.count?.toInt())
    }

    class ItemCountComparator : Comparator<EquipmentModel.EquipmentItemBattery> {
        override fun compare(
            ew1: EquipmentModel.EquipmentItemBattery,
            ew2: EquipmentModel.EquipmentItemBattery
        ): Int =
            compareValues(ew1.count, ew2.count)
    }
}
