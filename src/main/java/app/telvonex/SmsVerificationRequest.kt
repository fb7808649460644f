/*
 * Submits an SMS code with an installer id to verify an installer registration. The base
 * executeResponse runs before notifyActivity forwards the response, and exceptions go to
 * handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class SmsVerificationRequest(ctx: Context, requestId: Long, sms: String, installerId: Int) : ApiRequest() {
    private val smsCode: String
    private val installerId: Int

    init {
        this.smsCode = sms
        this.installerId = installerId
        this.requestId = requestId
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        // Base-class handling of the response finishes before the activity is notified.
        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend  fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.verifyCodeInstallerRegistrationRequest(smsCode,installerId)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
