/*
 * Lets the user edit a job's tank details (make, model, tank size and a second-hand flag) and send
 * them to the server as one equipment item. Makes and models are picked in a dialog whose list is
 * built from local database cursors. The list is merged with an optional "Most Used" section and
 * filtered as the user types. If the local list is empty, the screen requests it from the server
 * and opens the dialog when the reply arrives. Picking a make always starts a model request, which
 * then opens the model dialog. The callbacks route each reply by its numeric request ID. Submit
 * validates the inputs and sends the update only if hasChanges was set.
 */
package com.elnotor.formbay.jobEdit

import android.annotation.SuppressLint
import android.app.Dialog
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import adapters.CompositeAdapter as MergeAdapter
import api.FormBayApi
import app.api.ErrorResponseParser
import app.photo.FormHeaders
import app.validation.InputValidator

import com.elnotor.formbay.R
import app.databinding.ToggleFormBinding as JobEditSystemdetailsSwhBinding
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.models.EquipmentModel
import com.elnotor.formbay.models.PanelMake
import com.elnotor.formbay.models.PanelModel
import com.elnotor.formbay.models.ResponseJobDetail
import com.elnotor.formbay.utilties.TextStyler

import retrofit2.Response

class JobEditSystemDetailsSWH: BaseFormEditing(), View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: JobEditSystemdetailsSwhBinding
    /**
     * The current make and model picks. They start from the saved form values in populateForm, are
     * replaced by dialog picks and are sent on submit. panelBrand also scopes the model query and
     * the model request.
     */
    private var panelBrand: String? = null
    private var panelModel: String? = null
    /**
     * adapterList is the full make list and adapterList2 the full model list. adapterMostUsed
     * belongs to whichever mode was prepared last. Search swaps their cursors in place instead of
     * rebuilding them.
     */
    private var adapterList: SimpleCursorAdapter? = null
    private var adapterList2: SimpleCursorAdapter? = null
    private var adapterMostUsed: SimpleCursorAdapter? = null
    /**
     * The merged lists the dialog shows. They are rebuilt each time a list is prepared.
     */
    private var makeAdapter: MergeAdapter? = null
    private var modelAdapter: MergeAdapter? = null
    private var activityid: Int = 0
    /**
     * isBrand and isModel say which list the dialog is showing; the title, the row adapters, item
     * clicks and search filtering branch on them, checking isBrand first. isBrand2 and isModel2
     * mark that a dialog should open once request 129 or 130 succeeds.
     */
    private var isModel = false
    private var isModel2 = false
    private var isBrand2 = false
    private var isBrand: Boolean = false
    /**
     * The only gate for sending an update. It is cleared only when the server confirms an update.
     */
    private var hasChanges: Boolean = false
    private var equipment: java.util.ArrayList<EquipmentModel.EquipmentItemSWh>? = null
    /**
     * The search box of the dialog opened most recently. The activity watches it through its own
     * TextWatcher methods.
     */
    private var searchField: android.widget.EditText? = null
    private var error2: Boolean = false
    private var errorShown = false
    private var panelMakeId: Int = 1
    /**
     * Filters passed to the make and model queries. The cross button clears them; an item pick
     * keeps them.
     */
    private var searchstringbrand: String = ""
    private var searchstringmodel: String = ""
    /**
     * tankSize stays -1 until submit reads a positive size from the field.
     */
    private var tankCount: Int = -1
    private var tankSize: Int = -1
    private var requestParams: HashMap<String, Any?>? = null

    /**
     * Inflates the header layout but returns only its styled title TextView, and that view is what
     * gets inserted as the header row.
     */
    private fun makeHeaderView(title: String): View {
        val rowView: View = layoutInflater.inflate(
                R.layout.list_header, null, false)
        val headerTitle = rowView.findViewById<View>(
                android.R.id.title) as TextView
        headerTitle.text = title
        formBayApplication.fontHelper.applyFont(headerTitle, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.SEMI_BOLD)
        return headerTitle
    }

    /**
     * Copies the saved values onto the buttons, then reads them back, so panelBrand and panelModel
     * match what is shown. Setting the toggle fires onCheckedChanged only when its state changes,
     * which keeps secondHandValue in step with the saved flag.
     */
    private fun populateForm() {
        val panelbrand: String = form.pnlBrand.toString()
        val panelmodel: String = form.pnlModel.toString()
        binding.btnpanelMakeSpinner.text = "" + panelbrand
        binding.btnpanelModelSpinner.text = "" + panelmodel
        this.panelBrand = binding.btnpanelMakeSpinner.text.toString()
        this.panelModel = binding.btnpanelModelSpinner.text.toString()
        this.tankCount = form.npanels
        binding.txtSizeOfTank.setText(form.tanksize.toString())
        binding.tgIsSecondHand.isChecked = form.systemSecondHand
    }

