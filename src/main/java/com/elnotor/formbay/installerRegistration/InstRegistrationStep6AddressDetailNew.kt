/*
 * Collects the installer's street address as one step of registration and submits it, opening the
 * activation step when the server accepts it. The screen starts in address-search mode. Typing
 * fires onTextChanged, and searchAddress requests matches under id 150 once the text passes four
 * characters. loadApiResponse puts the results behind the autocomplete field, and onItemClick
 * passes the chosen row to fillAddressFields. Unit type, street type and state are picked in a
 * shared selection dialog whose rows come from local database cursors or an ArrayAdapter. The
 * picked names and codes are kept in AddressHelper properties. Continue validates the fields,
 * copies them into instRegistration through saveAddressToRegistration and calls registerInstaller,
 * and the 151 response then decides whether to alert or move on.
 */
package com.elnotor.formbay.installerRegistration

import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import api.FormBayApi as ApiCore
import app.api.ErrorMessageParser
import app.databinding.PropertyFormBinding as InstRegistrationAddressDetailsNewBinding
import app.validation.AddressHelper
import app.validation.FormUtils
import app.validation.InputValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.AddressAutoCompleteAdapter
import com.elnotor.formbay.createForm.CreateFormStep4AddressDetails
import com.elnotor.formbay.jobEdit.JobEditAddress
import com.elnotor.formbay.models.AddressResponse
import com.elnotor.formbay.models.InstallerRegistrationResponse
import com.elnotor.formbay.models.PostCode
import com.elnotor.formbay.models.StreetType
import com.elnotor.formbay.models.UnitType
import com.elnotor.formbay.models.formDetail.Address
import retrofit2.Response

/**
 * The activity is its own listener for clicks, search results and the address search field's text.
 * Its TextWatcher methods are attached only to searchAddress in setupViews, so they never see the
 * other fields.
 */
