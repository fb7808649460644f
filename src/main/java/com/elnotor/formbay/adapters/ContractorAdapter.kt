/*
 * Shows a dialog listing electrical contractors as soon as it is constructed, and reports the one
 * the user taps. The init block creates the inner list adapter over contractorList, then builds
 * the dialog and attaches that adapter to its ListView. A row tap casts the row item to
 * CCEWContractors, passes it to the context as an OnContractorSelectedListener and dismisses the
 * dialog. The close button dismisses the dialog without making a selection.
 */
package com.elnotor.formbay.adapters

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elnotor.formbay.R
import com.elnotor.formbay.models.ccew.CCEWContractors
import app.database.FormDatabase

class ContractorAdapter(
        val context: Context,
        private val dBAdapter: FormDatabase,
        private val userName: String,
        val contractorList: List<CCEWContractors>
) {
    /**
     * Must be assigned before showDialog reads it, which initAdapter guarantees.
     */
    private lateinit var listAdapter: ContractorListAdapter

    init {
        initAdapter()
    }

    private fun showDialog() {
        // No field keeps this dialog, so only the listeners set up below hold it and close it.
        val contractorDialog = Dialog(context, R.style.AppCompatAlertDialogStyle)
        with(contractorDialog) {
            setContentView(R.layout.contractor_dialog)
            val close: Button = findViewById(R.id.back_normal)
            val addEntry: RelativeLayout = findViewById(R.id.notification_button_clicked_area)
            val haulList: RelativeLayout = findViewById(R.id.refresh_button_clicked_area)
            // Both header areas of the layout are hidden, leaving the close button as the only
            // header control.
            haulList.visibility = View.GONE
            addEntry.visibility = View.GONE
            close.setBackgroundResource(R.drawable.close_button_white_selector)
            findViewById<TextView>(R.id.txtFormid2).text = "Electrical Contractors"
            // Inside with, this is the Dialog. The lambda's parameter, named dialog, is actually
            // the clicked View, and dismissDialog ignores it.
            close.setOnClickListener { dialog -> dismissDialog(this, dialog) }
            findViewById<ListView>(R.id.listViewPanels).apply {
                adapter = listAdapter
                // this@ContractorAdapter is needed because inside apply the plain this is the
                // ListView.
                setOnItemClickListener { parent, view, position, id ->
                    onContractorClicked(this@ContractorAdapter, contractorDialog, parent, view, position, id)
                }
            }
            show()
        }
    }

    /**
     * The adapter is created first because showDialog attaches it to the ListView. Swapping these
     * two lines would throw UninitializedPropertyAccessException.
     */
    private fun initAdapter() {
        listAdapter = ContractorListAdapter()
        showDialog()
    }

    private fun dismissDialog(contractorDialog: Dialog, view: View) {
        // dismiss() removes the Dialog window rather than only hiding it.
        contractorDialog.dismiss()
    }

    private fun onContractorClicked(contractorAdapter: ContractorAdapter, contractorDialog: Dialog, adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        // The listener gets the contractor before the dialog is dismissed. A row that is not a
        // CCEWContractors makes this cast throw.
        val contractors = adapterView.getItemAtPosition(i) as CCEWContractors
        (contractorAdapter.context as OnContractorSelectedListener).onContractorSelected(contractors)
        contractorDialog.dismiss()
    }

    /**
     * Declared inner so it can read the outer context and contractorList. Both view methods are
     * overridden, so ArrayAdapter's own binding through the given resource and text id is not
     * used.
     */
    inner class ContractorListAdapter : ArrayAdapter<CCEWContractors>(context, R.layout.ccew_contractor_cell, R.id.contractor_name, contractorList) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is rebound as is. A new row is inflated against the parent without
            // being attached to it.
            val contractorView = convertView ?: LayoutInflater.from(context).inflate(R.layout.ccew_contractor_cell, parent, false)
            val contractors = getItem(position) as CCEWContractors
            bindContractor(contractors, contractorView)
            return contractorView
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.ccew_contractor_cell, parent, false)
            // getItem returns a nullable element, so this cast throws if the list holds a null.
            val contractor = getItem(position) as CCEWContractors
            bindContractor(contractor, view)
            return view
        }

        /**
         * Sets all seven TextViews on every call, so a recycled row keeps no text from its
         * previous contractor.
         */
        private fun bindContractor(contractor: CCEWContractors, contractorView: View) {
            val associatedPersonName = contractor.associatedPersonName
            val associatedPersonRole = contractor.associatedPersonRole
            val licenseeName = contractor.licensee
            val licenseeType = contractor.licenseeType
            val companyAddress = contractor.companyAddress
            val licenceNumber = contractor.licenceNumber
            val licenceType = contractor.licenceType
            contractorView.findViewById<TextView>(R.id.contractor_name).text = associatedPersonName
            contractorView.findViewById<TextView>(R.id.contractor_role).text = associatedPersonRole
            contractorView.findViewById<TextView>(R.id.licensee_name).text = licenseeName
            contractorView.findViewById<TextView>(R.id.organisation_name).text = licenseeType
            contractorView.findViewById<TextView>(R.id.company_address).text = companyAddress
            contractorView.findViewById<TextView>(R.id.licence_number).text = licenceNumber
            contractorView.findViewById<TextView>(R.id.licence_type).text = licenceType
        }
    }

    /**
     * Implemented by the context that constructs ContractorAdapter, and called once per tap before
     * the dialog closes.
     */
    interface OnContractorSelectedListener {
        fun onContractorSelected(contractor: CCEWContractors)
    }
}
