/*
 * Fetches one notification by id, attaches the current user name and saves it locally, then
 * notifies the activity. Any exception from the call or the save goes to handleException.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.Notification

class NotificationRequest(ctx: Context, requestId: Long, private val nId: String) : ApiRequest() {
    init {
        context = ctx
        this.requestId = requestId
        loadService(ctx)
    }

    private suspend fun saveNotification(notification: Notification) {
        notification.userName = userName
        // If no database is open, the save is silently skipped.
        database?.let { notification.save(it) }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.fetchIndividualNotification(nId)
            if (response.isSuccessful) {
                val notification = response.body() as Notification
                saveNotification(notification)
            }
            // This runs for unsuccessful responses too, but not when an exception is thrown.
            notifyActivity(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
