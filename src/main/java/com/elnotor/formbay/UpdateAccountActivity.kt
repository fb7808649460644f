/*
 * Lets a user edit one section of their account: personal details, password, address, or a
 * read-only view of licence codes. The section is chosen by an int extra that getIntentValues
 * reads. onCreate must run getIntentValues before populateFields, which reveals that section and
 * fills it from detail. Edits are checked through a shared validators list that each mode rebuilds
 * on every focus change and on the update button; onClick then copies the fields into detail and
 * sends them through the FormBayApi singleton under a numeric request tag. Replies come back
 * through onSuccess or onError, and handleResponse switches on that same tag to close the screen,
 * show text or refresh the postcode suggestions.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import app.databinding.AbstractAccountFormBinding
import api.FormBayApi
import app.api.ErrorAlertParser

import com.elnotor.formbay.models.PostCode
import com.elnotor.formbay.models.StreetType
import com.elnotor.formbay.models.UnitType
import com.elnotor.formbay.models.UserDetail
import com.elnotor.formbay.utilties.TextStyler

import validation.EmailValidator
import validation.MinLengthValidator
import validation.MobileValidator
import validation.NumericValidator
import validation.PasswordMatchValidator
import validation.RequiredValidator
import validation.Validator

import retrofit2.Response

/**
 * Also serves as the click listener for updateAccount, so onClick submits whichever section
 * addressType selects.
 */
class UpdateAccountActivity : BaseActivity2(), View.OnClickListener {
    /**
     * Backs the state spinner. Index 0 is a placeholder that setupStateListener ignores, and the
     * other entries match the full names that stateCodeToName returns, which is what lets
     * selectState find them.
     */
    private val states = arrayListOf("Select State", "Australian Capital Territory", "New South Wales", "Northern Territory", "Queensland", "South Australia", "Tasmania", "Victoria", "Western Australia")
    /**
     * Section mode from the intent: 0 personal, 2 password, 4 address, 6 licence, as the when
     * branches mark. Any other value, including the -1 default, shows no section and makes onClick
     * and the focus listener do nothing.
     */
    private var addressType: Int = 0
    /**
     * Name of the chosen unit type, or "" while the spinner rests on position 0. It is seeded from
     * detail.unitType in populateFields and read by buildAddressValidators and onClick, so in
     * address mode it must be set before either runs.
     */
    private lateinit var selectedAddressType: String
    /**
     * Code of the chosen unit type. Only the unit type listener sets it, and onClick copies it
     * into detail.unitTypeCode.
     */
    private lateinit var selectedAddressTypeCode: String
    /**
     * Street type code, not display name. It is seeded from detail.streetType and replaced by
     * setupStreetTypeListener.
     */
    private lateinit var selectedStreetType: String
    /**
     * State code such as "QLD", never the full name. setupStateListener converts the spinner text
     * through stateNameToCode before storing it.
     */
    private lateinit var selectedState: String
    private lateinit var detail: UserDetail
    private lateinit var binding: AbstractAccountFormBinding
    /**
     * Shared by every mode: each build*Validators call clears it and refills it for one section,
     * and validateAll runs whatever it holds at that moment.
     */
    private lateinit var validators: ArrayList<Validator>
    /**
     * Latest postcode suggestions, replaced on each 109 reply. PostCodeAdapter reads its count and
     * items straight from this list instead of keeping a copy.
     */
    internal var postCodes: List<PostCode>? = null
    private var stateAdapter: PostCodeAdapter? = null
    /**
     * Both cursors are opened only when the address spinners are built, hence the isInitialized
     * checks in onDestroy.
     */
    private lateinit var addressTypeCursor: Cursor
    private lateinit var streetTypeCursor: Cursor
    /**
     * Set to the activity itself in onCreate and handed to MinLengthValidator.
     */
    private lateinit var ctx: Context
    /**
     * Opens a fresh unit type cursor on each call; createUnitTypeAdapter is its only caller.
     */
    private fun loadUnitTypes() {
        addressTypeCursor = UnitType.getUnitTypes(dBAdapter!!.db)
    }

