/*
 * Sends a CCEW data map to the server and, when the response body reports a true status, clears
 * pending_upload on the local ccew rows for this server_id and user. loadService in the
 * constructor has to run before loadApiRequest uses the API and database.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.elnotor.formbay.models.ResponseStatusCCEW

class CcewUpdateTask(
    ctx: Context, reqId: Long,
    private val ccewData: HashMap<String, Any>,
    private val server_id: Int
) : ApiRequest() {

    init {
        requestId = reqId
        context = ctx
        loadService(ctx)
    }

    private fun markCcewUploaded() {
        // The query only checks that a matching row exists; the update then sets pending_upload to
        // 0 on every row with this server_id and user_name.
        val cursor: Cursor = dbAdapter.db.query(
            "ccew", arrayOf("ccew_instance"),
            "server_id=? and user_name=?", arrayOf("" + server_id, userName),
            null, null, null
        );
        if (cursor.moveToFirst()) {
            val closeModel = ContentValues()
            closeModel.put("pending_upload", 0)

            dbAdapter.db.update(
                "ccew", closeModel,
                "server_id=? and user_name=?", arrayOf(
                    "" + server_id, userName
                )
            )
        }
        cursor.close()
    }

    private fun markCcewUploadedSafely() {
        synchronized(dbAdapter) {
            markCcewUploaded()
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.updateCCEWDetails(ccewData)
            if (response.body() != null) {
                if ((response.body() as ResponseStatusCCEW).getResponseStatus()) {
                    markCcewUploadedSafely()
                }
            }

            // The activity is notified only when the task was built with a context other than the
            // application context.
            if (context != formbayApplication.applicationContext) notifyActivity(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
