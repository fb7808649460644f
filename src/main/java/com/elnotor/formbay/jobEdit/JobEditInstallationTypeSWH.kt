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
     * Confirming the dialog behaves exactly like declining it.
     */
    override fun dialogYes() {
        dialogNo()
    }

    private fun selectFirstInstallation() {
        selectOption(binding.layoutTwo, binding.radioOne, 4)
    }

    private fun selectNewBuilding() {
        selectOption(binding.layoutTwo, binding.radioTwo, 1)
    }

    private fun selectOther() {
        selectOption(binding.layoutTwo, binding.radioThree, 6)
    }

    private fun selectReplaceElectric() {
        selectOption(binding.layoutTwo, binding.radioFour, 2)
    }

    private fun selectReplaceGasWater() {
        selectOption(binding.layoutTwo, binding.radioFive, 5)
    }

    private fun selectReplaceSWH() {
        selectOption(binding.layoutTwo, binding.radioSix, 3)
    }

    private fun savePurpose() {
        form.purpose = purpose
    }

    private fun sendUpdateRequest() {
        // Request id 166 must match the id that onError and loadApiResponse filter on, or the
        // reply is dropped.
        FormBayApi.getInstance().updateSWHInstallationDetailRequest(this, 166L, formId, formType, form)
    }

    private fun validatePurposeSelected(): Boolean {
        if (purpose == -1) {
            // An empty selection reuses the no-change alert rather than a separate message.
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
            R.id.btn_ContinueNew1 -> {
                // Checks run in order: a selection exists, then a network, then an actual change;
                // each failure stops with its own alert.
                if (!validatePurposeSelected()) return
                if (!isNetworkAvailable()) {
                    val msg = getString(R.string.no_internet_found); alertResponse(msg); return
                }
                // savePurpose copies purpose into form, so the change check must run first; once
                // saved, isPurposeChanged would always be false.
                if (!isPurposeChanged()) showNoChangeAlert() else {
                    savePurpose(); sendUpdateRequest(); dialogUtility().showFbDialog(this, "updating")
                }
            }
            R.id.clear_howSTC -> binding.editOne.setText("")
            R.id.clear_sizeOfTank -> binding.editTwo.setText("")
            R.id.clear_tankSerials -> binding.editThree.setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initControls and restorePurposeSelection, which both read
        // it.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.job_edit_installationtype_swh
        ) as JobEditInstallationtypeSwhBinding
        setFooterText(getString(R.string.submit)); initControls(); restorePurposeSelection()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {}

    private fun initControls() {
        binding.headerSection.backNormal.setOnClickListener { formbayBackButtonPressed() }
        binding.headerSection.formHeader.text =
            getString(R.string.SWH_Installation_Purpose)
        binding.headerSection.formHeaderId.text =
            FormHeaders.headerText(this, isVeecs, form.formType!!, formId)
        binding.masterSwitch.setOnCheckedChangeListener(this)
        binding.radioSix.setOnClickListener(this);
        binding.radioTwo.setOnClickListener(this)
        binding.radioOne.setOnClickListener(this);
        binding.radioThree.setOnClickListener(this)
        binding.radioGroup.setOnClickListener(this);
        binding.radioFive.setOnClickListener(this)
        binding.radioFour.setOnClickListener(this);
        binding.masterSwitch.setOnClickListener(this)
        binding.buttonTwo.setOnClickListener(this); binding.buttonThree.setOnClickListener(this)
        binding.buttonOne.setOnClickListener(this)
        binding.toolbar.continueButton.setOnClickListener(this)
    }

    public override fun onError(response: Response<*>?, requestId: Long) {
        // Errors for other request ids are swallowed here; only the update request reaches the
        // base handler.
        if (requestId != 166L) return
        super.onError(response, requestId)
    }

    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        when (requestId) {
            166L -> {
                val swhInstallationDetailResponse = response?.body() as ResponseJobDetail
                // A responseStatus of 1 counts as success and closes the screen; any other value
                // shows the server's message and keeps the screen open.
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
        super.onSuccess(response, requestId)
        loadApiResponse(requestId, response)
    }

    private fun restorePurposeSelection() {
        // Codes must match those passed to selectOption: 1 new building, 2 replace electric, 3
        // replace SWH, 4 first installation, 5 replace gas/water, 6 other.
        when (form.purpose) {
            1 -> { binding.radioTwo.isChecked = true; binding.layoutTwo.visibility = View.GONE; purpose = 1
            }
            2 -> { binding.radioFour.isChecked = true; binding.layoutTwo.visibility = View.GONE; purpose = 2
            }
            3 -> { purpose = 3; binding.radioSix.isChecked = true; binding.layoutTwo.visibility = View.GONE
            }
            4 -> { purpose = 4; binding.radioOne.isChecked = true; binding.layoutTwo.visibility = View.GONE
            }
            5 -> { purpose = 5; binding.radioFive.isChecked = true; binding.layoutTwo.visibility = View.GONE
            }
            6 -> { purpose = 6; binding.radioThree.isChecked = true; binding.layoutTwo.visibility = View.GONE
            }
            else -> { binding.layoutTwo.visibility = View.GONE; binding.layoutOne.visibility = View.GONE }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Only the local purpose changes here; form is untouched until Continue saves it.
     */
    private fun selectOption(layout: RelativeLayout, button: RadioButton, purposeValue: Int) {
        layout.visibility = View.GONE; button.isChecked = true; this.purpose = purposeValue
    }

    /**
     * True when the on-screen choice differs from the value loaded into form.
     */
    private fun isPurposeChanged() = form.purpose != purpose
}
