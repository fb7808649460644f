/*
 * Syncs a pending profile-verification skip with the server and records the result in the current
 * user's profile_verification row. loadApiRequest reads pending_skip_request and
 * device_skip_count, and it calls the API with the device count only when the pending count is
 * positive. On success, update writes the server's count, stores maxSkip and clears the pending
 * flag, and then the application reloads its profile verification detail.
 */
package app.telvonex

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.elnotor.formbay.models.SkipProfileVerification
import retrofit2.Response

class ProfileSkipRequest(ctx: Context, requestId: Long) : ApiRequest() {
    private var pendingSkipRequests: Int = 0
    private var maxSkip: Int = 0;
    private var deviceSkipCount: Int = 0;
    /**
     * Each read of this property runs a new query and returns a new cursor that the caller must
     * close.
     */
    private val cursor: Cursor?
        private get() = database!!.query(
                "profile_verification",
                null,
                "user_name=?",
                arrayOf<String?>(userName),
                null,
                null,
                null
        )

    override suspend fun executeResponse(response: Response<*>) {
        try {
            if (response.isSuccessful) {
                val skipProfileVerification = response.body() as SkipProfileVerification?
                if (skipProfileVerification != null) {
                    update(skipProfileVerification)
                }
                // The reload runs after any successful response, even one with a null body.
                formbayApplication.loadProfileVerificationDetail(database!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The activity is notified on success, on failure and after a processing exception alike.
        notifyActivity(response)
    }



    @SuppressLint("Range")
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            maxSkip = formbayApplication.profileVerification.maxSkip;
            val cur: Cursor? = cursor
            // With no row for the user, both counts stay 0, so the request returns without calling
            // the server.
            if (cur != null && cur.moveToFirst()) {
                pendingSkipRequests = cur.getInt(cur.getColumnIndex("pending_skip_request"))
                deviceSkipCount = cur.getInt(cur.getColumnIndex("device_skip_count"))
            }
            cur?.close()
            if (pendingSkipRequests <= 0) {
                return
            }
            // The device count is sent so the server can reconcile it with its own count.
            val response = formBayAPI.skipProfileVerification(deviceSkipCount)
             executeResponse(response)

        } catch (e: Exception) {
            handleException(e)
        }
    }

    @SuppressLint("Range")
    fun update(skipProfileVerification: SkipProfileVerification) {
        val cur: Cursor? = cursor
        var contentValues: ContentValues = ContentValues();
        // maxSkip is the value captured in loadApiRequest, so a direct call before that writes 0.
        contentValues.put("max_skip",maxSkip)
        contentValues.put("server_skip_count", skipProfileVerification.attemptedSkipFromServer)
        // Both device and server counts take the server's value, so they agree after a sync.
        contentValues.put("device_skip_count", skipProfileVerification.attemptedSkipFromServer)
        contentValues.put("user_name",userName)
        contentValues.put("pending_skip_request", 0);
        // An existing row for the user is updated; otherwise a new row is inserted.
        if (cur != null && cur.moveToFirst()) {
            database?.update("profile_verification", contentValues, "user_name =?", arrayOf<String?>(userName))
        } else {
            database?.insert("profile_verification","",contentValues)
        }
        if (cur != null) {
            cur.close()
        }
    }

    init {
        val mContext: Context? = ctx
        this.context = mContext!!
        this.requestId = requestId
        loadService(ctx)
    }
}
