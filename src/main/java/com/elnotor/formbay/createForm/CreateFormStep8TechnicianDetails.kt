/*
 * Runs one step of form creation, in which the user picks an installer, designer, electrician,
 * supplier and deeming period, then saves them into the shared tempForm and opens
 * CreateFormStep9Review. Tapping a technician button shows a progress dialog and sends an API
 * request tagged with a query code. onSuccess matches that code, builds a fresh cursor adapter
 * over the local database filtered by the current search text, and opens a searchable list dialog.
 * Picking a row stores its server id, name and status. onCreate binds the layout and default
 * texts. onResume reloads earlier choices from tempForm when the companion navigated flag is set.
 * Continue validates, saves and moves on.
 */
package com.elnotor.formbay.createForm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SimpleCursorAdapter
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import api.FormBayApi

import app.photo.InstallationForm
import app.photo.TechnicianRules
import app.validation.InputValidator

import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.FormbayCalendarActivity
import com.elnotor.formbay.R
import app.databinding.ReviewFormBinding as CreateFormTechnicianDetailsBinding
import com.elnotor.formbay.models.Designer
import com.elnotor.formbay.models.Electrician
import com.elnotor.formbay.models.Installer
import com.elnotor.formbay.models.UserDetail

import kotlin.jvm.internal.Ref

import retrofit2.Response

class CreateFormStep8TechnicianDetails : BaseCreateForm(), View.OnClickListener {
    /**
     * Bound in onCreate through DataBindingUtil, so no view access may run before setContentView
     * there.
     */
    private lateinit var binding: CreateFormTechnicianDetailsBinding
    /**
     * The three technician adapters start as null. Each is created only in its
     * show...DialogWithList method after an API success, and the refresh methods use !! on them.
     */
    private var electricianAdapter: SimpleCursorAdapter? = null
    private var designerAdapter: SimpleCursorAdapter? = null
    private var installerAdapter: SimpleCursorAdapter? = null

    /**
     * Supplier code copied from InstallationForm.supplier when a supplier row is picked, then
     * written to tempForm.supplier on save.
     */
    private var supplierId: String? = null
    /**
     * A null name here makes saveTechnicianDetails fall back to the logged-in user as the
     * installer. The same rule holds for designerName and electricianName.
     */
    private var installerName: String? = null
    private var designerName: String? = null
    private var electricianName: String? = null
    private var supplierName: String? = null
    /**
     * Starts as an empty list in initViews and feeds SupplierAdapter. Supplier rows are read from
     * it by position.
     */
    private var supplierList: ArrayList<InstallationForm>? = null
    /**
     * Set in onResume from tempForm.formType (pv, swh, battery or service) and sent with the
     * installer request. It stays null for any other form type.
     */
    internal var formTypeName: String? = null
        private set
    /**
     * Read from preferences in onCreate and sent as the user argument of all three technician API
     * requests.
     */
    internal var loginUserName: String? = null
        private set

    /**
     * Each technician button shows the progress dialog and then requests fresh data. The numeric
     * argument is the query type, and onSuccess uses it to choose which list dialog to open. The
     * supplier button makes no request and opens its dialog at once from supplierList.
     */
    private inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnspinnerDesigner -> {
                    dialogUtility().showFbDialog(this@CreateFormStep8TechnicianDetails)
                    // Query type 114 comes back to onSuccess as the designer branch.
                    FormBayApi.getInstance().UpdateDesigner(
                        this@CreateFormStep8TechnicianDetails,
                        114L,
                        loginUserName,
                        tempForm.clientId
                    )
                }

                R.id.btnspinnerElectrcian -> {
                    dialogUtility().showFbDialog(this@CreateFormStep8TechnicianDetails)
                    // Query type 113 also sends the state code, and onSuccess opens the
                    // electrician list for it.
                    FormBayApi.getInstance().updateElectrician(
                        this@CreateFormStep8TechnicianDetails,
                        113L,
                        loginUserName,
                        tempForm.clientId,
                        tempForm.stateCode
                    )
                }

                R.id.btnspinnerInstaller -> {
                    dialogUtility().showFbDialog(this@CreateFormStep8TechnicianDetails)
                    // Query type 112 sends the form type name and state code along with the client
                    // id.
                    FormBayApi.getInstance().UpdateInstaller(
                        this@CreateFormStep8TechnicianDetails,
                        112L,
                        loginUserName,
                        tempForm.clientId, formTypeName, tempForm.stateCode
                    )
                }

