/*
 * Cancels a sign request on the server using the token. Only when the call succeeds does it delete
 * the local sign_request rows whose server_id matches serverId. Either way, it then hands the
 * response to notifyActivity. loadApiRequest runs the base version, makes the call and passes the
 * result to executeResponse.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class CancelSignRequest(ctx: Context, requestId:Long, private val token:String, private val serverId: Int) : ApiRequest() {
    init {
        this.context=ctx
        this.requestId=requestId
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        if(response.isSuccessful){
            try{
                // serverId is turned into a string for the selection argument. A null database
                // throws here and is caught below.
                database!!.delete("sign_request", "server_id=?", arrayOf("" + serverId))
                database!!.close()
            }catch(e:Exception){
                e.printStackTrace();
            }
        }
        // This runs even when the call failed or the delete threw.
        this.notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try{
            val sendDevice = formBayAPI.cancelSignRequest(token)
            this.executeResponse(sendDevice)
        }catch (e:Exception){
            this.handleException(e);
        }
    }}
