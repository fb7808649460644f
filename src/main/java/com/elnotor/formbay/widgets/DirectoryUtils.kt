package com.elnotor.formbay.widgets

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File

object DirectoryUtils {
    /**
     * Makes the directory and any missing parents. Returns whether it exists afterwards.
     */
    fun createDirectory(context: Context, directory: File): Boolean {
        if (directory.isDirectory) return true
        val made = directory.mkdirs()
        if (!made) Log.w("DirectoryUtils", "could not create ${directory.path} for ${context.packageName}")
        return directory.isDirectory
    }
}

/**
 * The content:// uri of a file, as attached to share intents, served by the manifest's DocumentScannerProvider.
 */
fun File.getImageURI(context: Context): Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", this)
