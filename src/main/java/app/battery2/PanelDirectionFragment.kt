/*
 * Builds the screen where a user enters a panel count, flips an existing-system switch, picks one
 * of eight compass directions and gets a generated comment, which can then be saved back to the
 * shared form. onCreateView inflates the binding, loads values, copies the stored form into the
 * widgets and wires the listeners. Each direction click highlights its button, stores the
 * direction name in panelDirection and rebuilds the comment through refreshSummary and
 * updateSummaryText. saveEditData validates the inputs and checks hasChanges before setEditData
 * writes the form and uploads it. binding must be inflated before any other method here runs.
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
import android.widget.CompoundButton
import app.battery.CompassFragment
import app.databinding.InstExtensionBinding
import app.photo.InstallationForm
import app.photo.TempFormHolder
import api.FormBayApi
import com.elnotor.formbay.R

open class PanelDirectionFragment : CompassFragment(),View.OnClickListener, CompoundButton.OnCheckedChangeListener {

   /**
    * Assigned only in onCreateView, so any method reading it before that throws
    * UninitializedPropertyAccessException.
    */
   private lateinit var binding: InstExtensionBinding

   /**
    * Filled from TempFormHolder in onCreateView and kept protected so subclasses can reach it.
    */
   protected lateinit var tempForm: InstallationForm

    /**
     * The toggle listener is already registered when onCreateView calls this method, so checking
     * the switch here runs refreshSummary. The text watcher is added afterwards, so the setText
     * calls here do not fire it.
     */
    private fun populateFormFields() {
        binding.lblComments.text = getString(R.string.lbl_comment)
        // This only ever checks the switch, so a false flag leaves the switch in its layout state.
        if (form.isExistingSystem) {
            binding.toggleExistingSystem.isChecked = true
        }
        // Only a null or zero-length count is skipped; a count of spaces is still copied into the
        // field.
        if (form.priorInstallPanel != null && !form.priorInstallPanel.equals(
                "",
                ignoreCase = true
            )
        ) {
            binding.txtNoOfPanel.setText(form.priorInstallPanel)
        }
        // Place the cursor after the trimmed text
        binding.txtCommentBox.let {
            // The trimmed length is used as the cursor index, so for "12 " the cursor lands at 2,
            // after "12" and before the trailing space.
            it.setSelection(it.text.toString().trim { c -> c <= ' ' }.length)
        }
        binding.txtNoOfPanel.let {
            it.setSelection(it.text.toString().trim { c -> c <= ' ' }.length)
        }
        // Direction and comment are restored only for types 3 and 1; any other type clears the
        // inputs and the highlights.
        if (form.installationType == 3 || form.installationType == 1) {
            // Each select call below runs refreshSummary, which may write a generated sentence.
            // The stored comment set just after then replaces it whenever it is non-null. An
            // unknown string matches no branch and highlights nothing.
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
            if (form.comment != null) {
                binding.txtCommentBox.setText(form.comment)
            }
        } else {
            binding.txtNoOfPanel.setText("")
            binding.txtCommentBox.setText("")
            resetPanelBackgrounds()
        }
    }

    /**
     * A blank count clears the comment. Otherwise the count decides the wording: "1" gives
     * "additional panel" and "3" gives "additional panel(s)". With the switch on, the sentence
     * ends with "in the same line" and no period; with it off, it ends with a period.
     */
    private fun updateSummaryText() {
        if (binding.txtNoOfPanel.text.isNullOrBlank()) {
            binding.txtCommentBox.setText("")
            return
        }

        if (binding.toggleExistingSystem.isChecked) {
            if (binding.txtNoOfPanel.text.toString().toInt() <= 1) {
                binding.txtCommentBox.setText(
                    "The new system of ${binding.txtNoOfPanel.text} additional panel is installed $direction of Existing system in the same line"
                )
            } else {
                binding.txtCommentBox.setText(
                    "The new system of ${binding.txtNoOfPanel.text} additional panel(s) is installed $direction of Existing system in the same line"
                )
            }
        } else {
            if (binding.txtNoOfPanel.text.toString().toInt() <= 1) {
                binding.txtCommentBox.setText(
                    "The new system of ${binding.txtNoOfPanel.text} additional panel is installed $direction of Existing system."
                )
            } else {
                binding.txtCommentBox.setText(
                    "The new system of ${binding.txtNoOfPanel.text} additional panel(s) is installed $direction of Existing system."
                )
            }
        }
    }

    /**
     * Sets six of the direction buttons back to the grey border and empties panelDirection, so
     * refreshSummary then leaves the comment alone.
     */
    private fun resetPanelBackgrounds() {
        binding.btnNorth.setBackgroundResource(R.drawable.grey_border)
        binding.btnSouth.setBackgroundResource(R.drawable.grey_border)
        binding.btnNWest.setBackgroundResource(R.drawable.grey_border)
        binding.btnNEast.setBackgroundResource(R.drawable.grey_border)
        binding.btnSWest.setBackgroundResource(R.drawable.grey_border)
        binding.btnSEast.setBackgroundResource(R.drawable.grey_border)
        panelDirection = ""
    }

    /**
     * panelDirection() runs first, and the comment is regenerated only when panelDirection holds
     * one of the eight names; any other value leaves the comment box unchanged.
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

    /**
     * In each select method the first button passed is the one highlighted and the other seven
     * follow it. The name stored must match the strings checked in populateFormFields and
     * refreshSummary.
     */
    private fun selectEastDirection() {
        initDirectionSetupDirectionUI(binding.btnEast, binding.btnSouth, binding.btnWest, binding.btnNorth, binding.btnNEast, binding.btnNWest, binding.btnSEast, binding.btnSWest)
        panelDirection = "East"
        refreshSummary()
    }

    private fun selectNorthDirection() {
        initDirectionSetupDirectionUI(binding.btnNorth, binding.btnEast, binding.btnWest, binding.btnSouth, binding.btnNEast, binding.btnNWest, binding.btnSEast, binding.btnSWest)
        panelDirection = "North"
        refreshSummary()
    }

    /**
     * Copies the inputs into the form and sends it. The form is always marked as type 3, and the
     * existing-system flag follows the switch.
     */
    private fun setEditData() {
        form.installationType = 3
        form.priorInstallPanel = binding.txtNoOfPanel.text.toString()
        form.isExistingSystem = binding.toggleExistingSystem.isChecked
        form.panelFacingDirection = panelDirection
        form.comment = binding.txtCommentBox.text.toString()
        // The local value hides the property, and the upload is sent only while an activity is
        // attached.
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
        // requireActivity throws IllegalStateException if the fragment is detached, so this method
        // must run while it is attached.
        dialogUtility().showFbDialog(requireActivity(), "Updating")
    }

    private fun selectNorthEastDirection() {
        initDirectionSetupDirectionUI(binding.btnNEast, binding.btnEast, binding.btnWest, binding.btnNorth, binding.btnSouth, binding.btnNWest, binding.btnSEast, binding.btnSWest)
        panelDirection = "North East"
        refreshSummary()
    }

    private fun selectNorthWestDirection() {
        initDirectionSetupDirectionUI(binding.btnNWest, binding.btnEast, binding.btnWest, binding.btnNorth, binding.btnNEast, binding.btnSouth, binding.btnSEast, binding.btnSWest)
        panelDirection = "North West"
        refreshSummary()
    }

    private fun selectSouthDirection() {
        initDirectionSetupDirectionUI(binding.btnSouth, binding.btnEast, binding.btnWest, binding.btnNorth, binding.btnNEast, binding.btnNWest, binding.btnSEast, binding.btnSWest)
        panelDirection = "South"
        refreshSummary()
    }

    private fun selectSouthEastDirection() {
        initDirectionSetupDirectionUI(binding.btnSEast, binding.btnEast, binding.btnWest, binding.btnNorth, binding.btnNEast, binding.btnNWest, binding.btnSouth, binding.btnSWest)
        panelDirection = "South East"
        refreshSummary()
    }

    private fun selectSouthWestDirection() {
        initDirectionSetupDirectionUI(binding.btnSWest, binding.btnEast, binding.btnWest, binding.btnNorth, binding.btnNEast, binding.btnNWest, binding.btnSEast, binding.btnSouth)
        panelDirection = "South West"
        refreshSummary()
    }

    private fun selectWestDirection() {
        initDirectionSetupDirectionUI(binding.btnWest, binding.btnEast, binding.btnSouth, binding.btnNorth, binding.btnNEast, binding.btnNWest, binding.btnSEast, binding.btnSWest)
        panelDirection = "West"
        refreshSummary()
    }

    // True when the entered values differ from the stored form
    private fun hasChanges(): Boolean {
        // setEditData always writes type 3, so any other stored type counts as a change.
        if (form.installationType != 3) {
            return true
        }
        // A null stored count and an empty field are counted as different, so they report a
        // change.
        if (form.priorInstallPanel != binding.txtNoOfPanel.text.toString()) {
            return true
        }
        // This check and the next one together detect a switch state that differs from the stored
        // flag in either direction.
        if (binding.toggleExistingSystem.isChecked && !form.isExistingSystem) {
            return true
        }
        if (!binding.toggleExistingSystem.isChecked && form.isExistingSystem) {
            return true
        }
        // A direction that was never restored (an empty panelDirection against a stored name)
        // counts as a change.
        if (form.panelFacingDirection != panelDirection) {
            return true
        }
        if (form.comment != binding.txtCommentBox.text.toString()) {
            return true
        }
        return false
    }

    /**
     * Validation runs first, and nothing is written or sent when isInstallationTypeValidated
     * returns false. An unchanged form shows an alert instead of uploading.
     */
    public fun saveEditData() {
        val number: String = binding.txtNoOfPanel.text.toString()
        var direction: String = panelDirection.toString()
        val comment: String = binding.txtCommentBox.text.toString()
        if (isInstallationTypeValidated(number, direction, comment)) {
            if (!hasChanges()) {
                showNoChangeAlert()
                return
            }
            setEditData()
        }
    }

    /**
     * Toggling the switch swaps the comment between the "in the same line" wording and the wording
     * that ends with a period.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        refreshSummary()
    }

    /**
     * A null view or an id that is not one of the eight direction buttons is ignored.
     */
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
        // The binding is inflated before anything else, because every later step reads its views.
        binding = InstExtensionBinding.inflate(
            inflater,
            container,
            false
        )
        tempForm = TempFormHolder.getTempForm()
        loadIntentValues()
        // The count is set from the form here, and populateFormFields may set it again after
        // loadFormDetail.
        binding.txtNoOfPanel.setText(form.priorInstallPanel)
        loadFormDetail()
        val intent: Intent? = activity?.intent
        // The double-bang throws NullPointerException when there is no activity; a missing extra
        // falls back to 1.
        formId = intent!!.getIntExtra("form_id", 1)
        getFormType()
        requireActivity().window.setSoftInputMode(3)
        // This listener is registered before populateFormFields, so restoring the switch state
        // there regenerates the comment.
        binding.toggleExistingSystem.setOnCheckedChangeListener(this)
        populateFormFields()
        binding.txtNoOfPanel.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Any edit to the count rewrites the comment box, replacing text the user typed
                // there. Without a direction, or with a blank count, the box is cleared.
                override fun afterTextChanged(s: Editable?) {
                    if (panelDirection.isNullOrEmpty() || binding.txtNoOfPanel.text.isNullOrBlank()) {
                        binding.txtCommentBox.setText("")
                    } else {
                        updateSummaryText()
                    }
                }
            })
        binding.txtComments.text =
            "Comments on where the system was installed(in relation to existing) and direction the system is facing"
        // All eight direction buttons share one listener and are routed by id in onClick.
        binding.btnNorth.setOnClickListener(this)
        binding.btnSouth.setOnClickListener(this)
        binding.btnEast.setOnClickListener(this)
        binding.btnWest.setOnClickListener(this)
        binding.btnNEast.setOnClickListener(this)
        binding.btnNWest.setOnClickListener(this)
        binding.btnSEast.setOnClickListener(this)
        binding.btnSWest.setOnClickListener(this)

        // The formatter is created and the compass set up on compassLayoutImg only after the form
        // fields and listeners are in place.
        formatter = ValueFormatter(requireContext())
        setupCompass(binding.compassLayoutImg)
        return binding.root
    }
}
