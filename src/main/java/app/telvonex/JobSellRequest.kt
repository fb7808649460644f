/*
 * Sends a sell request for one job with its form type, price, client and optional note. Any reply
 * goes to notifyActivity, and any exception goes to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class JobSellRequest(
    ctx: Context,
    id: Long,
    private val jobId: Int,
    private val formType: String,
    private var price: String,
    private val clientId: Int,
    private var note: String?
) : ApiRequest() {
    init {
        requestId = id
        loadService(ctx)
    }

    /**
     * The response is forwarded without checking its status.
     */
    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI!!.jobSell(jobId, formType, price, clientId, note)
            executeResponse(response)
        } catch (e: Exception) {
            // Exceptions are passed to handleException rather than propagated.
            handleException(e)
        }
    }
}
