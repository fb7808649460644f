/*
 * Calls formBayAPI.getNecaOverView and passes the whole Response to notifyActivity without calling
 * super.executeResponse.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class NecaOverviewRequest(ctx: Context, requestId: Long) : ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }




    override suspend fun executeResponse(response: Response<*>) {
        val newUrl = response.raw().request().url().query()
        notifyActivity(response)
    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        // An exception from either the API call or executeResponse goes to handleException.
        try {
            val response = formBayAPI.getNecaOverView()
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

}
