/*
 * Moves each photo in the documents table into storage written by PhotoSaver and points its row at
 * the saved copy. A first pass over the cursor decodes each row's image, from photo_path when set
 * or else from the image blob, and collects the save results. A second pass, after the cursor is
 * closed, writes savedUri and displayUri back by row id. The "migration" flag in the "user"
 * preferences is then set, even when no row was converted.
 */
package app.telvonex

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import app.photo.PhotoSaver

open class PhotoMigrationTask(ctx: Context) : ApiRequest() {

    init {
        context = ctx
        loadService(ctx)
    }

    /**
     * Returns a mutable ARGB_8888 copy; the decoded original is not recycled here.
     */
    private fun copyToArgb(bitmap: Bitmap): Bitmap {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    @SuppressLint("Range")
    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        val photoResults = ArrayList<PhotoSaver.SaveResult>()
        val cursor = database!!.query(
            "documents",  // Table name
            null,  // List of columns to return. Pass null to return all columns.
            null,  // Columns for the WHERE clause
            null,  // Values for the WHERE clause
            null,  // Don't group the rows
            null,  // Don't filter by row groups
            null // The sort order
        )
        if (cursor.moveToFirst()) {
            do {
                val imagePath: String?
                imagePath = cursor.getString(cursor.getColumnIndex("photo_path"))
                val rowId = cursor.getInt(cursor.getColumnIndex("_id"))
                val formId = cursor.getInt(cursor.getColumnIndex("form_id"))

                if (imagePath != null) {
                    val photoSaver = PhotoSaver()
                    val bitmap = getBitmap(imagePath)
                    if (bitmap != null) {
                        val result = photoSaver.savePhoto(context, formId, bitmap)
                        // The orientation field carries the row's _id, which the update loop reads
                        // back as the WHERE argument.
                        result.orientation = rowId
                        photoResults.add(result)
                    }
                } else {
                    val imageData = cursor.getBlob(cursor.getColumnIndex("image"))
                    // Rows with neither a path nor a non-empty blob, or whose data fails to
                    // decode, are skipped and keep their old values.
                    if (imageData != null && imageData.isNotEmpty()) {
                        val photoSaver = PhotoSaver()
                        val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
                        if (bitmap != null) {
                            val result = photoSaver.savePhoto(context, formId, bitmap)
                            result.orientation = rowId
                            photoResults.add(result)
                        }
                    }
                }
            } while (cursor.moveToNext())
        }
        cursor.close()

        // Writes wait until the cursor is closed, so no row changes while the query is still being
        // read.
        for (i in 0 until photoResults.size) {
            val result = photoResults[i]
            val values = ContentValues()
            values.put("photo_path", result.savedUri)
            values.put("thumbphoto_path", result.displayUri)
            database!!.update(
                "documents",
                values,
                "_id=?",
                arrayOf("" + result.orientation)
            )
        }

        val prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        var edit = prefs.edit()
        edit.putBoolean("migration", true)
        edit.apply()
    }

    protected fun getBitmap(path: String?): Bitmap? {
        try {
            var bitmap: Bitmap? = null
            val uri = Uri.parse(path)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later, paths starting with /data are read as plain files. Anything else
                // is treated as a content Uri. It is decoded through ImageDecoder after this
                // package is granted read, write and persistable access to it.
                if (path!!.startsWith("/data")) {
                    bitmap = copyToArgb(BitmapFactory.decodeFile(path))
                } else {
                    context.grantUriPermission(
                        context.packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    )
                    val source = ImageDecoder.createSource(
                        context.contentResolver, uri
                    )
                    bitmap = copyToArgb(ImageDecoder.decodeBitmap(source))
                }
            } else {
                bitmap = copyToArgb(BitmapFactory.decodeFile(path))
            }
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
