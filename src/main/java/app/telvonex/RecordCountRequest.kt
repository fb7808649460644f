package app.telvonex

import android.content.Context
import retrofit2.Response

/**
 * Carries every getRecCount input, fixed at construction, so changed form values need a new
 * request.
 */
class RecordCountRequest(ctx:Context, reqId:Long, private val panelCount:Int,
                         private val postcode:String, private val kilowatts:Double, private val batteryCapacity:Int,
                         private val hasBattery:Boolean, private val hasGridConnection:Boolean,
                         private val hasSmartMeter:Boolean, private val isOwner:Boolean,
                         private val roofAngle:Int, private val installationDate:String): ApiRequest(){

    init{
        requestId = reqId
        loadService(ctx)
    }
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try{
            // Arguments are positional: swapping same-typed ones such as panelCount and roofAngle
            // would still compile.
            val getRecCountResponse = formBayAPI.getRecCount(panelCount, postcode, kilowatts,
                    batteryCapacity, hasBattery, hasGridConnection, hasSmartMeter, isOwner,
                    roofAngle, installationDate)
            executeResponse(getRecCountResponse)
        }
        catch (e: Exception){
            handleException(e)
        }
    }
}
