/*
 * Sends one form's installation date to the server and records it in the forms table in two
 * stages. loadApiRequest first sets modifiedinstdate to 2, then formats the date and calls
 * updateFormInstDate. Only if the JSON body has a "status" key does it write the text, the
 * timestamp and modifiedinstdate 3. The constructor's user is matched against the user column in
 * both updates and must be non-null, or the !! throws.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import app.photo.DateFormats
import com.google.gson.JsonElement
import org.json.JSONObject
import java.text.DateFormat
import java.util.Date

class InstDateUpdateTask(
    ctx: Context, reqId: Long, private val server_id: Int, private val formType: String,
    private val instDate: Date, user: String?
) : ApiRequest() {
    private var instDateText: String? = null

    init {
        requestId = reqId
        userName = user
        loadService(ctx)
    }

    private fun setInstDate(instDt: String?) {
        synchronized(dbAdapter) {
            var instDateUpdate = ContentValues()
            // Value 3 replaces the 2 set beforehand, so a row still at 2 means no reply with a
            // status key was stored.
            instDateUpdate.put("modifiedinstdate", 3)
            instDateUpdate.put(
                "inst_date",
                instDt
            )
            // inst_timestamp takes the Date as epoch milliseconds, while inst_date gets the
            // formatted text.
            instDateUpdate.put("inst_timestamp", instDate.time)
            try {
                database?.update(
                    "forms", instDateUpdate, "server_id=? and user=?",
                    arrayOf("" + server_id, userName!!)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The date itself is stored only once the server has answered
    private fun markInstDatePending() {
        synchronized(dbAdapter) {
            val instDateUpdate = ContentValues()
            instDateUpdate.put("modifiedinstdate", 2)
            database?.update(
                "forms", instDateUpdate,
                "server_id=? and user=?", arrayOf("" + server_id, userName!!)
            )
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        markInstDatePending()
        var dateFormat: DateFormat =
            DateFormats.GetSimpleDateFormat()
        instDateText = dateFormat.format(instDate)
        val dateText = instDateText
        try {
            val response = formBayAPI.updateFormInstDate(



                server_id, formType, dateText!!
            )

            if (response.body() != null) {
                // Only the presence of a "status" key is checked, not its value, so any body
                // carrying it counts as success.
                if (JSONObject((response.body() as JsonElement).toString())
                        .has("status")
                ) {
                    setInstDate(instDateText)
                }
            }

            notifyActivity(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
