/*
 * Sends an edited Form's owner details to the server. When the server reports success, it writes
 * them to the local forms row matched by server id, userName and form type. executeResponse checks
 * the response and, on responseStatus 1, calls saveOwnerDetails. saveOwnerDetails picks one field
 * set by addressType and blanks the other. notifyActivity runs after every response, successful or
 * not.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.formDetail.Customers
import retrofit2.Response

class OwnerDetailUpdateRequest(
        ctx: Context, requestId: Long, private val formId: Int,
        private val fType: String
        , private val form: Form
) : ApiRequest() {

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * Blanks the abn and organisation columns of the same forms row in its own update; used when
     * addressType is 0.
     */
    private fun clearOrganisationFields() {
        val values2 = ContentValues()
        values2.put("abn", "")
        values2.put("owner_organisation", "")
        values2.put("signee_name", "")
        values2.put("signee_pos", "")
        database!!.update("forms", values2, "server_id=? and user=? and ftype=?", arrayOf(form.serverId.toString() + "", userName, form.formType))
    }

    /**
     * Blanks the owner and partner name columns of the same row; used for any non-zero
     * addressType.
     */
    private fun clearPartnerFields() {
        val values2 = ContentValues()
        values2.put("ofname", "")
        values2.put("osname", "")
        values2.put("pfname", "")
        values2.put("psname", "")
        database!!.update("forms", values2, "server_id=? and user=? and ftype=?", arrayOf(form.serverId.toString() + "", userName, form.formType))
    }

    private fun saveOwnerDetails() {
        synchronized(dbAdapter) {
            val values = ContentValues()
            val addressType = form.addressType
            // addressType 0 writes names, phone and email and clears the organisation columns; any
            // other value, such as 1, writes abn, gst and organisation data and clears the names.
            // Both branches store phone, email and address_type.
            if (addressType == 0) {
                values.put("address_type", form.addressType)
                values.put("ofname", form.ofName)
                values.put("osname", form.osName)
                values.put("ophone", form.ophone)
                values.put("oemail", form.oemail)
                values.put("pfname", form.partnerFName)
                values.put("psname", form.partnerSName)
                clearOrganisationFields()
            } else {
                values.put("abn", form.abn)
                values.put("owner_type", form.ownerType)
                values.put("gst", form.gst)
                values.put("owner_organisation", form.ownerOrganisation)
                values.put("signee_name", form.signeeName)
                values.put("signee_pos", form.signeePos)
                values.put("address_type", form.addressType)
                values.put("oemail", form.oemail)
                values.put("ophone", form.ophone)
                clearPartnerFields()
            }
            // The clearing update runs first inside the lock and this one second; they change
            // disjoint columns of the same row, so their order does not affect the result.
            database!!.update("forms", values, "server_id=? and user=? and ftype=?", arrayOf(form.serverId.toString() + "", userName, form.formType))
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response != null && response.isSuccessful) {
            val customers = response.body() as Customers
            // Any other responseStatus leaves the local row unchanged.
            if (customers.responseStatus == 1) {
                saveOwnerDetails()
            }
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        // There is no try here, so an exception from the API call propagates to the caller of
        // loadApiRequest and notifyActivity is not reached.
        val response = formBayAPI.updateOwnerDetail(formId, fType, form)
        executeResponse(response)
    }

}
