/*
 * Refreshes the form instances for one formset: after the base request work it updates submit
 * statuses, reads the user's rows for this formset from the local form_instances table into
 * instances, then calls insertData. Setting shouldStop cuts the read short.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.FormInstance

class LoadInstancesJob(formId: Int, private val formsetId: Long, context: Context) : FormInstanceHandler(formId) {
    init {
        shouldStop = false
        this.context = context
        loadService(context)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        updateSubmitStatusForInstances()
        loadNotDownloadedInstances()
        insertData()
    }

    fun loadNotDownloadedInstances() {
        if (shouldStop) return
        val db = database!!
        val cursor = db.query(
            "form_instances",
            null,
            "username=? and formset_id=? ",
            arrayOf(userName.toString(), formsetId.toString()),
            null,
            null,
            null
        )
        // A new list replaces instances on each call; with no matching rows, moveToFirst leaves
        // the cursor after the end, so the list stays empty.
        instances = ArrayList()
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            // Once stopped, the remaining rows are skipped without being loaded
            if (!shouldStop) {
                val instance: FormInstance = FormInstance.getInstanceFromCursor(cursor, userName)
                instance.username = userName
                (instances as ArrayList<FormInstance>).add(instance)
            }
            cursor.moveToNext()
        }
        cursor.close()
    }
}
