/*
 * Requests the server time and passes the response straight to notifyActivity. Unlike the other
 * requests, its executeResponse skips the base handling, and it sets context itself.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class ServerTimeRequest(ctx:Context,reqId:Long):ApiRequest() {
    init {
        context = ctx
        requestId=reqId
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response: Response<*> = formBayAPI.getServerTime()
            executeResponse(response)
        }catch(e:Exception) {
            handleException(e)
        }
    }
}
