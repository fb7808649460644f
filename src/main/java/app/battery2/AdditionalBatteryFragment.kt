/*
 * Edits an installation form's comment as an additional-battery entry. onCreateView inflates the
 * layout, runs the base-class setup, reads form_id from the host activity's intent, and then fills
 * the comment box from form. saveEditDataAdditionalBattery checks validation first. It then writes
 * installation type 1 and the typed comment into form, sends the form through FormBayApi, and
 * shows an "Updating" dialog.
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

open class AdditionalBatteryFragment : FormEditFragment(), View.OnClickListener {

    private lateinit var binding: InstReplacementBinding
    protected lateinit var tempForm: InstallationForm
    private var editNote:String?=null

    fun initControl() {

        // A null or blank stored comment, such as "  ", shows an empty box instead of whitespace.
        if (form.comment != null && !form.comment!!.isBlank()) {
            //use form values
            binding.txtComment.setText(form.comment)

        } else {
            //use empty values
            binding.txtComment.setText("")

        }
    }

    @SuppressLint("CutPasteId", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InstReplacementBinding.inflate(inflater, container, false)
        tempForm = TempFormHolder.getTempForm()
        loadIntentValues()
        loadFormDetail()
        // This throws if the fragment has no activity, and form_id falls back to 1 when the extra
        // is absent.
        val intent = activity?.intent!!
        formId = intent.getIntExtra("form_id",1)
        getFormType()
        initControl()
        return binding.root
    }

    override fun onClick(v: View?) {
    }

    fun saveEditDataAdditionalBattery() {
        if (!validation()){
            showNoChangeAlert()
            return
        }
        form.installationType = 1
        form.comment = binding.txtComment.text.toString()
        form.isExistingSystem = false
            form.priorInstallPanel = "0"
        editNote = ""
        // The request and the dialog both run only while activity is non-null.
        activity?.let {
            FormBayApi.getInstance().UpdatePVInstallationDetail(it, 170, formId, formType, form)
            dialogUtility().showFbDialog(requireActivity(), "Updating")
        }
    }

    fun validation(): Boolean {
        // Returns false only when the form is already type 1 and the box still holds the stored
        // comment. For example, type 1 with comment "ok" and box "ok" fails. Forms of any other
        // type always pass.
        if(form.installationType == 1){
            //comments
            if(form.comment==binding.txtComment.text.toString())
                return false
        }
        return true
    }
}
