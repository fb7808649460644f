/*
 * Collects one solar water heater tank entry (make, model, tank size and a second-hand flag) and
 * writes it into the shared tempForm. Tapping the make or model button asks FormBayApi to refresh
 * data with request id 129 or 130. onSuccess passes that id to onUpdateResult, which rebuilds a
 * cursor adapter from the local database and shows a searchable list dialog after a 100 ms delay.
 * Picking a make stores its title in brand, clears the model and at once requests the models for
 * that make. Continue validates the input, saves it through saveEquipment and opens the review
 * step or step 7. The companion's navigated flag, shared by all instances, decides on resume
 * whether saved equipment is loaded back into the fields.
 */
package com.elnotor.formbay.createForm

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import app.api.ErrorAlertParser
import app.databinding.SettingsBinding as CreateFormSystemDetailSolarHeaterBinding
import app.validation.FormUtils
import app.validation.InputValidator
import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.FormbayCalendarActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.models.EquipmentModel
import com.elnotor.formbay.models.PanelMake
import com.elnotor.formbay.models.PanelModel
import com.elnotor.formbay.models.UserDetail
import retrofit2.Response

@Suppress("DEPRECATION")
class CreateFormStep6SystemDetailsSWH : BaseCreateForm(), View.OnClickListener {
    /**
     * Inflated in onCreate; every listener and helper reads views through it, so none may run
     * before onCreate.
     */
    private lateinit var binding: CreateFormSystemDetailSolarHeaterBinding

    /**
     * Set to the activity in onCreate and passed to updatePanelModel calls.
     */
    private lateinit var context: Context
    /**
     * Each adapter is replaced whenever its dialog is about to open, and the previous adapter's
     * cursor is closed first.
     */
    private var panelMakeAdapter: SimpleCursorAdapter? = null
    private var panelModelAdapter: SimpleCursorAdapter? = null
    private var secondHand = 0
    /**
     * Holds the selected make title; while it is null the model button shows an alert instead of
     * requesting models.
     */
    private var brand: String? = null
    private var model: String? = null
    private var tankCount = -1
    private var tankSize = -1
    /**
     * Taken from the _id column of the make row the user picked.
     */
    private var panelMakeId = 0
    private var equipmentItems: ArrayList<EquipmentModel.EquipmentItemSWh>? = null
    /**
     * Text typed in the dialog's search field; it is fed into the database query and restored into
     * the field when the dialog reopens.
     */
    private var panelMakeFilter = ""
    private var panelModelFilter = ""

    private fun setupClickListeners() {
        binding.tgIsSecondHand.setOnClickListener { v -> onSecondHandChecked(v) }
        binding.formbayFooter.continueButton.tag = 1
        binding.formbayFooter.continueButton.setOnClickListener(this)
    }

    private fun onSecondHandChecked(v: View) {
        secondHand = if (binding.tgIsSecondHand.isChecked) 1 else 0
    }

    /**
     * Chooses the title column and the query by type. If type matches neither constant, the cursor
     * and column list stay null and the adapter is built with no data.
     */
    private fun createSpinnerAdapter(type: Int): SimpleCursorAdapter {
        var profiles: Cursor? = null
        var from: Array<String>? = null
        if (type == isPanelMake()) {
            from = arrayOf("panelmaketitle")
            profiles = queryPanelMakes()
        } else if (type == isPanelModel()) {
            from = arrayOf("panelModeltitle")
            profiles = queryPanelModels()
        }
        // Each row binds the chosen title column into android.R.id.text1 of list_cell2.
        val to = intArrayOf(android.R.id.text1)
        return PanelSpinnerAdapter(profiles, from, to, type)
    }

    private fun queryPanelMakes(): Cursor {
        // The installation timestamp is turned into a string by concatenation, and the current
        // make filter narrows the rows.
        return PanelMake().getPanelMake(getDBAdapter().db, 2, panelMakeFilter, 0, "" + tempForm.installationTimeStamp)
    }

    private fun queryPanelModels(): Cursor {
        // Also filtered by brand, so the model list only holds rows for the currently selected
        // make.
        return PanelModel().getPanelModel(getDBAdapter().db, brand, 2, panelModelFilter, 0, "" + tempForm.installationTimeStamp)
    }

