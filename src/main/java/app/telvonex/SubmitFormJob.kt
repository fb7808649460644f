/*
 * Submits the form held in TempFormHolder through createNewForm with the given job type and
 * comment; the response goes through the base executeResponse before the activity is notified.
 */
package app.telvonex

import android.content.Context
import app.photo.TempFormHolder
import retrofit2.Response

class SubmitFormJob(ctx: Context, requestId: Long, private val jobType: String, private val comment: String) :
    ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.createNewForm(TempFormHolder.getTempForm(), jobType, comment)
            executeResponse(response)
        } catch (e: Exception) {
            // Failures are printed and then passed to handleException.
            e.printStackTrace()
            handleException(e)
        }
    }


}
