/*
 * Fetches a client's designers from the server and stores them locally in place of the earlier
 * set. loadApiRequest makes the call and hands the Response to executeResponse. executeResponse
 * saves each designer tagged with clientId and user, broadcasts local progress intents while
 * saving, and then records an EntityType row marking the download. All database writes run while
 * holding the dbAdapter lock. notifyActivity is called once for every handled response, whether it
 * succeeded, was empty or failed.
 */
package app.telvonex

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnotor.formbay.models.Designer
import com.elnotor.formbay.models.EntityType
import com.elnotor.formbay.models.Technician
import retrofit2.Response
import java.util.Calendar

/**
 * This class fetches the list of designers of a client from the server and stores them locally
 */
class DesignerListRequest(ctx: Context, requestId: Long, private val user: String, private val clientId: Int) : ApiRequest() {
    /**
     * Counts designers saved by this instance; it is never reset, so progress numbers start from
     * zero only on the first response handled.
     */
    private var savedCount = 0

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response.isSuccessful) {
            try {
                // A null body, or one that is not a List, throws here and lands in the catch
                // below, which skips all writes.
                val list = response.body() as List<Designer>
                val count = list.size
                val message = String.format("Fetched %d Designer from server", count)
                Log.v("FormsListRequest", message)
                // An empty list leaves stored data untouched; notifyActivity is called before
                // returning here.
                if (count == 0) { notifyActivity(response); return }
                // Runs only for a non-empty list, and before any designer is saved.
                Technician.truncateData(database, "inst", 5)
                // One Intent is reused for every broadcast and its extras are overwritten each
                // time; for three designers, receivers see itemcurrent 0, 1, 2 and 3 with
                // itemcount 3.
                val intent = Intent()
                intent.action = "download_broadcast"
                intent.putExtra("nameOfItem", "Starting..")
                intent.putExtra("itemcount", count)
                intent.putExtra("itemcurrent", 0)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                synchronized(dbAdapter) {
                    for (designer in list) {
                        designer.setClientId(clientId)
                        designer.setUserName(user)
                        designer.serverId = designer.s_id
                        designer.save(database, true)
                        savedCount++
                        intent.putExtra("nameOfItem", designer.firstName)
                        intent.putExtra("itemcurrent", savedCount)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }
                    // Written only after every designer is saved; the EntityType row with code 5
                    // and download status 1 records the download, and its time is in seconds since
                    // the epoch (timeInMillis / 1000).
                    val pin = EntityType()
                    pin.setClientId(clientId)
                    pin.setGroupId(1)
                    pin.setEntityTypeCode(5)
                    pin.setDownloadStatus(1)
                    pin.setUserName(user)
                    pin.setEntityTypeName("Designer")
                    pin.setLastUpdatedTime(Calendar.getInstance().timeInMillis / 1000)
                    pin.save(database!!, true)
                }
            } catch (e: Exception) {
                // Failures are only printed; notifyActivity below still runs.
                e.printStackTrace()
            }
        }
        notifyActivity(response)
    }

    suspend override fun loadApiRequest() {
        super.loadApiRequest()
        try {
            EntityType.getLastUpdatedTimeForEntityByClient(database, 5, clientId, user)
            val response = formBayAPI.getDesigners(clientId, 0L)
            executeResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            // Errors from the fetch or from handling the response are printed and then passed to
            // handleException.
            handleException(e)
        }
    }

    companion object
}
