/*
 * Collects the commercial owner's details for the shared installation form: an ABN with an
 * organization name, signee name and position, phone, email, a GST switch and an owner type chosen
 * from a spinner. onCreateView inflates the binding, takes the form from TempFormHolder, and wires
 * up the spinner, the clear buttons and the text watchers. onResume refills the inputs when the
 * form already holds a signee name. Typing in the ABN field starts a lookup once it has more than
 * ten characters after spaces are removed. loadDataReview and setDataCommercial both validate,
 * copy the inputs into a form, and then open the review or the address screen.
 */
package app.battery2

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast

import app.databinding.CommercialLayoutBinding
import app.photo.InstallationForm
import app.photo.TempFormHolder
import app.validation.FormUtils
import app.validation.InputValidator

import adapters.OwnerTypeAdapter

import com.elnotor.formbay.R
import com.elnotor.formbay.createForm.CreateFormStep4AddressDetails
import com.elnotor.formbay.createForm.CreateFormStep9Review
import com.elnotor.formbay.fragment.BaseListFragment

/**
 * Acts as its own click listener: the four clear buttons, infoButton and primaryButton all route
 * to onClick.
 */
open class CommercialDetailsFragment : BaseListFragment(), View.OnClickListener {

    /**
     * Nullable because the binding only exists from onCreateView on. Most methods dereference it
     * with !! and so throw if called before the view is created, while autoFillData and
     * deleteDetails use ?. and do nothing then.
     */
    private var binding: CommercialLayoutBinding? = null
    /**
     * Assigned in onCreateView from TempFormHolder. onResume, fillFormFields, navigateToReview and
     * the spinner setup all read it, so they must run after onCreateView.
     */
    protected lateinit var tempForm: InstallationForm
    /**
     * Holds the owner type chosen in the spinner. OwnerTypeSpinnerListener and fillFormFields
     * write it, and collectFormFields copies it into the form; an empty string means none was set.
     */
    var ownerType = ""

