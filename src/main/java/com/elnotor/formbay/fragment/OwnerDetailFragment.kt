/*
 * Lets the user edit a form's owner name, phone, email and optional co-owner names, then submits
 * them through FormBayApi. The form is loaded in onCreateView and again in onResume, and onResume
 * copies it into the inputs. The Continue button goes through setEditData for validation, then
 * saveChanges writes the trimmed input back into form and sends the update request. Text watchers
 * created in onCreateView keep each clear button in step with its field and enforce the phone
 * prefix. The co-owner switch shows or hides the co-owner inputs and sets a companion flag that
 * hasUnsavedChanges reads.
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

    /**
     * Because this flag lives in the companion object, every instance of this fragment shares it,
     * and it outlives each one. A toggle click sets it to true, and only saveChanges resets it.
     */
    companion object {
        private var coOwnerToggled: Boolean = false
    }

    /**
     * This value is replaced in onCreateView with the intent's form_id, which falls back to 1 when
     * absent, and it is sent with the update request.
     */
    override var formId = 0

    /**
     * Blanks the four name inputs and their form fields, but leaves phone and email untouched.
     * Unlike deleteDetails, it also changes form.
     */
    private fun clearFields() {
        binding.txtFirstName.setText("")
        binding.txtLastName.setText("")
        binding.txtCoOwnerFirstName.setText("")
        binding.txtCoOwnerLastName.setText("")
        form.ofName = ""
        form.osName = ""
        form.partnerFName = ""
        form.partnerSName = ""
    }

    /**
     * Each setText here fires the watchers added in onCreateView, so the clear button is toggled
     * first and then hidden explicitly. A stored phone whose first two characters are not 04 is
     * wiped by the phone watcher as soon as it is set.
     */
    private fun populateFields() {

        if (form.ofName != null) {
            binding.txtFirstName.setText(form.ofName)
            // Moves the cursor to the end of the restored text.
            binding.txtFirstName.setSelection(binding.txtFirstName.text!!.length)
            binding.clearFirstName.visibility = View.GONE
        }
        if (form.osName != null) {
            binding.txtLastName.setText(form.osName)
            binding.txtLastName.setSelection(binding.txtLastName.text!!.length)
            binding.clearLastName.visibility = View.GONE
        }
        // The co-owner block is restored only when a non-empty co-owner first name is stored.
        // Checking the switch fires onCheckedChanged, which also shows the layout.
        if (form.partnerFName != null && form.partnerFName != "") {

            binding.toggleCoOwner.isChecked = true
            binding.coOwnerDetailsLayout.visibility = View.VISIBLE

            if (form.partnerFName != null) {
                binding.txtCoOwnerFirstName.setText(form.partnerFName)
                binding.txtCoOwnerFirstName.setSelection(binding.txtCoOwnerFirstName.text!!.length)
                binding.clearCoOwnerFirstName.visibility = View.GONE
            }
            if (form.partnerSName != null) {
                binding.txtCoOwnerLastName.setText(form.partnerSName)
                binding.txtCoOwnerLastName.setSelection(binding.txtCoOwnerLastName.text!!.length)
                binding.clearCoOwnerLastName.visibility = View.GONE
            }
        }
        if (form.oemail != null) {
            binding.txtEmail.setText(form.oemail)
            binding.txtEmail.setSelection(binding.txtEmail.text!!.length)
            binding.clearEmail.visibility = View.GONE
        }
        if (form.ophone != null) {
            binding.txtPhone.setText(form.ophone)
            binding.txtPhone.setSelection(binding.txtPhone.text!!.length)
            binding.clearPhone.visibility = View.GONE
        }

        // For addressType 1, the names are filled and then cleared at once, so only email and
        // phone stay.
        if (form.addressType == 1) {
            clearFields()
        }
    }

    private fun saveChanges() {

        // With nothing changed, the user is alerted and the activity closes without any request.
        if (!hasUnsavedChanges()) {
            showNoChangeAlert()
            activity?.finish()
        } else {

            // Resets addressType so that the next populateFields keeps the names that were just
            // saved.
            form.addressType = 0
            form.ofName = binding.txtFirstName.text.toString().trim()
            form.osName = binding.txtLastName.text.toString().trim()
            form.ophone = binding.txtPhone.text.toString().trim()
            form.oemail = binding.txtEmail.text.toString().trim()
            // When the switch is off, the co-owner names are stored as empty strings, not null.
            // hasUnsavedChanges will then compare both co-owner fields against "" on the next
            // visit.
            if (binding.toggleCoOwner.isChecked) {
                form.partnerFName = binding.txtCoOwnerFirstName.text.toString().trim()
                form.partnerSName = binding.txtCoOwnerLastName.text.toString().trim()
            } else {
                form.partnerFName = ""
                form.partnerSName = ""
            }

            // The flag is cleared before the request, so a later comparison depends only on field
            // contents.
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

    /**
     * Compares the raw field text with the stored values, while saveChanges stores trimmed text.
     * For example, "Ann " against a stored "Ann" counts as a change and is saved as "Ann". A null
     * stored value never equals the field text, so any null owner field makes this return true.
     */
    private fun hasUnsavedChanges(): Boolean {

        if (binding.txtFirstName.text.toString() != form.ofName) {
            return true
        }
        if (binding.txtLastName.text.toString() != form.osName) {
            return true
        }
        if (binding.txtPhone.text.toString() != form.ophone) {
            return true
        }
        if (binding.txtEmail.text.toString() != form.oemail) {
            return true
        }
        // Any click on the switch counts as a change, even if it was switched back.
        if (coOwnerToggled) {
            return true
        }

        if (form.partnerFName != null) {
            if (binding.txtCoOwnerFirstName.text.toString() != form.partnerFName) {
                return true
            }
            if (binding.txtCoOwnerLastName.text.toString() != form.partnerSName) {
                return true
            }
        }
        return false
    }

    private fun onToggleCoOwner() {
        coOwnerToggled = true
    }

    /**
     * Each field's focus change is passed to FormInputUtility together with its own clear button.
     * setOnFocusChangeListener keeps one listener per view, so calling this on every resume
     * replaces the listeners instead of adding to them.
     */
    private fun bindFocusListeners() {

        binding.txtFirstName.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.txtFirstName, binding.clearFirstName)
        }
        binding.txtLastName.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.txtLastName, binding.clearLastName)
        }

        binding.txtPhone.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.txtPhone, binding.clearPhone)
        }

        binding.txtEmail.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.txtEmail, binding.clearEmail)
        }

        binding.txtCoOwnerFirstName.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.txtCoOwnerFirstName, binding.clearCoOwnerFirstName)
        }

        binding.txtCoOwnerLastName.setOnFocusChangeListener { _, hasFocus ->
            FormInputUtility.isFocused(hasFocus, binding.txtCoOwnerLastName, binding.clearCoOwnerLastName)
        }
    }

    /**
     * Empties all six inputs but does not touch form, so hasUnsavedChanges will then see
     * differences from any non-empty stored values.
     */
    fun deleteDetails() {
        binding.txtFirstName.setText("")
        binding.txtLastName.setText("")
        binding.txtPhone.setText("")
        binding.txtEmail.setText("")
        binding.txtCoOwnerFirstName.setText("")
        binding.txtCoOwnerLastName.setText("")
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Reads the switch state directly instead of the isChecked argument.
        if (binding.toggleCoOwner.isChecked) {
            binding.coOwnerDetailsLayout.visibility = View.VISIBLE
        } else {
            binding.coOwnerDetailsLayout.visibility = View.GONE
        }

    }

    /**
     * The switch click marks a change here, while its checked state drives visibility in
     * onCheckedChanged.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toggle_co_owner -> {
                onToggleCoOwner()
            }
            binding.btnContinue.id -> {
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
        // The !! throws if the fragment has no activity at this point.
        formId = activity?.intent?.getIntExtra("form_id", 1)!!
        getFormType()

        binding.txtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Once two or more characters are present, the first two must be 04, compared
                // ignoring case. Typing "05" shows a toast and empties the field. Clearing the
                // field fires this method again with length 0, so it does not loop.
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
                        binding.txtPhone.setText("")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


        // Clear buttons
        binding.clearFirstName.setOnClickListener {
            binding.txtFirstName.setText("")
        }
        binding.clearCoOwnerFirstName.setOnClickListener {
            binding.txtCoOwnerFirstName.setText("")
        }
        binding.clearCoOwnerLastName.setOnClickListener {
            binding.txtCoOwnerLastName.setText("")
        }
        binding.clearLastName.setOnClickListener {
            binding.txtLastName.setText("")
        }
        binding.clearPhone.setOnClickListener {
            binding.txtPhone.setText("")

        }
        binding.clearEmail.setOnClickListener {
            binding.txtEmail.setText("")
        }

        binding.btnContinue.setOnClickListener(this)

        binding.toggleCoOwner.setOnClickListener(this)
        binding.toggleCoOwner.setOnCheckedChangeListener(this)
        // This is coOwnerLayout, which is always shown here; coOwnerDetailsLayout is the one that
        // follows the switch.
        binding.coOwnerLayout.visibility = View.VISIBLE

        binding.txtFirstName.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.txtFirstName, binding.clearFirstName)
            }
        })

        binding.txtLastName.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.txtLastName, binding.clearLastName)
            }
        })

        // This is a second watcher on the phone field, separate from the prefix check above, and
        // it only updates the clear button.
        binding.txtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.txtPhone, binding.clearPhone)
            }
        })


        binding.txtEmail.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.txtEmail, binding.clearEmail)
            }
        })

        binding.txtCoOwnerFirstName.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.txtCoOwnerFirstName, binding.clearCoOwnerFirstName)
            }
        })

        binding.txtCoOwnerLastName.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                FormInputUtility.toggleClearBtn(binding.txtCoOwnerLastName, binding.clearCoOwnerLastName)
            }

        })

        // The message extra fills the first name, but onResume overwrites it when a stored phone
        // and first name exist.
        val extras = requireActivity().intent
        val myText = extras.getStringExtra("message")
        binding.txtFirstName.setText(myText)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The form is reloaded on each resume so that the inputs reflect the latest loaded data.
        hideDialog()
        loadFormDetail()
        // Population depends on the stored phone, so when ophone is null none of the fields,
        // including the names, are restored.
        if (form.ophone != null) {
            populateFields()
        }
        bindFocusListeners()
    }

    fun setEditData() {
        // The untrimmed input and the switch state go to the validator, which decides whether the
        // co-owner names are checked.
        val valid = InputValidator.SystemValidator.validateJobEditResidentialInput(
            binding.txtFirstName.text.toString(),
            binding.txtLastName.text.toString(),
            binding.txtPhone.text.toString(),
            binding.txtEmail.text.toString(),
            binding.toggleCoOwner.isChecked,
            binding.txtCoOwnerFirstName.text.toString(),
            binding.txtCoOwnerLastName.text.toString()
        )

        if (valid) {
            saveChanges()
        } else {
            // InputValidator.errorMsg is read after the validation call, so it carries the message
            // from this check.
            showAlertActivity(InputValidator.errorMsg.toString())
        }
    }

}
