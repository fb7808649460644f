/*
 * Maps a tapped grid position 0 to 3 onto form type 1 to 4 in tempForm and opens the property-type
 * step. A static navigated flag records that the property step has been opened. After that,
 * tapping a type other than tempForm.formType raises a warning, and the new type takes effect only
 * when dialogYes confirms it. Confirming resets the temp form but carries over the client and user
 * fields. Cells get rounded_corners_blue for the current or chosen type and
 * round_corner_them_color otherwise, set by hand on each click, dialog answer and resume.
 */
package com.elnotor.formbay.createForm

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.R
import app.databinding.GridLayoutBinding as FormTypeListBinding
import adapters.FormTyeAdapter as FormTypeAdapter
import app.photo.TempFormHolder
import java.util.ArrayList

open class CreateFormStep2FormType : BaseCreateForm(), AdapterView.OnItemClickListener {
    private var selectedView: View? = null
    private lateinit var binding: FormTypeListBinding
    /**
     * Grid position tapped while the change warning is showing; both dialog callbacks read it.
     */
    private var pendingFormTypeIndex = 0
    /**
     * True only while the warning raised by onItemClick is open. It routes dialogYes and dialogNo
     * to the form-type handling instead of the base class.
     */
    private var awaitingFormTypeConfirm = false
    /**
     * Copies of the tempForm fields that survive a form-type change; saveTempFormState fills them
     * and restoreTempFormState writes them back.
     */
    private var savedClientId = 0
    private var savedInstaller = 0
    private var savedUserName: String? = null
    private var savedSubDomainName: String? = null
    private var savedJobAvailable = 0
    private val formTypeItems: ArrayList<FormTypeAdapter.FormtypeItems> = ArrayList()

    /**
     * Rejecting the change puts the highlight back on the current type. Its cell is at
     * tempForm.formType - 1 because types are 1-based.
     */
    public override fun dialogNo() {
        if (awaitingFormTypeConfirm) {
            binding.gridView.getChildAt(pendingFormTypeIndex)
                .setBackgroundResource(R.drawable.round_corner_them_color)
            binding.gridView.getChildAt(tempForm.formType - 1)
                .setBackgroundResource(R.drawable.rounded_corners_blue)
            awaitingFormTypeConfirm = false
        } else {
            super.dialogNo()
        }
    }

    /**
     * Order matters. The highlights are swapped while tempForm.formType still holds the old type,
     * the five fields are saved before the form is cleared, and proceedWithFormType writes the new
     * type only after they are restored.
     */
    public override fun dialogYes() {
        if (awaitingFormTypeConfirm) {
            binding.gridView.getChildAt(pendingFormTypeIndex)
                .setBackgroundResource(R.drawable.rounded_corners_blue)
            binding.gridView.getChildAt(tempForm.formType - 1)
                .setBackgroundResource(R.drawable.round_corner_them_color)

            // Keep the client and user selection across the temp form reset
            saveTempFormState()
            TempFormHolder.clearTempForm()
            // Re-read from the holder, so the restored fields and the new type go into the form
            // the holder now returns.
            tempForm = TempFormHolder.getTempForm()
            restoreTempFormState()

            proceedWithFormType(pendingFormTypeIndex)
            awaitingFormTypeConfirm = false
        } else {
            super.dialogYes()
        }
        // Runs for both branches.
        hideDialog()
    }

    private fun saveTempFormState() {
        savedClientId = tempForm.clientId
        savedInstaller = tempForm.installer
        savedUserName = tempForm.userName
        savedSubDomainName = tempForm.subDomainName
        savedJobAvailable = tempForm.jobAvailable
    }

    private fun restoreTempFormState() {
        tempForm.clientId = savedClientId
        tempForm.installer = savedInstaller
        tempForm.userName = savedUserName
        tempForm.subDomainName = savedSubDomainName
        tempForm.jobAvailable = savedJobAvailable
    }


    /**
     * After the base back handling, returns to the agent selection step.
     */
    public override fun onBackPress() {
        super.onBackPress()
        moveToTarget(CreateFormStep1SelectAgent::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.form_type_list) as FormTypeListBinding
        setupTitleBarUI()
        setupControls()
        loadUnitType()
        loadStreetType()
    }

    /**
     * Example with navigated set and tempForm.formType 3: tapping position 2 proceeds at once,
     * while tapping position 1 shows the warning, stores 1 as pending and returns without changing
     * the type.
     */
    public override fun onItemClick(parent: AdapterView<*>?, view: View, i: Int, l: Long) {
        selectedView = view
        binding.gridView.getChildAt(i).setBackgroundResource(R.drawable.rounded_corners_blue)
        if (navigated) {
            if (tempForm.formType != i + 1) {
                dialogUtility().fbDialogAlert(
                    this,
                    "Warning",
                    "If you change the form type,you will lose data and need to start over.Do you wish to proceed?"
                )
                awaitingFormTypeConfirm = true
                pendingFormTypeIndex = i
                binding.gridView.getChildAt(i)
                    .setBackgroundResource(R.drawable.round_corner_them_color)
                return
            } else {
                binding.gridView.getChildAt(i).setBackgroundResource(R.drawable.rounded_corners_blue)
            }
            proceedWithFormType(i)
        } else {
            // Before the property step has ever been opened, a tap applies the type with no
            // warning.
            awaitingFormTypeConfirm = false
            proceedWithFormType(i)
        }
    }

    /**
     * navigated is set before leaving, so every later visit to this screen asks before changing an
     * existing type.
     */
    private fun proceedWithFormType(i: Int) {
        applyFormType(i)
        navigated = true
        startActivity(CreateFormStep3PropertyType())
    }

    /**
     * Positions outside 0 to 3 leave formType unchanged.
     */
    private fun applyFormType(i: Int) {
        when (i) {
            0 -> {
                tempForm.formType = 1
            }

            1 -> {
                tempForm.formType = 2
            }

            2 -> {
                tempForm.formType = 3
            }

            3 -> {
                tempForm.formType = 4
            }
        }
    }

    override fun onResume() {
        if (navigated) {
            // Grid children exist only after layout, so the current type is highlighted from a
            // layout listener that removes itself on its first call.
            binding.gridView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.gridView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val v = binding.gridView.getChildAt(0)
                        // A missing first child means the grid has no cells yet, so nothing is
                        // highlighted.
                        if (v != null) {
                            binding.gridView.getChildAt(tempForm.formType - 1)
                                .setBackgroundResource(R.drawable.rounded_corners_blue)
                        }
                    }
                })
        }
        super.onResume()
    }

    /**
     * Open, so a subclass can replace the grid setup. The back button goes through onBackPress
     * like the system back action.
     */
    internal open fun setupControls() {
        val formTypeAdapter = FormTypeAdapter(this, formTypeItems, tempForm)
        binding.gridView.adapter = formTypeAdapter
        binding.gridView.onItemClickListener = this
        binding.gridViewList.backButton.setOnClickListener { onBackPress() }
        setHeaderText("Form Type")
    }

    companion object {
        /**
         * Held in the companion, so every instance shares it and it outlives recreation of the
         * activity within the same process; setNavigated lets other code reset it.
         */
        private var navigated = false

        fun setNavigated(value: Boolean) {
            navigated = value
        }
    }
}