    private fun onTankSizeFocusChange(v: View, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, binding.inputField, binding.clearButton)
    }

    private fun onBackButtonClick(v: View) {
        onBackPress()
    }

    /**
     * An alert appears only when the parser yields a non-empty message. validateDataFlag is then
     * set so that the alert's Yes goes through dialogNo in dialogYes rather than the base action.
     */
    private fun showErrorResponse(response: Response<*>) {
        val errorAlertParser = ErrorAlertParser()
        errorAlertParser.showErrorMessage(response)
        val error = errorAlertParser.errorMessage
        if (error != null && !error.equals("", ignoreCase = true)) {
            dialogUtility().fbDialogAlert(this, errorAlertParser.errorAlert, error, true, "OK")
            validateDataFlag = true
            hideDialog()
        }
    }

    // 129: panel makes loaded, 130: panel models loaded
    private fun onUpdateResult(requestId: Long) {
        if (requestId == 129L) {
            showPanelMakeDialog()
            // After a make list refresh, the model button goes back to the please-select prompt
            // until a model is picked again.
            binding.btnpanelModelSpinner.text = getString(R.string.please_select)
        } else if (requestId == 130L) {
            showPanelModelDialog()
        }
    }

    /**
     * Copies one saved item into the views, then reads brand and model back from the button text
     * so the fields and the views agree.
     */
    private fun fillEquipmentFields(i: Int, equipmentItems: ArrayList<EquipmentModel.EquipmentItemSWh>) {
        val eq = equipmentItems[i]
        binding.btnpanelMakeSpinner.text = eq.brand
        binding.btnpanelModelSpinner.isEnabled = true
        binding.btnpanelModelSpinner.text = eq.model
        tankCount = eq.count
        binding.inputField.setText("" + eq.tanksize)
        binding.tgIsSecondHand.isChecked = eq.secondhand == 1
        brand = binding.btnpanelMakeSpinner.text.toString()
        model = binding.btnpanelModelSpinner.text.toString()
    }

    /**
     * Every item of type 2 overwrites the fields, so the last one wins. For a list of [type 2 A,
     * type 1 B, type 2 C] the screen ends up showing C.
     */
    private fun loadEquipmentList() {
        if (tempForm.equipmentListSwh == null || tempForm.equipmentListSwh!!.isEmpty()) {
            return
        }
        val equipmentItems = tempForm.equipmentListSwh
        val size = equipmentItems!!.size
        for (i in 0 until size) {
            if (equipmentItems[i].type == 2) {
                fillEquipmentFields(i, equipmentItems)
            }
        }
    }

    /**
     * This is where back leads when the screen was not opened from the review step.
     */
    private fun openCalendar() {
        val intent = Intent(this, FormbayCalendarActivity::class.java)
        intent.putExtra("user_name", userName)
        intent.putExtra("indicator_size", 2)
        intent.putExtra("is_create_form", true)
        startActivity(intent)
    }

    private fun openReview() {
        startActivity(Intent(this, CreateFormStep9Review::class.java))
    }

    /**
     * Called from afterTextChanged. Any text starting with "0" is wiped, so typing "0" or "05"
     * empties the field. The setText call fires the watcher once more with empty text, which does
     * not start with "0", so it stops there.
     */
    private fun clearLeadingZero(inetInput: EditText) {
        if (inetInput.text.toString().startsWith("0")) {
            inetInput.setText("")
        }
    }

    /**
     * A new dialog is built on each call. A saved non-blank filter is put back into the search
     * field before the watcher is attached, so restoring that text does not trigger another query.
     */
    private fun showSelectionDialog(type: Int, title: String) {
        val listDialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        listDialog.setTitle(title)
        listDialog.setContentView(R.layout.equipment_dialog)
        val closeButton = listDialog.findViewById<Button>(R.id.cross_btn)
        closeButton.setBackgroundResource(R.drawable.close_button_white_selector)
        hideControl(listDialog)
        val label = listDialog.findViewById<TextView>(R.id.txtFormid2)
        closeButton.setOnClickListener { onDialogCloseClick(listDialog, it) }
        val searchField = listDialog.findViewById<EditText>(R.id.txtSearchPanel)
        searchField.hint = getString(R.string.search)
        val list = listDialog.findViewById<ListView>(R.id.listViewPanels)
        if (type == isPanelMake()) {
            label.text = getString(R.string.tank_make)
            list.adapter = panelMakeAdapter
            // The trim lambda removes every character at or below a space, so a filter of only
            // blanks counts as empty.
            if (panelMakeFilter.trim { it <= ' ' }.isNotEmpty()) {
                searchField.setText(panelMakeFilter)
            }
        } else if (type == isPanelModel()) {
            label.text = getString(R.string.tank_model)
            list.adapter = panelModelAdapter
            if (panelModelFilter.trim { it <= ' ' }.isNotEmpty()) {
                searchField.setText(panelModelFilter)
            }
        }
        searchField.addTextChangedListener(PanelSearchWatcher(type, this))
        list.onItemClickListener = AdapterView.OnItemClickListener { spinner, parse, position, id ->
            onSelectionItemClick(listDialog, type, spinner, parse, position, id)
        }
        listDialog.show()
    }

    private fun onDialogCloseClick(popup: Dialog, v: View) {
        popup.dismiss()
    }

    /**
     * The clicked item is the adapter's cursor moved to that row. The getCount guard yields a null
     * title when the cursor has no rows.
     */
    private fun onSelectionItemClick(popup: Dialog, type: Int, spinner: AdapterView<*>, parse: View, position: Int, id: Long) {
        popup.dismiss()
        hideDialog()
        val cursor = spinner.getItemAtPosition(position)
        val brandCursor = cursor as Cursor
        if (type == isPanelMake()) {
            val panelMake = if (cursor.getCount() > 0) brandCursor.getString(brandCursor.getColumnIndexOrThrow("panelmaketitle")) else null
            val payCode = if (cursor.getCount() > 0) brandCursor.getString(brandCursor.getColumnIndexOrThrow("panelmakecode")) else null
            brand = payCode
            panelMakeId = brandCursor.getInt(brandCursor.getColumnIndexOrThrow("_id"))
            // The old model is cleared and the model filter is reset, so the model dialog for the
            // new make opens unfiltered.
            model = null
            binding.btnpanelMakeSpinner.text = panelMake
            panelModelFilter = ""
            binding.btnpanelModelSpinner.isEnabled = true
            // brand ends up holding the displayed make title; that value drives the model query
            // and saveEquipment.
            brand = panelMake
            dialogUtility().showFbDialog(this)
            // Shows the progress dialog and requests models. A success with id 130 then opens the
            // model dialog through onUpdateResult.
            FormBayApi.getInstance().updatePanelModel(context, 130L, panelMake, tempForm.clientId, 2, -1)
        } else if (type == isPanelModel()) {
            val panelModel = if (cursor.getCount() > 0) brandCursor.getString(brandCursor.getColumnIndexOrThrow("panelModeltitle")) else null
            model = panelModel
            binding.btnpanelModelSpinner.text = panelModel
            binding.btnpanelModelSpinner.isEnabled = true
        }
    }


    /**
     * The old cursor is closed before the adapter is swapped. The 100 ms post then opens the list
     * and hides the progress dialog shown when the request started.
     */
    private fun showPanelMakeDialog() {
        panelMakeAdapter?.cursor?.close()
        panelMakeAdapter = createSpinnerAdapter(isPanelMake())
        Handler().postDelayed({
            showSelectionDialog(isPanelMake(), "Edit Tank Make")
            hideDialog()
        }, 100)
    }

    private fun showPanelModelDialog() {
        panelModelAdapter?.cursor?.close()
        panelModelAdapter = createSpinnerAdapter(isPanelModel())
        Handler().postDelayed({
            showSelectionDialog(isPanelModel(), "Edit Tank Model")
            hideDialog()
        }, 100)
    }

    /**
     * Replaces the whole equipmentListSwh with a single item whose count is always 1. The same
     * values are also copied into the flat tempForm fields read by later steps.
     */
    private fun saveEquipment() {
        equipmentItems = ArrayList<EquipmentModel.EquipmentItemSWh>()
        val equipmentItem = EquipmentModel.EquipmentItemSWh()
        val isize = binding.inputField.text.toString()
        val size = isize.trim { it <= ' ' }
        equipmentItem.brand = brand
        equipmentItem.model = model
        equipmentItem.count = 1
        equipmentItem.tanksize = size
        if (binding.tgIsSecondHand!!.isChecked) {
            equipmentItem.secondhand = 1
        } else {
            equipmentItem.secondhand = 0
        }
        equipmentItem.type = 2
        equipmentItems!!.add(equipmentItem)
        tempForm.equipmentListSwh = equipmentItems
        // Make and model come from the trimmed button text, not from the brand and model fields.
        tempForm.panelMake = binding.btnpanelMakeSpinner.text.toString().trim()
        tempForm.panelModel = binding.btnpanelModelSpinner.text.toString().trim()
        tempForm.noOfPanels = 1
        tempForm.tankSize = binding.inputField.text.toString().toInt()
        if (binding.tgIsSecondHand!!.isChecked) {
            tempForm.isSecondHand = 1
        } else {
            tempForm.isSecondHand = 0
        }
        // The installer id is looked up in the local database by the form's user name.
        tempForm.installer = UserDetail.getInstId(getDBAdapter().db, tempForm.userName)
    }

    /**
     * Re-queries with the current filter. changeCursor closes the old cursor. The adapter must
     * already exist, which holds because only a shown dialog's watcher calls this.
     */
    fun refreshPanelMakeAdapter() {
        val cursor = queryPanelMakes()
        val adapter = panelMakeAdapter
        adapter!!.changeCursor(cursor)
        adapter.notifyDataSetChanged()
    }

    fun refreshPanelModelAdapter() {
        val cursor = queryPanelModels()
        val adapter = panelModelAdapter
        adapter!!.changeCursor(cursor)
        adapter.notifyDataSetChanged()
    }

    private fun initControls() {
        // The clear button also routes through onClick, which matches it by the clear_size id.
        binding.formbayFooter.continueButton.setOnClickListener(this)
        binding.include2.backButton.setOnClickListener { v -> onBackButtonClick(v) }
        binding.clearButton.setOnClickListener(this)
        binding.inputField.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The leading zero is removed first, so the clear button's visibility reflects the
            // final text.
            override fun afterTextChanged(s: Editable?) {
                clearLeadingZero(binding.inputField)
                FormUtils.toggleClearBtn(binding.inputField, binding.clearButton)
            }
        })
        binding.inputField.setOnFocusChangeListener{ v, hasFocus -> onTankSizeFocusChange(v, hasFocus) }

        binding.btnpanelMakeSpinner.isAllCaps = false
        binding.btnpanelModelSpinner.isAllCaps = false
        binding.inputField.isAllCaps = false
        // Each button gets its own listener instance, and the listener tells the two apart by view
        // id.
        binding.btnpanelMakeSpinner.setOnClickListener(SpinnerClickListener())
        binding.btnpanelModelSpinner.setOnClickListener(SpinnerClickListener())
    }

    @SuppressLint("SetTextI18n")
    override fun autoFillData() {
        super.autoFillData()
        brand = "AGI"
        model = "AGIE-250-GL-BOT-25"
        tankCount = 25
        tankSize = 25
        binding.btnpanelMakeSpinner.text = brand
        binding.btnpanelModelSpinner.text = model
        binding.inputField.setText("" + tankSize)
    }

    /**
     * validateDataFlag is set by error and attention alerts; when it is set, Yes behaves as
     * dialogNo. The flag is cleared on both paths.
     */
    override fun dialogYes() {
        if (validateDataFlag) {
            dialogNo()
            validateDataFlag = false
        } else {
            super.dialogYes()
        }
        validateDataFlag = false
    }
    /**
     * Forward navigation to the next step when not editing from the review step.
     */
    fun move(){
        val intent = Intent(this@CreateFormStep6SystemDetailsSWH, CreateFormStep7InstallationDetailsSWH::class.java)
        startActivity(intent)
    }
    /**
     * Ignored while a dialog is showing. Otherwise it opens review or the calendar before the base
     * back handling runs.
     */
    override fun onBackPress() {
        if (isDialogShowing) {
            return
        }
        if (backFormReview) {
            openReview()
        } else {
            openCalendar()
        }
        super.onBackPress()
    }

    /**
     * The continue path runs in this order: network check, development autofill, input validation,
     * validateForm (true stops it), save, then navigation. navigated becomes true only when moving
     * on to step 7.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ContinueNew1 -> {
                if (!isNetworkAvailable) {
                    showNoInternetToastMessage()
                    return
                }
                if (isAppInDevelopmentMode){
                    autoFillData()
                }
                // String templates pass a null brand or model to the validator as the text "null".
                if (!InputValidator.AddressValidator.validateSystemDetailsSWHInput("$brand", "$model", "${binding.inputField.text}")) {
                    alertDialog("${InputValidator.errorMsg}")
                    return
                }
                if (validateForm()) {
                    return
                }
                saveEquipment()
                if (backFormReview) {
                    openReview()
                    navigated = false
                } else {
                    move()
                    navigated = true
                }

            }
            R.id.clear_size -> binding.inputField.setText("")
        }}

    /**
     * The binding must be set before setupClickListeners and initControls touch any views.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        context = this
        binding = DataBindingUtil.setContentView(this, R.layout.create_form_system_detail_solar_heater)
        setHeaderText(getString(R.string.system_details))
        setFooterText(getString(R.string.continue1))
        setupClickListeners()
        initControls()
    }

    override fun onError(response: Response<*>?, value: Long) {
        super.onError(response, value)
        showErrorResponse(response!!)
    }

    /**
     * The edit extra is read on every resume. In edit mode the button reads Save and navigated is
     * forced on, so the saved equipment is loaded back into the fields.
     */
    override fun onResume(){
        setStep(2)
        isAuthenticated()
        backFormReview = intent.getBooleanExtra("is_system_detail_edit", false)
        if (backFormReview) {
            binding.formbayFooter.continueButton.setText(getString(R.string.save))
            navigated = true
        }
        if (navigated) {
            loadEquipmentList()
        }
        super.onResume()
    }

    /**
     * Forwards the request id so onUpdateResult can tell a make refresh from a model refresh.
     */
    override fun onSuccess(response: Response<*>?, value: Long) {
        super.onSuccess(response, value)
        onUpdateResult(value)
    }

    /**
     * The make button refreshes data with id 129. The model button needs a brand first; without
     * one it shows an attention alert and sets validateDataFlag so the alert's Yes just closes it.
     */
    private inner class SpinnerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.id == R.id.btnpanelMakeSpinner) {
                val account = FormBayApi.getInstance()
                account.UpdatePanels(this@CreateFormStep6SystemDetailsSWH, 129L, tempForm.clientId, 2, -1)
                dialogUtility().showFbDialog(this@CreateFormStep6SystemDetailsSWH)
            } else if (v.id == R.id.btnpanelModelSpinner) {
                if (brand != null){
                    val fbApi = FormBayApi.getInstance()
                    fbApi.updatePanelModel(context, 130L, brand, tempForm.clientId, 2, -1)
                    dialogUtility().showFbDialog(this@CreateFormStep6SystemDetailsSWH)

                } else{
                    alertAttention("Attention", "Please select brand for tank")
                    validateDataFlag = true
                }
            }
        }
    }
    /**
     * Nested rather than inner, so it holds the activity explicitly. Each edit stores the filter
     * and re-queries, which narrows the list as the user types.
     */
    class PanelSearchWatcher (private  val type: Int,
                              private val swh: CreateFormStep6SystemDetailsSWH
    ): TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (type == isPanelMake()) {
                swh.panelMakeFilter = s.toString()
                swh.refreshPanelMakeAdapter()
            } else if (type == isPanelModel()) {
                swh.panelModelFilter = s.toString()
                swh.refreshPanelModelAdapter()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Leave empty
        }

        override fun onTextChanged(s: CharSequence,
                                   start: Int,
                                   before: Int,
                                   count: Int) {
            // Leave empty
        }
    }
    /**
     * Both views inflate list_cell2 when no view can be reused and show the title column for the
     * type. cellText is shared by all rows and holds the value last bound.
     */
    inner class PanelSpinnerAdapter(cursor: Cursor?,
                                    from: Array<String>?,
                                    to: IntArray?,
                                    private val type: Int
    ): SimpleCursorAdapter(
        this@CreateFormStep6SystemDetailsSWH, R.layout.list_cell2, cursor, from, to, 0) {

        private var cellText: String? = null

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup
        ): View {
            var returnView = convertView

            if (returnView == null) {
                val inflater = LayoutInflater.from(this@CreateFormStep6SystemDetailsSWH)
                returnView = inflater.inflate(R.layout.list_cell2, null)
            }
            val textView = returnView!!.findViewById<TextView>(android.R.id.text1)
            // getItem returns the adapter's cursor moved to this position.
            val items = getItem(position) as Cursor
            if (type == isPanelMake()) {
                cellText = items.getString(items.getColumnIndexOrThrow("panelmaketitle"))
            } else if (type == isPanelModel()) {
                cellText = items.getString(items.getColumnIndexOrThrow("panelModeltitle"))
            }
            textView.text = cellText
            return returnView
        }
        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup
        ): View {
            val returnView = convertView ?: LayoutInflater.from(this@CreateFormStep6SystemDetailsSWH)
                .inflate(R.layout.list_cell2, null)
            val textView = returnView.findViewById<TextView>(android.R.id.text1)
            val items = getItem(position) as Cursor

            if (type == isPanelMake()) {
                cellText = items.getString(items.getColumnIndexOrThrow("panelmaketitle"))
            } else if (type == isPanelModel()) {
                cellText = items.getString(items.getColumnIndexOrThrow("panelModeltitle"))
            }
            textView.text = cellText
            return returnView
        }
    }

    /**
     * navigated lives here so its value is shared by every instance of the screen and is exposed
     * through setNavigated. The type values 0 and 1 are what isPanelMake and isPanelModel return.
     */
    companion object {
        private var navigated = false
        private var panelMakeType = 0
        private var panelModelType = 1
        fun setNavigated(isNav: Boolean) {
            navigated = isNav
        }
        fun isPanelMake(): Int {
            return panelMakeType
        }
        fun isPanelModel(): Int {
            return panelModelType
        }

    }
}
