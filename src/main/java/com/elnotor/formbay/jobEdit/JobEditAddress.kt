/*
 * Lets the user edit a job's installation address, either by typing into separate unit, street,
 * postcode, city and state fields or by choosing a result from an address search box that fills
 * those fields. Field values move between the widgets, the shared AddressHelper state and the
 * inherited form object. populateFormFields copies the form into the widgets, and collectFormData
 * copies the widgets back when the user submits. Server replies come back through onSuccess, where
 * handleApiResponse routes them by request id: search results, postcode suggestions, type pickers
 * and the address update. The companion flag addressChanged decides whether a submit sends an
 * update or only shows a no-change alert.
 */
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

/**
 * The activity is its own click listener, search result listener, item click listener and text
 * watcher for the address search box, so several widgets share the overrides below.
 */
class JobEditAddress : BaseFormEditing(), View.OnClickListener, AddressAutoCompleteAdapter.SearchAddressListner,
    AdapterView.OnItemClickListener, TextWatcher {
    lateinit var binding: JobEditAddressBinding
    /**
     * Replaced with a new adapter each time search results arrive with request id 150, so it
     * always wraps the current addressResults list.
     */
    private var addressAdapter: AddressAutoCompleteAdapter? = null
    private var activityContext: Context? = null
    /**
     * Set only by collectFormData and read by geocodeAddress, so it holds the address from the
     * most recent submit that found changes.
     */
    private var fullAddress: String? = null
    private var postCodeAdapter: AddressHelper.PostCodeAdapter? = null
    private var stateAdapter: ArrayAdapter<String>? = null

    /**
     * onItemClick indexes this list by the clicked position, so it must be the same list the
     * current addressAdapter was built on.
     */
    private var addressResults: ArrayList<AddressResponse> = arrayListOf()


    @SuppressLint("SetTextI18n")
    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // initControls runs before populateFormFields, so the clear-button watchers already exist
        // when the fields are filled and their clear icons match the loaded text.
        binding = DataBindingUtil.setContentView(this, R.layout.job_edit_address)
        binding.formbayFooter!!.continueButton.setText(R.string.submit)
        initControls()
        // This replaces the onCloseClick listener that setupClickListeners put on the same view a
        // moment earlier, so the header back arrow calls formbayBackButtonPressed rather than
        // finish.
        binding.formbayHeader!!.backNormal.setOnClickListener { v: View -> onBackButtonClick(this, v) }
        binding.formbayHeader!!.formHeader.text = getString(R.string.installation_address)
        // form.formType is force-unwrapped, so the form must be loaded by the base class before
        // this line runs.
        binding.formbayHeader!!.formHeaderId.text = FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        setFooterText(getString(R.string.submit))
        activityContext = this
        // This sets the AddressHelper codes and state to the saved form values, which
        // detectFormChanges later compares against the widgets, so it has to run before any
        // submit.
        populateFormFields()
        hideSoftKeyboard()
        initControl()
    }

    /**
     * Each of the four manual fields gets two hooks: a focus hook and a text watcher, both passing
     * the field with its own clear button to FormUtils.
     */
    private fun setupFieldListeners() {
        binding.txtStreetNumber.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> onStreetNumberFocusChange(this, hasFocus) }
        binding.txtStreetName.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> onStreetNameFocusChange(this, hasFocus) }
        binding.txtUnitNumber.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> onUnitNumberFocusChange(this, hasFocus) }
        binding.txtPostCode.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> onPostCodeFocusChange(this, hasFocus) }

        binding.txtStreetNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtStreetNumber, binding.clearStreetNo)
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
    }

    private fun onStreetNumberFocusChange(activity: JobEditAddress, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.txtStreetNumber, activity.binding.clearStreetNo)
    }

    private fun onStreetNameFocusChange(activity: JobEditAddress, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.txtStreetName, activity.binding.clearStreetName)
    }

    private fun onUnitNumberFocusChange(activity: JobEditAddress, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.txtUnitNumber, activity.binding.clearUnitNo)
    }

    private fun onPostCodeFocusChange(activity: JobEditAddress, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.txtPostCode, activity.binding.clearPostCode)
    }

    /**
     * One shared handler for the three picker buttons, which tells them apart by view id.
     */
    private inner class SpinnerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_unitType_spinner -> {
                    // The unit type and street type pickers are opened by showUnitTypeDialog and
                    // showStreetTypeDialog, which handleApiResponse calls for request ids 116 and
                    // 115, not from this click.
                    getUnitType()
                    dialogUtility().showFbDialog(this@JobEditAddress)
                }

                R.id.btnstreetTypeSpinner -> {
                    getStreetType()
                    dialogUtility().showFbDialog(this@JobEditAddress)
                }

                R.id.btnstateSpinner -> {
                    // Any exception while building the state list is swallowed, so a failure
                    // leaves the state button unchanged and shows nothing.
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
     * Writes coordinates only when the geocoder returns at least one match, and takes the first.
     * Otherwise, or if the lookup throws, latitude and longitude keep their earlier values, such
     * as the centroid set in onItemClick.
     */
    private fun geocodeAddress() {
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            // fullAddress is force-unwrapped, but the resulting exception is caught by the block
            // below. The caller only reaches here after collectFormData has set it.
            val addresses = geocoder.getFromLocationName(fullAddress!!, 1)
            if (!addresses.isNullOrEmpty()) {
                form.latitude = addresses[0].latitude.toString()
                form.longitude = addresses[0].longitude.toString()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Leaves out the unit part when the unit type and number are both null or both the text
     * "None". Example: number 12, name Main, type st, city Perth, state WA, postcode 6000 and no
     * unit gives "12 Main ST, Perth,WA 6000".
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

    /**
     * Goes through toString so a null postal code becomes the text "null" rather than a null
     * reference.
     */
    private fun formatPostCode(): String = form.pPostalCode.toString()

    private fun buildStreetLine(): String {
        val streetNum = form.pstreetNum
        val streetName = form.pStreetName
        // Only the street type is uppercased, using Locale.ROOT so the result does not depend on
        // the device language.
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
     * Checks fields in a fixed order and stops at the first difference it finds. It only ever sets
     * addressChanged to true, and the flag is cleared only after a successful submit path, or
     * stays true after a postcode pick.
     */
    private fun detectFormChanges() {
        if (binding.txtStreetNumber.text.toString() != form.pstreetNum) {
            addressChanged = true
        } else if (binding.txtStreetName.text.toString() != form.pStreetName) {
            addressChanged = true
        } else if (AddressHelper.selectedStreetTypeCode != form.pStreetTypeCode) {
            addressChanged = true
        } else if (AddressHelper.stateCode != form.pstate) {
            addressChanged = true
        } else if (binding.txtPostCode.text.toString() != formatPostCode()) {
            addressChanged = true
        } else if (binding.addressCity.text.toString().trim() != form.pcity) {
            addressChanged = true
        } else if (!binding.btnUnitTypeSpinner.text.equals(getString(R.string.please_select))) {
            if (binding.txtUnitNumber.text.toString() != form.punitNum) {
                addressChanged = true
            } else if (AddressHelper.selectedAddressTypeCode != form.punitCode) {
                addressChanged = true
            }

        } else if (binding.btnUnitTypeSpinner.text.equals(getString(R.string.please_select)) &&
            AddressHelper.selectedAddressTypeCode != form.punitCode
        ) {
            addressChanged = true
        }
    }

    /**
     * Wires the search box, the postcode autocomplete and then the manual fields.
     * setupClickListeners must come first because it assigns listeners that onCreate later
     * overrides for the back arrow.
     */
    private fun initControls() {
        setupClickListeners()
        addressAdapter = AddressAutoCompleteAdapter(this, R.layout.address_view, addressResults)
        binding.searchLayout!!.searchAddress.onItemClickListener = this
        // The drop-down is pushed down by 60 pixels below the search box.
        binding.searchLayout!!.searchAddress.dropDownVerticalOffset = 60
        binding.searchLayout!!.searchAddress.addTextChangedListener(this)
        binding.searchLayout!!.btnCancelSearch.setOnClickListener(this)
        binding.searchLayout!!.searchAddress.setAdapter(addressAdapter)
        binding.searchLayout!!.searchAddress.requestFocus()
        // This second watcher sends every text change to searchAddress, including the empty text
        // set when search mode closes or a result is picked.
        binding.searchLayout!!.searchAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchAddress(s.toString())
            }
        })
        binding.searchLayout!!.btnClearText.setOnClickListener { v: View -> onClearSearchClick(this, v) }
        binding.btnUnitTypeSpinner.isAllCaps = false
        binding.btnstreetTypeSpinner.isAllCaps = false
        // The postcode adapter reads AddressHelper.resultList, which handleApiResponse refreshes
        // when request id 109 returns.
        postCodeAdapter = AddressHelper.PostCodeAdapter(this)
        binding.txtPostCode.setAdapter(postCodeAdapter)
        binding.txtPostCode.setOnItemClickListener { parent, view, position, id ->
            onPostCodeItemClick(this, parent, view, position, id)
        }
        setupFieldListeners()
    }

    /**
     * Hands the text to AddressHelper, whose replies arrive back through onSuccess as request id
     * 150.
     */
    override fun searchAddress(address: String) {
        AddressHelper.searchAddresses(this, address)
    }

    private fun onClearSearchClick(activity: JobEditAddress, v: View) {
        activity.binding.searchLayout!!.searchAddress.setText("")
    }

    @SuppressLint("SetTextI18n")
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        setAddressSearchMode(false)
        val selectedAddress = addressResults[position]
        // With no flat type the unit fields are reset to the please-select state. Otherwise the
        // flat type becomes the button text and the label, for example "Unit" gives the label
        // "Unit No." and unitTypeLabel "Unit ".
        if (selectedAddress.flatType.isNullOrBlank()) {
            binding.btnUnitTypeSpinner.text = getString(R.string.please_select)
            binding.unitNoLabel.setText(R.string.lbl_unit_no)
            binding.txtUnitNumber.setText("")
            AddressHelper.unitTypeLabel = "Unit"
        } else {
            binding.btnUnitTypeSpinner.text = selectedAddress.flatType!!
            // Looks up the matching unit type code so that detectFormChanges and collectFormData
            // see the new type.
            selectUnitType(binding.btnUnitTypeSpinner.text.toString())
            binding.txtUnitNumber.setText(selectedAddress.flatNumber)
            binding.txtUnitNumber.isEnabled = true
            binding.unitNoLabel.text = String.format("%s No.", selectedAddress.flatType)
            AddressHelper.unitTypeLabel = String.format("%s ", selectedAddress.flatType)
        }

        binding.txtStreetNumber.setText(selectedAddress.firstNumber)
        binding.txtStreetName.setText(selectedAddress.streetName)
        // A blank street type leaves the street type button and code as they were.
        if (!selectedAddress.streetType.isNullOrBlank()) {
            binding.btnstreetTypeSpinner.text = selectedAddress.streetType!!
            selectStreetType(binding.btnstreetTypeSpinner.text.toString())
        }
        binding.txtPostCode.setText(selectedAddress.postCode)
        binding.addressCity.setText(selectedAddress.localityName)
        binding.btnstateSpinner.text = selectedAddress.state!!
        AddressHelper.stateCode = selectedAddress.state
        hideSoftKeyboard()

        // Centroid is "longitude,latitude"
        val coordinates = selectedAddress.centroid!!.split(",")
        // A centroid of "115.86,-31.95" gives longitude "115.86" and latitude "-31.95". The text
        // must contain a comma, or reading index 1 throws.
        form.longitude = coordinates[0]
        form.latitude = coordinates[1]

        binding.parentLayoutSub1.visibility = View.VISIBLE
        // Clearing the search text here also triggers both search watchers, which hide the clear
        // button and call searchAddress with empty text.
        binding.searchLayout!!.searchAddress.setText("")
        binding.stateList.visibility = View.GONE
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

            // Submit runs in a fixed order: network check, validation, change detection, copying
            // the fields into the form, geocoding, then the update request with id 169 and the
            // base class submit step.
            R.id.btn_ContinueNew1 -> {
                if (!isNetworkAvailable) {
                    val errorMessage = getString(R.string.no_internet_found)
                    alertResponse(errorMessage)
                    return
                }
                // All checks are delegated to InputValidator. On failure its errorMsg is shown and
                // nothing is saved.
                val isValid = InputValidator.AddressValidator.validateAddressInput(
                    binding.btnUnitTypeSpinner.text.toString(), binding.txtUnitNumber.text.toString(),
                    binding.txtStreetNumber.text.toString(), binding.btnstreetTypeSpinner.text.toString(),
                    binding.txtStreetName.text.toString(), binding.addressCity.text.toString(),
                    binding.txtPostCode.text.toString()
                )
                if (!isValid) {
                    showAlertDialog(InputValidator.errorMsg.toString())
                    return
                }
                detectFormChanges()
                if (addressChanged) {
                    // collectFormData must run before geocodeAddress, because it is what builds
                    // fullAddress.
                    collectFormData()
                    if (fullAddress.toString().isNotEmpty()) {
                        geocodeAddress()
                    }
                    // The reply to this request comes back through handleApiResponse as request id
                    // 169.
                    FormBayApi.getInstance().Update_Form_Address_Detail(this, 169L, formId, formType, form)
                    addressChanged = false
                    super.submitButtonClick()
                } else {
                    showNoChangeAlert()
                }
                // Set once validation has passed, whether or not anything changed. dialogNo clears
                // it again.
                AddressHelper.isDetailConfirmed = true
            }

            R.id.clear_unitNo -> {
                binding.txtUnitNumber.setText("")
            }

            R.id.clear_streetNo -> {
                binding.txtStreetNumber.setText("")
            }

            R.id.clear_streetName -> {
                binding.txtStreetName.setText("")
            }

            R.id.clear_postCode -> {
                binding.txtPostCode.setText("")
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
     * Picking a postcode suggestion sets the postcode, city and state together and marks the
     * address as changed directly, so the next submit sends an update even if detectFormChanges
     * finds no difference.
     */
    private fun onPostCodeItemClick(activity: JobEditAddress, parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val result = parent.getItemAtPosition(position) as PostCode
        activity.binding.txtPostCode.setText(result.code)
        // Moves the cursor to the end so the user keeps typing after the chosen code.
        activity.binding.txtPostCode.setSelection(activity.binding.txtPostCode.length()) // Move cursor to end
        activity.binding.addressCity.setText(result.city)
        AddressHelper.stateCode = result.state
        activity.binding.btnstateSpinner.text = AddressHelper.stateCode
        addressChanged = true

        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.binding.txtPostCode.windowToken, 0)
    }

    /**
     * The continue button, the search box and the four clear buttons all route to this class's
     * onClick. Each picker button gets its own SpinnerClickListener instance.
     */
    private fun setupClickListeners() {
        binding.formbayHeader!!.backNormal.setOnClickListener { v: View -> onCloseClick(this, v) }
        binding.searchLayout!!.searchAddress.setOnClickListener(this)
        binding.clearStreetNo.setOnClickListener(this)
        binding.clearPostCode.setOnClickListener(this)
        binding.clearStreetName.setOnClickListener(this)
        binding.clearUnitNo.setOnClickListener(this)
        binding.btnUnitTypeSpinner.setOnClickListener(SpinnerClickListener())
        binding.btnstreetTypeSpinner.setOnClickListener(SpinnerClickListener())
        binding.btnstateSpinner.setOnClickListener(SpinnerClickListener())
        binding.formbayFooter!!.continueButton.setOnClickListener(this)
    }

    /**
     * Enables all street fields first, then disables those that do not apply to the chosen address
     * type, so switching types never leaves fields disabled from an earlier choice.
     * AddressHelper.selectedAddressType must be non-null.
     */
    private fun updateUnitFieldState() {
        binding.txtUnitNumber.isEnabled = true
        binding.txtStreetName.isEnabled = true
        binding.txtStreetNumber.isEnabled = true
        binding.btnstreetTypeSpinner.isEnabled = true
        binding.streetTypeSpinner.isEnabled = true

        when {
            // This branch blanks selectedAddressType, so the check at the end of the method skips
            // it and unitTypeLabel keeps its previous value.
            AddressHelper.selectedAddressType!!.equals("Please select", ignoreCase = true) -> {
                binding.txtUnitNumber.isEnabled = false
                AddressHelper.selectedAddressTypeCode = ""
                AddressHelper.selectedAddressType = ""
                binding.txtUnitNumber.setText("")
                binding.unitNoLabel.text = String.format("Unit No")
            }

            AddressHelper.selectedAddressType!!.equals("house", ignoreCase = true) -> {
                // For a house the street number is cleared and locked. collectFormData then stores
                // "0" for it.
                binding.txtStreetNumber.isEnabled = false
                binding.txtStreetNumber.setText("")
            }

            AddressHelper.selectedAddressType!!.equals("po box", ignoreCase = true) -> {
                // PO box, roadside delivery, care-of post office and RMB addresses have no street,
                // so the street name, number and type are all locked.
                disableAddressFields()
            }

            AddressHelper.selectedAddressType!!.equals("please select", ignoreCase = true) -> {
                binding.txtUnitNumber.isEnabled = false
            }

            AddressHelper.selectedAddressType!!.equals("ROADSIDE DELIVERY", ignoreCase = true) ||
                    AddressHelper.selectedAddressType!!.equals("CARE-OF POST OFFICE", ignoreCase = true) ||
                    AddressHelper.selectedAddressType!!.equals("RMB", ignoreCase = true) -> {
                disableAddressFields()
            }
        }

        // For example, choosing "Flat" sets unitTypeLabel to "Flat".
        if (!AddressHelper.selectedAddressType.isNullOrEmpty()) {
            AddressHelper.unitTypeLabel = AddressHelper.selectedAddressType
        }
    }

    private fun disableAddressFields() {
        binding.txtStreetName.isEnabled = false
        binding.txtStreetNumber.isEnabled = false
        binding.btnstreetTypeSpinner.isEnabled = false
        binding.streetTypeSpinner.isEnabled = false
    }

    /**
     * Copies the saved form into the widgets and the shared AddressHelper values, with search mode
     * off.
     */
    private fun populateFormFields() {
        setAddressSearchMode(false)
        if (!form.punitType.isNullOrBlank()) {
            // The unit code is only loaded when the form has a unit type, so any code kept in
            // AddressHelper from before is left alone otherwise.
            AddressHelper.selectedAddressTypeCode = form.punitCode.toString()
        }
        AddressHelper.selectedStreetTypeCode = form.pStreetTypeCode
        binding.txtStreetNumber.setText(form.pstreetNum)
        binding.txtStreetName.setText(form.pStreetName)
        binding.txtPostCode.setText(formatPostCode())
        binding.btnstateSpinner.text = form.pstate
        AddressHelper.stateCode = form.pstate
        binding.addressCity.setText(form.pcity)

        if (!form.punitType.isNullOrBlank() && form.punitType != getString(R.string.please_select)) {
            binding.txtUnitNumber.setText(form.punitNum)
        } else {
            // A blank unit type, or one equal to the please-select text, is normalised to empty
            // type and code on the form itself, and the unit number is locked.
            form.punitType = ""
            form.punitCode = ""
            binding.txtUnitNumber.isEnabled = false
        }

        setupUnitTypeSpinner()
        setupStreetTypeSpinner()
    }

    /**
     * The first cursor is used only to find the position of the form's street type code and is
     * closed straight away. A fresh cursor is opened for the spinner if it has no adapter yet,
     * because an adapter on a closed cursor cannot be read.
     */
    private fun setupStreetTypeSpinner() {
        var dataCursor = AddressHelper.streetTypeCursor(dbAdapter, AddressHelper.streettypeFilter)
        val adapter: SimpleCursorAdapter =
            Objects.requireNonNull(AddressHelper.getStreetTypeAdapter(this, dataCursor, layoutInflater))
        val position = AddressHelper.getIndexFromElement(adapter, "streetTypeCode", form.pStreetTypeCode)
        dataCursor?.close()

        // A position of -1 means the saved code is not in the list, and the spinner and button are
        // left untouched.
        if (position > -1) {
            if (binding.streetTypeSpinner.adapter == null) {
                dataCursor = AddressHelper.streetTypeCursor(dbAdapter, AddressHelper.streettypeFilter)
                binding.streetTypeSpinner.adapter = AddressHelper.getStreetTypeAdapter(this, dataCursor, layoutInflater)
            }
            binding.streetTypeSpinner.setSelection(position)
            binding.btnstreetTypeSpinner.text = form.pStreetType
            val selectedItem = binding.streetTypeSpinner.selectedItem as Cursor
            // The button finally shows the streetTypeName column of the selected row.
            binding.btnstreetTypeSpinner.text = selectedItem.getString(selectedItem.getColumnIndexOrThrow("streetTypeName"))
        }
    }

    /**
     * Works the same way as setupStreetTypeSpinner, with unit type codes. It also rebuilds the
     * unit number label from the selected type name followed by " No.".
     */
    private fun setupUnitTypeSpinner() {
        var dataCursor = AddressHelper.unitCursor(dbAdapter, AddressHelper.addresstypeFilter)
        val adapter: SimpleCursorAdapter =
            Objects.requireNonNull(AddressHelper.getAddressTypeAdapter(this, dataCursor, layoutInflater))
        val position = AddressHelper.getIndexFromElement(adapter, "unitTypeCode", form.punitCode)
        dataCursor?.close()

        if (position > -1) {
            if (binding.addressTypeSpinner.adapter == null) {
                dataCursor = AddressHelper.unitCursor(dbAdapter, AddressHelper.addresstypeFilter)
                binding.addressTypeSpinner.adapter = AddressHelper.getAddressTypeAdapter(this, dataCursor, layoutInflater)
            }
            binding.addressTypeSpinner.setSelection(position)
            binding.btnUnitTypeSpinner.text = form.punitType
            val selectedItem = binding.addressTypeSpinner.selectedItem as Cursor
            binding.btnUnitTypeSpinner.text = selectedItem.getString(selectedItem.getColumnIndex("unitTypeName"))
            binding.unitNoLabel.setText(FormUtils.capitalizeWords(binding.btnUnitTypeSpinner.getText().toString()) + " No.")
        }
    }

    /**
     * getTypeCode is given ADDRESS_TYPE and reports its result through AddressHelper.unitTypeCode.
     * A null result keeps the previous selected code.
     */
    private fun selectUnitType(selectedAddressType: String) {
        AddressHelper.getTypeCode(ADDRESS_TYPE, selectedAddressType, dbAdapter)
        if (AddressHelper.unitTypeCode != null) {
            AddressHelper.selectedAddressTypeCode = AddressHelper.unitTypeCode as String
        }
    }

    /**
     * The street type code is stored in both the shared selection and form.pStreetType.
     * collectFormData later overwrites pStreetType with the display name when one is present.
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
        AddressHelper.stateTypeSpinner(this, title, dbAdapter, stateAdapter!!, binding.btnstateSpinner, binding.stateList)
    }

    /**
     * Copies the widgets into the form, then builds fullAddress from the updated form. The unit
     * part is taken from the button text, and the please-select text empties all three unit
     * values.
     */
    private fun collectFormData() {
        AddressHelper.selectedAddressType = binding.btnUnitTypeSpinner.text.toString()
        if (!binding.btnUnitTypeSpinner.text.equals(getString(R.string.please_select))) {
            form.punitType = AddressHelper.selectedAddressType as String
            form.punitNum = "" + binding.txtUnitNumber.text
            form.punitCode = AddressHelper.selectedAddressTypeCode
        } else {
            form.punitType = ""
            form.punitNum = ""
            form.punitCode = ""
        }

        AddressHelper.selectedStreetTypeName = binding.btnstreetTypeSpinner.text.toString()
        val postCode = binding.txtPostCode.text.toString()
        // An empty postcode field keeps the form's existing postal code.
        if (postCode != "") {
            form.pPostalCode = postCode
        }
        form.pstate = AddressHelper.stateCode

        // For a house, the street number field was cleared and locked by updateUnitFieldState, so
        // the else branch below finds it empty and this "0" is kept.
        if (AddressHelper.selectedAddressType!!.equals("house", ignoreCase = true)) {
            form.pstreetNum = "0"
        }

        if (AddressHelper.selectedAddressType!!.equals("po box", ignoreCase = true) ||
            AddressHelper.selectedAddressType!!.equals("ROADSIDE DELIVERY", ignoreCase = true) ||
            AddressHelper.selectedAddressType!!.equals("CARE-OF POST OFFICE", ignoreCase = true) ||
            AddressHelper.selectedAddressType!!.equals("RMB", ignoreCase = true)
        ) {
            form.pStreetName = ""
            form.pStreetType = ""
            form.pstreetNum = ""
        } else {
            form.pStreetName = binding.txtStreetName.text.toString()
            // An empty street type name or street number leaves the form's earlier value in place.
            if (AddressHelper.selectedStreetTypeName.isNotEmpty()) {
                form.pStreetType = AddressHelper.selectedStreetTypeName
                form.pStreetTypeCode = AddressHelper.selectedStreetTypeCode
            }
            if (binding.txtStreetNumber.text.toString().isNotEmpty()) {
                form.pstreetNum = binding.txtStreetNumber.text.toString()
            }
        }

        // Trim leading and trailing whitespace from the city
        val city = binding.addressCity.text.toString()
        // Trims every character at or below a space from both ends. For " Perth ", start moves
        // from 0 to 1, end moves from 6 to 5, and subSequence(1, 6) gives "Perth". Empty or
        // all-blank text gives "".
        var startTrimming = 0
        var endTrimming = city.length - 1
        var inputTrimmed = false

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

    /**
     * Search mode hides the form, its scroll area and the footer button. Leaving it shows them
     * again and also clears the search text through setSearchVisible.
     */
    private fun setAddressSearchMode(isChecked: Boolean) {
        if (isChecked) {
            setSearchVisible(true)
            binding.formbayFooter!!.continueButton.visibility = View.GONE
            binding.scroll.visibility = View.GONE
            binding.parentLayoutSub1.visibility = View.GONE
        } else {
            setSearchVisible(false)
            binding.formbayFooter!!.continueButton.visibility = View.VISIBLE
            binding.scroll.visibility = View.VISIBLE
            binding.parentLayoutSub1.visibility = View.VISIBLE
        }
    }

    /**
     * Hiding the search bar resets the status and type labels, both search buttons and the search
     * text.
     */
    private fun setSearchVisible(visible: Boolean) {
        if (visible) {
            binding.searchLayout!!.btnCancelSearch.visibility = View.VISIBLE
            binding.searchLayout!!.searchAddress.isCursorVisible = true
            binding.lblTypeAddress.visibility = View.VISIBLE
        } else {
            binding.lblAddressStatus.visibility = View.GONE
            binding.lblTypeAddress.visibility = View.GONE
            binding.searchLayout!!.btnCancelSearch.visibility = View.GONE
            binding.searchLayout!!.btnClearText.visibility = View.GONE
            binding.searchLayout!!.searchAddress.setText("")
            binding.searchLayout!!.searchAddress.isCursorVisible = false
            hideSoftKeyboard()
        }
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        handleApiResponse(requestId, response)
    }

    /**
     * Routes server replies by request id. Every branch ends at hideDialog, except a failed
     * address update, which returns after its alert.
     */
    private fun handleApiResponse(requestId: Long, response: Response<*>?) {
        if (requestId == 115L) {
            showStreetTypeDialog()
        } else if (requestId == 116L) {
            showUnitTypeDialog()
        } else if (requestId == 150L) {
            // The whole list and adapter are replaced instead of updated in place, which keeps the
            // positions in onItemClick in line with the list that is shown.
            addressResults = response!!.body() as ArrayList<AddressResponse>
            addressAdapter = AddressAutoCompleteAdapter(this, R.layout.autocomplete_view, addressResults)
            binding.searchLayout!!.searchAddress.setAdapter(addressAdapter)
            addressAdapter?.notifyDataSetChanged()
            addressAdapter?.notifyDataSetInvalidated()
            if (addressResults.size == 0) {
                binding.lblAddressStatus.text = getString(R.string.no_address_found)
            } else {
                binding.lblAddressStatus.text = ""
            }
        } else if (requestId == 169L) {
            val addressResponse = response?.body() as com.elnotor.formbay.models.formDetail.Address
            // Any responseStatus other than 1 counts as a failure and shows the server message,
            // which must be non-null.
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
            // The postcode adapter picks up the new list when notified.
            AddressHelper.resultList = response?.body() as List<PostCode>?
            postCodeAdapter?.notifyDataSetChanged()
        }
        hideDialog()
    }

    override fun dialogNo() {
        super.dialogNo()
        AddressHelper.isDetailConfirmed = false
    }

    /**
     * Yes and No end the same way, both clearing isDetailConfirmed.
     */
    override fun dialogYes() {
        dialogNo()
    }

    /**
     * The adapter is stored in AddressHelper so unitTypeSpinner can use it. updateUnitFieldState
     * then enables or locks fields for the type now held in AddressHelper.
     */
    private fun showUnitTypeDialog() {
        val dataCursor = AddressHelper.unitCursor(dbAdapter, AddressHelper.addresstypeFilter)
        val addressAdapter = AddressHelper.getAddressTypeAdapter(this, dataCursor, layoutInflater)
        AddressHelper.addressTypeAdapter = addressAdapter
        val title = getString(R.string.select_unit_type)
        AddressHelper.unitTypeSpinner(this, title, dbAdapter, binding.btnUnitTypeSpinner, binding.unitNoLabel)
        updateUnitFieldState()
    }

    private fun showStreetTypeDialog() {
        val dataCursor = AddressHelper.streetTypeCursor(dbAdapter, AddressHelper.streettypeFilter)
        val adapter = AddressHelper.getStreetTypeAdapter(this, dataCursor, layoutInflater)
        AddressHelper.streetTypeAdapter = adapter
        val title = getString(R.string.select_street_type)
        AddressHelper.streetTypeSpinner(this, title, dbAdapter, binding.btnstreetTypeSpinner)
    }

    /**
     * Applies only to the search box. Empty text restores the default status label and hides the
     * clear button, and any other text shows the clear button.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString().isEmpty()) {
            binding.lblAddressStatus.text = resources.getString(R.string.lbl_address_status)
            binding.searchLayout!!.btnClearText.visibility = View.GONE
            hideSoftKeyboard()
        } else {
            binding.searchLayout!!.btnClearText.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    companion object {
        /**
         * Passed to AddressHelper.getTypeCode to choose between unit type and street type lookups.
         * The values can be read from outside but changed only here.
         */
        var ADDRESS_TYPE = 0
            private set
        var STREET_TYPE = 1
            private set
        private var POSTCODE_REQ_ID = 2
        /**
         * Kept in the companion object, so one flag is shared by every instance of this screen and
         * keeps its value after an instance finishes.
         */
        private var addressChanged = false
    }
}
