/*
 * Looks up a post code through the API and forwards the response to the waiting screen.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

/**
 * PostCode Lookup Task, used to look up a post code through the API.
 */

class PostCodeLookupTask: ApiRequest {

    private val postCode: String?

    constructor( ctx:Context, requestId: Long, postCode: String?): super() {
        this.context = ctx
        this.requestId = requestId
        this.postCode = postCode
        loadService(ctx)
    }


    public override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    public override suspend fun loadApiRequest() {
        super.loadApiRequest()
            // There is no try block here, so a failed call or a null formBayAPI throws to the
            // caller instead of reaching handleException. A null postCode is passed on as it is.
            val response: Response<*> =  formBayAPI!!.getPostCode(postCode)
            executeResponse(response)
    }
}
