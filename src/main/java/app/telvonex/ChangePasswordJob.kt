/*
 * Sends an old/new password pair through formBayAPI.changePassword and forwards the response to
 * the activity; any exception is printed and then passed to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class ChangePasswordJob(ctx: Context, requestId: Long, private val oldPassword: String, private val newPassword: String) :
    ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * Only notifies the activity; the base executeResponse is not called here.
     */
    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.changePassword(oldPassword, newPassword)
            executeResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }
}
