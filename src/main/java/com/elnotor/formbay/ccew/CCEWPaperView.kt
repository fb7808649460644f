/*
 * Shows a rendered preview bitmap of the CCEW form and submits it, or saves it locally when
 * offline. The submit label follows connectivity through the connection callbacks. A submit sets
 * awaitingSubmit, and a successful response for request 218 shows a success alert and sets
 * pendingNavigation. Confirming that alert opens CCEWStep9Complete, while errors and failures
 * clear both flags.
 */
package com.elnotor.formbay.ccew

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import app.databinding.ImageViewerBinding as CcewStep8ReviewBinding
import com.elnotor.formbay.models.ResponseStatusCCEW
import app.photo.CcewFormPreview
import retrofit2.Response

class CCEWPaperView : BaseCcewActivity() {

    private lateinit var binding: CcewStep8ReviewBinding

    /**
     * Set only after a successful submit response, so dialogYes navigates only when the confirmed
     * alert is the success one.
     */
    private var pendingNavigation = false
    /**
     * True from sending a submit until its outcome arrives. onSuccess acts on a successful body
     * only while it is set.
     */
    private var awaitingSubmit = false

    /** Attaches the submit button click listener */
    private fun setupSubmitListener() {
        binding.createFormContinuebtn.continueButton.setOnClickListener(::handleSubmitClick)
    }

    /** Triggers update details */
    private fun handleSubmitClick(view: View) {
        updateDetails()
    }

    /** Updates button label based on connectivity */
    private fun updateSubmitLabel() {

        if (isNetworkAvailable()) {
            binding.createFormContinuebtn.continueButton.text = getString(R.string.submit)
        } else {
            binding.createFormContinuebtn.continueButton.text = "Save & Exit"
        }
    }

    /** Navigates to the completion step */
    private fun moveToNext() {
        startActivity(Intent(this, CCEWStep9Complete::class.java))
    }

    override fun dialogYes() {
        // The dialog is dismissed in every case. Navigation happens only when pendingNavigation is
        // set, and the flag is then cleared so a later confirmation does not navigate again.
        dialogNo()

        if (pendingNavigation) {
            moveToNext()
            pendingNavigation = false
        }
    }

    override fun onConnectionFound() {
        updateSubmitLabel()
        super.onConnectionFound()
    }

    override fun onConnectionLost() {
        updateSubmitLabel()
        super.onConnectionLost()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ccew_step8_review)
        initHeaderAndBackButton()
        setupSubmitListener()
        updateSubmitLabel()
    }

    override fun onError(response: Response<*>?, requestId: Long) {
        super.onError(response, requestId)
        pendingNavigation = false
        awaitingSubmit = false
    }

    override fun onFailure(e: Throwable?, requestId: Long) {
        super.onFailure(e, requestId)
        pendingNavigation = false
        awaitingSubmit = false
    }

    override fun onResume() {
        super.onResume()

        // prepareObjects runs before buildPreviewObject, and both run on every resume, so the
        // bitmap is rebuilt each time the screen returns.
        ccewPaperViewFactory.prepareObjects(this)
        binding.imageView.setImageBitmap(ccewPaperViewFactory.buildPreviewObject(this))
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        // Only request 218 is handled here. Its loading dialog is hidden whether or not the
        // response succeeded, and every response still reaches the base class.
        if (requestId == 218L) {
            if (response != null &&
                response.isSuccessful &&
                awaitingSubmit
            ) {
                val result = response.body() as ResponseStatusCCEW?
                if (result != null && result.responseStatus) {
                    dialogUtility().showSingleChoiceAlert(this, "Success", result.message, "OK")
                    pendingNavigation = true
                    awaitingSubmit = false
                }
            }
            dialogUtility().hideDialog()
        }
        super.onSuccess(response, requestId)
    }

    /** Handles form submission or local save */
    fun updateDetails() {
        if (isNetworkAvailable()) {
            // jobStatus is set before sending. If status is null, the safe call skips the
            // assignment and the form is sent as is.
            ccewForm.status?.jobStatus = 3
            CcewFormPreview.updateDetails(this, ccewForm)
            dialogUtility().showFbDialog(this)
            awaitingSubmit = true

        } else {
            // When offline, the form is saved locally and the CCEW flow exits at once, with no
            // server response to wait for.
            saveDetailLocally()
            exitCCEW()
            awaitingSubmit = false
        }
    }
}
