/*
 * Requests a password recovery code for a mobile number and reports the reply through
 * notifyActivity.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class PasswordRecoveryRequest(ctx: Context, id: Long, private val mobile: String) : ApiRequest() {
    init {
        requestId = id
        loadService(ctx)
    }

    /**
     * The base handling runs before the activity is notified.
     */
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI!!.forgotPasswordRecoveryCode(mobile)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
