/*
 * Lists the current user's clients from the local client table in a grid and, when one is tapped,
 * copies its details into the temp form and opens the form-type step. onCreate reads the username
 * from preferences, opens a cursor on that user's client rows and calls refreshData, which binds
 * the adapter and, when online, requests user details under request id 117. A successful 117
 * response enables the grid and requests the client list under id 192. A successful 192 response
 * requeries the cursor, redraws the grid, hides the progress layout and runs the restricted-status
 * check.
 */
package com.elnotor.formbay.createForm

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import com.formbay.materialdesign.views.ButtonFlat
import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.models.UserDetail
import com.bumptech.glide.Glide
import api.FormBayApi as ApiClient
import app.photo.TechnicianRules
import app.photo.TempFormHolder
import retrofit2.Response

class CreateFormStep1SelectAgent : BaseCreateForm(), AdapterView.OnItemClickListener {
    private var gridView: GridView? = null
    private var clientAdapter: SimpleCursorAdapter? = null
    /**
     * Values read from the last tapped client row; they are kept only until populateTempForm
     * copies them into tempForm.
     */
    private var clientId = 0
    private var jobAvailable = 0
    private var jobAvailableBinary: String? = null
    private var subDomainName: String? = null
    /**
     * Username read from preferences in loadUserName. It filters the local client query and is
     * sent with both API requests, so it must be set before loadCurrentCursor runs.
     */
    private var userName7: String? = null
    private var progressDialogLayout: RelativeLayout? = null
    /**
     * Called after the client list request succeeds. A fresh adapter is bound, then the cursor is
     * requeried so the grid reflects the client table as it is now. The status check runs even
     * when no adapter exists yet.
     */
    private fun reloadClientList() {
        if (clientAdapter != null) {
            bindGridAdapter()
            cursor!!.requery()
            clientAdapter!!.notifyDataSetChanged()
        }
        checkRestrictedOrerStatus()
    }

    /**
     * Rebinds the grid from the current cursor at once. Offline, the network request and the
     * progress layout are skipped, which leaves the grid disabled.
     */
    public override fun refreshData() {
        super.refreshData()
        bindGridAdapter()
        if (isNetworkAvailable) {
            fetchUserDetail()
            showDialogLayout()
        }
    }

    private fun fetchUserDetail() {
        // onSuccess recognises this response by request id 117. userDetail() must return a stored
        // record here, or the !! throws.
        ApiClient.getInstance().UserDetail(
            this,
            117L,
            userName7,
            userDetail()!!.lastUpdatedTime
        )
    }

    private fun bindGridAdapter() {
        gridView!!.adapter = createClientAdapter()
        gridView!!.invalidate()
    }

    /**
     * Offline, a tap only shows a toast. Online, the tapped row's server id, available_job value
     * and subdomain are read and copied into tempForm, and then step two starts.
     */
    public override fun onItemClick(parent: AdapterView<*>?, arg1: View, position: Int, id: Long) {
        if (!isNetworkAvailable) {
            showNoInternetToastMessage()
        } else {
            val item = parent!!.getItemAtPosition(position) ?: return
            val cursor = item as Cursor
            clientId = cursor.getInt(cursor.getColumnIndex("server_clientid"))
            jobAvailable = cursor.getInt(cursor.getColumnIndex("available_job"))
            subDomainName = cursor.getString(cursor.getColumnIndex("client_subdomain_name"))
            // For example, an available_job of 6 gives "110".
            jobAvailableBinary = Integer.toBinaryString(jobAvailable)
            populateTempForm()
            startActivity(CreateFormStep2FormType())
        }
    }

    private fun populateTempForm() {
        tempForm.clientId = clientId
        tempForm.jobAvailable = jobAvailable
        tempForm.jobAvailableBinary = jobAvailableBinary.toString()
        tempForm.subDomainName = subDomainName
        // The installer, designer and electrician roles all start as the logged-in user's own id,
        // looked up by the username stored on tempForm.
        tempForm.installer = UserDetail.getInstId(dBAdapter!!.db, tempForm.userName)
        tempForm.designer = UserDetail.getInstId(dBAdapter!!.db, tempForm.userName)
        tempForm.electrician = UserDetail.getInstId(dBAdapter!!.db, tempForm.userName)
        tempForm.installerName = userDetail()?.firstName + " " + userDetail()?.lastName
    }

    private fun hideDialogLayout() {
        progressDialogLayout!!.visibility = View.GONE
    }

    private fun showDialogLayout() {
        progressDialogLayout!!.visibility = View.VISIBLE
    }

    /**
     * Responses are told apart by request id; ids other than 117 and 192 get only the base
     * handling. The grid stays disabled until the 117 response arrives.
     */
    override fun onSuccess(response: Response<*>?, id: Long) {
        super.onSuccess(response, id)
        if (id == 117L) {
            fetchClients()
            gridView!!.isEnabled = true
        } else if (id == 192L) {
            reloadClientList()
            hideDialogLayout()
        }
    }

