/*
 * Downloads a client's street types as a JSON object of code→name pairs and stores them locally.
 * loadApiRequest reads the last update time for entity code 0 and then fetches the list.
 * executeResponse parses the body, clears the old rows when an earlier download exists, adds a
 * "Please Select" entry at the front and saves the rows. The EntityType row then records the new
 * update time for the next run.
 */
package app.telvonex

import android.content.Context
import android.util.Log
import com.elnotor.formbay.models.EntityType
import com.elnotor.formbay.models.StreetType
import java.util.ArrayList
import java.util.Date
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class StreetTypeListRequest(ctx: Context, requestId: Long, private val clientId: Int) :
    ApiRequest() {
    /**
     * Stays 0 until loadApiRequest reads it, and 0 means the table is never truncated.
     */
    private var lastUpdatedTime: Long = 0

    @Throws(Exception::class)
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        val streetTypes: MutableList<StreetType> = ArrayList()
        var json: JSONObject? = null
        if (response.isSuccessful) {
            try {
                try {
                    json = JSONObject(Objects.requireNonNull(response.body()).toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Old rows are cleared only when a prior download was recorded and the new body
                // holds at least one pair, so an empty reply keeps the existing data.
                if (lastUpdatedTime > 0 && json != null && json.length() > 0) {
                    StreetType.truncateData(database)
                    Log.v(
                        "StreetTypeListRequest",
                        String.format("Fetched %d Street Type from server", json!!.length())
                    )
                }
                // Example: {"ST":"Street","RD":"Road"} yields two rows, in key-iterator order, and
                // then a third row for the placeholder.
                if (json!!.length() > 0) {
                    val iterator = json.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val type = StreetType()
                        type.setStreetTypeCode(key)
                        type.setStreetTypeName(if (key != null) json.getString(key) else null)
                        streetTypes.add(type)
                    }
                    // The placeholder uses the same text for code and name and is inserted at
                    // index 0, so it comes first in the saved list.
                    if (streetTypes.size > 0) {
                        val type = StreetType()
                        type.setStreetTypeCode("Please Select")
                        type.setStreetTypeName("Please Select")
                        streetTypes.add(0, type)
                    }
                    saveStreetTypes(streetTypes)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        notifyActivity(response)
    }

    /**
     * Holds the adapter lock while all rows and the EntityType marker are saved, so other
     * synchronized writers see the whole batch or none of it.
     */
    private fun saveStreetTypes(streetTypeList: List<StreetType>) {
        synchronized(dbAdapter) {
            for (type in streetTypeList) {
                type.save(database!!, true)
            }
            val entityType = EntityType()
            entityType.setClientId(clientId)
            entityType.setGroupId(0x1)
            entityType.setEntityTypeCode(0)
            entityType.setDownloadStatus(0x1)
            entityType.setEntityTypeName("Street Type")
            // This timestamp is what getLastUpdatedTimeForEntity returns next time, which turns on
            // truncation for later downloads.
            entityType.setLastUpdatedTime(Date().time)
            entityType.save(database!!, true)
        }
    }

    @Throws(Exception::class)
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        // Read before the fetch, because executeResponse decides on truncation using this value.
        lastUpdatedTime = EntityType.getLastUpdatedTimeForEntity(database, 0)
        try {
            val response = formBayAPI.getStreetType(clientId, 0L)
            executeResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {}

    init {
        this.requestId = requestId
        loadService(ctx)
    }
}
