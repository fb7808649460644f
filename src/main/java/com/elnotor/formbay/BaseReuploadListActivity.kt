/*
 * Gives the upload and re-upload lists their shared state and actions. onCreate reads the extras
 * first and then the form's database row, so the header fields are ready before a subclass builds
 * its list. loadReuploadCursor builds the grouped document list, and refreshListView re-runs the
 * query in place. insertIntoDatabase and reUploadAll turn documents back into pending rows before
 * the upload is triggered. movetoDisplay opens a tapped row by the _id in its cursor.
 */
package com.elnotor.formbay

import adapters.CompositeAdapter
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.BaseColumns
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListAdapter
import android.widget.ProgressBar
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnotor.formbay.adapters.GroupedAdapter
import com.elnotor.formbay.models.SubDocumentType
import api.FormBayApi
import retrofit2.Response

/**
 * The drawer base of the upload and re-upload lists: the form is named by the "form_id",
 * "form_type" and "formsetid" extras, and its header values are read from its forms row.
 */
abstract class BaseReuploadListActivity : BaseDrawerActivity() {
    /**
     * The form's server_id. It is 0 when the extra is missing, and then no forms row matches.
     */
    var formId = 0
    internal var formSetId: LongArray? = null
    protected var userName: String? = null
    /**
     * It becomes 1 when a matching formset row exists and 2 otherwise, and it keeps 0 when there
     * is no database.
     */
    protected var refType = 0
    protected var instype = 0
    protected var nmi: String? = null
    protected var systemMode = 0
    var systemModeForMail: String? = null
    protected var mergeAdapter: CompositeAdapter? = null
    protected var groupedAdapter: GroupedAdapter? = null
    /**
     * Its column order is fixed by loadReuploadCursor, and the adapters and movetoDisplay read it
     * by position.
     */
    protected var formsReuploadCursor: Cursor? = null
    protected var list: ArrayList<Int>? = null
    protected var empty: TextView? = null
    protected var progressDownloadDocs: ProgressBar? = null
    protected var headerValue: String? = null
    protected var completeFormProcess = true
    protected var isHideTakeMoreBtn = false
    protected var shouldHideReuploadAllBtn = false
    protected var isNavigatedFromJobSell = false
    /**
     * A value from the extra takes precedence, and the form row fills it only when the extra is
     * absent.
     */
    protected var requiredSubDocTypes: String? = null
    protected var documentTypeDesigner: String? = null
    /**
     * The seq_id sent with each upload broadcast. It is not set here.
     */
    protected var docSeqId = 0L
    protected var btnCallOwner: Button? = null
    protected var btnNavigateToOwnerAddressLayout: Button? = null
    protected var btnsendMessageToOwner: Button? = null
    protected var ownerName: String? = null
    protected var ownerPhone: String? = null
    protected var address1: String? = null
    protected var address2: String? = null
    protected var addressType = 0
    protected var signeeName: String? = null
    protected var signeePos: String? = null
    protected var instDate: String? = null
    protected var instTypeValue = 0
    protected var installationType: String? = null
    protected var propertyType: String? = null
    protected var purposeValue = 0
    protected var ratedPowerValue: String? = null
    internal var clientId = 0
    protected var totalStc: String? = null
    protected var approvedPrice: String? = null
    protected var jobSellAmount: String? = null
    protected var tradingDate: String? = null
    /**
     * Stays -1 unless the "sell_job" extra is present.
     */
    protected var jobStatus = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formId = intent.getIntExtra("form_id", 0)
        userName = preferencesUtility().userNameFromPreferences
        // fType is declared in a base class. sendIntentData and reUploadAll pass it on.
        fType = intent.getStringExtra("form_type")
        formSetId = intent.getLongArrayExtra("formsetid")
        requiredSubDocTypes = intent.getStringExtra("required_sub_doc_types")
        isNavigatedFromJobSell = intent.getBooleanExtra("isnavigatingFromJobSell", false)
        headerValue = intent.getStringExtra("header_value")
        isHideTakeMoreBtn = intent.getBooleanExtra(EXTRA_HIDE_TAKEMORE_BUTTON, false)
        jobStatus = intent.getIntExtra("sell_job", -1)
        // Runs after the extras are read, so the required_sub_doc_types check in loadFormRow sees
        // the extra's value.
        loadFormRow()
    }

    /** Reads the header values from the form's row (server_id = formId) and its form set's reftype. */
    private fun loadFormRow() {
        // With no database every header field keeps its default.
        val db = dBAdapter?.db ?: return
        // The filter already requires reftype 1, so a hit reads 1. With no row the value is 2.
        db.query("formset", arrayOf("reftype"), "reftype=? and formref_id=?", arrayOf("1", formId.toString()), null, null, null).use {
            refType = if (it.moveToFirst()) it.getInt(0) else 2
        }
        // When no forms row has this server_id, the function returns and leaves the header fields
        // unset.
        db.query("forms", null, "server_id=?", arrayOf(formId.toString()), null, null, null).use { c ->
            if (!c.moveToFirst()) return
            // Gives null both for a column absent from the table and for an SQL NULL.
            fun s(column: String) = c.getColumnIndex(column).let { i -> if (i < 0 || c.isNull(i)) null else c.getString(i) }
            // Any absent or non-integer text, such as "12.5", gives 0.
            fun n(column: String) = s(column)?.toIntOrNull() ?: 0
            instype = n("instype"); nmi = s("nmi"); systemMode = n("system_mode"); clientId = n("clinet_id")
            // Null parts are dropped before the join. Two present parts "A" and "B" give "A B",
            // and all-null parts give "" rather than null.
            ownerName = listOfNotNull(s("ofname"), s("osname")).joinToString(" "); ownerPhone = s("ophone")
            address1 = listOfNotNull(s("punitnum"), s("pstreetnum"), s("pstreetname"), s("pstreettype")).joinToString(" ")
            address2 = listOfNotNull(s("pcity"), s("pstate"), s("postal_code")).joinToString(" ")
            addressType = n("address_type"); signeeName = s("signee_name"); signeePos = s("signee_pos")
            instDate = s("inst_date"); instTypeValue = n("installation_type"); purposeValue = n("purpose")
            ratedPowerValue = s("rating"); totalStc = s("total_stc"); approvedPrice = s("approved_price")
            jobSellAmount = s("job_sell_amount"); tradingDate = s("trading_date")
            if (requiredSubDocTypes == null) requiredSubDocTypes = s("required_subdocument_types")
        }
    }

    /**
     * A no-op hook that subclasses override to handle a finished call by its id.
     */
    open fun loadApiResonse(method: Long) {}

    open fun loadApiError(method: Long, response: Response<*>?) {}

    /**
     * The Long named context here is the call's id, and it is handed on as method.
     */
    override fun onError(response: Response<*>?, context: Long) {
        super.onError(response, context)
        loadApiError(context, response)
    }

    /**
     * Builds the form's document list grouped by document type (only the uploaded documents when
     * the take-more button is hidden): column 0 is the sub-document name, 3 the document type and
     * 7 the document's _id, as the list's taps read them.
     */
    protected fun loadReuploadCursor() {
        // Without a database the cursor and adapter stay as they were.
        val db = dBAdapter?.db ?: return
        // CursorAdapter needs a column named _id, and d._id supplies it as column 7. Hidden
        // document types are always left out.
        formsReuploadCursor = db.rawQuery("select s.name, s.server_id, t.name as type_name, s.document_type_server_id, d.additionalInfo, d.thumbnail, d.uploaded, d._id" +
            " from documents d join subdocument_types s on d.doc_type_id = s.server_id join document_types t on s.document_type_server_id = t.server_id" +
            " where d.form_id = ? and t.hidden = 0" + (if (isHideTakeMoreBtn) " and d.uploaded = 1" else ""), arrayOf(formId.toString()))
        // The cursor is wrapped first in the row adapter and then in the grouping adapter.
        // refreshListView relies on this cursor object staying the same one.
        groupedAdapter = GroupedAdapter(DocumentRows(formsReuploadCursor))
    }

    private inner class DocumentRows(cursor: Cursor?) : SimpleCursorAdapter(this, R.layout.completed_form_documents_details, cursor,
        arrayOf("name"), intArrayOf(android.R.id.text1), 0), GroupedAdapter.GroupingListAdapter {
        /**
         * Rows are grouped by the value in column 3, the document type's server id.
         */
        override fun getGroupNo(`object`: Any?) = (`object` as Cursor).getInt(3)
        override fun isTitleEnabled() = false
        /**
         * Reuses a recycled header when one is given. The title comes from column 2 of the group's
         * first row.
         */
        override fun getTitleView(groupNo: Int, convertView: View?, parent: ViewGroup?, firstItem: Any?): View =
            (convertView ?: layoutInflater.inflate(R.layout.list_header, parent, false)).also {
                it.findViewById<TextView>(android.R.id.title).text = (firstItem as Cursor).getString(2)
            }
    }

    /** Hands the form's extras on to the next list of the same form. */
    protected fun sendIntentData(intent: Intent): Intent = intent.putExtra("form_id", formId).putExtra("form_type", fType)
        .putExtra("formsetid", formSetId).putExtra("required_sub_doc_types", requiredSubDocTypes)

    /**
     * requery re-runs the same query on the same cursor, so the adapter keeps its data source. The
     * notify and invalidate calls then redraw the rows.
     */
    protected fun refreshListView() {
        formsReuploadCursor?.requery()
        groupedAdapter?.notifyDataSetChanged()
        listView.invalidate()
    }

    /** Uploads every document of the form again: each turns back into a pending row first, as insertIntoDatabase does. */
    protected fun reUploadAll() {
        // Every document of the form is reset, including those not yet uploaded.
        dBAdapter?.db?.update("documents", ContentValues().apply { put("uploaded", false); put("doc_status", 2); put("reupload_required", true) },
            "form_id=?", arrayOf(formId.toString()))
        FormBayApi.getInstance().uploadDocuments(this, formId, 0L, fType, false)
    }

    /**
     * The instype check (1) is what is passed on as the flag.
     */
    protected fun shouldRestrictDesignerToCapture() = FormDocumentsListActivity.shouldRestrictDesignerToCaptureDocuments(instype == 1)

    protected fun getSupportEmailFromPrefs() = supportEmailFromPrefs

    protected fun emailUs() = emailToFormbaySupport()

    /**
     * A null fType is passed on as an empty string.
     */
    protected fun deleteForm(formId: Int, fType: String?) = deleteFormLocally(formId, fType ?: "")

    /**
     * Opens the tapped document as FormDocumentsListActivity.movetoDisplay does: a PDF in
     * PreDocsHelperActivity, an image in FormPhotoDisplayActivity. The row names its document by
     * _id and its sub-document name in column 0; a file gone from the device drops its row.
     */
    @SuppressLint("Range")
    protected fun movetoDisplay(position: Int, adapter: ListAdapter) {
        // A position with no cursor item does nothing.
        val item = adapter.getItem(position) as Cursor? ?: return
        val subName = item.getString(0)
        val db = dBAdapter?.db ?: return
        // The row's documents._id comes from the _id column, which is column 7 of the list query.
        db.query("documents", null, "_id=?", arrayOf(item.getLong(item.getColumnIndex(BaseColumns._ID)).toString()), null, null, null).use { c ->
            if (!c.moveToFirst()) return
            val path = c.getString(c.getColumnIndex("photo_path"))
            val docname = c.getString(c.getColumnIndex("document_name"))
            val isGallerySaved = c.getInt(c.getColumnIndex("gallery_saved")) > 0
            // When the stored file is gone, the row is deleted and nothing opens.
            if (path != null && !checkDocumentExistInDeviceStorage(path, isGallerySaved)) {
                deleteDocument(path, c.getString(c.getColumnIndex("user_name")))
                return
            }
            // A plain substring test, so any path or name containing "pdf" takes the PDF branch.
            if ((path != null && path.contains("pdf")) || (docname != null && docname.contains("pdf"))) {
                // A PDF with no path opens nothing and shows no message.
                if (path != null) {
                    startActivity(Intent(this, PreDocsHelperActivity::class.java).putExtra("pre_url", path)
                        .putExtra("gallery_saved", isGallerySaved).putExtra("sub_name", subName)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                }
            } else if (path == null) {
                // This is the only case that reports a missing download: a non-PDF row with no
                // path.
                Toast.makeText(this, FormDocumentsListActivity.DOCUMENT_DOWNLOAD_ERROR, Toast.LENGTH_SHORT).show()
            } else {
                // sendIntentData adds the form's extras before the photo's own extras.
                startActivity(sendIntentData(Intent(this, FormPhotoDisplayActivity::class.java))
                    .putExtra(FormDocumentsListActivity.PHOTO_DISPLAY, path)
                    .putExtra(FormDocumentsListActivity.PHOTO_URL, c.getString(c.getColumnIndex("url")))
                    .putExtra(FormDocumentsListActivity.PHOTO_TYPE, c.getString(c.getColumnIndex("ftype")))
                    .putExtra("subdocument_id", c.getInt(c.getColumnIndex("doc_type_id")))
                    .putExtra("extra_doc_server_id", c.getInt(c.getColumnIndex("docserverid")))
                    .putExtra("sub_name", subName).putExtra("inst_date", instDate)
                    .putExtra("isJobComplete", isDataPackJobComplete()))
            }
        }
    }

    /**
     * Queues the documents named by ids (comma-separated documents._id values) for upload again:
     * each turns back into a pending row (not uploaded, status 2, reupload_required), and the
     * upload service is told to upload the tapped one (docSeqId), as a new capture is queued.
     */
    protected fun insertIntoDatabase(ids: String) {
        // Without the write adapter the function returns before the broadcast and before
        // hideDialog.
        val writer = dBAdapterWriteOnly ?: return
        // Blank entries are dropped, so "4,,7," becomes ["4", "7"].
        val idArgs = ids.split(",").filter { it.isNotBlank() }
        // The lock is the writer object, so other code that locks the same writer cannot write in
        // between.
        synchronized(writer) {
            // With no ids the update is skipped, but the broadcast below is still sent.
            if (idArgs.isNotEmpty()) {
                val cv = ContentValues()
                cv.put("uploaded", false)
                cv.put("doc_status", 2)
                cv.put("reupload_required", true)
                // Adds one placeholder per id. For example, "4,7" gives "_id in (?,?)" with the
                // args 4 and 7.
                writer.db.update("documents", cv, "_id in (" + idArgs.joinToString(",") { "?" } + ")", idArgs.toTypedArray())
            }
            // It is sent after the update and inside the lock, so the receiver sees the rows
            // already pending.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("upload_document").putExtra("seq_id", docSeqId))
        }
        hideDialog()
    }

    /**
     * Fills the header's retailer section from the form's row, as
     * BaseSubDocumentTypesListActivity.setupRetailerLayout does from its header cursor; the caller
     * sets the section's click.
     */
    protected fun setupRetailerLayout(header: View) {
        val db = dBAdapter?.db ?: return
        db.query("forms", arrayOf("retailer_company", "retailer_name", "retailer_logo"), "server_id=?", arrayOf(formId.toString()), null, null, null).use { c ->
            if (!c.moveToFirst()) return
            val retailerCompany = c.getString(0)
            // A null company hides the section, yet the name and logo below are still set.
            header.findViewById<View>(R.id.lbl_retailer_layout)?.visibility = if (retailerCompany != null) View.VISIBLE else View.GONE
            header.findViewById<TextView>(R.id.retailer_company)?.text = retailerCompany
            header.findViewById<TextView>(R.id.retailer_name)?.text = c.getString(1)
            loadImage(c.getString(2), header.findViewById(R.id.retailer_logo), false)
        }
    }

    /**
     * Opens the documents list of the given type (the attachments, type 6) with the form's extras,
     * as BaseSubDocumentTypesListActivity.launchDocumentsList does.
     */
    protected fun launchDocumentsList(docType: SubDocumentType) {
        // The intent is built first, and the capture restriction can still drop it without opening
        // anything.
        val intent = sendIntentData(Intent(this, AttachmentListActivity::class.java))
            .putExtra("sub_name", docType.name)
            .putExtra("subdocument_id", docType.serverId)
            .putExtra("document_type_id", docType.documentTypeServerId)
            .putExtra("subdocument_type_id", docType.subdocumentType)
            .putExtra("instype", instype)
            .putExtra("is_veecs", isveecs)
        if (restrictedToCapture()) return
        startActivity(intent)
    }
}