    // region Pass focus changes of the input fields and their clear buttons to FormUtils.
    private fun setupFocusListeners() {
        // Each input is paired with one clear button, the same pairs the text watchers in
        // onCreateView use. These listeners are reassigned on every onResume, replacing the
        // previous ones.
        binding!!.thirdPanelInput.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            FormUtils.isFocused(
                hasFocus, binding!!.thirdPanelInput, binding!!.rightArrowButton
            )
        }
        binding!!.fourthPanelInput.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            FormUtils.isFocused(
                hasFocus, binding!!.fourthPanelInput, binding!!.downButton
            )
        }
        binding!!.fifthPanelInput.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            FormUtils.isFocused(
                hasFocus, binding!!.fifthPanelInput, binding!!.upButton
            )
        }
        binding!!.firstPanelInput.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            FormUtils.isFocused(
                hasFocus, binding!!.firstPanelInput, binding!!.leftArrowButton
            )
        }
    }
    // endregion

    // region Validate the user input to move to next page.
    private fun validateInput(): Boolean {
        // The five texts are passed untrimmed, while collectFormFields trims them and strips
        // spaces from the ABN, so the validator sees exactly what the user typed.
        if (!InputValidator.AddressValidator.validateCommercialInput(
                ownerType,
                binding!!.unitInput.text.toString(),
                binding!!.thirdPanelInput.text.toString(),
                binding!!.fourthPanelInput.text.toString(),
                binding!!.fifthPanelInput.text.toString(),
                binding!!.firstPanelInput.text.toString()
            )
        ) {
            // On failure the validator's errorMsg is shown and FormUtils.validateDataFlag is set
            // before returning false, and the callers then skip collecting and navigating.
            showAlertActivity(InputValidator.errorMsg.toString())
            FormUtils.validateDataFlag = true
            return false
        }
        return true
    }
    // endregion

    // region Fill the fields for if this page was visited before.
    private fun fillFormFields() {
        // Each setText fires that field's watchers, so refilling the ABN here can itself start an
        // ABN lookup through addAbnWatcher.
        binding!!.unitInput.setText(tempForm.abn)
        binding!!.thirdPanelInput.setText(tempForm.signeeName)
        binding!!.fourthPanelInput.setText(tempForm.signeePos)
        binding!!.fifthPanelInput.setText(tempForm.phone)
        binding!!.firstPanelInput.setText(tempForm.email)
        binding!!.secondPanelInput.setText(tempForm.organizationName)
        // gst is stored as 1 or 0; any value other than 1 leaves the switch off, replacing the
        // default set in onCreateView.
        binding!!.commercialSwitch.isChecked = tempForm.gst == 1

        // Set owner type
        ownerType = tempForm.ownerType ?: ""
        // Runs after the setText calls, whose watchers may have toggled the clear buttons through
        // FormUtils.toggleClearBtn, so all four are left hidden after a refill.
        binding!!.rightArrowButton.visibility = View.GONE
        binding!!.downButton.visibility = View.GONE
        binding!!.upButton.visibility = View.GONE
        binding!!.leftArrowButton.visibility = View.GONE
    }
    // endregion

    // region Navigate to review screen based on the form type.
    private fun navigateToReview() {
        // Form types 1 to 4 all open CreateFormStep9Review; any other value starts no activity and
        // the user stays on this screen.
        when (tempForm.formType) {
            1 -> {
                val intent = Intent(activity, CreateFormStep9Review::class.java)
                startActivity(intent)
            }

            2 -> {
                val intentAlterationForm = Intent(activity, CreateFormStep9Review::class.java)
                startActivity(intentAlterationForm)
            }

            3 -> {
                val intent = Intent(activity, CreateFormStep9Review::class.java)
                startActivity(intent)
            }

            4 -> {
                val intentNewForm = Intent(activity, CreateFormStep9Review::class.java)
                startActivity(intentNewForm)
            }
        }
    }
    // endregion

    // region Collect user input for form fields.
    private fun collectFormFields(tempForm: InstallationForm) {
        // Writes into the form passed in, which need not be the tempForm field.
        tempForm.signeeName = binding!!.thirdPanelInput.text.toString().trim()
        tempForm.signeePos = binding!!.fourthPanelInput.text.toString().trim()
        if (binding!!.commercialSwitch.isChecked) {
            tempForm.gst = 1
        } else {
            tempForm.gst = 0
        }
        tempForm.ownerType = ownerType
        tempForm.email = binding!!.firstPanelInput.text.toString().trim()
        tempForm.phone = binding!!.fifthPanelInput.text.toString().trim()
        // Regex(" ") matches a single space and replace removes every occurrence, so "12 345 678
        // 901" is stored as "12345678901"; tabs and other whitespace stay.
        val sample = binding!!.unitInput.text.toString()
        val samplePattern = " "
        val regex = sample.replace(Regex(samplePattern), "")
        tempForm.abn = regex
        tempForm.organizationName = binding!!.secondPanelInput.text.toString().trim()
    }
    // endregion

    override fun onClick(v: View?) {
        // A clicked view whose id matches none of these branches is ignored.
        when (v?.id) {
            R.id.clear_CompanyName -> binding!!.thirdPanelInput.setText("")
            R.id.clear_positionTitle -> binding!!.fourthPanelInput.setText("")
            R.id.clear_mobile -> binding!!.fifthPanelInput.setText("")
            R.id.clear_email -> binding!!.firstPanelInput.setText("")
            R.id.search_abn -> {
                // This length counts spaces, whereas validateAbnIfComplete counts the text with
                // spaces removed. "12 345 6" has 8 characters and gets the alert. "1234 5678 90"
                // has 12 characters but only 10 after stripping, so it passes here and then only
                // clears the organization name.
                if (binding!!.unitInput.text!!.length < 11) {
                    showAlertDialog("Please enter valid ABN")
                } else {
                    validateAbnIfComplete()
                }
            }
        }
    }

    // region Find the index of the owner type in the adapter, or return 0 if not found.
    private fun findOwnerTypeIndex(adapter: OwnerTypeAdapter, ownerType: String): Int {
        // Compares names ignoring case, so a stored "company" selects an item named "Company".
        // With no match it returns 0, and the first item is selected.
        for (i in 0 until adapter.count) {
            val ownerTypeItem = adapter.getItem(i)
            if (ownerTypeItem!!.ownerName.equals(ownerType, ignoreCase = true)) {
                return i
            }
        }
        return 0
    }

    private fun setupOwnerSpinner() {
        // The list starts empty in this method. The adapter stays null when the fragment has no
        // activity, leaving the spinner without an adapter.
        val ownerTypes = ArrayList<OwnerTypeAdapter.OwnerType>()
        var adapter: OwnerTypeAdapter? = null
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            adapter = OwnerTypeAdapter(fragmentActivity, ownerTypes)
        }
        binding!!.unitSpinner.adapter = adapter
        // Set the selected item in the spinner based on the prefilled owner type
        if (tempForm.ownerType != null && adapter != null) {
            // Only runs when the form already holds an owner type, so a first visit keeps the
            // spinner's default selection.
            val selectedOwnerTypeIndex = findOwnerTypeIndex(adapter, tempForm.ownerType!!)
            binding!!.unitSpinner.setSelection(selectedOwnerTypeIndex)
        }
        // Set listener to update ownerType when a new item is selected
        binding!!.unitSpinner.onItemSelectedListener = OwnerTypeSpinnerListener(adapter, this)
    }
