/*
 * Looks up the stored make for a title and client, and calls getAllInverterSeries only if that
 * make exists. A successful body of strings becomes InverterSeries rows, each using the string as
 * both code and title. The rows are saved under the make, together with a new update time. The
 * response is then sent on with notifyActivity, whether or not the call succeeded.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.InverterMake
import com.elnotor.formbay.models.InverterSeries
import retrofit2.Response
import java.util.ArrayList
import java.util.Date

/**
 * Downloads the inverter series names for one make and client, then stores them under that make.
 */
class InverterSeriesRequest(ctx : Context, reqId:Long, private val makeTitle:String,private val clientId:Int):ApiRequest() {

    /**
     * Set by fetchInverterSeries before the call. executeResponse needs it to be non-null when it
     * saves.
     */
    private var inverterMake: com.elnotor.formbay.models.InverterMake? = null

    init {
        requestId=reqId
        loadService(ctx)
    }

    private suspend fun fetchInverterSeries(){
        inverterMake= com.elnotor.formbay.models.InverterMake.getPanelInverterSeriesUpdatedTime(database!!,makeTitle,clientId)
        if(inverterMake==null)
            inverterMake= InverterMake.getPanelInverterSeriesUpdatedTime(database!!,makeTitle,clientId)
        // If no make is stored, the request ends here: no call is made and notifyActivity is never
        // reached.
        if(inverterMake==null) return
        val lastUpdateTime=inverterMake!!.inverterSeriesUpdateTime
        val response:Response<*> = formBayAPI.getAllInverterSeries(makeTitle,clientId)
        executeResponse(response)
    }

    private fun saveInverterSeries(inverterSeries:List<InverterSeries>,inverterMake:InverterMake){
        // Holding the dbAdapter lock keeps the series rows, the make's timestamp and the entity
        // type save together against other code that takes the same lock.
        synchronized(dbAdapter!!) {
            inverterSeries.forEach {
                it.setInverterMakeId(inverterMake.inverterMakeId)
                it.setRecord_type(1)
                it.save(database!!,true)
            }
            InverterMake.updateInverterSeriesUpdatedTime(database!!, inverterMake.inverterMakeId, Date().time)
            getEntityType().save(database!!,true)
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if(response.isSuccessful) {
            val series: ArrayList<String>? = response.body() as ArrayList<String>?
            val inverterSeries = ArrayList<InverterSeries>()
            series?.forEach {
                val ser=InverterSeries()
                ser.setInverterSeriesCode(it)
                ser.setInverterSeriesTitle(it)
                inverterSeries.add(ser)
            }
            saveInverterSeries(inverterSeries,inverterMake!!)
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try{
            fetchInverterSeries()
        }catch(e:Exception){
            handleException(e)
        }
    }
}
