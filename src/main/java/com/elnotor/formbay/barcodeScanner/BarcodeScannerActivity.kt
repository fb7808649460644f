package com.elnotor.formbay.barcodeScanner

import android.os.Bundle
import com.elnotor.formbay.R

/**
 * The serial scanner that SerialListNew and SerialListFb2 start: BaseScannerActivity's scanning,
 * checks, saving and manual capture on the barcode_scanner screen. The camera starts with the
 * engine, format and black-barcode setting stored by the last scan, which BaseScannerActivity's
 * onCreate has read.
 */
class BarcodeScannerActivity : BaseScannerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barcode_scanner)
        setupScannerControl()
        setUpSettingDialog()
        blackBarcodeIconVisibility(isBlackSerial)
        initializeCameraControls(resources.configuration.orientation)
        loadScanner()
    }
}
