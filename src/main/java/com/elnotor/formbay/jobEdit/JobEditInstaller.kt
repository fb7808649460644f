/*
 * Lets a user change the installer, designer and electrician assigned to an existing job form.
 * Each role button first asks the API to refresh that role's list. When that request succeeds, a
 * searchable dialog lists matching rows from the local database, and picking a row stores its
 * server id and name. Submitting validates the electrician and designer picks, asks for
 * confirmation when the installer is being replaced, and sends only the roles whose ids differ
 * from the form's. The shared flags submitted and reassignPending decide what later API callbacks
 * and dialog answers do.
 */
package com.elnotor.formbay.jobEdit

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import api.FormBayApi

import app.photo.FormHeaders
import app.photo.TechnicianRules

import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.SubDocumentTypesListActivity
import com.elnotor.formbay.createForm.CreateFormStep8TechnicianDetails
import app.databinding.SpinnerFormBinding as JobEditInstallerBinding
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.models.Designer
import com.elnotor.formbay.models.Electrician
import com.elnotor.formbay.models.Installer

import validation.SelectionValidator

import work.status.WorkStatus

import java.util.HashMap

import retrofit2.Response

/**
 * onResume copies the form's saved ids back into the selection fields, so any picks not yet
 * submitted are lost when the screen is resumed.
 */
class JobEditInstaller : BaseFormEditing() {

    private lateinit var binding: JobEditInstallerBinding

