/*
 * Writes a document's thumbnail data, local photo path and gallery-saved flag into the local
 * documents row that matches its server id and the current user, then sends a local broadcast so
 * listeners know the stored image paths have changed.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DocumentThumbnailRequest(ctx: Context, formId: Int, private val documentServerId: Int, private val thumbdata: String, private val localUrl: String, private val gallerySaved: Boolean) : ApiRequest() {
    init {
        Log.d("DocumentUploadRequest", "Started processing #$formId for upload")

        loadService(ctx)
    }

    /**
     * Stores the document's thumbnail and photo paths locally and broadcasts the image update
     */
    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        val values = ContentValues()
        values.put("thumbphoto_path", thumbdata)
        values.put("photo_path", localUrl)
        // The flag is stored as 1 or 0, since SQLite has no boolean column type.
        values.put("gallery_saved", if (gallerySaved) 1 else 0)

        synchronized(dbAdapter) { 
            // The row is chosen by server id, turned into a string by concatenation, and by user
            // name; if no row matches, the update changes nothing.
            database!!.update("documents", values, "docserverid=? and user_name=?", arrayOf("" + documentServerId, userName!!))
        }

        // The intent carries no extras and only signals that image data was updated.
        val intent = Intent("img_broadcast")
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
    }

    companion object
}
