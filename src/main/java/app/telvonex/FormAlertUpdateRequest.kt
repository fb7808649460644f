/*
 * Writes a form's critical-alert value to the local "forms" table, and optionally its installed
 * date. Only the row matching this server id and the current user is updated, and no network call
 * is made.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import app.photo.DateFormats
import java.util.Date

class FormAlertUpdateRequest(
    ctx: Context, private val formServerId: Int, private val criticalAlertValue: Int,
    private val modifiedDate: Date, private val isInstalledDateModified: Boolean
) : ApiRequest() {

    @Throws(java.lang.Exception::class)
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        val db = dbAdapter.db
        val contentValues = ContentValues()
        contentValues.put("critical_alert", criticalAlertValue)

        // When set, the date is stored twice: once as formatted text and once as epoch
        // milliseconds. The modifiedinstdate flag is set to 1 to mark the change.
        if (isInstalledDateModified) {
            val formatter = DateFormats.GetSimpleDateFormat()
            contentValues.put("inst_date", formatter.format(modifiedDate))
            try {
                contentValues.put("inst_timestamp", modifiedDate.time)
            } catch (ex: java.lang.Exception) {
            }
            contentValues.put("modifiedinstdate", 1)
        }

        // Locks on the shared adapter so this write is serialized with other requests that
        // synchronize on dbAdapter; userName must be non-null here.
        synchronized(dbAdapter) {
            val values = "" + formServerId
            db.update(
                "forms",
                contentValues,
                "server_id=? and user=?",
                arrayOf(values, userName!!)
            )

        }

    }


    init {
        loadService(ctx)
    }
}
