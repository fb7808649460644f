/*
 * Edits the estimated load increase on the CCEW form, together with a flag for whether the load is
 * within the mains. onCreate restores the stored values into the text field and checkbox before it
 * attaches the listeners. The text watcher then keeps the save button and clear button in step
 * with the field. Saving writes both values back to ccewForm and finishes the activity. The focus
 * listener is set in onResume, so each resume replaces it with a fresh one.
 */
package com.elnotor.formbay.ccew

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.FormFieldBinding as CcewIncreaseLoadTextLayoutBinding
import app.validation.FormUtils
import com.elnotor.formbay.R

class CCEWEditLoadDetails : BaseCcewActivity() {

    private lateinit var binding: CcewIncreaseLoadTextLayoutBinding

    private fun setupListeners() {
        with(binding) {
            // Starts enabled only when the field has text; the watcher below re-evaluates it
            // after each edit.
            btnSubmit.continueButton.isEnabled = txtEstimatedLoad.text.toString().isNotBlank()
            // The clear button only empties the field, and the watcher then reacts to that change
            // as it does to typing.
            clearHeader.setOnClickListener { onClearClick(it) }
            txtEstimatedLoad.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(cs: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(cs: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                // Runs after each edit, including the empty text set by the clear button, so an
                // empty field disables saving.
                override fun afterTextChanged(ed: Editable?) {
                    btnSubmit.continueButton.isEnabled = ed.toString().isNotBlank()
                    FormUtils.toggleClearBtn(txtEstimatedLoad, clearHeader)
                }
            })
        }
    }

    private fun onClearClick(view: View?) {
        binding.txtEstimatedLoad.setText("")
    }

    private fun onFocusChanged(view: View?, isFocused: Boolean) {
        FormUtils.isFocused(isFocused, binding.txtEstimatedLoad, binding.clearHeader)
    }

    private fun saveEstimatedLoad() {
        ccewForm.estimatedLoadIncrease = binding.txtEstimatedLoad.text.toString()
        // The checkbox is stored as an Int flag, 1 when checked and 0 otherwise.
        ccewForm.loadWithinMains = if (binding.checkboxIncreaseLoadWithin.isChecked) 1 else 0
        finish()
    }

    private fun populateFields() {
        // A blank stored value is skipped, so the field keeps its layout default rather than being
        // set to whitespace.
        ccewForm.estimatedLoadIncrease?.let { if (it.isNotBlank()) binding.txtEstimatedLoad.setText(ccewForm.estimatedLoadIncrease) }
        // Any nonzero stored flag counts as checked.
        binding.checkboxIncreaseLoadWithin.isChecked = ccewForm.loadWithinMains!=0
    }

    private fun setupSaveButton() {
        with(binding) {
            btnSubmit.continueButton.text = getString(R.string.save)
            btnSubmit.continueButton.setOnClickListener { onSaveClick(it) }
        }
    }

    private fun onSaveClick(view: View?) {
        saveEstimatedLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ccew_increase_load_text_layout)
        initHeaderAndBackButton()
        setupSaveButton()
        // Must run before setupListeners: the initial enabled state of the button is read from the
        // text restored here, and the watcher is not yet attached, so this setText does not
        // trigger it.
        populateFields()
        setupListeners()
        binding.ccewHeader.toolbar.visibility = View.GONE
    }

    override fun onResume() {
        binding.txtEstimatedLoad.setOnFocusChangeListener { view, isFocused ->
            onFocusChanged(view, isFocused)
        }
        super.onResume()
    }
}
