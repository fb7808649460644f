/*
 * Reads and writes EXIF metadata on a photo given by a file or content URI. openPhotoDescriptor
 * and openExifInterface branch on the same tests (content scheme, Android Q or later, com.google
 * in the URI), so a descriptor is opened where the ExifInterface reads through it, and a
 * filesystem path is used otherwise. setExifData stamps GPS position, a millisecond timestamp, the
 * date and an orientation, then saves. getExifOrientation reads back only the orientation tag.
 */
package app.photo

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.elnotor.formbay.utilties.LocationUtility
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object ExifWriter {
    // Formats a decimal coordinate as an EXIF "degrees/1,minutes/1,seconds/1" rational string
    private fun toExifCoordinate(d: Double): String {
        // Example: 37.7749 gives degrees 37, minutes int(0.7749*60 = 46.494) = 46, and seconds
        // 0.494*60, about 29.64. The sign is dropped here and carried by the N/S and E/W reference
        // tags instead.
        val magnitude = Math.abs(d)
        val degrees = magnitude.toInt()
        val minutes = ((magnitude - degrees) * 60).toInt()
        val seconds = ((magnitude - degrees) * 60 - minutes) * 60
        return "$degrees/1,$minutes/1,$seconds/1"
    }

    /**
     * The descriptor is opened in the caller's mode and closed by use after reading. The raw
     * TAG_ORIENTATION string is returned, or null when the tag is absent.
     */
    fun getExifOrientation(destinationUri: Uri, ctx: Context, mode: String): String? {
        openPhotoDescriptor(destinationUri, ctx, mode).use { fileDescriptor ->
            val exifInterface = openExifInterface(destinationUri, fileDescriptor, ctx)
            return exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION)
        }
    }

    private fun openExifInterface(
        uri: Uri,
        fd: ParcelFileDescriptor?,
        context: Context
    ): ExifInterface {
        // On Q and later, content URIs are read through the descriptor and others by path. Below
        // Q, only com.google content URIs use the descriptor, and other content URIs are mapped to
        // a MediaStore file path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (uri.toString().contains("content:")) {
                ExifInterface(fd!!.fileDescriptor)
            } else {
                ExifInterface(uri.path!!)
            }
        } else {
            if (uri.toString().contains("content:")) {
                val filePath: String? = resolveDocumentPath(context, uri)
                if (uri.toString().contains("com.google")) {
                    ExifInterface(fd!!.fileDescriptor)
                } else {
                    ExifInterface(filePath.toString())
                }
            } else {
                ExifInterface(uri.path!!)
            }
        }
    }

    private fun openPhotoDescriptor(
        uri: Uri,
        context: Context,
        mode: String
    ): ParcelFileDescriptor? {
        // Null is returned for non-content URIs and for pre-Q content URIs outside com.google,
        // which openExifInterface reads by path instead.
        return if (uri.toString().contains("content:")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.openFileDescriptor(uri, mode)
            } else {
                if (uri.toString().contains("com.google")) {
                    context.contentResolver.openFileDescriptor(uri, mode)
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * The DATA column of the first row holds the file path. The cursor is closed by use, and a
     * null cursor yields null.
     */
    private fun queryDataPath(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
        cursor?.use {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            cursor.moveToFirst()
            return it.getString(columnIndex)
        }
        return null
    }

    private fun resolveDocumentPath(context: Context, uri: Uri): String? {
        if (!DocumentsContract.isDocumentUri(context, uri)) return null
        val docId = DocumentsContract.getDocumentId(uri)
        // A document ID such as "image:1234" splits into type "image" and row 1234 of the external
        // images table. Any other type returns null.
        val split = docId.split(":")
        val type = split.dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        var fileElement : String? = null
        if ("image" == type) {
            val contentUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                split.dropLastWhile { it.isEmpty() }.toTypedArray()[1].toLong()
            )
            fileElement =  queryDataPath(context,contentUri)
        }
        return fileElement
    }


    @SuppressLint("SimpleDateFormat")
    fun setExifData(
        destinationUri: Uri,
        ctx: Context,
        utility: LocationUtility?,
        orientationInt: Int?
    ) {
        var fileDescriptor: ParcelFileDescriptor? = null
        try {
            var location:LocationUtility? = null

            // Opened with "rw" so ExifInterface can read and saveAttributes can write back through the descriptor.
            fileDescriptor = openPhotoDescriptor(destinationUri, ctx, "rw")
            val exifInterface = openExifInterface(destinationUri, fileDescriptor, ctx)

            if (utility != null) {
                location = utility
                // The tests are strictly greater than zero, so a coordinate of exactly 0 is tagged
                // S or W.
                val latitudeRef = if (location.latitude!! > 0) "N" else "S"
                val longitudeRef = if (location.longtitude!! > 0) "E" else "W"

                exifInterface.setAttribute(
                    ExifInterface.TAG_GPS_LATITUDE,
                    toExifCoordinate(location.latitude!!)
                )
                exifInterface.setAttribute(
                    ExifInterface.TAG_GPS_LONGITUDE,
                    toExifCoordinate(location.longtitude!!)
                )
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitudeRef)
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitudeRef)
            }

            // The user comment records the save time as epoch milliseconds.
            exifInterface.setAttribute(
                ExifInterface.TAG_USER_COMMENT,
                "{timestamp: " + System.currentTimeMillis() + "}"
            )
            // EXIF DATETIME uses colon-separated date fields and the default time zone.
            exifInterface.setAttribute(
                ExifInterface.TAG_DATETIME,
                SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(Date(System.currentTimeMillis()))
            )

            // Any existing rotation or flip is cleared before the orientation is set to the
            // caller's value.
            exifInterface.resetOrientation()
            exifInterface.setAttribute(
                ExifInterface.TAG_ORIENTATION,
                orientationInt.toString()
            )
            // Save
            exifInterface.saveAttributes()

            // The written bytes are flushed to storage before the descriptor is closed. Path-based
            // writes have no descriptor here.
            fileDescriptor?.fileDescriptor?.sync()
        } catch (f: IOException) {
            // I/O failures are printed rather than thrown, and the finally block still closes the
            // descriptor.
            f.printStackTrace()
        } finally {
            fileDescriptor?.close()
        }
    }
}
