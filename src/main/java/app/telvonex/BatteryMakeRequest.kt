/*
 * Downloads the battery make names for one client and replaces the stored makes with them. The
 * init block sets requestId and calls loadService, which runs loadApiRequest off the main thread.
 * executeResponse turns each returned string into a BatteryMake, and saveBatteryMakes writes those
 * rows plus an EntityType record. The activity is then notified. All writes lock on the shared
 * dbAdapter.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.BatteryMake
import com.elnotor.formbay.models.EntityType
import java.util.Calendar
import retrofit2.Response

class BatteryMakeRequest  constructor(
    ctx: Context,
    id: Long,
    private val clientId: Int,
    private val makeType: Int
) :
    ApiRequest() {
    /**
     * Saves the battery makes, together with their entity type record, to the database.
     *
     * @param bmake
     */
    private fun saveBatteryMakes(bmake: List<BatteryMake>) {
        // Locks on the adapter object held by the application, which serialises writes made by
        // other requests through the same adapter.
        synchronized(dbAdapter) {
            // The entity type row (code 10) is written only when makes exist. Its timestamp is
            // stored in seconds: for example, 1700000000123 ms becomes 1700000000.
            if (!bmake.isEmpty()) {
                val entityType = EntityType()
                entityType.setClientId(this.clientId)
                entityType.setGroupId(1)
                entityType.setEntityTypeCode(10)
                entityType.setDownloadStatus(1)
                entityType.setEntityTypeName("Battery Make")
                entityType.setLastUpdatedTime(
                    Calendar.getInstance().timeInMillis / 1000)
                entityType.save(database!!, true)
            }
            for (temp in bmake) {
                temp.setMakeType(this.makeType)
                temp.setRecord_type(1)
                temp.save(database!!, true)
            }
        }
    }


    suspend override fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        var bmArray: ArrayList<String>? = null

        val bms = ArrayList<BatteryMake>()

        if (response.isSuccessful) {
            try {
                // The body is expected to be a list of make names. A null body leaves bmArray
                // null, so nothing is deleted or saved.
                bmArray = response.body() as ArrayList<String>?
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Truncates only for a non-empty list, so an empty reply keeps the existing makes.
            if (bmArray != null && bmArray.size > 0){
                synchronized(dbAdapter) {
                    BatteryMake.truncateAllData(database!!)
                }
            }
            if (bmArray != null) {
                for(bm in bmArray){
                    val temp = BatteryMake()
                    temp.setClient_id(this.clientId)
                    temp.setMakeTitle(bm)
                    // The same name serves as both the title and the code.
                    temp.setMakeCode(bm)
                    bms.add(temp)
                }

            }
            saveBatteryMakes(bms)
        }
        // Runs even when the response failed; notifyActivity then routes it to onError.
        notifyActivity(response)
    }

    suspend override fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.getAllBatteryMakes(this.clientId)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * Sets requestId before loadService starts the call that reports with it.
     */
    init {
        requestId = id
        loadService(ctx)
    }
}
