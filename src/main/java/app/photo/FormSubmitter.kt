/*
 * Submits one stored form instance to the server. executeRequest loads the instance from the local
 * database and starts background uploads for photo and signature values that have no file id yet,
 * then runs submitInternal. submitInternal swaps file keys for saved file ids, keeps only fields
 * listed under the role labelled "installer", sorts them by field_id, and compares the stored ETag
 * with the server's before posting. A 412 reply marks the instance conflicted and stores the
 * server's values. The outcome is broadcast locally and, when reportStatus is set, written back as
 * status and ETag.
 */
package app.photo

import android.content.ContentValues
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api2.FormbayApiClient
import app.database.FormDatabase
import app.form.model.FormValidator
import app.form.model.ServerResponse
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.models.FormInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Hashtable
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class FormSubmitter(private val instanceId: Long,
                    private val reportStatus: Boolean,
                    private val dbAdapter: FormDatabase,
                    private val formBayApp: FormBayApplication) {

    /**
     * Set by loadFormInstance and used together with instanceId as the row key in every database
     * write here.
     */
    private var userName: String? = null
    /**
     * Stays null until loadFormInstance runs, and later code dereferences it with !!, so
     * executeRequest or uploadPhotoAndSaveFileIdInDatabase must load it first.
     */
    var formInstance: FormInstance? = null

    /**
     * Set to true only when the submit returns 412; it picks status 7 instead of 5 when
     * reportStatus is on.
     */
    private var conflicted = false

    /**
     * Holds the submit reply's code, ETag and body for callers to read after executeRequest
     * returns.
     */
    var result: ServerResponse? = null

    /**
     * True only for non-empty strings containing either marker; a JSON array text of photo keys
     * also matches, because the marker appears inside it.
     */
    private fun isFileValue(value: String?): Boolean {
        return (value != null && !value.equals("", ignoreCase = true)
                && (value.contains("__formbay__photo__") || value.contains("__formbay__sign__")))
    }

    /**
     * Linear scan that returns the first element with a matching field_id; getInt throws if an
     * element lacks that key.
     */
    private fun findFieldJson(array: JSONArray, field_id: Int): JSONObject? {
        val l = array.length()
        for (i in 0 until l) {
            val json = array.getJSONObject(i)
            if (json.getInt("field_id") == field_id)
                return json
        }
        return null
    }

    private fun loadFormInstance() {
        userName = formBayApp.formBayAPI.userName
        formInstance = FormInstance.getFormInstance(dbAdapter.db, userName, instanceId)
    }

    @Synchronized
    private fun saveFileId(fileKey: String, fileId: String) {
        // fileIds is a JSON object mapping each file key, marker included, to the id the server
        // returned for it.
        val fileIds = formInstance?.fileIds
        var json = JSONObject()
        try {
            if (fileIds != null)
                json = JSONObject(fileIds)
            json.put(fileKey, fileId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        formInstance!!.fileIds = json.toString()
        if (!dbAdapter.isOpen)
            dbAdapter.open(false)
        val db = dbAdapter.db
        // Locks on the same dbAdapter monitor as the status write at the end of submitInternal.
        synchronized(dbAdapter) {
            val values = ContentValues()
            values.put("file_ids", formInstance!!.fileIds)
            db.update("form_instances",
                    values,
                    "instance_id=? and username=?",
                    arrayOf(instanceId.toString(), userName))
        }
    }

    private suspend fun submitInternal() {
        val fileIds: JSONObject = if (formInstance?.fileIds != null)
            JSONObject(formInstance!!.fileIds)
        else
            JSONObject()
        var value: JSONObject
        val array = JSONArray(formInstance!!.userValues)
        val installerFields: ArrayList<Int> = ArrayList()
        val structure = formInstance!!.structure
        val structureJSON = JSONObject(structure)
        // The structure lists its roles under "roles", or under "views" when that key is missing.
        val roles: JSONArray = try {
            structureJSON.getJSONArray("roles")
        } catch (e: Exception) {
            structureJSON.getJSONArray("views")
        }
        // Collects field ids only from the first role labelled "installer" (case-insensitive) and
        // stops there; an id that appears in several sections is added once.
        for (i in 0 until roles.length()) {
            val role = roles.getJSONObject(i)
            val installer = role.getString("label")
            if (installer.equals("installer", ignoreCase = true)) {
                val sections = role.getJSONArray("sections")
                for (j in 0 until sections.length()) {
                    val section = sections.getJSONObject(j)
                    val items = section.getJSONArray("items")
                    for (k in 0 until items.length()) {
                        val fieldId = items.getJSONObject(k).getInt("field_id")
                        if (!installerFields.contains(fieldId))
                            installerFields.add(fieldId)
                    }
                }
                break
            }
        }
        // Entries without field_id are dropped, and only installer fields are kept, each with its
        // value rewritten in place.
        val filteredArray = JSONArray()
        for (i in 0 until array.length()) {
            value = array.getJSONObject(i)
            if (value.has("field_id")) {
                val field_id = value.getInt("field_id")
                var values = value.getString("value")
                if (isFileValue(values)) {
                    if (values.contains("__formbay__sign__")) {
                        // A signature value is a single key; if no id has been saved for it, the
                        // key is sent unchanged.
                        if (fileIds.has(values)) {
                            val fileId = fileIds.getString(values)
                            try {
                                value.put("value", fileId)
                            } catch (e: Exception) {
                                value.put("value", values)
                            }
                        }
                    } else {
                        // A photo value is a JSON array of keys, e.g.
                        // ["__formbay__photo__a.jpg","__formbay__photo__b.jpg"] with only a saved
                        // as "17" becomes ["17","__formbay__photo__b.jpg"].
                        val valuesArray = JSONArray(values)
                        for (j in 0 until valuesArray.length()) {
                            val key = valuesArray.getString(j)
                            if (fileIds.has(key)) {
                                val fileId = fileIds.getString(key)
                                // The raw string gets the same replacement, so it can serve as the
                                // fallback value if putting the array fails.
                                values = values.replace(key, fileId, false)
                                valuesArray.put(j, fileId)
                            }
                        }
                        try {
                            value.put("value", valuesArray)
                        } catch (e: Exception) {
                            value.put("value", values)
                        }
                    }
                } else {
                    // Other array-looking text such as "[1,2]" is sent as a real JSON array; if
                    // parsing fails, the original string is kept.
                    if (values.startsWith("[") && values.endsWith("]")) {
                        try {
                            val newValuesArray = JSONArray(values)
                            value.put("value", newValuesArray)
                        } catch (e: Exception) {
                            value.put("value", values)
                        }
                    }
                }
                if (installerFields.contains(field_id))
                    filteredArray.put(value)
            }
        }
        // Copies to a list, sorts ascending by field_id and rebuilds the array, so the server
        // receives the fields in id order.
        val fieldIdList = ArrayList<JSONObject>()
        for (i in 0 until filteredArray.length())
            fieldIdList.add(filteredArray.getJSONObject(i))
        Collections.sort(fieldIdList, FieldIdComparator())
        val sortedArray = JSONArray(fieldIdList)
        result = ServerResponse()
        // Fetches the server's current values using the stored ETag; a returned ETag that differs
        // (case-insensitive) means the document changed since the last submit.
        var response: Response<*>? = withContext(CoroutineScope(Dispatchers.IO + FormbayApiClient.coroutineExceptionHandler).coroutineContext) {
            formBayApp.formBayAPI.fetchFormValues(formInstance!!.instanceDocumentUrl,
                formInstance!!.submittedEtag)
        }
        var responseEtag = response!!.headers().get("ETag")
        if (!formInstance!!.submittedEtag.equals(responseEtag,true)) {
            //document has been updated, validate before submitting
            response!!.body()
            val response_array = JSONArray(response!!.body().toString())
            // Indexes server values by field_id; if an id repeats, the later entry wins.
            val incoming_document_values: Hashtable<Int, JSONObject> = Hashtable()
            for (j in 0 until response_array.length()) {
                val value = response_array.getJSONObject(j)
                val field_id = value.getInt("field_id")
                incoming_document_values.put(field_id, value)
            }
            var has_conflict = false
            var newer_etag: String? = null

            val local_modified_field_ids = ArrayList<Int>()
            // Records the local fields whose value differs from the server's under a
            // case-insensitive string compare; fields the server lacks are ignored.
            for (j in 0 until sortedArray.length()) {
                val value = sortedArray.getJSONObject(j)
                val field_id = value.getInt("field_id")
                val value_str = value.getString("value")
                val incoming_document_value = incoming_document_values[field_id]
                if (incoming_document_value != null) {
                    val newer_value = incoming_document_value.getString("value")
                    val is_same = value_str.equals(newer_value,true)
                    if (is_same)
                        continue
                    local_modified_field_ids.add(field_id)
                }
            }

            response!!.body()
            // For each changed field, a conflict means it has neither "source" nor "expression";
            // otherwise the local value is replaced by the server's and the newer ETag is adopted.
            // The loop stops at the first conflict.
            val fields_list = structureJSON.getJSONArray("fields")
            for (i in 0 until fields_list.length()) {
                val field_json = fields_list.getJSONObject(i)
                val field_id = field_json.getInt("field_id")
                if (local_modified_field_ids.contains(field_id)) {
                    val has_source = field_json.has("source")
                    val has_expression = field_json.has("expression")
                    has_conflict = !has_source && !has_expression
                    if (!has_conflict) {
                        val json_field_match = findFieldJson(sortedArray, field_id)!!
                        val incoming_document_value = incoming_document_values[field_id]!!
                        json_field_match.put("value", incoming_document_value["value"])
                        // The newer ETag, adopted once no conflict is found, lets the submit
                        // below be sent against the current server version.
                        newer_etag = responseEtag

                    }
                }
                if (has_conflict) break
            }
            // The stored ETag advances only when no conflict was found; otherwise the old one is
            // sent with the submit below.
            if (!has_conflict && newer_etag != null)
                formInstance!!.submittedEtag = newer_etag
        }
        // Posts the sorted, filtered values together with the ETag chosen above.
        response = withContext(CoroutineScope(Dispatchers.IO + FormbayApiClient.coroutineExceptionHandler).coroutineContext) {
            formBayApp.formBayAPI.fb2SubmitForm(formInstance!!.instanceDocumentUrl,
                sortedArray.toString(), formInstance!!.submittedEtag)
        }
        if (response != null) {
            result!!.body = response.body().toString()
        }
        responseEtag = response!!.headers().get("ETag")
        result!!.code = response!!.code()
        result!!.etag = responseEtag
        // 412 is HTTP Precondition Failed. For any other code the reply's ETag is adopted if
        // present.
        if (response!!.code() != 412) {
            if (responseEtag != null)
                formInstance!!.submittedEtag = responseEtag
        }
        else {
            conflicted = true
            // On 412, re-fetches the server copy, stores its ETag and keeps its raw body in
            // conflictedValues.
            val getResponse = withContext(CoroutineScope(Dispatchers.IO + FormbayApiClient.coroutineExceptionHandler).coroutineContext) {
                formBayApp.formBayAPI.fetchFormValues(formInstance!!.instanceDocumentUrl,
                    formInstance!!.submittedEtag)
            }
            val headers = getResponse!!.headers()
            formInstance!!.submittedEtag = headers.get("ETag")
            getResponse!!.body()
            formInstance!!.conflictedValues = getResponse!!.body().toString()
        }

        // Only a 204 reply runs the validator over the structure and the local values and stores
        // the outcome in isValidated.
        if (response!!.code() == 204) {
            val validator = FormValidator(formInstance!!.structure,
                formInstance!!.userValues)
            formInstance!!.isValidated = validator.validateForm()
        }
        // Receivers of "form_submit_receiver" get the HTTP status in the "error" extra, whatever
        // the outcome.
        val intent = Intent("form_submit_receiver")
        intent.putExtra("message", "")
        intent.putExtra("error", response!!.code())
        LocalBroadcastManager.getInstance(formBayApp).sendBroadcast(intent)

        // Status 7 marks a conflicted instance and 5 a clean one; both are persisted with the ETag
        // under the dbAdapter lock.
        if (reportStatus) {
            if (conflicted) {
                formInstance!!.setFb2FormStatus(7)
                formInstance!!.isConflicted = true
            } else {
                formInstance!!.setFb2FormStatus(5)
                formInstance!!.isConflicted = false
            }
            synchronized(dbAdapter) {
                formInstance!!.updateStatusAndEtag(dbAdapter.db, userName)
            }
        }
    }

    /**
     * An object without field_id sorts as 0. If o1 lacks it, both values stay 0 and the pair
     * compares equal.
     */
    class FieldIdComparator : Comparator<JSONObject> {
        override fun compare(o1: JSONObject?, o2: JSONObject?): Int {
            var f1 = 0
            var f2 = 0
            try {
                f1 = o1!!.getInt("field_id")
                f2 = o2!!.getInt("field_id")
            } catch (e: Exception) {/* do nothing */ }

            return f1.compareTo(f2)
        }
    }

    /**
     * The upload runs in its own IO coroutine and is not awaited. The local path is the Docstore
     * folder plus the key with its token removed, e.g. "__formbay__photo__a.jpg" →
     * "<filesDir>/Docstore/a.jpg", where PhotoSaver writes it.
     */
    private fun uploadFileAsync(fileKey: String, match: String) {
        CoroutineScope(Dispatchers.IO + FormbayApiClient.coroutineExceptionHandler).
            launch {
            val localSerializedDir = File(formBayApp.filesDir, "Docstore")
            val fileId = formBayApp.formBayAPI.uploadFile(formInstance!!.instanceFileSubmissionUrl,
                localSerializedDir.toString() + "/" + fileKey.replace(match, ""))
            // The id is stored under the full key, marker included, which is the form
            // submitInternal looks up.
            saveFileId(fileKey, fileId!!)
        }
    }

    /**
     * Scans every stored value and starts an upload for each file key that has no saved id yet,
     * then submits.
     */
    suspend fun executeRequest(){
        loadFormInstance()
        val fileIds: JSONObject = if (formInstance?.fileIds != null)
            JSONObject(formInstance!!.fileIds)
        else
            JSONObject()
        var jsonObject: JSONObject
        var key: String
        val array = JSONArray(formInstance!!.userValues)
        for (i in 0 until array.length()) {
            jsonObject = array[i] as JSONObject
            val value = jsonObject.getString("value")
            if (isFileValue(value)) {
                if (value.contains("__formbay__sign__")) {
                    // Signature values are checked as one whole key, and photo values are parsed
                    // as arrays of keys.
                    if (!fileIds.has(value))
                        uploadPhotoAndSaveFileIdInDatabase(value)
                } else {
                    val keys = JSONArray(value)
                    for (j in 0 until keys.length()) {
                        key = keys.getString(j)
                        if (!fileIds.has(key)) {
                            // Only array entries that start with the photo marker are uploaded;
                            // other entries are skipped.
                            if (key.startsWith("__formbay__photo__") && !key.startsWith("__formbay__sign__")) {
                                uploadPhotoAndSaveFileIdInDatabase(key)
                            }
                        }
                    }
                }
            }
        }

        // Runs the submit on the IO dispatcher, with the API client's exception handler added to
        // the context.
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext + FormbayApiClient.coroutineExceptionHandler) {
            submitInternal()
        }
    }

    /**
     * Loads the instance first if needed, so the upload has a submission URL. It then picks the
     * marker to strip from the key; null keys and keys without either marker do nothing.
     */
    fun uploadPhotoAndSaveFileIdInDatabase(fileKey: String?) {
        if (formInstance == null)
            loadFormInstance()
        if (fileKey != null) {
            if (fileKey.contains("__formbay__photo__")) {
                uploadFileAsync(fileKey, "__formbay__photo__")
            } else if (fileKey.contains("__formbay__sign__")) {
                uploadFileAsync(fileKey, "__formbay__sign__")
            }
        }
    }
}
