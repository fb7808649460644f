/*
 * Edits a list of solar panel rows, where each row is an inflated child of the panel container
 * with make and model buttons, a count field and a rated power field. On view creation the rows
 * are bound from stored equipment. Each row's controls are tagged with the row index, so click,
 * focus and text handlers set updatedViewPosition before acting on that row. A make or model
 * choice goes through PanelPicker, which comes back through onPanelSelected, and the
 * isPanelMake/isPanelModel flags choose how the cursor is applied. Saving reads every row,
 * validates it, compares it with the stored records, then sends an equipment map through
 * updateEquipmentDetails.
 */
package app.battery2

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.Toast
import app.battery.EquipmentFormFragment
import app.databinding.JobEditPanelDetailBinding
import app.photo.PanelPicker
import app.validation.InputValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.models.EquipModelNew
import com.elnotor.formbay.models.EquipmentModel
import com.elnotor.formbay.widgets.FormbayEditText

/**
 * Panel-specific row handling on top of EquipmentFormFragment. The view fields below point at only
 * one row at a time: whichever row setViewOfChild, bindPanelViews or setMakeAndModelText touched
 * last.
 */
class EquipmentPanelFragment : EquipmentFormFragment() {

    /**
     * Created in onCreate, which runs before onCreateView, and null until then, so every call goes
     * through the safe-call operator.
     */
    private var presenter: PanelPicker? = null
    private var makeButton: Button? = null
    private var modelButton: Button? = null
    private var panelIndex = 0
    /**
     * Used as scratch by the row loops: after validatePanels, hasUnsavedChanges, isDetailModified
     * or saveEquipment it holds the last row's make, not a selected one.
     */
    private var equipmentBrand: String? = null
    private var equipmentModel: String? = null
    private lateinit var binding: JobEditPanelDetailBinding
    private var clearButton: ImageButton? = null
    private var ratedPowerInput: FormbayEditText? = null
    /**
     * Rebuilt from scratch by hasUnsavedChanges and saveEquipment each time they run.
     */
    private var panelItems: ArrayList<EquipmentModel.EquipmentItemPanel>? = null
    private var countInput: FormbayEditText? = null

    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = JobEditPanelDetailBinding.inflate(inflater, container, false)
        // rootLayout and binding.panelLayout are the same container, so the base class helpers and
        // this class index the same children.
        rootLayout = binding.panelLayout
        inflatedView = R.layout.panel_layout_cell
        loadEquipmentCursor(0)
        // The stored equipment is loaded with index 0 first, then bound; bindData expects a child
        // at each index of the returned list.
        bindData(bindEquipmentList())
        binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
        binding.scrollLayout.smoothScrollTo(0, 0)
        return binding.root
    }

    /**
     * A null view leaves the fields unchanged, still pointing at the previously bound row.
     */
    override fun setViewOfChild(view: View?) {
        super.setViewOfChild(view)
        view?.let {
            makeButton = it.findViewById(R.id.btnpanelMakeSpinner)
            modelButton = it.findViewById(R.id.btnpanelModelSpinner)
            clearButton = it.findViewById(R.id.clear_panels)
            btnRemoveEquipment = it.findViewById(R.id.btn_delete)
            countInput = it.findViewById(R.id.txt_no_of_equipments)
            ratedPowerInput = it.findViewById(R.id.btn_rated_power)
        }
    }

    /**
     * Every branch casts the view tag to Int, and bindPanelViews sets that tag; a control without
     * an Int tag would throw ClassCastException here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        v?.let { view ->
            when (view.id) {
                R.id.btnpanelMakeSpinner -> {
                    updatedViewPosition = view.tag as Int
                    setupPanelMake()
                    addDelayOnClick(view as Button)
                }

                R.id.btnpanelModelSpinner -> {
                    updatedViewPosition = view.tag as Int
                    readSelectedMake()
                    // readSelectedMake caches the row's make text into equipmentBrand just before
                    // this check, so a row still showing the placeholder (compared
                    // case-insensitively) gets an alert and no request.
                    if (equipmentBrand.equals(getString(R.string.please_select), true)) {
                        showValidationAlert("Please select panel")
                        return
                    }
                    presenter?.loadPanelModelFromServer(equipmentBrand)
                    // The progress dialog stays up until applyModelCursor calls hideDialog once a
                    // model has been picked.
                    dialogUtility().showFbDialog(requireActivity())
                    addDelayOnClick(view as Button)
                }

                R.id.txt_no_of_equipments -> {
                    updatedViewPosition = view.tag as Int
                }

                R.id.btn_delete -> {
                    updatedViewPosition = view.tag as Int
                    // The make text is recorded for the confirmation; the view is only removed
                    // later, by deleteItem, once deleteEquipment is true.
                    val child = rootLayout!!.getChildAt(updatedViewPosition)!!
                    layoutBrand = child.findViewById<Button>(R.id.btnpanelMakeSpinner).text.toString()
                    deleteConfirmation()
                }
            }
        }
    }

    private fun readSelectedMake(): String {
        val selectedView = rootLayout!!.getChildAt(updatedViewPosition)!!
        return selectedView.findViewById<Button>(R.id.btnpanelMakeSpinner).text.toString()
            .also { equipmentBrand = it }
    }

    /**
     * The two flags are kept mutually exclusive, and onPanelSelected reads them to decide whether
     * an incoming cursor is a make or a model.
     */
    fun setupPanelMake() {
        isPanelMake = true
        isPanelModel = false
        presenter?.setupPanelMake()
    }

    internal fun setupPanelModel() {
        isPanelModel = true
        isPanelMake = false
        presenter?.setupPanelModel()
    }

    override fun getItemDetails(position: Int) {
        super.getItemDetails(position)
        // Copies the base class brand/model only while equipmentBrand is null; once any row loop
        // has assigned it, this branch is skipped.
        equipmentBrand?.let {} ?: run {
            equipmentBrand = brand
            equipmentModel = model
        }
    }

    override fun initControls(position: Int) {
        super.initControls(position)
        bindPanelViews(position)
    }

    /**
     * Re-tagging every control with its current index is what keeps handlers aimed at the right
     * row after removals shift the children.
     */
    private fun bindPanelViews(position: Int) {
        val view = rootLayout!!.getChildAt(position)
        makeButton = view.findViewById(R.id.btnpanelMakeSpinner)
        modelButton = view.findViewById(R.id.btnpanelModelSpinner)
        clearButton = view.findViewById(R.id.clear_panels)
        btnRemoveEquipment = view.findViewById<Button>(R.id.btn_delete)
        countInput = view.findViewById(R.id.txt_no_of_equipments)
        ratedPowerInput = view.findViewById(R.id.btn_rated_power)
        makeButton?.tag = position
        modelButton?.tag = position
        clearButton?.tag = position
        countInput?.tag = position
        ratedPowerInput?.tag = position
        btnRemoveEquipment?.tag = position
    }

    /**
     * Listeners attach to the row the fields currently reference. The count field gets two
     * watchers: the anonymous one refreshes that row's layout, and this fragment (added below)
     * recalculates rated power in onTextChanged.
     */
    override fun applyListner() {
        super.applyListner()
        makeButton?.setOnClickListener(this)
        modelButton?.setOnClickListener(this)
        clearButton?.setOnClickListener { v ->
            updatedViewPosition = v.tag as Int
            clearBtnValues(
                R.id.clear_panels,
                R.id.txt_no_of_equipments,
                R.id.btn_rated_power
            )
        }
        countInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                rootLayout?.apply {
                    // Uses updatedViewPosition, not the field's own tag, so the edit is applied to
                    // the row last focused or clicked.
                    val view = getChildAt(updatedViewPosition)
                    view?.let {
                        updatedLayout(it, R.id.clear_panels, R.id.txt_no_of_equipments)
                    }
                }
            }
        })
        // The focus change is what points updatedViewPosition at the row being typed in, before
        // any text events arrive.
        countInput?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                updatedViewPosition = v.tag as Int
                initializeFocusLayout(R.id.clear_panels, R.id.txt_no_of_equipments, hasFocus)
            }
        btnRemoveEquipment?.setOnClickListener(this)
        countInput?.addTextChangedListener(this)
        updateDeleteButtons()
        // The count stays disabled until a model is chosen; applyModelCursor enables it when a
        // model is picked.
        countInput!!.isEnabled = modelButton!!.text.toString() != getString(R.string.please_select)
    }

    /**
     * Only ever makes delete buttons visible, and only when more than one row exists; hiding the
     * last row's button is done in removePanelView.
     */
    private fun updateDeleteButtons() {
        for (index in 0 until binding.panelLayout.childCount) {
            btnRemoveEquipment =
                rootLayout!!.getChildAt(index).findViewById(R.id.btn_delete)
            if (binding.panelLayout.childCount > 1)
                btnRemoveEquipment?.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        /* Scroll back to the top after a delay */
        Handler(Looper.getMainLooper()).postDelayed({
            binding.scrollLayout.smoothScrollTo(0, 0)
        }, 1500)
    }

    /**
     * A cursor that arrives while neither flag is set is ignored.
     */
    fun onPanelSelected(cursor: Cursor) {
        when {
            isPanelMake -> applyMakeCursor(cursor)
            isPanelModel -> applyModelCursor(cursor)
        }
    }

    /**
     * The cursor must already sit on the chosen row; getColumnIndexOrThrow throws if the
     * panelmaketitle or _id column is missing. The model is reset to the placeholder and the model
     * list for the new make is requested straight away, with the dialog shown.
     */
    private fun applyMakeCursor(data: Cursor) {
        isPanelMake = false
        data.let {
            equipmentBrand =
                it.getString(it.getColumnIndexOrThrow("panelmaketitle"))
            makeId = it.getInt(it.getColumnIndexOrThrow("_id"))
            setMakeAndModelText(equipmentBrand!!, getString(R.string.please_select))
        }
        dialogUtility().showFbDialog(requireActivity())
        isPanelMake = false
        presenter?.loadPanelModelFromServer(equipmentBrand)
    }

    /**
     * Reads the row at updatedViewPosition, enables its count field, and stores the picked model
     * title.
     */
    private fun applyModelCursor(data: Cursor) {
        val selectedView = rootLayout!!.getChildAt(updatedViewPosition)!!
        val countInputLocal = selectedView.findViewById<EditText>(R.id.txt_no_of_equipments)
        val ratedPowerTxt = selectedView.findViewById<EditText>(R.id.btn_rated_power)

        isPanelModel = false
        countInputLocal.isEnabled = true

        // Update model text
        equipmentModel = data.getString(data.getColumnIndexOrThrow("panelModeltitle"))

        // Get current count
        val currentCountText = countInputLocal.text.toString().trim { it <= ' ' }

        // Update rated power for PV forms
        if (form.formType == "pv") {
            val wattage = data.getString(data.getColumnIndexOrThrow("wattage"))
            // Only for pv forms. The wattage string is parsed and divided by 1000, so "400" passes
            // 0.4 to ratedPower together with the row's current count text; a non-numeric wattage
            // throws NumberFormatException.
            ratedPowerTxt.setText(ratedPower(currentCountText, wattage.toFloat() / 1000))
        }

        // Update make and model button text
        setMakeAndModelText(equipmentBrand!!, equipmentModel!!)
        hideDialog()
    }


    /**
     * Also repoints the field references at the row at updatedViewPosition, so later listener
     * setup and binding act on that row.
     */
    private fun setMakeAndModelText(pnameMake: String, mName: String) {
        val view = rootLayout!!.getChildAt(updatedViewPosition)
        makeButton = view.findViewById(R.id.btnpanelMakeSpinner) as Button
        modelButton = view.findViewById(R.id.btnpanelModelSpinner) as Button
        countInput = view.findViewById(R.id.txt_no_of_equipments)
        ratedPowerInput = view.findViewById(R.id.btn_rated_power)
        makeButton?.text = pnameMake
        modelButton?.text = mName
    }

    private fun createPresenter(): PanelPicker {
        return PanelPicker(requireActivity(), form, dbHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
    }

    /**
     * Equipment i is written into child i, so super.bindData must have produced at least as many
     * children; otherwise the non-null assertions throw. applyListner runs for each row because it
     * wires whichever row the fields currently reference.
     */
    override fun bindData(equipments: List<EquipModelNew>?) {
        super.bindData(equipments)
        equipments?.let {
            for ((index, equipment) in it.withIndex()) {
                val view = rootLayout?.getChildAt(index)
                setViewOfChild(view)
                makeButton!!.text = equipment.brand
                modelButton!!.text = equipment.model
                countInput!!.setText(equipment.count)
                ratedPowerInput!!.setText(
                    ratedPower(
                        equipment.count,
                        equipment.wattage?.toFloat()?.div(1000)
                    )
                )
                applyListner()
                // Focusing and then clearing focus leaves no row field focused once binding
                // finishes.
                countInput?.requestFocus()
                activity?.currentFocus?.clearFocus()
            }
        }
    }

    /**
     * Acts only while deleteEquipment is true and then resets it, so a repeated call does nothing.
     */
    fun deleteItem() {
        if (deleteEquipment) {
            removePanelView()
            dialogNo()
            clearFocus()
            deleteEquipment = false
        }
    }

    /**
     * For example, with three rows and index 1 deleted, the former row 2 is re-tagged as 1 by the
     * loop below. Any exception is printed and swallowed, and isViewDeleted then stays unset.
     */
    private fun removePanelView() {
        try {
            binding.panelLayout.removeViewAt(updatedViewPosition)
            panelIndex = binding.panelLayout.indexOfChild(makeButton)
            binding.panelLayout.invalidate()
            taggedPosition -= 1
            for (index in 0 until binding.panelLayout.childCount) {
                bindPanelViews(index)
            }
            if (binding.panelLayout.childCount == 1) {
                val view = rootLayout!!.getChildAt(0)
                val btnRemove = view.findViewById<Button>(R.id.btn_delete)
                btnRemove?.visibility = View.GONE
            }
            // Makes the next shouldBlockUpdate validate and save right away, whether or not the
            // rows differ from the stored list.
            isViewDeleted = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The fragment's own TextWatcher on the count fields recalculates rated power for each text
     * change.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updatedRatedPower(s,0)
    }

    /**
     * Returning true tells updateDetail not to call saveEquipment. After a deletion it validates
     * and saves here itself; otherwise invalid rows, or rows identical to the stored list (with a
     * toast), block the save.
     */
    private fun shouldBlockUpdate(): Boolean {
        when {
            isViewDeleted -> {
                if (validatePanels()) return true
                saveEquipment()
                isViewDeleted = false
                return true
            }

            validatePanels() -> return true

            !hasUnsavedChanges() -> {
                Toast.makeText(requireActivity(), getString(R.string.lbl_no_changes), Toast.LENGTH_SHORT).show()
                return true
            }

            else -> return false
        }
    }

    /**
     * Reloads the stored list and rebuilds panelItems from the rows. A blank or non-numeric count
     * throws inside the loop; the exception is caught, panelItems stays short, and the size check
     * then reports a change.
     */
    private fun hasUnsavedChanges(): Boolean {
        loadEquipmentCursor(0)
        equipmentCursorList = refreshDataSystem()
        panelItems = ArrayList()
        try {
            for (i in 0 until binding.panelLayout.childCount) {
                binding.panelLayout.getChildAt(i).apply {
                    equipmentBrand = findViewById<Button>(R.id.btnpanelMakeSpinner).text.toString().trim()
                    equipmentModel = findViewById<Button>(R.id.btnpanelModelSpinner).text.toString().trim()
                    nPanels =
                        findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString()
                            .trim()
                    val item = EquipmentModel.EquipmentItemPanel().apply {
                        brand = this@EquipmentPanelFragment.equipmentBrand
                        model = this@EquipmentPanelFragment.equipmentModel
                        count = nPanels?.toInt()!!
                        type = 0
                    }
                    panelItems?.add(item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A different row count is a change. equipmentCursorList being null throws here because of
        // the non-null assertion.
        if (equipmentCursorList?.size!! != panelItems!!.size) {
            return true
        }
        // Both lists are sorted by count and then compared pairwise. For example, stored counts 10
        // and 5 against rows with counts 5 and 10 and the same make/model pairings both sort to 5,
        // 10 and match. sortedWith is stable, so equal counts keep their list order.
        equipmentCursorList?.let {
            val sortedOldList = it.sortedWith(CountComparator())
            val sortedNewList = panelItems!!.sortedWith(PanelCountComparator())
            for (i in it.indices) {
                if (sortedOldList[i].brand != sortedNewList[i].brand ||
                    sortedOldList[i].model != sortedNewList[i].model ||
                    sortedOldList[i].count?.toInt() != sortedNewList[i].count // Compare counts
                ) {
                    return true // Return true if any change is detected
                }
            }
        }
        return false
    }

    /**
     * Stops at the first invalid row, shows InputValidator's error message, and returns true; it
     * returns false only when every row passes.
     */
    private fun validatePanels(): Boolean {
        for (i in 0 until binding.panelLayout.childCount) {
            binding.panelLayout.getChildAt(i).apply {
                equipmentBrand = findViewById<Button>(R.id.btnpanelMakeSpinner).text.toString().trim()
                equipmentModel = findViewById<Button>(R.id.btnpanelModelSpinner).text.toString().trim()
                val nPanelStr =
                    findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()
                val ratePowerStr =
                    findViewById<FormbayEditText>(R.id.btn_rated_power).text.toString().trim()
                val isValid = InputValidator.SystemValidator.validateSystemDetailsPanel(
                    equipmentBrand.toString(),
                    equipmentModel.toString(),
                    nPanelStr, ratePowerStr
                )
                if (!isValid) {
                    showValidationAlert(InputValidator.errorMsg.toString())
                    return true
                }
            }
        }
        return false
    }

    @SuppressLint("Range")
    fun updateDetail() {
        // Either shouldBlockUpdate handled the case itself (error, no changes, or an immediate
        // save after deletion), or the save happens here.
        if (shouldBlockUpdate()) return else saveEquipment()
    }

    fun focusDownPanel() {
        // Posting delays the scroll until the queued layout work, such as a newly added row, has
        // been processed.
        binding.scrollLayout.post { binding.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN) }
    }

    /**
     * Compares each row with the values getItemDetails(i) loads into brand, model and nPanels,
     * ignoring case. A blank count is not treated as a change, and any exception counts as
     * modified.
     */
    fun isDetailModified(): Boolean {
        for (i in 0 until binding.panelLayout.childCount) {
            binding.panelLayout.getChildAt(i).apply {
                equipmentBrand = findViewById<Button>(R.id.btnpanelMakeSpinner).text.toString().trim()
                equipmentModel = findViewById<Button>(R.id.btnpanelModelSpinner).text.toString().trim()
                val newCount =
                    findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()
                try {
                    // Get stored data from getItemDetails(i)
                    getItemDetails(i)
                    // Compare with stored values
                    if (!equipmentBrand.equals(brand,true)||
                        !equipmentModel.equals(model,true)
                        || (!newCount.equals(nPanels,true) && !newCount.isBlank())
                    ) {
                        return true // Change detected
                    }
                } catch (e: Exception) {
                    return true // Return true in case of error
                }
            }
        }
        return false // No changes detected at the end of the loop
    }

    /**
     * Collects every row into panelItems and sends a map with the keys equipment, id and type. A
     * blank count makes toInt throw here, and nothing in this method catches it.
     */
    private fun saveEquipment() {
        dialogUtility().showFbDialog(requireActivity(), "Updating")
        panelItems = ArrayList()
        equipmentDetails = HashMap()
        for (i in 0 until binding.panelLayout.childCount) {
            binding.panelLayout.getChildAt(i).apply {
                equipmentBrand = findViewById<Button>(R.id.btnpanelMakeSpinner).text.toString().trim()
                equipmentModel = findViewById<Button>(R.id.btnpanelModelSpinner).text.toString().trim()
                nPanels =
                    findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()
                val item = EquipmentModel.EquipmentItemPanel().apply {
                    brand = this@EquipmentPanelFragment.equipmentBrand
                    model = this@EquipmentPanelFragment.equipmentModel
                    count = nPanels?.toInt()!!
                    type = 0
                }
                panelItems?.add(item)
            }
        }
        equipmentDetails?.put("equipment", panelItems!!)
        equipmentDetails?.put("id", formId)
        equipmentDetails?.put("type", formType)
        updateEquipmentDetails(120L, equipmentDetails!!)
    }

    /**
     * Orders stored entries by count parsed to Int; compareValues sorts null counts first.
     */
    class CountComparator : Comparator<EquipModelNew> {
        override fun compare(o1: EquipModelNew, o2: EquipModelNew): Int {
            return compareValues(o1.count?.toInt(), o2.count?.toInt())
        }
    }

    /**
     * Counterpart of CountComparator for the rows read from the screen, so both lists in
     * hasUnsavedChanges use the same ordering.
     */
    class PanelCountComparator : Comparator<EquipmentModel.EquipmentItemPanel> {

        override fun compare(o1: EquipmentModel.EquipmentItemPanel, o2: EquipmentModel.EquipmentItemPanel): Int {
            return compareValues(o1.count, o2.count)
        }
    }

    /**
     * Left empty: of this fragment's TextWatcher methods, only onTextChanged does work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
