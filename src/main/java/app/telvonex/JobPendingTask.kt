/*
 * Sends one pending-requirement request for the given job id and form type, passing the response
 * to notifyActivity or any exception to handleException.
 */
package app.telvonex

import android.content.Context

class JobPendingTask(
    ctx: Context,
    requestId: Long,
    private val jobId: Int,
    private val formType: String
) : ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.jobPendingRequirement(jobId, formType)
            notifyActivity(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

}
