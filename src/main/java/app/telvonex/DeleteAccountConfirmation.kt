/*
 * Sends the SMS code and account id to confirm an account deletion. executeResponse then notifies
 * the activity with the response, and exceptions thrown by the call go to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

internal class DeleteAccountConfirmation(
    context: Context,
    requestId: Long,
    private val sms: String,
    private val accountId: Int
) :
    ApiRequest() {
    init {
        this.requestId = requestId
        loadService(context)
    }

    override suspend fun executeResponse(response: Response<*>) {

        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {

            val response =
                formBayAPI.verifyDeleteAccountConfirmationRequest(sms, accountId)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)

        }

    }


}
