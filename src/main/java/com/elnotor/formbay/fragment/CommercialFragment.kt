/*
 * Edits the commercial owner details of a form: ABN, organisation name, signee name and position,
 * owner email and phone, owner type and GST registration. onViewCreated loads the form, wires
 * listeners, fills the fields through populateFields and attaches the ABN watcher half a second
 * later. An ABN of more than 10 digits shows a dialog and calls validateABNRequest, and the result
 * comes back through setAbnDetails or invalidAbnDetails. setEditDataCommercial validates the
 * inputs, then saveCommercialDetails compares them with the form and sends the update. The
 * companion flag modified is shared by every instance; the GST switch sets it, and loading and
 * saving clear it.
 */
package com.elnotor.formbay.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import adapters.OwnerTypeAdapter

import api.FormBayApi as ApiClient

import app.databinding.CommercialLayoutBinding
import app.formedit.FormEditFragment
import app.validation.FormUtils
import app.validation.InputValidator

import com.elnotor.formbay.R
import com.elnotor.formbay.models.Form

class CommercialFragment : FormEditFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    private var binding: CommercialLayoutBinding? = null
    /**
     * Throws if read before onCreateView assigns binding.
     */
    private val mBinding get() = binding!!
    /**
     * Owner type name chosen in the spinner; populateFields seeds it from the form, mapping null
     * to empty, and the save path writes it back.
     */
    var ownerType = ""

    /**
     * Being a companion member, modified lives once per process rather than per fragment, and
     * onViewCreated also clears it.
     */
    companion object {
        // set when the GST toggle changes, reset after saving
        private var modified = false
    }

    /**
     * Compares raw field text with stored values, so formatting counts as a change: ABN text "12
     * 345" against a stored "12345" returns true. A null stored value also differs from an empty
     * field. Any toggle recorded in modified returns true even when the text matches.
     */
    private fun hasUnsavedChanges(): Boolean {
        if (mBinding.unitInput.text.toString() != form.abn) {
            return true
        }
        if (mBinding.thirdPanelInput.text.toString() != form.signeeName) {
            return true
        }
        if (mBinding.fourthPanelInput.text.toString() != form.signeePos) {
            return true
        }
        if (mBinding.firstPanelInput.text.toString() != form.oemail) {
            return true
        }
        if (mBinding.fifthPanelInput.text.toString() != form.ophone) {
            return true
        }
        if (ownerType != form.ownerType) {
            return true
        }
        if (modified) {
            return true
        }
        return false
    }

    /**
     * Counts ABN characters with spaces stripped, so "51 824 753 556" gives 11 and triggers a
     * lookup while 10 or fewer do not. A lookup starts only when pwindo is null or not showing, so
     * keystrokes made while the validation dialog is up send no extra requests. The text sent
     * still contains its spaces.
     */
    private fun checkAbnLength() {
        val unitText = mBinding.unitInput.text.toString()
        val unitLength = unitText.replace(" ".toRegex(), "").length

        if (unitLength > 10) {
            if (pwindo == null) {
                dialogUtility().showFbDialog(requireActivity(), "Validating ABN")
                validateABNRequest(mBinding.unitInput.text.toString())
            } else if (!pwindo?.isShowing!!) {
                dialogUtility().showFbDialog(requireActivity(), "Validating ABN")
                validateABNRequest(mBinding.unitInput.text.toString())
            }
        } else {
            // Clears the organisation name so a result from an earlier, longer ABN is not left
            // beside a shorter one.
            mBinding.secondPanelInput.setText("")
        }
    }

    private fun addAbnWatcher(et: EditText) {
        et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                s.toString()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Runs on every edit of the ABN field, so each keystroke past 10 digits can start a
            // new lookup once the dialog has closed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    checkAbnLength()
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Called from onResume; each assignment replaces the previous listener, so repeated resumes do
     * not stack handlers.
     */
    private fun setFocusListeners() {
        mBinding.thirdPanelInput.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, focused: Boolean ->
                handleCompanyNameFocus(
                    v,
                    focused
                )
            }
        mBinding.fourthPanelInput.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, focused: Boolean ->
                handlePositionFocus(
                    v,
                    focused
                )
            }
        mBinding.fifthPanelInput.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, focused: Boolean ->
                handleMobileFocus(
                    v,
                    focused
                )
            }
        mBinding.firstPanelInput.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, focused: Boolean ->
                handleEmailFocus(
                    v,
                    focused
                )
            }
    }

    /**
     * Each focus handler ignores v and passes the focus state, its field and a paired button to
     * FormUtils.isFocused.
     */
    private fun handleMobileFocus(v: View, focused: Boolean) {
        FormUtils.isFocused(
            focused,
            mBinding.fifthPanelInput,
            mBinding.upButton
        )
    }

    private fun handleEmailFocus(v: View, focused: Boolean) {
        FormUtils.isFocused(
            focused,
            mBinding.firstPanelInput,
            mBinding.rightArrowButton
        )
    }

    private fun handleCompanyNameFocus(v: View, focused: Boolean) {
        FormUtils.isFocused(
            focused,
            mBinding.thirdPanelInput,
            mBinding.rightArrowButton
        )
    }

    private fun handlePositionFocus(v: View, focused: Boolean) {
        FormUtils.isFocused(
            focused,
            mBinding.fourthPanelInput,
            mBinding.downButton
        )
    }

    /**
     * Clears the ABN, organisation, signee name and position both on screen and in the form, but
     * leaves email and phone untouched.
     */
    private fun clearFormFields() {
        mBinding.unitInput.setText("")
        mBinding.secondPanelInput.setText("")
        mBinding.thirdPanelInput.setText("")
        mBinding.fourthPanelInput.setText("")
        form.signeeName = ""
        form.abn = ""
        form.signeePos = ""
        form.ownerOrganisation = ""
    }

    /**
     * Runs before the ABN watcher is attached, so setting the ABN here starts no lookup. Setting
     * isChecked fires onCheckedChanged when the value changes, which is why onViewCreated clears
     * modified afterwards.
     */
    private fun populateFields() {
        mBinding.unitInput.setText(form.abn)
        mBinding.thirdPanelInput.setText(form.signeeName)
        mBinding.fourthPanelInput.setText(form.signeePos)
        mBinding.fifthPanelInput.setText(form.ophone)
        mBinding.firstPanelInput.setText(form.oemail)
        mBinding.secondPanelInput.setText(form.ownerOrganisation)
        // A gst of 1 means registered; any other value leaves the switch off.
        mBinding.commercialSwitch.isChecked = form.gst == 1
        ownerType = form.ownerType ?: ""
        // An addressType of 0 wipes the commercial fields just loaded; saving sets addressType to
        // 1.
        if (form.addressType == 0) clearFormFields()
    }

    private fun attachAbnWatcher() {
        val abnInput = mBinding.unitInput
        addAbnWatcher(abnInput)
    }

    /**
     * With nothing changed, shows the no-change alert and finishes the activity. Otherwise copies
     * trimmed field text, the switch state and ownerType into editedForm, clears modified, sends
     * the update and shows the "Updating" dialog.
     */
    private fun saveCommercialDetails(editedForm: Form) {

        if (hasUnsavedChanges()==false){
            showNoChangeAlert()
            activity?.finish()
        } else {
            editedForm.addressType = 1
            editedForm.signeeName = mBinding.thirdPanelInput.text.toString().trim()
            editedForm.signeePos = mBinding.fourthPanelInput.text.toString().trim()


            if (mBinding.commercialSwitch.isChecked) editedForm.gst = 1 else editedForm.gst = 0

            editedForm.ownerType = ownerType
            editedForm.oemail = mBinding.firstPanelInput.text.toString().trim()
            editedForm.ophone = mBinding.fifthPanelInput.text.toString().trim()
            // Removes every space, so "51 824 753 556" is stored as "51824753556".
            editedForm.abn = mBinding.unitInput.text.toString().replace(" ".toRegex(), "")
            editedForm.ownerOrganisation =
                mBinding.secondPanelInput.text.toString().trim()
            modified = false
            // The update request is sent only while an activity is attached.
            activity?.let {
                ApiClient.getInstance().updateOwnerDetailRequest(
                    it,
                    167L,
                    formId, formType, editedForm
                )
            }

            dialogUtility().showFbDialog(requireActivity(), "Updating")
        }
    }


    /**
     * Case-insensitive linear search, so "company" matches "Company". Returns 0 when there is no
     * match or the adapter is empty, which selects the first entry.
     */
    private fun findOwnerTypeIndex(adapter: OwnerTypeAdapter, type: String): Int {
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i) as OwnerTypeAdapter.OwnerType
            if (item.ownerName.equals(type, ignoreCase = true)) return i
        }
        return 0 // default
    }

    /**
     * Builds the adapter, selects the form's stored owner type, then installs the listener that
     * keeps ownerType in step with the spinner. The adapter is null when no activity is attached.
     */
    private fun setupOwnerTypeSpinner() {

        val ownerList = ArrayList<OwnerTypeAdapter.OwnerType>()
        val adapter: OwnerTypeAdapter? = activity?.let { OwnerTypeAdapter(it, ownerList) }

        mBinding.unitSpinner.adapter = adapter

        if (form.ownerType != null && adapter != null) {
            var index = findOwnerTypeIndex(adapter, form.ownerType!!)
            mBinding.unitSpinner.setSelection(index)
        }
        mBinding.unitSpinner.onItemSelectedListener =
            OwnerTypeSelectedListener(adapter, this)

    }

    /**
     * Writes the name of the picked item into the fragment's ownerType, which hasUnsavedChanges
     * and saveCommercialDetails read.
     */
    class OwnerTypeSelectedListener(
        private val adapter: OwnerTypeAdapter?,
        private val fragment: CommercialFragment
    ) :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            i: Int,
            l: Long
        ) {
            val selectedType = adapter?.getItem(i)
            fragment.ownerType = selectedType!!.ownerName!!
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }

    /**
     * Clears all six text fields on screen only; the form, ownerType and GST switch keep their
     * values.
     */
    fun deleteDetails() {
        mBinding.unitInput.setText("")
        mBinding.secondPanelInput.setText("")
        mBinding.thirdPanelInput.setText("")
        mBinding.fourthPanelInput.setText("")
        mBinding.firstPanelInput.setText("")
        mBinding.fifthPanelInput.setText("")
    }

    /**
     * Result path of a successful ABN lookup: closes the validation dialog and shows the
     * organisation name. The watcher sits only on unitInput, so this starts no lookup.
     */
    fun setAbnDetails(entString: String) {
        hideDialog()
        mBinding.secondPanelInput.setText(entString)
    }

    /**
     * Result path of a failed lookup: empties the organisation name and closes the dialog.
     */
    fun invalidAbnDetails() {
        mBinding.secondPanelInput.setText("")
        hideDialog()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e("Commercial", "onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("Commercial", "onCreate")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before any mBinding access; every later call depends on binding being set here.
        binding = DataBindingUtil.inflate(inflater, R.layout.commercial_layout, container, false)
        Log.e("Commercial", "onCreateView")
        return mBinding.getRoot()
    }

    /**
     * loadIntentValues and loadFormDetail run first because the spinner setup and populateFields
     * read form. form_id defaults to 1 when the intent lacks it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("Commercial", "onViewCreated")
        loadIntentValues()
        loadFormDetail()
        formId = activity?.intent!!.getIntExtra("form_id", 1)
        getFormType()

        setupOwnerTypeSpinner()

        mBinding.infoButton.setOnClickListener(this)
        mBinding.rightArrowButton.setOnClickListener(this)
        mBinding.commercialSwitch.setOnClickListener(this)
        // The switch reports both clicks, through onClick, and state changes, through
        // onCheckedChanged; both mark the form modified.
        mBinding.commercialSwitch.setOnCheckedChangeListener(this)
        mBinding.downButton.setOnClickListener(this)
        mBinding.upButton.setOnClickListener(this)
        mBinding.leftArrowButton.setOnClickListener(this)

        // The 500 ms delay lets populateFields fill the ABN field first, so loading a saved ABN
        // starts no lookup.
        Handler(Looper.myLooper()!!).postDelayed({ attachAbnWatcher() }, 500)
        populateFields()
        // Clears the flag set by populateFields: a form with gst 1 flips the switch from off to on
        // and fires onCheckedChanged.
        modified = false


        // These watchers update each field's paired button through FormUtils.toggleClearBtn after
        // every edit.
        mBinding.thirdPanelInput.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(
                    mBinding.thirdPanelInput,
                    mBinding.rightArrowButton
                )
            }
        })
        mBinding.fourthPanelInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(
                    mBinding.fourthPanelInput,
                    mBinding.downButton
                )
            }
        })
        mBinding.fifthPanelInput.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(mBinding.fifthPanelInput, mBinding.upButton)
            }
        })

        mBinding.firstPanelInput.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(
                    mBinding.firstPanelInput,
                    mBinding.leftArrowButton
                )
            }
        })

        mBinding.infoButton.setOnClickListener(this)
        mBinding.primaryButton.setOnClickListener(this)


        // mobile number must start with 04
        mBinding.fifthPanelInput.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // Checks the prefix once two characters exist: "05" shows the toast and empties the
            // field, while a lone "0" passes. Clearing the field re-enters this method with an
            // empty text, which fails the length test, so it does not loop.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length >= 2) {
                    val strSubStr: String = s.toString().substring(0,2)
                    if (!strSubStr.equals("04", ignoreCase = true)) {
                        Toast.makeText(
                            activity,
                            "mobile number should be start with 04",
                            Toast.LENGTH_SHORT
                        ).show()
                        mBinding.fifthPanelInput.setText("")
                    }
                }

            }
        })

    }

    override fun onPause() {
        super.onPause()
        Log.e("Commercial", "onPause")

    }

    /**
     * Flushes pending bindings, reloads the form details and reinstalls the focus listeners each
     * time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        Log.e("Commercial", "onResume")
        mBinding.executePendingBindings()
        loadFormDetail()
        setFocusListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("Commercial", "onDestroy")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("Commercial", "onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("Commercial", "onDetach")
    }

    /**
     * Writes gst straight into form and sets modified on both branches, so toggling off and back
     * on still counts as a change.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        if (mBinding.commercialSwitch.isChecked) {
            form.gst = 1
            modified = true
        } else {
            form.gst = 0
            modified = true
        }
    }

    /**
     * Public save entry point. It validates ownerType and the raw field text, then saves, or shows
     * InputValidator.errorMsg on failure.
     */
    fun setEditDataCommercial(editedForm: Form) {
        if (InputValidator.AddressValidator.validateCommercialInput(
                ownerType,
                mBinding.unitInput.text.toString(),
                mBinding.thirdPanelInput.text.toString(),
                mBinding.fourthPanelInput.text.toString(),
                mBinding.fifthPanelInput.text.toString(),
                mBinding.firstPanelInput.text.toString()
            )
        ) {
            saveCommercialDetails(editedForm)
        } else showAlertActivity(InputValidator.errorMsg.toString())
    }

    /**
     * Clear buttons empty their field; the GST toggle sets modified; the ABN search requires at
     * least 11 characters before running checkAbnLength.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clear_CompanyName -> {
                mBinding.thirdPanelInput.setText("")
            }
            R.id.clear_positionTitle -> {
                mBinding.fourthPanelInput.setText("")
            }
            R.id.clear_mobile -> {
                mBinding.fifthPanelInput.setText("")
            }
            R.id.clear_email -> {
                mBinding.firstPanelInput.setText("")
            }
            R.id.toggle_register_gst -> {
                modified = true
            }
            R.id.search_abn -> {
                // This length counts spaces, while checkAbnLength applies its own space-free
                // count.
                if (mBinding.unitInput.length() < 11) {
                    showAlertDialogValidation("Please enter valid ABN")
                } else {
                    checkAbnLength()
                }
            }
        }
    }

}
