/*
 * Lets the user edit one of three equipment entries (circuits, lighting or socket outlets) held in
 * `ccewForm.equipments`. The `equipment` intent extra picks the type. Setup then shows either a
 * rating spinner (circuits) or a free-text rating field (the other two), and fills the fields from
 * any stored entry. Text watchers and the spinner listener recompute whether `btnRequired` is
 * enabled after each change. Saving builds a new model object for the chosen type, stores it on
 * the form and closes the screen.
 */
package com.elnotor.formbay.ccew

import adapters.CircuitEquipmentAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.FormBinding as CcewEquipmentTextLayoutBinding
import com.elnotor.formbay.models.ccew.Circuits
import com.elnotor.formbay.models.ccew.Lighting
import com.elnotor.formbay.models.ccew.SocketOutlets
import app.validation.FormUtils

class CCEWEditEquipmentData : BaseCcewActivity() {

    private lateinit var binding: CcewEquipmentTextLayoutBinding
    /**
     * Rating chosen in the circuits spinner. It is null until the spinner first reports a
     * selection, and set to an empty string when the placeholder row is chosen. Only the circuits
     * path reads it, in place of the hidden text field.
     */
    private var ratingCircuit: String? = null

    // 1 = circuits, 2 = lighting, 3 = socket outlets
    private var equipmentType = -1

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Every later step reads `binding`, so the layout must be inflated first.
        binding = DataBindingUtil.setContentView(this, R.layout.ccew_equipment_text_layout)
        initHeaderAndBackButton()
        // This must run before `updateSaveButton`, whose rating check depends on `equipmentType`.
        // The prefilled text is set here, before the watchers below are attached, so those
        // watchers do not fire for it. The explicit `updateSaveButton` call on the next lines sets
        // the initial enabled state instead.
        getIntentValues()
        setupSaveButton()
        updateSaveButton()
        bindClickListeners()
        binding.txtCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                FormUtils.toggleClearBtn(binding.txtCount, binding.clearCount)
                updateSaveButton()
            }
        })

        binding.txtComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                FormUtils.toggleClearBtn(binding.txtComment, binding.clearComment)
                updateSaveButton()
            }
        })

        // Hides the toolbar after the header has been set up.
        binding.ccewHeader.toolbar.visibility = View.GONE

    }

    override fun onResume() {
        // Assigning a listener replaces the previous one, so setting these on every resume does
        // not stack them. Each toggles the field's clear button as focus changes.
        binding.txtCount.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, b: Boolean ->
                FormUtils.isFocused(
                    b,
                    binding.txtCount,
                    binding.clearCount
                )
            }

        binding.txtComment.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, b: Boolean ->
                FormUtils.isFocused(
                    b,
                    binding.txtComment,
                    binding.clearComment
                )
            }

        binding.txtRating.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, b: Boolean ->
                FormUtils.isFocused(
                    b,
                    binding.txtRating,
                    binding.clearRating
                )
            }
        super.onResume()
    }

    private fun updateSaveButton() {
        // Enabled when any one of count, comment or rating is non-blank. For example, count "3"
        // with an empty comment and rating enables it. Type 1 checks `ratingCircuit`, because its
        // text field is hidden. Every other value, including -1, checks `txtRating`.
        binding.btnRequired.isEnabled =
            binding.txtCount.text.isNullOrBlank().not() || binding.txtComment.text.isNullOrBlank().not() || when (equipmentType) {
                1 -> !(ratingCircuit.isNullOrBlank())
                else -> binding.txtRating.text.isNullOrBlank().not()
            }
    }

    private fun bindClickListeners() {
        // `setText("")` triggers the field's watcher, which updates the clear button and
        // re-evaluates the save state. This applies to count and comment.
        binding.clearCount.setOnClickListener {
            binding.txtCount.setText("")
        }

        binding.clearComment.setOnClickListener {
            binding.txtComment.setText("")
        }

        binding.clearRating.setOnClickListener {
            binding.txtRating.setText("")
        }
    }

    private fun setupSaveButton() {
        binding.btnSubmit.continueButton.text = getString(R.string.save)
        // The screen closes even when `equipmentType` is outside 1–3 and nothing was saved.
        binding.btnSubmit.continueButton.setOnClickListener {
            saveEquipment()
            finish()
        }
    }

    private fun saveCircuits() {
        // Replaces the whole circuits entry rather than editing it in place. If `equipments` is
        // null, the `?.` skips the assignment and nothing is stored.
        ccewForm.equipments?.circuits = Circuits().apply {
            this.rating =
                if (ratingCircuit.isNullOrBlank()) "" else ratingCircuit!!
            this.count = binding.txtCount.text.toString()
            this.comment = binding.txtComment.text.toString()
        }
    }

    private fun saveEquipment() {
        // There is no else branch, so an unknown type saves nothing.
        when (equipmentType) {
            1 -> saveCircuits()
            2 -> saveLighting()
            3 -> saveSocketOutlets()
        }
    }

    private fun saveLighting() {
        ccewForm.equipments?.lighting = Lighting().apply {
            this.rating = binding.txtRating.text.toString()
            this.count = binding.txtCount.text.toString()
            this.comment = binding.txtComment.text.toString()
        }
    }

    private fun saveSocketOutlets() {
        ccewForm.equipments?.socketOutlets = SocketOutlets().apply {
            this.rating = binding.txtRating.text.toString()
            this.count = binding.txtCount.text.toString()
            this.comment = binding.txtComment.text.toString()
        }
    }

    private fun setupCircuitsView() {
        binding.txtRatingSpinner.visibility = View.VISIBLE
        binding.txtRating.visibility = View.GONE


        val arrayCircuits = resources.getStringArray(R.array.circuit_equipment_array)
        val adapter = CircuitEquipmentAdapter(this, arrayCircuits)
        binding.txtRatingSpinner.adapter = adapter
        binding.txtRatingSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View?,
                i: Int,
                j: Long
            ) {
                val selectedItem = adapterView.selectedItem as String
                // The else branch runs only when the item text is "select one" and it is also at
                // position 0. Any other combination counts as a real rating.
                if (selectedItem != "select one" || adapterView.selectedItemPosition != 0) {
                    setRatingCircuit(selectedItem)
                    // When a circuits entry already exists, its rating is updated here as soon as
                    // the selection changes, not only when the user saves.
                    ccewForm.equipments?.circuits?.rating = selectedItem
                } else {
                    setRatingCircuit("")
                    ccewForm.equipments?.circuits?.rating = ""
                }
                updateSaveButton()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        binding.lblHeader.text = getString(R.string.circuits)
        // Restores the stored rating by selecting every row whose text matches it, so with
        // duplicates the last match is selected. That selection later reaches `onItemSelected`,
        // which sets `ratingCircuit` to match.
        if (ccewForm.equipments?.circuits != null) {
            binding.txtRatingSpinner.selectedItem
            var i = 0
            for (selectedItem in arrayCircuits) {
                if (selectedItem == ccewForm.equipments?.circuits?.rating) {
                    binding.txtRatingSpinner.setSelection(i)
                }
                i++
            }
            // Count and comment are restored only when a circuits entry exists; otherwise the
            // fields keep their layout defaults.
            binding.txtCount.setText(ccewForm.equipments?.circuits?.count)
            binding.txtComment.setText(ccewForm.equipments?.circuits?.comment)
        }
    }

    private fun setupLightingView() {
        binding.txtRatingSpinner.visibility = View.GONE
        binding.txtRating.visibility = View.VISIBLE
        binding.lblHeader.text = getString(R.string.lighting)
        // Lighting reuses the shared text fields and shows the plain rating field in place of the
        // spinner.
        if (ccewForm.equipments?.lighting != null) {
            binding.txtCount.setText(ccewForm.equipments?.lighting?.count)
            binding.txtRating.setText(ccewForm.equipments?.lighting?.rating)
            binding.txtComment.setText(ccewForm.equipments?.lighting?.comment)
        }
    }

    private fun setupSocketOutletsView() {
        binding.txtRatingSpinner.visibility = View.GONE
        binding.txtRating.visibility = View.VISIBLE
        binding.lblHeader.text = getString(R.string.socket_outlets)
        // Same as lighting, but reads and writes the socket-outlets entry.
        if (ccewForm.equipments?.socketOutlets != null) {
            binding.txtCount.setText(ccewForm.equipments?.socketOutlets?.count)
            binding.txtRating.setText(ccewForm.equipments?.socketOutlets?.rating)
            binding.txtComment.setText(ccewForm.equipments?.socketOutlets?.comment)
        }
    }

    private fun getIntentValues() {
        // A missing extra yields -1. In that case no setup runs, and the header and rating views
        // keep their layout state.
        equipmentType = intent.getIntExtra("equipment", -1)
        when (equipmentType) {
            1 -> setupCircuitsView()
            2 -> setupLightingView()
            3 -> setupSocketOutletsView()
        }
    }

    /**
     * The spinner listener calls this to record the chosen rating, or an empty string for the
     * placeholder.
     */
    fun setRatingCircuit(str: String?) {
        this.ratingCircuit = str
    }
}
