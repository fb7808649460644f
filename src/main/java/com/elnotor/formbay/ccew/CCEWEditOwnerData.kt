/*
 * Edits one text value of the CCEW form, either the meter number or the NMI, chosen by the
 * "isEditMeter" intent extra. getIntentValues reads that extra into editMeter and configures the
 * label, length limit, required marker and restored text for the chosen mode. Only after that does
 * setupListeners attach the watcher, so editMeter is already set when the watcher reads it. The
 * watcher decides when saving is allowed. Saving through the button or the keyboard's done action
 * writes the text to meterNo or nmi and finishes the activity.
 */
package com.elnotor.formbay.ccew

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.RequiredItemBaseBinding as CcewOwnerTextLayoutBinding
import app.validation.FormUtils
import com.elnotor.formbay.R

class CCEWEditOwnerData : BaseCcewActivity() {

    private lateinit var binding: CcewOwnerTextLayoutBinding
    /**
     * Set once in getIntentValues from the intent. It selects both the validation rule and the
     * form field that receives the text.
     */
    private var editMeter: Boolean = false

    private fun setupListeners() {
        // Marks the required indicator in its error style from the start.
        binding.requiredButton.setErrorRequired(true)
        binding.clearButton.setOnClickListener { onClearClick(it) }
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(cs: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(ed: Editable?) {
                // In NMI mode the length must be in range. For example, 9 characters disables
                // saving, while 10 or 11 enables it. The 11-character filter prevents a 12th
                // character from being typed.
                if (!editMeter) {
                    // An NMI entry is accepted only at 10 or 11 characters
                    binding.requiredButton.isEnabled = ed.toString().length in 10..11
                    binding.btnSubmit.continueButton.isEnabled = ed.toString().length in 10..11
                } else binding.btnSubmit.continueButton.isEnabled = ed.toString().isNotBlank()
                FormUtils.toggleClearBtn(binding.inputText, binding.clearButton)
            }
        })

        binding.inputText.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }
    }

    private fun onClearClick(view: View?) {
        binding.inputText.setText("")
    }

    /**
     * Handles only the done action and consumes it by returning true. In meter mode it always
     * saves. In NMI mode it saves only when isNmiRequired returns false for the current text, and
     * otherwise just hides the keyboard without saving. Any other action returns false, so the
     * default handling applies.
     */
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (editMeter || !isNmiRequired(view!!.text.toString())) {
                saveOwnerData()
            } else hideSoftKeyboard()
            return true
        }
        return false
    }

    private fun onFocusChanged(view: View?, isFocused: Boolean) {
        FormUtils.isFocused(isFocused, binding.inputText, binding.clearButton)
    }

    private fun saveOwnerData() {
        // The same input field backs both modes, so editMeter decides which form property is
        // overwritten.
        if (editMeter) ccewForm.meterNo = binding.inputText.text.toString()
        else ccewForm.nmi  = binding.inputText.text.toString()

        finish()
    }

    private fun setupSaveButton() {
        with(binding) {
            btnSubmit.continueButton.text = getString(R.string.save)
            btnSubmit.continueButton.setOnClickListener { onSaveClick(it) }
        }
    }

    private fun onSaveClick(view: View?) {
        saveOwnerData()
    }

    private fun populateMeterFields() {
        with(binding) {
            titleLabel.text = getString(R.string.lbl_meter_no)
            // Meter numbers are capped at 20 characters.
            inputText.filters = arrayOf(InputFilter.LengthFilter(20))
            if (!ccewForm.meterNo.isNullOrBlank())
                binding.inputText.setText(ccewForm.meterNo)
            // The meter number has no required indicator.
            requiredButton.visibility = View.GONE
        }
    }

    private fun populateNmiFields() {
        with(binding) {
            binding.titleLabel.text = getString(R.string.nmi)
            binding.inputText.filters = arrayOf(InputFilter.LengthFilter(11))
            // Off-grid forms hide the required indicator, but the 10 to 11 length rule still
            // governs the save button.
            if (ccewForm.isOffGrid())
                requiredButton.visibility = View.GONE

            if (ccewForm.nmi.isNullOrBlank())
                // The required indicator is enabled only when an NMI is already stored.
                requiredButton.isEnabled = false
            else {
                binding.inputText.setText(ccewForm.nmi)
                requiredButton.isEnabled = true
            }
        }
    }

    private fun getIntentValues() {
        editMeter = intent.getBooleanExtra("isEditMeter", false)
        if (editMeter) populateMeterFields()
        else populateNmiFields()
        // Receives the text as restored above, which is empty when nothing was stored.
        setSubmitButton(binding.inputText.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ccew_owner_text_layout)
        initHeaderAndBackButton()
        // Must come before setupListeners so that editMeter and the restored text are in place
        // before the watcher and editor listener are attached.
        getIntentValues()
        setupSaveButton()
        setupListeners()
        binding.ccewHeader.toolbar.visibility = View.GONE
    }

    override fun onResume() {
        binding.inputText.setOnFocusChangeListener { view, isFocused ->
            onFocusChanged(view, isFocused)
        }
        super.onResume()
    }
}
