/*
 * Asks the server to verify a form through orerJobPack and records the result in the form's local
 * verification_status. The reply goes through executeResponse, which updates the row and then
 * notifies the activity. If the call throws, handleException runs instead and the row is left
 * unchanged.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import retrofit2.Response

class FormVerificationRequest(
    ctx: Context,
    requestId: Long,
    private val serverId: Int,
    private val formType: String
) : ApiRequest() {

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * A successful response stores 3 and anything else, including null, stores 2. Errors are
     * swallowed, so a failed update never stops the notification that follows.
     */
    private fun updateLocalVerification(response: Response<*>?) {
        try {
            val values = ContentValues()
            if (response?.isSuccessful == true) {
                values.put("verification_status", 3)
            } else {
                values.put("verification_status", 2)
            }
            synchronized(dbAdapter) {
                dbAdapter.db.update(
                    "forms",
                    values,
                    "server_id= ? and user= ? and ftype= ?",
                    arrayOf("$serverId", userName!!, formType)
                )
            }
        } catch (_: Exception) {
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        // synchronized is reentrant, so taking the same dbAdapter lock again inside
        // updateLocalVerification does not block.
        synchronized(dbAdapter) {
            updateLocalVerification(response)
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val resp = formBayAPI.orerJobPack(serverId, formType)
            executeResponse(resp)
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }
}
