/*
 * Produces Bitmaps. invert copies a Bitmap and flips its colour bits, while toBitmap turns a
 * camera Image into a rotated Bitmap by building an NV21 byte array, JPEG-encoding it and decoding
 * it again; the methods share no state.
 */
package app.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

object BitmapUtils {
    // Callers reach the object as BitmapUtils.instance.
    val instance: BitmapUtils get() = this

    fun invert(original: Bitmap): Bitmap? {

        // Create mutable Bitmap to invert, argument true makes it mutable
        val matrix = Matrix()
        matrix.postRotate(90.0f)
        // Working on a mutable ARGB_8888 copy leaves the caller's Bitmap untouched and lets
        // setPixels write back.
        val inversion = original.copy(Bitmap.Config.ARGB_8888, true)

        // Get info about Bitmap
        val width: Int = inversion.width
        val height: Int = inversion.height
        val pixels: Int = width * height

        // Get original pixels
        val pix: IntArray = IntArray(pixels)
        inversion.getPixels(pix, 0, width, 0, 0, width, height)

        // Modify pixels
        for (i in 0 until pixels)  //Invert each pixel color
            // XOR with 0xFFFFFF flips the red, green and blue bytes but not alpha, e.g. 0xFF102030
            // becomes 0xFFEFDFCF.
            pix[i] = pix[i] xor 0xFFFFFF


        // Apply pixel changes and return inverted Bitmap
        inversion.setPixels(pix, 0, width, 0, 0, width, height)
        return inversion
    }

    fun toBitmap(image: Image): Bitmap {
        val planeY = image.planes[0].buffer
        val planeVU = image.planes[2].buffer

        val ySize = planeY.remaining()
        val vuSize = planeVU.remaining()

        val nv21 = ByteArray(ySize + vuSize)

        planeY[nv21, 0, ySize]
        planeVU[nv21, ySize, vuSize]

        val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 50, out)
        val imageBytes = out.toByteArray()
        val bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)


        val matrix = Matrix()

        matrix.postRotate(90f)
        // Rotating 90 degrees swaps the sides, so a 640x480 frame comes back 480x640; filter true
        // smooths the resampling.
        return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    }
}
