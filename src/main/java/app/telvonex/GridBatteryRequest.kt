/*
 * Sends a grid and battery equipment update to the server and, on success, copies the form's
 * system mode, nmi and battery fields into the matching local forms row, then requests the form's
 * sub-documents again. executeResponse notifies the activity in every case.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import api.FormBayApi
import com.elnotor.formbay.models.Form
import retrofit2.Response

class GridBatteryRequest(
    ctx: Context,
    requestId: Long,
    private val formId: Int,
    private val form: Form,
    private val equipmentDetail: HashMap<String, Any>
) : ApiRequest() {

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    private fun refreshSubDocuments() {
        FormBayApi.getInstance().fetchSubDocuments(context, 158L, formId, form.formType)

    }

    private fun updateFormRecord() {
        // Locking on dbAdapter keeps this update from interleaving with other code that locks the
        // same adapter.
        synchronized(dbAdapter) {
            val values = ContentValues()
            values.put("system_mode", form.systemMode)
            // Null fields are left out of the ContentValues, so the stored column keeps its old
            // value.
            if (form.pNmi != null) {
                values.put("nmi", form.pNmi)
            }

            // The three battery columns are written only when a brand is set.
            if (form.batteryBrand != null) {
                values.put("battery_brand", form.batteryBrand)
                values.put("battery_model", form.batteryModel)
                values.put("nbattery", form.numberOfBatteries)
            }
            val database = this.database
            // Rows are matched by server id, current user and form type, so only this user's copy
            // changes.
            database!!.update("forms", values, "server_id=? and user=? and ftype=?",
                arrayOf("" + form.serverId, userName, form.formType))
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if(response.isSuccessful) {
            updateFormRecord()
            refreshSubDocuments()
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        val response = formBayAPI.updateGridAndBatteryDetail(equipmentDetail)
        executeResponse(response)
    }
}
