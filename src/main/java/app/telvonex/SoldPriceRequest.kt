/*
 * Requests the sold price for a form id and an optional form type. The response first goes through
 * the base executeResponse and then to notifyActivity. Exceptions go to handleException and are
 * also logged with their stack trace.
 */
package app.telvonex

import android.content.Context
import android.util.Log
import retrofit2.Response

class SoldPriceRequest (context: Context,requestId:Long,private var formType:String?,private var formId:Int) : ApiRequest() {


    companion object {

    }

    init {
        this.requestId=requestId
        loadService(context)
    }



    override suspend fun executeResponse(response: Response<*>) {
        // Base handling runs before the activity is notified.
        super.executeResponse(response)
        this.notifyActivity(response)
    }

    /**
     * formType may be null and is passed to getSoldPrice unchanged.
     */
    override suspend fun loadApiRequest() {
       super.loadApiRequest()
        try{
            val sendDevice = formBayAPI.getSoldPrice(formType, formId)
            this.executeResponse(sendDevice)
        }catch (e:Exception){
            this.handleException(e)
            Log.e("LoggedInDeviceRequest",Log.getStackTraceString(e))
        }
    }
}
