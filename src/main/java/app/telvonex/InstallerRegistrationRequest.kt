/*
 * Posts an InstallerRegistration to the server through registerInstaller and passes the response
 * straight to the activity, storing nothing locally.
 */
package app.telvonex

import android.content.Context
import app.telvonex.ApiRequest
import com.elnotor.formbay.models.InstallerRegistration
import retrofit2.Response

class InstallerRegistrationRequest(ctx: Context, requestId: Long,
                                   private val installerRegistration: InstallerRegistration): ApiRequest() {

    init {
        this.requestId = requestId
        this.loadService(ctx)
    }

    /**
     * Does not call super.executeResponse, so notifyActivity is the only work done on the
     * response.
     */
    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

     override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.registerInstaller(installerRegistration)
                executeResponse(response)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
