/*
 * Runs one form's upload as a single suspend workflow. loadApiRequest registers a stop listener
 * and then calls startUpload, which counts pending rows and posts a sticky start broadcast. It
 * then pushes serial rows (doc type 1001) one by one, then the remaining pending documents that
 * join to a subdocument type, and finally finalises the formset's form instances. Each loop reads
 * its rows into objects and closes the cursor before any network call, and it checks stopRequested
 * before each item. The documentsDone and totalDocuments fields span both upload loops to build
 * progress, and listeners get upload_status 1 (start), 2 (item uploaded), 3 (finished), 4
 * (stopped) or 5 (failure).
 */
package app.telvonex

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api2.FormbayApiClient
import app.photo.FormSubmitter
import app.photo.PhotoSaver
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.models.FormInstance
import com.elnotor.formbay.models.UploadResponse
import java.net.ConnectException
import java.net.HttpURLConnection
import org.json.JSONArray
import retrofit2.Response

/**
 * DocumentUploadRequest.
 *
 * Uploads the serials and then the documents of a form one after another,
 * finalises the form instances of its formset and reports progress through
 * "form_upload" broadcasts.
 *
 * Stop support: the loops check stopRequested before each item.
 */
class DocumentUploadRequest2(
    private val formId: Int,
    private val formType: String,
    private val formsetId: Long,
    private val skipFinalization: Boolean,
    private val mContext: Context
) :  ApiRequest() {

    /**
     * Set only by StopReceiver. The loops and loadApiRequest read it between steps, so a stop
     * takes effect at the next item boundary, never in the middle of a request.
     */
    private var stopRequested = false
    /**
     * Count of this form's unuploaded rows of formType, taken once in startUpload. It is the
     * divisor of percentage_done and is sent as total_documents.
     */
    private var totalDocuments  = 0
    /**
     * Ends up holding the name of the last row read in uploadDocuments and is used only in log
     * lines.
     */
    private var formName: String? = null
    /**
     * Gets one subdocument type name per non-serial row as uploadDocuments reads it. It is
     * attached to the start, item and failure broadcasts with whatever names have been read by
     * then.
     */
    private val subDocumentNames = ArrayList<String>()

    // Progress counter, reset to 0 when the upload starts
    private var documentsDone = 1

    /**
     * Companion state is shared by every instance in the process, not kept per upload.
     */
    companion object {
        /**
         * Process-wide flag. startUpload sets it true, and the stop receiver, handleFailure and a
         * normal finish clear it.
         */
        var ULOADING_STATUS = false

        /**
         * Last sticky start intent, kept so the finish and stop paths can withdraw it. A later
         * upload overwrites it.
         */
        private var stickyIntent: Intent? = null

    }

    /**
     * Construction only logs and calls loadService with the given context. No upload work runs
     * until loadApiRequest is invoked.
     */
    init {
        Log.d("DocumentUploadRequest", "Started processing #$formId for upload")
        loadService(mContext)
    }

    // ── Stop receiver ─────────────────────────────────────────────────────────
    private inner class StopReceiver : BroadcastReceiver() {
        /**
         * Runs on a "stop_upload" local broadcast while loadApiRequest has this receiver
         * registered. It only raises flags, and each loop calls markStopped when it next sees
         * stopRequested.
         */
        override fun onReceive(context: Context, intent: Intent) {
            stopRequested = true
            ULOADING_STATUS = false
        }
    }

    // ── Internal work-item type ───────────────────────────────────────────────
    private class UploadItem {
        /**
         * One pending row holds the Document built from the cursor, the form id and the server
         * document type id sent with the upload, which stays 0 for serials. It also holds the
         * local documents _id used to mark the row uploaded.
         */
        var documentToUpload: Document? = null
        var formId: Int = 0
        var docTypeId: Int = 0
        var documentSequenceId: Int = 0
    }

    // ─────────────────────────────────────────────────────────────────────────
    private fun removeStickyIntent() {
        // Uses the Context sticky-broadcast API, matching how startUpload posted the intent. It
        // acts on the companion's stored intent, not on one owned by this instance.
        mContext.removeStickyBroadcast(stickyIntent)
    }

    // ── Form instances (FB2 finalisation) ─────────────────────────────────────
    private suspend fun finalizeFormInstances(context: Context) {
        // Only a positive formset id has instances to finalise.
        if (formsetId <= 0) return

        // Selects this user's instances in the formset whose status compares below 6.
        val c = database!!.query(
            "form_instances",
            arrayOf(
                "instance_id",
                "user_values",
                "navlink",
                "status",
                "fb2_etag"
            ),
            "username=? and formset_id=? and status< ?",
            arrayOf(userName, "$formsetId", "" + 6),
            null, null, null
        )

        // Rows are copied into FormInstance objects and the cursor is closed before any network
        // call.
        val formInstances = ArrayList<FormInstance>()
        if (c.moveToFirst()) {
            do {
                val userValues  = c.getString(c.getColumnIndex("user_values"))
                val instanceId  = c.getLong(c.getColumnIndex("instance_id"))
                val navigationLinks = c.getString(c.getColumnIndex("navlink"))
                val formInstance = FormInstance()
                formInstance.instanceId      = instanceId
                formInstance.userValues      = userValues
                formInstance.navigationLinks = navigationLinks
                formInstance.submittedEtag   = c.getString(c.getColumnIndex("fb2_etag"))
                formInstances.add(formInstance)
            } while (c.moveToNext())
        }
        c.close()

        // Instances are handled in sequence. A stop request ends the loop and records the form as
        // stopped.
        for (formInstance in formInstances) {
            if (stopRequested) { markStopped(context); return }
            // All per-instance work sits in one try. A bad navlink JSON, a failed status write or
            // a non-2xx reply therefore skips only that instance, and the loop goes on.
            try {
                var submissionURL  = ""
                var finalizeURL    = ""
                // navigationLinks must be a JSON array of objects with rel and href. A null or
                // malformed value throws here, and the instance is dropped.
                val jSupport = JSONArray(formInstance.navigationLinks)
                for (i in 0 until jSupport.length()) {
                    val obj = jSupport.getJSONObject(i)
                    if (obj.getString("rel").equals("submission", ignoreCase = true))
                        submissionURL = obj.getString("href")
                    else if (obj.getString("rel").equals("finalisation", ignoreCase = true))
                        finalizeURL = obj.getString("href")
                    // Scanning stops once both hrefs are non-empty. For example, it stops after
                    // two entries when the submission and finalisation links come first.
                    if (!submissionURL.equals("", true) && !finalizeURL.equals("", true)) break
                }
                // The instance is submitted through FormSubmitter before finalisation.
                runFormsetRequest(formInstance.instanceId.toLong())

                // Status 5 is stored before the finalise call, so an instance whose finalise fails
                // is left at 5.
                formInstance.fb2FormStatus = 5
                synchronized(dbAdapter) { formInstance.updateStatus(database!!, userName) }

                // The stored etag is sent along with the finalise request.
                val response = formBayAPI.finalizeForm(formInstance.instanceFinalizeUrl, formInstance.submittedEtag)
                val code = response.code()
                // HTTP_RESET is 205, so only codes 200 to 204 count as success. A 204 sets status
                // 6, while a 205 or a 404 goes on to the throw below.
                if (HttpURLConnection.HTTP_OK <= code && code < HttpURLConnection.HTTP_RESET) {
                    formInstance.fb2FormStatus = 6
                    synchronized(dbAdapter) { formInstance.updateStatus(database!!, userName) }
                    continue
                }
                // Any other code becomes an exception, so the catch handles it like a transport
                // error.
                throw ConnectException()

            } catch (e: Exception) {
                // A failed instance is skipped; the remaining ones are still finalised
            }
        }
    }

    // ── Broadcast helpers ─────────────────────────────────────────────────────
    private fun sendFinishedBroadcast(context: Context) {
        // Status 3 tells listeners the whole run finished. The sticky start intent is then
        // withdrawn, so receivers registered later no longer see a running upload.
        val intent = Intent("form_upload")
        intent.putExtra("upload_status", 3)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        removeStickyIntent()
    }

    /**
     * Clears the global flag and reports status 5 with the form id, the form type and the names
     * read so far. loadApiRequest rethrows the exception afterwards.
     */
    private fun handleFailure(e: Exception, context: Context) {
        ULOADING_STATUS = false
        val cv = ContentValues()
        if (cv.size() > 0) database!!.update(
            "forms", cv,
            "server_id=? and ftype =? ",
            arrayOf("" + formId, formType)
        )
        val intent = Intent("form_upload")
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putStringArrayListExtra("sub_document_name", subDocumentNames)
        intent.putExtra("upload_status", 5)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        e.printStackTrace()
    }

    private fun handleDocumentResponse(uploadResponse: UploadResponse?, _id: Int, document_type_id: Int, context: Context) {
        // Only a reply whose uploadStatus equals success, ignoring case, marks the row. A null
        // body or any other status leaves uploaded=0, so the row stays among those the queries
        // here select.
        if (uploadResponse != null && uploadResponse.uploadStatus.equals("success", true)) {
            val cv = ContentValues()
            cv.put("uploaded", true)
            cv.put("docserverid", uploadResponse.uploadDocId)
            synchronized(dbAdapter) {
                // The update is keyed by the local _id passed in, not by the server type id.
                database!!.update("documents", cv, "_id=?", arrayOf("$_id"))
            }
            val intent_progress_high = Intent("upload_document_high_priority_progress")
            intent_progress_high.putExtra("message", "Uploaded ")
            LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent_progress_high)
            val intent = Intent("form_upload")
            intent.putExtra("upload_status", 2)
            intent.putExtra("document_id", document_type_id)
            intent.putStringArrayListExtra("sub_document_name", subDocumentNames)
            intent.putExtra("form_id", formId)
            intent.putExtra("form_type", formType)
            // documentsDone is incremented only after this returns, so it counts the items
            // finished before this one. With 4 pending rows, the first success reports 0 percent
            // and doc_num 0, and the third reports 2*100/4 = 50. The division is integer, so with
            // 3 rows the second reports 33.
            intent.putExtra("percentage_done", documentsDone * 100 / totalDocuments)
            intent.putExtra("doc_num", documentsDone)
            intent.putExtra("total_documents", totalDocuments)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Same success handling as for documents, but keyed by the item's documentSequenceId.
     */
    private fun handleSerialResponse(uploadResponse: UploadResponse?, item: UploadItem, context: Context) {
        if (uploadResponse != null) {
            if (uploadResponse.uploadStatus.equals("success", true)) {
                val cv = ContentValues(2)
                cv.put("uploaded", true)
                cv.put("docserverid", uploadResponse.uploadDocId)
                synchronized(dbAdapter) {
                    database!!.update("documents", cv, "_id=?", arrayOf("${item.documentSequenceId}"))
                }
                val intent_progress_high = Intent("upload_document_high_priority_progress")
                intent_progress_high.putExtra("message", "Uploaded ")
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent_progress_high)
                val intent = Intent("form_upload")
                intent.putExtra("form_id", formId)
                intent.putExtra("form_type", formType)
                intent.putExtra("upload_status", 2)
                // Here sub_document_name is the plain String "Serial", not the name list sent by
                // the other broadcasts. Receivers reading this key may therefore get either type.
                intent.putExtra("sub_document_name", "Serial")
                intent.putExtra("percentage_done", documentsDone * 100 / totalDocuments)
                intent.putExtra("doc_num", documentsDone)
                intent.putExtra("total_documents", totalDocuments)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    // ── Serial verification ───────────────────────────────────────────────────
    private suspend fun verifySerial(api: FormbayApiClient?, document: Document?) {
        // Verification runs only when the document has the serial verification service enabled.
        // The document must not be null, because it is dereferenced outside the try.
        if (!document!!.isSerialVerificationServiceEnabled) return
        try {
            // Network and parsing errors are printed and swallowed, so verification never prevents
            // the serial upload that follows.
            val response = api!!.verifiedScannedSerial(document)
            updateDocumentVerification(response, document)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * database is reassigned from dbAdapter.db before the update. Rows are matched by _id
     * and user.
     */
    private fun updateDocumentPaths(saveResult: PhotoSaver.SaveResult, documentId: Int) {
        // Takes a fresh handle from dbAdapter before writing. Later database!! calls use this same
        // handle.
        database = dbAdapter.db
        val values = ContentValues()
        // The display URI goes to thumbphoto_path and the saved URI goes to photo_path. The caller
        // also copies the saved URI into the in-memory Document.
        values.put("thumbphoto_path", saveResult.displayUri)
        values.put("photo_path", saveResult.savedUri)
        synchronized(dbAdapter) {
            database!!.update(
                "documents", values,
                "_id=? and user_name=?",
                arrayOf("" + documentId, userName)
            )
        }
    }

    private fun updateDocumentVerification(response: Response<Document?>, document: Document?) {
        val values = ContentValues()
        // An unsuccessful response writes nothing to the row.
        if (response.isSuccessful) {
            val retrievedDocument = response.body()
            // attempt is set to 1 for any successful reply, with or without a body.
            values.put("attempt", 1)
            if (retrievedDocument != null) {
                values.put("brand", retrievedDocument.brand)
                values.put("model", retrievedDocument.model)
                if (retrievedDocument.isVerified) values.put("verified", 1)
                else values.put("verified", 0)
                values.put("flashdata", retrievedDocument.flashData)
            } else {
                // A successful reply with an empty body blanks brand, model and flash data and
                // marks the row unverified.
                values.put("brand", "")
                values.put("model", "")
                values.put("verified", false)
                values.put("flashdata", "")
            }
            synchronized(dbAdapter) {
                try {
                    // Uses dbAdapter.db directly and keys on the document's seqId. A failed write
                    // is printed and ignored.
                    dbAdapter.db.update("documents", values, "_id= ?", arrayOf("${document!!.seqId}"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // ── Upload prologue ───────────────────────────────────────────────────────
    private fun startUpload(context: Context) {
        // The flag is raised first. The stop receiver may clear it again at any point after this.
        ULOADING_STATUS = true
        // count(*) with no grouping returns exactly one row, so moveToFirst needs no check. The
        // count covers every unuploaded row of this form and type, serials included.
        val cursor = database!!.query(
            "documents", arrayOf("count(*)"),
            "form_id=? and uploaded = 0 and ftype= ? ",
            arrayOf(formId.toString(), formType), null, null, null
        )
        cursor.moveToFirst()
        totalDocuments = cursor.getInt(0)
        cursor.close()
        // A stop that arrives during the count skips the sticky broadcast, and loadApiRequest then
        // skips the serials.
        if (stopRequested) { markStopped(context); return }

        // Progress restarts at 0 for this run, replacing the initial value of 1.
        documentsDone = 0
        // The intent is stored in the companion before it is sent, so the finish and stop paths
        // can remove it.
        val stickyIntent = Intent("form_upload")
        Companion.stickyIntent = stickyIntent
        stickyIntent.putExtra("form_id", formId)
        stickyIntent.putExtra("form_type", formType)
        stickyIntent.putStringArrayListExtra("sub_document_name", subDocumentNames)
        stickyIntent.putExtra("upload_status", 1)
        stickyIntent.putExtra("doc_num", documentsDone)
        stickyIntent.putExtra("total_documents", totalDocuments)
        // Sent as a sticky broadcast through Context, unlike the other broadcasts here, which go
        // through LocalBroadcastManager. A receiver registered later still gets this start state.
        context.sendStickyBroadcast(stickyIntent)
    }

    /**
     * Writes form_status 2 to this form's row in forms, posts upload_status 4 and withdraws the
     * sticky start intent. ULOADING_STATUS has already been cleared by the receiver.
     */
    private fun markStopped(context: Context) {
        val cv = ContentValues()
        cv.put("form_status", 2)
        synchronized(dbAdapter) {
            database!!.update(
                "forms", cv,
                "server_id=?and ftype=? ",
                arrayOf("" + formId, formType)
            )
        }
        val intent = Intent("form_upload")
        intent.putExtra("upload_status", 4)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        removeStickyIntent()
    }

    // ── FormSubmitter helper ──────────────────────────────────────────────────
    private suspend fun runFormsetRequest(instanceId: Long) {
        val formSubmitter = FormSubmitter(instanceId, true, dbAdapter, formbayApplication)
        // Submitter errors are printed and swallowed, so the caller always goes on to set status 5
        // and call finalise.
        try { formSubmitter.executeRequest() } catch (e1: Exception) { e1.printStackTrace() }
    }

    // ── HTTP upload helpers ───────────────────────────────────────────────────
    private suspend fun uploadDocument(formId: Int, document_type_id: Int, document: Document, _id: Int, context: Context) {
        // Any exception from the upload is swallowed, so one failed document never ends the loop.
        try {
            val response = formBayAPI.uploadDocument(formId, document_type_id, document)
            handleDocumentResponse(response.body(), _id, document_type_id, context)
        } catch (e: Exception) { }
        // Counted whether or not the upload succeeded, so doc_num tracks the items attempted.
        documentsDone++
    }

    // ─────────────────────────────────────────────────────────────────────────
    // uploadDocuments — every non-serial document of the form, one at a time
    // ─────────────────────────────────────────────────────────────────────────
    private suspend fun uploadDocuments(context: Context) {

        // The join with subdocument_types drops rows that have no matching type and supplies name
        // and document_type_server_id. Serial rows (type 1001) are excluded here because
        // uploadSerials handles them.
        val documentsCursor = dbAdapter.getCursor(
            "documents join subdocument_types on (doc_type_id=server_id)",
            arrayOf(
                "documents._id",
                "form_id",
                "additionalInfo",
                "latitude",
                "accuracy",
                "altitude",
                "doc_type_id",
                "longitude",
                "document_type_server_id",
                "type",
                "name",
                "image",
                "photo_path",
                "created",
                "ftype",
                "identifier",
                "thumbphoto_path",
                "url",
                "reupload_required",
                "panel_facing_direction",
                "captured_manually",
                "is_captured_onsite",
                "signee_f_name",
                "signee_l_name",
                "is_commercial",
                "serial_scanning_time",
                "serial_scanned_by",
                "document_name",
                "gallery_saved"
            ),
            "form_id= ? and doc_type_id != ? and uploaded=0",
            arrayOf("" + formId, "1001"),
            null, null, null
        )

        // With nothing to upload, the method returns without touching the progress counter or the
        // name list.
        if (!documentsCursor.moveToFirst()) {
            documentsCursor.close()
            Log.d("DocumentUploadRequest", "No documents to upload !")
            return
        }

        // All rows are read into UploadItems, and the cursor is closed before the first download
        // or upload.
        val items = ArrayList<UploadItem>()
        do {
            val document = Document()
            document.latitude     = documentsCursor.getString(documentsCursor.getColumnIndex("latitude"))
            document.longitude    = documentsCursor.getString(documentsCursor.getColumnIndex("longitude"))
            document.accuracy     = documentsCursor.getString(documentsCursor.getColumnIndex("accuracy"))
            document.altitude     = documentsCursor.getString(documentsCursor.getColumnIndex("altitude"))
            document.createdAt    = documentsCursor.getLong(documentsCursor.getColumnIndex("created"))
            document.additionalInfo = documentsCursor.getString(documentsCursor.getColumnIndex("additionalInfo"))
            document.docTypeId    = documentsCursor.getInt(documentsCursor.getColumnIndex("doc_type_id"))
            document.appIdentifier = documentsCursor.getString(documentsCursor.getColumnIndex("identifier"))
            document.fType        = documentsCursor.getString(documentsCursor.getColumnIndex("ftype"))
            document.shouldReuploadToServer = documentsCursor.getInt(documentsCursor.getColumnIndex("reupload_required")) > 0
            document.photoPath    = documentsCursor.getString(documentsCursor.getColumnIndex("photo_path"))
            document.docUrl       = documentsCursor.getString(documentsCursor.getColumnIndex("url"))
            document.documentAngle = documentsCursor.getString(documentsCursor.getColumnIndex("panel_facing_direction"))
            document.isManualCaptured = documentsCursor.getString(documentsCursor.getColumnIndex("captured_manually"))
            document.isCapturedOnsite = documentsCursor.getInt(documentsCursor.getColumnIndex("is_captured_onsite")) > 0
            document.signeeFirstName = documentsCursor.getString(documentsCursor.getColumnIndex("signee_f_name"))
            document.signeeLastName  = documentsCursor.getString(documentsCursor.getColumnIndex("signee_l_name"))
            document.isCommercial    = documentsCursor.getInt(documentsCursor.getColumnIndex("is_commercial")) > 0
            document.scanningTime    = documentsCursor.getLong(documentsCursor.getColumnIndex("serial_scanning_time"))
            document.serialScannedBy = documentsCursor.getString(documentsCursor.getColumnIndex("serial_scanned_by"))
            document.documentName    = documentsCursor.getString(documentsCursor.getColumnIndex("document_name"))
            // This server id, not doc_type_id, goes into the upload call and into the document_id
            // extra.
            val documentTypeServerId = documentsCursor.getInt(documentsCursor.getColumnIndex("document_type_server_id"))
            // Column 0 is documents._id, the first selected column.
            val _id = documentsCursor.getInt(0)
            document.isDocumentSavedInGallery = documentsCursor.getInt(documentsCursor.getColumnIndex("gallery_saved")) > 0
            val name = documentsCursor.getString(documentsCursor.getColumnIndex("name"))
            formName = name
            // One name is added per row, so the list repeats a name when several rows share a
            // type.
            subDocumentNames.add(name)

            items.add(UploadItem().also {
                it.docTypeId          = documentTypeServerId
                it.documentToUpload   = document
                it.documentSequenceId = _id
                it.formId             = formId
            })
        } while (documentsCursor.moveToNext())
        documentsCursor.close()

        // Items are processed strictly one after another. Each waits for the previous item's
        // download and upload to finish.
        for (item in items) {
            Log.v("DocumentUploadRequest", "Starting upload $formName documents")

            // Checked before every item. On a stop, the form is marked stopped, and the rows not
            // yet reached keep uploaded=0.
            if (stopRequested) { markStopped(context); return }

            // Download image if path is missing
            if (item.documentToUpload!!.photoPath == null && item.documentToUpload!!.docUrl != null) {
                // A row with a URL but no local photo is downloaded first. The paths are written
                // to the row, and the Document is pointed at the saved URI. A download error is
                // not caught here, so it ends the run through handleFailure.
                val returnedPath = PhotoSaver.downloadAndSave(context, item.documentToUpload!!.docUrl, formId)
                updateDocumentPaths(returnedPath, item.documentSequenceId)
                item.documentToUpload!!.photoPath = returnedPath.savedUri
            }

            // Upload
            uploadDocument(item.formId, item.docTypeId, item.documentToUpload!!, item.documentSequenceId, context)

            Log.v("DocumentUploadRequest", "Uploaded document $formName")
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // uploadSerials — serial documents (doc type 1001), one at a time
    // ─────────────────────────────────────────────────────────────────────────
    private suspend fun uploadSerials(context: Context) {

        // Serials are read from documents alone, without the type join, so they add nothing to
        // subDocumentNames.
        val serialCursor = dbAdapter.getCursor(
            "documents",
            arrayOf(
                "documents._id",
                "form_id",
                "doc_type_id",
                "additionalInfo",
                "latitude",
                "altitude",
                "accuracy",
                "longitude",
                "created",
                "image",
                "ftype",
                "identifier",
                "photo_path",
                "thumbphoto_path",
                "url",
                "panel_facing_direction",
                "captured_manually",
                "is_captured_onsite",
                "serial_scanning_time",
                "serial_scanned_by",
                "document_name",
                "gallery_saved"
            ),
            "form_id=? and doc_type_id =? and uploaded=0",
            arrayOf("" + formId, "1001"),
            null, null, null
        )

        if (!serialCursor.moveToFirst()) {
            serialCursor.close()
            Log.d("DocumentUploadRequest", "No Serials to upload")
            return
        }

        // Unlike uploadDocuments, these items leave docTypeId at 0, because uploadSerial takes
        // only the form id and the Document.
        val items = ArrayList<UploadItem>()
        do {
            val document = Document()
            document.latitude     = serialCursor.getString(serialCursor.getColumnIndex("latitude"))
            document.longitude    = serialCursor.getString(serialCursor.getColumnIndex("longitude"))
            document.accuracy     = serialCursor.getString(serialCursor.getColumnIndex("accuracy"))
            document.altitude     = serialCursor.getString(serialCursor.getColumnIndex("altitude"))
            document.createdAt    = serialCursor.getLong(serialCursor.getColumnIndex("created"))
            document.additionalInfo = serialCursor.getString(serialCursor.getColumnIndex("additionalInfo"))
            document.fType        = serialCursor.getString(serialCursor.getColumnIndex("ftype"))
            document.appIdentifier = serialCursor.getString(serialCursor.getColumnIndex("identifier"))
            document.photoPath    = serialCursor.getString(serialCursor.getColumnIndex("photo_path"))
            document.setThumbPhotoPath(serialCursor.getString(serialCursor.getColumnIndex("thumbphoto_path")))
            document.docUrl       = serialCursor.getString(serialCursor.getColumnIndex("url"))
            document.documentAngle = serialCursor.getString(serialCursor.getColumnIndex("panel_facing_direction"))
            // Column 0 is documents._id, the local row key later used to mark the serial uploaded.
            val _id = serialCursor.getInt(0)
            document.docTypeId = serialCursor.getInt(serialCursor.getColumnIndex("doc_type_id"))
            document.isManualCaptured = serialCursor.getString(serialCursor.getColumnIndex("captured_manually"))
            document.isCapturedOnsite = serialCursor.getInt(serialCursor.getColumnIndex("is_captured_onsite")) > 0
            document.scanningTime = serialCursor.getLong(serialCursor.getColumnIndex("serial_scanning_time"))
            document.serialScannedBy = serialCursor.getString(serialCursor.getColumnIndex("serial_scanned_by"))
            document.documentName = serialCursor.getString(serialCursor.getColumnIndex("document_name"))
            document.isDocumentSavedInGallery = serialCursor.getInt(serialCursor.getColumnIndex("gallery_saved")) > 0

            items.add(UploadItem().also {
                it.documentToUpload   = document
                it.formId             = formId
                it.documentSequenceId = _id
            })
        } while (serialCursor.moveToNext())
        serialCursor.close()

        for (item in items) {
            if (stopRequested) { markStopped(context); return }

            // Download image if path is missing
            if (item.documentToUpload!!.photoPath == null && item.documentToUpload!!.docUrl != null) {
                val returnedPath = PhotoSaver.downloadAndSave(context, item.documentToUpload!!.docUrl, formId)
                updateDocumentPaths(returnedPath, item.documentSequenceId)
                item.documentToUpload!!.photoPath = returnedPath.savedUri
            }

            // Verification only writes brand, model and verified state to the row. Its outcome
            // does not decide whether the upload below runs.
            verifySerial(formBayAPI, item.documentToUpload)

            // Unlike uploadDocument, this call has no try around it. A network error leaves the
            // loop and reaches handleFailure through loadApiRequest.
            val response = formBayAPI.uploadSerial(formId, item.documentToUpload!!)
            handleSerialResponse(response.body(), item, context)
            // Incremented after every serial reply, whether it succeeded or not.
            documentsDone++
        }
    }

    // ── Top-level workflow ────────────────────────────────────────────────────
    @Throws(Exception::class)
    override suspend fun loadApiRequest() {
        // The receiver exists only for this call and is unregistered in finally, whatever the
        // outcome.
        val stopReceiver = StopReceiver()
        LocalBroadcastManager.getInstance(context).registerReceiver(stopReceiver, IntentFilter("stop_upload"))
        try {
            Log.v("DocumentUploadRequest", "Started uploading form $formId")
            // startUpload must run first, because it sets totalDocuments and resets documentsDone,
            // and every progress broadcast uses both.
            startUpload(context)
            if (!stopRequested) {
                Log.v("DocumentUploadRequest", "Started uploading serials for form $formId")
                uploadSerials(context)
                Log.v("DocumentUploadRequest", "Done uploading serials for form #$formId")
            }
            Log.v("DocumentUploadRequest", "Started uploading documents for form $formId")
            // This call has no stopRequested guard. After a stop, uploadDocuments still queries
            // its rows, and its loop returns at the first item.
            uploadDocuments(context)

            if (!stopRequested) {
                Log.v("DocumentUploadRequest", "Finalizing FormInstances  for formset $formId")
                // When skipFinalization is set, the run goes straight from the documents to the
                // finish broadcast.
                if (!skipFinalization) finalizeFormInstances(context)
            }

            // Checked again because a stop can arrive during finalisation.
            if (!stopRequested) {
                Log.v("DocumentUploadRequest", "Finishing upload for form $formId")
                ULOADING_STATUS = false
                sendFinishedBroadcast(context)
            }
        } catch (e: Exception) {
            // handleFailure posts status 5, and then the exception is rethrown to the caller of
            // loadApiRequest.
            handleFailure(e, context)
            throw e
        } finally {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stopReceiver)
        }
    }
}
