/*
 * Registers a push token with the server. When the response is successful, it stores a true flag
 * in the "user" preferences, keyed by "version_" plus the app_version string. A null or empty
 * token skips the request, and request failures are only printed.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.R
import retrofit2.Response

class PushSubscribeTask(ctx: Context, reqId: Long?, private val pushToken: String?) : ApiRequest() {

    init {
        context = ctx
        // A null reqId throws here.
        requestId = reqId!!
        loadService(ctx)
    }


   private suspend fun subscribeToPush() {
        if ((pushToken == null) || pushToken.isEmpty()) return
        try {
            val response = formBayAPI.subscribePushNotification(pushToken)
           executeResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveVersionFlag() {
        var prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        var edit = prefs.edit()
        edit.putBoolean(
            "version_" + context.resources.getString(
                R.string.app_version
            ), true
        )
        edit.apply()
    }

   override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response.isSuccessful) {
            saveVersionFlag()
        }
    }

    public override suspend fun loadApiRequest() {
        super.loadApiRequest()
        subscribeToPush()
    }
}
