/*
 * Marks one notification as read on the server and changes the local copy only when the server
 * reports success. The local write holds the dbAdapter lock, so it runs one at a time with any
 * other code that locks dbAdapter. The response then goes to notifyActivity.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.Notification

class MarkNotificationReadRequest(ctx: Context, requestId: Long, nId: String) :
    ApiRequest() {
    private val notificationId: String = nId

    init {
        context = ctx
        this.requestId = requestId
        loadService(ctx)
    }

    private fun markNotificationRead(){
        synchronized(dbAdapter){
            val notification= Notification()
            notification.userName = userName
            // The !! throws NullPointerException when database is null; loadApiRequest catches it
            // and passes it to handleException, so notifyActivity is not called for that response.
            notification.updateNotificationStatus(database!!,notificationId)
        }
    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.updateIndividualNotification(notificationId)
            if(response.isSuccessful){
                markNotificationRead()
            }
            notifyActivity(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

}
