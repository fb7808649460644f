package app.photo

import android.content.Context
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * The server certificates downloaded at run time (HttpClientFactory pins them), in the app's
 * private "certs" folder.
 */
object CertStorage {

    fun createFileCertDir(context: Context): File {
        val dir = File(context.filesDir, "certs")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Writes the body to <name>.<extension>, replacing an earlier copy.
     */
    fun saveCertFile(body: ResponseBody, context: Context?, name: String, extension: String): File {
        val file = File(createFileCertDir(context!!), "$name.$extension")
        body.byteStream().use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
        return file
    }
}
