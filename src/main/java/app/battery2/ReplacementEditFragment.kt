/*
 * Edits an installation form's comment as a replacement entry and handles both pv and battery
 * forms. onCreateView inflates the layout, runs the base-class setup, and reads form_id from the
 * intent. initControl then fills the comment box according to the form type. Both saveEditData and
 * saveEditDataBattery first reject an unchanged type-2 comment through validation. They then write
 * installation type 2, the typed comment, and an empty prior panel value into form, and send it
 * with FormBayApi.
 */
package app.battery2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.FormBayApi
import app.databinding.InstReplacementBinding
import app.formedit.FormEditFragment
import app.photo.InstallationForm
import app.photo.TempFormHolder
import com.elnotor.formbay.R

open class ReplacementEditFragment : FormEditFragment(), View.OnClickListener {

    private lateinit var binding: InstReplacementBinding
    protected lateinit var tempForm: InstallationForm
    private var editNote:String?=null

    fun initControl() {
        val type = form.formType
        // Form types other than pv and battery leave the box as inflated.
        if(type == "pv") {
            if (form.comment != null && !form.comment!!.isBlank()) {
                //use form values
                binding.txtComment.setText(form.comment)

            } else {
                //use the default replacement comment
                binding.txtComment.setText(R.string.lbl_replacement_comment)

            }
        }else if(type == "battery") {
            // A battery form that is not yet type 2 keeps the box as inflated, so its stored
            // comment is not shown here.
            if (form.installationType != 2)
                return
            if (form.comment != null && !form.comment!!.isBlank()) {
                //use form values
                binding.txtComment.setText(form.comment)

            } else {
                //use empty values
                binding.txtComment.setText("")

            }
        }
    }

    @SuppressLint("CutPasteId", "SetTextI18n") override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InstReplacementBinding.inflate(inflater, container, false)
        tempForm = TempFormHolder.getTempForm()
        loadIntentValues()
        loadFormDetail()
        val intent = activity?.intent!!
        // form_id defaults to 1 when the extra is missing, and initControl runs last, after all
        // the base-class setup calls.
        formId = intent.getIntExtra("form_id",1)
        getFormType()
        initControl()
        return binding.root
    }

    override fun onClick(v: View?) {
    }

    fun saveEditData() {
        if (!validation()){
            showNoChangeAlert()
            return
        }
        form.installationType = 2
        form.comment = binding.txtComment.text.toString()
        form.isExistingSystem = false
        form.priorInstallPanel = ""
        editNote = ""
        activity?.let {
            FormBayApi.getInstance().UpdatePVInstallationDetail(it, 170, formId, formType, form)
        }
        // The dialog sits outside the let block, so it does not depend on the activity null check
        // above.
        dialogUtility().showFbDialog(requireActivity(), "Updating")
    }

    fun saveEditDataBattery() {
        if (!validation()){
            showNoChangeAlert()
            return
        }
        form.installationType = 2
        form.comment = binding.txtComment.text.toString()
        form.isExistingSystem = false
        form.priorInstallPanel = ""
        editNote = ""
        if(!validation()) {
            activity?.let {
                FormBayApi.getInstance().UpdatePVInstallationDetail(it, 170, formId, formType, form)
                dialogUtility().showFbDialog(requireActivity(), "Updating")
            }
        }
    }

    fun validation(): Boolean {
        // Returns false only for a type-2 form whose box still equals the stored comment. For
        // example, type 2 with comment "swap" and box "swap" fails. Forms of other types always
        // pass.
        if(form.installationType == 2){
                //comments
                if(form.comment==binding.txtComment.text.toString())
                    return false

        }
        return true
    }
}
