/*
 * Base fragment for CCEW editing screens. In onCreate it loads the shared form from
 * CcewFormHolder, then the preview from CcewPaperHolder, and points the preview's ccewForm at that
 * same instance. The order matters, because loadPaperViewFactory reads ccewForm.
 */
package com.elnotor.formbay.ccew.fragments

import android.os.Bundle
import app.photo.CcewFormHolder
import app.photo.CcewFormPreview
import app.photo.CcewPaperHolder
import ccew.validation.CcewFormValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.fragment.AccreditationAlertFragment
import com.elnotor.formbay.models.ccew.CcewForm

open class BaseFormCCEWEditingFrag : AccreditationAlertFragment() {

    lateinit var ccewForm: CcewForm
    private lateinit var ccewPaperViewFactory: CcewFormPreview

    private fun loadCcewForm() {
        ccewForm = CcewFormHolder.getCcewForm()!!
    }

    private fun loadPaperViewFactory() {
        ccewPaperViewFactory = CcewPaperHolder.INSTANCE.ccewPaperView!!
        // Needs ccewForm already loaded, which is why loadData calls loadCcewForm first.
        ccewPaperViewFactory.ccewForm = ccewForm
    }

    private fun loadData() {
        loadCcewForm()
        loadPaperViewFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadData()
    }

    open fun prepareDataForPaperView(){

    }

    fun showInvalidDateAlert(){
        // If the fragment is detached, no dialog is shown, but the validator flag below is still
        // cleared.
        activity?.let{
            dialogUtility().showSingleChoiceAlert(it, getString(R.string.date_of_test),
                getString(R.string.please_select_date_of_testing_first),getString(R.string.set_date)
            )
        }
        CcewFormValidator.isDateValid = false
    }

    interface LoadTestListener {
        fun loadTest(isFirstTest: Boolean)
    }

   companion object
}
