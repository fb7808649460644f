/*
 * Edits a list of inverter rows, each with make, series and model buttons, a count field and a
 * rated power field. Clicking a row's button stores that row's index from the view tag in
 * updatedViewPosition, asks the InverterSelector presenter to load options and shows a dialog. A
 * cursor handed to onInverterSelected is routed by the isInverterMake/Series/Model flags, and each
 * select method writes titles into that row and sets the flag for the next level. Saving goes
 * through updateDetail, which validates every row, compares the UI with the stored equipment and
 * then sends one map holding all rows to updateEquipmentDetails.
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
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.Toast
import app.battery.EquipmentFormFragment
import app.databinding.JobEditInverterDetailBinding
import app.photo.InverterSelector
import app.validation.InputValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.models.EquipModelNew
import com.elnotor.formbay.models.EquipmentModel
import com.elnotor.formbay.widgets.FormbayEditText


/**
 * The widget fields below refer to only one row at a time. bindChildViews, setViewOfChild and
 * setSpinnerTexts repoint them, so after any loop over rows they hold the widgets of the last row
 * processed.
 */
class InverterFragment : EquipmentFormFragment() {


    private lateinit var binding: JobEditInverterDetailBinding
    private var presenter: InverterSelector? = null

    private var makeSpinner: Button? = null
    private var seriesSpinner: Button? = null
    private var modelSpinner: Button? = null
    private var countField: FormbayEditText? = null
    private var clearButton: ImageButton? = null
    private var ratedPowerField: FormbayEditText? = null


