package app.photo

import android.content.Context
import android.net.Uri
import api.FormBayApi
import com.elnotor.formbay.FileDownloader
import java.io.File

object PdfDownloader {
    /**
     * Downloads a document's PDF into the form's Docstore folder and records its path on the
     * document, as BitmapSaveTarget does for images. Runs on the caller's (background) thread.
     */
    @JvmStatic
    fun downLoadPdfFile(url: String, context: Context, formId: Int, serverId: Int, name: String) {
        val dir = File(context.filesDir, "/Docstore/form_$formId")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, name)
        FileDownloader.downloadFile(url, file)
        if (file.length() > 0) {
            val path = Uri.parse(file.absolutePath).toString()
            FormBayApi.getInstance().DocumentPhotoUpdate(context, formId, serverId, path, path, false)
        }
    }
}
