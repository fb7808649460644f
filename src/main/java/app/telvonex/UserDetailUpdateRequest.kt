/*
 * Sends a UserDetail and an update type through updateUserDetail. On HTTP success it writes the
 * same object to the local database, stamped with the request's user name. Unlike the other
 * requests shown, the constructor also sets context before calling loadService.
 */
package app.telvonex

import android.content.Context
import app.telvonex.ApiRequest
import com.elnotor.formbay.models.UserDetail
import retrofit2.Response

class UserDetailUpdateRequest (ctx: Context, requestId: Long, private val requestUserName: String,
                               private val userDetail: UserDetail?,
                               private val updateType: Int) : ApiRequest() {

    init {
        this.context = ctx
        this.requestId = requestId
        this.loadService(ctx)
    }

    private fun saveUserDetail(userDetail: UserDetail) {
        // The update runs while holding the dbAdapter lock, the same lock the other requests hold
        // for their database writes.
        synchronized(dbAdapter) { userDetail.update(database!!) }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        // The local save depends only on response.isSuccessful, with no check of the response
        // body.
        if (response.isSuccessful) {
            if (userDetail != null) {
                userDetail.setUserName(requestUserName)
                saveUserDetail(userDetail)
            }
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            // A null userDetail throws here. The exception goes to handleException below, so the
            // activity's onFailure runs and nothing is saved locally.
            val response = formBayAPI.updateUserDetail(userDetail!!, updateType)
                executeResponse(response)
            }  catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }
}
