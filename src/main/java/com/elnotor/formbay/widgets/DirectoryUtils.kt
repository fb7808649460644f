package com.elnotor.formbay.widgets

import android.content.Context
import android.net.Uri
import android.util.Log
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
 * The file:// uri of an image file, as attached to share intents.
 */
fun File.getImageURI(): Uri = Uri.fromFile(this)