    /**
     * Binds the unitTypeName column to text1. The selection listener and selectUnitType read
     * unitTypeName and unitTypeCode from the same rows, so the query has to return both columns.
     */
    private fun createUnitTypeAdapter(): SimpleCursorAdapter {
        val displayFields = arrayOf("unitTypeName")
        loadUnitTypes()
        val displayViews = intArrayOf(android.R.id.text1)

        // Each override inflates a new list_items row and hands it to super as convertView. The
        // cursor adapter reuses that row and binds the current row's text into text1, so the
        // padding and font set here stay on the view that is returned.
        return object : SimpleCursorAdapter(this@UpdateAccountActivity, R.layout.list_items, addressTypeCursor, displayFields, displayViews, 0) {
            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(R.layout.list_items, null)
                val textView = view.findViewById<TextView>(android.R.id.text1)
                textView.setPadding(25, 0, 0, 0)
                formBayApplication.fontHelper.applyFont(textView, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.NORMAL, TextStyler.ColorType.LIGHTBLACK)
                return super.getDropDownView(position, view, parent)
            }

            @SuppressLint("ViewHolder", "InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(R.layout.list_items, null)
                val textView = view.findViewById<TextView>(android.R.id.text1)
                // Tablets get 10 px left padding in the closed spinner and phones 25 px; the
                // drop-down rows always use 25 px.
                if (isTablet(applicationContext))
                    textView.setPadding(10, 0, 0, 0) else
                    textView.setPadding(25, 0, 0, 0)

                return super.getView(position, view, parent)
            }
        }
    }

    /**
     * Shows the fixed states list with the same row layout and padding rules as the cursor
     * adapters. Passing android.R.id.text1 as the field id tells ArrayAdapter which TextView
     * inside the supplied list_items row to fill.
     */
    private fun createStateAdapter(): ArrayAdapter<String> {
        return object : ArrayAdapter<String>(this@UpdateAccountActivity, android.R.layout.simple_spinner_item, android.R.id.text1, states) {
            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(R.layout.list_items, null)
                val textView = view.findViewById<TextView>(android.R.id.text1)
                textView.setPadding(25, 0, 0, 0)
                formBayApplication.fontHelper.applyFont(textView, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.NORMAL, TextStyler.ColorType.LIGHTBLACK)
                return super.getDropDownView(position, view, parent)
            }

            @SuppressLint("ViewHolder", "InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(R.layout.list_items, null)
                val textView = view?.findViewById<TextView>(android.R.id.text1)
                if (isTablet(applicationContext))
                    textView?.setPadding(10, 0, 0, 0) else
                    textView?.setPadding(25, 0, 0, 0)

                return super.getView(position, view, parent)
            }
        }
    }

    private fun loadStreetTypes() {
        streetTypeCursor = StreetType().getStreetTypes(dBAdapter!!.db)
    }

    /**
     * Displays streetTypeName, while setupStreetTypeListener and selectStreetType read the
     * streetTypeCode column of the same rows.
     */
    private fun createStreetTypeAdapter(): SimpleCursorAdapter {
        val displayFields = arrayOf("streetTypeName")
        loadStreetTypes()
        val displayViews = intArrayOf(android.R.id.text1)

        return object : SimpleCursorAdapter(this@UpdateAccountActivity, android.R.layout.simple_spinner_item, streetTypeCursor, displayFields, displayViews, 0) {
            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(R.layout.list_items, null)
                val textView = view.findViewById<TextView>(android.R.id.text1)
                textView.setPadding(25, 0, 0, 0)
                formBayApplication.fontHelper.applyFont(textView, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.NORMAL, TextStyler.ColorType.LIGHTBLACK)
                return super.getDropDownView(position, view, parent)
            }

            @SuppressLint("ViewHolder", "InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(R.layout.list_items, null)
                val textView = view.findViewById<TextView>(android.R.id.text1)
                if (isTablet(applicationContext))
                    textView.setPadding(10, 0, 0, 0) else
                    textView.setPadding(25, 0, 0, 0)

                return super.getView(position, view, parent)
            }
        }
    }

    /**
     * Returns "" for null and the value itself otherwise.
     */
    private fun emptyIfNull(value: String?): String {
        return if (value == null || value.isEmpty()) {
            ""
        } else {
            value
        }
    }

    /**
     * Tags the request 106, which handleResponse answers by showing the response body as a toast.
     */
    private fun requestQuestions() {
        FormBayApi.getInstance().GetQuestions(this@UpdateAccountActivity, 106L)
    }

    /**
     * Lets the base class handle the failure first, then shows the parsed message.
     */
    override fun onError(response: Response<*>?, responseId: Long) {
        super.onError(response, responseId)
        showErrorDialog(response)
    }

    /**
     * Parses the failed response and shows an alert only when the parser yields a non-empty
     * message; a null or empty message shows nothing. The response must not be null, as `!!`
     * throws.
     */
    private fun showErrorDialog(response: Response<*>?) {
        val errorAlertParser = ErrorAlertParser()
        errorAlertParser.showErrorMessage(response!!)
        if (errorAlertParser.errorMessage != null && !errorAlertParser.errorMessage.equals("", ignoreCase = true)) {
            dialogUtility().fbDialogAlert(this, errorAlertParser.errorAlert, errorAlertParser.errorMessage, true, "Ok")
        }
    }

    /**
     * Revalidates the whole current section whenever a registered field gains or loses focus,
     * since hasFocus is never checked. Rebuilding the validators each time means they pick up the
     * latest selectedAddressType. Modes other than 0, 2 and 4 do nothing.
     */
    private inner class FocusValidationListener : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {

            when (addressType) {
                // personal details
                0 -> {
                    buildPersonalValidators()
                    validateAll()
                    return
                }

                // address
                4 -> {
                    buildAddressValidators()
                    validateAll()
                    return
                }

                // password
                2 -> {
                    buildPasswordValidators()
                    validateAll()
                    return
                }
            }
        }

    }

    /**
     * Runs the base handling, then routes the reply by the tag the request was sent with.
     */
    override fun onSuccess(response: Response<*>?, responseId: Long) {

        super.onSuccess(response, responseId)

        handleResponse(responseId, response)

    }

    /**
     * Each branch matches a tag passed to FormBayApi: 103 from the password request and 104 and
     * 105 from the two UpdateUserDetail calls in onClick, 106 from requestQuestions and 109 from
     * getPostalCode.
     */
    private fun handleResponse(responseId: Long, response: Response<*>?) {
        when (responseId) {
            // password changed
            103L -> {
                // The password path does not close the screen here; updatePassword passes the new
                // password on and closes it after a delay.
                updatePassword()
            }

            // personal details updated
            104L -> {
                // Clears any error left on the personal fields, then closes the screen and calls
                // hideDialog.
                binding.emailText.setError(null)
                binding.firstNameText.setError(null)
                binding.lastNameText.setError(null)
                binding.mobileText.setError(null)
                finish()
                hideDialog()
            }

            // address updated
            105L -> {
                finish()
                hideDialog()
            }

            // questions received
            106L -> {

                // The body is shown through its toString; a null response throws here.
                showToast(response!!.body().toString())
                hideDialog()
            }

            // postal code lookup
            109L -> {

                // The body is cast to List<PostCode> without a check. A null response or body sets
                // postCodes to null before the adapter is told to redraw.
                postCodes = response?.body() as List<PostCode>?
                stateAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Hides the password, address and licence sections; populateFields calls this first and then
     * shows only the one that addressType asks for.
     */
    private fun hideOptionalFields() {
        binding.llayoutPassword.visibility = View.GONE
        binding.llayoutAddress.visibility = View.GONE
        binding.cec_code_detail_layout.visibility = View.GONE
    }

    private fun onControlsReady() {

    }

    /**
     * Runs when a postcode suggestion is tapped. It fills the postcode and city, then turns the
     * suggestion's state code into a full name so that selectState can set the disabled state
     * spinner, for example "nsw" becomes "New South Wales". When that changes the position,
     * setupStateListener stores the code in selectedState. The suggestion must have a state, as
     * `!!` throws on null.
     */
    private fun onPostCodeSelected(parent: AdapterView<*>, position: Int) {

        val code = parent.getItemAtPosition(position) as PostCode
        binding.postalCodeText.setText(code.code)
        binding.cityText.setText(code.city)

        val state = code.state
        val stateName = stateCodeToName(state!!)
        selectState(stateName)

        // Closes the soft keyboard once a suggestion has been picked.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.postalCodeText.windowToken, 0)
    }

    /**
     * Handles a successful password change: it clears the three field errors, passes the trimmed
     * new password to updateUserDetail and, 150 ms later, calls showPasswordUpdated through the
     * activity handler.
     */
    private fun updatePassword() {
        binding.oldPasswordText.setError(null)
        binding.newPasswordText.setError(null)
        binding.confirmNewPasswordText.setError(null)
        val newPassword = binding.newPasswordText.text.toString().trim()
        updateUserDetail(newPassword)

        handler.postDelayed({ showPasswordUpdated() }, 150)
    }


    /**
     * Dismisses the loading dialog, returns to the previous screen
     * and tells the user that the password was updated.
     */
    private fun showPasswordUpdated() {
        finish()
        hideDialog()
        Toast.makeText(this@UpdateAccountActivity, "Password updated successfully", Toast.LENGTH_SHORT).show()
    }


    /**
     * Walks the spinner rows in order. getItemAtPosition returns the adapter's cursor moved to row
     * i, so the code column is read from that row. The first match is selected; no match leaves
     * the selection unchanged, and any exception ends the search early.
     */
    private fun selectUnitType(unitTypeCode: String) {
        val countries = binding.spiinerAddressType.count
        if (countries > 0) {
            for (i in 0 until countries) {
                try {
                    val obj = binding.spiinerAddressType.getItemAtPosition(i) as Cursor
                    val act = obj.getString(obj.getColumnIndex("unitTypeCode"))
                    if (act == unitTypeCode) {
                        binding.spiinerAddressType.setSelection(i)
                        break
                    }
                } catch (e: Exception) {

                    break
                }

            }
        }
    }

    /**
     * Selects the row whose text equals stateName exactly. This lookup is case-sensitive, unlike
     * the code conversions below.
     */
    private fun selectState(stateName: String) {

        var found = false
        if (!states.contains(stateName)) {
            return
        }
        var i = 0
        // The loop has no upper bound and stops only once the name is found. The states check
        // above guarantees that, because stateSpinner's adapter is built from the same states list in
        // createStateAdapter. A name outside that list, including "NA" or a bare code such as
        // "QLD", returns early and leaves the selection unchanged.
        while (!found) {
            val stobj = binding.stateSpinner.getItemAtPosition(i).toString()
            if (stobj == stateName) {
                binding.stateSpinner.setSelection(i)
                found = true
            }
            i++
        }
    }


    /**
     * Runs the same search as selectUnitType over the streetTypeCode column, returning at the
     * first match or on any exception.
     */
    private fun selectStreetType(streetTypeCode: String) {
        val countries = binding.streetTypeSpinner.count
        if (countries > 0) {
            for (i in 0 until countries) {
                try {
                    val obj = binding.streetTypeSpinner.getItemAtPosition(i) as Cursor
                    val act = obj.getString(obj.getColumnIndex("streetTypeCode"))
                    if (act == streetTypeCode) {
                        binding.streetTypeSpinner.setSelection(i)

                        return
                    }
                } catch (e: Exception) {
                    return
                }

            }
        }
    }

    /**
     * Converts a full state name to its code, ignoring case, for storing in selectedState. For
     * example "queensland" gives "QLD". Any other text, including the "Select State" placeholder,
     * gives "NA".
     */
    private fun stateNameToCode(stateName: String): String {
        if (stateName.equals("Australian Capital Territory", ignoreCase = true)) {
            return "ACT"
        }
        if (stateName.equals("New South Wales", ignoreCase = true)) {
            return "NSW"
        }
        if (stateName.equals("Northern Territory", ignoreCase = true)) {
            return "NT"
        }
        if (stateName.equals("Queensland", ignoreCase = true)) {
            return "QLD"
        }
        if (stateName.equals("South Australia", ignoreCase = true)) {
            return "SA"
        }
        if (stateName.equals("Tasmania", ignoreCase = true)) {
            return "TAS"
        }
        if (stateName.equals("Victoria", ignoreCase = true)) {
            return "VIC"
        }
        return if (stateName.equals("Western Australia", ignoreCase = true)) {
            "WA"
        } else "NA"
    }

    /**
     * Reverse of stateNameToCode, also ignoring case: "vic" gives "Victoria". An unknown or empty
     * code gives "NA", which selectState then ignores because it is not in states.
     */
    private fun stateCodeToName(stateCode: String): String {
        if (stateCode.equals("ACT", ignoreCase = true)) {
            return "Australian Capital Territory"
        }
        if (stateCode.equals("NSW", ignoreCase = true)) {
            return "New South Wales"
        }
        if (stateCode.equals("NT", ignoreCase = true)) {
            return "Northern Territory"
        }
        if (stateCode.equals("QLD", ignoreCase = true)) {
            return "Queensland"
        }
        if (stateCode.equals("SA", ignoreCase = true)) {
            return "South Australia"
        }
        if (stateCode.equals("TAS", ignoreCase = true)) {
            return "Tasmania"
        }
        if (stateCode.equals("VIC", ignoreCase = true)) {
            return "Victoria"
        }
        return if (stateCode.equals("WA", ignoreCase = true)) {
            "Western Australia"
        } else "NA"
    }

    /**
     * Builds the three address spinners. Only the address branch of populateFields calls it, and
     * that call opens the two cursors that onDestroy closes.
     */
    private fun setupAddressSpinners() {
        binding.spiinerAddressType.setAdapter(createUnitTypeAdapter())
        binding.spiinerAddressType.setPromptId(R.string.AddressTypePrompt)
        setupUnitTypeListener()
        setupStateSpinner()
        setupStreetTypeSpinner()
    }

    /**
     * Callers pass true when they disable a field, which switches it to the doted_back drawable;
     * false restores textbox_border.
     */
    private fun setFieldHighlight(view: View, hilighted: Boolean) {
        view.setBackgroundResource(if (hilighted) R.drawable.doted_back else R.drawable.textbox_border)
    }
    /**
     * Sets the adapter and listener, then preselects the row for detail.state after converting the
     * code to a full name.
     */
    private fun setupStateSpinner() {
        binding.stateSpinner.setAdapter(createStateAdapter())
        binding.stateSpinner.setPromptId(R.string.StateTypePrompt)
        setupStateListener()
        val stateCode = detail.state
        val stateName = stateCodeToName(stateCode)
        selectState(stateName)
    }

    /**
     * Gives the street type adapter the platform drop-down item layout, then sets the prompt and
     * listener.
     */
    private fun setupStreetTypeSpinner() {
        val streetTypeAdapter = createStreetTypeAdapter()
        streetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.streetTypeSpinner.setAdapter(streetTypeAdapter)
        binding.streetTypeSpinner.setPromptId(R.string.StreetTypePrompt)
        setupStreetTypeListener()
    }

    /**
     * Address rules in order: unit type, unit number when the type needs one, postcode present,
     * postcode checked by MinLengthValidator with 4, and city. The street fields get no validator.
     */
    private fun buildAddressValidators() {
        validators.clear()
        var msg = resources.getString(R.string.address_type_validation)
        // This validator receives the selectedAddressType string rather than a view; the string is
        // "" while the placeholder row is chosen.
        validators.add(RequiredValidator(selectedAddressType, msg, this))

        // The unit number field addressNoText is required only for a real type. Empty, "none" and "please
        // select" skip it. Example: "Unit" adds the message "Unit is Required".
        if (selectedAddressType != "")
            if (!selectedAddressType.equals("none", ignoreCase = true)
                    && !selectedAddressType.equals("please select", ignoreCase = true)) {
                msg = selectedAddressType + " is Required"
                validators.add(RequiredValidator(binding.addressNoText, msg, this))
            }

        msg = "Post Code is required"
        validators.add(RequiredValidator(binding.postalCodeText, msg, this))

        msg = "Post Code should be atleast 4 digits"
        // ctx is this activity, the same context the other validators receive as this.
        validators.add(MinLengthValidator(binding.postalCodeText, msg, 4, ctx))

        msg = "City is required"
        validators.add(RequiredValidator(binding.cityText, msg, this))

    }

    /**
     * Personal rules: first and last name, email format, mobile, fax and telephone numbers, ABN,
     * and a final required check on email. Each validator is tied to its field, so its message is
     * shown on that field.
     */
    private fun buildPersonalValidators() {
        validators.clear()

        var msg = resources.getString(R.string.firstname_validation)
        validators.add(RequiredValidator(binding.firstNameText, msg, this))

        msg = resources.getString(R.string.lastname_validation)
        validators.add(RequiredValidator(binding.lastNameText, msg, this))

        msg = resources.getString(R.string.email_validation)
        validators.add(EmailValidator(binding.emailText, msg, this))

        msg = resources.getString(R.string.email_validation1)
        val msgemail: String
        msgemail = binding.emailText.text.toString()
        validators.add(EmailValidator(binding.emailText, msg, this))

        msg = resources.getString(R.string.mobile_validation)
        validators.add(MobileValidator(binding.mobileText, msg, this, true))

        msg = resources.getString(R.string.fax_validation)
        validators.add(NumericValidator(binding.faxText, msg, this, true))

        msg = resources.getString(R.string.telephone_validation)
        validators.add(NumericValidator(binding.telephoneText, msg, this, false))

        msg = resources.getString(R.string.abn_validation)
        validators.add(RequiredValidator(binding.abnText, msg, this))

        msg = resources.getString(R.string.email_validation)
        validators.add(RequiredValidator(binding.emailText, msg, this))

    }

    /**
     * Calls Validate on every validator even after one has failed, because Validate runs before
     * ret is tested, so each invalid field shows its error at once. Returns false if any validator
     * failed; an empty list returns true.
     */
    private fun validateAll(): Boolean {
        var ret = true
        for (v in validators)
            if (!v.Validate() && ret)
                ret = false

        return ret
    }

    /**
     * Old, new and confirm fields must be filled, then the new and confirm fields are compared by
     * PasswordMatchValidator.
     */
    private fun buildPasswordValidators() {
        validators.clear()
        var msg = resources.getString(R.string.old_password_validation)
        validators.add(RequiredValidator(binding.oldPasswordText, msg, this))

        msg = resources.getString(R.string.new_password_validation)
        validators.add(RequiredValidator(binding.newPasswordText, msg, this))

        msg = resources.getString(R.string.confirm_password_validation)
        validators.add(RequiredValidator(binding.confirmNewPasswordText, msg, this))


        msg = resources.getString(R.string.newold_password_validation)
        validators.add(PasswordMatchValidator(binding.newPasswordText, binding.confirmNewPasswordText, msg, this))


        msg = resources.getString(R.string.newold_password_validation)
        validators.add(PasswordMatchValidator(binding.newPasswordText, binding.confirmNewPasswordText, msg, this))

    }

    /**
     * Reads the mode, the user name and the detail to edit. The username extra is required, as
     * `!!` throws without it. Coming from settings uses the application's stored detail, while any
     * other route uses AccountActivity.currentUserDetail; either one must be non-null.
     */
    private fun getIntentValues() {
        val isFromSettingsActivity = intent.getBooleanExtra("navigate_from_setting_activity", false)
        addressType = intent.getIntExtra(AccountActivity.INFO_TYPE_EXTRA, -1)
        userName = intent.getStringExtra("username")!!
        if (isFromSettingsActivity) {
            detail = formBayApplication.userDetail!!
        } else {
            detail = AccountActivity.currentUserDetail!!
        }
    }

    /**
     * Gives each personal and address text field its own focus listener, connects postalCodeText
     * to the suggestion adapter and tap handler, and sets up the header.
     */
    private fun initializeControls() {
        binding.firstNameText.setOnFocusChangeListener(FocusValidationListener())
        binding.lastNameText.setOnFocusChangeListener(FocusValidationListener())
        binding.emailText.setOnFocusChangeListener(FocusValidationListener())
        binding.telephoneText.setOnFocusChangeListener(FocusValidationListener())
        binding.faxText.setOnFocusChangeListener(FocusValidationListener())
        binding.mobileText.setOnFocusChangeListener(FocusValidationListener())
        binding.cityText.setOnFocusChangeListener(FocusValidationListener())
        binding.postalCodeText.setOnFocusChangeListener(FocusValidationListener())
        binding.streetNameText.setOnFocusChangeListener(FocusValidationListener())
        binding.streetNoText.setOnFocusChangeListener(FocusValidationListener())
        binding.addressNoText.setOnFocusChangeListener(FocusValidationListener())
        // The state spinner cannot be changed by hand. State is set from the stored detail or by
        // picking a postcode in postalCodeText.
        binding.stateSpinner.setEnabled(false)

        // Suggestions come from PostCodeAdapter, whose filter is a PostalCodeFilter built with
        // this activity.
        stateAdapter = PostCodeAdapter(this)
        binding.postalCodeText.setAdapter(stateAdapter)
        binding.postalCodeText.setOnItemClickListener { parent, _, position, _ -> onPostCodeSelected(parent, position) }
        binding.updateAccount.setOnClickListener(this)
        hideRefreshAndNotification()
        val txtheader = findViewById<TextView>(R.id.txtFormid2)
        txtheader.setText(getString(R.string.lbl_basic_information))

        // On non-phone screens the header fills the parent width and is not selected; on phones it
        // is selected.
        if (!isPhone(this)) {
            txtheader.setSelected(false)
            txtheader.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            txtheader.setSelected(true)
        }
        onControlsReady()
    }

    /**
     * Keeps selectedAddressType and selectedAddressTypeCode in step with the unit type spinner and
     * enables or locks the address fields to match. Every pick other than position 0 first
     * re-enables and un-highlights the unit and street fields, then disables those the type does
     * not use, so switching types never leaves a field locked from the previous choice.
     */
    private fun setupUnitTypeListener() {
        binding.spiinerAddressType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            @SuppressLint("Range")
            override fun onItemSelected(arg0: AdapterView<*>, arg1: View?, position: Int, id: Long) {
                val obj = arg0.getItemAtPosition(position) as Cursor
                val unitTypeName = obj.getString(obj.getColumnIndex("unitTypeName"))
                val unitTypeCode = obj.getString(obj.getColumnIndex("unitTypeCode"))
                selectedAddressType = unitTypeName
                selectedAddressTypeCode = unitTypeCode
                if (position != 0) {
                    val tvAddressTypeID = findViewById<TextView>(R.id.addressNoLabel)
                    // Relabels the unit number field from the type name, for example "Unit" gives
                    // "Unit NO:", while "None" uses the lbl_unit_no string instead.
                    var sLabel = String.format("%s NO:", selectedAddressType)
                    tvAddressTypeID.setText(sLabel)


                    if (selectedAddressType.equals("None", ignoreCase = true)) {
                        tvAddressTypeID.setText(getString(R.string.lbl_unit_no))
                    }
                    binding.addressNoText.setEnabled(true)
                    setFieldHighlight(binding.addressNoText, false)
                    setFieldHighlight(binding.streetTypeSpinner, false)
                    binding.streetNameText.setEnabled(true)
                    setFieldHighlight(binding.streetNameText, false)
                    binding.streetNoText.setEnabled(true)
                    setFieldHighlight(binding.streetNoText, false)
                    setFieldHighlight(binding.streetTypeSpinner, false)
                    binding.streetTypeSpinner.setEnabled(true)
                    // None and please select disable the unit number. po box, ROADSIDE DELIVERY,
                    // CARE-OF POST OFFICE and RMB keep it but lock the street fields, which
                    // matches onClick blanking the street values for those four.
                    if (selectedAddressType.equals("none", ignoreCase = true)) {
                        binding.addressNoText.setEnabled(false)
                        setFieldHighlight(binding.addressNoText, true)
                        return
                    } else if (selectedAddressType.equals("po box", ignoreCase = true)) {
                        lockStreetFields()
                        return
                    } else if (selectedAddressType.equals("please select", ignoreCase = true)) {
                        binding.addressNoText.setEnabled(false)
                        setFieldHighlight(binding.addressNoText, true)
                        return
                    } else if (selectedAddressType.equals("ROADSIDE DELIVERY", ignoreCase = true) ||
                            selectedAddressType.equals("CARE-OF POST OFFICE", ignoreCase = true) ||
                            selectedAddressType.equals("RMB", ignoreCase = true)) {
                        lockStreetFields()
                        return
                    }
                } else {
                    // Position 0 clears the name so that buildAddressValidators sees ""; the
                    // stored code and the field states stay as they were.
                    selectedAddressType = ""
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }
        )
    }

    /**
     * Disables and highlights street name, street number and street type together.
     */
    private fun lockStreetFields() {
        binding.streetNameText.setEnabled(false)
        setFieldHighlight(binding.streetNameText, true)
        binding.streetNoText.setEnabled(false)
        setFieldHighlight(binding.streetNoText, true)
        binding.streetTypeSpinner.setEnabled(false)
        setFieldHighlight(binding.streetTypeSpinner, true)

    }

    /**
     * Stores the chosen row as a state code; the placeholder row leaves selectedState as it was.
     */
    private fun setupStateListener() {
        binding.stateSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(arg0: AdapterView<*>, arg1: View?, position: Int, id: Long) {

                val stateName = arg0.getItemAtPosition(position) as String
                if (!stateName.equals("Select State", ignoreCase = true)) {
                    selectedState = stateNameToCode(stateName)
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}

        }
        )
    }

    /**
     * Stores the code column of the chosen street type row rather than its display name.
     */
    private fun setupStreetTypeListener() {
        binding.streetTypeSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            @SuppressLint("Range")
            override fun onItemSelected(arg0: AdapterView<*>, arg1: View?, position: Int, id: Long) {
                val obj = arg0.getItemAtPosition(position) as Cursor
                val streetTypeCode = obj.getString(obj.getColumnIndex("streetTypeCode"))
                selectedStreetType = streetTypeCode
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}

        }
        )
    }

    /**
     * Hides every optional section, then shows and fills the one that addressType names. Personal
     * details also request questions, and address mode builds its spinners and preselects them
     * from detail. Licence mode only displays the three codes and hides the update button, so
     * there is nothing to submit.
     */
    private fun populateFields() {
        try {
            hideOptionalFields()

            when (addressType) {
                // personal details
                0 -> {
                    binding.firstNameText.setText(emptyIfNull(detail.firstName))
                    binding.lastNameText.setText(emptyIfNull(detail.lastName))
                    binding.emailText.setText(if (detail.email != null) detail.email else "")
                    binding.mobileText.setText(if (detail.mobile != null) detail.mobile else "")
                    binding.faxText.setText(if (detail.fax != null) detail.fax else "")
                    binding.telephoneText.setText(if (detail.telephone != null) detail.telephone else "")
                    binding.abnText.setText(emptyIfNull(detail.abn))
                    // Puts each cursor after the existing text so typing continues at the end.
                    binding.firstNameText.setSelection(binding.firstNameText.getText()!!.length)
                    binding.lastNameText.setSelection(binding.lastNameText.getText()!!.length)
                    binding.emailText.setSelection(binding.emailText.getText()!!.length)
                    binding.telephoneText.setSelection(binding.telephoneText.getText()!!.length)
                    binding.mobileText.setSelection(binding.mobileText.getText()!!.length)
                    binding.abnText.setSelection(binding.abnText.getText()!!.length)
                    binding.faxText.setSelection(binding.faxText.getText()!!.length)
                    requestQuestions()
                }

                // password
                2 ->
                {
                    binding.llayoutPassword.visibility = View.VISIBLE
                    binding.securityOtherlayout.visibility = View.GONE
                    setHeaderText("Change Password")

                }


                // address
                4 -> {
                    binding.llayoutAddress.visibility = View.VISIBLE
                    binding.addressNoText.setText(emptyIfNull(detail.unitNo))
                    binding.streetNoText.setText(emptyIfNull(detail.streetNo))
                    binding.streetNameText.setText(emptyIfNull(detail.streetName))
                    binding.postalCodeText.setText(detail.postalCode)
                    binding.cityText.setText(emptyIfNull(detail.city))
                    binding.addressNoText.setSelection(binding.addressNoText.getText()!!.length)
                    binding.streetNoText.setSelection(binding.streetNoText.getText()!!.length)
                    binding.streetNameText.setSelection(binding.streetNameText.getText()!!.length)
                    binding.postalCodeText.setSelection(binding.postalCodeText.getText().length)
                    binding.cityText.setSelection(binding.cityText.getText()!!.length)
                    // The spinners have to be built before the select* calls, which search their
                    // adapters.
                    setupAddressSpinners()
                    selectState(detail.state)
                    selectUnitType(detail.unitTypeCode ?: detail.unitType)
                    selectStreetType(detail.streetType)
                    selectedAddressType = detail.unitType // so that an unchanged
                    // selection still holds a valid value
                    selectedStreetType = detail.streetType
                    selectedState = detail.state

                    binding.securityOtherlayout.visibility = View.GONE
                    setHeaderText("Address Information")

                }


                // licence details
                6 -> {
                    binding.cec_code_detail_layout.visibility = View.VISIBLE
                    binding.securityOtherlayout.visibility = View.GONE
                    binding.updateAccount.visibility = View.GONE
                    val licence1 = detail.iCode
                    val licence2 = detail.dCode
                    val licence3 = detail.eCode

                    binding.iCodeText.setText(if (licence1 != null) licence1 else "")
                    binding.dCodeText.setText(if (licence2 != null) licence2 else "")
                    binding.eCodeText.setText(if (licence3 != null) licence3 else "")
                    // The header is the accreditationBody result followed by " License Details".
                    setHeaderText(accreditationBody() + " License Details")
                }
            }


        } catch (e: Exception) {

        }

    }

    /**
     * Requests suggestions for a typed postcode under tag 109; handleResponse stores the reply in
     * postCodes.
     */
    fun getPostalCode(postalCode: String) {
        FormBayApi.getInstance().postalCodeRequest(this, 109L, postalCode)
    }


    /**
     * Order matters here: ctx and validators exist before any listener can fire, binding is set
     * before anything touches views, and getIntentValues runs before populateFields, which reads
     * addressType and detail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx = this
        validators = ArrayList()
        binding = DataBindingUtil.setContentView(this, R.layout.account_update_xhdpi)
        setupTitleBarUI()
        getIntentValues()
        initializeControls()
        populateFields()
        setTabletDesign(30, 40)
        hideRefreshAndNotification()
        // updateAccount submits the form through onClick. It stays disabled while offline and is toggled by
        // onConnectionFound and onConnectionLost.
        if (!isNetworkAvailable)
            binding.updateAccount.setEnabled(false)
    }

    /**
     * Feeds the suggestion list of postalCodeText from the activity's postCodes instead of
     * ArrayAdapter's own storage, so getCount and getItem need postCodes to be non-null. Each row
     * shows code, city and state joined by commas, for example "2000,Sydney,NSW".
     */
    internal inner class PostCodeAdapter(context: Context) : ArrayAdapter<PostCode>(context, R.layout.autocomplete_view), Filterable {

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when one is given and inflates autocomplete_view only when
            // convertView is null.
            val convertView2 = convertView ?: LayoutInflater.from(context).inflate(R.layout.autocomplete_view, null)

            val tvPostCode = convertView2.findViewById<TextView>(R.id.tvPostCode)
            val postCode = getItem(position)
            tvPostCode.text = postCode?.code + "," + postCode?.city + "," + postCode?.state
            return convertView2
        }

        override fun getFilter(): Filter {
            return PostalCodeFilter(this@UpdateAccountActivity, this)
        }

        override fun getCount(): Int {
            return postCodes!!.size
        }

        override fun getItem(position: Int): PostCode? {
            return postCodes!![position]
        }

    }

    /**
     * Re-enables updateAccount when the connection returns; onConnectionLost disables it again.
     */
    override fun onConnectionFound() {
        binding.updateAccount.setEnabled(true)
        super.onConnectionFound()
    }

    /**
     * The positive dialog button does the same as the negative one.
     */
    override fun dialogYes() {

        dialogNo()
    }


    override fun onConnectionLost() {

        binding.updateAccount.setEnabled(false)
        super.onConnectionLost()
    }

    /**
     * Closes the spinner cursors only if address mode opened them, since the other modes never
     * assign them.
     */
    override fun onDestroy() {
        if (::addressTypeCursor.isInitialized) addressTypeCursor.close()
        if (::streetTypeCursor.isInitialized) streetTypeCursor.close()
        super.onDestroy()
    }


    /**
     * Submits the current section. Each branch rebuilds its validators, returns without sending if
     * validateAll fails, and shows the dialog after sending; the reply reaches handleResponse
     * under the tag given here.
     */
    override fun onClick(v: View) {


        when (addressType) {

            // personal details
            0 -> {
                buildPersonalValidators()
                if (!validateAll())
                    return
                detail.firstName = binding.firstNameText.text.toString()
                detail.lastName = binding.lastNameText.text.toString()
                detail.email = binding.emailText.text.toString()
                detail.mobile = binding.mobileText.text.toString()
                val fax = binding.faxText.text.toString()
                // Trims characters up to and including space from both ends of the fax number; the
                // other fields are sent as typed.
                detail.fax = fax.trim { it <= ' ' }

                detail.telephone = binding.telephoneText.text.toString()
                detail.abn = binding.abnText.text.toString()
                // Question and answer are cleared before the personal update is sent.
                detail.answer = null
                detail.question = null
                // The last argument is 0 here and 1 for the address update, and tags 104 and 105
                // let handleResponse tell the two replies apart.
                FormBayApi.getInstance().UpdateUserDetail(this, 104L, userName, detail, 0)

                dialogUtility().showFbDialog(this)
                return

            }

            // password
            2 -> {

                buildPasswordValidators()
                if (!validateAll())
                    return

                // Only the old and new passwords are sent; the confirm field is checked only by
                // the validators.
                FormBayApi.getInstance().ChangePasswordRequest(this, 103L, binding.oldPasswordText.getText().toString(), binding.newPasswordText.getText().toString())
                dialogUtility().showFbDialog(this)
                return
            }


            // address
            4 ->
            {
                buildAddressValidators()
                if (!validateAll())
                    return
                detail.unitType = selectedAddressType

                // These four types have no street address, so street number, name and type are
                // sent empty; other types send the typed values and the chosen street type code.
                if (selectedAddressType.equals("po box", ignoreCase = true) || selectedAddressType.equals("ROADSIDE DELIVERY", ignoreCase = true )
                        || selectedAddressType.equals("CARE-OF POST OFFICE", ignoreCase = true) || selectedAddressType.equals("RMB", ignoreCase = true))
                {
                    detail.streetNo = ""
                    detail.streetName = ""
                    detail.streetType = ""
                } else {
                    detail.streetNo = binding.streetNoText.text.toString()
                    detail.streetName = binding.streetNameText.text.toString()
                    detail.streetType = selectedStreetType
                }

                detail.unitTypeCode = selectedAddressTypeCode
                detail.unitNo = binding.addressNoText.text.toString()
                detail.city = binding.cityText.text.toString()
                detail.postalCode = binding.postalCodeText.text.toString()
                // selectedState holds a code such as "VIC", whether it came from detail or from
                // the state spinner.
                detail.state = selectedState
                FormBayApi.getInstance().UpdateUserDetail(this, 105L, userName, detail, 1)
                dialogUtility().showFbDialog(this)
                return

            }

            // licence details
            6 -> {}


        }
    }
}
