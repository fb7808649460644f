/*
 * Reports form statistics for formId, formType and fb2FormId to formBayAPI and passes the response
 * straight to notifyActivity; executeResponse is neither overridden nor called here.
 */
package app.telvonex

import android.content.Context

class FormStatsUpdateRequest(
    context: Context,
    requestId: Long,
    private val formId: Int,
    private val formType: String,
    private val fb2FormId: Int
) : ApiRequest()  {
    init {
        this.requestId = requestId
        loadService(context)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.updateFB2Stats(formId, formType, fb2FormId)
            notifyActivity(response)
        } catch (ex:Exception) {
            handleException(ex)
        }
    }
}
