/*
 * Fetches an electrician sign request for a form id and type through formBayAPI. The Retrofit
 * response is passed to the base class and then to the activity.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class ElectricianSignRequest(
        ctx: Context, requestId: Long,
        private val formId: Int, private val formType: String
) : ApiRequest() {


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
        // Exceptions from the API call and from executeResponse both go to handleException.
        try {
            val apiResponse = formBayAPI.getElectricianSignRequest(formId, formType)
            executeResponse(apiResponse)
        } catch (ex: Exception) {
            handleException(ex)
        }
    }
}
