/*
 * Deletes a form on the server and, on success, removes the local forms rows with the same server
 * id and form type. loadApiRequest makes the call and passes the response to executeResponse,
 * which notifies the activity whether or not the call succeeded.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class DeleteFormRequest(
	ctx: Context,
	requestId: Long,
	private val serverId: Int,
	private val formType: String
) : ApiRequest() {

	init {
		this.requestId = requestId
		loadService(ctx)
	}

	override suspend fun executeResponse(response: Response<*>) {
		super.executeResponse(response)
		if(response.isSuccessful) {
			try {
				// A failed local delete is only logged, so the activity is still notified below.
				dbAdapter.db.delete(
					"forms", "server_id=? and ftype = ? ",
					arrayOf("" + serverId, formType)
				)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		notifyActivity(response)
	}

	override suspend fun loadApiRequest() {
		super.loadApiRequest()
		// If the call throws, the failure goes to handleException and the method returns.
		val response = try {
			formBayAPI.deleteForm(serverId, formType)
		} catch (e: Exception) {
			e.printStackTrace()
			handleException(e)
			return
		}
		try {
			executeResponse(response)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
