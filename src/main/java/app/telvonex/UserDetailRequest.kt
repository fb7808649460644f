/*
 * Construction loads the service, and loadApiRequest passes the API response to executeResponse.
 * On success, that method saves the detail under the dbAdapter lock, sets a shared-preference flag
 * to true and updates the profile-verification skip count. On failure, it sets the flag to false.
 * Errors inside executeResponse are only printed, so the app-level reload and the activity
 * notification always follow.
 */
package app.telvonex

import android.content.Context
import android.content.SharedPreferences
import com.elnotor.formbay.models.SkipProfileVerification
import com.elnotor.formbay.models.UserDetail
import com.elnotor.formbay.models.UserModel
import retrofit2.Response

/**
 * Fetches the user's details, sending lastUpdatedTime, stores them under the local name in user,
 * and then reloads the app's copies.
 */
class UserDetailRequest(ctx: Context, requestId: Long, private val user: String, private val lastUpdatedTime: Long) : ApiRequest() {
    init {
        this.requestId = requestId
        loadService(ctx)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val response: Response<UserDetail?> = formBayAPI.getUserDetail(lastUpdatedTime)
            executeResponse(response)
        } catch (e: Exception) {
            // If the network call throws, executeResponse never runs and the activity is not
            // notified.
            e.printStackTrace()
        }
    }

    @Throws(Exception::class)
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        var setInstDetailModified = false
        try {
            if (response.isSuccessful) {
                val userDetail = response.body() as UserDetail?
                userDetail!!.setUserName(user)
                userDetail.setIsPvForm(userDetail.getIsPvForm())
                userDetail.setIsSwhForm(userDetail.getIsSwhForm())
                // The booleans are derived from the counts: for example, 1 gives true, and 0 or
                // any negative value gives false.
                userDetail.setCanInstallPV(if (userDetail.getIsPvForm() > 0) true else false)
                userDetail.setCanInstallSWH(if (userDetail.getIsSwhForm() > 0) true else false)
                userDetail.setLastUpdatedTime(userDetail.lastUpdatedTime)
                saveUserDetail(userDetail)
                setInstDetailModified = true
                // Written before the skip-count update, so a failure in that update leaves the
                // flag already true.
                setInstDetailModified(context, setInstDetailModified)
                val skippedCount = userDetail.identitySkipped
                updateProfileVerificationSkip(skippedCount)
            } else {
                setInstDetailModified = false
                setInstDetailModified(context, setInstDetailModified)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after success, failure and caught exceptions alike, reloading the app's copy from
        // the database.
        refreshAppUserDetails()
        notifyActivity(response)
    }

    private fun refreshAppUserDetails() {
        formbayApplication.loadUserDetails(database!!, user)
    }

    private fun setInstDetailModified(context: Context, modified: Boolean) {
        // apply() commits the change in memory at once and writes it to disk asynchronously.
        val prefs: SharedPreferences = context.getSharedPreferences("preference_inst_detail_modified", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean("inst_detail_modified", modified)
        editor.apply()
    }

    private suspend fun updateProfileVerificationSkip(skippedCount: Int) {
        val skipProfileVerification = SkipProfileVerification()
        skipProfileVerification.updateSkipCount(dbAdapter.db, userName, skippedCount)
        // Reloads the verification detail after the count update so the app sees the new value.
        formbayApplication.loadProfileVerificationDetail(database!!)
    }

    @Throws(Exception::class)
    private fun saveUserDetail(userDetail: UserDetail) {
        // Shares its lock with InverterModelSync's saves, so the detail and the photo URL are
        // written together without interleaving.
        synchronized(dbAdapter) {
            userDetail.save(database!!)
            val userBasicDetail = UserModel()
            // The installer photo is keyed by the local user name and takes its URL from the
            // response.
            userBasicDetail.updateInstallerPhoto(database!!, user, userDetail.profilePhotoUrl)
        }
    }
}
