/*
 * Fetches a client's electricians for one state and replaces the locally stored rows of entity
 * type 6 with them, broadcasting progress as each one is saved. loadApiRequest makes the call and
 * passes the response to executeResponse. executeResponse saves inside one database transaction
 * under the dbAdapter lock, records an EntityType row for code 6, then notifies the activity. An
 * exception from the call or the save goes to handleException instead.
 */
package app.telvonex

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnotor.formbay.models.Electrician
import com.elnotor.formbay.models.EntityType
import com.elnotor.formbay.models.Technician
import java.util.Calendar
import retrofit2.Response

class ElectricianSyncRequest(
        ctx: Context,
        requestId: Long,
        private val requestUserName: String,
        private val clientId: Int,
        private val stateCode: String
) : ApiRequest() {

    /**
     * Counts the electricians saved and is sent as itemcurrent. On a new request with three
     * electricians, listeners get 0 with "Starting..", then 1, 2 and 3, each with that
     * electrician's first name.
     */
    private var countSync = 0

    init {
        this.requestId = requestId
        this.loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response.isSuccessful) {
            try {
                // The cast checks only that the body is a List, since the element type is erased;
                // a body of another type throws and ends in handleException.
                val list = response.body() as List<Electrician>?

                // Without a list or with an empty one, the stored data is kept and the activity is
                // notified before returning
                if (list == null) {
                    notifyActivity(response)
                    return
                }
                Log.v("FormsListRequest", String.format("Fetched %d Electrician from server", list.size))
                val totalItems = list.size
                if (totalItems == 0) {
                    notifyActivity(response)
                    return
                }
                // One intent is reused for every progress broadcast: itemcount stays the list
                // size, and only nameOfItem and itemcurrent change.
                val completionIntent = Intent()
                completionIntent.setAction("download_broadcast")
                completionIntent.putExtra("nameOfItem", "Starting..")
                completionIntent.putExtra("itemcount", totalItems)
                completionIntent.putExtra("itemcurrent", 0)
                LocalBroadcastManager.getInstance(context).sendBroadcast(completionIntent)

                // Locking on dbAdapter keeps this write from interleaving with other requests that
                // lock the same object.
                synchronized(dbAdapter) {
                    // Stored rows for type 6 are cleared only after a non-empty list arrives, so a
                    // failed or empty fetch keeps the old data, as does a failed save (the clearing
                    // and the saves commit together).
                    database!!.beginTransaction()
                    Technician.truncateData(database, "inst", 6)
                    for (electrician in list) {
                        // Each row takes the server's s_id as serverId and is tagged with this
                        // request's client and user name before it is saved.
                        electrician.serverId = electrician.s_id
                        electrician.email = electrician.email
                        electrician.mobile = electrician.mobile
                        electrician.telephone = electrician.telephone
                        electrician.setClientId(clientId)
                        electrician.setUserName(requestUserName)
                        electrician.save(database!!, true)
                        countSync++;
                        completionIntent.putExtra("nameOfItem", electrician.firstName)
                        completionIntent.putExtra("itemcurrent", countSync)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(completionIntent)
                    }

                    // The EntityType row marks code 6 as downloaded, with the time in seconds. It
                    // is saved in the same transaction, so it commits only together with the
                    // electricians.
                    val entityType = EntityType()
                    entityType.setClientId(clientId)
                    entityType.setGroupId(1)
                    entityType.setEntityTypeCode(6)
                    entityType.setDownloadStatus(1)
                    entityType.setUserName(requestUserName)
                    entityType.setEntityTypeName("Electrician")
                    entityType.setLastUpdatedTime(Calendar.getInstance().timeInMillis / 1000)
                    entityType.save(database!!, true)
                    // Without this mark, endTransaction in the finally block rolls back the
                    // truncation and every save.
                    database!!.setTransactionSuccessful()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("FormsListRequest", Log.getStackTraceString(e))
                e.printStackTrace()
                // A failed save is reported as a failure, not as the fetched response.
                handleException(e)
                return
            } finally {
                // finally also runs on the early returns, where no transaction was begun, so the
                // inTransaction check skips endTransaction there.
                if (database!!.inTransaction()) database!!.endTransaction()
            }
        }

        // Reached after a successful save or an unsuccessful response; either way the activity
        // gets the response.
        notifyActivity(response)
    }

    /**
     * The base loadApiRequest runs first, and its result is returned. The fetch and its handling
     * run in the also block.
     */
    override suspend fun loadApiRequest() = super.loadApiRequest().also {
        try {
            val response: Response<*>
            response = formBayAPI.getElectrician(clientId, stateCode, 0);
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    companion object {

    }


}