// Show Panel Dialog
private fun showPanelDialog() {
    // The dialog is built anew on each call; its title and list follow isBrand and isModel at that
    // moment.
    val dialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
    dialog.setContentView(R.layout.equipment_dialog)
    hideDialogButtons(dialog)
    val button: Button = dialog.findViewById(R.id.cross_btn) as Button
    button.visibility = View.VISIBLE
    val tv = dialog.findViewById(R.id.txtFormid2) as TextView
    formBayApplication.fontHelper.applyFont(tv, TextStyler.TextSizeType.EXTRA_LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.WHITE)

    // The dialog is dismissed. Clearing both search strings and mode flags makes the
    // next open start unfiltered and in neither mode.
    button.setOnClickListener { _ ->
        dialog.dismiss()
        searchstringbrand=""; searchstringmodel=""
        isBrand=false
        isModel=false
    }

    // Search Panel
    searchField = dialog.findViewById(R.id.txtSearchPanel) as EditText
    // The activity itself is the watcher, so typed text reaches afterTextChanged below and
    // re-filters the open list.
    searchField!!.addTextChangedListener(this)
    searchField!!.isCursorVisible=true
    // swh forms use tank titles and other form types use panel titles. If neither mode flag is
    // set, the title keeps its layout text.
    if ( formType.equals("swh",true)) {
        when {
            isBrand -> {
                tv.text = getString(R.string.edit_tank_make)
                searchField!!.hint = getString(R.string.search)
            }
            isModel -> {
                tv.text = getString(R.string.edit_tank_model)
                searchField!!.hint = getString(R.string.search)
            }
        }
    }else {
        when {
            isBrand -> {
                tv.text = getString(R.string.edit_panel_make)
                searchField!!.hint = getString(R.string.search)
            }
            isModel -> {
                tv.text = getString(R.string.edit_panel_model)
                searchField!!.hint = getString(R.string.search)
            }
        }
    }


    val panelList = dialog.findViewById(R.id.listViewPanels) as ListView
    panelList.invalidate()
    // The list shown depends on isBrand: makeAdapter holds makes, modelAdapter holds models.
    panelList.adapter = if (isBrand) makeAdapter else modelAdapter

    // Every click first closes the dialog. A make pick starts the model request, a model pick only
    // records the choice, and the button labels are refreshed either way.
    panelList.setOnItemClickListener(
            AdapterView.OnItemClickListener { parent, view, position, id ->
                dialog.dismiss()
                if (view == null) {
                    return@OnItemClickListener
                }

                // Get name from database
                val cursor = parent.getItemAtPosition(position) as Cursor
                if (cursor.count > 0) {
                    if (isBrand) {
                        selectPanelMake(cursor)
                    } else if (isModel) {
                        selectPanelModel(cursor)
                    }
                }
                updateSelections()
            })
    dialog.show()
    // Not cancelable, so only the cross button or an item pick closes it. hideDialog then runs,
    // matching the showFbDialog calls made before a list fetch.
    dialog.setCancelable(false)
    hideDialog()
}

    /**
     * true enables the button as "update". false disables it only while a network is available;
     * otherwise the button is left as it is.
     */
    private fun updateSubmitButton(isEnableButton: Boolean) {
        if (isEnableButton) {
            submit!!.setEnabled(true)
            submit!!.text=getString(R.string.update)
            submit!!.setBackgroundResource(R.drawable.ripple_btn_theme)

        } else {
            if (isNetworkAvailable) {
                submit!!.setEnabled(false)
                submit!!.text=getString(R.string.update_rated_power)
                submit!!.setBackgroundResource(R.color.light_blue)
            }
        }
    }

    /**
     * Creates the most used adapter.
     *
     * @return the android.widget. simple cursor adapter
     */
    private fun createMostUsedAdapter(): SimpleCursorAdapter {
        var cursor: Cursor? = null
        var from: Array<String>? = null
        val to = android.R.id.text1
        val title: String? = null

        // The column and cursor follow the current mode. With neither flag set, both stay null and
        // the adapter starts empty.
        if (isBrand) {
            from = arrayOf("panelmaketitle")
            cursor = SelectMostUsedPanelMakeCursor
        } else if (isModel) {
            from = arrayOf("panelModeltitle")
            cursor = SelectMostUsedPanelModelCursor
        }
        adapterMostUsed = PanelCursorAdapter(this, cursor, from, intArrayOf(to), title)
        return adapterMostUsed as SimpleCursorAdapter
    }

    /**
     * Each read of these getters runs a new query with the current search string and time stamp.
     * The caller gets a fresh cursor, which it must close or hand to an adapter.
     */
    private val SelectMostUsedPanelMakeCursor: Cursor
        get() {
            val pm = PanelMake()
            return pm.getMostUsedPanelMake(dbAdapter.db, getFormType(), searchstringbrand, form.clientId, timeStamp().toString())
        }

    private val SelectMostUsedPanelModelCursor: Cursor
        get() {
            val pm = PanelModel()
            return pm.getMostUsedPanelModel(dbAdapter.db, panelBrand, getFormType(), searchstringmodel, form.clientId, timeStamp().toString())
        }

    /**
     * Builds the full-list adapter for the current mode and stores it in adapterList as a side
     * effect, even when the caller keeps the result as adapterList2.
     */
    private val selectBesicPanelBrand: android.widget.SimpleCursorAdapter
        get() {
            var from: Array<String>? = null
            var to: kotlin.IntArray? = null
            var cursor: Cursor? = null
            val title: String? = null

            if (isBrand) {
                from = arrayOf("panelmaketitle")
                to = kotlin.intArrayOf(android.R.id.text1)
                cursor = panelCursor
            } else if (isModel) {
                from = arrayOf("panelModeltitle")
                to = kotlin.intArrayOf(android.R.id.text1)
                cursor = panelCursorModel
            }
            adapterList = PanelDetailCursorAdapter(this, cursor, from, to, title)
            return adapterList as SimpleCursorAdapter
        }

    private val panelCursor: Cursor
        get() {
            val pm = PanelMake()
            return pm.getPanelMake(dbAdapter.db, getFormType(), searchstringbrand, form.clientId, timeStamp().toString())
        }

    /**
     * The model query is scoped by panelBrand, so the make must be set before the model list is
     * built.
     */
    private val panelCursorModel: Cursor
        get() {
            val pm = PanelModel()
            return pm.getPanelModel(dbAdapter.db, panelBrand, getFormType(), searchstringmodel, form.clientId, timeStamp().toString())
        }

    /**
     * Stores the typed text as the filter for the current mode and re-queries. The make path goes
     * through refreshCursorBackground and the model path through setCursor.
     */
    private fun changeCursorstring(search: Editable) {
        if (isBrand) {
            searchstringbrand = search.toString()
            refreshCursorBackground()
        } else if (isModel) {
            searchstringmodel = search.toString()
            setCursor()
        }
    }

    /**
     * INVISIBLE keeps the buttons' space in the header, while GONE removes the back button from
     * the layout.
     */
    private fun hideDialogButtons(dialog: Dialog) {
        dialog.findViewById<Button>(R.id.drawer_btn).visibility = View.INVISIBLE
        dialog.findViewById<Button>(R.id.refersh_icon).visibility = View.INVISIBLE
        dialog.findViewById<Button>(R.id.back_normal).visibility = View.GONE
    }


    /**
     * Send request to Panel Make API.
     */
    private fun sendRequestPanelMake() {
        // Request ID 129 routes the reply to the make branch of onSuccess. activityid is read in
        // onCreate.
        FormBayApi.getInstance().UpdatePanels(this, 129L, form.clientId, getFormType(), activityid)
    }

    /**
     * Send request to Panel Model API.
     */
    private fun sendRequestPanelModel() {
        // Request ID 130 asks for the models of the current panelBrand.
        FormBayApi.getInstance().updatePanelModel(this, 130L, panelBrand, form.clientId, getFormType(), activityid)
    }

    /**
     * Builds the make list from local data first. If the list is missing or empty, it shows a
     * toast and the loading view, fetches the makes, and sets isBrand2 so that onSuccess opens the
     * dialog when they arrive.
     */
    private fun onMakeClick() {
        preparePanelMakeList()
        try {
            if (makeAdapter != null) {
                if (makeAdapter!!.count > 0) {
                    showPanelDialog()
                } else {
                    Toast.makeText(applicationContext, "Please wait while Tank is being loading", Toast.LENGTH_SHORT).show()
                    isBrand2 = true
                    dialogUtility().showFbDialog(this)
                    sendRequestPanelMake()
                }
            } else {
                Toast.makeText(applicationContext, "Please wait while Tank is being loading", Toast.LENGTH_SHORT).show()
                isBrand2 = true
                dialogUtility().showFbDialog(this)
                sendRequestPanelMake()
            }
        } catch (e: Exception) {
            Toast.makeText(applicationContext, "Unable to open Tank list", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Same flow for models, using isModel2 and request 130.
     */
    private fun onModelClick() {
        preparePanelModelList()
        if (modelAdapter != null) {
            if (modelAdapter!!.count > 0) {
                showPanelDialog()
            } else {
                Toast.makeText(applicationContext, "Please wait while Tank model is being loading", Toast.LENGTH_SHORT).show()
                isModel2 = true
                dialogUtility().showFbDialog(this)
                sendRequestPanelModel()
            }
        } else {
            Toast.makeText(applicationContext, "Please wait while Tank model is being loading", Toast.LENGTH_SHORT).show()
            isModel2 = true
            dialogUtility().showFbDialog(this)
            sendRequestPanelModel()
        }
    }

    /**
     * Records the picked make and its _id, then moves straight on to choosing a model.
     */
    private fun selectPanelMake(cursor: Cursor) {
        val id: Int
        panelBrand = cursor.getString(cursor.getColumnIndexOrThrow("panelmaketitle"))
        val i = cursor.getColumnIndexOrThrow("_id")
        id = cursor.getInt(i)
        panelMakeId = id
        // Once true, hasChanges stays true. Picking "abc" when the saved make is "ABC" adds no
        // change, while picking any other make sets it.
        hasChanges = hasChanges || !panelBrand!!.equals(form.pnlBrand, ignoreCase = true)

        // With isModel2 set, preparePanelModelList opens the model dialog when the 130 reply
        // arrives; the loading view covers the wait.
        isModel2 = true
        /** show loading view when moving from make page */
        dialogUtility().showFbDialog(this)

        FormBayApi.getInstance().updatePanelModel(this, 130L, panelBrand, form.clientId, getFormType(), activityid)
        isBrand = false
        // The model is cleared along with the make change, so the model button shows the
        // placeholder until a model is picked.
        panelModel = ""
    }

    /**
     * Sets the panel model.
     *
     * @param cursor the new panel model
     */
    private fun selectPanelModel(cursor: Cursor) {
        // Leaves model mode. hasChanges is set when the pick differs from the saved model,
        // ignoring case, and is never cleared here.
        isModel = false
        panelModel = cursor.getString(cursor.getColumnIndexOrThrow("panelModeltitle"))
        if (!panelModel.equals(form.pnlModel, ignoreCase = true)) hasChanges = true
    }

    // The make and model buttons show the picked selection; an empty one shows the placeholder.
    private fun updateSelections() {
        binding.btnpanelMakeSpinner.text = if (panelBrand.isNullOrEmpty()) getString(R.string.please_select) else panelBrand
        binding.btnpanelModelSpinner.text = if (panelModel.isNullOrEmpty()) getString(R.string.please_select) else panelModel
    }

    /**
     * Prepare panel Make list.
     */
    private fun preparePanelMakeList() {
        try {
            isBrand = true
            adapterList = selectBesicPanelBrand
            adapterMostUsed = createMostUsedAdapter()
            makeAdapter = MergeAdapter()
            // use closes the extra cursor that is opened only to count rows.
            if (formType.equals("pv",true)&& SelectMostUsedPanelMakeCursor.use { it.count } > 0) {
                makeAdapter!!.addView(makeHeaderView("Most Used"), false)
                makeAdapter!!.addAdapter(adapterMostUsed!!)
                makeAdapter!!.addView(makeHeaderView("All"), false)
            }
            adapterList!!.notifyDataSetChanged()
            makeAdapter!!.addAdapter(adapterList!!)
            makeAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Toast.makeText(applicationContext, "Unable to load Tank list", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Prepare panel model list.
     */
    private fun preparePanelModelList() {
        // Enters model mode without clearing isBrand. If isModel2 is set, this method opens the
        // dialog and clears the flag, so the isModel2 check in onSuccess that follows finds it
        // false and the dialog opens only once.
        try {
            modelAdapter = MergeAdapter()
            isModel = true
            adapterList2 = selectBesicPanelBrand
            adapterMostUsed = createMostUsedAdapter()
            if (formType.equals("pv",true)&& SelectMostUsedPanelModelCursor.use { it.count } > 0) {
                modelAdapter!!.addView(makeHeaderView("Most Used"), false)
                modelAdapter!!.addAdapter(adapterMostUsed!!)
                modelAdapter!!.addView(makeHeaderView("All"), false)
            }
            adapterList2!!.notifyDataSetChanged()
            panelCursorModel.use { it.count }
            modelAdapter!!.addAdapter(adapterList2!!)
            modelAdapter!!.notifyDataSetChanged()
            if (isModel2) {
                showPanelDialog()
                isModel2 = false
            }
        } catch (e: Exception) {
            Toast.makeText(applicationContext, "Unable to load Tank model list", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Runs only for swh forms. It sets the header and limits the size field to four characters
     * (9999 at most). It then writes the saved size over the resource text set just before.
     */
    private fun componentRenderer() {
        if (formType.equals("swh",true)) {
            setHeaderText("Tank Details")
            binding.txtSizeOfTank.setText(R.string.tank_size_ltr)
            binding.txtSizeOfTank.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            val s = String.format("%s", form.tanksize.toString())
            binding.txtSizeOfTank.setText(s)
            binding.txtSizeOfTank.isEnabled = true
        }
    }

    /**
     * Sets the cursor.
     */
    private fun setCursor() {
        // Re-queries models for the new search. The most-used cursor is swapped only for pv forms,
        // the only ones that show that section. changeCursor closes the previous cursor.
        if (formType.equals("pv",true)) {
            adapterList2!!.changeCursor(panelCursorModel)
            adapterMostUsed!!.changeCursor(SelectMostUsedPanelModelCursor)
            adapterMostUsed!!.notifyDataSetChanged()
            adapterList2!!.notifyDataSetChanged()
        } else {
            adapterList2!!.changeCursor(panelCursorModel)
            adapterList2!!.notifyDataSetChanged()
        }

    }

    /**
     * The make counterpart of setCursor. It swaps the most-used cursor for every form type,
     * although that section is shown only on pv forms.
     */
    private fun refreshCursorBackground() {
        adapterList!!.changeCursor(panelCursor)
        adapterMostUsed!!.changeCursor(SelectMostUsedPanelMakeCursor)
        adapterList!!.notifyDataSetChanged()
        adapterMostUsed!!.notifyDataSetChanged()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activityid is read before the layout is set and is passed with both list requests.
        activityid = form.activityId
        binding = DataBindingUtil.setContentView(this, R.layout.job_edit_systemdetails_swh)
        setFooterText(getString(R.string.submit))
    }

    /**
     * The order matters. initControls registers the toggle listener before populateForm sets the
     * toggle, and componentRenderer then rewrites the size field for swh forms.
     */
    override fun onResume() {
        super.onResume()
        initControls()
        populateForm()
        componentRenderer()
    }

    private fun initControls() {

        binding.include2.backNormal.setOnClickListener { formbayBackButtonPressed() }
        binding.include2.formHeader.text = getString(R.string.system_details)

        val minnerview = binding.include2.formHeaderId
        minnerview.text = FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        binding.btnpanelMakeSpinner.setOnClickListener(this)
        binding.btnpanelModelSpinner.setOnClickListener(this)
        binding.include2.backNormal.setOnClickListener { finish() }
        binding.formbayFooter.continueButton.setOnClickListener(this)
        // Clearing the size makes the field's watcher below hide this button again.
        binding.clearTanks.setOnClickListener {
            binding.txtSizeOfTank.setText("")
        }
        binding.txtSizeOfTank.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Show the clear button only while a tank size is entered
                if (!binding.txtSizeOfTank.text.isNullOrEmpty()) {
                    binding.clearTanks.visibility=View.VISIBLE
                } else {
                    binding.clearTanks.visibility=View.GONE
                }
            }

        })
        binding.btnpanelMakeSpinner!!.isAllCaps = false
        binding.btnpanelModelSpinner!!.isAllCaps = false
        binding.txtSizeOfTank!!.isAllCaps = false
        // The click listener marks a change only when the user taps. The checked listener tracks
        // the value, including programmatic sets from populateForm.
        binding.tgIsSecondHand.setOnClickListener { v: View? -> hasChanges = true }
        binding.tgIsSecondHand!!.setOnCheckedChangeListener(this)
        binding.formbayFooter.continueButton.tag=1
        binding.formbayFooter.continueButton.setOnClickListener(this)


    }

    override fun onClick(v: View) {
        when (v.id) {
            // The make and model buttons are matched by their bound view ids; the other cases use
            // layout resource ids.
            binding.btnpanelMakeSpinner!!.id -> onMakeClick()
            binding.btnpanelModelSpinner!!.id -> onModelClick()
            R.id.clear_size -> binding.txtSizeOfTank.setText("")
            R.id.btn_ContinueNew1 -> submitButtonClick()
            else -> {
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView!!.isChecked) {
            // secondHandValue is sent as 1 or 0 in the equipment item.
            secondHandValue = 1
        } else {
            secondHandValue = 0
        }
    }

    override fun onSuccess(response: Response<*>?, requestID: Long) {
        super.onSuccess(response, requestID)
        // Makes have been fetched. The make list is rebuilt and the dialog opened if the user was
        // waiting. Models for the current make are then requested, and both picker buttons are
        // enabled.
        if (requestID == 129L) {
            binding.btnpanelMakeSpinner!!.isEnabled = true
            preparePanelMakeList()
            if (isBrand2) {
                showPanelDialog()
                isBrand2 = false
            }
            sendRequestPanelModel()
            hideDialog()
            binding.btnpanelModelSpinner!!.isEnabled = true
        } else if (requestID == 130L) {
            // Models have been fetched. preparePanelModelList opens the dialog itself when
            // isModel2 is set.
            preparePanelModelList()
            if (isModel2) {
                showPanelDialog()
                isModel2 = false
            }
            hideDialog()
        } else if (requestID == 120L) {
            if (response?.body() != null) {
                var updateVeecsStatusResponse: ResponseJobDetail = response.body() as ResponseJobDetail
                if (updateVeecsStatusResponse.responseMessage != null) {
                    if (!updateVeecsStatusResponse.responseMessage!!.isBlank()) {
                        if (updateVeecsStatusResponse.responseStatus == 1) {
                            hasChanges = false
                            refreshJobDetail()
                        } else {
                            showAlert("Error", (updateVeecsStatusResponse.responseMessage!!))
                        }
                    }
                }
            }
        }else if (requestID == 158L) {
            // Shows a success message, clears updateDetailAlert and closes the screen.
            hideDialog()
            showMessage("Updated Successfully")
            updateDetailAlert = ""
            finishActivity()

        }
    }

    override fun submitButtonClick() {
        // A failed validation has already shown its message, so submit simply stops.
        if (!validationSDSwh()) {
            return
        }
        val sizeOfTank = binding.txtSizeOfTank.text.toString()
        // Mark as changed when the entered tank size differs from the saved one
        if (sizeOfTank.toInt() > 0) {
            // For example, with a saved size of 250, typing 315 gives tankSize 315, the texts
            // differ and hasChanges is set; typing 250 leaves hasChanges as it was.
            tankSize = sizeOfTank.toInt()
            if (tankSize.toString() != form.tanksize.toString()) {
                hasChanges = true
            }
        }


        // hasChanges is the only gate for sending an update. It is set when a different make or
        // model is picked, when the toggle is clicked, or when the tank size changes. If none of
        // these happened, no request is sent and the no-change alert is shown.
        if (hasChanges) {
            // The update carries a single equipment item (type 2, count 1) with make, model, size
            // and the second-hand value, plus the form id and type. Its reply comes back as
            // request 120.
            equipment = ArrayList()
            requestParams = HashMap()
            val equipmentItem = EquipmentModel.EquipmentItemSWh()
            equipmentItem.brand = panelBrand
            equipmentItem.model = panelModel
            equipmentItem.count = 1
            equipmentItem.tanksize = tankSize.toString()
            equipmentItem.secondhand = secondHandValue
            equipmentItem.type = 2
            equipment!!.add(equipmentItem)
            requestParams?.put("equipment", equipment!!)
            requestParams?.put("id", formId)
            requestParams?.put("type", formType)
            FormBayApi.getInstance().updateSystemDetailRequest(this, 120L, formId, requestParams)
            super.submitButtonClick()
        } else {
            showNoChangeAlert()
        }
    }

    override fun onError(response: Response<*>?, requestID: Long) {
        super.onError(response, requestID)
        // For 120 the server's parsed error is shown in an alert, and errorShown is set until
        // dialogYes clears it. For 107 the submit button is re-enabled and the size field cleared.
        if (requestID == 120L) {
            errorShown = true
            val errorResponse = ErrorResponseParser().apiResponse(response)
            errorShown = true
            dialogUtility().fbDialogAlert(this, "Update Failed", errorResponse, true, "OK")
        } else if (requestID == 107L) {
            updateSubmitButton(true)
            binding.txtSizeOfTank.setText("")
        }
        // Every error ends by hiding the loading view and re-enabling both picker buttons.
        hideDialog()
        binding.btnpanelModelSpinner!!.isEnabled = true
        binding.btnpanelMakeSpinner!!.isEnabled = true
    }

    override fun onFailure(t: Throwable?, requestID: Long) {
        super.onFailure(t, requestID)
        // Transport failures get the same recovery as errors, but without the 120 alert.
        if (requestID == 107L) {
            hideDialog()
            updateSubmitButton(true)
            binding.txtSizeOfTank.setText("")
        } else {
            hideDialog()
        }
        binding.btnpanelModelSpinner!!.isEnabled = true
        binding.btnpanelMakeSpinner!!.isEnabled = true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {

        // Only typing into the focused dialog search box filters the list; the size field has its
        // own watcher.
        if (searchField != null) {
            if (searchField!!.isFocused) {
                changeCursorstring(s!!)
            }
        }
    }

    /**
     * Rows for the full list. Each bind reads the title column of the activity's current mode, so
     * a change of mode affects rows drawn afterwards. Wattage is shown only for model rows of pv
     * forms; make rows blank the second line.
     */
    internal class PanelDetailCursorAdapter(private val activity: JobEditSystemDetailsSWH,
                                            cursor: Cursor?, from: Array<String>?,
                                            to: IntArray?,
                                            private var title: String?) : SimpleCursorAdapter(activity, R.layout.list_cell, cursor, from, to, 0) {

        @SuppressLint("InflateParams", "SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View? = null
            val layoutInflater = LayoutInflater.from(activity)
            view = convertView ?: layoutInflater.inflate(R.layout.list_cell, null)
            val text1 = view!!.findViewById<View>(android.R.id.text1) as TextView
            val text2 = view.findViewById<View>(android.R.id.text2) as TextView

            // Get state from database
            val cursor = getItem(position) as Cursor
            if (activity.isPanelMake()) {
                this.title = cursor.getString(cursor.getColumnIndexOrThrow("panelmaketitle"))
                text2.text = ""
            } else if (activity.isPanelModel()) {
                this.title = cursor.getString(cursor.getColumnIndexOrThrow("panelModeltitle"))
                if(activity.form.formType == "pv") {
                    text2.text = cursor.getString(cursor.getColumnIndexOrThrow("wattage")) + "W"
                    text2.visibility = View.VISIBLE
                }
            }
            text1.text = this.title
            return view
        }

    }


    /**
     * Rows for the most-used list. Fonts are applied on each bind, make rows hide the second line,
     * and model rows always show the wattage with a "W" suffix.
     */
    private class PanelCursorAdapter internal constructor(private val activity: JobEditSystemDetailsSWH,
                                                          cursor: Cursor?, from: Array<String>?,
                                                          to: IntArray,
                                                          private var title: String?) : SimpleCursorAdapter(activity, R.layout.list_cell, cursor, from, to, 0) {

        @SuppressLint("InflateParams", "SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View? = null
            val layoutInflater = LayoutInflater.from(activity)
            view = convertView ?: layoutInflater.inflate(R.layout.list_cell, null)
            val text1 = view!!.findViewById<View>(android.R.id.text1) as TextView
            val text2 = view.findViewById<View>(android.R.id.text2) as TextView
            activity.formBayApplication.fontHelper.applyFont(text1, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.NORMAL)
            activity.formBayApplication.fontHelper.applyFont(text2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.LIGHTBLACK)

            // Get name from database
            val cursor = getItem(position) as Cursor
            if (activity.isPanelMake()) {
                this.title = cursor.getString(cursor.getColumnIndexOrThrow("panelmaketitle"))
                text2.visibility = View.GONE
            } else if (activity.isPanelModel()) {
                this.title = cursor.getString(cursor.getColumnIndexOrThrow("panelModeltitle"))
                text2.text = cursor.getString(cursor.getColumnIndexOrThrow("wattage")) + "W"
                text2.visibility = View.VISIBLE
            }
            text1.text = this.title
            return view
        }

    }

    /**
     * Closes through dialogNo and clears errorShown, so a later error can set it again.
     */
    override fun dialogYes() {
        dialogNo()
        if (errorShown) {
            errorShown = false
        }
    }


    /**
     * 1 while the toggle is checked, 0 otherwise. It is copied into the equipment item on submit.
     */
    private var secondHandValue: Int = 0

    override fun onBackPress() {
        // While isDialogShowing is true, back is ignored. Otherwise the loading view is hidden and
        // the base class handles back.
        if (isDialogShowing) {

        } else {
            this.hideDialog()
            super.onBackPress()
        }
    }



    private fun validationSDSwh(): Boolean {
        // Trims every character up to a space, which covers whitespace and control characters. The
        // make and model go through toString, so a null one reaches the validator as the text
        // "null". On failure the validator's message is shown and submit stops.
        val sizeofSWH = binding.txtSizeOfTank.text.toString().trim { it <= ' ' }

        if (!InputValidator.AddressValidator.validateSystemDetailsSWHInput(panelBrand.toString(),
                        panelModel.toString(), sizeofSWH)) {
            alertValidation(InputValidator.errorMsg.toString())
            error2 = true

            return false
        }
        return true

    }

    /**
     * Both row adapters read these two getters to choose which column to show.
     */
    fun isPanelMake(): Boolean {
        return isBrand
    }

    fun isPanelModel(): Boolean {
        return isModel
    }


}
