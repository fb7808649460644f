/*
 * Sends a request that replaces a user's username and password, identified by the old username and
 * user id, and passes the server's response to notifyActivity. The constructor stores every
 * argument before calling loadService, so loadApiRequest can rely on the fields being set.
 */
package app.telvonex

import android.content.Context
import retrofit2.Response

class ChangeCredentialsRequest : ApiRequest {
    private val oldUsername: String
    private val userId: Int
    private val newUsername: String
    private val newPassword: String
    private val accessToken: String

    constructor(
        ctx: Context,
        requestId: Long,
        oldUsername: String,
        userId: Int,
        newUsername: String,
        newPassword: String,
        accessToken: String
    ) : super() {
        this.requestId = requestId
        this.oldUsername = oldUsername
        this.userId = userId
        this.newUsername = newUsername
        this.newPassword = newPassword
        this.accessToken = accessToken
        loadService(ctx)
    }


    /**
     * Hands the response straight to notifyActivity, without running the base executeResponse step
     * that the other requests call first.
     */
    override suspend fun executeResponse(response: Response<*>) {
        notifyActivity(response)
    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        try {
            val formBayAPI = this.formBayAPI
            val response =
                formBayAPI.createNewPasswordNew(oldUsername, userId, newUsername, newPassword, accessToken)
            executeResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }
}