    /**
     * Attaches listeners to whichever row the widget fields currently point at. bindData calls it
     * once per row, right after setViewOfChild, so each row gets its own set of listeners.
     */
    override fun applyListner() {
        super.applyListner()
        makeSpinner?.setOnClickListener(this)
        seriesSpinner?.setOnClickListener(this)
        modelSpinner?.setOnClickListener(this)
        btnRemoveEquipment?.setOnClickListener(this)
        countField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The row that gets updated is the one at updatedViewPosition, which the focus and
                // click listeners below set from the view tag.
                val view = rootLayout?.getChildAt(updatedViewPosition)
                if (view!=null){updatedLayout(view, R.id.clear_inverters, R.id.txt_no_of_equipments)}
            }


        })
        // The tag is the row index written by bindChildViews, and clearBtnValues uses it to clear
        // that row's count and rated power.
        clearButton?.setOnClickListener{view->
            updatedViewPosition = view.tag as Int
            clearBtnValues(R.id.clear_inverters,R.id.txt_no_of_equipments,R.id.btn_rated_power)}
        countField?.setOnFocusChangeListener { view, b ->
            updatedViewPosition = view.tag as Int
            initializeFocusLayout(R.id.clear_inverters,R.id.txt_no_of_equipments,b)}
        // The fragment itself is a second watcher, and its onTextChanged recalculates rated power
        // while the count is being typed.
        countField?.addTextChangedListener(this);
        updateDeleteButtons()
        binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        // The count stays disabled while the model button still shows the please_select text.
        // selectInverterModel enables it once a model is chosen.
        countField!!.isEnabled = modelSpinner!!.text.toString()!=getString(R.string.please_select)
    }

    private fun createPresenter(): InverterSelector {
        return InverterSelector(requireActivity(), form, dbHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created once here, with the activity, form and dbHelper, before any
        // view exists.
        presenter = createPresenter()
    }

    @SuppressLint("CutPasteId")
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = JobEditInverterDetailBinding.inflate(inflater, container, false)
        // rootLayout and inflatedView are set before bindData runs, because bindData reads rows
        // from rootLayout by index.
        rootLayout = binding.inverterLayout
        inflatedView = R.layout.inverter_layout_cell
        // Type 1 matches the type stored on each inverter item in saveEquipment and
        // hasEquipmentChanged.
        loadEquipmentCursor(1)
        bindData(bindEquipmentList())
        return binding.root

    }

    /**
     * Does nothing unless deleteEquipment has been set. Clearing the flag at the end makes a
     * repeated call a no-op.
     */
    fun deleteItem(){
        if (deleteEquipment) {
            removeCurrentItem()
            dialogNo()
            clearFocus()
            deleteEquipment = false

        }
    }

    /**
     * Make is checked first, then series, then model. The setup and select methods keep only one
     * of these flags true, so each cursor reaches a single handler.
     */
    fun onInverterSelected(cursor: Cursor) {
        if (isInverterMake!!) {
            selectInverterMake(cursor)
        } else if (isInverterSeries!!) {
            selectInverterSeries(cursor)
        } else if (isInverterModel!!) {
            selectInverterModel(cursor)
        }
    }

    override fun getItemDetails(position: Int) {
        super.getItemDetails(position)
        // Seeds the selected titles from the row's stored brand, series and model only when no
        // brand is selected yet, so a selection in progress is kept.
        if (selectedInverterBrandTitle == null) {
            selectedInverterBrandTitle = brand
            selectedInverterSeriesTitle = series
            selectedInverterModelTitle = model
        }
    }

    override fun initControls(position: Int) {
        super.initControls(position)
        bindChildViews(position)
    }


    /**
     * Repoints the widget fields at the given row but sets no tags, unlike bindChildViews.
     */
    override fun setViewOfChild(view: View?) {
        super.setViewOfChild(view)

        if (view != null) {
            makeSpinner = view.findViewById(R.id.btninverterMakeSpinner)
            seriesSpinner = view.findViewById(R.id.btninverterSeriesSpinner)
            modelSpinner = view.findViewById(R.id.btninverterModelSpinner)
            countField = view.findViewById(R.id.txt_no_of_equipments)
            clearButton = view.findViewById(R.id.clear_inverters)
            ratedPowerField = view.findViewById(R.id.btn_rated_power)
            btnRemoveEquipment = view.findViewById(R.id.btn_delete)


        }
    }

    /**
     * Tags every widget in row i with i, and the listeners read that tag back into
     * updatedViewPosition. After a row is removed, this must run again for each row so that tags
     * match the new indices.
     */
    private fun bindChildViews(i: Int) {
        val view = rootLayout!!.getChildAt(i)
        // re-bind the row's views and tag them with the row position.
        makeSpinner = view.findViewById(R.id.btninverterMakeSpinner)
        seriesSpinner = view.findViewById(R.id.btninverterSeriesSpinner)
        modelSpinner = view.findViewById(R.id.btninverterModelSpinner)
        countField = view.findViewById(R.id.txt_no_of_equipments)
        clearButton = view.findViewById(R.id.clear_inverters)
        ratedPowerField = view.findViewById(R.id.btn_rated_power)
        btnRemoveEquipment = view.findViewById(R.id.btn_delete)
        makeSpinner?.setTag(i)
        modelSpinner?.setTag(i)
        seriesSpinner?.setTag(i)
        clearButton?.setTag(i)
        countField?.setTag(i)
        ratedPowerField?.setTag(i)
        btnRemoveEquipment?.setTag(i)

    }


    /**
     * Item i of the list is written into child i of rootLayout, so the layout must already hold at
     * least as many rows as the list. Rated power comes from the stored count and wattage, and
     * listeners are attached per row as it is filled.
     */
    override fun bindData(list: List<EquipModelNew>?) {
        super.bindData(list)
        if (list != null) {
            var i = 0
            for (equipModelNew in list) {
                val view = rootLayout?.getChildAt(i)
                setViewOfChild(view)
                makeSpinner!!.text = equipModelNew.brand
                seriesSpinner!!.text = equipModelNew.series
                modelSpinner!!.text = equipModelNew.model
                countField!!.setText(equipModelNew.count)
                ratedPowerField!!.setText(ratedPower(equipModelNew.count, equipModelNew.wattage?.toFloat()))
                applyListner()
                i++
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            (R.id.btninverterMakeSpinner) -> {
                // The row index is recorded before any other step, because setupInverterMake and
                // loadSelectedTitles work on the row at updatedViewPosition.
                updatedViewPosition = (view!!.tag as Int)
                setupInverterMake()
                addDelayOnClick(view as Button)
            }
            (R.id.btninverterSeriesSpinner) -> {
                updatedViewPosition = (view!!.tag as Int)
                // Reads this row's current titles so the series request uses this row's make and
                // not titles left over from another row.
                loadSelectedTitles()
                // A make that still shows please_select (matched ignoring case) ends the click
                // with an alert, before the dialog or addDelayOnClick runs.
                if (!selectedInverterBrandTitle.equals(
                        getString(R.string.please_select),
                        ignoreCase = true
                    )
                ) {
                    presenter?.loadInverterSeriesFromServer(selectedInverterBrandTitle)
                } else {
                    showValidationAlert("Please select inverter")
                    return
                }
                dialogUtility().showFbDialog(requireActivity())
                addDelayOnClick(view as Button)
            }
            (R.id.btninverterModelSpinner) -> {
                updatedViewPosition = (view!!.tag as Int)
                //Inverter Model
                loadSelectedTitles()
                // Series loading is checked only for a chosen series. The make it passes is
                // whatever this row's make button shows.
                if (!selectedInverterSeriesTitle.equals(
                        getString(R.string.please_select),
                        ignoreCase = true
                    )
                ) {
                    presenter?.loadInverterModelFromServer(
                        selectedInverterBrandTitle,
                        selectedInverterSeriesTitle
                    )
                } else {
                    showValidationAlert("Please select series for inverter")
                    return
                }
                dialogUtility().showFbDialog(requireActivity())
                addDelayOnClick(view as Button)
            }
            (R.id.btn_delete) -> {
                updatedViewPosition = (view!!.tag as Int)
                val itemView = rootLayout!!.getChildAt(updatedViewPosition)
                // The row's brand is kept in layoutBrand for the confirmation step. The actual
                // removal happens later in deleteItem, once deleteEquipment is set.
                layoutBrand = itemView.findViewById<Button>(R.id.btninverterMakeSpinner).text.toString()
                deleteConfirmation()
            }
            (R.id.txt_no_of_equipments) -> {
                updatedViewPosition = (view!!.tag as Int)
            }
        }

    }

    /**
     * Sets only the make flag so that the next cursor passed to onInverterSelected goes to
     * selectInverterMake. The series and model setups follow the same pattern for their own level.
     */
    fun setupInverterMake() {
        isInverterMake = true
        isInverterSeries = false
        isInverterModel = false
        presenter?.setupInverterMake()
    }

    fun setupInverterSeries() {
        isInverterSeries = true
        isInverterMake = false
        isInverterModel = false
        presenter?.setupInverterSeries()
    }

    fun setupInverterModel() {
        isInverterModel = true
        isInverterMake = false
        isInverterSeries = false
        presenter?.setupInverterModel()
    }

    /**
     * Takes the brand from the inverterMaketitle column and clears the series, model and AC power
     * chosen below it. It then loads series for that brand and sets isInverterSeries, so the next
     * cursor chains into selectInverterSeries. If the brand is null, only the make flag is
     * cleared.
     */
    @SuppressLint("Range")
    fun selectInverterMake(c1: Cursor) {
        isInverterMake = false



        val id = c1.getColumnIndex("inverterMaketitle")
        val brand = c1.getString(id)

        if (brand!=null){
            // detailModified is true when the brand differs from the form's invBrand, ignoring
            // case. For example, "abc" against "ABC" gives false.
            detailModified = !brand.equals(form!!.invBrand, ignoreCase = true)
            selectedInverterBrandTitle = brand
            selectedInverterSeriesTitle = ""
            selectedInverterModelTitle = ""
            selectedInverterAcPower = ""
            presenter?.loadInverterSeriesFromServer(brand)
            needToOpenInverterSeriesSpinner = true
            // The row shows the new brand, and its series and model fall back to please_select,
            // which later blocks the model and count steps until they are chosen again.
            setSpinnerTexts(selectedInverterBrandTitle!!, getString(R.string.please_select), getString(R.string.please_select))
            dialogUtility().showFbDialog(requireActivity())
            isInverterSeries = true
        }


    }

    /**
     * Works like selectInverterMake one level down. It reads inverterSeriestitle, clears the model
     * and AC power, loads models for the brand and series pair, and sets isInverterModel so the
     * next cursor goes to selectInverterModel.
     */
    @SuppressLint("Range")
    fun selectInverterSeries(c1: Cursor) {

        hideDialog()
        isInverterSeries = false

        val id = c1.getColumnIndex("inverterSeriestitle")
        val series = c1.getString(id)
        if (series!=null){
            detailModified = !series.equals(form!!.invSeries, ignoreCase = true)
            selectedInverterSeriesTitle = series
            selectedInverterModelTitle = ""
            selectedInverterAcPower = ""
            presenter?.loadInverterModelFromServer(selectedInverterBrandTitle, selectedInverterSeriesTitle)
            isInverterModel = true
            needToOpenInverterModelSpinner = true
            setSpinnerTexts(selectedInverterBrandTitle!!, selectedInverterSeriesTitle!!, getString(R.string.please_select))
            dialogUtility().showFbDialog(requireActivity())
        }




    }

    @SuppressLint("Range")
    fun selectInverterModel(c1: Cursor) {
        // Works on the row at updatedViewPosition, which was recorded when its button was clicked.
        val itemView = rootLayout!!.getChildAt(updatedViewPosition)
        val ratedPowerView = itemView.findViewById<EditText>(R.id.btn_rated_power)

        val countEditText = itemView.findViewById<EditText>(R.id.txt_no_of_equipments)
        // Trimming with it <= ' ' strips spaces and control characters from both ends of the count
        // text.
        val editText = countEditText?.text.toString()
            .trim { it <= ' ' }
        countEditText!!.isEnabled = true
        isInverterModel = false

        var title: String? = null
        var acPower: String? = null
        // With an empty cursor, title stays null. The row is then left unchanged, and only the
        // count is enabled and the dialog hidden.
        if (c1.count > 0) {
            val id1 = c1.getColumnIndex("panelInverterModeltitle")
            title = c1.getString(id1)
            val id = c1.getColumnIndex("ac_power")
            acPower = c1.getString(id)
        }

        if (title!=null){
            detailModified = !title.equals(form!!.invModel, ignoreCase = true)
            selectedInverterModelTitle = title
            selectedInverterAcPower = acPower
            // Rated power comes from the trimmed count text and the model's ac_power column.
            ratedPowerView.setText(ratedPower(editText, acPower!!.toFloat()))
            setSpinnerTexts(
                selectedInverterBrandTitle!!,
                selectedInverterSeriesTitle!!,
                selectedInverterModelTitle
            )
        }

        hideDialog()
    }



    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Recalculates rated power on every edit of a count field.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updatedRatedPower(s,1)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Writes the three titles into the row at updatedViewPosition and repoints the widget fields
     * at that row, including the count and rated power fields.
     */
    private fun setSpinnerTexts(selectedInverterTitle: String, selectedInverterSpinnerTitle: String, selectedInverterModelTitle: String?) {
        val view = rootLayout!!.getChildAt(updatedViewPosition)
        makeSpinner = view.findViewById(R.id.btninverterMakeSpinner)
        seriesSpinner = view.findViewById(R.id.btninverterSeriesSpinner)
        modelSpinner = view.findViewById(R.id.btninverterModelSpinner)
        countField = view.findViewById(R.id.txt_no_of_equipments)
        ratedPowerField = view.findViewById(R.id.btn_rated_power)
        makeSpinner?.text = selectedInverterTitle
        seriesSpinner?.text = selectedInverterSpinnerTitle
        modelSpinner?.text = selectedInverterModelTitle
    }

    /**
     * Removes the row at updatedViewPosition and re-tags the remaining rows. For example, removing
     * row 1 of 3 moves the old row 2 to index 1, and its tag becomes 1.
     */
    private fun removeCurrentItem() {
        binding.inverterLayout.removeViewAt(updatedViewPosition)
        binding.inverterLayout.invalidate()
        taggedPosition--
        var i = 0
        while (i < binding.inverterLayout.childCount) {
            bindChildViews(i)
            i++
        }
        // With one row left, its delete button is hidden so the list cannot be emptied through the
        // UI.
        if (binding.inverterLayout.childCount == 1) {
            val view = rootLayout!!.getChildAt(0)
            val button = view.findViewById<Button>(R.id.btn_delete)
            button?.visibility = View.GONE
        }
        // Marks the list as changed so that isUpdateBlocked saves without running the no-changes
        // comparison.
        isViewDeleted = true
    }


    @SuppressLint("Range")
    fun updateDetail() {

        // isUpdateBlocked may have saved already, so a true result also stops a second save here.
        if (isUpdateBlocked()) return
        saveEquipment()
    }

    /**
     * True means updateDetail must not save. After a deletion, valid rows are saved here and the
     * flag is cleared. Without a deletion, saving is blocked when any row is invalid or when
     * nothing differs from the stored equipment.
     */
    private fun isUpdateBlocked(): Boolean {
        if (isViewDeleted) {

            // Validate the updated inverters list
            if (validateInverters()) {
                return true
            }
            saveEquipment()
            isViewDeleted = false

            return true
        }
        if (validateInverters()) {
            return true
        }
        if (!hasEquipmentChanged()) {
            Toast.makeText(
                requireActivity(),
                this.getString(R.string.lbl_no_changes),
                Toast.LENGTH_SHORT
            ).show()
            return true
        }
        return false
    }

    /**
     * Rebuilt from scratch by hasEquipmentChanged and by saveEquipment.
     */
    private var inverterList: ArrayList<EquipmentModel.EquipmentItemInverter>? = null


    /**
     * Reloads the stored type 1 equipment and builds a list from the UI rows with brand, model and
     * count. Series is not part of the comparison.
     */
    private fun hasEquipmentChanged(): Boolean {

        loadEquipmentCursor(1)
        equipmentCursorList = refreshDataSystem()
        // Instantiate the inverterList
        inverterList = ArrayList<EquipmentModel.EquipmentItemInverter>()


        // It iterates through each view in the inverters list and extracts relevant details to build an updated list of inverter items.
        // This updated list will contain the current state of the inverters displayed in the UI.
        try {
            // If a count fails toInt, the exception ends the loop, and the list keeps only the
            // rows read before it.
            for (i in 0 until binding.inverterLayout.childCount) {
                val view = binding.inverterLayout.getChildAt(i)
                selectedInverterBrandTitle =
                    view.findViewById<Button>(R.id.btninverterMakeSpinner).text.toString().trim()
                selectedInverterModelTitle =
                    view.findViewById<Button>(R.id.btninverterModelSpinner).text.toString().trim()
                val valueFromUi =
                    view.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString()
                        .trim()

                val equipmentItemInverter = EquipmentModel.EquipmentItemInverter()
                equipmentItemInverter.brand = selectedInverterBrandTitle
                equipmentItemInverter.model = selectedInverterModelTitle
                equipmentItemInverter.count = valueFromUi.toInt()
                equipmentItemInverter.type = 1
                inverterList!!.add(equipmentItemInverter)
            }


        } catch (e: Exception) {
            e.printStackTrace()

        }


        // Compare each attribute of inverter items between the two lists. If any attribute differs, return true, indicating a change in equipment.

        if (equipmentCursorList!!.size <= inverterList!!.size &&
            equipmentCursorList!!.size >= inverterList!!.size
        ) {


            // Compare each inverter details
            equipmentCursorList?.let { cursor ->
                val supaLarge = cursor.sortedWith(EquipModelCountComparator())
                val largeList1 = inverterList!!.sortedWith(InverterCountComparator())
                for (i in supaLarge.indices) {
                    if (supaLarge[i].brand != largeList1[i].brand) {
                        return true
                    }
                    if (supaLarge[i].model != largeList1[i].model) {
                        return true
                    }

                    // The stored count is a string converted to Int before it is compared with the
                    // UI count.
                    if (supaLarge[i].count?.toInt() == largeList1[i].count) {
                        continue
                    } else {
                        return true
                    }
                }
            }
            // Every pair matched, which includes the case where both lists are empty.
            return false


        } else {
            return true
        }
    }

    private fun scrollToBottom() {
        binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
    }

    fun focusDownInverter() {

        // Posting the scroll runs it later on the UI thread instead of inside the current call.
        binding.scrollView.post { scrollToBottom() }
    }

    /**
     * Returns true at the first invalid row, after showing the message held in
     * InputValidator.errorMsg. As a side effect, it leaves the selected titles set to the last row
     * checked.
     */
    private fun validateInverters(): Boolean {
        for (i in 0 until binding.inverterLayout.childCount) {
            val view = binding.inverterLayout.getChildAt(i)
            selectedInverterBrandTitle = view.findViewById<Button>(R.id.btninverterMakeSpinner).text.toString().trim()
            selectedInverterSeriesTitle = view.findViewById<Button>(R.id.btninverterSeriesSpinner).text.toString().trim()

            selectedInverterModelTitle = view.findViewById<Button>(R.id.btninverterModelSpinner).text.toString().trim()
            val panelCount = view.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()

            // Validation block
            if (!InputValidator.SystemValidator.validateSystemDetailsInverter(selectedInverterBrandTitle.toString(), selectedInverterSeriesTitle.toString(),
                    selectedInverterModelTitle.toString(),
                    panelCount)) {
                showValidationAlert(
                    InputValidator.errorMsg.toString()
                )
                return true
            }

        }
        return false
    }

    /**
     * Shows an "Updating" dialog and builds one item per row with brand, series, model, count and
     * type 1. The list, together with formId and formType, goes to updateEquipmentDetails in a
     * single call.
     */
    private fun saveEquipment() {



          dialogUtility().showFbDialog(requireActivity(), "Updating")
        inverterList = ArrayList()
        equipmentDetails = HashMap()
        for (i in 0 until binding.inverterLayout.childCount) {
            val view = binding.inverterLayout.getChildAt(i)

            selectedInverterBrandTitle =
                view.findViewById<Button>(R.id.btninverterMakeSpinner).text.toString().trim()
            selectedInverterSeriesTitle =
                view.findViewById<Button>(R.id.btninverterSeriesSpinner).text.toString().trim()
            selectedInverterModelTitle =
                view.findViewById<Button>(R.id.btninverterModelSpinner).text.toString().trim()
            nPanels =
                view.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()
            val equipmentItemInverter = EquipmentModel.EquipmentItemInverter()
            equipmentItemInverter.brand = selectedInverterBrandTitle
            equipmentItemInverter.series = selectedInverterSeriesTitle
            equipmentItemInverter.model = selectedInverterModelTitle
            // Both callers run validateInverters before this, and the count is parsed here without
            // a fallback.
            equipmentItemInverter.count = nPanels!!.toInt()
            equipmentItemInverter.type = 1
            inverterList!!.add(equipmentItemInverter)
        }
        equipmentDetails?.put("equipment", inverterList!!)
        equipmentDetails?.put("id", formId)
        equipmentDetails?.put("type", formType)
        updateEquipmentDetails(121L,equipmentDetails!!)
    }

    /**
     * Copies the button texts of the row at updatedViewPosition into the selected titles,
     * including please_select when nothing has been chosen yet.
     */
    private fun loadSelectedTitles() {
        val view = rootLayout!!.getChildAt(updatedViewPosition)
        val selectedInverterMakeView = view.findViewById<Button>(R.id.btninverterMakeSpinner)
        val selectedInverterSeriesView = view.findViewById<Button>(R.id.btninverterSeriesSpinner)
        val selectedInverterModelView = view.findViewById<Button>(R.id.btninverterModelSpinner)
        selectedInverterBrandTitle = selectedInverterMakeView.text.toString()
        selectedInverterSeriesTitle = selectedInverterSeriesView.text.toString()
        selectedInverterModelTitle = selectedInverterModelView.text.toString()
    }

    /**
     * Only ever makes delete buttons visible. Hiding the button on a single remaining row is
     * handled in removeCurrentItem.
     */
    private fun updateDeleteButtons() {
        // show the delete buttons when there is more than one row
        for (i in 0 until binding.inverterLayout.childCount) {
            val view = rootLayout!!.getChildAt(i)
            btnRemoveEquipment = view.findViewById<Button>(R.id.btn_delete)
            if (binding.inverterLayout.childCount > 1) {
                btnRemoveEquipment?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Orders by count parsed to Int. compareValues puts a null count before any number.
     */
    internal class EquipModelCountComparator : Comparator<EquipModelNew> {
        override fun compare(o1: EquipModelNew, o2: EquipModelNew): Int {

            return compareValues(o1.count?.toInt(), o2.count?.toInt())
        }
    }

    /**
     * Orders UI items by their Int count, so both lists sort on the same key in
     * hasEquipmentChanged.
     */
    internal class InverterCountComparator :
        Comparator<EquipmentModel.EquipmentItemInverter> {
        override fun compare(
            a: EquipmentModel.EquipmentItemInverter,
            b: EquipmentModel.EquipmentItemInverter,
        ): Int {

            return compareValues(a.count, b.count)

        }
    }


}
