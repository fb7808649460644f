/*
 * Loads the stored form instance for the current user and `instanceId`, replaces its user values
 * and, for a real section, makes sure the section has an entry in the instance's JSON
 * section-state array. It then writes the instance back and sends local broadcasts, all while
 * holding a lock on `dbAdapter`. `loadApiRequest` runs the base step, then this update, then one
 * more broadcast. After that it hands the instance to `FormSubmitter` only when `finishOnSuccess`
 * is false and `uploadAfter` is true.
 */
package app.telvonex

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnotor.formbay.models.FormInstance
import app.photo.FormSubmitter
import org.json.JSONArray
import org.json.JSONObject
import java.util.Objects

class FormInstanceUpdateRequest(
    ctx: Context,
    _values: String,
    private val instanceId: Long,
    private val sectionId: Int,
    private val finishOnSuccess: Boolean,
    private val uploadAfter: Boolean
) : ApiRequest() {
    private val userValues: String = _values

    init {
        loadService(ctx)
    }

    private fun updateFormInstance(context: Context) {
        val formInstance =
            FormInstance.getFormInstance(database, userName, instanceId)
        // If the lookup returns null this throws, so nothing is changed or broadcast.
        Objects.requireNonNull(formInstance)

        formInstance.userValues = userValues
        // A `sectionId` of -1 or lower skips the section-state step, so only the values are saved.
        if (sectionId > -1) {
            try {
                val sectionStates: MutableList<JSONObject?> = ArrayList()
                // Example: with no stored states and `sectionId` 4, the result is
                // `[{"Section_Id":4,"Status":true}]`.
                if (formInstance.sectionStates == null) {
                    val `object` = JSONObject()
                    `object`.put("Section_Id", sectionId)
                    `object`.put("Status", true)
                    sectionStates.add(`object`)
                } else {
                    var isSectionPresent = false
                    val statesArray = JSONArray(formInstance.sectionStates)
                    for (i in 0 until statesArray.length()) {
                        val `object` = statesArray.getJSONObject(i)
                        // Every existing entry is copied unchanged, including a match; a stored
                        // `{"Section_Id":2,"Status":false}` stays false for `sectionId` 2.
                        if (sectionId == `object`.getInt("Section_Id")) {
                            isSectionPresent = true
                        }
                        sectionStates.add(`object`)
                    }
                    if (!isSectionPresent) {
                        val `object` = JSONObject()
                        `object`.put("Section_Id", sectionId)
                        `object`.put("Status", true)
                        sectionStates.add(`object`)
                    }
                }
                formInstance.sectionStates = JSONArray(sectionStates).toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        formInstance.instanceId = instanceId
        // The update and both broadcasts run in one block locked on `dbAdapter`.
        synchronized(dbAdapter) {
            formInstance.update(database!!, userName)
            // Broadcast the status
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("section_receiver"))
            val instDataIntent = Intent("form_instance_data_changed")
            instDataIntent.putExtra("refresh", "refresh")
            LocalBroadcastManager.getInstance(context).sendBroadcast(instDataIntent)
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        updateFormInstance(context)

        // This second `form_instance_data_changed` carries no `refresh` extra.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("form_instance_data_changed"))

        // `finishOnSuccess` wins: even with `uploadAfter` true, nothing is submitted.
        if (finishOnSuccess) return

        if (!uploadAfter) return

        val submitter =
            FormSubmitter(instanceId, true, dbAdapter, formbayApplication)
        // A failed submission goes to `handleException`, but the local update is already written.
        try {
            submitter.executeRequest()
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }
}
