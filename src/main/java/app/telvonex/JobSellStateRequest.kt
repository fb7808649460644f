/*
 * Fetches a job's sell state for a job id, form type and client id. The raw Response is passed to
 * notifyActivity without being inspected, and any exception goes to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class JobSellStateRequest(
    ctx: Context,
    requestId: Long,
    jobId: Int,
    formType: String,
    clientId: Int
) :
    ApiRequest() {
    private val jobId: Int
    private val formType: String
    private val clientId: Int

    init {
        this.jobId = jobId
        this.formType = formType
        this.clientId = clientId
        this.requestId = requestId
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        // Unsuccessful responses are forwarded as they are, so the receiver must check the status.
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {

            var response = formBayAPI.getJobSellState(jobId, formType, clientId)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
