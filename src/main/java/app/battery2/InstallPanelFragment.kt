/*
 * Shows and edits the extra-panel part of an installation form: panel count, an existing-system
 * toggle, one of eight facing directions and a comment that is built from them. onCreateView
 * inflates the layout, fills the widgets from the inherited form and wires the listeners.
 * Direction clicks, toggle changes and count edits all regenerate the comment through
 * refreshDirection or updateInstallationText. saveEditData validates, compares the widgets with
 * the form, and only when something differs writes them back and sends the update.
 */
package app.battery2

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.elnotor.formbay.R
import api.FormBayApi
import app.battery.CompassFragment
import app.databinding.InstAdditionalBinding
import app.photo.InstallationForm
import app.photo.TempFormHolder

/**
 * Acts as its own click listener for the eight direction buttons and as the checked-change
 * listener for the existing-system toggle.
 */
open class InstallPanelFragment : CompassFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateView, so every method that touches a widget must run after it.
     */
    private lateinit var binding: InstAdditionalBinding
    /**
     * Filled from TempFormHolder in onCreateView and open to subclasses.
     */
    protected lateinit var tempForm: InstallationForm

    private fun restoreFormValues() {
        binding.lblComments.text = getString(R.string.lbl_comment)

        // The toggle is only ever turned on here, never off.
        if (form.isExistingSystem) {
            binding.toggleExistingSystem.isChecked = true
        }
        // A null or empty stored count leaves the field as it is.
        if (form.priorInstallPanel == null || form.priorInstallPanel.equals("", ignoreCase = true)) {
        } else {
            binding.txtNoOfPanel.setText(form.priorInstallPanel)
        }

        // Place the cursor after the trimmed text
        binding.txtCommentBox.setSelection(
            binding.txtCommentBox.text
                .toString()
                .trim { it <= ' ' }.length
        )
        binding.txtNoOfPanel.setSelection(
            binding.txtNoOfPanel.text
                .toString()
                .trim { it <= ' ' }.length
        )

        // Only types 1 and 3 restore direction and comment; any other type clears the fields and
        // the direction.
        if (form.installationType == 1 || form.installationType == 3) {


            val panelFacingDirection = form.panelFacingDirection

            // The stored text must match one of the eight exact names set by the select methods,
            // or no button is chosen.
            if (panelFacingDirection != null) {
                when (panelFacingDirection) {
                    "South" -> {
                        selectSouth()
                    }

                    "North" -> {
                        selectNorth()
                    }

                    "North East" -> {
                        selectNorthEast()
                    }

                    "North West" -> {
                        selectNorthWest()
                    }

                    "South East" -> {
                        selectSouthEast()
                    }

                    "South West" -> {
                        selectSouthWest()
                    }

                    "East" -> {
                        selectEast()
                    }

                    "West" -> {
                        selectWest()
                    }
                }
            }

            // Runs after the direction is chosen, so a saved comment replaces the text the
            // selection just built.
            if (form.comment != null) {
                binding.txtCommentBox.setText(form.comment)
            }
        } else {
            // This also fires the count watcher, which clears the comment because the count is
            // blank.
            binding.txtNoOfPanel.setText("")
            binding.txtCommentBox.setText("")
            resetDirectionButtons()
        }
    }

    /**
     * Builds the comment from the count and the direction; blank counts clear it. The count text
     * must parse as an Int, and a value of 1 or less takes the singular wording. For example, "3"
     * with the toggle checked gives "additional panel(s) ... in the same line", while "1"
     * unchecked gives "additional panel ... of Existing system."
     */
    private fun updateInstallationText() {
        if (binding.txtNoOfPanel.text.isNullOrBlank()) {
            binding.txtCommentBox.setText("")
            return
        }

        if (binding.toggleExistingSystem.isChecked) {
            val line = binding.txtNoOfPanel.text.toString().toInt() <= 1
            if (line) {
                binding.txtCommentBox.setText(
                    "The new system of " + binding.txtNoOfPanel.text + " additional panel is installed " +
                            direction + " of Existing system in the same line"
                )
            } else {
                binding.txtCommentBox.setText(
                    "The new system of " + binding.txtNoOfPanel.text + " additional panel(s) is installed " +
                            direction + " of Existing system in the same line"
                )
            }
        } else {
            val line = binding.txtNoOfPanel.text.toString().toInt() <= 1
            if (line) {
                binding.txtCommentBox.setText(
                    "The new system of " + binding.txtNoOfPanel.text + " additional panel is installed " +
                            direction + " of Existing system."
                )
            } else {
                binding.txtCommentBox.setText(
                    "The new system of " + binding.txtNoOfPanel.text + " additional panel(s) is installed " +
                            direction + " of Existing system."
                )
            }
        }
    }

    /**
     * Greys all eight buttons and empties the direction, so the count watcher then clears the
     * comment.
     */
    private fun resetDirectionButtons() {
        binding.btnNorth.setBackgroundResource(R.drawable.grey_border)
        binding.btnSouth.setBackgroundResource(R.drawable.grey_border)
        binding.btnNWest.setBackgroundResource(R.drawable.grey_border)
        binding.btnNEast.setBackgroundResource(R.drawable.grey_border)
        binding.btnSWest.setBackgroundResource(R.drawable.grey_border)
        binding.btnSEast.setBackgroundResource(R.drawable.grey_border)
        binding.btnEast.setBackgroundResource(R.drawable.grey_border)
        binding.btnWest.setBackgroundResource(R.drawable.grey_border)
        this.panelDirection = ""
    }

    /**
     * The text is rebuilt only when the direction is one of the eight names; for any other value
     * the comment stays as it is.
     */
    private fun refreshDirection() {
        panelDirection()
        when (panelDirection) {
            "South" -> {
                updateInstallationText()
            }

            "North" -> {
                updateInstallationText()
            }

            "East" -> {
                updateInstallationText()
            }

            "West" -> {
                updateInstallationText()
            }

            "North East" -> {
                updateInstallationText()
            }

            "North West" -> {
                updateInstallationText()
            }

            "South East" -> {
                updateInstallationText()
            }

            "South West" -> {
                updateInstallationText()
            }

            else -> {}
        }
    }

    /**
     * Each select method passes the chosen button first, followed by the other seven, then stores
     * the matching name and rebuilds the comment.
     */
    private fun selectEast() {
        initDirectionSetupDirectionUI(
            binding.btnEast,
            binding.btnSouth,
            binding.btnWest,
            binding.btnNorth,
            binding.btnNEast,
            binding.btnNWest,
            binding.btnSEast,
            binding.btnSWest
        )
        this.panelDirection = "East"
        refreshDirection()
    }

    private fun selectNorth() {
        initDirectionSetupDirectionUI(
            binding.btnNorth,
            binding.btnEast,
            binding.btnWest,
            binding.btnSouth,
            binding.btnNEast,
            binding.btnNWest,
            binding.btnSEast,
            binding.btnSWest
        )
        this.panelDirection = "North"
        refreshDirection()
    }

    private fun selectNorthEast() {
        initDirectionSetupDirectionUI(
            binding.btnNEast,
            binding.btnEast,
            binding.btnWest,
            binding.btnNorth,
            binding.btnSouth,
            binding.btnNWest,
            binding.btnSEast,
            binding.btnSWest
        )
        this.panelDirection = "North East"
        refreshDirection()
    }

    private fun selectNorthWest() {
        initDirectionSetupDirectionUI(
            binding.btnNWest,
            binding.btnEast,
            binding.btnWest,
            binding.btnNorth,
            binding.btnNEast,
            binding.btnSouth,
            binding.btnSEast,
            binding.btnSWest
        )
        this.panelDirection = "North West"
        refreshDirection()
    }

    private fun selectSouth() {
        initDirectionSetupDirectionUI(
            binding.btnSouth,
            binding.btnEast,
            binding.btnWest,
            binding.btnNorth,
            binding.btnNEast,
            binding.btnNWest,
            binding.btnSEast,
            binding.btnSWest
        )
        this.panelDirection = "South"
        refreshDirection()
    }

    private fun selectSouthEast() {
        initDirectionSetupDirectionUI(
            binding.btnSEast,
            binding.btnEast,
            binding.btnWest,
            binding.btnNorth,
            binding.btnNEast,
            binding.btnNWest,
            binding.btnSouth,
            binding.btnSWest
        )
        this.panelDirection = "South East"
        refreshDirection()
    }

    private fun selectSouthWest() {
        initDirectionSetupDirectionUI(
            binding.btnSWest,
            binding.btnEast,
            binding.btnWest,
            binding.btnNorth,
            binding.btnNEast,
            binding.btnNWest,
            binding.btnSEast,
            binding.btnSouth
        )
        this.panelDirection = "South West"
        refreshDirection()
    }

    private fun selectWest() {
        initDirectionSetupDirectionUI(
            binding.btnWest,
            binding.btnEast,
            binding.btnSouth,
            binding.btnNorth,
            binding.btnNEast,
            binding.btnNWest,
            binding.btnSEast,
            binding.btnSWest
        )
        this.panelDirection = "West"
        refreshDirection()
    }

    /**
     * Always saves the form as installation type 1, whatever its type was, and copies every widget
     * into it before the request is sent.
     */
    private fun setEditData() {
        form.installationType = 1
        form.priorInstallPanel = binding.txtNoOfPanel.text.toString()
        form.isExistingSystem = binding.toggleExistingSystem.isChecked
        form.panelFacingDirection = this.panelDirection
        form.comment = binding.txtCommentBox.text.toString()

        val activity = activity
        // If the fragment has no activity, the request is skipped but the dialog below is still
        // asked for.
        if (activity != null) {
            FormBayApi.getInstance()
                .UpdatePVInstallationDetail(activity, 170L, formId, formType, form)
        }
        dialogUtility().showFbDialog(requireActivity(), "updating")
    }

    /**
     * Returns true on the first difference between the form and the widgets. A form of type 3
     * always counts as changed, and a null stored count differs from an empty field.
     */
    private fun isFormChanged(): Boolean {
        if (form.installationType != 1) {
            return true
        }
        if (form.priorInstallPanel != binding.txtNoOfPanel.text.toString()) {
            return true
        }
        // These two checks together amount to the toggle and the stored flag being unequal.
        if (binding.toggleExistingSystem.isChecked && !form.isExistingSystem) {
            return true
        }
        if (!binding.toggleExistingSystem.isChecked && form.isExistingSystem) {
            return true
        }
        if (form.panelFacingDirection != this.panelDirection) {
            return true
        }

        if (form.comment != binding.txtCommentBox.text.toString()) {
            return true
        }
        return false
    }

    /**
     * Switching the toggle changes the ending between "in the same line" and a full stop, so the
     * comment is rebuilt.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        refreshDirection()
    }

    override fun onClick(v: View?) {
        // Ids not in this list, including a null view, are ignored.
        when (v?.id) {
            R.id.btn_north -> selectNorth()
            R.id.btn_south -> selectSouth()
            R.id.btn_east -> selectEast()
            R.id.btn_west -> selectWest()
            R.id.btn_n_east -> selectNorthEast()
            R.id.btn_n_west -> selectNorthWest()
            R.id.btn_s_east -> selectSouthEast()
            R.id.btn_s_west -> selectSouthWest()
            else -> {}
        }
    }

    @SuppressLint("CutPasteId", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = InstAdditionalBinding.inflate(inflater, container, false)

        tempForm = TempFormHolder.getTempForm()

        loadIntentValues()

        // Set before the watcher is attached, so this write does not rebuild the comment.
        binding.txtNoOfPanel.setText(form.priorInstallPanel)
        loadFormDetail()

        var intent = activity?.intent
        // Falls back to 1 when the intent has no form_id; the non-null assertion expects an
        // attached activity.
        formId = intent!!.getIntExtra("form_id", 1)

        getFormType()
        binding.toggleExistingSystem.setOnCheckedChangeListener(this)

        binding.txtNoOfPanel.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Either a blank direction or a blank count clears the comment.
                if (panelDirection == null || panelDirection!!.isBlank() || binding.txtNoOfPanel.text == null || binding.txtNoOfPanel.text!!.isBlank()) {
                    binding.txtCommentBox.setText("")
                    return
                } else {
                    updateInstallationText()
                }
            }

        })

        // Runs after the watcher is attached, so the count it restores rebuilds the comment.
        restoreFormValues()

        binding.txtComments.text =
            "Comments on where the system was installed(in relation to existing) and direction the system is facing"

        binding.btnNorth.setOnClickListener(this)
        binding.btnSouth.setOnClickListener(this)
        binding.btnEast.setOnClickListener(this)
        binding.btnWest.setOnClickListener(this)
        binding.btnNEast.setOnClickListener(this)
        binding.btnNWest.setOnClickListener(this)
        binding.btnSEast.setOnClickListener(this)
        binding.btnSWest.setOnClickListener(this)

        formatter = ValueFormatter(requireContext())

        setupCompass(binding.compassLayoutImg)

        return binding.root
    }

    /**
     * The public save path: validate first, stop with an alert if nothing differs, and only then
     * write and send.
     */
    fun saveEditData() {
        val noOfPanel: String = binding.txtNoOfPanel.text.toString()
        // A null direction becomes the string "null" here, which is what the validation receives.
        val direction: String = this.panelDirection.toString()
        val comment: String = binding.txtCommentBox.text.toString()

        if (!isInstallationTypeValidated(noOfPanel, direction, comment)) {
            return
        }

        if (!isFormChanged()) {
            showNoChangeAlert()
            return
        }

        setEditData()
    }
}
