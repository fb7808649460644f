/*
 * Fetches the app settings from the API and, when the call succeeds with a non-null body, stores
 * them, reloads them into the application, and applies their maximum profile-verification skip
 * count for the current user. Errors while saving are caught and printed, so the activity is still
 * notified with the response. Exceptions from the network call itself go to handleException.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.AppSetting
import com.elnotor.formbay.models.SkipProfileVerification
import retrofit2.Response

class AppSettingRequest(ctx: Context, requestId: Long) : ApiRequest() {

    init {
        context = ctx
        this.requestId = requestId
        loadService(ctx)
    }

    private fun saveAppSetting(setting: AppSetting) {
        // The save and the reload both run under the dbAdapter lock, so no other holder of that
        // lock can interleave between writing the settings and reading them back.
        synchronized(dbAdapter) {
            setting.save(database!!)
            formbayApplication.loadAppSettings()
        }
    }

    private suspend fun updateSkipProfileCount(maxSkipProfileCount: Int) {
        val skip = SkipProfileVerification()
        skip.updateMaxSkipCount(database!!, userName, maxSkipProfileCount)
        // The verification detail is reloaded after the update so the application picks up the new
        // maximum.
        formbayApplication.loadProfileVerificationDetail(database!!)
    }


    suspend override fun executeResponse(response: Response<*>) {
        try {
            if (response != null) {
                if (response.isSuccessful) {
                    val setting = response.body() as AppSetting?
                    if (setting != null) {
                        saveAppSetting(setting)
                        updateSkipProfileCount(setting.maxSkipProfileVerificationCount)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This sits outside the try, so the activity is notified even when the response failed,
        // had no body, or saving threw.
        notifyActivity(response)
    }

    suspend override fun loadApiRequest() {
        super.loadApiRequest()
        try {
           val response = formBayAPI.getAppSetting();
            executeResponse(response);
        } catch (e: Exception) {
            handleException(e)

        }
    }


}
