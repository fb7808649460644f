package com.elnotor.formbay.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import api.FormBayApi
import app.databinding.ResidentialBinding
import app.formedit.FormEditFragment
import app.validation.FormUtils as FormInputUtility
import app.validation.InputValidator
import com.elnotor.formbay.R

class OwnerDetailFragment : FormEditFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: ResidentialBinding

    companion object {
        /**
         * Held in the companion object, so one flag is shared by every instance and survives the
         * fragment being recreated; only saveChanges resets it.
         */
        private var coOwnerToggled: Boolean = false
    }

    override var formId = 0

    /**
     * Clears the names in both the view and the form, so later comparisons run against empty
     * strings.
     */
    private fun clearFields() {
        binding.field4.setText("")
        binding.field5.setText("")
        binding.field1.setText("")
        binding.field2.setText("")
        form.ofName = ""
        form.osName = ""
        form.partnerFName = ""
        form.partnerSName = ""
    }

    private fun populateFields() {

        if (form.ofName != null) {
            binding.field4.setText(form.ofName)
            binding.field4.setSelection(binding.field4.text!!.length)
            // Set after setText, so it overrides whatever the afterTextChanged watcher did with
            // the clear button.
            binding.editButton.visibility = View.GONE
        }
        if (form.osName != null) {
            binding.field5.setText(form.osName)
            binding.field5.setSelection(binding.field5.text!!.length)
            binding.copyButton.visibility = View.GONE
        }
        // The co-owner section opens only for a non-empty partner first name. Setting isChecked in
        // code fires onCheckedChanged but not the click listener, so coOwnerToggled stays false.
        if (form.partnerFName != null && form.partnerFName != "") {

            binding.toggle.isChecked = true
            binding.row1.visibility = View.VISIBLE

            if (form.partnerFName != null) {
                binding.field1.setText(form.partnerFName)
                binding.field1.setSelection(binding.field1.text!!.length)
                binding.backButton.visibility = View.GONE
            }
            if (form.partnerSName != null) {
                binding.field2.setText(form.partnerSName)
                binding.field2.setSelection(binding.field2.text!!.length)
                binding.clearButton.visibility = View.GONE
            }
        }
        if (form.oemail != null) {
            binding.field3.setText(form.oemail)
            binding.field3.setSelection(binding.field3.text!!.length)
            binding.deleteButton.visibility = View.GONE
        }
        if (form.ophone != null) {
            binding.field6.setText(form.ophone)
            binding.field6.setSelection(binding.field6.text!!.length)
            binding.shareButton.visibility = View.GONE
        }

        // This must run after the setText calls above. When addressType is 1 it blanks the four
        // name fields in both the view and the form, while email and phone keep their loaded
        // values.
        if (form.addressType == 1) {
            clearFields()
        }
    }

    private fun saveChanges() {

        // With nothing changed, no request is sent and the hosting activity is closed.
        if (!hasUnsavedChanges()) {
            showNoChangeAlert()
            activity?.finish()
        } else {

            // Saving always resets addressType to 0, so the name-clearing branch in populateFields
            // no longer applies afterwards.
            form.addressType = 0
            form.ofName = binding.field4.text.toString().trim()
            form.osName = binding.field5.text.toString().trim()
            form.ophone = binding.field6.text.toString().trim()
            form.oemail = binding.field3.text.toString().trim()
            // With the toggle off, empty strings are stored rather than null, so populateFields
            // will not reopen the co-owner section.
            if (binding.toggle.isChecked) {
                form.partnerFName = binding.field1.text.toString().trim()
                form.partnerSName = binding.field2.text.toString().trim()
            } else {
                form.partnerFName = ""
                form.partnerSName = ""
            }

            // Reset before the request, so the next comparison starts from a clean state.
            coOwnerToggled = false
            activity?.let {
                FormBayApi.getInstance().updateOwnerDetailRequest(it, 167L, formId, formType, form)
            }

            val dialog = dialogUtility()
            dialog.showFbDialog(
                requireActivity(), "Updating"
            )
        }
    }

    private fun hasUnsavedChanges(): Boolean {

        // Raw, untrimmed text is compared with the stored value. A null stored value never equals
        // a string, so a null field always counts as a change, and " Ann" against a stored "Ann"
        // counts as one too.
        if (binding.field4.text.toString() != form.ofName) {
            return true
        }
        if (binding.field5.text.toString() != form.osName) {
            return true
        }
        if (binding.field6.text.toString() != form.ophone) {
            return true
        }
        if (binding.field3.text.toString() != form.oemail) {
            return true
        }
        // Any click on the co-owner toggle counts as a change, even if it is toggled back to where
        // it started.
        if (coOwnerToggled) {
            return true
        }

        // Co-owner inputs are compared only when a partner first name is stored.
        if (form.partnerFName != null) {
            if (binding.field1.text.toString() != form.partnerFName) {
                return true
            }
            if (binding.field2.text.toString() != form.partnerSName) {
                return true
            }
        }
        return false
    }

    private fun onToggleCoOwner() {
        coOwnerToggled = true
    }

    private fun bindFocusListeners() {

        binding.field4.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.field4, binding.editButton)
        }
        binding.field5.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.field5, binding.copyButton)
        }

        binding.field6.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.field6, binding.shareButton)
        }

        binding.field3.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.field3, binding.deleteButton)
        }

        binding.field1.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.field1, binding.backButton)
        }

        binding.field2.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.field2, binding.clearButton)
        }
    }

    /**
     * Clears only the inputs and leaves the form untouched, so afterwards hasUnsavedChanges
     * reports a change for every field that held a value.
     */
    fun deleteDetails() {
        binding.field4.setText("")
        binding.field5.setText("")
        binding.field6.setText("")
        binding.field3.setText("")
        binding.field1.setText("")
        binding.field2.setText("")
    }

    /**
     * The section's visibility always follows the toggle's current state, whether it was changed
     * in code or by the user.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (binding.toggle.isChecked) {
            binding.row1.visibility = View.VISIBLE
        } else {
            binding.row1.visibility = View.GONE
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toggle_co_owner -> {
                onToggleCoOwner()
            }
            binding.submitButton.id -> {
                setEditData()
            }
        }
    }

    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = ResidentialBinding.inflate(inflater, container, false)

        loadIntentValues()
        loadFormDetail()
        // Falls back to 1 when the intent carries no "form_id".
        formId = activity?.intent?.getIntExtra("form_id", 1)!!
        getFormType()

        binding.field6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Once two or more characters are present, they must begin with "04"; "05" is blanked,
            // while a lone "0" is kept. Clearing re-enters this method with length 0, so it does
            // not loop. The check also runs on text set in code, so a stored number not starting
            // with 04 is blanked when the fields are populated.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length >= 2) {
                    // A mobile number has to start with 04
                    val validateMobile = s.toString().substring(startIndex = 0, endIndex = 2)
                    if (!validateMobile.equals("04", true)) {
                        Toast.makeText(
                            activity,
                            "mobile number should be start with 04",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        binding.field6.setText("")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


        // Clear buttons
        binding.editButton.setOnClickListener {
            binding.field4.setText("")
        }
        binding.backButton.setOnClickListener {
            binding.field1.setText("")
        }
        binding.clearButton.setOnClickListener {
            binding.field2.setText("")
        }
        binding.copyButton.setOnClickListener {
            binding.field5.setText("")
        }
        binding.shareButton.setOnClickListener {
            binding.field6.setText("")

        }
        binding.deleteButton.setOnClickListener {
            binding.field3.setText("")
        }

        binding.submitButton.setOnClickListener(this)

        binding.toggle.setOnClickListener(this)
        binding.toggle.setOnCheckedChangeListener(this)
        binding.row2.visibility = View.VISIBLE

        binding.field4.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.field4, binding.editButton)
            }
        })

        binding.field5.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.field5, binding.copyButton)
            }
        })

        binding.field6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.field6, binding.shareButton)
            }
        })


        binding.field3.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.field3, binding.deleteButton)
            }
        })

        binding.field1.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.field1, binding.backButton)
            }
        })

        binding.field2.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.field2, binding.clearButton)
            }

        })

        val extras = requireActivity().intent
        val myText = extras.getStringExtra("message")
        binding.field4.setText(myText)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The form is reloaded on every resume, and populateFields then replaces any edits still
        // in the inputs with the stored values.
        hideDialog()
        loadFormDetail()
        // Inputs are filled only when the loaded form has a phone value; otherwise they keep what
        // they already hold.
        if (form.ophone != null) {
            populateFields()
        }
        // setOnFocusChangeListener replaces any earlier listener, so binding again on each resume
        // does not stack handlers.
        bindFocusListeners()
    }

    fun setEditData() {
        val valid = InputValidator.SystemValidator.validateJobEditResidentialInput(
            binding.field4.text.toString(),
            binding.field5.text.toString(),
            binding.field6.text.toString(),
            binding.field3.text.toString(),
            binding.toggle.isChecked,
            binding.field1.text.toString(),
            binding.field2.text.toString()
        )

        // saveChanges is reached only after the validator accepts the inputs; otherwise the
        // validator's error message is shown.
        if (valid) {
            saveChanges()
        } else {
            showAlertActivity(InputValidator.errorMsg.toString())
        }
    }

}
