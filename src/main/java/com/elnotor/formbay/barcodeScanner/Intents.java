/*
 * Constant holders: intent extra keys for a scan result and its image, width and height, plus two
 * location interval values; neither class can be instantiated.
 */
package com.elnotor.formbay.barcodeScanner;

public final class Intents
{
    private Intents()
    {
    }

    public static final class Scan
    {
        private Scan()
        {
        }

        public static final int FASTEST_LOCATION_INTERVAL = 200;
        public static final int LOCATION_INTERVAL = 500;
        public static final String RESULT = "SCAN_RESULT";
        public static final String BARCODE_IMAGE = "SCAN_RESULT_IMAGE";
        public static final String BARCODE_IMAGE_WIDTH = "SCAN_RESULT_IMAGE_WIDTH";
        public static final String BARCODE_IMAGE_HEIGHT = "SCAN_RESULT_IMAGE_HEIGHT";

    }
}
