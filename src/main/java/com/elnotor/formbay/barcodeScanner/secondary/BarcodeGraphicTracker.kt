package com.elnotor.formbay.barcodeScanner.secondary

import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

/**
 * Follows one barcode the detector found, and tells its listener the code's value when the
 * barcode is first seen. With no listener set, nothing is reported.
 */
class BarcodeGraphicTracker : Tracker<Barcode>() {

    interface NewDetectionListener {
        fun onNewDetection(value: String?)
    }

    private var listener: NewDetectionListener? = null

    fun setListener(listener: NewDetectionListener) {
        this.listener = listener
    }

    override fun onNewItem(id: Int, item: Barcode) {
        listener?.onNewDetection(item.displayValue)
    }
}
