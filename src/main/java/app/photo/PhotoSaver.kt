package app.photo

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import com.elnotor.formbay.FileDownloader
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.utilties.LocationUtility
import com.elnotor.formbay.widgets.DirectoryUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * Writes bitmaps as JPEG files into app-private Docstore folders, optionally also into the shared
 * image collection, and copies PDF streams into files. The instance fields location,
 * exifOrientation and waterMark persist between calls, so a later save on the same instance sees
 * whatever an earlier call left there.
 */
open class PhotoSaver {
    /**
     * Result holder filled at the end of each save. For file-based saves, savedUri, displayUri and
     * photoUri all hold the absolute file path parsed as a Uri. documentSavedInGallery is set to
     * true only by saveToGallery.
     */
    class SaveResult {
        var savedUri: String? = null
        var photoPathCameraFolder: String? = null
        var displayUri: String? = null
        var orientation = 0
        var documentName: String? = null
        var photoUri: Uri? = null
        var bitmap: Bitmap? = null
        var documentSavedInGallery = false
    }


    /**
     * Passed to ExifWriter after a save. It is set only through applyRequest and stays null until
     * then.
     */
    private var location: LocationUtility? = null
    /**
     * Passed with EXIF writes and used by drawWaterMark to pick the text angle and anchor. It
     * stays at ROTATE_90 until applyRequest replaces it.
     */
    private var exifOrientation = ExifInterface.ORIENTATION_ROTATE_90

    /**
     * Text drawn by drawWaterMark; null means nothing is drawn. It is set by setWaterMarkForSource
     * or copied from PhotoSaveParams.waterMark.
     */
    private var waterMark: String? = null
    /**
     * Draws waterMark straight onto the given bitmap, so that bitmap must be mutable, because a
     * Canvas cannot wrap an immutable one. The text is 10px white in a bundled asset font, and the
     * canvas is turned by the negative of the EXIF angle around the chosen anchor.
     */
    private fun drawWaterMark(context: Context, bitmap: Bitmap) {
        waterMark?.let {
            val matrix = Matrix()
            val canvas = Canvas(bitmap)

            val paint = Paint()
            paint.color = Color.WHITE
            paint.textSize = 10f
            paint.setTypeface(
                Typeface.createFromAsset(
                    context.assets, "fonts/Neue Haas Grotesk Display Regular.otf"
                )
            )
            paint.textAlign = Paint.Align.LEFT
            paint.flags = Paint.ANTI_ALIAS_FLAG
            val bounds = Rect()
            // bounds receives the measured text rectangle. Its size positions the text in the 90
            // and 180 cases.
            paint.getTextBounds(it, 0, it.length, bounds)
            // The default anchor is 20px from the left and 20px above the bottom. It is used
            // unrotated for ORIENTATION_NORMAL and any other value not listed below.
            var width = 20f
            var height = bitmap.height.toFloat() - 20
            val orientation = exifOrientation
            val rotationAngle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    -90f
                }

                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    // For 180 the anchor moves to the top right. On a 1000px-wide canvas with
                    // 200px-wide text, x = 1000 - 200/4 = 950 and y = 20.
                    width = (canvas.width - bounds.width() / 4).toFloat()
                    height = 20f
                    -180f
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    // For 270, x stays at 20 and y moves to 20px from the top.
                    height = 20f
                    -270f
                }

