/*
 * Sends a form's address to the server through updateAddressDetail. If the server answers
 * successfully with an Address whose responseStatus is 1, it copies the form's address and
 * coordinates into the matching local forms row, then notifies the activity. The init block sets
 * requestId and loads the service, so formBayAPI is ready before loadApiRequest runs.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import app.telvonex.ApiRequest
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.formDetail.Address
import retrofit2.Response

class AddressUpdateRequest(ctx: Context, requestId:Long, private val formId:Int, private val formType:String, private val form:Form) : ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * Runs under the dbAdapter lock. It matches the row by the form's own serverId, userName and
     * form.formType, so if no row matches, nothing changes.
     */
    private fun saveAddressToDb() {
        synchronized(dbAdapter){
            val cv = ContentValues()
            cv.put("punitcode", form.punitCode)
            cv.put("punittype", form.punitType)
            // A null number is stored as an empty string and any other number as its text, for
            // example 12 becomes "12".
            cv.put("punitnum", (if (form.punitNum == null) "" else "" + form.punitNum))
            cv.put("pstreetnum", (if (form.pstreetNum == null) "" else "" + form.pstreetNum))
            cv.put("pstreetname", form.pStreetName)
            cv.put("pstreettypecode", form.pStreetTypeCode)
            cv.put("pstreettype", form.pStreetType)
            cv.put("pcity", form.pcity)
            cv.put("pstate", form.pstate)
            cv.put("postal_code", form.pPostalCode)
            cv.put("latitude", form.latitude)
            cv.put("longitude", form.longitude)
            database!!.update(
                    "forms",
                    cv,
                    "server_id=? and user=? and ftype=?",
                arrayOf("" + form.serverId,userName,form.formType)
            )
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response != null) {
            if (response.isSuccessful) {
                // A body of any other type throws here, and the exception reaches handleException
                // through the try block in loadApiRequest.
                val add:Address = response.body() as Address
                if (add.responseStatus == 1){
                    saveAddressToDb()
                }
            }
            // Runs for unsuccessful responses too, and only after any database write has finished.
            notifyActivity(response)
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response:Response<*> = formBayAPI.updateAddressDetail(formId, formType,form)
            executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }

}
