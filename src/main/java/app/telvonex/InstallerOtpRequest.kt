/*
 * Asks formBayAPI for an installer registration OTP code for the stored mobile number, routing the
 * response through executeResponse and any exception from the call into handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class InstallerOtpRequest(ctx:Context, reqId:Long, private val mobile:String) : ApiRequest() {
    init {
        context = ctx
        requestId = reqId
        this.loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        // Runs after the base handling, whether the response succeeded or not.
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try{
            val installerRegistrationResponse = formBayAPI.installerRegistrationOtpCode(mobile)
            executeResponse(installerRegistrationResponse)
        }
        catch (e: Exception){
            handleException(e)
        }
    }
}
