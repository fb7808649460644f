/*
 * Requests the contractor record for the client that owns the CCEW form's parent form. It passes
 * the raw response straight to the activity, and any exception goes to handleException.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.ccew.CcewForm

internal class CcewContractorRequest(context: Context, requestId: Long, user: String, private val ccewForm: CcewForm) :
    ApiRequest() {

    private val requestUserName: String = user
    private val clientId: Int = ccewForm.parentForm.clientId

    init {

        this.context = context
        this.requestId = requestId
        loadService(context)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.getContractor(clientId)
            notifyActivity(response)

        } catch (e: Exception) {
            handleException(e)
        }
    }

}
