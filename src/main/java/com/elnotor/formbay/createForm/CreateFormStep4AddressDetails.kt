/*
 * Runs the address step of a multi-step form. The user either types into an autocomplete search
 * box or enters the address by hand. Search results arrive as task 150 and fill `addressResults`;
 * picking one copies its fields into the views and `tempForm` and leaves search mode. Unit-type
 * and street-type pickers read local database cursors, and they open only after a server refresh
 * (tasks 116 and 115) comes back through `handleApiResponse`. Continue validates the views, copies
 * them into `tempForm`, builds and geocodes the address line, then opens the review or calendar
 * screen. It then sends installer, designer and electrician updates, whose errors can set
 * `isTechnicianDetailVisible`.
 */
package com.elnotor.formbay.createForm

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.FormbayCalendarActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.AddressAutoCompleteAdapter
import app.databinding.AddressFormBaseBinding as CreateFormAddressDetailsBinding
import com.elnotor.formbay.models.AddressResponse
import com.elnotor.formbay.models.InstallerRegistrationResponse
import com.elnotor.formbay.models.PostCode
import com.elnotor.formbay.models.StreetType
import com.elnotor.formbay.models.UnitType

import api.FormBayApi
import app.api.ErrorAlertParser
import app.validation.AddressHelper
import app.validation.FormUtils
import app.validation.InputValidator

import strings.StringFormatUtils

import retrofit2.Response

import java.util.ArrayList
import java.util.Locale
import java.util.Objects

/**
 * Acts as its own click listener, as the search callback for `AddressAutoCompleteAdapter`, as the
 * item-click listener for search results and as the text watcher of the search box.
 */
