/*
 * Fetches document types from the API, sends any stored subdocument ETag with the request, saves a
 * new ETag if the response returns one, and stores every document type with its sub-document types
 * in the local database. loadApiRequest sets the order: fetch, handle the response, then notify
 * the activity.
 */
package app.telvonex

import android.content.Context
import android.util.Log
import com.elnotor.formbay.models.DocumentType
import com.elnotor.formbay.models.docXml.Example
import retrofit2.Response

class DocumentTypeSyncRequest(ctx: Context, requestId: Long) : ApiRequest() {

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * Saves the document types and their sub-document types to the local DB
     * @param documentTypes The retrieved document types from the API
     */
    private fun saveDocumentTypes(documentTypes: List<DocumentType>) {
        dbAdapter.open(false)
        val database = dbAdapter.db
        synchronized(dbAdapter) {
            for (documentType in documentTypes) {
                // sTypes and subdocumenttype are force-unwrapped, so a document type that lacks
                // either throws a NullPointerException partway through the loop.
                for (subDocumentType in documentType.sTypes!!.subdocumenttype!!) {
                    // Each sub-type gets its parent's server id before it is saved, which links
                    // the two rows.
                    subDocumentType.documentTypeServerId = documentType.serverId
                    subDocumentType.save(database, true)
                }
                documentType.save(database, true)
            }
        }
    }

    private fun getSubdocumentETag(): String? {
        // Reads the ETag from the "user" preferences, or null before one has been stored, and that
        // value is passed straight to fetchDocumentTypes.
        val prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        return prefs.getString("etag_subdocument", null)
    }

    private fun handleFetchResponse(response: Response<*>) {
        val eTagHeader = response.headers()["ETag"]
        // The stored ETag is only replaced when the response actually carries one.
        if (eTagHeader != null)
            formbayApplication.preferences.saveETagToPreferences(eTagHeader)

        val responseBody = response.body() as Example?
        if (responseBody == null)
            Log.v("TAG", "Fetched 0 subDocuments from server")
        else {
            val documentTypes = responseBody.documenttype
            saveDocumentTypes(documentTypes!!)
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        val response = formBayAPI.fetchDocumentTypes(getSubdocumentETag())
        handleFetchResponse(response)
        // The activity is notified whatever the outcome of the fetch.
        notifyActivity(response)
    }

}
