/*
 * An Android activity that lets the user pick one of six numbered installation purposes for a job
 * form and submit it. onCreate binds the layout, wires the click listeners and loads the stored
 * form.purpose into the matching radio button. Each radio click records a code in the purpose
 * field, which is kept apart from form.purpose until the continue button is pressed. After the
 * selection, network and change checks pass, the continue handler copies the code into form and
 * sends an update tagged with request id 166. onSuccess and onError then handle only responses
 * carrying that id.
 */
package com.elnotor.formbay.jobEdit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import api.FormBayApi
import com.elnotor.formbay.R
import app.databinding.RadioFormBinding as JobEditInstallationtypeSwhBinding
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.models.ResponseJobDetail
import retrofit2.Response
import app.photo.FormHeaders

class JobEditInstallationTypeSWH : BaseFormEditing(), View.OnClickListener, TextWatcher,
    CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: JobEditInstallationtypeSwhBinding

    // -1 means no installation purpose has been chosen yet
    private var purpose = -1

    /**
     * A confirmation is handled the same way as a dismissal, by passing it on to dialogNo.
     */
    override fun dialogYes() {
        dialogNo()
    }

    /**
     * Each select helper ties one radio button to a fixed code: new building 1, replace electric
     * 2, replace SWH 3, first installation 4, replace gas water 5, other 6.
     * restorePurposeSelection reads these same codes back.
     */
    private fun selectFirstInstallation() {
        selectOption(binding.layoutSTCClaimed, binding.rdFirstInstallation, 4)
    }

    private fun selectNewBuilding() {
        selectOption(binding.layoutSTCClaimed, binding.rdNewBuilding, 1)
    }

    private fun selectOther() {
        selectOption(binding.layoutSTCClaimed, binding.rdOther, 6)
    }

    private fun selectReplaceElectric() {
        selectOption(binding.layoutSTCClaimed, binding.rdReplaceElectric, 2)
    }

    private fun selectReplaceGasWater() {
        selectOption(binding.layoutSTCClaimed, binding.rdReplaceGasWater, 5)
    }

    private fun selectReplaceSWH() {
        selectOption(binding.layoutSTCClaimed, binding.rdReplaceSWH, 3)
    }

    /**
     * This must run before sendUpdateRequest, because the request sends form and not the local
     * field.
     */
    private fun savePurpose() {
        form.purpose = purpose
    }

    /**
     * Request id 166 is the tag that onError and loadApiResponse filter on, so a change here must
     * be matched in both places.
     */
    private fun sendUpdateRequest() {
        FormBayApi.getInstance().updateSWHInstallationDetailRequest(this, 166L, formId, formType, form)
    }

    /**
     * When nothing is chosen (-1), this shows the same no-change alert used for an unchanged pick.
     */
    private fun validatePurposeSelected(): Boolean {
        if (purpose == -1) {
            showNoChangeAlert(); return false
        }
        return true
    }

    public override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.rdNewBuilding -> selectNewBuilding()
            R.id.rdReplaceElectric -> selectReplaceElectric()
            R.id.rdFirstInstallation -> selectFirstInstallation()
            R.id.rdReplaceSWH -> selectReplaceSWH()
            R.id.rdReplaceGasWater -> selectReplaceGasWater()
            R.id.rdOther -> selectOther()
            // The checks run in order (selection, network, then change), so form is changed only
            // when all of them pass. For example, if form.purpose is 2 and the user picks 2, only
            // the alert appears; if the user picks 5, form.purpose becomes 5 and the request is
            // sent.
            R.id.btn_ContinueNew1 -> {
                if (!validatePurposeSelected()) return
                if (!isNetworkAvailable()) {
                    val msg = getString(R.string.no_internet_found); alertResponse(msg); return
                }
                if (!isPurposeChanged()) showNoChangeAlert() else {
                    savePurpose(); sendUpdateRequest(); dialogUtility().showFbDialog(this, "updating")
                }
            }
            // The clear buttons only empty their text fields; nothing in this class reads those
            // fields.
            R.id.clear_howSTC -> binding.txtHowManySTC.setText("")
            R.id.clear_sizeOfTank -> binding.txtSizeOfTank.setText("")
            R.id.clear_tankSerials -> binding.txtTankSerials.setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The generic binding returned for this layout is cast to the aliased binding type so that
        // its named views can be reached.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.job_edit_installationtype_swh
        ) as JobEditInstallationtypeSwhBinding
        // binding is assigned just above, and both initControls and restorePurposeSelection read
        // it, so they must come after it.
        setFooterText(getString(R.string.submit)); initControls(); restorePurposeSelection()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {}

    private fun initControls() {
        binding.headerSection.backNormal.setOnClickListener { formbayBackButtonPressed() }
        binding.headerSection.formHeader.text =
            getString(R.string.SWH_Installation_Purpose)
        // The !! throws if form.formType is null when the screen opens.
        binding.headerSection.formHeaderId.text =
            FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        binding.btnStcClaimed.setOnCheckedChangeListener(this)
        binding.rdReplaceSWH.setOnClickListener(this);
        binding.rdNewBuilding.setOnClickListener(this)
        binding.rdFirstInstallation.setOnClickListener(this);
        binding.rdOther.setOnClickListener(this)
        binding.radioGroup.setOnClickListener(this);
        binding.rdReplaceGasWater.setOnClickListener(this)
        binding.rdReplaceElectric.setOnClickListener(this);
        binding.btnStcClaimed.setOnClickListener(this)
        binding.clearSizeOfTank.setOnClickListener(this); binding.clearTankSerials.setOnClickListener(this)
        binding.clearHowSTC.setOnClickListener(this)
        binding.formbayFooter.continueButton.setOnClickListener(this)
    }

    /**
     * Errors for any other request id are dropped here and never reach the base handler.
     */
    public override fun onError(response: Response<*>?, requestId: Long) {
        if (requestId != 166L) return
        super.onError(response, requestId)
    }

    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        when (requestId) {
            166L -> {
                // The body is cast without a null check; a responseStatus of 1 closes the screen,
                // and any other value shows responseMessage, which must not be null.
                val swhInstallationDetailResponse = response?.body() as ResponseJobDetail
                if (swhInstallationDetailResponse.responseStatus == 1) {
                    showMessage("Updated Successfully"); finishActivity()
                } else {
                    val message = swhInstallationDetailResponse.responseMessage!!
                    alertResponse(message)
                }
            }
        }
    }

    public override fun onSuccess(response: Response<*>?, requestId: Long) {
        // The base onSuccess runs for every request id; loadApiResponse then acts only on 166.
        super.onSuccess(response, requestId)
        loadApiResponse(requestId, response)
    }

    /**
     * Codes 1 to 6 re-check their button and set purpose to match. Any other stored value leaves
     * purpose at -1 and also hides layoutHowManySTC, which the numbered branches leave as it is.
     */
    private fun restorePurposeSelection() {
        when (form.purpose) {
            1 -> { binding.rdNewBuilding.isChecked = true; binding.layoutSTCClaimed.visibility = View.GONE; purpose = 1
            }
            2 -> { binding.rdReplaceElectric.isChecked = true; binding.layoutSTCClaimed.visibility = View.GONE; purpose = 2
            }
            3 -> { purpose = 3; binding.rdReplaceSWH.isChecked = true; binding.layoutSTCClaimed.visibility = View.GONE
            }
            4 -> { purpose = 4; binding.rdFirstInstallation.isChecked = true; binding.layoutSTCClaimed.visibility = View.GONE
            }
            5 -> { purpose = 5; binding.rdReplaceGasWater.isChecked = true; binding.layoutSTCClaimed.visibility = View.GONE
            }
            6 -> { purpose = 6; binding.rdOther.isChecked = true; binding.layoutSTCClaimed.visibility = View.GONE
            }
            else -> { binding.layoutSTCClaimed.visibility = View.GONE; binding.layoutHowManySTC.visibility = View.GONE }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    private fun selectOption(layout: RelativeLayout, button: RadioButton, purposeValue: Int) {
        layout.visibility = View.GONE; button.isChecked = true; this.purpose = purposeValue
    }

    /**
     * This compares the on-screen pick with the stored value, so choosing the stored option again
     * counts as no change.
     */
    private fun isPurposeChanged() = form.purpose != purpose
}