// endregion

    private fun validateAbnIfComplete() {
        // Spaces are removed before counting, so "12 345 678 901" counts as 11 and starts a
        // lookup, while anything of 10 or fewer characters clears the organization name instead.
        val sample = binding!!.unitInput.text.toString()
        val samplePattern = " "
        val regex = sample.replace(Regex(samplePattern), "")
        if (regex.length > 10) {
            // A lookup starts only when pwindo is null or not showing; otherwise the change is
            // ignored and no second request is sent.
            if (pwindo == null) {
                dialogUtility().showFbDialog(requireActivity(), "Validating ABN")
                // The raw text, spaces included, is what gets passed on, not the stripped value
                // checked above.
                validateABNRequest(binding!!.unitInput.text.toString())
            } else if (!pwindo!!.isShowing) {
                dialogUtility().showFbDialog(requireActivity(), "Validating ABN")
                validateABNRequest(binding!!.unitInput.text.toString())
            }
        } else {
            binding!!.secondPanelInput.setText("")
        }
    }

    private fun addAbnWatcher(text: EditText) {
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs on every change, so each keystroke re-checks the length. Any exception thrown
            // by the check or the request is caught and dropped, so typing continues.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    validateAbnIfComplete()
                } catch (e: Exception) {
                }
            }

            override fun afterTextChanged(editable: Editable) {
                val s = editable.toString()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun autoFillData() {
        // Fills sample values into five fields; the organization name is left to the ABN lookup.
        // Setting the ABN field fires its watcher, which may start that lookup.
        binding?.let { binding ->
            binding.unitInput?.let { spr ->
                spr.setText("12345678901")
            }
        }
        binding?.let { binding ->
            binding.thirdPanelInput?.let { spr ->
                spr.setText("Alex Sample")
            }
        }
        binding?.let { binding ->
            binding.fourthPanelInput?.let { spr ->
                spr.setText("Owner")
            }
        }
        binding?.let { binding ->
            binding.firstPanelInput?.let { spr ->
                spr.setText("alex@mail.example")
            }
        }
        binding?.let { binding ->
            binding.fifthPanelInput?.let { spr ->
                spr.setText("0400000000")
            }
        }
    }

    fun deleteDetails() {

        // Clears all six text inputs, the organization name included; the spinner, the GST switch
        // and ownerType keep their values. Clearing the ABN also makes its watcher clear the
        // organization name.
        binding?.let { binding ->
            binding.unitInput?.let { spr ->
                spr.setText("")
            }
        }
        binding?.let { binding ->
            binding.secondPanelInput?.let { spr ->
                spr.setText("")
            }
        }
        binding?.let { binding ->
            binding.thirdPanelInput?.let { spr ->
                spr.setText("")
            }
        }
        binding?.let { binding ->
            binding.fourthPanelInput?.let { spr ->
                spr.setText("")
            }
        }
        binding?.let { binding ->
            binding.firstPanelInput?.let { spr ->
                spr.setText("")
            }
        }
        binding?.let { binding ->
            binding.fifthPanelInput?.let { spr ->
                spr.setText("")
            }
        }
    }

    /**
     * Declared nested rather than inner, so it reaches the fragment only through the reference
     * passed in.
     */
    class OwnerTypeSpinnerListener(
        private val adapter: OwnerTypeAdapter?,
        private val fragment: CommercialDetailsFragment
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>, view: View?, position: Int, id: Long
        ) {
            val selectedOwnerType = adapter?.getItem(position)
            // Both the item and its name are forced with !!, so this requires a non-null adapter
            // and an item with a name.
            fragment.ownerType = selectedOwnerType!!.ownerName!!
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Order matters: binding and tempForm must both be set before setupOwnerSpinner, which
        // reads both.
        binding = CommercialLayoutBinding.inflate(inflater, container, false)
        tempForm = TempFormHolder.getTempForm()
        // Defaults GST to on; onResume's refill replaces this when the form was filled before.
        binding!!.commercialSwitch.setChecked(true)

        // Initialize and load OwnerType spinner data
        setupOwnerSpinner()

        // Set onClickListeners for the clear buttons
        val clearButtons = arrayOf(
            binding!!.rightArrowButton,
            binding!!.downButton,
            binding!!.upButton,
            binding!!.leftArrowButton
        )
        // These four are the clear buttons paired with the inputs in setupFocusListeners and in
        // the watchers below.
        for (button in clearButtons) {
            button!!.setOnClickListener(this)
        }
        binding!!.infoButton.setOnClickListener(this)

        // Display Cross for ensure the user input field for FormbayEditText fields.
        binding!!.thirdPanelInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?, start: Int, count: Int, after: Int
            ) {
                // Empty Method
            }

            override fun onTextChanged(
                sequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // Empty Method
            }

            override fun afterTextChanged(editable: Editable?) {
                // The clear button's state is recomputed from this field after every edit.
                FormUtils.toggleClearBtn(
                    binding!!.thirdPanelInput, binding!!.rightArrowButton
                )
            }
        })

        binding!!.fourthPanelInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?, start: Int, count: Int, after: Int
            ) {
                // Empty method
            }

            override fun onTextChanged(
                sequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // Empty method
            }

            override fun afterTextChanged(editable: Editable?) {
                FormUtils.toggleClearBtn(
                    binding!!.fourthPanelInput, binding!!.downButton
                )
            }
        })

        binding!!.fifthPanelInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?, start: Int, count: Int, after: Int
            ) {

                // empty method
            }

            override fun onTextChanged(
                sequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // empty method
            }

            override fun afterTextChanged(editable: Editable?) {
                FormUtils.toggleClearBtn(
                    binding!!.fifthPanelInput, binding!!.upButton
                )
            }
        })

        binding!!.firstPanelInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?, start: Int, count: Int, after: Int
            ) {
                // empty method
            }

            override fun onTextChanged(
                sequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // empty method
            }

            override fun afterTextChanged(editable: Editable?) {
                FormUtils.toggleClearBtn(
                    binding!!.firstPanelInput, binding!!.leftArrowButton
                )
            }
        })

        binding!!.infoButton.setOnClickListener(this)
        binding!!.primaryButton.setOnClickListener(this)
        // A second watcher on the phone field: once two characters are present they must be "04";
        // otherwise a toast is shown and the field is emptied.
        binding!!.fifthPanelInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // Check if the sequence length is less than 2 to avoid StringIndexOutOfBoundsException
                if (sequence.toString().length >= 2) {
                    val substring = sequence.toString().substring(0, 2)
                    if (!substring.equals("04", ignoreCase = true)) {
                        Toast.makeText(
                            activity,
                            "mobile number should be start with 04",
                            Toast.LENGTH_SHORT
                        ).show()
                        binding!!.fifthPanelInput.setText("")
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })


        // From here on, each change to the ABN field runs validateAbnIfComplete.
        addAbnWatcher(binding!!.unitInput)
        return binding!!.root
    }

    override fun onResume() {
        // A non-null signeeName marks the page as visited before; on a first visit the defaults
        // from onCreateView stay.
        if (tempForm.signeeName != null) {
            fillFormFields()
        }
        setupFocusListeners()
        // Runs on every resume, after the refill, which can itself start an ABN lookup.
        hideDialog()
        super.onResume()
    }

    fun invalidAbnDetails() {
        // Empties the organization name and hides the dialog through dialogUtility, the same
        // helper validateAbnIfComplete uses to show "Validating ABN".
        binding!!.secondPanelInput.setText("")
        dialogUtility().hideDialog()
    }

    /**
     * Same validate-then-collect sequence as setDataCommercial, but it ends on the review screen;
     * the fields are only copied when validation passes.
     */
    open fun loadDataReview(tempForm: InstallationForm) {
        if (!validateInput()) {
            return
        }
        collectFormFields(tempForm)
        navigateToReview()
    }

    /**
     * Opens the address step without validating or collecting; setDataCommercial is the path that
     * does both first.
     */
    fun move() {
        val intent = Intent(activity, CreateFormStep4AddressDetails::class.java)
        startActivity(intent)
    }

    fun setDataCommercial(tempForm: InstallationForm) {
        if (!validateInput()) {
            return
        }
        collectFormFields(tempForm)
        move()
    }

    fun setAbnDetails() {
        // Shows whatever organizationName the shared form holds at this moment, then hides the
        // dialog through dialogUtility.
        binding!!.secondPanelInput.setText(tempForm.organizationName)
        dialogUtility().hideDialog()
    }
}
