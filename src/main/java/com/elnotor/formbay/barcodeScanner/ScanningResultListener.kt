package com.elnotor.formbay.barcodeScanner

import android.graphics.Bitmap

/**
 * Told by a scanning engine of each code it reads, with the picture it read it from.
 */
interface ScanningResultListener {
    fun onScanned(txt: String?, bitmap: Bitmap?)
}
