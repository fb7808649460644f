/*
 * Sends the technician detail map through `updateTechnicianDetails` and passes the result to
 * `notifyActivity`. Any exception is printed and forwarded to `handleException`, so the activity
 * gets no notification.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class TechnicianDetailsRequest(
    ctx: Context,
    _requestId: Long,
    technicianDetail: HashMap<String, Any>,
) : ApiRequest() {

    private var technicianDetails: HashMap<String, Any>

    init {
        this.requestId = _requestId
        technicianDetails = technicianDetail
        loadService(ctx)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        try {
            val techDetails = formBayAPI.updateTechnicianDetails(technicianDetails)
            notifyActivity(techDetails)
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }

}
