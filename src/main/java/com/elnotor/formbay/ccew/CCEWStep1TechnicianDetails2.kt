/*
 * Lets the technician pick a contractor for the CCEW form and shows the electrician already on it,
 * then moves on to CCEWNew2Layout. onCreate copies the contractor and electrician from ccewForm
 * and fills the screen. It also reads system_mode and nmi_company_name for the parent form from
 * the local forms table. Two rows start a contractor lookup under request 214, and a pick arrives
 * through onContractorSelected, which writes it into the form and refreshes the screen. Next and
 * btnRequired are enabled when either a contractor name or an electrician name is present.
 */
package com.elnotor.formbay.ccew

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.ContractorAdapter
import app.databinding.DetailScreenBinding as CcewStep1Binding
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.FormResponseNew
import com.elnotor.formbay.models.ccew.CCEWContractors
import com.elnotor.formbay.models.ccew.Electrician
import retrofit2.Response

open class CCEWStep1TechnicianDetails2 : BaseCcewActivity(),
    ContractorAdapter.OnContractorSelectedListener {

    /**
     * Starts as ccewForm.contractor. applyContractor fills it from the selected contractor.
     */
    private var contractor: CCEWContractors? = null
    private var electrician: Electrician? = null

    private lateinit var binding: CcewStep1Binding

    override fun onContractorSelected(ccewContractors: CCEWContractors) {
        applyContractor(ccewContractors)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ccew_step1)
        initHeaderAndBackButton()
        // loadFormContractors must run first, since refreshButtonStates and the display methods
        // read the contractor and electrician fields it sets.
        loadFormContractors()
        refreshButtonStates()
        setupControls()
        // userName is asserted non-null inside, so this throws if no user is set.
        loadFormDetail()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the contractor rows reflect the current contractor and its
        // details stay hidden while no name is set.
        showContractorDetails()
    }

    /** Handles Next button navigation */
    private fun handleNextClick(view: View) {
        moveToNext()
    }

    /** Handles back navigation */
    private fun handleBackClick(view: View) {
        onBackPress()
    }

    /** Handles contractor lookup initiation */
    private fun handleLookupClick(view: View) {
        fetchContractors()
    }

    /** Handles contractor lookup from the first row */
    private fun handleRetryClick(view: View) {
        fetchContractors()
    }

    /** Fetches available contractors from API */
    private fun fetchContractors() {
        // Request id 214 lets onSuccess pick out the contractor list. The loading dialog shown
        // next is hidden in onSuccess.
        FormBayApi.getInstance().getContractor(this, 214L, userName, ccewForm)
        dialogUtility().showFbDialog(this, "loading")
    }

    override fun onBackPress() {
        finish()
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        when (requestId) {
            214L -> {
                val ccewContractors = response?.body() as List<CCEWContractors>
                val databaseOperations = dbAdapter
                ContractorAdapter(this, databaseOperations, userName!!, ccewContractors)
            }
        }

        // The loading dialog is hidden after every successful callback, whichever request it
        // answers.
        dialogUtility().hideDialog()
    }

    /** Applies selected contractor to form state */
    private fun applyContractor(contractors: CCEWContractors) {
        // When the form has no contractor, the selected one becomes the form's. Otherwise the
        // four fields are written onto the loaded object rather than replacing it.
        if (contractor == null) contractor = contractors.also { ccewForm.contractor = it }
        contractor!!.associatedPersonName = contractors.associatedPersonName
        contractor!!.licenceNumber = contractors.licenceNumber
        contractor!!.associatedPersonId = contractors.associatedPersonId
        contractor!!.licenceId = contractors.licenceId

        // The two text rows show the picked contractor's person name and licence number.
        binding.txtCommissioning.text = contractors.associatedPersonName
        binding.txtAcceptance.text = contractors.licenceNumber

        showContractorSelected(true)
        // Re-evaluates both buttons, which now see the contractor's name if it is not blank, and
        // reruns prepareDataForPaperView.
        refreshButtonStates()
    }

    /** Updates UI based on contractor availability */
    private fun showContractorDetails() {
        // A null contractor and a blank name are treated alike: the details container is hidden
        // and the unchecked image is shown. When a name exists, only the text rows are filled and
        // the check image is left as is.
        if (contractor?.associatedPersonName.isNullOrBlank()) {
            showContractorSelected(false)
        } else {
            binding.txtCommissioning.text = contractor?.associatedPersonName
            binding.txtAcceptance.text = contractor?.licenceNumber
        }
    }

    /** Updates electrician related UI */
    private fun showElectricianDetails() {
        binding.txtValue.text = electrician?.electricianFullName
        binding.txtUseful.text = electrician?.eCode
    }

    /** Loads contractor and electrician from form state */
    private fun loadFormContractors() {
        contractor = ccewForm.contractor
        electrician = ccewForm.electrician
    }

    /** Refreshes UI and button states */
    private fun refreshButtonStates() {
        showElectricianDetails()
        // Runs on each refresh, which means once in onCreate and again after every contractor
        // selection.
        prepareDataForPaperView()

        binding.btnRequired.isEnabled = hasTechnicianDetails()
        binding.actionButton.isEnabled = hasTechnicianDetails()
    }

    /** Toggles contractor selection visuals */
    private fun showContractorSelected(selected: Boolean) {
        if (selected) {
            binding.contentContainer.visibility = View.VISIBLE
            binding.imageView5.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.ccew_checked)
            )
        } else {
            binding.contentContainer.visibility = View.GONE
            binding.imageView5.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.checkbox_background_unchecked)
            )
        }
    }

    /** Checks if technician details exist */
    private fun hasTechnicianDetails(): Boolean {
        // Either source is enough. For example, an electrician name with no contractor still
        // enables both buttons. The electrician is read from ccewForm and the contractor from the
        // local field.
        return !ccewForm.electrician?.electricianFullName.isNullOrBlank() ||
                !contractor?.associatedPersonName.isNullOrBlank()
    }

    /** Attaches click listeners */
    fun setupControls() {
        binding.actionButton.setOnClickListener(::handleNextClick)
        binding.mainLayout.backButton.setOnClickListener(::handleBackClick)
        binding.firstListRow.setOnClickListener(::handleLookupClick)
        binding.listItem1.setOnClickListener(::handleRetryClick)
    }

    /** Navigates to next step */
    fun moveToNext() {
        startActivity(Intent(this, CCEWNew2Layout::class.java))

    }

    @SuppressLint("Range")
    protected fun loadFormDetail() {
        val db = dbAdapter
        val columns = arrayOf<String?>(
            "system_mode",
            "nmi_company_name"
        )
        // The row is matched on the parent form's server id and the current user. If none matches,
        // the parent form's fields are left unchanged.
        val selection = "server_id=? and user=?"
        val selectionArgs = arrayOf<String?>(
            "${ccewForm.parentForm.formId}",
            userName!!
        )

        val cursor = db.getCursor("forms", columns, selection, selectionArgs, null, null, null)
        if (cursor.moveToFirst()) {
            // Both columns are in the projection above, so their indexes exist. The Range lint
            // warning on getColumnIndex is suppressed for this method.
            val systemMode = cursor.getInt(cursor.getColumnIndex("system_mode"))
            val nmiCompanyName =
                cursor.getString(cursor.getColumnIndex("nmi_company_name"))
            val form = Form()
            FormResponseNew.form = form
            ccewForm.parentForm.systemMode = systemMode
            ccewForm.parentForm.nmiCompanyName = nmiCompanyName
        }
        // The cursor is closed whether or not a row was found.
        cursor.close()
    }
}
