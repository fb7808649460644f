/*
 * Stores a new serial in the additionalInfo column of a local documents row and, if the document
 * has a server id, first sends it through formBayAPI.updateSerial; the local row then changes only
 * on a successful response.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import retrofit2.Response

class SerialUpdateRequest(ctx:Context, reqId:Long, private val documentId:Int, private val docServerId:Int,
                          private val formType:String, private val newSerial:String):ApiRequest() {
    init {
        requestId = reqId
        this.loadService(ctx)
    }

    private fun updateAdditionalInfo() {
        val db = dbAdapter.db
        val contents = ContentValues()
        contents.put("additionalInfo", newSerial)
        // Synchronising on dbAdapter serialises this write with other code locking the same
        // object.
        synchronized(dbAdapter) { db.update("documents", contents, "_id=?", arrayOf("" + documentId)) }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if(response.isSuccessful){
            updateAdditionalInfo()
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        //Do not send if the document has no server id yet
        if(docServerId<=0) {
            // For docServerId 0 the serial is saved locally with no network call and no
            // notifyActivity.
            updateAdditionalInfo()
            return
        }
        try{
            val serialUpdateResponse = formBayAPI.updateSerial(docServerId, formType, newSerial)
            executeResponse(serialUpdateResponse)
        }
        catch (e: Exception){
            handleException(e)
        }
    }
}
