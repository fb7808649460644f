package app.telvonex

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api2.FormbayApiClient
import app.form.model.ConflictResolver
import app.form.model.FormValidator
import app.form.model.LongArrayUtils
import app.photo.FormSubmitter
import app.photo.PhotoSaver
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.FormInstance
import com.elnotor.formbay.models.FormInstancePage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.util.concurrent.Executors

/**
 * Synchronizes a single [FormInstance] with the server: fetches the form
 * structure, submits unsent user values via [FormSubmitter] when needed,
 * fetches the form values, validates and stores the instance, and then
 * fetches the instance page images.
 */
internal class FormInstanceSync(
    private val instance: FormInstance,
    context: Context
) : ApiRequest() {

    /**
     * Base name for the image file being written, so savePhotoFromResponse stores page "p3" as
     * "p3.jpeg"; it is set right before each download.
     */
    private var currentPageId: String? = null
    /**
     * Last values body from the server as text, kept so the conflict branch can hand it to
     * ConflictResolver or park it in conflictedValues.
     */
    private var serverValues: String? = null

    /**
     * One entry from the template's "pages" array: its server id, the "page" link from "_links",
     * and its zero-based position.
     */
    class PageInfo {
        var pageId: String? = null
        var pageUrl: String? = null
        var pageNo: Int = 0
    }

    /**
     * Stays null until loadPageList parses a template; loadPageImages dereferences it with !!, so
     * it must run after a parse that succeeded.
     */
    private var pages: ArrayList<PageInfo>? = null

    /**
     * Runs at construction, so it is done before initInstanceData can start any sync step.
     */
    init {
        loadService(context)
    }

    /* ---------------------- page images / values fetch ---------------------- */

    private suspend fun fetchValues(formvalUrl: String, valEtag: String?) {
        try {
            val response = formBayAPI.fetchFormValues(formvalUrl, valEtag)
            handleValuesResponse(response, instance)
            // Set only after handleValuesResponse returns without throwing; any exception skips it
            // and is logged here, not passed to syncInstance.
            requestId = 157L
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Merges the server values into the instance, then validates, refreshes and broadcasts, and
     * only then loads page images.
     */
    private suspend fun handleValuesResponse(
        response: Response<List<JsonObject>?>,
        instance: FormInstance
    ) {
        // A null body leaves the instance untouched and skips validation, broadcast and page
        // loading.
        val body = response.body() ?: return
        serverValues = body.toString()
        // Compared with submittedEtag ignoring case, so "a1" and "A1" count as the same version.
        val newEtag = response.headers()["ETag"]

        try {
            if (serverValues != null) {
                // Never-synced instance: the server copy is taken as is. If neither branch matches
                // (same ETag, ETag with empty values, or values with no ETag), the instance values
                // stay unchanged.
                if (instance.submittedEtag == null && instance.userValues == null) {
                    instance.submittedEtag = newEtag
                    instance.userValues = serverValues
                    instance.conflictedValues = null
                    instance.isConflicted = false
                } else if (instance.submittedEtag != null
                    && instance.userValues != null
                    && instance.userValues!!.isNotEmpty()
                    && !instance.submittedEtag.equals(newEtag, ignoreCase = true)
                ) {
                    // Submitted by us but incoming now data
                    instance.submittedEtag = newEtag

                    // The ETag was updated above first, so a later sync that sees the same ETag
                    // falls through both branches and is not merged again.
                    val conflictResolver = ConflictResolver()
                    var success = false
                    try {
                        success = conflictResolver.resolveConflcits(
                            instance.userValues,
                            serverValues,
                            this.instance.structure
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // A JSONException in the resolver leaves success false, so malformed data ends
                    // up as a conflict, not a merge.
                    if (success) {
                        // Case when new data can be resolved and merged automatic
                        instance.userValues = conflictResolver.resultant
                        instance.conflictedValues = null
                        instance.isConflicted = false
                    } else {
                        // Case when conflict is there.
                        instance.conflictedValues = serverValues
                        instance.isConflicted = true
                    }
                }
            }

            // Runs on the merged or adopted values before the instance is handed to
            // refreshFormInstanceData, so isValidated matches them.
            validateInstance(instance)

            refreshInstance(instance)
            val intent = createChangeIntent()
            // Receivers have to use the same action string and the formsetid and formid extras
            // built in createChangeIntent.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Then fetch pages. Non-fatal; if it fails we still persist the values.
        try {
            // Any failure here, including a null pages list, is swallowed silently; the value
            // handling above has already finished.
            prepareAndLoadPages()
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike the other fetch helpers, this one rethrows, so a failed structure request reaches
     * syncInstance's status-2 handling.
     */
    private suspend fun fetchStructure(templateUrl: String, eTag: String?) {
        try {
            val response = formBayAPI.fetchFormStructure(templateUrl, eTag)
            handleStructureResponse(response)
            requestId = 156L
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * The template body and Last-Modified header are stored first; then the values step runs
     * whether or not a body arrived.
     */
    private suspend fun handleStructureResponse(response: Response<JsonElement?>) {
        val body = response.body()
        // The Last-Modified value is kept as versionETAG and sent back as the tag on the next
        // structure fetch.
        val newEtag = response.headers()["Last-Modified"]
        if (body != null) {
            instance.structure = body.toString()
        }
        if (newEtag != null) {
            instance.versionETAG = newEtag
        }

        // Failures in submitting or fetching values are logged here and do not reach syncInstance.
        try {
            uploadUserValues(instance.instanceDocumentUrl, instance)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Submits local values only if they were never submitted, then always fetches the server
     * values.
     */
    private suspend fun uploadUserValues(valuesUrl: String, instance: FormInstance) {
        val eTag = instance.submittedEtag

        // The ETag is read before submitting, so fetchValues gets that earlier value even if the
        // submission changes the instance.
        if (eTag == null && !instance.userValues.isNullOrEmpty()) {
            val submitter = FormSubmitter(
                instance.instanceId,
                true,
                dbAdapter,
                formbayApplication
            )
            // Submit user values first.
            submitter.executeRequest()
        }
        // Then fetch the values with the ETag read before submitting.
        fetchValues(valuesUrl, eTag)
    }

    /* ---------------------- broadcast helpers ---------------------- */

    private fun createChangeIntent(): Intent {
        // The action string is the contract with listeners; both the success and the failure paths
        // send this intent.
        val intent = Intent("form_instance_data_changed")
        intent.putExtra("formsetid", instance.formsetId)
        intent.putExtra("formid", instance.formId?.toInt())
        return intent
    }

    /* ---------------------- page image fetch ---------------------- */

    private suspend fun loadPageImages() {
        // For each template page, looks up its stored row and downloads the image only when the
        // row is missing or its local file is gone.
        for (pageInfo in pages!!) {
            var pageUrl: String? = null
            var pageId: String? = null
            var localImageUri: String? = null

            val db = dbAdapter.db
            val instanceId = instance.instanceId.toString()
            val selection = "instance_id=? and page_Server_id=?"
            val selectionArgs = arrayOf(instanceId, pageInfo.pageId)
            // Looks up this instance's row for this server page; at most the first match is read.
            val cursor = db.query(
                "forminstance_page", null, selection, selectionArgs, null, null, null
            )
            if (cursor.moveToFirst()) {
                pageId = cursor.getString(cursor.getColumnIndex("page_Server_id"))
                pageUrl = cursor.getString(cursor.getColumnIndex("page_url"))
                localImageUri = cursor.getString(cursor.getColumnIndex("page_image"))
            }
            cursor.close()
            // No stored row: the image is downloaded from the template link and inserted with its
            // page number. A row with a null page_image is not downloaded again.
            if (pageUrl == null || pageId == null) {
                // We don't have the page entry, fetch always
                currentPageId = pageInfo.pageId
                savePageImage(pageInfo, pageInfo.pageUrl!!, true)
            } else if (localImageUri != null) {
                // Downloaded page but local not existed
                if (!uriExists(Uri.parse(localImageUri))) {
                    // The row exists but its image URI no longer resolves, so the stored page_url
                    // is fetched again and the row updated.
                    currentPageId = pageId
                    savePageImage(pageInfo, pageUrl, false)
                }
            }
        }
    }

    /**
     * Downloads one page image, saves it, and inserts or updates its forminstance_page row; errors
     * are logged and dropped.
     */
    private suspend fun savePageImage(pageInfo: PageInfo, imgUrl: String, insert: Boolean) {
        try {
            currentPageId = pageInfo.pageId
            val response = formBayAPI.getTemplateImage(imgUrl)
            val imageUri = savePhotoFromResponse(response)
            // If decoding or saving fails, no row is written, so a missing page is tried again on
            // the next sync.
            if (imageUri != null) {
                // Now save the intance page
                val instanceFormPage = FormInstancePage()
                instanceFormPage.setInstance_id(instance.instanceId)
                instanceFormPage.setPage_server_id(pageInfo.pageId)
                instanceFormPage.setPage_url(pageInfo.pageUrl)
                instanceFormPage.setPage_image(imageUri)
                // Only inserts set page_no; updates keep the stored number.
                if (insert) {
                    instanceFormPage.setPage_no(pageInfo.pageNo)
                    instanceFormPage.save(dbAdapter.db, false)
                } else {
                    instanceFormPage.update(dbAdapter.db)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the saved image's URI as text, or null if the body is missing, cannot be decoded as
     * a bitmap, or saving fails.
     */
    private fun savePhotoFromResponse(response: Response<ResponseBody?>): String? {
        var photoUri: Uri? = null
        val body = response.body()
        try {
            // A null body throws here and is caught, giving null; the finally block still runs.
            val bitmap = BitmapFactory.decodeStream(body!!.byteStream())
            if (bitmap != null) {
                val photoSaver = PhotoSaver()
                val photoSavedResult = photoSaver.savePhoto(
                    context,
                    FormBayApplication.fb2TemplateDirectory,
                    "$currentPageId.jpeg", bitmap
                )
                photoUri = photoSavedResult.photoUri
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closes the response body on every path so the connection is released.
            body?.close()
        }
        return photoUri?.toString()
    }

    /**
     * A URI counts as present only if the query returns a cursor with at least one row; a null
     * cursor means absent.
     */
    private fun uriExists(uri: Uri): Boolean {
        val cr = context.contentResolver
        val cursor = cr.query(uri, null, null, null, null, null)
        // use closes the cursor even when moveToFirst throws.
        return cursor?.use { it.moveToFirst() } ?: false
    }

    /* ---------------------- page list prep ---------------------- */

    private suspend fun prepareAndLoadPages() {
        // The list must be built before images are loaded, because loadPageImages reads pages.
        loadPageList()
        loadPageImages()
    }

    /**
     * Reads the template stored in the form_instances row, not instance.structure, and turns its
     * "pages" array into PageInfo entries.
     */
    private fun loadPageList() {
        val db = dbAdapter.db
        val projection = arrayOf("template")
        val selection = "instance_id=?"
        val selectionArgs = arrayOf(instance.instanceId.toString())
        // Only the first matching row's template is used.
        val cursor = db.query(
            "form_instances", projection, selection, selectionArgs, null, null, null
        )
        var templateString: String? = null
        if (cursor.moveToFirst()) {
            templateString = cursor.getString(0)
        }
        cursor.close()

        // With no row, or a parse error, pages keeps its previous value, which is null on a first
        // sync.
        if (templateString != null) {
            try {
                val templateObject = JSONObject(templateString)
                val pagesArray = templateObject.getJSONArray("pages")
                pages = ArrayList()

                for (i in 0 until pagesArray.length()) {
                    val pageObject = pagesArray.getJSONObject(i)
                    val pageInfo = PageInfo()
                    pageInfo.pageId = pageObject.getString("page_id")
                    pageInfo.pageUrl = LongArrayUtils.getLink("page", pageObject.getJSONArray("_links"))
                    // The array index becomes the page number, so the first page is 0.
                    pageInfo.pageNo = i
                    pages!!.add(pageInfo)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /* ---------------------- refresh ---------------------- */

    private fun refreshInstance(instance: FormInstance) {
        val dbAdapter = this.dbAdapter
        // Locks on the shared adapter, so this is serialized with the status write in syncInstance
        // that uses the same lock.
        synchronized(dbAdapter) {
            instance.refreshFormInstanceData(dbAdapter.db, userName)
        }
    }

    /**
     * Sets isValidated from the current structure and user values; it must run after values are
     * merged.
     */
    private fun validateInstance(instance: FormInstance) {
        val validator = FormValidator(instance.structure, instance.userValues)
        instance.isValidated = validator.validateForm()
    }

    /**
     * Main sync entry point. Catches and logs exceptions; unless the socket
     * was closed, sets the instance status to 2, persists it and broadcasts
     * the change.
     */
    private suspend fun syncInstance(formInstance: FormInstance) {
        // Without both URLs there is nothing to sync: no status change, no broadcast.
        if (formInstance.instanceTemplateUrl == null
            || formInstance.instanceDocumentUrl == null
        ) {
            return
        }

        try {
            // Status follows the submission and finalize dates
            if (formInstance.submissionDate > 0L) {
                // Example: submissionDate 0 and finalizeDate above 0 give serverSubmitted 1 and
                // status 6, because the finalize check runs last and overrides.
                formInstance.serverSubmitted = 1
                formInstance.fb2FormStatus = 5
            } else {
                formInstance.serverSubmitted = 0
                formInstance.fb2FormStatus = 4
            }
            if (formInstance.finalizeDate > 0L) {
                formInstance.serverSubmitted = 1
                formInstance.fb2FormStatus = 6
            }
            fetchStructure(formInstance.instanceTemplateUrl, formInstance.versionETAG)
        } catch (e: Exception) {
            // A missing cause gives null, which does not match, so only this exact message skips
            // the failure handling.
            if (e.cause?.message.equals("socket is closed", ignoreCase = true)) {
                // Socket closed; do nothing.
                return
            }
            e.printStackTrace()

            // Any other failure persists status 2 under the adapter lock and broadcasts, so the UI
            // is told the sync ended.
            formInstance.fb2FormStatus = 2
            val db = dbAdapter.db
            synchronized(dbAdapter) {
                formInstance.fb2FormStatus = 2
                formInstance.updateStatus(db, userName)
            }
            val intent = createChangeIntent()
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /* ---------------------- public entry ---------------------- */

    fun initInstanceData(threadCount: Int) {
        // newFixedThreadPool throws IllegalArgumentException if threadCount is 0 or less; only one
        // task is submitted whatever the size.
        val singleThreadExecutor = Executors.newFixedThreadPool(threadCount)
        singleThreadExecutor.execute(SyncTask())
        // shutdown still lets the submitted task run; it only stops further submissions.
        singleThreadExecutor.shutdown()
    }

    /**
     * Launches the sync on the IO dispatcher with the shared coroutine
     * exception handler.
     */
    inner class SyncTask : Runnable {
        /**
         * Returns as soon as the coroutine is launched; the sync then continues on the IO
         * dispatcher, not on the executor thread.
         */
        override fun run() {
            val scope = CoroutineScope(
                Dispatchers.IO + FormbayApiClient.coroutineExceptionHandler
            )
            // Each run makes a new scope that nothing cancels; uncaught failures go to the shared
            // handler.
            scope.launch {
                syncInstance(instance)
            }
        }
    }

}
