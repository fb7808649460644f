/*
 * Fetches the client list and, on a successful response, replaces the locally stored clients with
 * it. loadApiRequest runs fetch, clear and save in that order, then notifies the activity whether
 * or not the call succeeded.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.Client
import retrofit2.Response

class ClientListRequest(
    ctx: Context,
    requestId: Long,
    private val user: String
) : ApiRequest() {


    init {
        context = ctx
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * Runs before saveClients so rows from earlier syncs do not linger beside the new list.
     */
    private fun clearClients() {
        val sqLiteDatabase = dbAdapter.db
        synchronized(dbAdapter) {
           sqLiteDatabase.delete("client", "", arrayOfNulls(0))
        }
    }

    private fun saveClients(list: List<Client>) {
        synchronized(dbAdapter) {
            for (client in list) {
                client.setuserName(userName)
                // Clients are skipped silently when database is null.
                database?.let { client.save(it) }
            }
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response: Response<List<Client>> = formBayAPI.fetchClients()
            if (response.isSuccessful) {
                clearClients()
                val list = response.body()!!
                saveClients(list)
            }
            notifyActivity(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }


}