    /**
     * Any failed request hides the progress layout. If the 117 request is the one that failed, the
     * grid remains disabled, because only its success enables the grid.
     */
    override fun onError(response: Response<*>?, id: Long) {
        super.onError(response, id)
        hideDialogLayout()
    }

    /**
     * Shows an alert when TechnicianRules marks the status as restricted. Either way, the same
     * status is stored for all three roles, matching the ids set in populateTempForm.
     */
    private fun checkRestrictedOrerStatus() {
        val orerStatus = UserDetail.getOrerStatus(dBAdapter!!.db, userName)
        if (TechnicianRules().isRestrictedTechnician(orerStatus)) {
            dialogUtility().fbDialogAlert(
                this, accreditationBody() + " " + orerStatus,
                "Your " + accreditationBody() + " license is " + orerStatus + ". " +
                        "You cannot create a job for yourself.", true, "Dismiss"
            )
        }
        tempForm.installerOrerStatus = orerStatus
        tempForm.designerOrerStatus = orerStatus
        tempForm.electricianOrerStatus = orerStatus
    }

    /**
     * Discards the in-progress temp form before returning to the forms list.
     */
    public override fun onBackPress() {
        TempFormHolder.clearTempForm()
        val intent = Intent(this, FormsListActivity::class.java)
        startActivity(intent)
        super.onBackPress()
    }

    /**
     * getView is overridden, so each cell's name, company and logo are filled by hand from the
     * cursor columns.
     */
    private fun createClientAdapter(): ListAdapter {
        val from = arrayOf("client_name")
        val to = intArrayOf(R.id.client_name)
        val cursor = cursor
        clientAdapter = object : SimpleCursorAdapter(this, R.layout.client_grid, cursor, from, to, 0) {
            @SuppressLint("Range")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var itemView: View

                itemView = convertView ?: LayoutInflater.from(baseContext).inflate(R.layout.client_grid, parent, false)
                val clientname = itemView.findViewById<TextView>(R.id.client_name)
                val companyname = itemView.findViewById<TextView>(R.id.company_name)
                val clientlogo = itemView.findViewById<ImageView>(R.id.client_logo)
                // CursorAdapter.getItem moves the cursor to this position and returns it, so the
                // column reads below come from this row.
                var cursor = getItem(position)
                cursor = cursor as Cursor
                val name = cursor.getString(cursor.getColumnIndex("client_name"))
                clientname.text = name
                val company = cursor.getString(cursor.getColumnIndex("company_name"))
                companyname.text = company
                val logo = cursor.getString(cursor.getColumnIndex("logo"))
                // A null logo column skips the Glide load.
                if (logo != null) {
                    Glide.with(itemView.context).load(logo).into(clientlogo)
                }
                return itemView
            }
        }
        return clientAdapter!!
    }

    private fun fetchClients() {
        ApiClient.getInstance()
            .fetchClients(this, 192L, userName7)
    }

    /**
     * Also stores the username on tempForm, which populateTempForm later uses to look up the
     * installer id.
     */
    private fun loadUserName() {
        userName7 = preferencesUtility().userNameFromPreferences
        tempForm.userName = userName7
    }

    private fun initViews() {
        progressDialogLayout = findViewById(R.id.progress_dialog1)
        val emptyView = findViewById<TextView>(R.id.no_agent_text)
        gridView = findViewById(R.id.gridview)
        gridView!!.onItemClickListener = this
        gridView!!.emptyView = emptyView
        // Disabled until the user detail request succeeds, so no client can be picked before the
        // client list has been requested.
        gridView!!.isEnabled = false
    }

    /**
     * Confirming a dialog on this screen does the same as dismissing it.
     */
    override fun dialogYes() {
        dialogNo()
    }

    /**
     * Order matters: loadUserName supplies the username that loadCurrentCursor filters on, and
     * initViews must find the grid before refreshData binds to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.createform_step0)
        setupTitleBarUI()
        loadUserName()
        initViews()
        loadCurrentCursor()
        refreshData()
        setFooterViewForTabletScreen()
        setTabletDesign(120, 100, 120)
        findViewById<TextView>(R.id.header).setText(R.string.select_agent)
        if (btnBack != null) {
            btnBack!!.setBackgroundResource(R.drawable.close_icon_white)
        }
        val cancel = findViewById<ButtonFlat>(R.id.cancel)
        cancel.visibility = View.INVISIBLE
        bindGridAdapter()
    }

    override fun onResume() {
        super.onResume()
        if (!isNetworkAvailable) {
            onConnectionLost()
        }
        // The progress layout is hidden on resume once the adapter holds at least one client. With
        // an empty list it stays until a response or an error hides it.
        if (clientAdapter != null) {
            if (clientAdapter!!.count > 0) {
                hideDialogLayout()
            }
        }
        hideDialog()
    }

    fun loadCurrentCursor() {
        // Replaces the inherited cursor that the adapter binds and that reloadClientList
        // requeries; its rows are this user's clients sorted by client_name, ascending.
        cursor = dBAdapter!!.db.query(
            "client", null,
            "user_name=?", arrayOf(userName7!!),
            null, null, "client_name asc"
        )
    }

    companion object {
    }
}
