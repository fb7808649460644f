/*
 * Shows the documents waiting to be re-uploaded for one form, and lets the user upload one row or
 * all of them. The lifecycle order matters. onCreate sets the layout before super.onCreate and
 * loads the cursor. onStart binds the views in initControls. onResume then sets up the list,
 * registers a local broadcast receiver, asks the API for sub-documents and sets the Upload All
 * state. When an "img_broadcast" broadcast arrives, the receiver refreshes the list and hides the
 * progress bar. onPause unregisters that receiver and closes the write-only database that onResume
 * opened.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.BaseColumns
import android.view.View
import android.widget.Button
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.FormBayApi
import app.database.FormDatabase
import app.photo.FormHeaders
import com.formbay.materialdesign.views.ButtonFlat
import android.database.Cursor

class FormsReuploadListActivity : BaseReuploadListActivity() {

    /**
     * Set in initControls during onStart; the receiver and updateUploadAllState both use it, so
     * neither may run before onStart.
     */
    private lateinit var uploadAllButton: ButtonFlat
    private lateinit var refreshReceiver: RefreshReceiver

    /**
     * Handles "img_broadcast" local broadcasts. It makes Upload All visible only when neither hide
     * flag is set and the cursor has at least one row; it never hides the button itself.
     */
    private inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshListView()
            if (progressDownloadDocs != null) {
                progressDownloadDocs!!.visibility = View.GONE
            }

            if (!shouldHideReuploadAllBtn && !isHideTakeMoreBtn && (formsReuploadCursor?.count ?: 0) > 0) {
                uploadAllButton.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Joins ids with commas and no trailing comma, so [4, 9, 12] gives "4,9,12" and a single id is
     * written alone.
     */
    private fun joinIds(idList: ArrayList<Int>): String {
        val joinedIdCommaSeperated = StringBuilder()

        for (i in idList.indices) {
            if (i == 0) {
                joinedIdCommaSeperated.append(idList[0])
            } else {
                joinedIdCommaSeperated.append(",").append(idList[i])
            }
        }

        return joinedIdCommaSeperated.toString()
    }

    /**
     * When offline nothing is requested, and the list keeps what the cursor already held until a
     * later resume.
     */
    private fun requestSubDocuments() {
        if (isNetworkAvailable) {
            FormBayApi.getInstance().fetchSubDocuments(this@FormsReuploadListActivity, 158L, formId, fType)
        }
    }

    /**
     * Runs on every resume and replaces the adapter and click listener each time.
     */
    private fun setupListView() {
        empty = findViewById<View>(android.R.id.empty) as TextView
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE

        listView.adapter = groupedAdapter
        listView.dividerHeight = 2
        listView.itemsCanFocus = false
        // When isHideTakeMoreBtn is set, rows only open for display, so the selection highlight is
        // made transparent.
        if (isHideTakeMoreBtn) {
            listView.setSelector(android.R.color.transparent)
        }
        listView.setOnItemClickListener { parent, view, position, id ->
            if (isHideTakeMoreBtn) {
                movetoDisplay(position, parent?.adapter as ListAdapter)
            } else if (!shouldRestrictDesignerToCapture()) {
                if (isNetworkAvailable) {
                    uploadDocumentAt(position)
                } else {
                    showNoInternetToastMessage()
                }
            }
        }
    }

    /**
     * A new receiver is created on each resume, and onPause unregisters whatever this field holds,
     * so registering and unregistering must stay paired across resume and pause.
     */
    private fun registerRefreshReceiver() {
        refreshReceiver = RefreshReceiver()
        val bManager = LocalBroadcastManager.getInstance(this)

        val intentFilter = IntentFilter("img_broadcast")
        bManager.registerReceiver(refreshReceiver, intentFilter)
    }

    private fun setupBackButtons() {
        leftDrawer.setBackgroundResource(R.drawable.back_button_selector)
        leftDrawer.setOnClickListener { onBackPress() }
        backButtonClickedArea.setOnClickListener { onBackPress() }
    }

    private fun updateUploadAllState() {
        // auto update the upload all button's status
        when {
            // With rows present the button is shown. With no rows, the empty view shows the
            // no-documents text and the progress bar stays visible for 10000 ms while
            // sub-documents may still arrive.
            formsReuploadCursor?.count ?: 0 > 0 -> uploadAllButton.visibility = View.VISIBLE
            else -> {
                empty!!.text = getString(R.string.lbl_nodocs_toupload)
                uploadAllButton.visibility = View.GONE
                listView.emptyView = empty
                if (progressDownloadDocs != null) {
                    progressDownloadDocs!!.visibility = View.VISIBLE
                }

                // Hide the progress indicator after 10 seconds
                Handler(Looper.getMainLooper()).postDelayed({ progressDownloadDocs?.visibility = View.GONE }, 10000)
            }
        }

        // The hide flags override the visibility chosen above, so this check has to come after the
        // when.
        if (isHideTakeMoreBtn || shouldHideReuploadAllBtn) {
            uploadAllButton.visibility = View.GONE
        }

        uploadAllButton.setOnClickListener { reUploadAll() }
    }

    /**
     * Starts with a fresh id list on each tap, so ids from an earlier upload are not carried over.
     */
    private fun uploadDocumentAt(position: Int) {
        list = arrayListOf<Int>()
        val groupedAdapter = groupedAdapter
        val viewType = groupedAdapter?.getItemViewType(position)
        // Rows whose view type is 0 are ignored; any other type is uploaded.
        if (viewType == null || viewType != 0) {
            val reuploadCursor = groupedAdapter?.getItem(position) as Cursor?
            val uploadName = reuploadCursor?.getString(0)
            dialogUtility().showFbDialog(this, "Uploading $uploadName")
            // The dialog shows column 0 of the row, and docSeqId comes from its _ID column.
            docSeqId = reuploadCursor!!.getLong(reuploadCursor.getColumnIndex(BaseColumns._ID))
            // Column 7 holds an optional id. When it is null the list stays empty and joinIds
            // returns no ids.
            if (!reuploadCursor.isNull(7)) {
                list!!.add(reuploadCursor.getInt(7))
            }
            val ids = joinIds(list!!)
            insertIntoDatabase(ids)
        }
    }

    private fun initControls() {
        setupTitleBarUI()
        setFooterViewForTabletScreen()
        progressDownloadDocs = findViewById<ProgressBar>(R.id.progress_download_docs)

        uploadAllButton = findViewById<View>(R.id.select_all_btn) as ButtonFlat
        uploadAllButton.textView.text = "Upload All"
        uploadAllButton.rippleSpeed = BaseListActivity.RIPPLE_LIST_SPEED

        // Upload All is hidden after successful verification, but updateUploadAllState runs later
        // in onResume and can show it again when rows exist and no hide flag is set.
        if (verificationStatus == VERIFICATION_STATUS_SUCCESS) {
            uploadAllButton.visibility = View.GONE
        }

        backButtonClickedArea = findViewById<View>(R.id.back_button_clicked_area) as RelativeLayout
        leftDrawer = findViewById<View>(R.id.left_drawer_button) as Button

        // The non-null assertion throws if no user name is stored in preferences.
        userName = preferencesUtility().userNameFromPreferences!!
        val headerLabel = findViewById<TextView>(R.id.header_lbl)
        val subHeaderLabel = findViewById<TextView>(R.id.sub_header_lbl)

        subHeaderLabel.text = FormHeaders.headerText(this, isveecs, fType!!, formId)
        subHeaderLabel.setAllCaps(true)

        headerLabel.visibility = View.VISIBLE
        // Falls back to the re_upload string when no header value was supplied.
        if (headerValue != null) {
            headerLabel.text = headerValue
        } else {
            headerLabel.setText(R.string.re_upload)
        }
        setupBackButtons()

        uploadAllButton.setTextColor(ContextCompat.getColor(this, R.color.white_white))
    }

    @SuppressLint("DefaultLocale")
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.forms_reupload_xhdpi_dev)
        super.onCreate(savedInstanceState)
        loadReuploadCursor()

        showSPVDeclarationDialog()
    }

    override fun onPause() {
        val bManager = LocalBroadcastManager.getInstance(this)
        bManager.unregisterReceiver(refreshReceiver)
        // Closed and set to null so the next onResume opens a new instance.
        dBAdapterWriteOnly?.close()
        dBAdapterWriteOnly = null
        super.onPause()
    }

    override fun onResume() {

        setupListView()
        registerRefreshReceiver()
        requestSubDocuments()
        updateUploadAllState()

        // Opens a database only when none is open, so repeated resumes do not create a second one.
        if (dBAdapterWriteOnly == null) {
            dBAdapterWriteOnly = FormDatabase(this)
            dBAdapterWriteOnly!!.open(false)
        }

        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so views are looked up again and labels reset whenever the activity
        // returns from the stopped state.
        initControls()
    }


}
