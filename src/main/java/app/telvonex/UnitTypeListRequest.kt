/*
 * Fetches one client's unit types as a JSON object, turns each key into a UnitType, drops postal
 * codes, prepends a placeholder and saves them with an EntityType row of code 1. That row's
 * timestamp, in seconds, is what the next loadApiRequest reads back as lastUpdateTime.
 */
package app.telvonex

import android.content.Context
import android.util.Log
import com.elnotor.formbay.models.EntityType
import com.elnotor.formbay.models.UnitType
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.util.Calendar

class UnitTypeListRequest(ctx: Context, requestId: Long, private val clientId: Int) : ApiRequest() {

    /**
     * Stays 0 until loadApiRequest reads it, and 0 keeps executeResponse from truncating the
     * stored rows.
     */
    private var lastUpdateTime = 0L
    private val poBoxPrefixes = mutableListOf("CMA", "CMB", "GPO BOX", "LOCKED BAG", "MS", "GPO BOX", "PO BOX", "PRIVATE BAG","RSD","RMB","RMS","CARE PO",)

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    private fun saveUnitTypes(list: List<UnitType>) {
        synchronized(dbAdapter) {
            for (partner in list) {
                partner.save(database!!, true)
            }

            val entityType = EntityType()
            entityType.setClientId(clientId)
            entityType.setGroupId(1)
            entityType.setEntityTypeCode(1)
            entityType.setDownloadStatus(1)
            entityType.setEntityTypeName("Unit Type")
            // Stored in whole seconds; integer division drops the remainder, so 12,345 ms is saved
            // as 12.
            entityType.setLastUpdatedTime(Calendar.getInstance().timeInMillis / 1000)
            entityType.save(database!!, true)
        }
    }

    /**
     * Exact match on the whole key, so a code that begins with PO BOX but is longer is kept.
     */
    private fun isNotPoBox(unitCode: String): Boolean {
        // Unit codes that denote postal delivery types are excluded
        return unitCode !in poBoxPrefixes
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        val list = mutableListOf<UnitType>()
        if (response.isSuccessful) {
            try {
                // The body's string form is reparsed as a JSON object whose keys are unit codes
                // and whose values are display names.
                val jsonRootObject = JSONObject(response.body()!!.toString())

                // Replace the stored unit types when an earlier sync exists (lastUpdateTime > 0)
                if (lastUpdateTime > 0 && jsonRootObject.length() > 0) {
                    UnitType.truncateData(database)
                }

                val keys = jsonRootObject.keys()
                while (keys.hasNext()) {
                    val unitCode = keys.next()
                    val partner = UnitType()
                    partner.setUnitypeName(jsonRootObject.getString(unitCode))
                    // Filter out PO Box units
                    if (isNotPoBox(unitCode)) {
                        partner.setUnitTypeCode(unitCode)
                        list.add(partner)
                    }
                }

                // Placeholder entry shown first in the selection list
                if(list.size > 0) {
                    // With keys A and PO BOX, the list becomes Please Select, A, and the log
                    // reports 2.
                    val partner = UnitType()
                    partner.setUnitTypeCode("Please Select")
                    partner.setUnitypeName("Please Select")
                    list.add(0, partner)
                }
                // Runs even when no codes survive, so the EntityType timestamp is still refreshed.
                saveUnitTypes(list)
                Log.v("UNITTYPE_ListRequest", String.format("Fetched %d Unit Type from server", list.size))
            } catch (e: JSONException) {
                // Parse errors are only printed; notifyActivity below still runs with the
                // response.
                e.printStackTrace()
            }
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        lastUpdateTime = EntityType.getLastUpdatedTimeForEntity(database, 1)
        try {
            var response: Response<*>
            response = formBayAPI.getUnitType(clientId, 0L)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    companion object

}
