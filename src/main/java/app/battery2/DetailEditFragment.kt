/*
 * Resets an installation form to the plain detail state with no additional information.
 * onCreateView inflates the layout and reads form_id. A click on the continue button calls
 * setEditData, which clears the comment, sets installation type 0, and sends the form through
 * FormBayApi.
 */
package app.battery2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.FormBayApi
import app.databinding.NoAdditionalInfoBinding
import app.formedit.FormEditFragment
import app.photo.InstallationForm
import app.photo.TempFormHolder
import com.elnotor.formbay.R

open class DetailEditFragment : FormEditFragment(), View.OnClickListener {

    private lateinit var binding: NoAdditionalInfoBinding
    protected lateinit var tempForm: InstallationForm

    private fun isDetailModified(): Boolean {
        // Any installation type other than 0, such as 1 or 2, counts as a change worth saving.
        return form.installationType != 0
    }

    @SuppressLint("CutPasteId") override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NoAdditionalInfoBinding.inflate(inflater, container, false)
        tempForm = TempFormHolder.getTempForm()
        loadIntentValues()
        loadFormDetail()
        val intent = activity?.intent!!
        formId = intent.getIntExtra("form_id",1)
        getFormType()
        return binding.root
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_continue) {
            setEditData()
        }
    }

    fun setEditData(){
        // A form already at type 0 is not resent, and the user gets the no-change alert instead.
        if (!isDetailModified()){
            showNoChangeAlert()
            return
        }

        form.installationType = 0
        form.comment = ""

        activity?.let {
            FormBayApi.getInstance().UpdatePVInstallationDetail(it, 170, formId, formType, form)
        }
        dialogUtility().showFbDialog(requireActivity(), "Updating")

    }


}
