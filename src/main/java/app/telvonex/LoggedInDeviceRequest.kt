/*
 * Fetches trade-price data for one client id and passes the response through the base
 * executeResponse and then notifyActivity.
 */
package app.telvonex

import android.content.Context
import android.util.Log
import retrofit2.Response

class LoggedInDeviceRequest : ApiRequest {
  companion object {
    const val TAG: String = "LoggedInDeviceRequest"
  }

  private val clientId: Int

  constructor(context: Context, requestId: Long, clientId: Int) : super() {
    this.requestId = requestId
    this.clientId = clientId
    loadService(context)
  }

  override suspend fun executeResponse(response: Response<*>) {
    super.executeResponse(response)
    notifyActivity(response)
  }

  override suspend fun loadApiRequest() {
    super.loadApiRequest()

    try {
      val response = formBayAPI.getTradePrice(clientId)
      executeResponse(response)
    } catch (exception: Exception) {
      // On failure the base handler runs first, and the full stack trace is then logged under TAG.
      handleException(exception)
      Log.e(TAG, Log.getStackTraceString(exception))
    }
  }
}
