/*
 * Sends an SMS code together with a recovery request id for password recovery, and passes the
 * server response straight to the listener without storing anything.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class VerifyCodeRequest @JvmOverloads constructor(ctx: Context, id: Long,
                                                  private val sms: String, private val recoveryRequestId: Int) :
        ApiRequest() {



    init {
        requestId = id
        loadService(ctx)
    }


    suspend override fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    /**
     * Any exception from the call goes to onFailure instead of onSuccess or onError.
     */
    suspend override fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.verifyCodeForgotPasswordRequest(sms ,recoveryRequestId )
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
