/*
 * Downloads the installers for a client, state and form type, replaces the stored installers, and
 * records when the download happened. loadApiRequest calls getInstallers and hands the response to
 * executeResponse. On success, executeResponse truncates existing rows, then saves each installer
 * under the dbAdapter lock while broadcasting progress. After that it saves an EntityType row with
 * code 4 and the current time. The activity is notified whether or not the call succeeded, and
 * exceptions go to handleException.
 */
package app.telvonex

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.telvonex.ApiRequest
import com.elnotor.formbay.models.EntityType
import com.elnotor.formbay.models.Installer
import com.elnotor.formbay.models.Technician
import java.util.Calendar
import retrofit2.Response

class InstallersListRequest(ctx: Context, requestId: Long, private val requestUserName: String,
                        private val clientId: Int, private val formType: String,
                        private val state: String): ApiRequest() {


    /**
     * Running count of installers saved, sent as itemcurrent. executeResponse never resets it, so
     * the count carries on if the same instance handles a second response.
     */
    private var savedCount: Int = 0

    init {
        this.requestId = requestId
        this.loadService(ctx)
    }

     override suspend fun executeResponse(response: Response<*>) {
        if (response.isSuccessful) {
            val installers = response.body() as List<Installer>
            val size = installers.size

            // Truncation happens only when the server returned at least one installer, so an empty
            // list keeps the existing local rows.
            if(size > 0) Technician.truncateData(database, "inst", 4)

            val counts = String.format("Fetched %d Installers from server", size)
            Log.v("FormsListRequest", counts)

            // The same Intent is reused inside the loop, with each broadcast overwriting
            // nameOfItem and itemcurrent. For example, a size of 3 produces itemcurrent values 0,
            // 1, 2 and 3.
            val intent = Intent()
            intent.action = "download_broadcast"
            intent.putExtra("nameOfItem", "Starting..")
            intent.putExtra("itemcount", size)
            intent.putExtra("itemcurrent", 0)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            synchronized(dbAdapter) {
                for (installer in installers) {
                    installer.serverId = installer.s_id
                    installer.setClientId(clientId)
                    installer.setUserName(requestUserName)
                    installer.save(database, true)
                    savedCount++
                    intent.putExtra("nameOfItem", installer.firstName)
                    intent.putExtra("itemcurrent", savedCount)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }

                //Update the timestamp in EntityType
                val entityType = EntityType()
                entityType.setClientId(clientId)
                entityType.setUserName(requestUserName)
                entityType.setGroupId(1)
                entityType.setEntityTypeCode(4)
                entityType.setDownloadStatus(1)
                entityType.setEntityTypeName("Installer")
                // Stored in whole seconds: the milliseconds are divided by 1000 and the remainder
                // is dropped.
                entityType.setLastUpdatedTime(Calendar.getInstance().timeInMillis / 1000)
                entityType.save(database!!, true)
            }
        }

        notifyActivity(response)
    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            EntityType.getLastUpdatedTimeForEntityByClient(database, 4, clientId, requestUserName)
                val response = formBayAPI.getInstallers(clientId, state, formType)
                executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    companion object {


    }
}
