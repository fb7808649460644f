/*
 * Asks the server to process one form for a client and forwards the response unchanged to the
 * waiting screen. Any exception, including one from a null formBayAPI, goes to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

/**This class corresponds to the api call processForm().
 */
class FormProcessTask: ApiRequest  {

    private val formId: Int
    private val formType: String
    private val clientId: Int
    constructor(ctx: Context, requestId: Long, formId: Int, formType: String, clientId: Int):super() {
        this.requestId=requestId
        this.formId=formId
        this.formType=formType
        this.clientId=clientId
        loadService(ctx)
    }

    /**
     * Does not call super.executeResponse, so the response goes straight to notifyActivity.
     */
    public override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

    public override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI!!.processForm(formId, formType,clientId)
            executeResponse(response)
        } catch (e:Exception) {
            handleException(e)
        }
    }
}
