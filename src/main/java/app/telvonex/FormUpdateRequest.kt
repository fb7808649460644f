/*
 * Sends an edited form to the server. When the server reports a response status of 1, it copies
 * the form's purpose and comment into the matching local forms row. loadApiRequest makes the call
 * and passes the response to executeResponse, which runs the superclass handling first and then
 * notifies the activity.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.ResponseJobDetail
import retrofit2.Response

class FormUpdateRequest(ctx: Context, requestId: Long, private val formId: Int, private val fType: String, private val form: Form) : ApiRequest()
{
    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     *  Upon successful remote save, update local DB record
     */
    private fun updateFormLocally() {
        synchronized(dbAdapter) {

            //  Only purpose and comment are written back to the local record
            val values = ContentValues()
            values.put("purpose", form?.purpose)
            // The comment is only added when it is non-null, so a missing comment leaves the
            // stored one as it is.
            if (form?.comment != null)
                values.put("comment", form?.comment)

            // The row is found by the form's own server id, the user and the form's own type, not
            // by the formId and fType constructor arguments.
            database!!.update("forms", values, "server_id=? and user=? and ftype=?",
                    arrayOf("" + form?.serverId, userName, form?.formType))
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response.isSuccessful)
        {
            // Any status other than 1 leaves the local record unchanged.
            if ((response.body() as ResponseJobDetail).responseStatus == 1)
            {
                updateFormLocally()
            }
        }
        // The activity is notified for both successful and failed responses.
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        val response = formBayAPI.updateSWHInstDetails(formId, fType, form)
        executeResponse(response)
    }

}
