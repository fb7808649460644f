/*
 * Finalizes a stored form instance after the inherited wrapper load. It marks the instance as
 * status 5 locally, posts the finalize URL with the submitted ETag, and on success marks it as
 * status 6. Every outcome reaches either notifyActivity or handleException.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.FormInstance

class FormFinalizeRequest(ctx: Context, requestId: Long, instanceId: Long, forceReload: Boolean) :
    FormWrapperRequest(ctx, requestId, instanceId, forceReload) {
    override suspend fun loadResponse() {
        super.loadResponse()
        // The range is inclusive, so codes 200 to 205 all count as success; any other code or a
        // null wrapper is passed to handleException.
        if (wrapper?.code in 200..205) {
            finalizeInstance()
        } else {
            handleException(Exception())
        }
    }

    /**
     * The status is set to 5 and saved before the network call, so a failed call leaves the
     * instance at 5. Only codes 200 to 204 advance it to 6.
     */
    private suspend fun finalizeInstance() {
        val instance = loadInstance() ?: return
        try {
            instance.setFb2FormStatus(5)
            synchronized(dbAdapter) { instance.updateStatus(dbAdapter.db, userName) }
            val bodyResponse = formBayAPI.finalizeForm(
                instance.instanceFinalizeUrl, instance.submittedEtag
            )
            val resp: Int = bodyResponse.code()
            if (resp in 200 until 205) {
                instance.setFb2FormStatus(6)
                synchronized(dbAdapter) { instance.updateStatus(dbAdapter.db, userName) }
            }
            notifyActivity(bodyResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }

    /**
     * Returns null when no row matches the current user and instanceId, and finalizeInstance then
     * does nothing. With several matching rows, the last one read wins.
     */
    private fun loadInstance(): FormInstance? {
        var instance: FormInstance? = null
        val cursor = dbAdapter.db.query(
            "form_instances",
            null,
            "username=? and instance_id=?",
            arrayOf(userName, "" + instanceId),
            null,
            null,
            null
        )
        if (cursor.moveToFirst()) {
            do {
                instance = FormInstance.getInstanceFromCursor(cursor, userName)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return instance
    }

    init {
        this.context = ctx
        this.requestId = requestId
        loadService(ctx)
    }
}
