/*
 * Fetches the sell terms and conditions for a job id and form type, then passes the response to
 * notifyActivity. Exceptions from the call go to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class JobSellTermsRequest (ctx: Context,requestId:Long,private val jobId:Int, private val formType:String) : ApiRequest() {

    init {
        this.requestId=requestId
        loadService(ctx)
    }

    /**
     * Unlike the other requests here, this does not call super.executeResponse before notifying.
     */
    override suspend fun executeResponse(response: Response<*>) {
        response.raw().request().url().query()
        this.notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val job = formBayAPI.getJobSellTermConditions(jobId, formType)
            this.executeResponse(job)
        }catch (e:Exception){
            this.handleException(e)
        }
    }



}
