/*
 * Uploads one Document to the server and records each stage in the local "documents" table.
 * loadApiRequest takes the serial path when uploadSubdoctype is 3 and the plain document path
 * otherwise. Both paths first fetch the photo if the document has a URL but no local path, then
 * mark the row in progress, then upload and pass the reply to handleUploadResult. On the serial
 * path, a verification call comes before the upload. Every table write runs inside
 * synchronized(dbAdapter), so these updates do not interleave with others that lock the same
 * adapter.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api2.FormbayApiClient
import app.photo.PhotoSaver
import com.elnotor.formbay.http.ApiException
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.models.UploadResponse
import retrofit2.Response

class DocumentUploadRequest(
    private val ctx: Context,
    private val document: Document
) : ApiRequest() {
    @JvmField
    var isUploading: Boolean = false

    init {
        loadService(ctx)
    }

    /**
     * A status of "success" in any case marks it uploaded
     * with status 10 and stores the server document id. A null response or any other status raises
     * priority by one and sets status 2.
     */
    private fun handleUploadResult(uploadResponse: UploadResponse?, context: Context) {
            if (uploadResponse != null && uploadResponse.uploadStatus.equals("success", ignoreCase = true)) {
                // A document with a sub-type name also gets a readable progress broadcast. Both
                // branches send "doc_up" with the form server id, so listeners learn which form
                // changed.
                if (document.subDocTypeName != null) {
                    val intent = Intent("upload_document_high_priority_progress")
                    intent.putExtra(
                        "message",
                        "Uploaded " + document.subDocTypeName + " under formid" + document.formServerId
                    )
                    LocalBroadcastManager.getInstance(context.applicationContext)
                        .sendBroadcast(intent)
                    val intent2 = Intent("doc_up")
                    intent2.putExtra("form_id", document.formServerId)
                    LocalBroadcastManager.getInstance(context.applicationContext)
                        .sendBroadcast(intent2)
                } else {
                    val intent = Intent("doc_up")
                    intent.putExtra("form_id", document.formServerId)
                    LocalBroadcastManager.getInstance(context.applicationContext)
                        .sendBroadcast(intent)
                }
                val cv = ContentValues(2)
                cv.put("uploaded", true)
                cv.put("docserverid", uploadResponse.uploadDocId)
                cv.put("doc_status", 10)
                // Rows are matched by the local seqId stored as _id, not by the server id just
                // received.
                val seqid = document.seqId
                synchronized(dbAdapter) {
                    database!!
                        .update("documents", cv, "_id=?", arrayOf("" + seqid))
                }
            } else {
                val cv = ContentValues(2)
                // The retry bump is relative, so priority 3 becomes 4 on each failed attempt.
                cv.put("priority", document.priority + 1)
                cv.put("doc_status", 2)
                synchronized(dbAdapter) {
                    database!!
                        .update(
                            "documents", cv, "_id=?",
                            arrayOf(document.seqId.toString())
                        )
                }
            }
    }

    /**
     * Sets doc_status 4 before the network call so the row reads as in progress. A later success
     * writes 10, and a failure writes 2 over it.
     */
    private fun markUploadInProgress() {
        val cv = ContentValues(2)
        cv.put("doc_status", 4)
        synchronized(dbAdapter) {
            database!!
                .update(
                    "documents", cv, "_id=?",
                    arrayOf("" + document.seqId)
                )
        }
    }

    /**
     * Skipped entirely when the document has serial verification off. Any failure is only logged,
     * so the serial upload after it still runs.
     */
    private suspend fun verifySerial(client: FormbayApiClient) {
        if (!document.isSerialVerificationServiceEnabled) return
        try {
            val resp = client.verifiedScannedSerial(document)
            storeVerificationResult(resp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other updates, this matches rows by docserverid and refreshes database from
     * dbAdapter.db first.
     */
    private fun saveDownloadedPhotos(photosPath: PhotoSaver.SaveResult, docserverid: Int) {
        database = dbAdapter.db
        val valueMap = ContentValues()
        valueMap.put("thumbphoto_path", photosPath.displayUri)
        valueMap.put("photo_path", photosPath.savedUri)
        synchronized(dbAdapter) {
            database!!.update(
                "documents",
                valueMap,
                "docserverid=? ",
                arrayOf(
                    "" + docserverid
                )
            )
        }
    }

    /**
     * Writes only for a successful response, and always sets attempt to 1 then. A null body stores
     * empty brand, model and flashdata and marks it unverified. An unsuccessful response changes
     * nothing.
     */
    private fun storeVerificationResult(imeiResponse: Response<*>) {
        val cv = ContentValues()
        if (imeiResponse.isSuccessful) {
            val doc = imeiResponse.body() as Document?
            cv.put("attempt", 1)
            if (doc != null) {
                cv.put("brand", doc.brand)
                cv.put("model", doc.model)
                // The verified flag is stored as 1 or 0 rather than as a boolean.
                if (doc.isVerified) {
                    cv.put("verified", 1)
                } else {
                    cv.put("verified", 0)
                }
                cv.put("flashdata", doc.flashData)
            } else {
                cv.put("brand", "")
                cv.put("model", "")
                cv.put("verified", false)
                cv.put("flashdata", "")
            }
            synchronized(dbAdapter) {
                try {
                    dbAdapter.db
                        .update(
                            "documents", cv, "_id= ?",
                            arrayOf(
                                document.seqId
                                    .toString()
                            )
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            // Subdoctype 3 sends the serial route, and any other value uses the general document
            // upload.
            if (document.uploadSubdoctype != 3) {
                // A download happens only when there is no local photo and a URL exists. With
                // neither, the upload goes ahead without a saved photo.
                if (document.photoPath == null) {
                    //need to download
                    if (document.docUrl != null) {
                        val path = PhotoSaver
                            .downloadAndSave(context, document.docUrl, document.formServerId)
                        //do the updation
                        saveDownloadedPhotos(path, document.serverId)
                        // Updating the in-memory document means the upload below sends the newly
                        // saved paths.
                        document.photoPath = path.savedUri
                        document.setThumbPhotoPath(path.displayUri)
                    }
                }

                //mark now in progress
                markUploadInProgress()

                //perform the upload
                val response = formBayAPI!!.uploadDocument(
                    document.formServerId,
                    document.uploadDoctype,
                    document
                )
                // Retrofit gives a null body for a non-2xx reply, and handleUploadResult treats
                // that as a failure.
                handleUploadResult(response.body() as UploadResponse?, context)
            } else {
                //serial
                if (document.photoPath == null) {
                    //need to download
                    if (document.docUrl != null) {
                        val path = PhotoSaver
                            .downloadAndSave(context, document.docUrl, document.formServerId)
                        //do the updation
                        saveDownloadedPhotos(path, document.serverId)
                        document.photoPath = path.savedUri
                        document.setThumbPhotoPath(path.displayUri)
                    }
                }

                //mark uploading now
                markUploadInProgress()

                //verify the serial
                verifySerial(formBayAPI!!)

                //upload the serial
                val response = formBayAPI!!.uploadSerial(document.formServerId, document)
                handleUploadResult(response.body() as UploadResponse?, context)
            }
        } catch (e: Exception) {
            // The check is an exact class match, so subclasses of ApiException fall through to the
            // failure handling below.
            if (e.javaClass == ApiException::class.java) throw (e as ApiException)
            // Besides the priority bump and status 2, this path also clears uploaded, so a row
            // with an earlier success flag is reset.
            val cv = ContentValues(2)
            cv.put("priority", document.priority + 1)
            cv.put("uploaded", false)
            cv.put("doc_status", 2)
            synchronized(dbAdapter) {
                database!!
                    .update(
                        "documents", cv, "_id=?",
                        arrayOf("" + document.seqId)
                    )
            }
            e.printStackTrace()
            e.printStackTrace()
            // Rethrown after the row is updated, so the caller still sees the failure.
            throw (e)
        }
    }

    companion object {
    }
}
