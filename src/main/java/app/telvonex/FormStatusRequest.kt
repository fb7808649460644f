/*
 * Sends a form's installation status and coordinates to the server, then stores that status and
 * the form status in the local forms row. loadApiRequest works out the installation status from
 * the stored row, makes the call, passes the reply to executeResponse for notification and finally
 * calls updateLocalStatus. The local update runs even when the call throws, because the exception
 * is handled and execution goes on.
 */
package app.telvonex

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import retrofit2.Response

class FormStatusRequest(
    ctx: Context,
    requestId: Long,
    private val serverId: Int,
    private val ftype: String,
    private val formStatus: Int,
    private val longitude: String,
    private val latitude: String
) : ApiRequest() {

    init {
        this.requestId = requestId
        loadService(ctx)
    }

    /**
     * Writes the constructor's formStatus and the computed installation status to the row that
     * matches server id, type and user. Any failure, including a null userName, is printed and
     * ignored.
     */
    private fun updateLocalStatus(installStatus: Int) {
        try {
            val values = ContentValues()
            values.put("form_status", formStatus)
            values.put("installation_status", installStatus)

            val db = dbAdapter.db
            synchronized(dbAdapter) {
                db.update(
                    "forms",
                    values,
                    "server_id=? and ftype= ? and user=?",
                    arrayOf(serverId.toString(), ftype, userName!!)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        notifyActivity(response)
    }

    @SuppressLint("Range")
    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        var status: Int

        var cursor: Cursor = dbAdapter.getCursor(
            "forms",
            null,
            "server_id=? and ftype=? and user=?",
            arrayOf("$serverId", ftype, userName),
            null,
            null,
            null
        )

        /* Use the stored installation status, or 1 when the form is not stored */
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex("installation_status"))
        } else {
            status = 1
        }
        cursor.close()

        // Example: a stored 1, or no stored row, is sent as 2. Any other stored value is sent
        // unchanged unless formStatus is 2.
        if (status == 1) {
            status = 2
        }

        if (formStatus == 2) { /* Form status 2 always sends installation status 6 */
            status = 6
        }
        try {
            val resp = formBayAPI.updateInstallationStatus(
                serverId,
                status,
                ftype,
                longitude,
                latitude
            )
            executeResponse(resp)
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
        // Runs after the try/catch, so the local row gets the computed status whether or not the
        // server accepted it.
        updateLocalStatus(status)
    }
}