class CreateFormStep4AddressDetails : BaseCreateForm(), View.OnClickListener,
    AddressAutoCompleteAdapter.SearchAddressListner, AdapterView.OnItemClickListener, TextWatcher {
    /**
     * Replaced with a new adapter each time task 150 returns, so the dropdown always shows the
     * list now held in `addressResults`.
     */
    private var addressAdapter: AddressAutoCompleteAdapter? = null
    /**
     * Set true after Continue sends its update calls, and cleared again by `dialogNo`.
     */
    private var awaitingDialog = false

    /**
     * Set at the end of `onCreate`; `showRequiredFieldAlert` shows nothing while it is still null.
     */
    private var activityContext: Context? = null

    /**
     * Set from `tempForm.formType` on Continue just before `submitAddressUpdates` reads it; a form
     * type outside 1 to 4 leaves the previous value, which is null on first use.
     */
    private var serviceType: String? = null
    private var addressTypeLabel: String? = null
    /**
     * Kept equal to the text on the state button whenever a postcode, search result or stored form
     * fills that button.
     */
    private var stateName: String? = null
    private var devCity: String? = null
    /**
     * Read from preferences in `onCreate` and sent with each of the three update calls.
     */
    private var loggedInUserName: String? = null

    private var stateAdapter: ArrayAdapter<*>? = null
    /**
     * `onItemClick` indexes this list by the clicked position, so it must be the same list the
     * current adapter shows.
     */
    private var addressResults: ArrayList<AddressResponse> = ArrayList<AddressResponse>()

    /**
     * Told to refresh when task 109 replaces `AddressHelper.resultList`.
     */
    private var postCodeAdapter: AddressHelper.PostCodeAdapter? = null

    /**
     * Assigned in `onCreate` before `setupViews`; any access earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: CreateFormAddressDetailsBinding

    /**
     * Handles the three picker buttons. The state picker opens at once from local data. The
     * unit-type and street-type buttons first ask the server for fresh lists and show a waiting
     * dialog; the picker opens only when `handleApiResponse` sees task 116 or 115 come back.
     */
    private inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                // Any exception while building the state picker is swallowed, so the tap then has
                // no effect.
                R.id.btnstateSpinner -> try {
                    loadStateSpinner()
                } catch (e: Exception) {
                }

                R.id.btn_unitType_spinner -> {
                    val api = FormBayApi.getInstance()
                    // Task ID 116 is what `handleApiResponse` matches to call
                    // `loadUnitTypeSpinner`.
                    api.UpdateUnitTypes(
                        this@CreateFormStep4AddressDetails,
                        116L,
                        tempForm.clientId
                    )
                    // The dialog is closed by `hideDialog` at the end of `handleApiResponse`.
                    dialogUtility().showFbDialog(this@CreateFormStep4AddressDetails)
                }

                R.id.btnstreetTypeSpinner -> {
                    val streetApi = FormBayApi.getInstance()
                    // Task ID 115 is what `handleApiResponse` matches to call
                    // `loadStreetTypeSpinner`.
                    streetApi.UpdateStreetTypes(
                        this@CreateFormStep4AddressDetails,
                        115L,
                        tempForm.clientId
                    )
                    dialogUtility().showFbDialog(this@CreateFormStep4AddressDetails)
                }
            }
        }
    }

    /**
     * Called on every `onResume`; assigning the listener replaces the previous one, so repeated
     * resumes do not stack listeners.
     */
    private fun bindFocusListeners() {
        binding.txtUnitNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onUnitNumberFocusChange(hasFocus) }
        binding.txtPostCode.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onPostCodeFocusChange(hasFocus) }
        binding.txtStreetName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onStreetNameFocusChange(hasFocus) }
        binding.txtStreetNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onStreetNoFocusChange(hasFocus) }
    }

    private fun onUnitNumberFocusChange(hasFocus: Boolean) {
        // The unit number field is paired with `clearStreetType`, the same pairing used in
        // `addClearButtonWatchers` and `hideClearButtons`.
        FormUtils.isFocused(hasFocus, binding.txtUnitNumber, binding.clearStreetType)
    }

    private fun onPostCodeFocusChange(hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, binding.txtPostCode, binding.clearPostCode)
    }

    private fun onStreetNameFocusChange(hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, binding.txtStreetName, binding.clearStreetName)
    }

    private fun onStreetNoFocusChange(hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, binding.txtStreetNumber, binding.clearStreetNo)
    }

    /**
     * Called after the fields are filled in code, because each `setText` fires the watchers below
     * and could show the buttons.
     */
    private fun hideClearButtons() {
        binding.clearStreetType.visibility = View.GONE
        binding.clearStreetNo.visibility = View.GONE
        binding.clearStreetName.visibility = View.GONE
        binding.clearPostCode.visibility = View.GONE
    }

    /**
     * `addTextChangedListener` adds rather than replaces, so this runs once from `setupViews`; a
     * second call would attach each watcher twice.
     */
    private fun addClearButtonWatchers() {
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
                FormUtils.toggleClearBtn(binding.txtUnitNumber, binding.clearStreetType)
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

    // generating lat and long using name of address
    private fun geocodeAddress() {
        try {
            // Only the first match is used. Any exception leaves the coordinates as they were,
            // including a null `tempForm.address`, no match, or an empty result list failing
            // `get(0)`.
            val geoCoder = Geocoder(this, Locale.getDefault())
            val addressses = geoCoder.getFromLocationName(tempForm.address!!, 1)
            tempForm.latitude = addressses?.get(0)?.latitude?.toString()
            tempForm.longitute = addressses?.get(0)?.longitude?.toString()
        } catch (ex: Exception) {
        }
    }

    // build address line
    // if user enters unit number, it prepends unit type with unit no
    // otherwise only street and suburb are used
    private val addressLine: String
        private get() {
            var addressLine: String
                // The branch depends on `tempForm.address` as it stands when read; in
                // `saveFormFields` that is still the previous address, for example the one set by
                // `onItemClick`. As an example, with stored address "none", street no "12" and
                // postcode "4211", the result has the shape "12 <name> <type>,<suburb>,QLD 4211".
                // The separators differ by branch: ", " after the street or unit part in the last
                // branch, and "," elsewhere.
                addressLine =
                    if (tempForm.address.equals("none",true) || tempForm.address.equals("", ignoreCase = true)) {
                        streetLine + "," + suburbLine
                    } else if (tempForm.address.equals("po box", ignoreCase = true)) {
                        addressTypeLine + "," + suburbLine
                    } else {
                        if (binding.txtUnitNumber.text.isNullOrBlank()) {
                            streetLine + ", " + suburbLine
                        } else {
                            addressTypeLine + ", " + streetLine + "," + suburbLine
                        }
                    }
            return addressLine
        }
    private val streetLine: String
        /**
         * Requires `streetName` and `streetType` to be non-null, otherwise it throws
         * `NullPointerException`; `streetType` holds the code, not the display name.
         */
        private get() {
            val streetNo = tempForm.streetNo
            val streetName = StringFormatUtils.capitalize(
                tempForm.streetName!!.lowercase(Locale.getDefault())
            )
            val streetType = StringFormatUtils.capitalize(
                tempForm.streetType!!.lowercase(Locale.ROOT)
            )
            return "$streetNo $streetName $streetType"
        }

    private val streetTypeCursor: Cursor
        /**
         * Each read runs a new query filtered by `AddressHelper.streettypeFilter`, so the caller
         * owns and must close or hand off the returned cursor.
         */
        private get() = StreetType().getStreetTypes(dBAdapter!!.db, AddressHelper.streettypeFilter)

    private fun lookupStreetTypeCode(streetTypeName: String) {
        // The result is read from `AddressHelper.streetTypeCode` after the call; a null there
        // keeps the previous `tempForm.streetType`.
        AddressHelper.getTypeCode(STREET_TYPE, streetTypeName, dBAdapter!!)
        if (AddressHelper.streetTypeCode != null) {
            tempForm.streetType = AddressHelper.streetTypeCode
        }
    }

    private val suburbLine: String
        /**
         * Yields "<suburb>,<state code> <postcode>", for example "<suburb>,QLD 4211", with no
         * space after the comma; `subUrb` must be non-null.
         */
        private get() = StringFormatUtils.capitalize(
            tempForm.subUrb!!.lowercase(Locale.getDefault())
        ) + "," + tempForm.stateCode + " " + tempForm.postalCode

    private val unitTypeCursor: Cursor
        /**
         * Each read is a fresh query filtered by `AddressHelper.addresstypeFilter`; `onBackPress`
         * clears that filter.
         */
        private get() = UnitType.getUnitTypes(dBAdapter!!.db, AddressHelper.addresstypeFilter)
    private val addressTypeLine: String
        /**
         * Joins the address type and unit number with a space, for example type "UNIT" and number
         * "3" give the capitalized type followed by " 3".
         */
        private get() = StringFormatUtils.capitalize(tempForm.addressType.lowercase(Locale.ROOT)) + " " + tempForm.unitNo

    // lookup stored unit type code stored in sqlite
    private fun lookupUnitTypeCode(unitTypeName: String) {
        // Works like `lookupStreetTypeCode`, but the `as String` cast throws if `unitTypeCode`
        // holds anything other than a string.
        AddressHelper.getTypeCode(ADDRESS_TYPE, unitTypeName, dBAdapter!!)
        if (AddressHelper.unitTypeCode != null) {
            tempForm.addressTypeCode = AddressHelper.unitTypeCode as String
        }
    }

    override fun onSuccess(response: Response<*>?, taskID: Long) {
        // The base class handles the response first; the routing here runs after it.
        super.onSuccess(response, taskID)
        handleApiResponse(taskID, response)
    }

        /**
         * Routes each reply by its task ID. Every branch ends at `hideDialog`, except a task 151
         * validation failure, which returns early after showing its alert.
         */
        private fun handleApiResponse(taskID: Long, response: Response<*>?) {
            if (taskID == 150L) {
                // The unchecked cast assumes the body is a list of `AddressResponse`; a null
                // response throws here.
                addressResults = response!!.body() as ArrayList<AddressResponse>
                addressAdapter = AddressAutoCompleteAdapter(
                    this,
                    R.layout.autocomplete_view,
                    addressResults
                )
                binding.addressInclude.searchAddress.setAdapter(addressAdapter)
                if (addressAdapter != null) addressAdapter!!.notifyDataSetChanged()
                if (addressAdapter != null) addressAdapter!!.notifyDataSetInvalidated()
                // An empty result list shows the "no address found" text, and any other result
                // clears the status label.
                if (addressResults.size == 0) {
                    binding.lblAddressStatus.text = getString(R.string.no_address_found)
                } else {
                    binding.lblAddressStatus.text = ""
                }
            } else if (taskID == 151L) {
                // A null body is handled by the safe calls below, and then neither branch runs.
                val result = response!!.body() as InstallerRegistrationResponse?
                if (result?.errorResponse != null) {
                    dialogUtility().fbDialogAlert(
                        this,
                        "Validation Failed", result.errorResponse
                    )
                    return
                }
                if (result?.message != null) {
                    // Only a reply with no `errorResponse` and a non-null message opens the
                    // calendar.
                    openCalendar()
                }
            } else if (taskID == 115L) {
                loadStreetTypeSpinner()
            } else if (taskID == 116L) {
                loadUnitTypeSpinner()
            } else if (taskID == 109L) {
                // A null response clears `resultList` to null rather than leaving the old postcode
                // list.
                AddressHelper.resultList = if (response == null) null else response.body() as List<PostCode>?
                if (postCodeAdapter != null) postCodeAdapter!!.notifyDataSetChanged()
            }
            hideDialog()
        }

    /**
     * Clear buttons, search controls and Continue go to this activity's `onClick`; each picker
     * button gets its own `ButtonClickListener`.
     */
    private fun setClickListeners() {
        binding.addressInclude.searchAddress.setOnClickListener(this)
        binding.addressInclude.btnCancelSearch.setOnClickListener(this)
        binding.addressInclude.btnClearText.setOnClickListener(this)
        binding.clearStreetNo.setOnClickListener(this)
        binding.addressInclude.searchAddress.setOnClickListener(this)
        binding.clearStreetName.setOnClickListener(this)
        binding.clearStreetType.setOnClickListener(this)
        binding.clearPostCode.setOnClickListener(this)
        binding.navigationInclude.continueButton.setOnClickListener(this)
        binding.btnUnitTypeSpinner.setOnClickListener(ButtonClickListener())
        binding.btnstreetTypeSpinner.setOnClickListener(ButtonClickListener())
        binding.btnstateSpinner.setOnClickListener(ButtonClickListener())
    }

    /**
     * Runs once from `onCreate`, after `binding` exists.
     */
    private fun setupViews() {
        setClickListeners()
        // setup autocompletetextview to search address
        binding.addressInclude.searchAddress.requestFocus()
        binding.addressInclude.searchAddress.onItemClickListener = this
        // The offset is in pixels, as `AutoCompleteTextView` expects.
        binding.addressInclude.searchAddress.dropDownVerticalOffset = 60
        binding.addressInclude.searchAddress.addTextChangedListener(this)
        // Starts over the empty `addressResults` with the `address_view` layout; task 150 later
        // swaps in an adapter using `autocomplete_view`.
        addressAdapter = AddressAutoCompleteAdapter(
            this,
            R.layout.address_view,
            addressResults
        )
        binding.addressInclude.searchAddress.setAdapter(addressAdapter)
        // Keeps picker labels in the case they are set in, instead of the button's default
        // all-caps style.
        binding.btnUnitTypeSpinner.setAllCaps(false)
        binding.btnstreetTypeSpinner.setAllCaps(false)

        // auto complete edittext for post code
        postCodeAdapter = AddressHelper.PostCodeAdapter(this)
        binding.txtPostCode.setAdapter(postCodeAdapter)
        // Picking a postcode also fills the city, the state button and `stateName` from the same
        // `PostCode` row.
        binding.txtPostCode.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val selected = parent.getItemAtPosition(position) as PostCode
            binding.txtPostCode.setText(selected.code)
            // Moves the caret to the end, since `setText` would otherwise leave it at the start.
            binding.txtPostCode.setSelection(binding.txtPostCode.length())
            binding.addressCity.setText(selected.city)
            binding.btnstateSpinner.text = selected.state
            stateName = selected.state

            // Hide the soft keyboard.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.txtPostCode.windowToken, 0)
        }
        binding.navigationInclude.continueButton.tag = 1

        // add clear button watchers
        addClearButtonWatchers()
    }

    /**
     * The first cursor only finds the row index of `tempForm.addressType` and is then closed. A
     * fresh cursor backs the spinner adapter, created only if the spinner has none yet. An index
     * of -1 leaves the spinner, the button and the shared selections unchanged.
     */
    private fun refreshAddressTypeSpinner() {
        val cs = unitTypeCursor
        // `requireNonNull` throws `NullPointerException` if no adapter could be built.
        val unitTypeListAdapter = Objects.requireNonNull(
            AddressHelper.getAddressTypeAdapter(
                this, cs, layoutInflater
            )
        )
        val unitTypeID =
            AddressHelper.getIndexFromElement(
                unitTypeListAdapter,
                "unitTypeName",
                tempForm.addressType
            )
        cs.close()
        if (unitTypeID > -1) {
            if (binding.addressTypeSpinner.adapter == null) {
                binding.addressTypeSpinner.adapter = AddressHelper.getAddressTypeAdapter(
                    this, unitTypeCursor, layoutInflater
                )
            }
            binding.addressTypeSpinner.setSelection(unitTypeID)
            binding.btnUnitTypeSpinner.text = tempForm.addressTypeCode
            val cursor = binding.addressTypeSpinner.selectedItem as Cursor
            // The button ends up showing the `unitTypeName` column of the selected row, which
            // replaces the code written just above.
            binding.btnUnitTypeSpinner.text =
                cursor.getString(cursor.getColumnIndex("unitTypeName"))
            // `saveFormFields` reads these shared selections back, so they must match what the
            // button shows.
            AddressHelper.selectedAddressType = tempForm.addressType
            AddressHelper.selectedAddressTypeCode = tempForm.addressTypeCode
        }
    }

    /**
     * Copies `tempForm` into the views for editing or returning. `stateCode` must be non-null or
     * the state line throws.
     */
    private fun populateFormFromTempForm() {
        // assign tempform values to UI objects.
        setSearchMode(false)
        binding.txtStreetNumber.setText(tempForm.streetNo)
        binding.txtStreetName.setText(tempForm.streetName)
        binding.txtPostCode.setText(tempForm.postalCode)
        binding.btnstateSpinner.text = tempForm.stateCode!!
        binding.addressCity.setText(tempForm.subUrb)
        stateName = binding.btnstateSpinner.text.toString()
        refreshAddressTypeSpinner()
        refreshStreetTypeSpinner()
        // The label is set only when the picker shows a real type, for example address type "Unit"
        // gives "Unit No."; the placeholder leaves the label as it was.
        if (tempForm.addressType.isNotEmpty()) {
            if (binding.btnUnitTypeSpinner.text != getString(R.string.please_select)) {
                binding.unitNoLabel.text = String.format("%s No.", tempForm.addressType)
                addressTypeLabel = tempForm.addressType
            }
        }
        binding.txtUnitNumber.setText(tempForm.unitNo)
        hideClearButtons()
    }

    /**
     * Works like `refreshAddressTypeSpinner`, except it matches on the `streetTypeCode` column
     * against the stored code and shows the `streetTypeName` column on the button.
     */
    private fun refreshStreetTypeSpinner() {
        val sTypeCursor = streetTypeCursor
        val sTypeListAdapter = Objects.requireNonNull(
            AddressHelper.getStreetTypeAdapter(
                this, sTypeCursor, layoutInflater
            )
        )
        val streetTypeID =
            AddressHelper.getIndexFromElement(
                sTypeListAdapter,
                "streetTypeCode",
                tempForm.streetType
            )
        sTypeCursor.close()
        if (streetTypeID > -1) {
            if (binding.streetTypeSpinner.adapter == null) {
                binding.streetTypeSpinner.adapter = AddressHelper.getStreetTypeAdapter(
                    this,
                    streetTypeCursor, layoutInflater
                )
            }
            binding.streetTypeSpinner.setSelection(streetTypeID)
            binding.btnstreetTypeSpinner.text = tempForm.streetType
            val cursor = binding.streetTypeSpinner.selectedItem as Cursor
            binding.btnstreetTypeSpinner.text =
                cursor.getString(cursor.getColumnIndex("streetTypeName"))
            // When a code is stored, `streetTypeName` must also be non-null, otherwise this
            // throws.
            if (tempForm.streetType != null && !tempForm.streetType!!.isBlank()) {
                AddressHelper.selectedStreetTypeCode = tempForm.streetType
                AddressHelper.selectedStreetTypeName = tempForm.streetTypeName!!
            }
        }
    }

    private fun openCalendar() {
        val intent = Intent(this, FormbayCalendarActivity::class.java)
        // `userName` comes from the base class, not from `loggedInUserName`.
        intent.putExtra("user_name", userName)
        intent.putExtra("indicator_size", 2)
        intent.putExtra("is_create_form", true)
        startActivity(intent)
    }

    /**
     * Order matters here. Search mode is left first if a street name exists. Then the
     * "is_Address_edit" extra is stored in `backFormReview` on each resume, and the form is
     * refilled for an edit or after a Continue. `super.onResume` runs only after that.
     */
    override fun onResume() {
        if (tempForm.streetName != null && !tempForm.streetName!!.isBlank()) {
            setSearchMode(false)
        }
        if (intent.getBooleanExtra("is_Address_edit", false).also { backFormReview = it }) {
            populateFormFromTempForm()
            // In edit mode Continue becomes Save, and `onClick` and `onBackPress` then return to
            // the review screen.
            binding.navigationInclude.continueButton.text = getString(R.string.save)
        } else if (navigated) {
            populateFormFromTempForm()
        }
        super.onResume()
        // Trimming with `it <= ' '` removes spaces and control characters before the comparison
        // with the placeholder.
        val unitTypeString = binding.btnUnitTypeSpinner.text.toString().trim { it <= ' ' }
        if (unitTypeString.equals(getString(R.string.please_select), ignoreCase = true)) {
            // With no unit type chosen, the unit number cannot be typed; `onItemClick` enables it
            // again when a result has a flat type.
            binding.txtUnitNumber.isEnabled = false
        }
        bindFocusListeners()
    }

    private fun openReview() {
        val intent = Intent(this, CreateFormStep9Review::class.java)
        intent.putExtra("isNavigatedInCreateForm", true)
        startActivity(intent)
    }

    /**
     * Hiding clears the query, which fires `onTextChanged` with empty text, resetting the status
     * label and hiding the clear button.
     */
    private fun setAddressSearchVisible(boolean: Boolean) {
        if (boolean) {
            binding.addressInclude.btnCancelSearch.visibility = View.VISIBLE
            binding.addressInclude.searchAddress.isCursorVisible = true
            binding.searchLayout.visibility = View.VISIBLE
        } else {
            binding.lblAddressStatus.visibility = View.GONE
            binding.searchLayout.visibility = View.GONE
            binding.addressInclude.btnCancelSearch.visibility = View.GONE
            binding.addressInclude.btnClearText.visibility = View.GONE
            binding.addressInclude.searchAddress.setText("")
            binding.addressInclude.searchAddress.isCursorVisible = false
            hideSoftKeyboard()
        }
    }

    /**
     * The search panel and the form, with its scroll area and Continue button, are shown one at a
     * time, never together.
     */
    private fun setSearchMode(boolean: Boolean) {
        if (boolean) {
            setAddressSearchVisible(true)
            binding.navigationInclude.continueButton.visibility = View.GONE
            binding.scroll.visibility = View.GONE
            binding.parentLayoutSub1.visibility = View.GONE
        } else {
            setAddressSearchVisible(false)
            binding.navigationInclude.continueButton.visibility = View.VISIBLE
            binding.scroll.visibility = View.VISIBLE
            binding.parentLayoutSub1.visibility = View.VISIBLE
        }
    }

    /**
     * Runs after task 116 returns. It stores a fresh adapter over a new cursor in
     * `AddressHelper.addressTypeAdapter`, then opens the picker, which updates the unit-type
     * button and the unit number label.
     */
    private fun loadUnitTypeSpinner() {
        val cs = unitTypeCursor
        AddressHelper.addressTypeAdapter =
            AddressHelper.getAddressTypeAdapter(
                this,
                cs,
                layoutInflater
            )
        AddressHelper.unitTypeSpinner(
            this,
            getString(R.string.unit_type),
            dBAdapter!!,
            binding.btnUnitTypeSpinner,
            binding.unitNoLabel
        )
    }

    private fun loadStateSpinner() {
        // The adapter is rebuilt on each tap and cast unchecked to `ArrayAdapter<String>` for the
        // picker.
        stateAdapter = AddressHelper.getAdapter(
            this, layoutInflater,
            R.layout.list_cell,
            android.R.id.text1
        )
        AddressHelper.stateTypeSpinner(
            this, getString(R.string.select_state),
            dBAdapter!!, stateAdapter as ArrayAdapter<String>, binding.btnstateSpinner, binding.stateSpinner
        )
    }

    /**
     * Copies the views into `tempForm` in a fixed order. The street fields and state come first,
     * then `setStateName`, then the address line, which reads those fields, and geocoding last. A
     * blank or placeholder unit type stores empty strings for both the type and its code.
     */
    private fun saveFormFields() {
        if (binding.btnUnitTypeSpinner.text != null && !binding.btnUnitTypeSpinner.text.isBlank()) {
            if (binding.btnUnitTypeSpinner.text != getString(R.string.please_select)) {
                // Throws if `AddressHelper.selectedAddressType` is null, for example when the
                // button text was set without a selection being made.
                tempForm.addressType = AddressHelper.selectedAddressType as String
                tempForm.addressTypeCode = AddressHelper.selectedAddressTypeCode
            } else {
                tempForm.addressTypeCode = ""
                tempForm.addressType = ""
            }
        } else {
            tempForm.addressTypeCode = ""
            tempForm.addressType = ""
        }
        tempForm.unitNo = binding.txtUnitNumber.text.toString()
        tempForm.streetNo = binding.txtStreetNumber.text.toString()
        tempForm.streetName = binding.txtStreetName.text.toString()
        tempForm.streetType = AddressHelper.selectedStreetTypeCode
        tempForm.streetTypeName = AddressHelper.selectedStreetTypeName
        val postalCode = binding.txtPostCode.text.toString()
        // An empty postcode field leaves the stored postcode in place instead of clearing it.
        if (postalCode != "") tempForm.postalCode = postalCode
        tempForm.subUrb = binding.addressCity.text.toString()
        tempForm.stateCode = binding.btnstateSpinner.text.toString()
        tempForm.setStateName()
        // `addressLine` reads the old `tempForm.address` to choose its branch before this line
        // overwrites it.
        tempForm.address = addressLine
        if (tempForm.address != null && tempForm.address!!.isNotEmpty()) {
            // When geocoding succeeds, it replaces any coordinates taken from a search result's
            // centroid.
            geocodeAddress() //generating lat and long using name of address
        }
    }

    /**
     * Runs after task 115 returns; it opens the street-type picker over a new cursor stored in
     * `AddressHelper.streetTypeAdapter`.
     */
    private fun loadStreetTypeSpinner() {
        AddressHelper.streetTypeAdapter =
            AddressHelper.getStreetTypeAdapter(
                this, streetTypeCursor, layoutInflater
            )
        AddressHelper.streetTypeSpinner(
            this,
            getString(R.string.select_street_type),
            dBAdapter!!,
            binding.btnstreetTypeSpinner
        )
    }

    /**
     * Fills every field with sample values and matching shared selections. Continue calls this
     * before validation in development mode, so the validator sees these values.
     */
    override fun autoFillData() {
        super.autoFillData()
        binding.btnUnitTypeSpinner.setText(R.string.temp_lot)
        AddressHelper.selectedAddressType = "LOT"
        binding.txtUnitNumber.setText(R.string.temp_unit_no)
        binding.txtStreetNumber.setText(R.string.temp_street)
        binding.txtStreetName.setText(R.string.temp_street_name)
        binding.btnstreetTypeSpinner.setText(R.string.temp_street_type_spinner)
        AddressHelper.selectedStreetTypeCode = "Alley"
        binding.txtPostCode.setText(R.string.temp_text_code)
        binding.addressCity.setText(R.string.temp_sub)
        binding.btnstateSpinner.text = "QLD"
        stateName = "QLD"
        devCity = "GAVEN"
    }

    private fun submitAddressUpdates() {
        val api = FormBayApi.getInstance()
        // Task IDs 112, 113 and 114 are the ones `onError` checks to set
        // `isTechnicianDetailVisible`.
        api.UpdateInstaller(
            this, 112L,
            loggedInUserName, tempForm.clientId,
            serviceType,
            tempForm.stateCode
        )
        api.UpdateDesigner(
            this, 114L,
            loggedInUserName, tempForm.clientId
        )
        api.updateElectrician(
            this, 113L, loggedInUserName,
            tempForm.clientId, tempForm.stateCode
        )
    }

    /**
     * Alerts are dropped while `activityContext` is null, that is before `onCreate` has finished.
     */
    private fun showRequiredFieldAlert(msg: String) {
        if (activityContext != null) {
            alert("Required Field", msg)
        }
    }
    override fun dialogNo() {
        super.dialogNo()
        awaitingDialog = false
    }

    /**
     * `validateDataFlag` is set by a failed validation and by every `onError`. While it is set,
     * Yes behaves like No, and the flag is reset in both branches.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loggedInUserName = preferencesUtility().userNameFromPreferences
        // `binding` must be set before `setupViews`, which uses it.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.create_form_address_details
        ) as CreateFormAddressDetailsBinding
        // Location services start here and stop in `onDestroy`.
        startLocationServices()
        setupTitleBarUI()
        setupViews()
        activityContext = this
        setTabletDesign(
            110,
            0
        )
        setHeaderText(getString(R.string.installation_address))
        setFooterText(getString(R.string.continue1))
        // Opens in search mode; `onResume` can switch back to the form when a street name is
        // already stored.
        setSearchMode(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocationServices()
    }

    /**
     * Does nothing while a dialog is showing. Otherwise it goes back to the review screen in edit
     * mode, or to step 3, and clears both type filters before the base handling runs.
     */
    override fun onBackPress() {
        if (isDialogShowing) return
        if (backFormReview) {
            openReview()
        } else {
            moveToTargetWithIntent(CreateFormStep3PropertyType::class.java)
        }
        AddressHelper.addresstypeFilter = ""
        AddressHelper.streettypeFilter = ""
        super.onBackPress()
    }

    /**
     * Fills the form from the tapped result; `position` indexes `addressResults`, the list behind
     * the current adapter.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        setSearchMode(false)
        val row = addressResults[position]
        // A result with a flat type fills and enables the unit number and looks up its type code.
        // Without one, the picker goes back to the placeholder and the label to the default.
        if (row.flatType != null && !row.flatType!!.isBlank()) {
            tempForm.addressType = row.flatType!!
            lookupUnitTypeCode(tempForm.addressType)
            binding.txtUnitNumber.setText(row.flatNumber)
            binding.txtUnitNumber.isEnabled = true
            binding.unitNoLabel.text = String.format("%s No.", row.flatType)
            addressTypeLabel = String.format("%s ", row.flatType)
            refreshAddressTypeSpinner()
        } else {
            binding.btnUnitTypeSpinner.text = getString(R.string.please_select)
            binding.unitNoLabel.setText(R.string.lbl_unit_no)
            addressTypeLabel = "Unit"
            binding.txtUnitNumber.setText("")
        }
        binding.txtStreetNumber.setText(row.firstNumber)
        binding.txtStreetName.setText(row.streetName)
        if (row.streetType != null && !row.streetType!!.isBlank()) {
            tempForm.streetTypeName = row.streetType!!
            // The result gives a street type name; the lookup turns it into the code that
            // `refreshStreetTypeSpinner` matches on.
            lookupStreetTypeCode(tempForm.streetTypeName!!)
            refreshStreetTypeSpinner()
        }
        binding.txtPostCode.setText(row.postCode)
        binding.addressCity.setText(row.localityName)
        // `state` must be non-null or this throws.
        binding.btnstateSpinner.text = row.state!!
        stateName = row.state
        hideSoftKeyboard()
        //below code is to uppercase the each first word in address string
        tempForm.address =
            row.address?.lowercase()?.split(' ')?.joinToString(" ") { it.capitalize(Locale.getDefault()) }
        //centroid holds longitude and latitude separated by a comma
        val latlng = row.centroid?.split(",")
        // For example, a centroid of "153.1,-27.9" gives longitude "153.1" and latitude "-27.9"; a
        // centroid without a comma throws at `get(1)`.
        tempForm.longitute = latlng?.get(0)
        tempForm.latitude = latlng?.get(1)
        binding.parentLayoutSub1.visibility = View.VISIBLE
        binding.addressInclude.searchAddress.setText("")
        binding.stateSpinner.visibility = View.GONE
        // Hidden after the `setText` calls, which may have shown the clear buttons through their
        // watchers.
        hideClearButtons()

    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Watches only the search box: empty text restores the default status message and hides the
     * clear button.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString().isEmpty()) {
            binding.lblAddressStatus.text = resources.getString(R.string.lbl_address_status)
            binding.addressInclude.btnClearText.visibility = View.GONE
        } else {
            binding.addressInclude.btnClearText.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the autocomplete adapter with the typed text; the results come back as task 150.
     */
    override fun searchAddress(address: String) {
        AddressHelper.searchAddresses(this, address)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_clear_text -> binding.addressInclude.searchAddress.setText("")
            R.id.search_address -> {
                setSearchMode(true)
            }
            R.id.clear_streetNo -> binding.txtStreetNumber.setText("")
            R.id.clear_streetName -> binding.txtStreetName.setText("")
            R.id.clear_unitNo -> binding.txtUnitNumber.setText("")
            R.id.clear_postCode -> binding.txtPostCode.setText("")
            R.id.btn_cancel_search -> setSearchMode(false)
            // Continue first needs a network connection. In development mode it fills sample data,
            // then validates the views. A failure shows the validator's message and sets
            // `validateDataFlag`; `validateForm` returning true also stops here. Only then are
            // fields saved and the next screen opened.
            R.id.btn_ContinueNew1 -> {
                if (!isNetworkAvailable()) {
                    showNoInternetToastMessage()
                    return
                }
                if (isAppInDevelopmentMode) {
                    autoFillData()
                }
                val validator = InputValidator.AddressValidator
                val isAddressValid = validator.validateAddressInput(
                    binding.btnUnitTypeSpinner.text.toString(),
                    binding.txtUnitNumber.text.toString(),
                    binding.txtStreetNumber.text.toString(),
                    binding.btnstreetTypeSpinner.text.toString(),
                    binding.txtStreetName.text.toString(),
                    binding.addressCity.text.toString(),
                    binding.txtPostCode.text.toString()
                )
                if (!isAddressValid) {
                    showRequiredFieldAlert(
                        InputValidator.errorMsg.toString()
                    )
                    validateDataFlag = true
                    return
                }
                if (validateForm()) return
                saveFormFields()
                if (backFormReview) {
                    openReview()
                } else {
                    openCalendar()
                }
                // Runs after navigation has started but before `submitAddressUpdates`, which sends
                // this value; form types outside 1 to 4 keep the previous one.
                when (tempForm.formType) {
                    1 -> serviceType = "pv"
                    2 -> serviceType = "swh"
                    3 -> serviceType = "battery"
                    4 -> serviceType = "service"
                }
                tempForm.isTechnicianDetailVisible = false
                submitAddressUpdates()
                // `navigated` is static, so a later `onResume` of this screen refills the form
                // from `tempForm`.
                navigated = true
                awaitingDialog = true
            }
            else -> {
            }
        }
    }

    /**
     * Every error sets `validateDataFlag` first, so the next Yes in a dialog acts as No.
     */
    override fun onError(response: Response<*>?, taskID: Long) {
        validateDataFlag = true
        super.onError(response, taskID)
        if (taskID == 137L) {
            hideDialog()
            val apiResponse = ErrorAlertParser()
            // Task 137 expects a non-null response here; a blank parsed message falls back to the
            // fixed ABN text.
            apiResponse.showErrorMessage(response!!)
            if (apiResponse.errorMessage != null && !apiResponse.errorMessage.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                showToast(apiResponse.errorMessage)
            } else {
                showToast("Enter valid ABN")
            }
        } else if (taskID == 112L || taskID == 113L || taskID == 114L) {
            // Only codes above 400 set the flag, so 400 itself does not.
            if (response!!.code() > 400) {
                tempForm.isTechnicianDetailVisible = true
            }
        }
    }

    /**
     * These values are shared by all instances and outlive the activity; `ADDRESS_TYPE` and
     * `STREET_TYPE` tell `AddressHelper.getTypeCode` which table to search.
     */
    companion object {
        private var navigated = false
        private var firstLaunch = true
        var ADDRESS_TYPE = 0
            private set
        var STREET_TYPE = 1
            private set
        var STATE_TYPE = 2
            private set

        /**
         * Lets other screens reset the flag that makes `onResume` refill the form.
         */
        fun setNavigated(value: Boolean) {
            navigated = value
        }
    }
}
