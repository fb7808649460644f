/*
 * Creates a new form on the server with the job type given at construction, then reports the
 * response to the activity.
 */
package app.telvonex

import android.content.Context
import app.photo.TempFormHolder
import retrofit2.Response

class CreateFormRequest : ApiRequest {
  private val jobType: String

  constructor(ctx: Context, requestId: Long, jobType: String) : super() {
    this.jobType = jobType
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
      // The form is read when the request runs, not when it is built, so it is whatever
      // TempFormHolder holds at that moment.
      val f = TempFormHolder.getTempForm()
      val response: Response<*> = formBayAPI.createNewFormSwh(f, jobType)
      executeResponse(response)
    } catch (e: Exception) {
      handleException(e)
    }
  }
}
