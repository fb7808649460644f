/*
 * Bundles the inputs for saving a captured photo (bitmap or uri, target file, orientation,
 * location, watermark and overlay flags) into one value, with a default for each field.
 */
package app.photo

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elnotor.formbay.utilties.LocationUtility
import java.io.File

data class PhotoSaveParams @JvmOverloads constructor(
    val context: Context? = null,
    val bitmap: Bitmap? = null,
    val formId: Int = 0,
    val isManual: Boolean = false,
    val ccpArray: Boolean = false,
    val isFB2: Boolean = false,
    private val photoAngle: Int = 0,
    val storeLocation: File? = null,
    val file_name: String? = null,
    val rotate: Boolean = false,
    val photoUri: Uri? = null,
    val location: LocationUtility? = null,
    var exifOrientation: Int = 0,
    val waterMark: String = "",
    val restricted: Boolean = false,
    val isSelfie: Boolean = false,
    val overlayText: Boolean = true,
    val manualCaptured: Boolean = false
) {
    /**
     * Omits isSelfie, overlayText and manualCaptured, and prints under the label SavePhoto.
     */
    override fun toString(): String =
        "SavePhoto(context=$context, bitmap=$bitmap, formId=$formId, isManual=$isManual, ccpArray=$ccpArray" +
                ", isFB2=$isFB2, photoAngle=$photoAngle, storeLocation=$storeLocation, file_name=$file_name" +
                ", rotate=$rotate, photoUri=$photoUri, location=$location, exifOrientation=$exifOrientation" +
                ", waterMark=$waterMark, restricted=$restricted)"
}
