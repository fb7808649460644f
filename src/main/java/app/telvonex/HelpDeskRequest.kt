/*
 * Fetches help desk contact details and, on a successful response, saves the body to the
 * application preferences before notifying the activity. Any exception from the call or from
 * handling the response goes to handleException.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.HelpDeskModel
import retrofit2.Response

class HelpDeskRequest internal constructor(ctx : Context, requestId : Long) : ApiRequest() {

	init {
		this.requestId = requestId
		loadService(ctx)
	}

	override suspend fun executeResponse(response : Response<*>) {
		super.executeResponse(response)

		// Helpdesk Info
		if (response.isSuccessful) {
			val helpDeskContact = response.body() as HelpDeskModel?
			formbayApplication.preferences
					.saveHelpDeskContact(helpDeskContact!!)
		}
		notifyActivity(response)
	}

	override suspend fun loadApiRequest() {
		super.loadApiRequest()

		val response : Response<HelpDeskModel>

		try {
			response = formBayAPI.helpDeskDetail()
			executeResponse(response)
		} catch (e : Exception) {
			handleException(e)
		}

	}
}
