/*
 * Streams the body of an HTTP response for the given URL into the given local file, with the
 * connection wrapped by Firebase Performance instrumentation; any IOException is printed and
 * swallowed, so callers get no failure signal.
 */
package com.elnotor.formbay

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object FileDownloader {
    @JvmStatic
    fun downloadFile(fileURL: String?, directory: File?) {
        try {
            val url = URL(fileURL)
            val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            urlConnection.connect()
            try {
                urlConnection.inputStream.use { inputStream ->
                    FileOutputStream(directory).use { fileOutputStream ->
                        val buffer = ByteArray(1024 * 1024)
                        var bufferLength = 0
                        // Copies in chunks of up to 1 MiB; read returns -1 at end of stream, which
                        // ends the loop, and only the bytes actually read are written.
                        while (inputStream.read(buffer).also { bufferLength = it } > 0) {
                            fileOutputStream.write(buffer, 0, bufferLength)
                        }
                    }
                }
            } finally {
                urlConnection.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
