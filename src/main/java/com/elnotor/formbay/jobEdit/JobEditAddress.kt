package com.elnotor.formbay.jobEdit

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SimpleCursorAdapter
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.AddressAutoCompleteAdapter
import app.databinding.BatteryFormBinding as JobEditAddressBinding
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.models.AddressResponse
import com.elnotor.formbay.models.PostCode
import app.photo.FormHeaders
import retrofit2.Response
import app.validation.AddressHelper
import app.validation.FormUtils
import app.validation.InputValidator
import java.util.Locale
import java.util.Objects

class JobEditAddress : BaseFormEditing(), View.OnClickListener, AddressAutoCompleteAdapter.SearchAddressListner,
    AdapterView.OnItemClickListener, TextWatcher {
    lateinit var binding: JobEditAddressBinding
    private var addressAdapter: AddressAutoCompleteAdapter? = null
    private var activityContext: Context? = null
    private var fullAddress: String? = null
    private var postCodeAdapter: AddressHelper.PostCodeAdapter? = null
    private var stateAdapter: ArrayAdapter<String>? = null

    private var addressResults: ArrayList<AddressResponse> = arrayListOf()


    @SuppressLint("SetTextI18n")
    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        binding = DataBindingUtil.setContentView(this, R.layout.job_edit_address)
        binding.headerInclude!!.continueButton.setText(R.string.submit)
        initControls()
        // Set after initControls, so this replaces the close handler that setupClickListeners put
        // on the same view.
        binding.noInternetInclude!!.backNormal.setOnClickListener { v: View -> onBackButtonClick(this, v) }
        binding.noInternetInclude!!.formHeader.text = getString(R.string.installation_address)
        binding.noInternetInclude!!.formHeaderId.text = FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        setFooterText(getString(R.string.submit))
        activityContext = this
        populateFormFields()
        hideSoftKeyboard()
        initControl()
    }

    private fun setupFieldListeners() {
        binding.panelsField.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> onStreetNumberFocusChange(this, hasFocus) }
        binding.countField.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> onStreetNameFocusChange(this, hasFocus) }
        binding.kwhField.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> onUnitNumberFocusChange(this, hasFocus) }
        binding.modelDropdown.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> onPostCodeFocusChange(this, hasFocus) }

        binding.panelsField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.panelsField, binding.rightIconButton)
            }
        })

        binding.countField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.countField, binding.leftIconButton)
            }
        })

        binding.kwhField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.kwhField, binding.expandButton)
            }
        })

        binding.modelDropdown.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.modelDropdown, binding.brandButton)
            }
        })
    }

    private fun onStreetNumberFocusChange(activity: JobEditAddress, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.panelsField, activity.binding.rightIconButton)
    }

    private fun onStreetNameFocusChange(activity: JobEditAddress, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.countField, activity.binding.leftIconButton)
    }

    private fun onUnitNumberFocusChange(activity: JobEditAddress, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.kwhField, activity.binding.expandButton)
    }

    private fun onPostCodeFocusChange(activity: JobEditAddress, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.modelDropdown, activity.binding.brandButton)
    }

    private inner class SpinnerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_unitType_spinner -> {
                    getUnitType()
                    dialogUtility().showFbDialog(this@JobEditAddress)
                }

                R.id.btnstreetTypeSpinner -> {
                    getStreetType()
                    dialogUtility().showFbDialog(this@JobEditAddress)
                }

                R.id.btnstateSpinner -> {
                    // Any failure while opening the state picker is ignored, leaving the state as
                    // it was.
                    try {
                        showStateDialog()
                    } catch (ignored: Exception) {
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Only the first match is used. Geocoder failures (no backend or no network) are swallowed,
     * leaving the previous coordinates in form. Needs fullAddress already built by
     * collectFormData.
     */
    private fun geocodeAddress() {
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses = geocoder.getFromLocationName(fullAddress!!, 1)
            if (!addresses.isNullOrEmpty()) {
                form.latitude = addresses[0].latitude.toString()
                form.longitude = addresses[0].longitude.toString()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The unit part is left out only when unit type and number are both null or both "None";
     * otherwise it leads. Example: number "12", name "Smith", type "st", city "Perth", state "WA",
     * postcode "6000" gives "12 Smith ST, Perth,WA 6000".
     */
    private fun buildFullAddress(): String {
        return if ((form.punitType == null && form.punitNum == null) ||
            (form.punitType == "None" && form.punitNum == "None")
        ) {
            "${buildStreetLine()} ${buildCityStateLine()}"
        } else {
            "${buildUnitLine()} ${buildStreetLine()} ${buildCityStateLine()}"
        }
    }

    private fun formatPostCode(): String = form.pPostalCode.toString()

    private fun buildStreetLine(): String {
        val streetNum = form.pstreetNum
        val streetName = form.pStreetName
        val streetType = form.pStreetType?.uppercase(Locale.ROOT)
        return "$streetNum $streetName $streetType,"
    }

    private fun buildCityStateLine(): String {
        return form.pcity + "," + form.pstate + " " + form.pPostalCode
    }

    private fun buildUnitLine(): String {
        return form.punitType + " " + form.punitNum + ","
    }

    /**
     * Compares the fields on screen with the values still held in form, so it must run before
     * collectFormData overwrites them. It only ever sets the flag to true, and stops at the first
     * difference found.
     */
    private fun detectFormChanges() {
        if (binding.panelsField.text.toString() != form.pstreetNum) {
            addressChanged = true
        } else if (binding.countField.text.toString() != form.pStreetName) {
            addressChanged = true
        } else if (AddressHelper.selectedStreetTypeCode != form.pStreetTypeCode) {
            addressChanged = true
        } else if (AddressHelper.stateCode != form.pstate) {
            addressChanged = true
        } else if (binding.modelDropdown.text.toString() != formatPostCode()) {
            addressChanged = true
        } else if (binding.emailField.text.toString().trim() != form.pcity) {
            addressChanged = true
        } else if (!binding.cancelButton.text.equals(getString(R.string.please_select))) {
            if (binding.kwhField.text.toString() != form.punitNum) {
                addressChanged = true
            } else if (AddressHelper.selectedAddressTypeCode != form.punitCode) {
                addressChanged = true
            }

        } else if (binding.cancelButton.text.equals(getString(R.string.please_select)) &&
            AddressHelper.selectedAddressTypeCode != form.punitCode
        ) {
            addressChanged = true
        }
    }

    private fun initControls() {
        setupClickListeners()
        addressAdapter = AddressAutoCompleteAdapter(this, R.layout.address_view, addressResults)
        binding.batteryIncludeBinding!!.searchAddress.onItemClickListener = this
        binding.batteryIncludeBinding!!.searchAddress.dropDownVerticalOffset = 60
        binding.batteryIncludeBinding!!.searchAddress.addTextChangedListener(this)
        binding.batteryIncludeBinding!!.btnCancelSearch.setOnClickListener(this)
        binding.batteryIncludeBinding!!.searchAddress.setAdapter(addressAdapter)
        binding.batteryIncludeBinding!!.searchAddress.requestFocus()
        // Second watcher on the same field, alongside the activity itself; both run on every edit.
        binding.batteryIncludeBinding!!.searchAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchAddress(s.toString())
            }
        })
        binding.batteryIncludeBinding!!.btnClearText.setOnClickListener { v: View -> onClearSearchClick(this, v) }
        binding.cancelButton.isAllCaps = false
        binding.clearButton.isAllCaps = false
        postCodeAdapter = AddressHelper.PostCodeAdapter(this)
        binding.modelDropdown.setAdapter(postCodeAdapter)
        binding.modelDropdown.setOnItemClickListener { parent, view, position, id ->
            onPostCodeItemClick(this, parent, view, position, id)
        }
        setupFieldListeners()
    }

    override fun searchAddress(address: String) {
        AddressHelper.searchAddresses(this, address)
    }

    private fun onClearSearchClick(activity: JobEditAddress, v: View) {
        activity.binding.batteryIncludeBinding!!.searchAddress.setText("")
    }

    @SuppressLint("SetTextI18n")
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        setAddressSearchMode(false)
        // Blank flatType resets the unit fields to the "please select" state; otherwise the unit
        // type code is looked up from the shown name.
        val selectedAddress = addressResults[position]
        if (selectedAddress.flatType.isNullOrBlank()) {
            binding.cancelButton.text = getString(R.string.please_select)
            binding.statusLabel.setText(R.string.lbl_unit_no)
            binding.kwhField.setText("")
            AddressHelper.unitTypeLabel = "Unit"
        } else {
            binding.cancelButton.text = selectedAddress.flatType!!
            selectUnitType(binding.cancelButton.text.toString())
            binding.kwhField.setText(selectedAddress.flatNumber)
            binding.kwhField.isEnabled = true
            binding.statusLabel.text = String.format("%s No.", selectedAddress.flatType)
            AddressHelper.unitTypeLabel = String.format("%s ", selectedAddress.flatType)
        }

        binding.panelsField.setText(selectedAddress.firstNumber)
        binding.countField.setText(selectedAddress.streetName)
        if (!selectedAddress.streetType.isNullOrBlank()) {
            binding.clearButton.text = selectedAddress.streetType!!
            selectStreetType(binding.clearButton.text.toString())
        }
        binding.modelDropdown.setText(selectedAddress.postCode)
        binding.emailField.setText(selectedAddress.localityName)
        // Precondition: the chosen result must carry a state and a centroid, or this throws.
        binding.deleteButton.text = selectedAddress.state!!
        AddressHelper.stateCode = selectedAddress.state
        hideSoftKeyboard()

        // Centroid is "longitude,latitude"
        val coordinates = selectedAddress.centroid!!.split(",")
        // Example: "151.2,-33.8" stores longitude "151.2" and latitude "-33.8", kept as strings.
        form.longitude = coordinates[0]
        form.latitude = coordinates[1]

        binding.batteryLayout.visibility = View.VISIBLE
        binding.batteryIncludeBinding!!.searchAddress.setText("")
        binding.brandSpinner.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel_search -> {
                setAddressSearchMode(false)
            }

            R.id.search_address -> {
                setAddressSearchMode(true)
            }

            R.id.btn_ContinueNew1 -> {
                if (!isNetworkAvailable) {
                    val errorMessage = getString(R.string.no_internet_found)
                    alertResponse(errorMessage)
                    return
                }
                val isValid = InputValidator.AddressValidator.validateAddressInput(
                    binding.cancelButton.text.toString(), binding.kwhField.text.toString(),
                    binding.panelsField.text.toString(), binding.clearButton.text.toString(),
                    binding.countField.text.toString(), binding.emailField.text.toString(),
                    binding.modelDropdown.text.toString()
                )
                if (!isValid) {
                    showAlertDialog(InputValidator.errorMsg.toString())
                    return
                }
                // Order matters: detect changes against the stored form, then copy fields into
                // form (which also builds fullAddress), then geocode that address. The flag is
                // cleared before the base submit runs.
                detectFormChanges()
                if (addressChanged) {
                    collectFormData()
                    if (fullAddress.toString().isNotEmpty()) {
                        geocodeAddress()
                    }
                    // The reply comes back through handleApiResponse under request id 169.
                    FormBayApi.getInstance().Update_Form_Address_Detail(this, 169L, formId, formType, form)
                    addressChanged = false
                    super.submitButtonClick()
                } else {
                    showNoChangeAlert()
                }
                // Set whether or not anything was saved.
                AddressHelper.isDetailConfirmed = true
            }

            R.id.clear_unitNo -> {
                binding.kwhField.setText("")
            }

            R.id.clear_streetNo -> {
                binding.panelsField.setText("")
            }

            R.id.clear_streetName -> {
                binding.countField.setText("")
            }

            R.id.clear_postCode -> {
                binding.modelDropdown.setText("")
            }
        }
    }

    private fun onCloseClick(activity: JobEditAddress, view: View) {
        activity.finish()
    }

    private fun onBackButtonClick(activity: JobEditAddress, view: View) {
        activity.formbayBackButtonPressed()
    }

    /**
     * Fills postcode, city and state from the chosen suggestion and forces addressChanged, so
     * submit saves even if detectFormChanges finds no difference.
     */
    private fun onPostCodeItemClick(activity: JobEditAddress, parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val result = parent.getItemAtPosition(position) as PostCode
        activity.binding.modelDropdown.setText(result.code)
        activity.binding.modelDropdown.setSelection(activity.binding.modelDropdown.length()) // Move cursor to end
        activity.binding.emailField.setText(result.city)
        AddressHelper.stateCode = result.state
        activity.binding.deleteButton.text = AddressHelper.stateCode
        addressChanged = true

        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.binding.modelDropdown.windowToken, 0)
    }

    private fun setupClickListeners() {
        binding.noInternetInclude!!.backNormal.setOnClickListener { v: View -> onCloseClick(this, v) }
        binding.batteryIncludeBinding!!.searchAddress.setOnClickListener(this)
        binding.rightIconButton.setOnClickListener(this)
        binding.brandButton.setOnClickListener(this)
        binding.leftIconButton.setOnClickListener(this)
        binding.expandButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(SpinnerClickListener())
        binding.clearButton.setOnClickListener(SpinnerClickListener())
        binding.deleteButton.setOnClickListener(SpinnerClickListener())
        binding.headerInclude!!.continueButton.setOnClickListener(this)
    }

    /**
     * Everything is re-enabled first so that switching away from a type that disabled fields
     * restores them; the branches below then disable per type. Matching is case-insensitive.
     */
    private fun updateUnitFieldState() {
        binding.kwhField.isEnabled = true
        binding.countField.isEnabled = true
        binding.panelsField.isEnabled = true
        binding.clearButton.isEnabled = true
        binding.modelSpinner.isEnabled = true

        when {
            AddressHelper.selectedAddressType!!.equals("Please select", ignoreCase = true) -> {
                binding.kwhField.isEnabled = false
                AddressHelper.selectedAddressTypeCode = ""
                AddressHelper.selectedAddressType = ""
                binding.kwhField.setText("")
                binding.statusLabel.text = String.format("Unit No")
            }

            AddressHelper.selectedAddressType!!.equals("house", ignoreCase = true) -> {
                binding.panelsField.isEnabled = false
                binding.panelsField.setText("")
            }

            AddressHelper.selectedAddressType!!.equals("po box", ignoreCase = true) -> {
                disableAddressFields()
            }

            AddressHelper.selectedAddressType!!.equals("please select", ignoreCase = true) -> {
                binding.kwhField.isEnabled = false
            }

            AddressHelper.selectedAddressType!!.equals("ROADSIDE DELIVERY", ignoreCase = true) ||
                    AddressHelper.selectedAddressType!!.equals("CARE-OF POST OFFICE", ignoreCase = true) ||
                    AddressHelper.selectedAddressType!!.equals("RMB", ignoreCase = true) -> {
                disableAddressFields()
            }
        }

        // After the "Please select" branch the type is "", so the label keeps its previous value.
        if (!AddressHelper.selectedAddressType.isNullOrEmpty()) {
            AddressHelper.unitTypeLabel = AddressHelper.selectedAddressType
        }
    }

    private fun disableAddressFields() {
        binding.countField.isEnabled = false
        binding.panelsField.isEnabled = false
        binding.clearButton.isEnabled = false
        binding.modelSpinner.isEnabled = false
    }

    private fun populateFormFields() {
        setAddressSearchMode(false)
        if (!form.punitType.isNullOrBlank()) {
            AddressHelper.selectedAddressTypeCode = form.punitCode.toString()
        }
        AddressHelper.selectedStreetTypeCode = form.pStreetTypeCode
        binding.panelsField.setText(form.pstreetNum)
        binding.countField.setText(form.pStreetName)
        binding.modelDropdown.setText(formatPostCode())
        binding.deleteButton.text = form.pstate
        AddressHelper.stateCode = form.pstate
        binding.emailField.setText(form.pcity)

        // Clearing the unit code here happens before setupUnitTypeSpinner, so its lookup by
        // form.punitCode then finds no match and the spinner is left alone.
        if (!form.punitType.isNullOrBlank() && form.punitType != getString(R.string.please_select)) {
            binding.kwhField.setText(form.punitNum)
        } else {
            form.punitType = ""
            form.punitCode = ""
            binding.kwhField.isEnabled = false
        }

        setupUnitTypeSpinner()
        setupStreetTypeSpinner()
    }

    /**
     * The first adapter is used only to find the row for the stored code. A position of -1 leaves
     * the view untouched.
     */
    private fun setupStreetTypeSpinner() {
        var dataCursor = AddressHelper.streetTypeCursor(dbAdapter, AddressHelper.streettypeFilter)
        val adapter: SimpleCursorAdapter =
            Objects.requireNonNull(AddressHelper.getStreetTypeAdapter(this, dataCursor, layoutInflater))
        val position = AddressHelper.getIndexFromElement(adapter, "streetTypeCode", form.pStreetTypeCode)
        dataCursor?.close()

        if (position > -1) {
            if (binding.modelSpinner.adapter == null) {
                dataCursor = AddressHelper.streetTypeCursor(dbAdapter, AddressHelper.streettypeFilter)
                binding.modelSpinner.adapter = AddressHelper.getStreetTypeAdapter(this, dataCursor, layoutInflater)
            }
            binding.modelSpinner.setSelection(position)
            binding.clearButton.text = form.pStreetType
            val selectedItem = binding.modelSpinner.selectedItem as Cursor
            // Overwrites the text set just above with the name from the selected cursor row.
            binding.clearButton.text = selectedItem.getString(selectedItem.getColumnIndexOrThrow("streetTypeName"))
        }
    }

    private fun setupUnitTypeSpinner() {
        var dataCursor = AddressHelper.unitCursor(dbAdapter, AddressHelper.addresstypeFilter)
        val adapter: SimpleCursorAdapter =
            Objects.requireNonNull(AddressHelper.getAddressTypeAdapter(this, dataCursor, layoutInflater))
        val position = AddressHelper.getIndexFromElement(adapter, "unitTypeCode", form.punitCode)
        dataCursor?.close()

        if (position > -1) {
            if (binding.batterySpinner.adapter == null) {
                dataCursor = AddressHelper.unitCursor(dbAdapter, AddressHelper.addresstypeFilter)
                binding.batterySpinner.adapter = AddressHelper.getAddressTypeAdapter(this, dataCursor, layoutInflater)
            }
            binding.batterySpinner.setSelection(position)
            binding.cancelButton.text = form.punitType
            val selectedItem = binding.batterySpinner.selectedItem as Cursor
            binding.cancelButton.text = selectedItem.getString(selectedItem.getColumnIndex("unitTypeName"))
            binding.statusLabel.setText(FormUtils.capitalizeWords(binding.cancelButton.getText().toString()) + " No.")
        }
    }

    private fun selectUnitType(selectedAddressType: String) {
        AddressHelper.getTypeCode(ADDRESS_TYPE, selectedAddressType, dbAdapter)
        if (AddressHelper.unitTypeCode != null) {
            AddressHelper.selectedAddressTypeCode = AddressHelper.unitTypeCode as String
        }
    }

    /**
     * form.pStreetType receives the code here; collectFormData later replaces it with the shown
     * name when that is non-empty.
     */
    private fun selectStreetType(selectedStreetTypeName: String) {
        AddressHelper.getTypeCode(STREET_TYPE, selectedStreetTypeName, dbAdapter)
        if (AddressHelper.streetTypeCode != null) {
            AddressHelper.selectedStreetTypeCode = AddressHelper.streetTypeCode
            form.pStreetType = AddressHelper.streetTypeCode
        }
    }

    private fun showStateDialog() {
        stateAdapter = AddressHelper.getAdapter(this, layoutInflater, R.layout.list_cell, android.R.id.text1)
        val title = getString(R.string.select_state)
        AddressHelper.stateTypeSpinner(this, title, dbAdapter, stateAdapter!!, binding.deleteButton, binding.brandSpinner)
    }

    /**
     * Unit data is kept only when a unit type other than "please select" is shown; otherwise all
     * three unit fields are cleared.
     */
    private fun collectFormData() {
        AddressHelper.selectedAddressType = binding.cancelButton.text.toString()
        if (!binding.cancelButton.text.equals(getString(R.string.please_select))) {
            form.punitType = AddressHelper.selectedAddressType as String
            form.punitNum = "" + binding.kwhField.text
            form.punitCode = AddressHelper.selectedAddressTypeCode
        } else {
            form.punitType = ""
            form.punitNum = ""
            form.punitCode = ""
        }

        AddressHelper.selectedStreetTypeName = binding.clearButton.text.toString()
        val postCode = binding.modelDropdown.text.toString()
        // An empty postcode field keeps the stored postcode.
        if (postCode != "") {
            form.pPostalCode = postCode
        }
        form.pstate = AddressHelper.stateCode

        // "house" stores "0", but a non-empty street number below replaces it.
        if (AddressHelper.selectedAddressType!!.equals("house", ignoreCase = true)) {
            form.pstreetNum = "0"
        }

        // These delivery types carry no street, so street name, type and number are emptied.
        if (AddressHelper.selectedAddressType!!.equals("po box", ignoreCase = true) ||
            AddressHelper.selectedAddressType!!.equals("ROADSIDE DELIVERY", ignoreCase = true) ||
            AddressHelper.selectedAddressType!!.equals("CARE-OF POST OFFICE", ignoreCase = true) ||
            AddressHelper.selectedAddressType!!.equals("RMB", ignoreCase = true)
        ) {
            form.pStreetName = ""
            form.pStreetType = ""
            form.pstreetNum = ""
        } else {
            form.pStreetName = binding.countField.text.toString()
            // An empty street type name leaves both stored type and code as they were.
            if (AddressHelper.selectedStreetTypeName.isNotEmpty()) {
                form.pStreetType = AddressHelper.selectedStreetTypeName
                form.pStreetTypeCode = AddressHelper.selectedStreetTypeCode
            }
            if (binding.panelsField.text.toString().isNotEmpty()) {
                form.pstreetNum = binding.panelsField.text.toString()
            }
        }

        // Trim leading and trailing whitespace from the city
        val city = binding.emailField.text.toString()
        var startTrimming = 0
        var endTrimming = city.length - 1
        var inputTrimmed = false

        // Any char at or below ' ' (space and control chars) counts as whitespace. Example: "
        // Perth " moves start to 2 and end to 6, giving "Perth". Empty or all-blank input ends
        // with start past end and yields "".
        while (startTrimming <= endTrimming) {
            val index = if (inputTrimmed) endTrimming else startTrimming
            val isWhitespace = city[index] <= ' '
            if (!inputTrimmed) {
                if (!isWhitespace) {
                    inputTrimmed = true
                } else {
                    startTrimming++
                }
            } else {
                if (!isWhitespace) {
                    break
                }
                endTrimming--
            }
        }
        form.pcity = city.subSequence(startTrimming, endTrimming + 1).toString()

        fullAddress = buildFullAddress()
    }

    private fun setAddressSearchMode(isChecked: Boolean) {
        if (isChecked) {
            setSearchVisible(true)
            binding.headerInclude!!.continueButton.visibility = View.GONE
            binding.scrollView.visibility = View.GONE
            binding.batteryLayout.visibility = View.GONE
        } else {
            setSearchVisible(false)
            binding.headerInclude!!.continueButton.visibility = View.VISIBLE
            binding.scrollView.visibility = View.VISIBLE
            binding.batteryLayout.visibility = View.VISIBLE
        }
    }

    private fun setSearchVisible(visible: Boolean) {
        if (visible) {
            binding.batteryIncludeBinding!!.btnCancelSearch.visibility = View.VISIBLE
            binding.batteryIncludeBinding!!.searchAddress.isCursorVisible = true
            binding.kwhLabel.visibility = View.VISIBLE
        } else {
            binding.ratingLabel.visibility = View.GONE
            binding.kwhLabel.visibility = View.GONE
            binding.batteryIncludeBinding!!.btnCancelSearch.visibility = View.GONE
            binding.batteryIncludeBinding!!.btnClearText.visibility = View.GONE
            // Clearing the text fires onTextChanged with an empty value, which resets the status
            // label and hides the clear button.
            binding.batteryIncludeBinding!!.searchAddress.setText("")
            binding.batteryIncludeBinding!!.searchAddress.isCursorVisible = false
            hideSoftKeyboard()
        }
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        handleApiResponse(requestId, response)
    }

    /**
     * Request ids: 115 and 116 open the street and unit type pickers, 150 carries address search
     * results, 169 answers the address update, 158 ends the screen and 109 carries postcode
     * suggestions.
     */
    private fun handleApiResponse(requestId: Long, response: Response<*>?) {
        if (requestId == 115L) {
            showStreetTypeDialog()
        } else if (requestId == 116L) {
            showUnitTypeDialog()
        } else if (requestId == 150L) {
            // List and adapter are replaced together, so positions passed to onItemClick index
            // this same list.
            addressResults = response!!.body() as ArrayList<AddressResponse>
            addressAdapter = AddressAutoCompleteAdapter(this, R.layout.autocomplete_view, addressResults)
            binding.batteryIncludeBinding!!.searchAddress.setAdapter(addressAdapter)
            addressAdapter?.notifyDataSetChanged()
            addressAdapter?.notifyDataSetInvalidated()
            if (addressResults.size == 0) {
                binding.ratingLabel.text = getString(R.string.no_address_found)
            } else {
                binding.ratingLabel.text = ""
            }
        } else if (requestId == 169L) {
            val addressResponse = response?.body() as com.elnotor.formbay.models.formDetail.Address
            // Status 1 means the update was accepted. Any other status shows the server message
            // and returns before hideDialog.
            if (addressResponse.responseStatus != 1) {
                val errorMessage = addressResponse.responseMessage
                alertResponse(errorMessage!!)
                return
            } else {
                fetchSubDocuments()
                dialogUtility().showFbDialog(this, "Updating")
            }
        } else if (requestId == 158L) {
            showMessage("Updated Successfully")
            finishActivity()
        } else if (requestId == 109L) {
            AddressHelper.resultList = response?.body() as List<PostCode>?
            postCodeAdapter?.notifyDataSetChanged()
        }
        hideDialog()
    }

    override fun dialogNo() {
        super.dialogNo()
        AddressHelper.isDetailConfirmed = false
    }

    override fun dialogYes() {
        dialogNo()
    }

    private fun showUnitTypeDialog() {
        val dataCursor = AddressHelper.unitCursor(dbAdapter, AddressHelper.addresstypeFilter)
        val addressAdapter = AddressHelper.getAddressTypeAdapter(this, dataCursor, layoutInflater)
        AddressHelper.addressTypeAdapter = addressAdapter
        val title = getString(R.string.select_unit_type)
        AddressHelper.unitTypeSpinner(this, title, dbAdapter, binding.cancelButton, binding.statusLabel)
        updateUnitFieldState()
    }

    private fun showStreetTypeDialog() {
        val dataCursor = AddressHelper.streetTypeCursor(dbAdapter, AddressHelper.streettypeFilter)
        val adapter = AddressHelper.getStreetTypeAdapter(this, dataCursor, layoutInflater)
        AddressHelper.streetTypeAdapter = adapter
        val title = getString(R.string.select_street_type)
        AddressHelper.streetTypeSpinner(this, title, dbAdapter, binding.clearButton)
    }

    /**
     * Empty search text restores the default status label and hides the clear button; any text
     * shows it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString().isEmpty()) {
            binding.ratingLabel.text = resources.getString(R.string.lbl_address_status)
            binding.batteryIncludeBinding!!.btnClearText.visibility = View.GONE
            hideSoftKeyboard()
        } else {
            binding.batteryIncludeBinding!!.btnClearText.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    /**
     * ADDRESS_TYPE and STREET_TYPE tell getTypeCode which lookup to search.
     */
    companion object {
        var ADDRESS_TYPE = 0
            private set
        var STREET_TYPE = 1
            private set
        private var POSTCODE_REQ_ID = 2
        /**
         * Held in the companion, so one flag is shared by every instance and outlives the
         * activity; it is reset to false after an update is sent.
         */
        private var addressChanged = false
    }
}
