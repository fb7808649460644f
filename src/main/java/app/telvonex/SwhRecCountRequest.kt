package app.telvonex

import android.content.Context
import retrofit2.Response

class SwhRecCountRequest(ctx: Context, requestId: Long, private val clientId: Int, private val pcode: String, private val brand: String, private val model: String, private val instdate: String) : ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }




    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            // Arguments go in the order clientId, pcode, instdate, brand, model, which differs from
            // the constructor's order.
            val response = formBayAPI.getSwhRecCount(clientId, pcode, instdate, brand, model)
            executeResponse(response)
        } catch (e: Exception) {
            // On failure the activity gets the exception through handleException.
            e.printStackTrace()
            handleException(e)
        }
    }

}
