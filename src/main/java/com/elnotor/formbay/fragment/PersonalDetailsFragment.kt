/*
 * Runs a screen that edits four contact fields (first name, surname, phone and email) of an
 * InstallationForm taken from TempFormHolder. onCreateView inflates the binding and wires the
 * clear buttons, text watchers and co-owner toggle. It also seeds the first-name field from the
 * host activity's "message" extra. onResume then writes any values already stored on the form back
 * into the fields and rebinds focus listeners. Callers leave the screen through setData or
 * loadDataReview: each validates, copies trimmed text into a form, then opens either the address
 * step or the review screen.
 */
package com.elnotor.formbay.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ResidentialBinding
import app.photo.InstallationForm
import app.photo.TempFormHolder
import app.validation.InputValidator
import app.validation.FormUtils as StringUtils
import com.elnotor.formbay.R
import com.elnotor.formbay.createForm.CreateFormStep4AddressDetails
import com.elnotor.formbay.createForm.CreateFormStep9Review

/**
 * Open so subclasses can override setData and loadDataReview; it also serves as the click listener
 * for every clear button, the continue button and the co-owner toggle.
 */
open class PersonalDetailsFragment : BaseListFragment(), View.OnClickListener  {

    private lateinit var binding: ResidentialBinding
    /**
     * Assigned in onCreateView, so onResume and fillExistingData must not run before it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var tempForm: InstallationForm

    /**
     * Shows the co-owner row while the toggle is unchecked and hides it otherwise.
     */
    private fun toggleCoOwnerDetails() {
        if (!binding.toggleCoOwner.isChecked) {
            binding.coOwnerDetailsLayout.visibility = View.VISIBLE
        } else {
            binding.coOwnerDetailsLayout.visibility = View.GONE
        }
    }
    /**
     * Binds focus change listeners that toggle the clear buttons.
     */
    private fun bindFocusListeners() {
        // Assigning the property replaces any earlier listener, so calling this on every onResume
        // does not stack duplicates.
        binding.txtFirstName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            StringUtils.isFocused(hasFocus, binding.txtFirstName, binding.clearFirstName)
        }
        binding.txtLastName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            StringUtils.isFocused(hasFocus, binding.txtLastName, binding.clearLastName)
        }
        binding.txtPhone.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            StringUtils.isFocused(hasFocus, binding.txtPhone, binding.clearPhone)
        }
        binding.txtEmail.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            StringUtils.isFocused(hasFocus, binding.txtEmail, binding.clearEmail)
        }
    }

    /**
     * Validates the entered details and shows an alert when they are invalid.
     */
    private fun validateInputs(): Boolean {
        val validator = InputValidator.InstallationValidator

        // The four raw field texts go to the validator untrimmed, while copyFieldsTo stores
        // trimmed values.
        if (!validator.validateResidentialInput(binding.txtFirstName.text.toString(), binding.txtLastName.text.toString(), binding.txtPhone.text.toString(), binding.txtEmail.text.toString())) {
            // The alert text comes from InputValidator's shared errorMsg, which the validator call
            // above is expected to have filled.
            showAlertActivity(InputValidator.errorMsg.toString())
            // Sets the shared validateDataFlag on failure only; a passing run leaves it unchanged.
            StringUtils.validateDataFlag = true
            return false
        }
        return true
    }

    /**
     * Populates the UI with data already stored in the temporary form.
     */
    private fun fillExistingData() {
        if (tempForm.firstName != null) {
            // setText fires the text watcher, which may show the clear button, so hiding it must
            // come after this call or the button would stay visible.
            binding.txtFirstName.setText(tempForm.firstName)
            binding.clearFirstName.visibility = View.GONE
        }
        if (tempForm.surName != null) {
            binding.txtLastName.setText(tempForm.surName)
            binding.clearLastName.visibility = View.GONE
        }
        if (tempForm.phone != null) {
            binding.txtPhone.setText(tempForm.phone)
            binding.clearPhone.visibility = View.GONE
        }
        if (tempForm.email != null) {
            binding.txtEmail.setText(tempForm.email)
            binding.clearEmail.visibility = View.GONE
        }
    }

    /**
     * Opens the review screen for form types 1 to 4.
     */
    private fun navigateToReview() {
        // Any other type, for example 5, falls to the empty branch and no screen opens.
        when (tempForm.formType) {
            1,
            2,
            3,
            4 -> {
                val intent = Intent(activity, CreateFormStep9Review::class.java)
                intent.putExtra("isNavigatedInCreateForm", true)
                startActivity(intent)
            }
            else -> {}
        }
    }

    /**
     * Copies UI data into the provided temporary form object.
     */
    private fun copyFieldsTo(form: InstallationForm) {
        // Empty fields are stored as "" rather than null, so a later fillExistingData treats them
        // as present, and " Ann " is stored as "Ann".
        form.firstName = binding.txtFirstName.text.toString().trim()
        form.surName = binding.txtLastName.text.toString().trim()
        form.phone = binding.txtPhone.text.toString().trim()
        form.email = binding.txtEmail.text.toString().trim()
    }


    @SuppressLint("CutPasteId")
    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ResidentialBinding.inflate(inflater, container, false)
        // Shares the form held by TempFormHolder, so edits made through it are seen by other steps
        // reading the same holder.
        tempForm = TempFormHolder.getTempForm()
        StringUtils.phoneNumberValidation(requireActivity(), binding.txtPhone)
        binding.clearFirstName.setOnClickListener(this)
        binding.clearLastName.setOnClickListener(this)
        binding.clearPhone.setOnClickListener(this)
        binding.clearEmail.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.toggleCoOwner.setOnClickListener(this)
        binding.txtFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                StringUtils.toggleClearBtn(binding.txtFirstName, binding.clearFirstName)
            }
        })

        binding.txtLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                StringUtils.toggleClearBtn(binding.txtLastName, binding.clearLastName)
            }
        })

        binding.txtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                StringUtils.toggleClearBtn(binding.txtPhone, binding.clearPhone)
            }
        })

        binding.txtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                StringUtils.toggleClearBtn(binding.txtEmail, binding.clearEmail)
            }
        })
        val intent = requireActivity().intent;
        val message = intent.getStringExtra("message")
        // When the extra is absent, getStringExtra returns null and the field is left empty;
        // onResume runs afterwards, so a stored first name overwrites this value.
        binding.txtFirstName.setText(message)

        hideDialog();
        return binding.root
    }

    override fun onResume() {
        // Only the first name gates the refill; the other three fields are each checked for null
        // inside fillExistingData.
        if (tempForm.firstName != null) {
            fillExistingData()
        }
        bindFocusListeners()
        super.onResume()
    }

    open fun setData(tempForm: InstallationForm) {
        // The parameter shadows the tempForm property, so the data goes to whichever form the
        // caller passes.
        if (validateInputs()) {
            copyFieldsTo(tempForm)
            move()
        }
    }

    @SuppressLint("SetTextI18n")
    fun autoFillData() {
        binding.txtFirstName.setText("Alex")
        binding.txtLastName.setText("sample")
        binding.txtPhone.setText("0400000000")
        binding.txtEmail.setText("alex@mail.example")
    }

    fun deleteDetails() {
        binding.txtFirstName.setText("")
        binding.txtLastName.setText("")
        binding.txtPhone.setText("")
        binding.txtEmail.setText("")
    }

    /**
     * Same steps as setData, but it ends on the review screen instead of the address step.
     */
    open fun loadDataReview(tempForm: InstallationForm) {
        if (validateInputs()) {
            copyFieldsTo(tempForm)
            navigateToReview()
        }
    }

    fun move() {
        startActivity(Intent(activity, CreateFormStep4AddressDetails::class.java))
    }

    /**
     * A null view gives a null id and falls through to the empty else branch.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {

            R.id.btn_continue -> {}

            R.id.clear_firstName -> binding.txtFirstName.setText("")

            R.id.clear_lastName -> binding.txtLastName.setText("")

            R.id.clear_phone -> binding.txtPhone.setText("")

            R.id.clear_email -> binding.txtEmail.setText("")

            // The visibility change is based on the checked state at click time, which the toggle
            // has already updated before this listener runs.
            R.id.toggle_co_owner -> toggleCoOwnerDetails()

            else -> {}
        }
    }

    companion object
}
