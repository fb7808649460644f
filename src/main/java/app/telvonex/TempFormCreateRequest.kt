/*
 * Posts the form held in TempFormHolder to the form-creation endpoint with the given job type and
 * passes the response back to the activity.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.Form
import app.photo.TempFormHolder
import retrofit2.Response

class TempFormCreateRequest(ctx: Context, requestId: Long, private val jobType: String): ApiRequest() {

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
            val tempForm = TempFormHolder.getTempForm()
            val response = formBayAPI.createNewFormService(tempForm,jobType)
            executeResponse(response)
        }catch (e: Exception){
            // Failures, including any thrown while reading the temp form, go to handleException
            // instead of notifyActivity.
            handleException(e)
        }
    }




}