                R.id.btnspinnerSupplier -> showSupplierDialog()
            }
        }
    }

    /**
     * Search strings outlive the dialogs. Reopening a list restores the last text, which
     * re-filters the new cursor.
     */
    internal var installerSearch: String = ""
    internal var designerSearch: String = ""
    internal var electricianSearch: String = ""

    /**
     * The from/to column mapping passed to SimpleCursorAdapter is bypassed. Both view methods fill
     * rows through bindTechnicianRow, using the role code held in type.
     */
    private inner class TechnicianCursorAdapter(
        cursor: Cursor?,
        from: Array<String>?,
        to: IntArray?,
        private val type: Int
    ) : SimpleCursorAdapter(
        this@CreateFormStep8TechnicianDetails, R.layout.technician_cell,
        cursor, from, to, 0
    ) {
        @SuppressLint("Range")
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses the recycled row when one is given and otherwise inflates technician_cell
            // with no parent.
            val row = convertView ?: LayoutInflater.from(this@CreateFormStep8TechnicianDetails)
                .inflate(R.layout.technician_cell, null)
            // CursorAdapter.getItem moves the shared cursor to position and returns it, so
            // bindTechnicianRow reads that row's columns.
            bindTechnicianRow(type, getItem(position) as Cursor, row)
            return row
        }

        @SuppressLint("Range")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val row = convertView ?: LayoutInflater.from(this@CreateFormStep8TechnicianDetails)
                .inflate(R.layout.technician_cell, null)
            bindTechnicianRow(type, getItem(position) as Cursor, row)
            return row
        }
    }

    /**
     * Attached to the supplier search box, and every callback is empty, so typing there does not
     * filter the supplier list.
     */
    private class EmptySearchWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, st: Int, co: Int, af: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, befo: Int, co: Int) {}
        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Holds the role code and the activity. On each edit it stores the full text as that role's
     * search string and re-queries that role's adapter.
     */
    private class TechnicianSearchWatcher(
        private val type: Int, private val details:
        CreateFormStep8TechnicianDetails
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, st: Int, co: Int, af: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, befo: Int, co: Int) {}
        override fun afterTextChanged(s: Editable) {
            // INSTALLER, DESIGNER and ELECTRICIAN are the companion role codes 0, 1 and 2. A type
            // matching none of them is ignored.
            if (type == INSTALLER) {
                details.installerSearch = s.toString()
                details.refreshInstallerList()
            } else if (type == DESIGNER) {
                details.designerSearch = s.toString()
                details.refreshDesignerList()
            } else if (type == ELECTRICIAN) {
                details.electricianSearch = s.toString()
                details.refreshElectricianList()
            }
        }
    }

    /**
     * For example, a period of 15 gives "Deeming Period: 15".
     */
    private fun getDeemingPeriodLabel(period: Int) = "Deeming Period: $period"

    /**
     * Each supplier row shows InstallationForm.supplierName with 25 px left padding in list_cell2.
     */
    class SupplierAdapter(
        private val context: Activity,
        private val listItems: ArrayList<InstallationForm>
    ) : ArrayAdapter<InstallationForm>(context, R.layout.list_cell2, listItems) {
        @SuppressLint("InflateParams")
        override fun getDropDownView(position: Int, view: View?, parent: ViewGroup): View {
            val item = getItem(position)
            val inflater = context.layoutInflater
            // A new row is inflated on every call, and the recycled view argument is never reused.
            val rowView = inflater.inflate(R.layout.list_cell2, null, false)
            val txtTitle = rowView.findViewById<View>(android.R.id.text1) as TextView
            txtTitle.setPadding(25, 0, 0, 0)
            txtTitle.text = item?.supplierName
            return rowView
        }

        @SuppressLint("ViewHolder", "InflateParams")
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val inflater = context.layoutInflater
            val rowView = inflater.inflate(R.layout.list_cell2, null, false)
            val txtTitle = rowView.findViewById<View>(android.R.id.text1) as TextView
            txtTitle.setPadding(25, 0, 0, 0)
            // Reads listItems directly, while the drop-down reads through getItem. Both refer to
            // the same list passed to the constructor.
            txtTitle.text = listItems[position].supplierName
            return rowView
        }
    }

    /**
     * All three ids stay at -1 until a row is picked, restored from tempForm or auto-filled.
     */
    private var designerId: Int = -1
    private var electricianId: Int = -1

    private var installerId: Int = -1


    /**
     * All three roles map fullname and orer_status to the same two views. The branch only chooses
     * which cursor to open. An unknown role gives an adapter with a null cursor and null mappings.
     */
    private fun createTechnicianAdapter(type: Int): SimpleCursorAdapter {
        var from: Array<String>? = null
        var to: IntArray? = null
        var cursor: Cursor? = null

        if (type == installerRole) {
            from = arrayOf("fullname", "orer_status")
            to = intArrayOf(
                R.id.technician_name, R.id.technician_status
            )
            cursor = getInstallerCursor()
        } else if (type == designerRole) {
            from = arrayOf("fullname", "orer_status")
            to = intArrayOf(
                R.id.technician_name, R.id.technician_status
            )
            cursor = getDesignerCursor()
        } else if (type == electricianRole) {
            from = arrayOf("fullname", "orer_status")
            to = intArrayOf(
                R.id.technician_name, R.id.technician_status
            )
            cursor = getElectricianCursor()
        }

        return TechnicianCursorAdapter(cursor, from, to, type)
    }

    /**
     * Queries local designers by client id, form user name and designerSearch. The returned cursor
     * is handed to the adapter, which closes it when changeCursor replaces it.
     */
    private fun getDesignerCursor(): Cursor = Designer.GetDesigners(
        dbAdapter.db, tempForm.clientId, tempForm.userName,
        designerSearch
    )

    private fun getElectricianCursor(): Cursor = Electrician.GetElectrcians(
        dbAdapter.db, tempForm.clientId, tempForm.userName,
        electricianSearch
    )

    private fun getInstallerCursor(): Cursor = Installer.GetInstallers(
        dbAdapter.db, tempForm.clientId, tempForm.userName,
        installerSearch
    )

    /**
     * Sets the default screen state: designer row visibility by form type, button texts preset to
     * the logged-in user's full name, click listeners and the deeming period label.
     */
    private fun initViews() {
        // Form type 1 shows the designer row and types 2 and 3 hide it. Any other type leaves the
        // layout's own visibility.
        when (tempForm.formType) {
            1 -> binding.designerLayout.visibility = View.VISIBLE
            2 -> binding.designerLayout.visibility = View.GONE
            3 -> binding.designerLayout.visibility = View.GONE
        }

        supplierList = ArrayList()
        binding.btnspinnerDesigner.isAllCaps = false
        binding.btnspinnerElectrcian.isAllCaps = false
        binding.deemingPeriod.isAllCaps = false
        binding.btnspinnerInstaller.isAllCaps = false
        binding.btnspinnerSupplier.isAllCaps = false

        if (userDetail() != null) {
            val name = "${userDetail()!!.firstName} ${userDetail()!!.lastName}"
            binding.btnspinnerInstaller.text = name
            binding.btnspinnerDesigner.text = name
            // When tempForm.isTechnicianDetailVisible is true, the electrician button shows the
            // please_select text rather than the user's name.
            if (!tempForm.isTechnicianDetailVisible) {
                binding.btnspinnerElectrcian.text = name
            } else {
                binding.btnspinnerElectrcian.text = getString(R.string.please_select)
            }
        } else {
            binding.btnspinnerInstaller.text = "YOU"
        }

        binding.btnspinnerInstaller.setOnClickListener(ButtonClickListener())
        binding.btnspinnerDesigner.setOnClickListener(ButtonClickListener())
        binding.btnspinnerElectrcian.setOnClickListener(ButtonClickListener())
        binding.btnspinnerSupplier.setOnClickListener(ButtonClickListener())
        binding.btnInstallationDate.text = "When are you installing"
        binding.btnInstallationDate.isAllCaps = false
        // The deeming period control is disabled here, so its click listener only fires if
        // something else enables it.
        binding.deemingPeriod.isEnabled = false
        binding.deemingPeriod.setOnClickListener { v -> openDeemingDialog(this, v) }
        binding.formbayFooter.continueButton.setOnClickListener(this)
        binding.formbayHeader.backButton.setOnClickListener { v: View -> onBackPressClicked(this, v) }

        // A period of -1 counts as unset and becomes 15 years, which matches the deemFifteen
        // option in the deeming dialog.
        if (deemingPeriod == -1) deemingPeriod = 15
        binding.deemingPeriod.text = getDeemingPeriodLabel(deemingPeriod)

    }

    /**
     * showDialog(1) goes through the deprecated managed-dialog path to onCreateDialog with id 1.
     */
    private fun openDeemingDialog(details: CreateFormStep8TechnicianDetails, v: View) {
        details.showDialog(1)
    }

    private fun onBackPressClicked(details: CreateFormStep8TechnicianDetails, v: View) {
        details.onBackPress()
    }

    /**
     * Called from onResume only when navigated is set. It copies ids, names, supplier and deeming
     * period back from tempForm and puts the names on the buttons. A null stored name leaves that
     * button without text.
     */
    private fun restoreTempFormValues() {
        installerId = tempForm.installer
        designerId = tempForm.designer
        electricianId = tempForm.electrician
        supplierId = tempForm.supplier
        installerName = tempForm.installerName
        designerName = tempForm.designerName
        electricianName = tempForm.electricianName
        supplierName = tempForm.supplierName
        deemingPeriod = tempForm.deemingPeriod
        binding.btnspinnerElectrcian.text = electricianName
        binding.btnspinnerDesigner.text = designerName
        binding.btnspinnerInstaller.text = installerName
        binding.btnspinnerSupplier.text = supplierName
        binding.deemingPeriod.text = getDeemingPeriodLabel(deemingPeriod)
    }

    /**
     * The name comes from fullname. The status comes from orer_status and decides whether the
     * status line is shown. A role code matching none of the three leaves the name text null.
     */
    internal fun bindTechnicianRow(type: Int, cursor: Cursor, row: View) {
        val nameView = row.findViewById<TextView>(R.id.technician_name)
        val statusView = row.findViewById<TextView>(R.id.technician_status)
        var name: String? = null
        var status: String? = null
        if (type == installerRole) {
            name = cursor.getString(cursor.getColumnIndex("fullname"))
            status = cursor.getString(cursor.getColumnIndex("orer_status"))
        } else if (type == designerRole) {
            name = cursor.getString(cursor.getColumnIndexOrThrow("fullname"))
            status = cursor.getString(cursor.getColumnIndex("orer_status"))
        } else if (type == electricianRole) {
            name = cursor.getString(cursor.getColumnIndexOrThrow("fullname"))
            status = cursor.getString(cursor.getColumnIndex("orer_status"))
        }
        nameView.text = name
        // Only restricted technicians show their status
        if (TechnicianRules().isRestrictedTechnician(status)) {
            statusView.text = status
            statusView.visibility = View.VISIBLE
        } else {
            statusView.visibility = View.GONE
        }
    }

    /**
     * When the screen was opened to edit from the review, back just closes it. Otherwise the form
     * type picks the previous step: 1 PV install details, 2 SWH, 3 battery, 4 the calendar. Any
     * other type navigates nowhere here.
     */
    private fun navigateToPreviousStep() {
        if (!backFormReview) {
            when (tempForm.formType) {
                1 -> moveToTargetWithIntent(CreateFormStep7InstallationDetails::class.java)
                2 -> moveToTargetWithIntent(CreateFormStep7InstallationDetailsSWH::class.java)
                3 -> moveToTargetWithIntent(
                    CreateFormStep7InstallationBattery::class.java
                )
                4 -> moveToTargetWithIntent(FormbayCalendarActivity::class.java)
            }
        } else finish()
    }

    private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {
        // Cancel only closes the dialog.
    }

    /**
     * Reads the checked radio button's tag, which holds the year count set in onCreateDialog. For
     * example, choosing deemFive sets deemingPeriod to 5 and the label to "Deeming Period: 5".
     * With nothing checked the period stays the same, but the label is still rewritten.
     */
    private fun applyDeemingPeriod(
        dialogLayout: View,
        details: CreateFormStep8TechnicianDetails,
        dialog: DialogInterface,
        which: Int
    ) {
        // The button is looked up in the dialog layout by the checked id. checkedRadioButtonId is
        // -1 when nothing is checked, and that lookup then gives null.
        val radioGroup = dialogLayout.findViewById<RadioGroup>(R.id.deemingGroup)
        val selectedId = radioGroup.checkedRadioButtonId
        val radioButton = dialogLayout.findViewById<RadioButton>(selectedId)
        if (radioButton != null)
            details.deemingPeriod =
                radioButton.tag.toString().toInt()
        details.binding.deemingPeriod.text = details.getDeemingPeriodLabel(details.deemingPeriod)
    }

    /**
     * Builds the shared equipment_dialog for one role: a header, a close button, a search box
     * wired to that role's watcher, and the role's current adapter. Rows are handled by
     * onTechnicianItemSelected.
     */
    private fun showTechnicianDialog(type: Int) {
        val dialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        dialog.setContentView(R.layout.equipment_dialog)
        val closeBtn = dialog.findViewById<Button>(R.id.cross_btn)
        closeBtn.setBackgroundResource(R.drawable.close_button_white_selector)
        hideControl(dialog)

        val header = dialog.findViewById<TextView>(R.id.txtFormid2)
        if (type == installerRole) {
            header.text = getString(R.string.lbl_please_select_installer)
        } else if (type == designerRole)
            header.text = getString(R.string.lbl_please_select_designer)
        else if (type == electricianRole)
            header.text = getString(R.string.lbl_please_select_electrician)
        closeBtn.setOnClickListener { v -> dismissTechnicianDialog(dialog, v) }

        val search = dialog.findViewById<EditText>(R.id.txtSearchPanel)
        search.hint = getString(R.string.search)
        // The watcher is attached before the saved search text is written back, so setText fires
        // it and the adapter is re-queried with that text.
        search.addTextChangedListener(TechnicianSearchWatcher(type, this))

        if (type == installerRole) {
            // Text that is empty or only whitespace is not restored into the box. The stored
            // search string still filters the cursor built for this dialog.
            if (installerSearch.trim { it <= ' ' }.isNotEmpty()) {
                search.setText(installerSearch)
            }
        } else if (type == designerRole) {
            if (designerSearch.trim { it <= ' ' }.isNotEmpty()) {
                search.setText(designerSearch)
            }
        } else if (type == electricianRole) {
            if (electricianSearch.trim { it <= ' ' }.isNotEmpty()) {
                search.setText(electricianSearch)
            }
        }

        val listView = dialog.findViewById<ListView>(R.id.listViewPanels)
        if (type == installerRole)
            listView.adapter = installerAdapter
        else if (type == designerRole)
            listView.adapter = designerAdapter
        else if (type == electricianRole)
            listView.adapter = electricianAdapter
        // These references are created fresh for each dialog and filled when a row is picked. They
        // are not read again in this class.
        val orerStatus = Ref.ObjectRef<String?>()
        val technicianRole = Ref.ObjectRef<String?>()

        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onTechnicianItemSelected(
                    this, type, orerStatus, technicianRole,
                    dialog, parent, view, position, id
                )
            }
        dialog.show()
    }

    private fun dismissTechnicianDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Reads fullname, orer_status and serverid from the cursor row at the picked position. It
     * stores them as the role's name, id and tempForm status and shows the name on that role's
     * button, then closes the list dialog.
     */
    private fun onTechnicianItemSelected(
        details: CreateFormStep8TechnicianDetails,
        type: Int,
        orerStatus: Ref.ObjectRef<String?>,
        technicianRole: Ref.ObjectRef<String?>,
        dialog: Dialog,
        parent: AdapterView<*>,
        view1: View,
        position: Int,
        id: Long
    ) {
        // Hides the progress dialog shown when the button was tapped, in case it is still up.
        details.hideDialog()
        // A cursor-backed list returns the adapter's cursor moved to this position, so the column
        // reads below are for the tapped row.
        val cursor = parent.getItemAtPosition(position) as Cursor
        when {
            type == installerRole -> {
                val installerName0 = cursor.getString(
                    cursor.getColumnIndex("fullname")
                )
                orerStatus.element = cursor.getString(
                    cursor.getColumnIndex("orer_status")
                )
                technicianRole.element = "Installer"
                details.tempForm.installerOrerStatus = orerStatus.element
                details.installerId = cursor.getInt(
                    cursor.getColumnIndex("serverid")
                )
                details.installerName = installerName0
                details.binding.btnspinnerInstaller.text = installerName0
            }

            type == designerRole -> {
                val designerName0 = cursor.getString(
                    cursor.getColumnIndex("fullname")
                )
                orerStatus.element = cursor.getString(
                    cursor.getColumnIndex("orer_status")
                )
                technicianRole.element = "Designer"
                details.tempForm.designerOrerStatus = orerStatus.element
                details.designerId = cursor.getInt(
                    cursor.getColumnIndex("serverid")
                )
                details.designerName = designerName0
                details.binding.btnspinnerDesigner.text = designerName0
            }

            type == electricianRole -> {
                val electricianName0 = cursor.getString(
                    cursor.getColumnIndex("fullname")
                )
                orerStatus.element = cursor.getString(
                    cursor.getColumnIndex("orer_status")
                )
                technicianRole.element = "Electrician"
                details.tempForm.electricianOrerStatus = orerStatus.element
                details.electricianId = cursor.getInt(
                    cursor.getColumnIndex("serverid")
                )
                details.electricianName = electricianName0
                details.binding.btnspinnerElectrcian.text = details.electricianName
            }
        }
        dialog.dismiss()
    }

    /**
     * Works from supplierList as it is now. Nothing in this class adds to that list after
     * initViews, so an empty list gives an empty dialog.
     */
    private fun showSupplierDialog() {
        val adapter = SupplierAdapter(this, supplierList!!)
        val dialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        dialog.setContentView(R.layout.equipment_dialog)
        val cancelButton = dialog.findViewById<Button>(R.id.cross_btn)
        cancelButton.setBackgroundResource(R.drawable.close_button_white_selector)
        hideControl(dialog)
        val header = dialog.findViewById<TextView>(R.id.txtFormid2)
        header.text = getString(R.string.please_select_supplier)
        cancelButton.setOnClickListener { v -> dismissSupplierDialog(dialog, v) }
        val search = dialog.findViewById<EditText>(R.id.txtSearchPanel)
        search.hint = "Search Supplier"
        search.addTextChangedListener(EmptySearchWatcher())
        val listView = dialog.findViewById<ListView>(R.id.listViewPanels)
        listView.adapter = adapter
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onSupplierItemSelected(
                    dialog,
                    this, parent, view, position, id
                )
            }
        dialog.show()
    }

    private fun dismissSupplierDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun onSupplierItemSelected(
        dialog: Dialog,
        details: CreateFormStep8TechnicianDetails,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        dialog.dismiss()
        // Looks up the tapped supplier by position, which matches the adapter rows because the
        // adapter wraps the same list.
        val items = details.supplierList!![position]
        // The supplier code goes straight into tempForm.supplier as well as supplierId, so it is
        // saved even before Continue is pressed.
        val supplierCode = items.supplier
        val supplierText = items.supplierName
        details.tempForm.supplier = supplierCode
        details.supplierName = supplierText
        details.supplierId = supplierCode
        details.binding.btnspinnerSupplier.text = supplierText
    }

    /**
     * Passing null to changeCursor closes the previous cursor before a new adapter replaces it, so
     * each open re-queries the database.
     */
    private fun showDesignerDialogWithList() {
        designerAdapter?.changeCursor(null)
        designerAdapter = createTechnicianAdapter(designerRole)
        showTechnicianDialog(designerRole)
    }

    private fun showElectricianDialogWithList() {
        electricianAdapter?.changeCursor(null)
        electricianAdapter = createTechnicianAdapter(electricianRole)
        showTechnicianDialog(electricianRole)
    }

    private fun showInstallerDialogWithList() {
        installerAdapter?.changeCursor(null)
        installerAdapter = createTechnicianAdapter(installerRole)
        showTechnicianDialog(installerRole)
    }

    /**
     * Writes the chosen technicians and supplier into tempForm. If a role's name is still null,
     * its id comes from UserDetail.getInstId for the form's user and its name is the logged-in
     * user's full name. For example, if no designer was picked, the designer becomes the current
     * user.
     */
    private fun saveTechnicianDetails() {
        tempForm.electrician = electricianId
        tempForm.supplier = supplierId
        tempForm.designerName = designerName
        tempForm.supplierName = supplierName
        tempForm.electricianName = electricianName
        if (userDetail() != null) {
            // userName is refreshed from userDetail before the fallbacks below use it. When
            // userDetail is null, the earlier value of userName is used.
            userName = "${userDetail()!!.firstName} ${userDetail()!!.lastName}"
        }
        if (installerName == null) {
            tempForm.installer = UserDetail.getInstId(dbAdapter.db, tempForm.userName)
            tempForm.installerName = userName
        } else {
            tempForm.installer = installerId
            tempForm.installerName = installerName
        }
        if (designerName == null) {
            tempForm.designer = UserDetail.getInstId(dbAdapter.db, tempForm.userName)
            tempForm.designerName = userName
        } else {
            tempForm.designer = designerId
            tempForm.designerName = designerName
        }
        if (electricianName == null) {
            tempForm.electrician = UserDetail.getInstId(dbAdapter.db, tempForm.userName)
            tempForm.electricianName = userName
        } else {
            tempForm.electrician = electricianId
            tempForm.electricianName = electricianName
        }
    }

    /**
     * Swaps in a new filtered cursor, and changeCursor closes the old one. It is only safe after
     * showDesignerDialogWithList has created the adapter, as the !! needs.
     */
    internal fun refreshDesignerList() {
        designerAdapter!!.changeCursor(getDesignerCursor())
        designerAdapter!!.notifyDataSetChanged()
    }

    internal fun refreshElectricianList() {
        electricianAdapter!!.changeCursor(getElectricianCursor())
        electricianAdapter!!.notifyDataSetChanged()
    }

    internal fun refreshInstallerList() {
        installerAdapter!!.changeCursor(getInstallerCursor())
        installerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Fills fixed test values when the app runs in development mode and shows them on the three
     * buttons. Supplier is set to an empty code.
     */
    override fun autoFillData() {
        super.autoFillData()
        installerId = -1
        designerId = 17316
        electricianId = 17316
        supplierId = ""
        installerName = "$userName (YOU)"
        designerName = "Alex Sample"
        electricianName = "Alex Sample"
        binding.btnspinnerInstaller.text = installerName
        binding.btnspinnerDesigner.text = designerName
        binding.btnspinnerElectrcian.text = electricianName
    }

    /**
     * After onError has set validateDataFlag, a Yes answer runs dialogNo instead of the base
     * handling. The flag is cleared on every call, so this happens at most once per error.
     */
    override fun dialogYes() {
        if (validateDataFlag) {
            dialogNo()
            validateDataFlag = false
        } else
            super.dialogYes()
        validateDataFlag = false
    }

    /**
     * Does nothing while a dialog is showing. In review-edit mode it starts the review screen with
     * isNavigatedInCreateForm. Otherwise it opens the previous step, then leaves the rest to the
     * base handling.
     */
    override fun onBackPress() {
        if (isDialogShowing) return
        if (backFormReview) {
            val review = Intent(this, CreateFormStep9Review::class.java)
            review.putExtra("isNavigatedInCreateForm", true)
            startActivity(review)
        } else {
            navigateToPreviousStep()
        }
        super.onBackPress()
    }

    /**
     * Continue handler. The checks run in order: network, development auto-fill, validation of the
     * three button texts, then validateForm, which stops the flow when it returns true. After
     * these it saves into tempForm and opens the review screen.
     */
    override fun onClick(v: View) {
        if (!isNetworkAvailable) {
            showNoInternetToastMessage()
            return
        }
        if (isAppInDevelopmentMode) {
            autoFillData()
        }
        // Validation reads the button texts rather than the stored ids, so the default texts set
        // in initViews, such as please_select, take part in it.
        if (!InputValidator.InstallationValidator.validateTechnicianDetails(
                binding.btnspinnerInstaller.text.toString(),
                binding.btnspinnerDesigner.text.toString(),
                binding.btnspinnerElectrcian.text.toString()
            )
        ) {
            alertDialogRequirement("${InputValidator.errorMsg}")
            return
        }
        if (validateForm())
            return
        saveTechnicianDetails()


        // Each branch opens CreateFormStep9Review with no extras.
        if (backFormReview) {
            if (tempForm.formType == 0) {

                val intent = Intent(this, CreateFormStep9Review::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, CreateFormStep9Review::class.java)
                startActivity(intent)
            }

        } else {
            val intent = Intent(this, CreateFormStep9Review::class.java)
            startActivity(intent)
        }
        // The companion flag makes onResume restore the saved values the next time this screen is
        // resumed, including in a new instance.
        navigated = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginUserName = preferencesUtility().userNameFromPreferences
        // The binding must exist before initViews, which reads and writes the bound views.
        binding = DataBindingUtil.setContentView(this, R.layout.create_form_technician_details)
        setHeaderText("Technician Details")
        initViews()
        setFooterText("CONTINUE")
    }

    @SuppressLint("InflateParams")
    @Deprecated("Deprecated in Java")
    override fun onCreateDialog(id: Int): Dialog? {
        // Only id 1, the deeming period dialog, is built here. Any other id returns null.
        if (id == 1) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("Deeming Period")
            alertDialog.setMessage("No of years")
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogLayout = inflater.inflate(R.layout.deeming_list, null)
            val deemOne = dialogLayout.findViewById<RadioButton>(R.id.deemOne)
            // The radio tags hold the year counts that applyDeemingPeriod reads back: 1, 5 and 15.
            deemOne.tag = 1
            val deemFive = dialogLayout.findViewById<RadioButton>(R.id.deemFive)
            deemFive.tag = 5
            val deemFifteen = dialogLayout.findViewById<RadioButton>(R.id.deemFifteen)
            deemFifteen.tag = 15
            alertDialog.setView(dialogLayout)

            // Prepare the dialog box
            alertDialog.setPositiveButton("Ok") { dialog, which ->
                applyDeemingPeriod(
                    dialogLayout,
                    this,
                    dialog,
                    which
                )
            }

            alertDialog.setNegativeButton("Cancel") { dialog, which ->
                ignoreDialogClick(
                    dialog,
                    which
                )
            }

            // show() both shows the dialog and returns it as the managed dialog for id 1.
            return alertDialog.show()
        }
        return null
    }

    override fun onError(response: Response<*>?, queryType: Long) {
        // The flag is set before the base error handling runs, so dialogYes can pick it up.
        validateDataFlag = true
        super.onError(response, queryType)
    }

    override fun onResume() {
        // Step 2 is set before the base onResume, and backFormReview is read afresh from the
        // intent each time.
        setStep(2)

        isAuthenticated()
        if (navigated) {
            // Restoring runs before backFormReview is read, so restoreTempFormValues does not
            // depend on it.
            restoreTempFormValues()
        }
        backFormReview = getIntent().getBooleanExtra("is_technician_detail_edit", false)
        if (backFormReview)
            binding.formbayFooter.continueButton.text = getString(R.string.save)
        // Only form types 1 to 4 map to a name. Any other type keeps the previous formTypeName.
        when (tempForm.formType) {
            1 -> formTypeName = "pv"
            2 -> formTypeName = "swh"
            3 -> formTypeName = "battery"
            4 -> formTypeName = "service"
        }

        super.onResume()
    }

    override fun onSuccess(response: Response<*>?, queryType: Long) {
        super.onSuccess(response, queryType)

        when (queryType) {
            // Installer data arrived, so a new installer adapter is built and its dialog opened.
            112L -> {
                showInstallerDialogWithList()
            }

            // Order matters here: the electrician picker opens first, then spinnerElectrcian gets a
            // synthetic click. The progress dialog is hidden before either step and again after
            // the when.
            113L -> {
                hideDialog()
                showElectricianDialogWithList()
                binding.spinnerElectrcian.performClick()
            }

            114L -> {
                showDesignerDialogWithList()
            }
        }
        // Runs for every query type, including codes not matched above.
        hideDialog()
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance of this screen. It is set by
         * Continue and by setNavigated.
         */
        private var navigated = false
        /**
         * Role codes used as the type in adapters, watchers and dialogs. supplierRole is not read
         * in this class.
         */
        private var installerRole = 0
        private var designerRole = 1
        private var electricianRole = 2
        private var supplierRole = 3

        /**
         * Read-only views of the role codes, used by the nested TechnicianSearchWatcher.
         */
        val DESIGNER: Int
            get() = designerRole
        val ELECTRICIAN: Int
            get() = electricianRole
        val INSTALLER: Int
            get() = installerRole

        fun setNavigated(z: Boolean) {
            navigated = z
        }
    }
}
