/*
 * Base for the create-form wizard steps, which share one draft held in TempFormHolder. onCreate
 * loads that draft, captures the launch intent and empties the validators before calling super,
 * then marks the activity ready; the validation alert helpers stay silent until that point.
 * isAuthenticated sends a fresh draft seen past step 1 back to the forms list and wires the cancel
 * button to a confirmation prompt. Confirming through dialogYes clears the draft and restarts at
 * step 1, and API errors or failures all end in noResponseAlert.
 */
package com.elnotor.formbay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import api.FormBayApi
import app.photo.InstallationForm
import app.photo.TempFormHolder
import com.formbay.materialdesign.views.ButtonFlat
import com.elnotor.formbay.createForm.CreateFormStep1SelectAgent
import com.elnotor.formbay.utilties.TextStyler
import validation.Validator
import retrofit2.Response

open class BaseCreateForm : BaseActivity2() {
    /**
     * Set to this at the end of onCreate. alertDialog and alertDialogRequirement check it, so
     * calls made earlier neither alert nor set validateDataFlag.
     */
    private var activityReady: Context? = null
    protected var backFormReview = false
    internal var validateDataFlag: Boolean = false

    protected lateinit var tempForm: InstallationForm


    internal val isAppInDevelopmentMode: Boolean = false

    internal lateinit var intent: Intent
    internal var deemingPeriod: Int = -1
    internal lateinit var validators: ArrayList<Validator>
    /**
     * Defaults to 0, so the redirect in isAuthenticated never fires until a subclass calls setStep
     * with a value above 1.
     */
    private var step: Int = 0

    fun alert(title: String, subTitle: String) {
        dialogUtility().fbDialogAlert(this, title, subTitle, true, "Dismiss")
    }

    override fun showAlertDialog(message: String) {
        dialogUtility().showSingleChoiceAlert(this, "Required Field", message, "Dismiss")
    }

    fun alertAttention(title: String, subTitle: String) {
        dialogUtility().fbDialogAlert(this, title, subTitle, true, "OK")
    }

    fun alertDialog(message: String) {
        if (activityReady != null) {
            alert("Validation Failed", message)
            validateDataFlag = true
        }
    }

    fun alertDialogRequirement(message: String) {
        if (activityReady != null) {
            alert("Required Field", message)
            validateDataFlag = true
        }
    }

    /**
     * With CLEAR_TOP, if step 1 is already in the task, the activities above it are closed rather
     * than a new copy being stacked.
     */
    fun clearCreateFormData() {
        TempFormHolder.clearTempForm()
        val intent = Intent(this, CreateFormStep1SelectAgent::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * The base confirmation handling runs first, then the draft is discarded.
     */
    override fun dialogYes() {
        super.dialogYes()
        clearCreateFormData()
    }

    internal open fun autoFillData() {
    }

    fun handleApiError() {
        noResponseAlert()
    }

    /**
     * Leaves only the cross button visible and hides the back, drawer and refresh buttons. Any
     * missing id would throw here, since the lookups are not null-checked.
     */
    internal fun hideControl(auxiliaryDrawer: Dialog) {
        val crossButton = auxiliaryDrawer.findViewById<Button>(R.id.cross_btn)
        val drawerButton = auxiliaryDrawer.findViewById<Button>(R.id.drawer_btn)
        crossButton.setVisibility(View.VISIBLE)
        auxiliaryDrawer.findViewById<Button>(R.id.back_normal).setVisibility(View.GONE)
        drawerButton.setVisibility(View.GONE)
        val refershIcon = auxiliaryDrawer.findViewById<Button>(R.id.refersh_icon)
        refershIcon.setVisibility(View.GONE)
    }

    override fun isAuthenticated() {
        super.isAuthenticated()
        // For a fresh draft at step 3, this opens the forms list and finishes; at step 1 it does
        // nothing. The cancel setup below still runs after finish().
        if (TempFormHolder.getTempForm().fresh && step > 1) {
            startActivity(Intent(this, FormsListActivity::class.java))
            finish()
        }
        val cancel = findViewById<ButtonFlat>(R.id.cancel)
        val fontHelper = formBayApplication.fontHelper
        fontHelper.applyFont(
            cancel.textView,
            TextStyler.TextSizeType.LARGE,
            TextStyler.FontType.NORMAL,
            TextStyler.ColorType.WHITE
        )
        cancel.setOnClickListener(View.OnClickListener { view -> onCancelClicked(this, view) })
    }

    fun loadStreetType() {
        FormBayApi.getInstance().UpdateStreetTypes(this, 115, tempForm.clientId)
    }

    fun loadUnitType() {
        FormBayApi.getInstance().UpdateUnitTypes(this, 116, tempForm.clientId)
    }

    fun moveToTarget(formPage: Class<*>) {
        startActivity(Intent(this, formPage))
    }

    /**
     * The target page gets the extra isNavigatedFromReviewPage set to true.
     */
    fun moveToTargetWithIntent(formPage: Class<*>) {
        val intentFormPage = Intent(this, formPage)
        intentFormPage.putExtra("isNavigatedFromReviewPage", true)
        startActivity(intentFormPage)
    }

    /**
     * The draft, intent and validators are set before super.onCreate, so they already exist if
     * anything run from it reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        tempForm = TempFormHolder.getTempForm()
        intent = getIntent()
        validators = ArrayList()
        super.onCreate(savedInstanceState)
        activityReady = this
    }

    override fun onError(response: Response<*>?, id: Long) {
        super.onError(response, id)
        handleApiError()
    }

    override fun onFailure(t: Throwable?, id: Long) {
        super.onFailure(t, id)
        handleApiError()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a lost connection is reported again each time the step comes
        // to the front.
        if (!isNetworkAvailable()) {
            onConnectionLost()
        }
    }

    fun setFooterText(footerText: String?) {
        // Does nothing if the current layout has no btn_ContinueNew1.
        val footerButton: TextView? = findViewById<Button>(R.id.btn_ContinueNew1)
        if (footerButton != null) {
            footerButton.text = footerText
        }
    }

    override fun setHeaderText(headerText: String?) {
        this.headerText = findViewById<TextView?>(R.id.header)
        if (this.headerText != null) {
            this.headerText?.text = headerText
        }
    }

    internal fun setStep(step: Int) {
        this.step = step
    }

    /**
     * Only the class of the given instance is used, and a new instance of it is started.
     */
    internal open fun startActivity(activity: Activity) {
        startActivity(Intent(this, activity.javaClass))
    }

    /**
     * Every validator runs, with no early exit, so each can report its own failure. The result is
     * true when at least one failed: with three validators where the second fails, it returns
     * true. An empty list or all passing returns false.
     */
    internal fun validateForm(): Boolean {
        var error = true
        for (v in validators) {
            if (!v.Validate()) {
                if (error) {
                    error = false
                }
            }
        }

        return !error
    }

    companion object {
        /**
         * cancel button clicked action
         */
        private fun onCancelClicked(activity: BaseCreateForm, v: View) {
            activity.dialogUtility().fbDialogAlert(
                activity,
                "Cancel From Creation",
                "Are you sure you want to cancel ?",
                false,
                "Yes"
            )
        }
    }
}
