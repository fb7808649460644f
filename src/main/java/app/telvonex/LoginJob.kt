/*
 * Logs in by resetting the API client and then requesting a token: loadData clears deviceId and
 * helperToken and rebuilds the HTTP client with a flag from the "user" preferences, then
 * fetchToken runs and its response goes straight to notifyActivity, skipping executeResponse.
 */
package app.telvonex

import android.content.Context

class LoginJob(context: Context, requestId: Long, private val loginName: String, private val passWord: String, private var token: String?) :
    ApiRequest() {
    private var cheatCodeApplied = false
    private fun readCheatCodeFlag(context: Context) {
        val prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        // Defaults to false when the key was never stored.
        cheatCodeApplied = prefs.getBoolean("cheat_code_applied", false)
    }

    init {
        this.context = context
        this.requestId = requestId
        loadService(context)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            loadData()
            val response = formBayAPI.fetchToken(loginName, passWord, token)
            notifyActivity(response)
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }

    fun loadData() {
        readCheatCodeFlag(context)
        formBayAPI.deviceId = null
        formBayAPI.helperToken = null
        formBayAPI.initializeHttpClient(cheatCodeApplied)
    }
}
