/*
 * Fetches a certificate through formBayAPI.getCertCertificate and, only on a 2xx response, stores
 * its body with CertStorage.saveCertFile under suffix + "_cert" with extension "crt", so a suffix
 * of "a" gives "a_cert". The activity is notified after every response, saved or not.
 */
package app.telvonex

import android.content.Context
import app.photo.CertStorage
import okhttp3.ResponseBody
import retrofit2.Response

class CertRequest(ctx:Context, requestId: Long, private val suffix:String): ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }

    private fun saveCertificate(body: ResponseBody?) {
        // A successful response with a null body throws a NullPointerException here, before
        // notifyActivity runs.
        CertStorage.saveCertFile(body!!, context, suffix+"_cert", "crt")
    }
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        // Only 2xx responses are saved.
        if(response.isSuccessful) {
            saveCertificate(response.body() as ResponseBody?)
        }
        notifyActivity()
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        val response = formBayAPI.getCertCertificate()
        executeResponse(response)
    }
}
