/*
 * Requests an account-deletion OTP from formBayAPI and hands the response to the activity, with
 * any exception routed to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class AccountDeleteOtpRequest(
    context: Context,
    requestId: Long
): ApiRequest() {
    init {
        this.requestId = requestId

        loadService(context)
    }

    override suspend fun executeResponse(response: Response<*>) {
        // The base executeResponse runs before notifyActivity, so its handling comes first.
        super.executeResponse(response)
        notifyActivity(response)
    }
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.getOtpForAccountDelete()
            executeResponse(response)
        }catch (ex: Exception) {
            handleException(ex)
        }
    }
}