class InstRegistrationStep6AddressDetailNew : InstallerRegistrationBaseActivity(), View.OnClickListener,
    AddressAutoCompleteAdapter.SearchAddressListner, AdapterView.OnItemClickListener, TextWatcher {

    private lateinit var binding: InstRegistrationAddressDetailsNewBinding

    /**
     * Backs the search dropdown and is replaced whole by each 150 response. onItemClick indexes
     * into it by position, so it must be the same list the current addressAdapter was built from.
     */
    private var addressResults: ArrayList<AddressResponse> = ArrayList()
    private var addressAdapter: AddressAutoCompleteAdapter? = null
    /**
     * Post code suggestions for txtPostCode. It is notified after a 109 response stores its list
     * in AddressHelper.resultList.
     */
    private var postCodeAdapter: AddressHelper.PostCodeAdapter? = null
    /**
     * Built fresh by showStateDialog and used only as the STATE_TYPE list adapter.
     * SearchFilterWatcher casts it to ArrayAdapter to filter it.
     */
    private var dialogAdapter: ArrayAdapter<*>? = null
    /**
     * Holds the state last chosen, either from the state dialog or from a post code suggestion.
     * saveAddressToRegistration reads the state button text instead.
     */
    private var selectedState: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setupViews, because every helper here reads it and the
        // lateinit property throws if it is read while unset.
        binding = DataBindingUtil.setContentView(this, R.layout.inst_registration_address_details_new)
        setupViews()
        super.setupTitleBarUI()
        super.setHeaderText("Register New User")
    }

    /**
     * Wires focus handling for the editable fields. The two type buttons get listeners with empty
     * bodies.
     */
    private fun setupFocusListeners() {

        binding.btnUnitTypeSpinner.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
        }

        binding.btnstreetTypeSpinner.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
        }

        // Each text field passes its focus state and its matching clear button to
        // FormUtils.isFocused.
        binding.txtUnitNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            FormUtils.isFocused(hasFocus, binding.txtUnitNumber, binding.clearUnitNo)
        }

        binding.txtPostCode.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            FormUtils.isFocused(hasFocus, binding.txtPostCode, binding.clearPostCode)
        }

        binding.txtStreetName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            FormUtils.isFocused(hasFocus, binding.txtStreetName, binding.clearStreetName)
        }

        binding.txtStreetNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            FormUtils.isFocused(hasFocus, binding.txtStreetNumber, binding.clearStreetNo)
        }

    }

    /**
     * Adds one watcher per field. The unit type button's watcher keeps the unit number label in
     * step with the chosen type, and the others toggle the matching clear button through
     * FormUtils.toggleClearBtn.
     */
    private fun addTextWatchers() {

        binding.btnUnitTypeSpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // The label is built from the button's trimmed text, not from s. For example,
                // "Flat" gives "Flat No.", and blank text falls back to lbl_unit_no.
                if (!s.isNullOrBlank()) {
                    binding.unitNoLabel.text =
                        String.format("%s No.", binding.btnUnitTypeSpinner.text.toString().trim())
                } else {
                    binding.unitNoLabel.text = getString(R.string.lbl_unit_no)
                }

            }

        })

        binding.txtStreetName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtStreetName, binding.clearStreetName)
            }
        })

        binding.txtUnitNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtUnitNumber, binding.clearUnitNo)
            }
        })

        binding.txtPostCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtPostCode, binding.clearPostCode)
            }
        })

        binding.txtStreetNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtStreetNumber, binding.clearStreetNo)
            }

        })
    }

    /**
     * Gets street type
     *
     * @return street type cursor
     */
    internal fun getStreetTypeCursor(): Cursor {
        // AddressHelper.streettypeFilter narrows the rows. SearchFilterWatcher rewrites it while
        // the street type dialog's search box changes, and the street type row click resets it to
        // empty.
        return StreetType().getStreetTypes(
            getDBAdapter().db, AddressHelper.streettypeFilter
        )
    }

    /**
     * Resolve street type
     *
     * @param streetType street type
     */
    private fun resolveStreetTypeCode(streetType: String) {
        // getTypeCode leaves its answer in AddressHelper.streetTypeCode. The selected code is
        // replaced only when that answer is non-null, so a name with no match keeps the earlier
        // code.
        AddressHelper.getTypeCode(JobEditAddress.STREET_TYPE, streetType, getDBAdapter())
        if (AddressHelper.streetTypeCode != null) {
            AddressHelper.selectedStreetTypeCode = AddressHelper.streetTypeCode
        }

    }

    /**
     * Gets unit type cursor
     *
     * @return unit type cursor
     */
    internal fun getUnitTypeCursor(): Cursor {
        // Unit type rows are narrowed by AddressHelper.addresstypeFilter. The unit type dialog's
        // search box sets this filter and the dialog never clears it.
        return UnitType.getUnitTypes(getDBAdapter().db, AddressHelper.addresstypeFilter)
    }

    /**
     * Resolve address type
     *
     * @param addressType address type
     */
    private fun resolveAddressTypeCode(addressType: String) {
        // Same lookup pattern as resolveStreetTypeCode. A null unitTypeCode leaves
        // selectedAddressTypeCode unchanged.
        AddressHelper.getTypeCode(CreateFormStep4AddressDetails.ADDRESS_TYPE, addressType, getDBAdapter())
        if (AddressHelper.unitTypeCode != null) {
            AddressHelper.selectedAddressTypeCode = AddressHelper.unitTypeCode as String
        }

    }

    /**
     * Request response errors
     *
     * @param response response
     */
    private fun showResponseError(response: Response<*>?) {
        // The parser reads the failed response. A null response throws at the !! before any
        // message is shown.
        val errorMessage = ErrorMessageParser()
        errorMessage.showErrorMessage(response!!)
        // The alert appears only when the parsed message is non-null and not empty.
        if (!(errorMessage.errorMessage == null || errorMessage.errorMessage.equals(
                "",
                ignoreCase = true
            ))
        ) {
            dialogUtility().fbDialogAlert(this, "Validation Failed", errorMessage.errorMessage, true, "OK")
        }
    }

    /**
     * Configure dialog buttons
     *
     * @param dialog dialog
     */
    private fun configureSelectionDialogButtons(dialog: Dialog) {
        // Adjusts the shared equipment_dialog header for a picker: the close button is shown, and
        // the back, drawer and refresh buttons are hidden.
        val crossBtn = dialog.findViewById<Button>(R.id.cross_btn)
        crossBtn.visibility = View.VISIBLE

        // Hide back button
        val backBtn = dialog.findViewById<Button>(R.id.back_normal)
        backBtn.visibility = View.GONE

        // Hide the drawer button
        val menuBtn = dialog.findViewById<Button>(R.id.drawer_btn)
        val refreshIcon = dialog.findViewById<Button>(R.id.refersh_icon)

        refreshIcon.visibility = View.GONE
        menuBtn.visibility = View.GONE
    }

    /**
     * Disable address editing
     */
    private fun disableAddressFields() {
        // Locks the street name, number and type inputs. No method in this class turns them back
        // on.
        binding.txtStreetName.isEnabled = false
        binding.txtStreetNumber.isEnabled = false
        binding.btnstreetTypeSpinner.isEnabled = false
        binding.streetTypeSpinner.isEnabled = false
    }

    /**
     * Most controls route to this activity's onClick. The two type buttons go to
     * SpinnerClickListener, which starts a fetch instead of opening a dialog directly.
     */
    private fun setButtonClickListeners() {
        // Set the click listeners
        binding.searchLayout.btnClearText.setOnClickListener(this)
        binding.searchLayout.btnCancelSearch.setOnClickListener(this)
        binding.formbayFooter.continueButton.setOnClickListener(this)
        binding.searchLayout.searchAddress.setOnClickListener(this)
        binding.clearStreetType.setOnClickListener(this)
        binding.clearUnitType.setOnClickListener(this)
        binding.clearStreetName.setOnClickListener(this)
        binding.clearUnitNo.setOnClickListener(this)
        binding.clearPostCode.setOnClickListener(this)
        binding.btnstateSpinner.setOnClickListener(this)

        val clickListener = SpinnerClickListener()
        binding.btnUnitTypeSpinner.setOnClickListener(clickListener)
        binding.btnstreetTypeSpinner.setOnClickListener(clickListener)
    }

    /**
     * Starts the activation step without finishing this activity.
     */
    private fun openActivateAccount() {
        startActivity(Intent(this, InstRegistrationStep7ActivateAccount::class.java))
    }

    /**
     * Open dialog window
     *
     * @param title      title
     * @param dialogType dialogType
     */
    private fun showSelectionDialog(title: String?, dialogType: Int) {
        // Builds a picker dialog whose list adapter and row-click behaviour depend on dialogType.
        // dialogType is one of CreateFormStep4AddressDetails' ADDRESS_TYPE, STREET_TYPE or
        // STATE_TYPE.
        val selectionDialog = Dialog(this, R.style.AppCompatAlertDialogStyle).apply {
            setTitle(title)
            setContentView(R.layout.equipment_dialog)
        }

        // Use the white close button
        val closeButton = selectionDialog.findViewById<Button>(R.id.cross_btn).apply {
            setBackgroundResource(R.drawable.close_button_white_selector)
        }

        configureSelectionDialogButtons(selectionDialog)

        val titleTv = selectionDialog.findViewById<TextView>(R.id.txtFormid2)
        titleTv.text = title

        closeButton.setOnClickListener { selectionDialog.dismiss() }

        val searchPanel = selectionDialog.findViewById<EditText>(R.id.txtSearchPanel)
        searchPanel.setHint(R.string.search)

        val listView = selectionDialog.findViewById<ListView>(R.id.listViewPanels)
        // The adapters must already be built: the AddressHelper ones by showAddressTypeDialog and
        // showStreetTypeDialog, and dialogAdapter by showStateDialog. Any other dialogType leaves
        // the list with no adapter.
        when (dialogType) {
            CreateFormStep4AddressDetails.ADDRESS_TYPE -> {
                listView.adapter = AddressHelper.addressTypeAdapter
            }

            CreateFormStep4AddressDetails.STREET_TYPE -> {
                listView.adapter = AddressHelper.streetTypeAdapter
            }

            CreateFormStep4AddressDetails.STATE_TYPE -> {
                listView.adapter = dialogAdapter
            }
        }

        // The dialog is dismissed first, then the clicked row is read. Rows are Cursors for both
        // type pickers and Strings for the state picker.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view1, position, id ->
            selectionDialog.dismiss()

            if (dialogType == CreateFormStep4AddressDetails.ADDRESS_TYPE) {
                // When the unit type is chosen, display the selected value on the spinner button
                val addressTypeSpinner = parent.getItemAtPosition(position) as Cursor

                // getColumnIndexOrThrow throws if the cursor lacks unitTypeName or unitTypeCode,
                // and a null code throws at the !! below.
                val addressTypeOpt = addressTypeSpinner.getString(
                    addressTypeSpinner.getColumnIndexOrThrow("unitTypeName")
                )
                val addressTypeCode = addressTypeSpinner.getString(
                    addressTypeSpinner.getColumnIndexOrThrow("unitTypeCode"))
                // The name and code are stored in AddressHelper, where saveAddressToRegistration
                // later reads the code. For example, picking "Villa" sets the label to "Villa No."
                // and unlocks the unit number field.
                AddressHelper.selectedAddressType = addressTypeOpt
                AddressHelper.selectedAddressTypeCode = addressTypeCode!!

                binding.btnUnitTypeSpinner.text = addressTypeOpt
                binding.unitNoLabel.text = String.format("%s No.", addressTypeOpt)
                binding.txtUnitNumber.isEnabled = true

                // Disable street address fields, based on the chosen unit type
                updateUnitNumberField()
                // Stores the picked type in lower case, so "Flat" becomes "flat".
                AddressHelper.unitTypeLabel = AddressHelper.selectedAddressType?.lowercase()
            } else if (dialogType == CreateFormStep4AddressDetails.STREET_TYPE) {
                // When the street type is chosen, display the selected value on the spinner button
                val streetTypeCursor = parent.getItemAtPosition(position) as Cursor

                val streetTypeName = streetTypeCursor.getString(
                    streetTypeCursor.getColumnIndexOrThrow(
                        "streetTypeName"
                    )
                )
                // The code is taken straight from the row and may be null.
                // saveAddressToRegistration then falls back to the button text.
                AddressHelper.selectedStreetTypeCode = streetTypeCursor.getString(
                    streetTypeCursor.getColumnIndexOrThrow(
                        "streetTypeCode"
                    )
                )
                AddressHelper.selectedStreetTypeName = streetTypeName!!

                binding.btnstreetTypeSpinner.text = streetTypeName

                // The street type filter is cleared after a pick, so the next street type dialog
                // lists every row. The unit type filter is not cleared here.
                AddressHelper.streettypeFilter = ""
            } else if (dialogType == CreateFormStep4AddressDetails.STATE_TYPE) {
                // The state name goes to AddressHelper.getStateCode and onto the button. This
                // branch also hides the stateSpinner that onClick made visible and closes the
                // search panel.
                listView.isTextFilterEnabled = true
                val selectedState = parent.getItemAtPosition(position) as String
                AddressHelper.getStateCode(selectedState)
                this.selectedState = selectedState
                binding.btnstateSpinner.text = selectedState
                binding.stateSpinner.visibility = View.GONE
                setSearchPanelVisible(false)
            }
        }

        // The watcher is attached before the prefill below. Restoring the unit type filter
        // therefore runs afterTextChanged, which requeries the cursor with that same text.
        searchPanel.addTextChangedListener(SearchFilterWatcher(dialogType, listView, this))

        // Restore the previous filter text into the search panel
        val addressTypeFilter =
            if (dialogType == CreateFormStep4AddressDetails.ADDRESS_TYPE) AddressHelper.addresstypeFilter else ""
        // The search box is prefilled from the unit type filter only when the unit type dialog is
        // open. A blank filter, or one holding only whitespace or control characters, leaves the
        // box empty.
        if (!addressTypeFilter.trim { it <= ' ' }
                .equals("", ignoreCase = true)) searchPanel.setText(addressTypeFilter)

        selectionDialog.show()
    }

    /**
     * Switches between the address search panel and the form. Closing the panel also empties the
     * search text and hides the keyboard.
     */
    private fun setSearchPanelVisible(visible: Boolean) {
        if (visible) {
            binding.scroll.visibility = View.GONE
            binding.lblAddressStatus.visibility = View.VISIBLE
            binding.searchLayout.btnCancelSearch.visibility = View.VISIBLE
            binding.searchLayout.searchAddress.isCursorVisible = true
        } else {
            binding.scroll.visibility = View.VISIBLE
            binding.lblAddressStatus.visibility = View.GONE
            binding.searchLayout.btnCancelSearch.visibility = View.GONE
            binding.searchLayout.btnClearText.visibility = View.GONE
            // Emptying the text fires this activity's onTextChanged, which resets lblAddressStatus
            // to lbl_address_status and hides the clear button.
            binding.searchLayout.searchAddress.setText("")
            binding.searchLayout.searchAddress.isCursorVisible = false

            hideSoftKeyboard()
        }
    }

    /**
     * Wraps setSearchPanelVisible and also hides the continue button and parentLayoutSub1 while
     * searching, then shows them again afterwards.
     */
    private fun setAddressSearchMode(visible: Boolean) {
        if (visible) {
                setSearchPanelVisible(true)
                binding.formbayFooter.continueButton.visibility = View.GONE
                binding.scroll.visibility = View.GONE
                binding.parentLayoutSub1.visibility = View.GONE
        } else {
            setSearchPanelVisible(false)
                binding.formbayFooter.continueButton.visibility = View.VISIBLE
                binding.scroll.visibility = View.VISIBLE
                binding.parentLayoutSub1.visibility = View.VISIBLE
        }

    }

    /**
     * Fill Address extracted from address search
     *
     * @param jsonObj address obj
     */
    private fun fillAddressFields(jsonObj: AddressResponse) {
        // Leaving search mode first brings the form back into view before it is filled.
        setAddressSearchMode(false)

        // Display unit type and unit number
        val flatType: String? = jsonObj.flatType
        // The unit comes from flatType when present, otherwise it is parsed from levelNumber,
        // otherwise the unit fields are reset.
        if (!flatType.isNullOrEmpty()) {
            binding.btnUnitTypeSpinner.text = jsonObj.flatType
            resolveAddressTypeCode(jsonObj.flatType!!)
            binding.txtUnitNumber.setText(jsonObj.flatNumber)

            binding.txtUnitNumber.isEnabled = true
            binding.unitNoLabel.text = String.format("%s No.", jsonObj.flatType)
            // This path stores the type with a trailing space, for example "Flat ", while the unit
            // type dialog path stores it lower-cased with no space.
            AddressHelper.unitTypeLabel = String.format("%s ", jsonObj.flatType)
        } else {
            // Extract the Unit Type & Unit Number from the levelNumber object
            val levelNumber = jsonObj.levelNumber
            if (!levelNumber.isNullOrEmpty()) {
                // The text is split at the last space. For example, "Level 3" gives type "Level"
                // and number "3". With no space, lastIndexOf returns -1, so the type is "" and the
                // number is the whole string, as in "12". This path neither resolves a code nor
                // unlocks txtUnitNumber.
                val unitType = jsonObj.levelNumber!!.substring(0, jsonObj.levelNumber!!.lastIndexOf(" ").coerceAtLeast(0))
                    .trim { it <= ' ' }
                val unitNumber = jsonObj.levelNumber!!.substring(jsonObj.levelNumber!!.lastIndexOf(" ") + 1)
                    .trim { it <= ' ' }

                binding.btnUnitTypeSpinner.text = unitType
                binding.txtUnitNumber.setText(unitNumber)
            } else {
                // Showing please_select makes saveAddressToRegistration blank the unit type and
                // number.
                binding.btnUnitTypeSpinner.text = getString(R.string.please_select)
                binding.unitNoLabel.setText(R.string.lbl_unit_no)
                binding.txtUnitNumber.setText("")
                AddressHelper.unitTypeLabel = "Unit"
            }
        }
        binding.searchLayout.searchAddress.setText("")

        binding.txtStreetNumber.setText(jsonObj.firstNumber)

        // Display Street Name
        binding.txtStreetName.setText(jsonObj.streetName)

        // Display Street Type
        if (!jsonObj.streetType.isNullOrBlank()) {
            // When streetType is blank, the button and AddressHelper.selectedStreetTypeCode keep
            // their earlier values.
            binding.btnstreetTypeSpinner.text = jsonObj.streetType!!
            resolveStreetTypeCode(binding.btnstreetTypeSpinner.text.toString())
        }

        // Display locality name
        binding.addressCity.setText(jsonObj.localityName)

        // Display State
        binding.btnstateSpinner.text = jsonObj.state

        // Display Postal Code
        binding.txtPostCode.setText(jsonObj.postCode)

        // Hide clear buttons
        binding.clearUnitNo.visibility = View.GONE
        // The clear buttons are hidden here, after all the setText calls above have run the field
        // watchers.
        binding.clearUnitType.visibility = View.GONE
        binding.clearStreetNo.visibility = View.GONE
        binding.clearStreetName.visibility = View.GONE
        binding.clearPostCode.visibility = View.GONE
        binding.clearStreetType.visibility = View.GONE
    }

    /**
     * View Address Type Dialog Box
     */
    private fun showAddressTypeDialog() {
        // The cursor uses the current addresstypeFilter. The dialog opens only if AddressHelper
        // could build an adapter from it.
        val cursor = this.getUnitTypeCursor()
        val inflater = layoutInflater
        AddressHelper.addressTypeAdapter = AddressHelper.getAddressTypeAdapter(this, cursor, inflater)
        if (AddressHelper.addressTypeAdapter != null) {
            // Show the Unit Types dialog
            val title = getString(R.string.select_unit_type)
            showSelectionDialog(title, CreateFormStep4AddressDetails.ADDRESS_TYPE)
        }
    }
    private fun showStateDialog() {
        val layoutInflater = layoutInflater
        // A new list_cell ArrayAdapter is built on every open, so a filter typed earlier does not
        // carry over.
        dialogAdapter = AddressHelper.getAdapter(
            this,
            layoutInflater,
            R.layout.list_cell,
            android.R.id.text1
        )
        // Show the States dialog
        val title = getString(R.string.select_state)
        showSelectionDialog(title, CreateFormStep4AddressDetails.STATE_TYPE)
    }

    /**
     * Copy the address fields into the registration
     */
    private fun saveAddressToRegistration() {
        // The check is an exact string match against please_select. Any other text saves the code
        // held in AddressHelper.selectedAddressTypeCode together with the unit number as typed.
        if (binding.btnUnitTypeSpinner.text.toString() != getString(R.string.please_select)) {
            instRegistration?.unitType = AddressHelper.selectedAddressTypeCode
            instRegistration?.unitNumber = binding.txtUnitNumber.getText().toString()
        } else {
            instRegistration?.unitType = ""
            instRegistration?.unitNumber = ""
        }
        instRegistration?.streetName = binding.txtStreetName.text.toString().trim()
        // trim applies only to the fallback branch. For example, a null code with the button
        // showing " Road " saves "Road".
        instRegistration?.streetType =
            if (AddressHelper.selectedStreetTypeCode != null) AddressHelper.selectedStreetTypeCode!! else binding.btnstreetTypeSpinner.text.toString()
                .trim()
        instRegistration?.streetNumber = binding.txtStreetNumber.text.toString().trim()
        instRegistration?.city = binding.addressCity.text.toString().trim()
        // The state is saved from the button text, which the state dialog, a post code pick or
        // fillAddressFields may have set.
        instRegistration?.state = binding.btnstateSpinner.text.toString().trim()

        instRegistration?.postalCode = binding.txtPostCode.text.toString().trim()

    }

    /**
     * Show street type dialog
     */
    private fun showStreetTypeDialog() {
        // Same flow as showAddressTypeDialog, using the street type cursor and adapter.
        val cursor = getStreetTypeCursor()
        val inflater = layoutInflater
        AddressHelper.streetTypeAdapter = AddressHelper.getStreetTypeAdapter(this, cursor, inflater)
        if (AddressHelper.streetTypeAdapter != null) {
            // Show the Street Types dialog
            val title = getString(R.string.select_street_type)
            showSelectionDialog(title, CreateFormStep4AddressDetails.STREET_TYPE)
        }
    }

    /**
     * While the flag is set, the positive button on the validation alert only dismisses it through
     * dialogNo. Every other case goes to the base handling. The flag is cleared on both paths.
     */
    override fun dialogYes() {
        // A validation error is being shown, so just dismiss it
        if (showingValidationError) {
            dialogNo()
            showingValidationError = false
        } else {
            super.dialogYes()
        }
        showingValidationError = false
    }


    /**
     * Set by onClick when address validation fails. dialogYes reads it and then clears it.
     */
    private var showingValidationError = false

    /**
     * Runs the base validateDetails first, then wires listeners and adapters, and finally opens
     * the screen in search mode with the search field focused.
     */
    private fun setupViews() {
        validateDetails()
        // Setup the header
        binding.headerView.backButton.setBackgroundResource(R.drawable.back_icon)

        binding.searchLayout.searchAddress.onItemClickListener = this
        // dropDownVerticalOffset is in pixels.
        binding.searchLayout.searchAddress.dropDownVerticalOffset = 60

        setButtonClickListeners()


        // The unit number stays locked until a unit type is picked in the dialog or filled from
        // flatType.
        binding.txtUnitNumber.isEnabled = false
        // Starts with the address_view layout over an empty list. Each 150 response swaps in an
        // autocomplete_view adapter.
        addressAdapter = AddressAutoCompleteAdapter(this, R.layout.address_view, addressResults)
        binding.searchLayout.searchAddress.setAdapter(addressAdapter)

        binding.searchLayout.searchAddress.requestFocus()

        postCodeAdapter = AddressHelper.PostCodeAdapter(this)
        binding.txtPostCode.setAdapter(postCodeAdapter)
        // Picking a suggestion fills the code, city and state, moves the cursor to the end and
        // hides the keyboard.
        binding.txtPostCode.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val postCode = parent.getItemAtPosition(position) as PostCode
            binding.txtPostCode.setText(postCode.code)
            binding.txtPostCode.setSelection(binding.txtPostCode.length())
            binding.addressCity.setText(postCode.city)
            binding.btnstateSpinner.setText(postCode.state)
            selectedState = postCode.state
            val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.txtPostCode.windowToken, 0)
        }
        addTextWatchers()


        // Show the autocomplete search panel, by default
        setAddressSearchMode(true)
        binding.formbayFooter.continueButton.text = getString(R.string.submit)
        binding.searchLayout.searchAddress.addTextChangedListener(this)
        setupFocusListeners()
    }

    /**
     * Update the unit number field
     */
    private fun updateUnitNumberField() {
        // The picked type is compared without regard to case, and !! requires it to be non-null.
        // Please Select locks and clears the unit number, house clears and locks the street
        // number, and po box, ROADSIDE DELIVERY, CARE-OF POST OFFICE and RMB lock the street
        // fields.
        val unitTypeOpt = AddressHelper.selectedAddressType

        // Disable unit number, if Unit type is set to please select
        if (unitTypeOpt!!.equals("Please Select", ignoreCase = true)) {
            // Disable unit number
            binding.txtUnitNumber.isEnabled = false
            binding.txtUnitNumber.setText("")
            // Formatting with no arguments returns the text "Unit No." unchanged.
            binding.unitNoLabel.text =
                String.format(
                    "Unit No.",
                    *arrayOfNulls<Any>(0)
                )
        } else if (unitTypeOpt.equals("house", ignoreCase = true)) {
            // Disable street number
            binding.txtStreetNumber.isEnabled = false
            binding.txtStreetNumber.setText("")
        } else if (unitTypeOpt.equals("po box", ignoreCase = true)) {
            // Disable street address
            disableAddressFields()
        } else if (unitTypeOpt.equals("please select", ignoreCase = true)) {
            // Disable unit number
            binding.txtUnitNumber.isEnabled = false
        } else if (unitTypeOpt.equals("ROADSIDE DELIVERY", ignoreCase = true) ||
            unitTypeOpt.equals("CARE-OF POST OFFICE", ignoreCase = true) ||
            unitTypeOpt.equals("RMB", ignoreCase = true)
        ) {
            // Disable street address
            disableAddressFields()
        }
    }

    /**
     * Handle success responses
     *
     * @param responseId response id
     * @param response   response
     */
    override fun onSuccess(response: Response<*>?, responseId: Long) {
        // The base class handles the response first, then it is dispatched by id.
        super.onSuccess(response, responseId)
        loadApiResponse(responseId, response)
    }

    /**
     * Handle errors responses
     *
     * @param response response
     */
    override fun onError(response: Response<*>?, responseId: Long) {
        // After the base handling, any parsed error text is shown in a Validation Failed alert.
        super.onError(response, responseId)
        showResponseError(response)
    }

    /**
     * Handle responses
     *
     * @param responseId response id
     * @param response   response
     */
    private fun loadApiResponse(responseId: Long, response: Response<*>?) {
        // Hides the progress dialog, then branches on the request id. The early returns in 151 and
        // 169 skip the second hideDialog.
        hideDialog()
        when (responseId) {
            150L -> {
                // 150 is the id searchAddress sends. The body is cast without a check, and both
                // addressResults and the adapter are replaced together so onItemClick indexes the
                // shown list.
                addressResults = response!!.body() as ArrayList<AddressResponse>
                addressAdapter = AddressAutoCompleteAdapter(this, R.layout.autocomplete_view, addressResults)
                binding.searchLayout.searchAddress.setAdapter(addressAdapter)

                addressAdapter?.notifyDataSetChanged()
                addressAdapter?.notifyDataSetInvalidated()

                // Display no address found if there no addresses found
                if (addressResults.size == 0) binding.lblAddressStatus.text = getString(R.string.no_address_found)
                else binding.lblAddressStatus.text = ""
            }

            151L -> {
                // An errorResponse is shown and the user stays on this step. A message opens
                // activation. When both are null, nothing further happens.
                val instRegistrationResponse = response!!.body() as InstallerRegistrationResponse?

                if (instRegistrationResponse?.errorResponse != null) {
                    dialogUtility().fbDialogAlert(
                        this,
                        "Validation Failed",
                        instRegistrationResponse.errorResponse
                    )
                    return
                } else if (instRegistrationResponse?.message != null) {
                    openActivateAccount()
                }
            }

            169L -> {
                // A responseStatus other than 1 alerts responseMessage, which must be non-null. A
                // status of 1 shows a dialog and a message, then finishes the activity.
                val createAddressResponse = response?.body() as Address

                if (createAddressResponse.responseStatus != 1) {
                    val message = createAddressResponse.responseMessage
                    showAlertDialog(message!!)
                    return
                } else {
                    dialogUtility().showFbDialog(this, "Updating")
                    showMessage("Updated Successfully")
                    this.finish()
                }
            }

            // The picker rows come from the local database cursor, not from this response body.
            115L -> {
                showStreetTypeDialog()
            }
            116L -> {
              showAddressTypeDialog()
            }
            109L -> {
                // The list is stored in AddressHelper.resultList, then postCodeAdapter is notified
                // so the suggestions redraw.
                AddressHelper.resultList = response?.body() as List<PostCode>?
                postCodeAdapter?.notifyDataSetChanged()
            }
        }
        hideDialog()
    }

    /**
     * Continue first checks the network, then validates the seven displayed field values through
     * InputValidator. If validation fails, it alerts InputValidator.errorMsg and flags the alert
     * for dialogYes. If it passes, it saves the fields, registers and shows a progress dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ContinueNew1 ->
                if (!isNetworkAvailable()) showNoInternetToastMessage()
                else {
                    val unitType = binding.btnUnitTypeSpinner.text.toString()
                    val unitNumber = binding.txtUnitNumber.text.toString()
                    val streetNumber = binding.txtStreetNumber.text.toString()
                    val streetType = binding.btnstreetTypeSpinner.text.toString()
                    val streetName = binding.txtStreetName.text.toString()
                    val suburb = binding.addressCity.text.toString()
                    val postalCode = binding.txtPostCode.text.toString()
                    if (!InputValidator.AddressValidator.validateAddressInput(
                            unitType, unitNumber, streetNumber, streetType, streetName,
                            suburb, postalCode
                        )
                    ) {
                        showAlertDialog("${InputValidator.errorMsg}")
                        showingValidationError = true
                    } else {
                        saveAddressToRegistration()
                        registerInstaller()
                        dialogUtility().showFbDialog(this)
                    }
                }


            R.id.btn_clear_text -> {
                binding.searchLayout.searchAddress.setText("")
            }

            R.id.clearUnitType -> {
                // Emptying the button fires its watcher, which already resets the label, so the
                // line below sets the same text again.
                binding.btnUnitTypeSpinner.setText("")
                binding.unitNoLabel.text = getString(R.string.lbl_unit_no)
            }

            R.id.clear_unitNo -> {
                binding.txtUnitNumber.setText("")
            }

            R.id.clear_streetNo -> {
                binding.txtStreetNumber.setText("")
            }

            R.id.clear_streetType ->
                binding.btnstreetTypeSpinner.setText("")

            R.id.clear_streetName ->
                binding.txtStreetName.setText("")

            R.id.clear_postCode ->
                binding.txtPostCode.setText("")

            // Cancel returns to the form, and tapping the search field goes back to search mode.
            R.id.btn_cancel_search ->
                setAddressSearchMode(false)

            R.id.search_address ->
                setAddressSearchMode(true)

            // Builds and shows the state dialog, then shows and clicks stateSpinner. The dialog's
            // row click hides stateSpinner again.
            R.id.btnstateSpinner ->
                try {
                    showStateDialog()
                    binding.stateSpinner.visibility = View.VISIBLE
                    binding.stateSpinner.performClick()
                } catch (e: Exception) {
                }
        }
    }

    /**
     * Any transport failure shows the same generic alert, whatever the request id.
     */
    override fun onFailure(t: Throwable?, responseId: Long) {
        super.onFailure(t, responseId)
        dialogUtility().fbDialogAlert(this, "", "Oops, Something went wrong, Please try again", true, "OK")
    }

    /**
     * The position must index into addressResults, which the current adapter was built from.
     */
    override fun onItemClick(parent: AdapterView<*>?, arg1: View, position: Int, id: Long) {
        val jsonObj = addressResults[position]
        fillAddressFields(jsonObj)
    }


    /**
     * This method uses the inputted text to query the address collection
     * for relevant details, so they can be viewed before saving the form
     *
     * @param address search key or query
     */
    override fun searchAddress(address: String) {
        // Only text longer than four characters is sent. For example, "12 Ma" (5 characters) is
        // searched and "12 M" is not. The 150 id routes the reply to loadApiResponse.
        if (address.length > 4) {
            ApiCore.getInstance()
                .SearchAddress(this, 150L, address)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Shows the clear button while the search field has text. Emptying the field also resets the
     * status label.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        val searchAddress = s.toString()
        if (searchAddress.length == 0) {
            binding.lblAddressStatus.text = resources.getString(R.string.lbl_address_status)
            binding.searchLayout.btnClearText.visibility = View.GONE
        } else {
            binding.searchLayout.btnClearText.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {}


    /**
     * A nested class rather than an inner one, so it holds the activity only through owner. The
     * state picker is filtered in onTextChanged, while the type pickers store the filter text in
     * AddressHelper and swap cursors in afterTextChanged.
     */
    private class SearchFilterWatcher(
        private val dialogType: Int, private val listView: ListView,
        private val owner: InstRegistrationStep6AddressDetailNew
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The cast matches the state list, whose adapter is dialogAdapter, declared as an
            // ArrayAdapter.
            if (dialogType == CreateFormStep4AddressDetails.STATE_TYPE) {
                (listView.adapter as ArrayAdapter<*>).filter.filter(s.toString())
                (listView.adapter as ArrayAdapter<*>).notifyDataSetChanged()
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (dialogType == CreateFormStep4AddressDetails.ADDRESS_TYPE) {
                // Update unit type cursor
                AddressHelper.addresstypeFilter = s.toString()

                // Requeries the unit types with the new filter and hands the cursor to
                // AddressHelper to swap into the adapter.
                AddressHelper.updateAddressTypeCursor(owner.getUnitTypeCursor())
            } else if (dialogType == CreateFormStep4AddressDetails.STREET_TYPE) {
                // Update street type cursor
                AddressHelper.streettypeFilter = s.toString()
                AddressHelper.updateStreetTypeCursor(owner.getStreetTypeCursor())
            }
        }
    }

    /**
     * Each type button calls the base class's fetch and shows a progress dialog. The picker itself
     * opens later from loadApiResponse.
     */
    private inner class SpinnerClickListener : View.OnClickListener {
        override fun onClick(src: View?) {
            when (src?.id) {

                R.id.btn_unitType_spinner -> {
                    this@InstRegistrationStep6AddressDetailNew.getUnitType()
                    dialogUtility().showFbDialog(this@InstRegistrationStep6AddressDetailNew)
                }

                R.id.btnstreetTypeSpinner -> {
                    this@InstRegistrationStep6AddressDetailNew.getStreetType()
                    dialogUtility().showFbDialog(this@InstRegistrationStep6AddressDetailNew)
                }
            }
        }
    }

}
