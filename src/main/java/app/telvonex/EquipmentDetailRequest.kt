/*
 * Sends an equipment detail map to the server through updateSystemDetails and, when the server
 * confirms it, removes the matching local Equipment row. The constructor stores the request id and
 * calls loadService. loadApiRequest then makes the call and passes the result to executeResponse,
 * which checks the body and then notifies the activity.
 */
package app.telvonex

import android.content.Context
import app.telvonex.ApiRequest
import com.elnotor.formbay.models.ResponseJobDetail
import retrofit2.Response

class EquipmentDetailRequest(ctx: Context, requestId: Long, private val serverId: Int,
                             private val equipmentDetail: HashMap<String, Any>) : ApiRequest() {

    init {
        this.requestId = requestId
        this.loadService(ctx)

    }

    private fun deleteLocalEquipment() {
        synchronized(dbAdapter) {
            dbAdapter.db.delete("Equipment", "server_id=?", arrayOf("" + serverId))
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if(response.body() != null) {
            val jobDetail = response.body() as ResponseJobDetail
            // The row is deleted only when the HTTP call succeeded and responseStatus is 1. In
            // every other case the local row stays, but the activity is still notified.
            if (response.isSuccessful && jobDetail.responseStatus == 1) {
                deleteLocalEquipment()
            }
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
            val response = formBayAPI.updateSystemDetails(equipmentDetail)
            executeResponse(response)
    }
}
