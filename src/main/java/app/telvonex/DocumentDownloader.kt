/*
 * Downloads the documents stored locally for one form and the current user that have a server id
 * but no thumbnail path yet. PDF links go to PdfDownloader, and all other links go through Glide
 * into a BitmapSaveTarget. The constructor records the current stop generation and loads the
 * service, and loadApiRequest runs the base request before downloadDocuments. A counter in the
 * companion object lets stopDownload cancel every downloader built before the call, because the
 * loop checks it before the query and before each document. notifyDownload sends a local
 * "img_broadcast" intent and then calls notifyActivity.
 */
package app.telvonex

import android.content.Context
import android.content.Intent
import android.database.Cursor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.photo.BitmapSaveTarget
import app.photo.PdfDownloader
import com.bumptech.glide.Glide
import com.elnotor.formbay.models.Document
import com.nostra13.universalimageloader.core.ImageLoader

    class DocumentDownloader @JvmOverloads constructor(ctx: Context, requestId: Long, formId: Int, ftype: String, docTypeId: Int = -1) : ApiRequest() {
        private val formId: Int
        private val fileType: String
        private val docTypeId: Int
        private val startStopCount: Int

        init {
            this.requestId = requestId
            this.formId = formId;
            this.fileType = ftype
            this.docTypeId = docTypeId
            // stopCount lives in the companion object and is shared by every downloader; each
            // downloader compares it with the value seen at construction, so constructing one
            // does not clear a stop requested for a loop still running.
            startStopCount = stopCount
            loadService(ctx)
        }


        private fun downloadDocuments() {
            try {
                // Returns before touching the database if stopDownload ran after this downloader
                // was built.
                if (stopCount != startStopCount) return
                val documentsList: MutableList<Document> = ArrayList<Document>()
                var docDbWhere = " and doc_type_id=$docTypeId";
                // A docTypeId of zero or less drops the type filter, so every type for the form
                // matches; docTypeId 3 appends " and doc_type_id=3".
                if(docTypeId <= 0){
                    docDbWhere = "";
                }
                // Rows that have docserverid set and thumbphoto_path still null are the ones not
                // yet downloaded.
                var cur: Cursor = dbAdapter.getCursor("documents", null, "form_id=? and ftype=? and docserverid IS NOT null and thumbphoto_path IS null and user_name=? "+docDbWhere, arrayOf<String?>(formId.toString()+"",fileType,userName), null, null, null)
                if (cur.moveToFirst()) {
                    do {
                        val document: Document = Document()
                        document.formServerId = cur.getInt(cur.getColumnIndex("form_id"))
                        document.setServerId(cur.getInt(cur.getColumnIndex("docserverid")))
                        document.docUrl = cur.getString(cur.getColumnIndex("url"))
                        document.documentName = cur.getString(cur.getColumnIndex("document_name"))
                        // If document_name is null or blank, additionalInfo is used as the name.
                        if (document.documentName == null || document.documentName!!.isBlank()) document.documentName = cur.getString(cur.getColumnIndex("additionalInfo"))
                        documentsList.add(document)
                    } while (cur.moveToNext())
                }
                // All rows are copied into the list and the cursor is closed before any network
                // work starts.
                cur.close()
                for (document in documentsList) {
                    if (stopCount != startStopCount) break
                    try {
                     // Any URL containing "pdf" anywhere, not only as an extension, takes the PDF
                     // path. A null URL or name throws here and is caught per document, so the
                     // remaining documents still run.
                     if(document.docUrl!!.contains("pdf")){
                         PdfDownloader.downLoadPdfFile(
                             document.docUrl!!,
                             context,
                             formId,
                             document.getServerId(),
                             document.documentName!!
                         )
                    }else{
                         // Glide loads asynchronously, so this returns before the bitmap arrives,
                         // and a stop requested later does not cancel it.
                         Glide.with(context).asBitmap().load(document.docUrl)
                             .into(BitmapSaveTarget(document.getServerId(),formId,context))

                    }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // A stop seen during the loop also halts any ImageLoader work still running.
                if (stopCount != startStopCount) ImageLoader.getInstance().stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override suspend fun loadApiRequest() {
            super.loadApiRequest()
            downloadDocuments()
        }

        fun notifyDownload() {
            val intent = Intent("img_broadcast")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            notifyActivity()
        }

        companion object {
            // Raised by stopDownload() to cancel the download loops running
            private var stopCount: Int = 0
            /**
             * The increment happens before stopping ImageLoader, so the cancel still holds if that
             * call throws.
             */
            fun stopDownload() {
                stopCount++
                try {
                    ImageLoader.getInstance().stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
