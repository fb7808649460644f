/*
 * Callback that delivers a scanned barcode string and its cropped image, either possibly null.
 */
package com.elnotor.formbay.interfaces

import android.graphics.Bitmap

interface CapturedFirebaseBarcodestatus {

    fun firebaseCapturedSuccess(barcode: String?, croppedImage: Bitmap?)

}
