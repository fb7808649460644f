/*
 * Asks formBayAPI for a record count using ten installation details held as constructor fields,
 * then passes the response on through executeResponse, sending exceptions to handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class RecordCountRequest(ctx:Context, reqId:Long, private val clientId:Int,
                         private val postcode:String, private val kilowatts:Double, private val deemingPeriod:Int,
                         private val notFirstTime:Boolean, private val notFirstTimeSecondary:Boolean,
                         private val firstTime:Boolean, private val firstTimeSecondary:Boolean,
                         private val installationType:Int, private val installationDate:String): ApiRequest(){

    init{
        requestId = reqId
        loadService(ctx)
    }
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        // Called for each response, successful or not, after the base handling.
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try{
            // Arguments are positional: swapping same-typed ones such as clientId and
            // installationType would still compile.
            val getRecCountResponse = formBayAPI.getRecCount(clientId, postcode, kilowatts,
                    deemingPeriod, notFirstTime, notFirstTimeSecondary, firstTime, firstTimeSecondary,
                    installationType, installationDate)
            // Because this call sits inside the try, an exception from executeResponse or
            // notifyActivity also goes to handleException.
            executeResponse(getRecCountResponse)
        }
        catch (e: Exception){
            handleException(e)
        }
    }
}
