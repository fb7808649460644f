/*
 * Sends one scanned document to the server for serial verification and stores the result on its
 * local documents row. loadApiRequest calls verifiedScannedSerial and passes the response to
 * executeResponse. executeResponse saves the returned brand, model, verified and flashdata, or
 * blanks them on failure, then calls notifyActivity. Exceptions skip both steps and go to
 * handleException.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import com.elnotor.formbay.models.Document
import retrofit2.Response

class DocumentSyncer(ctx: Context, id: Long, document: Document) : ApiRequest() {
    private val document: Document

    private fun saveDocument(document: Document?) {
        val values = ContentValues()
        if (document != null) {
            values.put("brand", document.brand)
            values.put("model", document.model)
            // The Boolean is stored as 1 or 0, so a verified document writes verified=1.
            if (document.isVerified) values.put("verified", 1) else values.put("verified", 0)
            values.put("flashdata", document.flashData)
        } else {
            values.put("brand", "")
            values.put("model", "")
            // This branch puts a Boolean false, not the integer 0 used above.
            values.put("verified", false)
            values.put("flashdata", "")
        }
        // attempt is written as 1 in both branches, success or not.
        values.put("attempt", 1)
        // Locking on dbAdapter serializes this update with any other code that synchronizes on the
        // same object.
        synchronized(dbAdapter) {
            try {
                val database = dbAdapter.db
                // the row is always identified by the document this request was created for
                database.update("documents", values, "form_id= ? and user_name= ? and _id= ?", arrayOf(
                        "" + this.document.formServerId,
                        userName!!, "" + this.document.seqId))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response.isSuccessful) {
            // A successful response with a null body casts to null and takes the same blanking
            // path as a failed one.
            saveDocument(response.body() as Document?)
        } else {
            saveDocument(null)
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.verifiedScannedSerial(document)
            executeResponse(response)
        } catch (ex: Exception) {
            ex.printStackTrace()
            handleException(ex)
        }
    }

    init {
        requestId = id
        this.document = document
        loadService(ctx)
    }
}
