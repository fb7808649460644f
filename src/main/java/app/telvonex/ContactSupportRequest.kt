/*
 * Sends a support-contact request carrying the phone, the email and six device or navigation flags
 * to formBayAPI, then hands the response to notifyActivity.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class ContactSupportRequest(
    context: Context,
    requestId: Long,
        private val phone: String,
        private val email: String,
        private val locationEnabled: Boolean,
        private val cameraEnabled: Boolean,
        private val online: Boolean,
        private val navigatedFromHelp: Boolean,
        private val backgroundRestricted: Boolean
    ): ApiRequest() {
    init {
        this.requestId = requestId
        loadService(context)
    }

    /**
     * This override does not call super.executeResponse, so the base handling is skipped here,
     * unlike the account-delete OTP request.
     */
    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response = formBayAPI.contactFormbaySupports(phone, email,
                    locationEnabled, cameraEnabled, online, navigatedFromHelp, backgroundRestricted)
            executeResponse(response)
        }catch (ex: Exception) {
            // The stack trace is printed before handleException receives the exception.
            ex.printStackTrace()
            handleException(ex)
        }
    }
}
