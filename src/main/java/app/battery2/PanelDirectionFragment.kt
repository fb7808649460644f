package app.battery2

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.battery.CompassFragment
import app.databinding.InstExtensionBinding
import app.photo.InstallationForm
import app.photo.TempFormHolder
import api.FormBayApi
import com.elnotor.formbay.R

/**
 * Collects the panel count, the existing-system flag, the facing direction and the comment for an
 * extension installation. The direction is chosen with eight compass buttons.
 */
open class PanelDirectionFragment : CompassFragment(),View.OnClickListener, CompoundButton.OnCheckedChangeListener {

   private lateinit var binding: InstExtensionBinding

   protected lateinit var tempForm: InstallationForm

    private fun populateFormFields() {
        binding.labelOne.text = getString(R.string.lbl_comment)
        if (form.isExistingSystem) {
            binding.switchButton.isChecked = true
        }
        // Blank or null counts are skipped, so the field keeps its current text.
        if (form.priorInstallPanel != null && !form.priorInstallPanel.equals(
                "",
                ignoreCase = true
            )
        ) {
            binding.secondInput.setText(form.priorInstallPanel)
        }
        // Place the cursor after the trimmed text
        binding.firstInput.let {
            it.setSelection(it.text.toString().trim { c -> c <= ' ' }.length)
        }
        binding.secondInput.let {
            // With "  12 " in the field, the cursor goes to index 2, not to the end of the text.
            it.setSelection(it.text.toString().trim { c -> c <= ' ' }.length)
        }
        // Direction and comment are restored only for types 3 and 1; any other type starts with a
        // blank count, blank comment and no selected direction.
        if (form.installationType == 3 || form.installationType == 1) {
            when (form.panelFacingDirection) {
                "South East" -> {
                    selectSouthEastDirection()
                }

                "South West" -> {
                    selectSouthWestDirection()
                }

                "North East" -> {
                    selectNorthEastDirection()
                }

                "North West" -> {
                    selectNorthWestDirection()
                }

                "East" -> {
                    selectEastDirection()
                }

                "West" -> {
                    selectWestDirection()
                }

                "North" -> {
                    selectNorthDirection()
                }

                "South" -> {
                    selectSouthDirection()
                }
            }
            // Set after the direction is restored, because selecting a direction regenerates the
            // summary into txtComment; this order keeps the stored comment.
            if (form.comment != null) {
                binding.firstInput.setText(form.comment)
            }
        } else {
            binding.secondInput.setText("")
            binding.firstInput.setText("")
            resetPanelBackgrounds()
        }
    }

    private fun updateSummaryText() {
        // Without a panel count there is no sentence to build, so the comment is cleared.
        if (binding.secondInput.text.isNullOrBlank()) {
            binding.firstInput.setText("")
            return
        }

        // A checked existing-system box adds "in the same line" to the sentence.
        if (binding.switchButton.isChecked) {
            // The count must parse as an Int. A value of 1 or less, including 0, gets the singular
            // "panel"; 2 or more gets "panel(s)".
            if (binding.secondInput.text.toString().toInt() <= 1) {
                binding.firstInput.setText(
                    "The new system of ${binding.secondInput.text} additional panel is installed $direction of Existing system in the same line"
                )
            } else {
                binding.firstInput.setText(
                    "The new system of ${binding.secondInput.text} additional panel(s) is installed $direction of Existing system in the same line"
                )
            }
        } else {
            if (binding.secondInput.text.toString().toInt() <= 1) {
                binding.firstInput.setText(
                    "The new system of ${binding.secondInput.text} additional panel is installed $direction of Existing system."
                )
            } else {
                binding.firstInput.setText(
                    "The new system of ${binding.secondInput.text} additional panel(s) is installed $direction of Existing system."
                )
            }
        }
    }

    /**
     * Clears the highlighted direction and the stored selection.
     */
    private fun resetPanelBackgrounds() {
        binding.fourthButton.setBackgroundResource(R.drawable.grey_border)
        binding.seventhButton.setBackgroundResource(R.drawable.grey_border)
        binding.thirdButton.setBackgroundResource(R.drawable.grey_border)
        binding.secondButton.setBackgroundResource(R.drawable.grey_border)
        binding.sixthButton.setBackgroundResource(R.drawable.grey_border)
        binding.fifthButton.setBackgroundResource(R.drawable.grey_border)
        panelDirection = ""
    }

    /**
     * Regenerates the summary only when panelDirection is one of the eight names; an empty
     * direction leaves the comment as it is.
     */
    private fun refreshSummary() {
        panelDirection()
        when (panelDirection) {
            "South East" -> updateSummaryText()
            "South West" -> updateSummaryText()
            "North East" -> updateSummaryText()
            "North West" -> updateSummaryText()
            "East" -> updateSummaryText()
            "West" -> updateSummaryText()
            "North" -> updateSummaryText()
            "South" -> updateSummaryText()
        }
    }

    private fun selectEastDirection() {
        // The button for this direction goes first, followed by the other seven.
        initDirectionSetupDirectionUI(binding.firstButton, binding.seventhButton, binding.eighthButton, binding.fourthButton, binding.secondButton, binding.thirdButton, binding.fifthButton, binding.sixthButton)
        panelDirection = "East"
        refreshSummary()
    }

    private fun selectNorthDirection() {
        initDirectionSetupDirectionUI(binding.fourthButton, binding.firstButton, binding.eighthButton, binding.seventhButton, binding.secondButton, binding.thirdButton, binding.fifthButton, binding.sixthButton)
        panelDirection = "North"
        refreshSummary()
    }

