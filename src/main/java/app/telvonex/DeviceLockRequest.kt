/*
 * Asks the server to lock the logged-in device with the given id, then passes the raw response to
 * notifyActivity; any thrown error goes to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class DeviceLockRequest(ctx: Context, requestId: Long, private val deviceId: String) :
    ApiRequest() {
    @Throws(Exception::class)
    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

    @Throws(Exception::class)
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.lockLoggedInDevice(deviceId)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * The request id and service must be set here, because loadApiRequest calls formBayAPI.
     */
    init {
        this.requestId = requestId
        loadService(ctx)
    }
}
