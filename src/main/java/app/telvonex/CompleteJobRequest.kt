/*
 * Asks the API to complete job jobId for the given formType and passes the response to the
 * activity; any exception from the call is given to handleException.
 */
package app.telvonex

import android.content.Context

class CompleteJobRequest(ctx: Context, requestId: Long,private val jobId: Int, private val formType: String): ApiRequest() {

    init {
        this.requestId = requestId
        loadService(ctx)
    }

   suspend override fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.completeJob(jobId, formType)
            val url = response.raw().request().url()
            val qs = url.query()
            notifyActivity(response)


        } catch (e: Exception) {
            handleException(e)

        }
    }
}
