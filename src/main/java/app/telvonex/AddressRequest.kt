/*
 * Looks up an address string through formBayAPI.getAddress. The Retrofit response goes to
 * executeResponse, and any exception goes to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class AddressRequest(ctx: Context, requestId: Long, private val address: String) :
        ApiRequest() {


    init {
        // The id is stored on the base class before loadService runs, all during construction.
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
            val apiResponse = formBayAPI.getAddress(address)
            executeResponse(apiResponse)
        } catch (ex: Exception) {
            handleException(ex)
        }
    }
}
