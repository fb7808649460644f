/*
 * Fetches notifications newer than lastUpdatedTime, stores each one in the local database newest
 * first, and then notifies the activity. The constructor sets context because saveNotifications
 * passes it to saveLastUpdatedTime; userName and database are inherited.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.Notification
import java.util.Comparator
import java.util.Date
import java.util.concurrent.TimeUnit

class NotificationSyncRequest(
    context: Context,
    requestId: Long,
    private val lastUpdatedTime: Long
) : ApiRequest() {

    init {
        this.context = context
        this.requestId = requestId

        loadService(context)
    }

    // Orders notifications newest first
    private class NotificationTimeComparator : Comparator<Notification> {
        override fun compare(x: Notification?, y: Notification?): Int {
            // Passing y before x reverses natural order, and compareValues ranks null lowest, so
            // notifications with a null time sort last.
            return compareValues(y?.notifyTime, x?.notifyTime)
        }
    }

    private suspend fun saveNotifications(notifications: List<Notification>) {
        val sortedList = notifications.sortedWith(NotificationTimeComparator())
        var isFirst = true;
        for (notification in sortedList) {
            notification.userName = userName
            // Each saved row is stamped with the current time in seconds, so 1500 ms becomes 1.
            notification.lastUpdatedTime = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            if (isFirst) {
                // The newest notification's time is remembered for the user
                notification.saveLastUpdatedTime(context, userName!!, notification.notifyTime.toLong())
                isFirst = false
            }
            database?.run { notification.save(this) }
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.fetchNotification(lastUpdatedTime.toString())
            // Notifications are saved only when the response succeeds with a non-empty body, but
            // notifyActivity is called either way.
            if(response.isSuccessful && response.body()!!.isNotEmpty())
                saveNotifications(response.body()!!)
            notifyActivity(response)
        }catch (ex: Exception) {
            handleException(ex)
        }
    }
}
