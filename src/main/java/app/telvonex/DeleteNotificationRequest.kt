/*
 * Deletes one notification on the server, then removes the local copy only when the response is
 * successful. notifyActivity gets the response either way, and any exception goes to
 * handleException.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.Notification

class DeleteNotificationRequest(ctx: Context, requestId: Long, private val notificationId: String) :
    ApiRequest() {
    init {
        context = ctx
        this.requestId = requestId
        loadService(ctx)
    }


    private suspend fun deleteLocalNotification(){
        val notification= Notification()
        notification.userName = userName
        // The !! throws NullPointerException when database or userName is null; the catch in
        // loadApiRequest hands that to handleException, and notifyActivity is then skipped.
        notification.deleteNotification(database!!,userName!!,notificationId)

    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.deleteIndividualNotification(notificationId)
            if(response.isSuccessful){
                deleteLocalNotification()
            }
            notifyActivity(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

}
