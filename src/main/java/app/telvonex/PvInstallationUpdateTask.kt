/*
 * Sends PV installation details for a form to the server. When the server reports status 1, it
 * also copies them into the local forms table. executeResponse saves and notifies only when the
 * HTTP response is successful.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.ResponseJobDetail
import retrofit2.Response

/**
 * Task used to update PV installation details. This details can be panel facing, installation type etc.
 * On success the details are saved to the forms table.
 */
class PvInstallationUpdateTask: ApiRequest {


    private val formId: Int
    private val formType: String
    private val form: Form
    constructor( ctx: Context, requestId: Long, formId: Int, fType: String, form: Form):super() {
        this.requestId=requestId;
        this.formId=formId;
        this.formType=fType;
        this.form=form;
        loadService(ctx)
    }
    private fun saveInstallationToDb() {
        // Serialises this write with any other code that locks on dbAdapter.
        synchronized(dbAdapter) {
            val cv = ContentValues()
            cv.put("installation_type", form.installationType)
            // A null comment is left out of the update, so the stored comment is kept rather than
            // cleared.
            if (form.comment != null) {
                cv.put("comment", form.comment)
            }
            // Panel fields are written only for types 1 and 3. For type 2, only installation_type
            // and the comment change.
            if (form.installationType == 1 || form.installationType == 3) {
                cv.put("prior_panel_install", form.priorInstallPanel)
                cv.put("panel_facing_direction", form.panelFacingDirection)
                cv.put("is_existing_system", form.isExistingSystem)
            }
            // Matches the row by server id, current user and the form's own formType, not the
            // formType field.
            database!!.update(
                "forms",
                cv,
                "server_id=? and user=? and ftype=?",
                arrayOf("" + form.getServerId(), userName, form.formType)
            )
        }
    }

    suspend override fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if(response!=null && response.isSuccessful) {
            // The body must be a non-null ResponseJobDetail, or this cast throws.
            val rjd:ResponseJobDetail=response.body() as ResponseJobDetail
            if(rjd.responseStatus== 1) {
                saveInstallationToDb()
            }
            notifyActivity(response)
        }
    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        val response =
            formBayAPI!!.updatePVInstallationDetails(formId,formType,form)
        executeResponse(response)
    }
}
