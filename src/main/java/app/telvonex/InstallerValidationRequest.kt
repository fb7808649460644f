/*
 * Asks the server to validate the installer for one client id. After the base class handles the
 * response, it is passed on with notifyActivity. Any exception is printed and passed to
 * handleException.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class InstallerValidationRequest(ctx : Context, reqId:Long, private val clientId:Int):ApiRequest() {
    init {
        requestId=reqId
        loadService(ctx)
    }


    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response: Response<*> =  formBayAPI.validateInstallerForClient(clientId)
            executeResponse(response)
        }catch(e:Exception){
            e.printStackTrace()
            handleException(e)
        }
    }
}
