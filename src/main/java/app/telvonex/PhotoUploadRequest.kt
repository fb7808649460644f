/*
 * Uploads one photo file for an entity by delegating to FormSubmitter. FormSubmitter receives the
 * entityId, dbAdapter and formbayApplication. loadApiRequest builds the submitter and then starts
 * the upload.
 */
package app.telvonex

import android.content.Context
import app.photo.FormSubmitter

class PhotoUploadRequest(ctx: Context, requestId: Long, private val entityId: Long, private val filePath: String) : ApiRequest() {

    private var photoUploader: FormSubmitter? = null

    init {
        context = ctx
        this.requestId = requestId
        loadService(ctx)
    }

    suspend override fun loadApiRequest() {
        super.loadApiRequest()
        photoUploader = FormSubmitter(entityId, false, dbAdapter, formbayApplication)
        uploadPhotoAndSaveFileIdInDatabase(filePath)
    }

    /**
     * Requires loadApiRequest to have run first; until then photoUploader is null and the !!
     * throws NullPointerException.
     */
    @Throws(Exception::class)
    fun uploadPhotoAndSaveFileIdInDatabase(path: String?) {
        photoUploader!!.uploadPhotoAndSaveFileIdInDatabase(path)
    }

}
