/*
 * Sends the user's unfinished form ids to the server, grouped by form type, and stores each form
 * the server returns. loadApiRequest reads the ids from the local forms table into idsByType,
 * posts them through formBayAPI.refreshForms, then checks each returned JSON element's "type"
 * field. It parses CCEW entries into CCEW records and all other entries into generic forms with
 * equipment lists. The activity is notified when the loop ends; any exception goes to
 * handleException instead.
 */
package app.telvonex

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.FormResponse
import com.elnotor.formbay.models.ccew.CCEWResponse
import com.elnotor.formbay.models.ccew.CcewForm
import com.elnotor.formbay.models.responseHandler.FormsResponse
import org.json.JSONObject

class FormsListRequest(ctx: Context, rId: Long, username: String?)  : ApiRequest() {

    /**
     * Maps each form type to its joined server ids, filled by saveFormTypes and sent as the
     * refresh request body.
     */
    private val idsByType = HashMap<String, String>()

    init {
        requestId = rId
        userName = username

        loadService(ctx)
    }

    // Collects the server ids of the user's unfinished forms, grouped by form type
    private fun saveFormTypes() {
        // Rows with form_status below 3 count as unfinished; GROUP BY gives one row per ftype,
        // with the server ids joined by the '%2C' separator.
        val cursor = database!!.rawQuery("SELECT ftype,group_concat(server_id,'%2C') as result FROM forms where form_status<? and user=? group by ftype",
                arrayOf("3", userName))
        if (cursor.moveToFirst()) {
            // move to first row
            do {
                val type = cursor.getString(0)
                val ids = cursor.getString(1)
                idsByType.put(type!!, ids!!)
            } while (cursor.moveToNext())
        }
        cursor.close()
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        try {
            saveFormTypes()

            // Sends the whole type-to-ids map in one request; the response body is read as a list
            // of raw JSON elements.
            val response = formBayAPI.refreshForms(idsByType)

            if (response.isSuccessful) {
                val arr = response.body() as List<JsonElement>

                for (`object` in arr) {
                    // Each element is re-parsed as an org.json object only to read the type and
                    // id, and is then deserialised again with Gson in the chosen branch.
                    val o2 = JSONObject(`object`.toString())

                    val type = o2.optString("type")
                    // optInt yields 0 when "id" is missing or not numeric, so such entries are
                    // caught by the check below.
                    val id = o2.optInt("id")


                    //To ensure a valid response
                    if (id == 0) {
                        // An entry with an id of 0 is skipped; later entries are still stored.
                        continue
                    }

                    // Type matching ignores case; every type other than CCEW falls to the generic
                    // Form path.
                    if (type.equals(FormResponse.FORMTYPE_CCEW, ignoreCase = true)) {
                        val cf = Gson().fromJson(`object`.toString(), CcewForm::class.java)
                        val form = CCEWResponse.parseCcewResponse(cf, dbAdapter!!, userName)
                        form?.save(dbAdapter!!.db)
                        if (form != null) {
                            // The CCEW instance is saved only after the form row itself and only
                            // when parsing returned a form.
                            form.saveCCEWInstance(dbAdapter!!.db, form.ccewFormId, form.userName!!, 0, form)
                        }
                    } else {
                        val formResponse = Gson().fromJson(`object`.toString(), Form::class.java)
                        val form = FormResponse.parseResponse(formResponse)

                        if (form != null) {
                            val response = FormsResponse(dbAdapter)
                            response.insertIntoDatabaseV2(form, context, userName!!)
                            response.saveEquipmentList(form)
                        }
                    }
                }
            }



            // Runs whether or not the response was successful, so the activity receives failed
            // responses too.
            notifyActivity(response)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("FormsListRequest", Log.getStackTraceString(e))
            e.printStackTrace()
            handleException(e)
        }

    }

    companion object
}
