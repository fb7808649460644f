/*
 * Final step of form creation: a screen with back navigation disabled and one button that decides
 * where the user goes next. onCreate loads the layout, reads the form and installer extras, and
 * wires the button. On a click, the logged-in user's installer id is compared with the form's
 * installer, and for pv forms also with its designer. A match shows a dialog and opens the form's
 * sub document list; otherwise the forms list is brought forward.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.formbay.materialdesign.views.ButtonFlat
import com.elnotor.formbay.models.UserDetail

import retrofit2.Response

open class CreateFormStepCompleted : BaseActivity2() {
    // back navigation is disabled on this screen
    override fun onBackPress() {

    }

    private var formId = 0
    private var formType: String? = null
    private var installerId: Int? = null
    private var userInstId: Int? = null
    private var designerId: Int? = null

    private fun moveToSubDocumentActivity() {
        val moveToSubDocuments = Intent(this@CreateFormStepCompleted, SubDocumentTypesListActivity::class.java)
        moveToSubDocuments.putExtra("form_id", formId)
        moveToSubDocuments.putExtra("form_type", formType)
        moveToSubDocuments.putExtra("is_new_form_created", true)
        // Finishing first removes this screen from the back stack, so going back from the sub
        // documents does not return here.
        finish()
        startActivity(moveToSubDocuments)
    }

    private fun readIntentExtras() {
        // Keeps the current formId, 0, when the extra is absent.
        formId = intent.getIntExtra("form_id", formId)
        formType = intent.getStringExtra("form_type")
        val loggedInUserName = intent.getStringExtra("logged_in_user")
        userInstId = UserDetail.getInstId(dBAdapter!!.db, loggedInUserName)
        installerId = intent.getIntExtra("installer_id", 0)
    }

    private fun setupGoToListingButton() {
        val step9 = this
        val goToListing = findViewById<Button>(R.id.btnGoToListing)
        goToListing.setOnClickListener { view -> onGoToListingClicked(step9, view) }
    }

    /**
     * Example: form type pv, userInstId 7, installer_id 3, designer_id 7 fails the installer
     * check, matches the designer and opens the sub documents. A null userInstId never equals the
     * non-null ids, so it goes to the forms list.
     */
    private fun onGoToListingClicked(
            step9: CreateFormStepCompleted,
            view: View
    ) {
        if (step9.formType == "pv") {
            // designer_id is read only at click time and defaults to 0.
            step9.designerId = step9.intent.getIntExtra("designer_id", 0)
            if (step9.userInstId == step9.installerId) {
                step9.dialogUtility().showFbDialog(step9)
                step9.moveToSubDocumentActivity()
            } else if (step9.userInstId == step9.designerId) {
                step9.dialogUtility().showFbDialog(step9)
                step9.moveToSubDocumentActivity()
            } else {
                step9.moveToFormsListActivity()
            }
        } else {
            if (step9.userInstId == step9.installerId) {
                step9.dialogUtility().showFbDialog(step9)
                step9.moveToSubDocumentActivity()
            } else {
                step9.moveToFormsListActivity()
            }
        }
    }

    override fun moveToFormsListActivity() {
        val formsListActivity = Intent(this@CreateFormStepCompleted, FormsListActivity::class.java)
        formsListActivity.putExtra("is_new_form_created", false)
        // If a forms list is already in the task, the activities above it are cleared instead of
        // stacking a new copy.
        formsListActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(formsListActivity)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.createform_step9)
        readIntentExtras()
        setupTitleBarUI()
        setupGoToListingButton()
        setTabletDesign(60, 0)
        (findViewById<ButtonFlat>(R.id.cancel)).visibility = View.GONE
    }

    override fun onResume() {
        isAuthenticated()
        super.onResume()
    }

    @SuppressLint("Range")
    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        when (requestId) {
            // Request 160 opens the sub documents; every response then hides the dialog.
            160L -> moveToSubDocumentActivity()
        }
        hideDialog()
    }


}
