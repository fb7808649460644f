/*
 * Downloads the page at url through formBayAPI and passes the response straight to notifyActivity
 * without storing anything. Exceptions are only printed, so a failed call notifies nobody.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class HtmlDownloadRequest(ctx: Context, requestId: Long?, private val url: String) : ApiRequest() {
    init {
        this.requestId = requestId!!
        loadService(ctx)
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.downloadHtml(url)
            executeResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
