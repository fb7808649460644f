/*
 * Reloads one form instance, found by the current userName and instanceId, from the local
 * "form_instances" table and hands it to FormInstanceSync. loadApiRequest fixes the order: submit
 * statuses are updated first, then the rows are loaded into instances, then insertData reads that
 * list, and the activity is notified last.
 */
package app.telvonex

import android.content.Context
import android.database.Cursor
import com.elnotor.formbay.models.FormInstance

class InstanceSyncRequest(context: Context, requestId: Long, private val instanceId:Long): FormInstanceHandler(-1) {
    init {
        this.context = context
        this.requestId = requestId
        loadService(context)
    }


    /**
     * Only the first loaded instance is used; nothing happens when instances is null or empty.
     */
    override fun insertData() {
        var instance: FormInstance
        if (instances != null) {
            if (instances!!.isNotEmpty()) {
                instance = instances!![0]
                val formIdText = instance.formId
                // A null or empty formId gives 0, and "12" gives 12; a non-numeric text makes
                // toInt throw NumberFormatException.
                if (formIdText != null && !formIdText.equals("", ignoreCase = true)) {
                    formId = formIdText.toInt()
                } else {
                    formId = 0
                }
                val instanceSync = FormInstanceSync(instance, context)
                instanceSync.initInstanceData(4)
            }
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()


        updateSubmitStatusForInstances()

        loadNotDownloadedInstances()

        // insertData needs the list that loadNotDownloadedInstances has just filled.
        insertData()

        notifyActivity()
    }

    fun loadNotDownloadedInstances(){
        val cursor: Cursor
        val database = database
        // Both selection values are passed as strings, so a null userName becomes the text "null".
        cursor = database!!.query("form_instances", null,
                "username=? and instance_id=?", arrayOf<String>("" + userName, "" + (instanceId)),
                null, null, null)
        // Each call replaces instances with a new list and does not add to the previous one.
        instances = ArrayList()
        // On an empty cursor moveToFirst leaves isAfterLast true, so the loop is skipped and
        // instances stays empty.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val instance = FormInstance.getInstanceFromCursor(cursor, userName)
            instance.username = userName
            (instances as ArrayList<FormInstance>).add(instance)
            cursor.moveToNext()
        }
        cursor.close()

    }
}
