/*
 * Checks a username with the server. The response goes through the base executeResponse and then
 * notifyActivity.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class UsernameVerifyRequest(ctx: Context, requestId:Long, private val username:String) : ApiRequest() {

    init {
        this.requestId=requestId
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        this.notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try{
            val sendDevice = formBayAPI.verifyUsername(username)
            this.executeResponse(sendDevice)
        }catch (e:Exception){
            // Exceptions are only printed, not passed to handleException. If the call throws,
            // notifyActivity is not reached.
            e.printStackTrace();
        }
    }}
