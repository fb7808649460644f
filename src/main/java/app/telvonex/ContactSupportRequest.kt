package app.telvonex

import android.content.Context
import retrofit2.Response

class ContactSupportRequest(
    context: Context,
    requestId: Long,
        private val phone: String,
        private val email: String,
        private val allowContact: Boolean,
        private val isPremium: Boolean,
        private val isAndroid: Boolean,
        private val isAttached: Boolean,
        private val sendCopy: Boolean
    ): ApiRequest() {
    init {
        this.requestId = requestId
        loadService(context)
    }

    /**
     * Does not call super, so base response handling is skipped and only the activity is notified.
     */
    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            // Arguments are positional and must stay in this order.
            val response = formBayAPI.contactFormbaySupports(phone, email,
                    allowContact, isPremium, isAndroid, isAttached, sendCopy)
            executeResponse(response)
        }catch (ex: Exception) {
            ex.printStackTrace()
            handleException(ex)
        }
    }
}
