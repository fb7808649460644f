/*
 * Calls saveToken with the access token and session time as soon as the object is constructed,
 * then notifies the activity, and only prints any failure.
 */
package app.telvonex

import android.content.Context

class SaveTokenRequest(ctx: Context, private val accessToken: String, private val sessionTime: Long) : ApiRequest() {

    override fun loadService(ctx: Context) {
        super.loadService(ctx)
        try {
            formBayAPI.saveToken(accessToken, sessionTime)
            notifyActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        context = ctx
        loadService(ctx)
    }
}