    /**
     * Copies the inputs into the form and sends it. The form is always marked as type 3, and the
     * existing-system flag follows the switch.
     */
    private fun setEditData() {
        form.installationType = 3
        form.priorInstallPanel = binding.secondInput.text.toString()
        form.isExistingSystem = binding.switchButton.isChecked
        form.panelFacingDirection = panelDirection
        form.comment = binding.firstInput.text.toString()
        val activity = activity
        if (activity != null) {
            FormBayApi.getInstance().UpdatePVInstallationDetail(
                activity,
                170L,
                formId,
                formType,
                form
            )
        }
        dialogUtility().showFbDialog(requireActivity(), "Updating")
    }

    private fun selectNorthEastDirection() {
        initDirectionSetupDirectionUI(binding.secondButton, binding.firstButton, binding.eighthButton, binding.fourthButton, binding.seventhButton, binding.thirdButton, binding.fifthButton, binding.sixthButton)
        panelDirection = "North East"
        refreshSummary()
    }

    private fun selectNorthWestDirection() {
        initDirectionSetupDirectionUI(binding.thirdButton, binding.firstButton, binding.eighthButton, binding.fourthButton, binding.secondButton, binding.seventhButton, binding.fifthButton, binding.sixthButton)
        panelDirection = "North West"
        refreshSummary()
    }

    private fun selectSouthDirection() {
        initDirectionSetupDirectionUI(binding.seventhButton, binding.firstButton, binding.eighthButton, binding.fourthButton, binding.secondButton, binding.thirdButton, binding.fifthButton, binding.sixthButton)
        panelDirection = "South"
        refreshSummary()
    }

    private fun selectSouthEastDirection() {
        initDirectionSetupDirectionUI(binding.fifthButton, binding.firstButton, binding.eighthButton, binding.fourthButton, binding.secondButton, binding.thirdButton, binding.seventhButton, binding.sixthButton)
        panelDirection = "South East"
        refreshSummary()
    }

    private fun selectSouthWestDirection() {
        initDirectionSetupDirectionUI(binding.sixthButton, binding.firstButton, binding.eighthButton, binding.fourthButton, binding.secondButton, binding.thirdButton, binding.fifthButton, binding.seventhButton)
        panelDirection = "South West"
        refreshSummary()
    }

    private fun selectWestDirection() {
        initDirectionSetupDirectionUI(binding.eighthButton, binding.firstButton, binding.seventhButton, binding.fourthButton, binding.secondButton, binding.thirdButton, binding.fifthButton, binding.sixthButton)
        panelDirection = "West"
        refreshSummary()
    }

    // True when the entered values differ from the stored form
    private fun hasChanges(): Boolean {
        // Saving always stores type 3, so a form of any other type always counts as changed.
        if (form.installationType != 3) {
            return true
        }
        // The stored count is compared as raw text, so "05" and "5" count as different.
        if (form.priorInstallPanel != binding.secondInput.text.toString()) {
            return true
        }
        if (binding.switchButton.isChecked && !form.isExistingSystem) {
            return true
        }
        if (!binding.switchButton.isChecked && form.isExistingSystem) {
            return true
        }
        if (form.panelFacingDirection != panelDirection) {
            return true
        }
        if (form.comment != binding.firstInput.text.toString()) {
            return true
        }
        return false
    }

    /**
     * Validation runs first. If nothing differs from the stored form, an alert is shown instead of
     * sending an update.
     */
    public fun saveEditData() {
        val number: String = binding.secondInput.text.toString()
        var direction: String = panelDirection.toString()
        val comment: String = binding.firstInput.text.toString()
        if (isInstallationTypeValidated(number, direction, comment)) {
            if (!hasChanges()) {
                showNoChangeAlert()
                return
            }
            setEditData()
        }
    }

    /**
     * Toggling the box switches between the two sentence forms.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        refreshSummary()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_north -> selectNorthDirection()

            R.id.btn_south -> selectSouthDirection()

            R.id.btn_east -> selectEastDirection()

            R.id.btn_west -> selectWestDirection()

            R.id.btn_n_east -> selectNorthEastDirection()

            R.id.btn_n_west -> selectNorthWestDirection()

            R.id.btn_s_east -> selectSouthEastDirection()

            R.id.btn_s_west -> selectSouthWestDirection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("CutPasteId", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InstExtensionBinding.inflate(
            inflater,
            container,
            false
        )
        tempForm = TempFormHolder.getTempForm()
        loadIntentValues()
        binding.secondInput.setText(form.priorInstallPanel)
        loadFormDetail()
        val intent: Intent? = activity?.intent
        // Falls back to form id 1 when the extra is missing. The activity and its intent must
        // exist.
        formId = intent!!.getIntExtra("form_id", 1)
        getFormType()
        requireActivity().window.setSoftInputMode(3)
        // Attached before populateFormFields, so restoring the checked state calls refreshSummary.
        binding.switchButton.setOnCheckedChangeListener(this)
        populateFormFields()
        // Attached after populateFormFields, so restoring the count does not rewrite the comment;
        // only later user edits do.
        binding.secondInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The comment is cleared until both a direction and a count are present.
                    if (panelDirection.isNullOrEmpty() || binding.secondInput.text.isNullOrBlank()) {
                        binding.firstInput.setText("")
                    } else {
                        updateSummaryText()
                    }
                }
            })
        binding.messageText.text =
            "Comments on where the system was installed(in relation to existing) and direction the system is facing"
        binding.fourthButton.setOnClickListener(this)
        binding.seventhButton.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)
        binding.eighthButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        binding.thirdButton.setOnClickListener(this)
        binding.fifthButton.setOnClickListener(this)
        binding.sixthButton.setOnClickListener(this)

        formatter = ValueFormatter(requireContext())
        setupCompass(binding.imageView)
        return binding.root
    }
}
