/*
 * Builds one BarcodeGraphicTracker for each barcode the Mobile Vision multi-processor reports, and
 * attaches the given detection listener to it when one is present.
 */
package com.elnotor.formbay.barcodeScanner.secondary

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

internal class BarcodeTrackerFactory(private val mDetectionListener: BarcodeGraphicTracker.NewDetectionListener?) :
    MultiProcessor.Factory<Barcode> {
    override fun create(barcode: Barcode): Tracker<Barcode> {
        val tracker = BarcodeGraphicTracker()
        if(mDetectionListener != null) tracker.setListener(mDetectionListener)
        return tracker
    }

}
