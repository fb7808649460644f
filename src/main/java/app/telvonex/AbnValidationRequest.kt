/*
 * Sends the ABN string to formBayAPI.validateABN. The Retrofit response goes through the
 * ApiRequest base-class handlers, and any thrown exception goes to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class AbnValidationRequest(ctx: Context, requestId: Long, private val abn: String) :
        ApiRequest() {


    init {
        this.requestId = requestId
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        // The base class processes the response before the activity is notified.
        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val apiResponse = formBayAPI.validateABN(abn)
            executeResponse(apiResponse)
        } catch (ex: Exception) {
            handleException(ex)
        }
    }
}
