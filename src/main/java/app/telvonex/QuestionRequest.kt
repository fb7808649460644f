/*
 * Fetches the question data from formBayAPI with no arguments and routes the response through
 * executeResponse, while any exception thrown by the call goes to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class QuestionRequest(ctx:Context, reqId:Long) : ApiRequest() {
    init {
        context = ctx
        requestId = reqId
        this.loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        // Runs for every response, successful or not.
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try{
            val questionResponse = formBayAPI.getQuestion()
            executeResponse(questionResponse)
        }
        catch (e: Exception){
            handleException(e)
        }
    }
}
