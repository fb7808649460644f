/*
 * Abstract base for requests that receive a list of form instances. insertData normalizes each
 * instance's formId and passes the instance to FormInstanceSync. updateSubmitStatusForInstances
 * moves submitted instances from status 4 to 5 and broadcasts a refresh if any row changed. The
 * companion flag shouldStop is shared by every handler and makes insertData skip the instances not
 * yet processed.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnotor.formbay.models.FormInstance

abstract class FormInstanceHandler(formId: Int) : ApiRequest() {
    var instances: List<FormInstance>? = null
    @JvmField
    protected var formId: Int = formId

    /**
     * A new Intent is built on each read, with -1 for both ids.
     */
    private val refreshIntent: Intent
        get() {
            val refreshIntent = Intent("form_instance_data_changed")
            refreshIntent.putExtra("formsetid", -1.toLong())
            refreshIntent.putExtra("formid", -1)
            refreshIntent.putExtra("refresh", "refresh")
            return refreshIntent
        }

    open fun insertData() {
        if (instances != null && !instances!!.isEmpty()) {
            for (instance in instances!!) {
                // Because this is continue rather than break, the loop still walks the list once
                // the flag is set and skips each remaining instance.
                if (StopFlagHolder.shouldStop) continue
                // For example, "042" sets formId to 42 and rewrites the instance as "42". Null or
                // empty becomes 0, and non-numeric text throws NumberFormatException. The field
                // ends up holding the last instance's id.
                if (instance.formId != null && !instance.formId.equals("", ignoreCase = true)) {
                    formId = instance.formId!!.toInt()
                    instance.formId = "" + formId
                } else {
                    formId = 0
                    instance.formId = "0"
                }
                FormInstanceSync(instance, context).initInstanceData(10)
            }
        }
    }

    fun setFormId(formId: Int) {
        this.formId = formId
    }

    fun updateSubmitStatusForInstances() {
        val contentValues=ContentValues()
        contentValues.put("status", 5)
        // Only rows with user_values present, submitted=1 and status=4 change. update returns the
        // number of affected rows.
        val forms=database!!.update("form_instances", contentValues, "user_values is not null and submitted=? and " +
                "status=?", arrayOf("1","4"))
        // Receivers are only notified when at least one row changed.
        if (forms > 0) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(this.refreshIntent)
        }
    }

    /**
     * Nothing in this class resets shouldStop once it is set.
     */
    companion object StopFlagHolder {
        var shouldStop: Boolean = false
    }
}
