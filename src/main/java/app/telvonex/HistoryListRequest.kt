/*
 * Downloads the user's completed forms, with uploadMode choosing which list fetchCompletedForms
 * returns, and reconciles each one with the local database. FormResponse.parseResponse parses each
 * item, and saveHistoryForm then inserts or updates status-3 forms or deletes local rows for forms
 * flagged for deletion. The activity is notified with the response whether or not it succeeded.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import android.util.Log
import app.telvonex.ApiRequest
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.FormResponse
import retrofit2.Response

class HistoryListRequest(context: Context, requestId:Long, private val uploadMode:Boolean):ApiRequest() {
    init {
        this.requestId = requestId
        loadService(context)
    }



    /**
     * Status 3 is checked first, so a status-3 form that is also flagged for deletion is kept.
     * Forms that are neither are ignored. For a status-3 form that already exists, only
     * form_status and sell_job are updated, and its other columns stay as stored.
     */
    private fun saveHistoryForm(historyForm: Form, userName: String) {
        synchronized(dbAdapter){
            Log.v(TAG,"form is need deletion  "+historyForm.isNeedsDeletion())
            if(historyForm.formStatus == 3){
                if (!formExists(historyForm.serverId)) {
                    historyForm.user = userName
                    historyForm.saveForHistory(database!!)
                } else {
                    val updatePair = ContentValues()
                    updatePair.put("form_status", 3)
                    updatePair.put("sell_job", historyForm.sellJob)
                    database?.update("forms", updatePair, "server_id=? and user=?", arrayOf("" + historyForm.serverId, userName))
                }
            }else if(historyForm.isNeedsDeletion()){
                Log.v(TAG,"formid to be deleted is "+historyForm.serverId)
                // The form's documents are removed before the form row itself, and both are keyed
                // by server id and user.
                database!!.delete("documents","form_id=? and user_name=?", arrayOf(""+ historyForm.serverId,userName))
                database!!.delete("forms", "server_id=? and user=?", arrayOf("" + historyForm.serverId, userName))
            }
        }
    }

    private fun formExists(serverId: Int): Boolean {
        val cursor = dbAdapter.getCursor("forms", arrayOf("count(*) as total"), "user=? and server_id=?", arrayOf(userName, "" + serverId), null, null, null)
        // An empty cursor counts as 0, so formExists returns false and the caller inserts the
        // form.
        val count = if(cursor.moveToFirst()){ cursor.getInt(cursor.getColumnIndex("total")) } else { 0 }
        cursor.close()
        return count > 0
    }

    companion object {
        private const val TAG = "HistoryListRequest"

    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        val preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val timestamp = if(uploadMode) {
            preferences.getLong(formbayApplication.historyUpTimeStamp, -1)
        } else{
            preferences.getLong(formbayApplication.historyDownTimeStamp, -1)
        }

        // Any exception, such as a null body or a null parse result, is printed and goes to
        // handleException instead of notifyActivity.
        try {
            val response:Response<*> = formBayAPI.fetchCompletedForms(uploadMode)

            if (response.isSuccessful) {
                val list = response.body()!! as List<Form>
                // Forms are saved one at a time with no transaction. If one fails partway, the
                // earlier forms stay saved and the rest are skipped.
                for (historyForm in list) {
                    val formValue = FormResponse.parseResponse(historyForm)
                    this.saveHistoryForm(formValue!!, this.userName!!)
                }
            }
            // An unsuccessful response skips the database work but is still passed to the
            // activity.
            notifyActivity(response)
        }
        catch (exc:Exception){
            exc.printStackTrace()
            handleException(exc)
        }
    }
}