                else -> {
                    0f
                }
            }
            // The 90 case ignores width and height and anchors near the bottom right. For a
            // 1000x800 canvas and 200x12 text bounds, x = 1000 - 100 = 900 and y = 800 - 12 - 10 =
            // 778, and rotating -90 about that point makes the text run upward from it.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                val x = canvas.width - bounds.width() / 2
                val y = canvas.height - bounds.height() - 10f
                canvas.rotate(-90f, x.toFloat(), y)
                canvas.drawText(it, x.toFloat(), y, paint)
            } else {
                // Rotating about the anchor itself makes the text start at that point whatever the
                // angle. The rotation is never undone because the Canvas is local to this call.
                canvas.rotate(rotationAngle, width, height)
                canvas.drawText(it, width, height, paint)
            }

        }


    }

    /**
     * Writes a JPEG copy into the shared image collection. On Android Q and later it inserts a
     * MediaStore row with a relative path and writes through the content resolver; on older
     * versions it writes a file directly and asks the media scanner to index it. Bitmap source
     * priority is photoBitmap, then photoUri, then the new uri itself. Decode or write errors
     * close the stream, delete the inserted row on Q+, and are rethrown.
     */
    @Throws(IOException::class)
    private fun saveToGallery(
        context: Context,
        formId: Int,
        photoUri: Uri?,
        photoDir: File?,
        photoFileName: String?,
        photoBitmap: Bitmap?,
        isFB2: Boolean,
        ccpArray: Boolean
    ): SaveResult {
        val result = SaveResult()

        // A formId of 0 or less maps to an empty folder name, so the default directory is the
        // gallery root itself.
        val dirName = if (formId > 0) "form_" + formId else ""
        var photoFileName = photoFileName
        var photoDir = photoDir
        // A caller-supplied directory is used only when a file name comes with it. Otherwise both
        // fall back to a millisecond-timestamp name such as 123456789.jpg inside the gallery
        // folder for this form.
        if (photoDir != null && photoFileName != null) {
            photoFileName = photoFileName
        } else {
            photoFileName = Date().time.toString() + ".jpg"
            photoDir = File(FormBayApplication.galleryDirectory, dirName)
        }
        // Directory creation failures are only printed. A missing directory surfaces later at the
        // insert or the FileOutputStream.
        try {
            if (!photoDir.exists()) {
                DirectoryUtils.createDirectory(context, photoDir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val resolver = context.contentResolver
        val uri: Uri?
        var stream: OutputStream? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Clears the local file and any MediaStore rows with a matching path and name
                // before inserting, so saving the same name again does not pile up rows. Failures
                // here are ignored.
                deleteIfExist(context, photoDir, photoFileName)
            } catch (e: java.lang.Exception) {
            }
            val contentValues = ContentValues()
            val photoPath = photoDir.toString()
            // Keeps the text after the first "0/" as the relative path. For example,
            // /storage/emulated/0/Pictures/form_3 gives Pictures/form_3.
            val photoPathCameraFolder = photoPath.split("0/").toTypedArray()[1]
            // Every row inserted here gets orientation 90 and an _ID taken from the current time.
            contentValues.put(MediaStore.Images.Media.ORIENTATION, 90)
            contentValues.put(MediaStore.Images.Media._ID, Date().time)
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, photoFileName)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, photoPathCameraFolder)
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            stream = resolver.openOutputStream(uri!!)

        } else {
            val image = File(photoDir, photoFileName)
            // Before Q the uri is the plain absolute path parsed as a Uri, not a content Uri. A
            // scan is requested here and again after the write.
            uri = Uri.parse(image.absolutePath)
            stream = FileOutputStream(image)
            MediaScannerConnection.scanFile(context, arrayOf(uri.toString()), null, null)
        }


        var bitmap: Bitmap? = null
        try {
        // An explicit bitmap wins. Otherwise the image is decoded from photoUri, and as a last
        // resort from the destination uri.
        if (photoBitmap != null) {
            bitmap = photoBitmap
        } else if (photoUri != null) {
            // copy(ARGB_8888, true) turns the decoded bitmap into a mutable copy.
            bitmap = MediaStore.Images.Media.getBitmap(
                resolver, photoUri
            )?.copy(
                Bitmap.Config.ARGB_8888,
                true
            )
        } else if (uri != null) {
            bitmap = MediaStore.Images.Media.getBitmap(
                resolver, uri
            )?.copy(
                Bitmap.Config.ARGB_8888,
                true
            )
        }
        var resizedBitmap: Bitmap? = null
        if (bitmap != null) {
            // Non-FB2 images are capped by getResizedBitmap and then always rotated -90 degrees.
            // FB2 images are written exactly as given.
            if (!isFB2) {
                bitmap = getResizedBitmap(bitmap, ccpArray)
                val matrix = Matrix()
                matrix.postRotate(-90f)
                resizedBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } else {
                resizedBitmap = bitmap
            }
            if (stream != null && resizedBitmap != null)
                // Written as a JPEG at quality 100. If there is no stream or no bitmap, nothing is
                // written.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }
        } catch (e: Exception) {
            // Cleanup before rethrowing: the stream is closed, and on Q+ the half-written
            // MediaStore row is removed so no empty entry remains.
            stream?.close()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
                resolver.delete(uri, null, null)
            }
            throw e
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(
            context, arrayOf(uri.toString()), null, null
        )
        stream?.flush()
        stream?.close()
        // EXIF data is written only after the stream is closed, and only when a location has been
        // set on this instance.
        if (uri != null) {
            location?.let {
                ExifWriter.setExifData(
                    uri,
                    context,
                    it,
                    exifOrientation
                )
            }
        }
        // Both URI fields hold the same string. The returned bitmap is the resized but unrotated
        // one.
        result.savedUri = uri.toString()
        result.displayUri = uri.toString()
        result.documentName = photoFileName
        result.photoUri = uri
        result.bitmap = bitmap
        result.documentSavedInGallery = true
        return result
    }

    /**
     * Copies location and exifOrientation from the request into instance state, which
     * drawWaterMark and the ExifWriter calls read. The values persist for later saves on this
     * instance.
     */
    private fun applyRequest(request: PhotoSaveParams) {
        location = request.location
        exifOrientation = request.exifOrientation
    }

    /**
     * Chooses the watermark text by source, imported versus camera capture. It overwrites any
     * earlier waterMark.
     */
    private fun setWaterMarkForSource(isImported: Boolean) {
        val waterMarkText = if (isImported) {
            "Imported from Library"
        } else {
            "Captured by Camera"

        }
        waterMark = waterMarkText

    }

    /**
     * Delegates with a null fileDir, so the file lands in filesDir/Docstore/form_<formId>.
     */
    fun savePdf(
        ctx: Context,
        formId: Int,
        fileUri: String?,
        fileName: String? = null,
        inputStream: InputStream? = null
    ): SaveResult {
        return savePdf(ctx, formId, fileUri, null, fileName, inputStream)
    }

    /**
     * Sets the source watermark before delegating, so it is drawn on the resized and rotated
     * image. With no store location, the name is a timestamp and the folder comes from formId.
     */
    fun savePhoto(
        ctx: Context,
        formId: Int,
        bitmap: Bitmap?,
        isImported: Boolean,
        rotate: Int,
        ccpArray: Boolean,
        requestRestricted: Boolean = false
    ): SaveResult {
        setWaterMarkForSource(isImported)
        return savePhoto(
            ctx, formId, null, null, null,
            bitmap, rotate, false, ccpArray, requestRestricted
        )
    }

    /**
     * Copies bytes into a file under fileDir, or under filesDir/Docstore/form_<formId> when
     * fileDir is null. A non-null fileUri is opened through the content resolver and replaces any
     * passed inputStream. An unopenable fileUri is printed and leaves inputStream null.
     */
    fun savePdf(
        ctx: Context,
        formId: Int,
        fileUri: String?,
        fileDir: File?,
        fileName: String?,
        inputStream: InputStream?
    ): SaveResult {

        val result = SaveResult()
        var inputStream: InputStream? = inputStream
        var fileName: String? = fileName

        try {
            if (fileUri != null) {
                val resolver = ctx.contentResolver
                inputStream = resolver.openInputStream(fileUri.toUri())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            inputStream = null
        }
        // Without an explicit name, the name comes from the Uri's display name or last path
        // segment. Either fileName or fileUri must therefore be non-null here.
        if (fileName == null)
            fileName =
                getFileName(ctx, Uri.parse(fileUri))?.let { File(it).name }
        val directory = ctx.filesDir
        val date = "form_$formId"
        // Unlike the photo paths, formId 0 still yields a form_0 folder.
        val mediaPath = fileDir ?: File(directory, "/Docstore/$date")
        val file = File(mediaPath, fileName!!)
        // The mkdirs result is only logged. A folder that could not be created surfaces as
        // FileNotFoundException from FileOutputStream.
        if (!mediaPath.exists()) if (mediaPath.mkdirs()) Log.e(
            "BaseListActivity.TAG",
            " Media Created : " + mediaPath.absolutePath
        ) else Log.e("BaseListActivity.TAG", "Media folder not created!")
        // An existing file is reused, and opening FileOutputStream truncates it, so a save under
        // the same name replaces the old content.
        if (!file.exists()) try {
            file.createNewFile()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        val outputStream = FileOutputStream(file)
        val uri = Uri.parse(file.absolutePath)
        try {
            // Copies in 1 MB chunks until read returns -1 or 0. A null inputStream throws inside
            // the try, and any failure closes both streams, deletes the partial file and is
            // rethrown wrapped in IOException.
            val bufferSize = 1024 * 1024 // 1 MB
            val buffers = ByteArray(bufferSize)
            while (true) {
                val bytesRead = inputStream!!.read(buffers)
                if (bytesRead <= 0) break
                outputStream.write(buffers, 0, bytesRead)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            inputStream?.close()
            outputStream.close()
            file.delete()
            throw IOException(e)
        }
        // Close errors after a successful copy are only printed, so the result is still returned.
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        try {
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The returned Uri is the absolute file path, not a content Uri.
        result.savedUri = uri.toString()
        result.documentName = fileName
        result.photoUri = uri
        result.documentSavedInGallery = false
        return result

    }

    /**
     * Same copy as the overload above, with these differences. The folder defaults to
     * baseDirectory(context)/form_<formId>, or storeLocation when given. The source is the opened
     * pdfUri, or inputStreamFile when pdfUri is null.
     */
    fun savePdf(savePdf: PdfSaveRequest): SaveResult {
        val pdfUri = savePdf.pdfUri

        val result = SaveResult()
        val context = savePdf.context

        // An unopenable pdfUri yields null. That then fails inside the copy loop and becomes an
        // IOException.
        val inputStream: InputStream? = try {
            if (savePdf.pdfUri != null) {
                val resolver = context.contentResolver
                resolver.openInputStream(pdfUri!!)
            } else {
                savePdf.inputStreamFile
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        var fileName: String? = savePdf.fileName
        if (fileName == null)
            // pdfUri must be non-null whenever fileName is null.
            fileName =
                getFileName(
                    context,
                    pdfUri!!
                )?.let { File(it).name }
        val directory = FormBayApplication.baseDirectory(context)
        // formId 5 gives form_5, while formId 0 or less gives form_ with no number.
        val date = if (savePdf.formId > 0) "form_" + savePdf.formId else "form_"
        val mediaPath = savePdf.storeLocation ?: File(directory, date)
        val file = File(mediaPath, fileName!!)
        if (!mediaPath.exists()) if (mediaPath.mkdirs()) Log.e(
            "BaseListActivity.TAG",
            " Media Created : " + mediaPath.absolutePath
        ) else Log.e("BaseListActivity.TAG", "Media folder not created!")
        if (!file.exists()) try {
            file.createNewFile()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Opening truncates an existing file of the same name.
        val outputStream = FileOutputStream(file)
        val uri = Uri.parse(file.absolutePath)
        try {
            val bufferSize = 1024 * 1024 // 1 MB
            val buffers = ByteArray(bufferSize)
            while (true) {
                // Same chunked copy and cleanup-then-wrap rules as the other savePdf.
                val bytesRead = inputStream!!.read(buffers)
                if (bytesRead <= 0) break
                outputStream.write(buffers, 0, bytesRead)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            inputStream?.close()
            outputStream.close()
            file.delete()
            throw IOException(e)
        }
        // Close errors are only printed, so a copied file is still reported.
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        try {
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        result.savedUri = uri.toString()
        result.documentName = fileName
        result.photoUri = uri
        result.documentSavedInGallery = false
        return result

    }

    /**
     * Passes isFB2 as true, so the bitmap is written as is, with no resize, rotation or watermark.
     * formId 0 puts the file directly in filesDir/Docstore.
     */
    fun savePhoto(
        ctx: Context,
        storeLocation: File,
        fileName: String,
        bitmap: Bitmap
    ): SaveResult {
        return savePhoto(
            ctx, 0, null,
            storeLocation, fileName, bitmap, 0, true, false, false
        )
    }

    /**
     * Not FB2, so the bitmap is capped at 1000px on its long side, rotated by rotate degrees, and
     * given any waterMark already set on this instance.
     */
    fun savePhoto(
        ctx: Context,
        storeLocation: File,
        fileName: String,
        bitmap: Bitmap,
        rotate: Int
    ): SaveResult {
        return savePhoto(
            ctx, 0, null,
            storeLocation, fileName, bitmap, rotate, false, false, false
        )
    }

    /**
     * A timestamp-named, non-FB2 save with no rotation. The watermark is whatever an earlier call
     * left in waterMark.
     */
    fun savePhoto(
        ctx: Context,
        formId: Int,
        bitmap: Bitmap?
    ): SaveResult {
        return savePhoto(
            ctx, formId, null, null, null,
            bitmap, 0, false, false, false
        )
    }

    /**
     * Main photo path. It optionally mirrors the image to the gallery, clears same-named media,
     * and decodes a bitmap. Unless isFB2, it then resizes, rotates and watermarks the bitmap.
     * Finally it writes a quality-100 JPEG to filesDir/Docstore/<dirName>/<name> and writes EXIF
     * data when a location is set. storeLocation does not change where this file goes; it only
     * sets the folder handed to deleteIfExist and saveToGallery.
     */
    @SuppressLint("SuspiciousIndentation")
    fun savePhoto(
        ctx: Context,
        formId: Int,
        photoUri: Uri?,
        storeLocation: File?,
        file_name: String?,
        bitmap: Bitmap?,
        rotate: Int,
        isFB2: Boolean,
        ccpArray: Boolean,
        requestRestricted: Boolean
    ): SaveResult {
        // The gallery copy needs both the stored preference, which defaults to true, and
        // requestRestricted. The saveToGallery result is not used, and its exceptions propagate
        // out of this method.
        val sharedPreferences = ctx.getSharedPreferences("soundeffects", Context.MODE_PRIVATE)
        val saveIntoGallery = sharedPreferences.getBoolean("save_photo_into_gallery", true)

        if (saveIntoGallery && requestRestricted) {
            saveToGallery(
                ctx,
                formId,
                photoUri,
                storeLocation,
                file_name,
                bitmap,
                isFB2,
                ccpArray
            )
        }

        val result = SaveResult()
        val dirName = if (formId > 0) "form_" + formId else ""
        val photoFileName: String
        // A caller name is used only when storeLocation is also given. Otherwise the name is the
        // current time in milliseconds plus .jpg.
        val photoDirName = if (storeLocation != null && file_name != null) {
            photoFileName = file_name
            storeLocation
        } else {
            photoFileName = Date().time.toString() + ".jpg"
            File(FormBayApplication.galleryDirectory, dirName)
        }

        val resolver = ctx.contentResolver
        try {
            // On Q+ this removes photoDirName/photoFileName and any matching media rows. Failures
            // are ignored.
            deleteIfExist(ctx, photoDirName, photoFileName)
        } catch (_: java.lang.Exception) {
        }

        // App-private directory for the saved copy
        val filesDir = File(ctx.filesDir, "/Docstore/$dirName")
        // The mkdirs result is not checked, so a missing folder makes FileOutputStream throw
        // FileNotFoundException.
        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }
        val image = File(filesDir, photoFileName)
        // A plain path parsed as a Uri, later returned in every URI field of the result.
        val uri = Uri.parse(image.absolutePath)
        // The stream is opened before decoding, so the file exists even if no bitmap is obtained.
        // Decode errors close it and rethrow.
        val stream = FileOutputStream(image)

        var resBitmap: Bitmap? = try {
            if (bitmap != null) {
            bitmap
        } else if (photoUri != null) {
            //Getting Bitmap from URI
            val bitmap_ =
                MediaStore.Images.Media.getBitmap(resolver, photoUri)
            bitmap_?.copy(
                Bitmap.Config.ARGB_8888,
                true
            )

        } else if (uri != null) {
            // Decodes from the destination path: directly with BitmapFactory on Q and later, and
            // through MediaStore on older versions.
            val bitmap_: Bitmap?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val options = BitmapFactory.Options()
                bitmap_ = BitmapFactory.decodeFile(File(uri.toString()).absolutePath, options)
            } else {
                bitmap_ = MediaStore.Images.Media.getBitmap(
                    resolver, uri
                )
            }
            bitmap_?.copy(Bitmap.Config.ARGB_8888, true)

        } else {
            null
        }
        } catch (e: Exception) {
            stream.close()
            throw e
        }

        if (resBitmap != null) {
            if (!isFB2) {
                // Resizing runs before rotation, so the rotation works on the smaller bitmap. A
                // 4000x3000 input with ccpArray false becomes 1000x750, and rotate = 90 then gives
                // 750x1000.
                resBitmap = getResizedBitmap(resBitmap, ccpArray)
                if (rotate != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(rotate.toFloat())
                    resBitmap = Bitmap.createBitmap(
                        resBitmap, 0, 0, resBitmap.width, resBitmap.height, matrix, true
                    )
                }
                // createBitmap and createScaledBitmap can return immutable bitmaps, and
                // drawWaterMark needs a mutable one. A copy is made only when there is text to
                // draw.
                if (waterMark != null && !resBitmap.isMutable)
                    resBitmap = resBitmap.copy(Bitmap.Config.ARGB_8888, true)
                drawWaterMark(ctx, resBitmap)
            }
            // Write the bitmap as JPEG to the output file
            resBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }
        // With no bitmap the file stays empty, but a result is still returned.
        stream.flush()
        stream.close()
        // EXIF data is written only when a location was set earlier through applyRequest.
        if (uri != null) {
            location?.let {
                ExifWriter.setExifData(
                    uri, ctx, it, exifOrientation
                )
            }

        }
        result.savedUri = uri.toString()
        result.displayUri = uri.toString()
        result.documentName = photoFileName
        result.photoUri = uri
        result.bitmap = resBitmap
        // false marks this as the app-private copy, even when a gallery copy was also written.
        result.documentSavedInGallery = false
        return result
    }

    /**
     * Request-object variant. Rotation is a fixed -90 degrees behind a flag, the watermark is
     * drawn only when overlayText is set, and EXIF data is written for every non-FB2 save, even
     * without a location. context must be non-null, because otherwise saveIntoGallery is null and
     * the !! throws.
     */
    fun savePhoto(savePhoto: PhotoSaveParams): SaveResult {
        val sharedPreferences =
            savePhoto.context?.getSharedPreferences("soundeffects", Context.MODE_PRIVATE)
        val saveIntoGallery = sharedPreferences?.getBoolean("save_photo_into_gallery", true)

        // Only when a location is given are location and exifOrientation copied. Otherwise earlier
        // instance values stay.
        if (savePhoto.location != null)
            applyRequest(savePhoto)

        // waterMark is set before the gallery copy, but saveToGallery never draws it.
        waterMark = savePhoto.waterMark
        if (saveIntoGallery!! && savePhoto.restricted) {
            saveToGallery(
                savePhoto.context!!,
                savePhoto.formId,
                savePhoto.photoUri,
                savePhoto.storeLocation,
                savePhoto.file_name,
                savePhoto.bitmap,
                savePhoto.isFB2,
                savePhoto.ccpArray
            )
        }
        // A null or blank watermark is replaced by the source text, so waterMark is non-null from
        // here on. isManual true selects the imported text.
        if (savePhoto.waterMark.isNullOrBlank()) {
            setWaterMarkForSource(isImported = savePhoto.isManual)
        }

        val result = SaveResult()
        val dirName = if (savePhoto.formId > 0) "form_" + savePhoto.formId else ""
        val photoFileName: String
        // Same naming rule as the positional savePhoto: a caller name needs a store location too.
        val photoDirName = if (savePhoto.storeLocation != null && savePhoto.file_name != null) {
            photoFileName = savePhoto.file_name!!
            savePhoto.storeLocation!!
        } else {
            photoFileName = Date().time.toString() + ".jpg"
            File(FormBayApplication.galleryDirectory, dirName)
        }

        val resolver = savePhoto.context!!.contentResolver
        try {
            // Failures are printed and the save continues.
            deleteIfExist(savePhoto.context!!, photoDirName, photoFileName)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // App-private directory for the saved copy
        val filesDir = File(savePhoto.context!!.filesDir, "/Docstore/$dirName")
        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }
        val image = File(filesDir, photoFileName)
        val uri = Uri.parse(image.absolutePath)
        val stream = FileOutputStream(image)

        var resBitmap: Bitmap? = try {
            if (savePhoto.bitmap != null) {
            savePhoto.bitmap!!
        } else if (savePhoto.photoUri != null) {

            //Getting Bitmap from URI
            val orientation: String? =
                ExifWriter.getExifOrientation(savePhoto.photoUri, savePhoto.context!!, mode = "r")
            savePhoto.exifOrientation = orientation?.toInt()!!
            // This also overwrites location with the request's value, which is null if the request
            // has none.
            applyRequest(savePhoto)
            val bitmap_ =
                MediaStore.Images.Media.getBitmap(resolver, savePhoto.photoUri)
            bitmap_?.copy(
                Bitmap.Config.ARGB_8888,
                true
            )

        } else if (uri != null) {
            val bitmap_: Bitmap?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val options = BitmapFactory.Options()
                bitmap_ = BitmapFactory.decodeFile(File(uri.toString()).absolutePath, options)
            } else {
                bitmap_ = MediaStore.Images.Media.getBitmap(
                    resolver, uri
                )
            }
            // Fallback decode from the destination path, by the same rule as the positional
            // savePhoto.
            bitmap_?.copy(Bitmap.Config.ARGB_8888, true)

        } else {
            null
        }
        } catch (e: Exception) {
            stream.close()
            throw e
        }

        if (resBitmap != null) {
            if (!savePhoto.isFB2) {
                resBitmap = getResizedBitmap(resBitmap, savePhoto.ccpArray)
                // Here rotate is a Boolean, and true always means -90 degrees.
                if (savePhoto.rotate) {
                    val matrix = Matrix()
                    matrix.postRotate(-90f)
                    resBitmap = Bitmap.createBitmap(
                        resBitmap,
                        0,
                        0,
                        resBitmap.width,
                        resBitmap.height,
                        matrix,
                        true
                    )
                }
                // Draw watermark
                if (savePhoto.overlayText) drawWaterMark(savePhoto.context!!, resBitmap)
            }
            // Write the bitmap as JPEG to the output file
            resBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }
        // The stream is closed before the EXIF write so the file is complete when ExifWriter opens
        // it.
        stream.flush()
        stream.close()
        // FB2 saves skip EXIF entirely; all other saves pass location even when it is null.
        if (uri != null && !savePhoto.isFB2) {
            ExifWriter.setExifData(
                uri, savePhoto.context!!, location, exifOrientation
            )

        }
        result.savedUri = uri.toString()
        result.displayUri = uri.toString()
        result.documentName = photoFileName
        result.photoUri = uri
        result.bitmap = resBitmap
        result.documentSavedInGallery = false
        return result
    }


    /**
     * On Android Q and later, deletes the local file dirName/fName and every image row whose
     * relative path contains the part of dirName after the first "0/" and whose display name
     * contains fName. Older versions do nothing. Because of the % on both sides, the match is a
     * substring match: fName 12.jpg also matches 112.jpg.
     */
    @SuppressLint("Recycle", "Range")
    open fun deleteIfExist(context: Context, dirName: File, fName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val localFile = File(dirName, fName)
            localFile.delete()
            val imageCollection =
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            val projection =
                arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.RELATIVE_PATH)

            // For example, /storage/emulated/0/Pictures/form_3 gives %Pictures/form_3%. A dirName
            // without "0/" throws IndexOutOfBoundsException, which every caller here catches and
            // ignores.
            val regex = "%" + dirName.toString().split("0/").toTypedArray()[1] + "%"
            val nameRagex = "%$fName%"
            val selection = MediaStore.Images.Media.RELATIVE_PATH + " like ? and " + MediaStore.Images.Media.DISPLAY_NAME + " like ?"
            val selectionArgs = arrayOf(regex, nameRagex)

            val cursor = context.contentResolver.query(
                imageCollection, projection, selection, selectionArgs, null
            )
            // Each matching row is deleted by its _ID appended to the collection Uri.
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        val idCol =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                        val uri =
                            ContentUris.withAppendedId(imageCollection, idCol)
                        context.contentResolver.delete(uri, null, null)

                    } while (cursor.moveToNext())
                }
            }
            // The cursor is closed after the loop, and also when the query returned no rows.
            cursor?.close()

        }
    }


    //region Static Functions Block

    companion object {
        /**
         * Downloads picUrl into a timestamped _f.jpg file in the temp directory, decodes it, and
         * saves it through the three-argument savePhoto. A fresh PhotoSaver has no waterMark or
         * location, so nothing is drawn and no EXIF data is written. If decoding returns null, the
         * saved file is empty.
         */
        @JvmStatic
        fun downloadAndSave(ctx: Context, picUrl: String?, formId: Int): SaveResult {
            val photoFileName = Calendar.getInstance().timeInMillis.toString() + "_f.jpg"
            FileDownloader.downloadFile(picUrl, File(FormBayApplication.tempDirectory, photoFileName))
            val photoSaver = PhotoSaver()
            return photoSaver.savePhoto(ctx, formId, BitmapFactory.decodeFile(File(FormBayApplication.tempDirectory, photoFileName).path))
        }

        @SuppressLint("Range")
        fun getFileName(context: Context, uri: Uri): String? {
            var result: String? = null
            if (uri.scheme == "content") {
                try {
                    val cursor = context.contentResolver.query(uri, null, null, null, null)
                    // use closes the cursor even if reading the column throws. Query errors are
                    // printed and fall through to the path fallback.
                    cursor.use {
                        if (it != null && it.moveToFirst()) {
                            result = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (result == null) {
                result = uri.path
                val cut = result!!.lastIndexOf(File.separator)
                if (cut != -1) {
                    result = result!!.substring(cut + 1)
                }
            }
            return result
        }

        /**
         * Scales so the longer side equals maxSize, keeping the aspect ratio. maxSize is 2500 when
         * highResolution is true and 1000 otherwise.
         */
        fun getResizedBitmap(image: Bitmap, highResolution: Boolean): Bitmap {
            val maxSize = if (highResolution) 2500 else 1000
            var width: Int = image.width
            var height: Int = image.height
            val bitmapRatio = width.toFloat() / height.toFloat()
            // Both sides must be strictly smaller to skip scaling; in that case the same object is
            // returned. A 1000x600 image with maxSize 1000 is still rescaled, to 1000x600.
            if (width < maxSize && height < maxSize) {
                return image
            }
            // Landscape images (ratio above 1) fix the width, while square and portrait images fix
            // the height. 3000x1500 gives 1000x500, and 1500x3000 gives 500x1000. The toInt()
            // truncates any fraction.
            if (bitmapRatio > 1) {
                width = maxSize
                height = (width / bitmapRatio).toInt()
            } else {
                height = maxSize
                width = (height * bitmapRatio).toInt()
            }
            return Bitmap.createScaledBitmap(image, width, height, true)
        }

    }

    //endregion
}
