/*
 * Fetches the home owner sign data for one form and file type. The response passes through
 * executeResponse, which runs the base handling before notifyActivity; any exception goes to
 * handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class HomeOwnerSignRequest(ctx: Context, requestId: Long, private val formId:Int, ftype:String) :
    ApiRequest() {
    private val fileType: String = ftype

    init {
        context = ctx
        this.requestId = requestId
        loadService(ctx)
    }



    override suspend fun executeResponse(response: Response<*>) {
        // The base handling runs first, so notifyActivity sees the response only after it.
        super.executeResponse(response)
        notifyActivity(response)
    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.getHomeOwnerSignRequest(formId, fileType)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

}