    /**
     * Names shown on the three buttons; set by populateNames, by a picker row click and as a side
     * effect of getDesignerName and getElectricianName.
     */
    private var installerName: String? = null
    private var designerName: String? = null
    private var electricianName: String? = null
    /**
     * Search text for each role is kept between dialog openings, so a reopened picker restores its
     * last filter.
     */
    private var installerSearch: String = ""
    private var designerSearch: String = ""
    private var electricianSearch: String = ""
    private var electricianAdapter: SimpleCursorAdapter? = null
    private var designerAdapter: SimpleCursorAdapter? = null
    private var installerAdapter: SimpleCursorAdapter? = null
    /**
     * Each id is -1 until populateNames copies it from the form; afterwards it is compared with
     * form.iid, form.did or form.eid to detect a change.
     */
    private var installerId: Int = -1
    private var designerId: Int = -1
    private var electricianId: Int = -1
    private var userFullName: String? = null
    /**
     * Set after a direct team submission; while true, the list-refresh callbacks stop opening
     * pickers. resetFlags clears it on error or failure.
     */
    private var submitted = false
    /**
     * Set by resetFlags when a request fails with the installer changed; the next positive dialog
     * answer then goes to the base class instead of resubmitting, and every dialogYes clears it.
     */
    private var reassignPending = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.job_edit_installer)
        binding.include2.backNormal.setOnClickListener { formbayBackButtonPressed() }
        binding.include2.formHeader.text = getString(R.string.lbl_technician_details)
        val headerLine = binding.include2.formHeaderId
        // form.formType is forced non-null here, so a form without a type throws.
        headerLine.text = FormHeaders.headerText(this, isVeecs, form.formType!!, formId)

        initControl()
        initButtons()
        readIntentExtras()
        setHeaderText("Installer")
        setTabletDesign(60, 0)
        // Reads formType, so it has to run after readIntentExtras.
        applyTradesmenVisibility()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the selected ids and names from the form every time the screen is shown,
        // including the first time after onCreate.
        populateNames()
    }

    override fun submitButtonClick() {
        // Validators are rebuilt on each submit so they check the current ids rather than those
        // from an earlier attempt.
        buildValidators()
        // validateForm returns true when at least one validator failed, so submission stops here.
        if (validateForm()) return
        // Replacing the installer only raises a confirmation here; the team update itself is sent
        // from dialogYes on a positive answer.
        if (isInstallerChanged()) {
            dialogUtility().fbDialogAlert(this, "Please confirm",
                "Assigning this job to another installer will delete the job.You will not able to access this job and its documents.\n Are you sure you want to proceed?",
                false, null)
            return
        }
        // The installer is unchanged at this point, so this reaches the alert when neither the
        // designer nor the electrician differs from the form, and no request is sent.
        if (!isInstallerChanged() && !isDesignerChanged() && !isElectricianChanged()) {
            showNoChangeAlert()
            return
        }
        submitTeamUpdate()
        submitted = true
    }

    /**
     * A positive answer resubmits only when no failure is pending and the installer still differs
     * from the form; after a failed installer change it defers to the base class once.
     */
    override fun dialogYes() {
        if (reassignPending) {
            super.dialogYes()
        } else if (isInstallerChanged()) {
            submitTeamUpdate()
        }
        reassignPending = false
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        // 112 installers, 113 electricians, 114 designers, 191 team update
        when (requestId) {
            // A returned list opens its picker only when no team submission is in flight; the
            // progress dialog is closed in every case.
            112L -> {
                if (!submitted) showInstallerPicker()
                hideDialog()
            }
            113L -> {
                if (!submitted) {
                    showElectricianPicker()
                    // After the electrician picker is shown, the spinner view is also clicked
                    // programmatically.
                    binding.spinnerElectrcian.performClick()
                }
                hideDialog()
            }
            114L -> {
                // Button texts are refreshed from the local table by the current ids before the
                // designer picker opens.
                binding.btnspinnerElectrcian.text = getElectricianName()
                binding.btnspinnerDesigner.text = getDesignerName()
                if (!submitted) {
                    showDesignerPicker()
                    binding.spinnerDesigner.performClick()
                }
                hideDialog()
            }
            191L -> {
                // Pending background work for this form is suspended once the installer has been
                // replaced.
                if (isInstallerChanged()) WorkStatus.suspendPendingWorkers(this, formId)
                // For example, form.iid 5 with installerId 9 gives true, so the form is removed
                // locally and the forms list is reloaded; form.iid 0 with installerId 9 gives
                // false, so sub-documents are fetched.
                if (needsReassignConfirm()) {
                    deleteFormLocally(formId, formType)
                    fetchForms()
                } else {
                    fetchSubDocuments()
                }
            }
            // Both ids end the flow: close the progress dialog, show the success message and
            // navigate away, to the sub-document list for 158 and to the forms list for 160.
            158L -> {
                hideDialog()
                showMessage(successMessage)
                moveToSubDocumentActivity()
            }
            160L -> {
                hideDialog()
                showMessage(successMessage)
                openFormsList()
            }
        }
    }

    override fun onError(response: Response<*>?, requestId: Long) {
        hideDialog()
        super.onError(response, requestId)
        // Clears submitted so list callbacks can open pickers again, and marks a pending
        // reassignment if the installer was changed.
        resetFlags()
        hideDialog()
    }

    override fun onFailure(t: Throwable?, requestId: Long) {
        super.onFailure(t, requestId)
        resetFlags()
        // A failure for request 160 still shows the failure message and returns to the forms list.
        if (requestId == 160L) {
            showMessage(failureMessage)
            openFormsList()
        }
        hideDialog()
    }

    private fun resetFlags() {
        // For example, form.iid 5 with installerId 9 sets reassignPending; equal ids leave it as
        // it was.
        if (isInstallerChanged()) reassignPending = true
        submitted = false
    }

    private fun initButtons() {
        binding.btnspinnerDesigner.isAllCaps = false
        binding.btnspinnerElectrcian.isAllCaps = false
        binding.btnspinnerInstaller.isAllCaps = false
        if (userFullName != null) binding.btnspinnerInstaller.text = userFullName
        // One listener class serves all three buttons and branches on the clicked view id.
        binding.btnspinnerInstaller.setOnClickListener(ButtonClickListener())
        binding.btnspinnerDesigner.setOnClickListener(ButtonClickListener())
        binding.btnspinnerElectrcian.setOnClickListener(ButtonClickListener())
        binding.btnSubmit.setOnClickListener { submitButtonClick() }
    }

    private fun buildValidators() {
        validators.clear()
        // Ids are passed as strings, so an unset id reaches the validator as "-1".
        validators.add(SelectionValidator("" + electricianId, "Select Electrician", this))
        validators.add(SelectionValidator("" + designerId, "Select Designer", this))
    }

    /**
     * A role counts as changed whenever the current pick differs from the id stored in the form,
     * including while the id is still -1.
     */
    private fun isInstallerChanged(): Boolean = form.iid != installerId
    private fun isDesignerChanged(): Boolean = form.did != designerId
    private fun isElectricianChanged(): Boolean = form.eid != electricianId
    private fun isInstallerUnset(): Boolean = form.iid == 0
    /**
     * True only when the installer changes away from a nonzero id; a form whose iid is 0 gets a
     * new installer without local deletion.
     */
    private fun needsReassignConfirm(): Boolean = isInstallerChanged() && !isInstallerUnset()

    private fun readIntentExtras() {
        formId = intent.getIntExtra("form_id", -1)
        formType = intent.getStringExtra("form_type")!!
    }

    /**
     * Fills one list row from the cursor. All three roles read the same fullname and orer_status
     * columns; an unknown type leaves both null.
     */
    internal fun bindTechnicianRow(type: Int, cursor: Cursor, view: View) {
        var name: String? = null
        var status: String? = null
        val txtTechnicianName = view.findViewById<TextView>(R.id.technician_name)
        val txtStatus = view.findViewById<TextView>(R.id.technician_status)
        when (type) {
            CreateFormStep8TechnicianDetails.INSTALLER -> {
                name = cursor.getString(cursor.getColumnIndex("fullname"))
                status = cursor.getString(cursor.getColumnIndex("orer_status"))
            }
            CreateFormStep8TechnicianDetails.DESIGNER -> {
                name = cursor.getString(cursor.getColumnIndexOrThrow("fullname"))
                status = cursor.getString(cursor.getColumnIndex("orer_status"))
            }
            CreateFormStep8TechnicianDetails.ELECTRICIAN -> {
                name = cursor.getString(cursor.getColumnIndexOrThrow("fullname"))
                status = cursor.getString(cursor.getColumnIndex("orer_status"))
            }
        }
        txtTechnicianName.text = name
        // The status text is shown only when TechnicianRules flags the status, and is otherwise
        // removed from the layout.
        if (TechnicianRules().isRestrictedTechnician(status)) {
            txtStatus.text = status
            txtStatus.setVisibility(View.VISIBLE)
        } else {
            txtStatus.setVisibility(View.GONE)
        }
    }

    private fun populateNames() {
        // Forces userDetail() non-null, so this throws if no user details are available.
        userFullName = userDetail()!!.firstName + " " + userDetail()!!.lastName
        installerId = form.iid
        designerId = form.did
        electricianId = form.eid
        // The installer label always shows the logged-in user's name; it is not looked up by
        // form.iid.
        installerName = userFullName ?: ""
        // Roles that share an id share a name. For example, iid 5, did 5, eid 5 copies the
        // installer name to both; iid 5, did 8, eid 5 copies it only to the electrician.
        if (form.iid == form.did) {
            designerName = installerName
            if (form.did == form.eid) electricianName = designerName
        } else if (form.iid == form.eid) {
            electricianName = installerName
        } else if (form.did == form.eid) {
            electricianName = designerName
        }
        // getDesignerName returns the current field when no row matches, so the form's own
        // designer names are used only while designerName is still null.
        if (designerName.isNullOrEmpty()) {
            designerName = if (getDesignerName() != null) getDesignerName()
            else if (form.designerFName != null) form.designerFName + " " + form.designerSName
            else ""
        }
        if (electricianName.isNullOrEmpty()) {
            electricianName = if (getElectricianName() != null) getElectricianName()
            else if (form.electricianFName != null) form.electricianFName + " " + form.electricianSName
            else ""
        }
        binding.btnspinnerElectrcian.text = electricianName
        binding.btnspinnerDesigner.text = designerName
        binding.btnspinnerInstaller.text = installerName
    }

    /**
     * Builds a fresh dialog on each call; its title, saved search and adapter are chosen by the
     * role type.
     */
    private fun showTechnicianPicker(type: Int) {
        val dialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        dialog.setContentView(R.layout.equipment_dialog)
        val btnDone = dialog.findViewById<Button>(R.id.cross_btn)
        btnDone.setBackgroundResource(R.drawable.close_button_white_selector)
        styleDialogButtons(dialog)
        val dialogTitle = dialog.findViewById<TextView>(R.id.txtFormid2)
        if (type == CreateFormStep8TechnicianDetails.INSTALLER) dialogTitle.text = getString(R.string.lbl_please_select_installer)
        else if (type == CreateFormStep8TechnicianDetails.DESIGNER) dialogTitle.text = getString(R.string.lbl_please_select_designer)
        else if (type == CreateFormStep8TechnicianDetails.ELECTRICIAN) dialogTitle.text = getString(R.string.lbl_please_select_electrician)
        btnDone.setOnClickListener { dialog.dismiss() }
        val editText = dialog.findViewById<EditText>(R.id.txtSearchPanel)
        editText.hint = getString(R.string.search)
        // The watcher is attached before the saved search is restored, so setText fires
        // afterTextChanged and the adapter is re-queried with that text.
        editText.addTextChangedListener(TechnicianSearchWatcher(type, this))
        if (type == CreateFormStep8TechnicianDetails.INSTALLER) {
            // A search made only of spaces is not restored into the field.
            if (!installerSearch.trim().equals("", ignoreCase = true)) editText.setText(installerSearch)
        } else if (type == CreateFormStep8TechnicianDetails.DESIGNER) {
            if (!designerSearch.trim().equals("", ignoreCase = true)) editText.setText(designerSearch)
        } else if (type == CreateFormStep8TechnicianDetails.ELECTRICIAN) {
            if (!electricianSearch.trim().equals("", ignoreCase = true)) editText.setText(electricianSearch)
        }
        val lv = dialog.findViewById<ListView>(R.id.listViewPanels)
        if (type == CreateFormStep8TechnicianDetails.INSTALLER) lv.setAdapter(installerAdapter)
        else if (type == CreateFormStep8TechnicianDetails.DESIGNER) lv.setAdapter(designerAdapter)
        else if (type == CreateFormStep8TechnicianDetails.ELECTRICIAN) lv.setAdapter(electricianAdapter)
        // A row click reads fullname and serverid from the clicked cursor row. The id becomes the
        // value compared with the form at submit, and the name goes on the button.
        lv.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            hideDialog()
            val cursor = parent.getItemAtPosition(position) as Cursor
            if (type == CreateFormStep8TechnicianDetails.INSTALLER) {
                val fname = cursor.getString(cursor.getColumnIndex("fullname"))
                installerId = cursor.getInt(cursor.getColumnIndex("serverid"))
                installerName = fname
                binding.btnspinnerInstaller.text = fname
            } else if (type == CreateFormStep8TechnicianDetails.DESIGNER) {
                val fname = cursor.getString(cursor.getColumnIndex("fullname"))
                designerId = cursor.getInt(cursor.getColumnIndex("serverid"))
                designerName = fname
                binding.btnspinnerDesigner.text = fname
            } else if (type == CreateFormStep8TechnicianDetails.ELECTRICIAN) {
                val fname = cursor.getString(cursor.getColumnIndex("fullname"))
                electricianId = cursor.getInt(cursor.getColumnIndex("serverid"))
                electricianName = fname
                binding.btnspinnerElectrcian.text = electricianName
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Adjusts the shared dialog layout: the cross button stays visible, and the back, drawer and
     * refresh buttons are hidden.
     */
    private fun styleDialogButtons(dialog: Dialog) {
        val btnBack = dialog.findViewById<Button>(R.id.cross_btn)
        btnBack.visibility = View.VISIBLE
        val btnDone = dialog.findViewById<Button>(R.id.back_normal)
        btnDone.visibility = View.GONE
        val edit = dialog.findViewById<Button>(R.id.drawer_btn)
        val refresh = dialog.findViewById<Button>(R.id.refersh_icon)
        refresh.visibility = View.GONE
        edit.visibility = View.GONE
    }

    /**
     * Each opening builds a new adapter from a new database query, replacing the previous adapter
     * for that role.
     */
    private fun showDesignerPicker() {
        designerAdapter = createTechnicianAdapter(CreateFormStep8TechnicianDetails.DESIGNER)
        showTechnicianPicker(CreateFormStep8TechnicianDetails.DESIGNER)
    }

    private fun showElectricianPicker() {
        electricianAdapter = createTechnicianAdapter(CreateFormStep8TechnicianDetails.ELECTRICIAN)
        showTechnicianPicker(CreateFormStep8TechnicianDetails.ELECTRICIAN)
    }

    private fun showInstallerPicker() {
        installerAdapter = createTechnicianAdapter(CreateFormStep8TechnicianDetails.INSTALLER)
        showTechnicianPicker(CreateFormStep8TechnicianDetails.INSTALLER)
    }

    private fun applyTradesmenVisibility() {
        val isPv = formType == "pv"
        if (isPv) binding.installerLayout.setVisibility(View.VISIBLE)
        // Each listed value hides a different set of buttons and labels; any other value leaves
        // all of them visible.
        when (tradesmen) {
            808181 -> {
                binding.btnspinnerElectrcian.setVisibility(View.GONE)
                binding.btnspinnerDesigner.setVisibility(View.GONE)
                binding.designerLabel.setVisibility(View.GONE)
                binding.electricianLabel.setVisibility(View.GONE)
            }
            808182 -> {
                binding.btnspinnerInstaller.setVisibility(View.GONE)
                binding.btnspinnerDesigner.setVisibility(View.GONE)
                binding.installerLabel.setVisibility(View.GONE)
                binding.electricianLabel.setVisibility(View.GONE)
            }
            808183 -> {
                binding.btnspinnerInstaller.setVisibility(View.GONE)
                binding.btnspinnerDesigner.setVisibility(View.GONE)
                binding.installerLabel.setVisibility(View.GONE)
                binding.designerLabel.setVisibility(View.GONE)
            }
        }
    }

    /**
     * changeCursor swaps in a query filtered by the current search text and closes the old cursor.
     * The adapter is forced non-null, so this must only run after the designer picker has been
     * built.
     */
    internal fun refreshDesignerAdapter() {
        designerAdapter!!.changeCursor(designerCursor())
        designerAdapter!!.notifyDataSetChanged()
    }

    internal fun refreshElectricianAdapter() {
        electricianAdapter!!.changeCursor(electricianCursor())
        electricianAdapter!!.notifyDataSetChanged()
        electricianAdapter!!.getCursor()
    }

    internal fun refreshInstallerAdapter() {
        // Any exception while swapping the installer cursor is caught and ignored, so the list
        // keeps its previous rows.
        try {
            installerAdapter!!.changeCursor(installerCursor())
            installerAdapter!!.notifyDataSetChanged()
        } catch (exception: Exception) {
        }
    }

    /**
     * Runs every validator without stopping early, so each one gets a chance to report its
     * message, then returns true if any failed.
     */
    override fun validateForm(): Boolean {
        var flag = true
        for (i in validators.indices) {
            if (!validators[i].Validate()) {
                if (flag) flag = false
            }
        }
        return !flag
    }

    /**
     * The request ids 114, 113 and 112 used by these three calls are what onSuccess branches on to
     * open the matching picker.
     */
    private fun requestDesignerUpdate() {
        FormBayApi.getInstance().UpdateDesigner(this, 114L, userName, form.clientId)
    }

    /**
     * Local query filtered by client, user name and the current designer search text.
     */
    private fun designerCursor(): Cursor {
        return Designer.GetDesigners(getDBAdapter().db, form.clientId, userName, designerSearch)
    }

    private fun requestElectricianUpdate() {
        FormBayApi.getInstance().updateElectrician(this, 113L, userName, form.clientId, form.pstate)
    }

    private fun electricianCursor(): Cursor {
        return Electrician.GetElectrcians(getDBAdapter().db, form.clientId, userName, electricianSearch)
    }

    private fun requestInstallerUpdate() {
        FormBayApi.getInstance().UpdateInstaller(this, 112L, userName, form.clientId, form.formType, form.pstate)
    }

    private fun installerCursor(): Cursor {
        return Installer.GetInstallers(getDBAdapter().db, form.clientId, userName, installerSearch)
    }

    /**
     * Only changed roles go into the team map. For example, form ids 5/8/3 with picks 5/9/3 send
     * team = {designer=9}, together with the form id and type.
     */
    private fun submitTeamUpdate() {
        val params: HashMap<String, Any> = HashMap()
        val team: HashMap<String, Any> = HashMap()
        if (isInstallerChanged()) team["installer"] = installerId
        if (isDesignerChanged()) team["designer"] = designerId
        if (isElectricianChanged()) team["electrician"] = electricianId
        params["team"] = team
        params["id"] = formId
        params["type"] = formType
        FormBayApi.getInstance().Update_Form_Technician_Detail(this, 191L, params)
        dialogUtility().showFbDialog(this, "Updating")
    }

    /**
     * Looks up the designer by server id in the inst table and joins ifname and isname with a
     * space. With no matching row, the field keeps its previous value and that value is returned.
     */
    private fun getDesignerName(): String? {
        val cursor = getDBAdapter().getCursor("inst", null, "serverid=?", arrayOf("" + designerId), null, null, null, null)
        if (cursor.moveToFirst()) {
            designerName = cursor.getString(cursor.getColumnIndex("ifname")) + " " + cursor.getString(cursor.getColumnIndex("isname"))
        }
        cursor.close()
        return designerName
    }

    /**
     * Same lookup as getDesignerName, keyed by electricianId and storing the result in
     * electricianName.
     */
    private fun getElectricianName(): String? {
        val cursor = getDBAdapter().getCursor("inst", null, "serverid=?", arrayOf("" + electricianId), null, null, null, null)
        if (cursor.moveToFirst()) {
            electricianName = cursor.getString(cursor.getColumnIndex("ifname")) + " " + cursor.getString(cursor.getColumnIndex("isname"))
        }
        cursor.close()
        return electricianName
    }

    /**
     * The extra is_navigated_from_installer marks the destination as opened from this screen.
     * finish() only schedules this activity to close, so startActivity after it still runs.
     */
    private fun moveToSubDocumentActivity() {
        val intent = Intent(this, SubDocumentTypesListActivity::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putExtra("is_navigated_from_installer", true)
        finish()
        startActivity(intent)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing forms list in the task
     * instead of stacking a second copy.
     */
    private fun openFormsList() {
        val intent = Intent(this, FormsListActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * All roles map the same two columns to the same two views; an unknown type produces an
     * adapter with a null cursor and null columns.
     */
    private fun createTechnicianAdapter(type: Int): SimpleCursorAdapter {
        var dataColumns: Array<String>? = null
        val to = intArrayOf(R.id.technician_name, R.id.technician_status)
        var cursor: Cursor? = null
        if (type == CreateFormStep8TechnicianDetails.INSTALLER) {
            dataColumns = arrayOf("fullname", "orer_status")
            cursor = installerCursor()
        } else if (type == CreateFormStep8TechnicianDetails.DESIGNER) {
            dataColumns = arrayOf("fullname", "orer_status")
            cursor = designerCursor()
        } else if (type == CreateFormStep8TechnicianDetails.ELECTRICIAN) {
            dataColumns = arrayOf("fullname", "orer_status")
            cursor = electricianCursor()
        }
        return TechnicianCellAdapter(this, cursor, dataColumns, to, type)
    }

    /**
     * Each tap first requests a fresh list from the API and shows a progress dialog; the picker
     * opens later from onSuccess.
     */
    private inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.btnspinnerInstaller -> {
                    requestInstallerUpdate()
                    dialogUtility().showFbDialog(this@JobEditInstaller)
                }
                R.id.btnspinnerDesigner -> {
                    requestDesignerUpdate()
                    dialogUtility().showFbDialog(this@JobEditInstaller)
                }
                R.id.btnspinnerElectrcian -> {
                    requestElectricianUpdate()
                    dialogUtility().showFbDialog(this@JobEditInstaller)
                }
            }
        }
    }

    /**
     * Holds the activity so each edit can update that role's stored search text and re-query its
     * adapter.
     */
    private class TechnicianSearchWatcher(private val type: Int, private val installer: JobEditInstaller) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        }

        /**
         * For example, typing "jo" in the designer picker stores "jo" in designerSearch and
         * refreshes designerAdapter with rows filtered by that text.
         */
        override fun afterTextChanged(editable: Editable) {
            if (type == CreateFormStep8TechnicianDetails.INSTALLER) {
                installer.installerSearch = editable.toString()
                installer.refreshInstallerAdapter()
            } else if (type == CreateFormStep8TechnicianDetails.DESIGNER) {
                installer.designerSearch = editable.toString()
                installer.refreshDesignerAdapter()
            } else if (type == CreateFormStep8TechnicianDetails.ELECTRICIAN) {
                installer.electricianSearch = editable.toString()
                installer.refreshElectricianAdapter()
            }
        }
    }

    /**
     * Row binding is delegated to bindTechnicianRow, so the status view's visibility depends on
     * TechnicianRules rather than on the column mapping alone.
     */
    private class TechnicianCellAdapter(
        private val installer: JobEditInstaller,
        c: Cursor?,
        from: Array<String>?,
        to: IntArray,
        private val type: Int
    ) : SimpleCursorAdapter(installer, R.layout.technician_cell, c, from, to, 0) {

        @SuppressLint("Range")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled row view is reused when given; otherwise technician_cell is inflated
            // without a parent.
            val view: View = convertView ?: LayoutInflater.from(installer).inflate(R.layout.technician_cell, null)
            val cursor = getItem(position) as Cursor
            installer.bindTechnicianRow(type, cursor, view)
            return view
        }

        @SuppressLint("Range")
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Drop-down rows use the same layout and binding as normal rows.
            val view: View = convertView ?: LayoutInflater.from(installer).inflate(R.layout.technician_cell, null)
            val cursor = getItem(position) as Cursor
            installer.bindTechnicianRow(type, cursor, view)
            return view
        }
    }
}
