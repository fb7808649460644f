/*
 * Shared base for CCEW form screens. onCreate pulls the current CcewForm from CcewFormHolder and
 * the preview object from CcewPaperHolder, so subclasses must not touch either before
 * super.onCreate returns. Toolbar clicks are routed through onMenuItemClick into
 * onOptionsItemSelected. There, save and save-and-exit first check the test date and stop on
 * failure. Otherwise they store the form locally, and when the network is available they also push
 * it through CcewFormPreview. Exit picks its destination from the parent form's status.
 */
package com.elnotor.formbay.ccew

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar
import app.photo.CcewFormHolder
import app.photo.CcewFormPreview
import app.photo.CcewPaperHolder
import ccew.validation.CcewFormValidator
import com.elnotor.formbay.BaseActivity2
import com.elnotor.formbay.FormsUploadListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.SubDocumentTypesListActivity
import com.elnotor.formbay.models.ccew.CcewForm
import com.elnotor.formbay.utilties.SingleClickListener
import java.util.Locale

abstract class BaseCcewActivity : BaseActivity2(), SingleClickListener.SingleCLickListener,Toolbar.OnMenuItemClickListener {

    /**
     * lateinit, so reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var ccewPaperViewFactory:CcewFormPreview
    /**
     * The same instance held by CcewFormHolder, so edits made here are seen by every screen
     * reading that holder.
     */
    lateinit var ccewForm: CcewForm

    /**
     * Empty hook that subclasses override; this class never calls it.
     */
    open fun prepareDataForPaperView(){

    }

    /**
     * The local save always runs first, so edits are kept even offline; the remote update is
     * attempted only when a network is available.
     */
    private fun saveAndUpdate() {
        saveDetailLocally()
        if (isNetworkAvailable) {
            CcewFormPreview.updateDetails(this, ccewForm)
        }
    }

    private fun loadCcewForm() {
        // The !! throws if the holder is empty, so this activity may only be started after a form
        // has been placed there.
        ccewForm = CcewFormHolder.getCcewForm()!!
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun loadPaperViewFactory() {
        ccewPaperViewFactory = CcewPaperHolder.INSTANCE.ccewPaperView!!
    }

    private fun navigateToUploadList() {
        val i = Intent(this, FormsUploadListActivity::class.java)
        i.putExtra("form_id", ccewForm.parentForm.formId)
        i.putExtra("form_type", ccewForm.parentForm.formType)
        i.putExtra("isnavigatingFromJobSell",true)
        startActivity(i)
    }

    private fun navigateToCompleteStep() {
        val i=Intent(this, CCEWStep9Complete::class.java)
        i.putExtra("is_navigated_from_view_option",true)
        startActivity(i)
    }

    private fun navigateToDocumentTypes() {
        val i = Intent(this, SubDocumentTypesListActivity::class.java)
        i.putExtra("form_id", ccewForm.parentForm.formId)
        i.putExtra("form_type", ccewForm.parentForm.formType)
        i.putExtra("is_navigated_from_installer",true)
        startActivity(i)
    }

    /**
     * Status 3 opens the upload list; every other status, including null, opens the document-type
     * list.
     */
    internal fun exitCCEW(){
        if(ccewForm.parentForm.formStatus==3){
            navigateToUploadList()
        }else{
            navigateToDocumentTypes()
        }
    }
    /**
     * Looks up back_normal, txt_address, txt_formType, btn_ContinueNew1, btn_save and toolbar, so
     * call it only after setContentView with a layout holding all of them.
     */
    @SuppressLint("SetTextI18n")
    internal fun initHeaderAndBackButton() {
        val b=findViewById<Button>(R.id.back_normal)
        b.setOnClickListener {
            onBackClicked(it)
        }
        val address = ccewForm.address
        val txtAddress = findViewById<TextView>(R.id.txt_address)
        // A null address sets the text to null, which shows an empty field.
        txtAddress.text = address?.fullAddress
        val txtFormType = findViewById<TextView>(R.id.txt_formType)
        // For formType "abc" and formId 12 this shows "CCEW - ABC12"; Locale.ROOT keeps the
        // uppercasing the same whatever the device language.
        txtFormType.text = ("CCEW" + " - " + ccewForm.parentForm.formType + ccewForm.parentForm.formId).uppercase(
            Locale.ROOT
        )
        findViewById<Button>(R.id.btn_ContinueNew1).text = getString(R.string.next)
        val btnSubmitForm = findViewById<ImageView>(R.id.btn_save)
        btnSubmitForm.visibility = View.GONE
        val toolbar=findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu)
        toolbar.setOnMenuItemClickListener(this)
        toolbar.visibility=View.VISIBLE
    }

    /**
     * True only for on-grid forms with text shorter than 10 characters: "12345" on-grid gives
     * true, and any text on an off-grid form gives false.
     */
    fun isNmiRequired(text:String): Boolean =(!ccewForm.isOffGrid() && text.length < 10)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadCcewForm()
        loadPaperViewFactory()
    }

    /**
     * Reuses the options-menu handling and always reports the click as handled, even when
     * onOptionsItemSelected returned false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
            item?.let {
                onOptionsItemSelected(it)
            }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.exit-> {
                exitCCEW()
                return true
            }
            R.id.save-> {
                // A failed date check shows the alert and returns before anything is saved.
                if (!CcewFormValidator.isSelectedDateValid(ccewForm)){
                    showInvalidDateAlert()
                    return false
                }
                saveAndUpdate()
                return true
            }

            R.id.save_exit-> {
                if (!CcewFormValidator.isSelectedDateValid(ccewForm)){
                    showInvalidDateAlert()
                    return false
                }
                // Saving before exit means the stored form holds the latest edits when the next
                // screen reads it.
                saveAndUpdate()
                exitCCEW()
                return true
            }
            R.id.view-> {
                navigateToCompleteStep()
                return true
            }

            else->{
                return super.onOptionsItemSelected(item)
            }
        }
    }

    protected fun saveDetailLocally() {
        // jobStatus becomes 2 when all required fields are present and 1 otherwise; if status is
        // null, nothing is set.
        CcewFormValidator.isRequiredFieldsAvailable(ccewForm).let {
            ccewForm.status?.jobStatus =
            if (it) 2 else 1
        }
        // The toast appears only when the save returns a positive value. The userName!! throws if
        // no user name is set.
        if (ccewForm.saveCCEWInstance(
                dbAdapter.db,
                ccewForm.ccewFormId, ccewForm.userName!!,
                1, ccewForm
            ) > 0
        ) {
            showToast("Details Updated Successfully")
        }
    }

    fun setSubmitButton(string:String) {
        // Empty or whitespace-only text disables the continue button.
        findViewById<Button>(R.id.btn_ContinueNew1).isEnabled = string.isNotBlank()
    }

    fun showInvalidDateAlert(){
        dialogUtility().showSingleChoiceAlert(this@BaseCcewActivity, getString(R.string.date_of_test),
            getString(R.string.please_select_date_of_testing_first),getString(R.string.set_date)
        )
        // Clears a flag shared through CcewFormValidator each time the alert is shown.
        CcewFormValidator.isDateValid = false
    }



    override fun onClick(v: View?) {}

}
