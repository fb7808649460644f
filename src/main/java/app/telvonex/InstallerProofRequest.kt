/*
 * Uploads each KYC document of the installer proof one by one and keeps only the last response. If
 * that response is successful, its `verified` flag is stored as `profile_status` for the current
 * user. Either way, the response is passed to the activity.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import com.elnotor.formbay.models.InstallerProof
import retrofit2.Response

class InstallerProofRequest(
    ctx: Context,
    requestId: Long,
    private val instProof: InstallerProof
) : ApiRequest() {
    init {
        this.context = ctx
        this.requestId = requestId
        loadService(ctx)
    }

    private fun saveVerificationStatus(response: Response<*>) {
        // An unsuccessful response skips the database write, but it is still passed to
        // `notifyActivity`.
        if (response.isSuccessful) {
            val installerProof = response.body() as InstallerProof
            val values = ContentValues()
            values.put("profile_status", installerProof.verified)
            dbAdapter.db.update("user_detail", values, "user_name=?", arrayOf(userName!!))
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            var response: Response<*>? = null

            // Perform document file upload
            instProof.documentList?.forEach {
                response = formBayAPI.uploadInstallerKycProof(it)
            }

            response?.let {
                // Save the verification status
                saveVerificationStatus(response!!)

                executeResponse(response!!)
            }

        } catch (e: Exception) {
            handleException(e)
        }
    }
}
