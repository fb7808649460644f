/*
 * Deletes one stored document and, when it has a server copy, asks the server to delete it too.
 * loadApiRequest reads the document's form_id, docserverid and ftype. It then either deletes the
 * row at once or calls deleteDoc and passes the reply to executeResponse, which deletes the row
 * only on a "success" status. Both paths use userNameFilter, so loadApiRequest must set it before
 * executeResponse runs. Afterwards the form's remaining documents of the listed types are counted,
 * and the form's critical_alert is cleared when none remain.
 */
package app.telvonex

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.util.Log
import com.elnotor.formbay.models.ResponseStatus1
import retrofit2.Response

class DocumentDeleteRequest(ctx: Context, requestId: Long, private val documentId: Int) :
    ApiRequest() {
    /**
     * Set in loadApiRequest and reused by executeResponse, so that the delete the server confirms
     * matches the same user as the local one.
     */
    private var userNameFilter: String? = null

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * The local row is removed only when the HTTP call succeeded and the body's responseStatus
     * equals "success", ignoring case. Otherwise the row stays and the activity is only notified.
     */
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response.isSuccessful) {
            val status = response.body() as ResponseStatus1?
            if (status?.responseStatus.equals("success", true)) {
                synchronized(dbAdapter) {
                    database?.delete(
                        "documents",
                        "_id=? and user_name= ?",
                        arrayOf("$documentId", userNameFilter)
                    )
                }
            }
        }
        notifyActivity(response)
    }

    @SuppressLint("Range")
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        val userName: String

        // With a helper token the preferences are not read. Otherwise the stored user name must be
        // non-null, or the !! throws.
        if (formBayAPI.isHelperTokenExist) {
            userName = ""
        } else {
            userName =
                (formbayApplication).preferences.userNameFromPreferences!!
        }
        this.userNameFilter = userName
        val cursor = database!!.query(
            "documents",
            arrayOf("form_id", "docserverid", "ftype"),
            "_id=?",
            arrayOf("$documentId"),
            null,
            null,
            null
        )
        var formId = -1
        var docServerID = -1
        var docType: String? = ""
        // If no row is found, formId stays at -1, so the method returns before any delete or
        // network call.
        if (cursor.moveToFirst()) {
            formId = cursor.getInt(cursor.getColumnIndex("form_id"))
            docServerID = cursor.getInt(cursor.getColumnIndex("docserverid"))
            docType = cursor.getString(cursor.getColumnIndex("ftype"))
        }
        cursor.close()

        if (formId <= 0) {
            return
        }

        Log.v("DeleteDocument", "deleteDocument user name is $userName")
        if (docServerID <= 0) {
            // Document never reached the server: remove it locally only
            synchronized(dbAdapter) {
                database?.delete(
                    "documents",
                    "_id=? and user_name= ?",
                    arrayOf("$documentId", userName)
                )
            }
        } else {
            // The !! throws if the ftype column was null for this document.
            val resp = formBayAPI.deleteDoc(docServerID, docType!!)
            executeResponse(resp)
        }

        // This runs after either branch, so a failed server delete leaves the row in place and it
        // is still counted.
        val docCountCursor: Cursor? = database?.query(
            "documents",
            arrayOf(
                "count(*) as DocCount",
            ),
            "form_id=? and doc_type_id  in (110,111,221,222) and user_name=?",
            arrayOf("$formId", userName),
            null,
            null,
            null
        )

        var docsCount = -1
        if (docCountCursor!!.moveToFirst()) {
            docsCount = docCountCursor.getInt(docCountCursor.getColumnIndex("DocCount"))

        }
        docCountCursor.close()

        // Only an exact count of 0 clears the alert; -1 (no result row) leaves the form untouched.
        // The form id is matched against the forms table's server_id and user columns.
        if (docsCount == 0) {
            val values = ContentValues()
            values.put("critical_alert", 0)
            synchronized(dbAdapter) {
                database?.update(
                    "forms",
                    values,
                    "server_id=? and user=?",
                    arrayOf("$formId", userName)
                )
            }
        }
    }

    companion object
}
