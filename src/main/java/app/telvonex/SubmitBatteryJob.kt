/*
 * Submits the form held in TempFormHolder as a battery form with the given job type and comment;
 * the base executeResponse handles the response before the activity is notified.
 */
package app.telvonex

import android.content.Context
import app.photo.TempFormHolder
import retrofit2.Response

class SubmitBatteryJob(ctx: Context, requestId: Long, private val jobType: String, private val comment: String) :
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
            val response = formBayAPI.createNewFormBattery(TempFormHolder.getTempForm(), jobType, comment)
            executeResponse(response)
        } catch (e: Exception) {
            // No stack trace is printed here; the exception goes only to handleException.
            handleException(e)
        }
    }


}
