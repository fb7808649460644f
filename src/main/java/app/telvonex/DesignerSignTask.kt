/*
 * Requests designer signature details for one form and forwards the HTTP response to the waiting
 * screen. loadApiRequest calls the API, passes the result through executeResponse, and sends any
 * exception to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

/**
 * DesignerSignTask class which corresponds to the api call getDesignerSignRequest,
 * used to call and get designer signature details.
 */
class DesignerSignTask : ApiRequest {
    private val formId: Int
    private val signToken: String

    constructor( ctx: Context, requestId: Long, formId: Int, ftype: String):super() {
        this.requestId=requestId;
        this.formId=formId;
        // The ftype argument is stored as signToken and sent as the second argument of
        // getDesignerSignRequest.
        this.signToken=ftype;
        loadService(ctx)
    }

    suspend override fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response =
                formBayAPI!!.getDesignerSignRequest(formId,signToken)
            executeResponse(response)
        }
        catch (e:Exception){
            handleException(e)
        }
    }

}
