/*
 * Downloads inverter makes and saves them locally, using one or two server calls. When clientId is
 * positive, loadApiRequest first fetches the client's most used makes with replaceData set.
 * executeResponse then may clear the stored makes, saves the client's makes with the client id and
 * fetches the full list. Otherwise only the full list is fetched. The full list is saved with an
 * EntityType row for code 3, and its response is the one that notifies the activity.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.EntityType
import com.elnotor.formbay.models.InverterMake
import java.util.ArrayList
import java.util.Calendar
import retrofit2.Response

class InverterMakeSyncRequest(
        ctx: Context,
        requestId: Long,
        private val clientId: Int
) : ApiRequest() {

    // True while handling the client's most used makes, which replace the stored ones
    private var replaceData = false

    /**
     * Holds the type 3 download time read at the start of loadApiRequest; when it is not above
     * zero, the client's makes are saved without clearing stored ones first.
     */
    private var lastUpdatedTime: Long = 0

    init {
        this.requestId = requestId
        this.loadService(ctx)
    }


    /**
     * Resets replaceData before handling, so executeResponse takes the full-list branch and
     * notifies the activity.
     */
    private suspend fun getListofInverterMake() {
        try {
            val response: Response<List<InverterMake>> = formBayAPI.getAllInverterMake(clientId)
            replaceData = false
            executeResponse(response)
        } catch (e: Exception) {
            // A failed full fetch is printed and passed to handleException.
            e.printStackTrace()
            handleException(e)
        }

    }


    /**
     * The EntityType row is written only for a non-empty list, so an empty response records no new
     * download time.
     */
    private fun saveInverterMakes(inverterMakes: List<InverterMake>) {
        synchronized(dbAdapter) {
            if (inverterMakes.isNotEmpty()) {
                val entityType = EntityType()
                entityType.setClientId(clientId)
                entityType.setGroupId(1)
                entityType.setEntityTypeCode(3)
                entityType.setDownloadStatus(1)
                entityType.setEntityTypeName("Inverter Make")
                entityType.setLastUpdatedTime(Calendar.getInstance()
                        .timeInMillis / 1000)
                entityType.save(database!!, true)
            }
            // These makes are saved as received, without setting clientId, unlike in
            // saveInverterMakesForClient.
            for (inverterMake in inverterMakes) {
                inverterMake.save(database!!, true)
            }
        }
    }

    private fun saveInverterMakesForClient(inverterMakesForClient: List<InverterMake>) {
        synchronized(dbAdapter) {
            for (inverterMake in inverterMakesForClient) {
                inverterMake.clientId = clientId
                inverterMake.save(database!!, true)
            }
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)

        val makes: List<InverterMake>? = response.body() as List<InverterMake>?;
        // Successful bodies are copied into this list, so a null body saves nothing.
        val inverterMakes: MutableList<InverterMake> = ArrayList()
        if (!replaceData) {
            if (response.isSuccessful) {
                if (makes != null) {
                    inverterMakes.addAll(makes)
                }
                saveInverterMakes(inverterMakes)
            }

            notifyActivity(response)
        } else {
            if (response.isSuccessful) {
                synchronized(dbAdapter) {
                    // Stored makes are cleared only when type 3 was downloaded before and the
                    // client list is non-empty. With lastUpdatedTime 0, the client's makes are
                    // added next to whatever is stored.
                    if (lastUpdatedTime > 0) {
                        if (makes!!.isNotEmpty()) {
                            InverterMake.truncateAllData(database!!)
                        }
                    }
                }

                if (makes != null) {
                    inverterMakes.addAll(makes)
                }
                saveInverterMakesForClient(inverterMakes)
            }
            // The full list is fetched next; its response notifies the activity
            getListofInverterMake()
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        // Read before any fetch, so the replace branch sees the time from before this sync's own
        // EntityType save.
        lastUpdatedTime = EntityType.getLastUpdatedTimeForEntity(database, 3)

        try {
            // A clientId of zero or below skips the most-used call.
            if (clientId <= 0) {
                getListofInverterMake()
            } else {
                val response: Response<List<InverterMake>> = formBayAPI.getAllMostUsedInverterMake(clientId)
                // Set only after the call returns: if the call throws, replaceData stays false and
                // the request goes to handleException without the full fetch.
                replaceData = true
                executeResponse(response)
            }
        } catch (e: Exception) {
            handleException(e)
        }


    }

}
