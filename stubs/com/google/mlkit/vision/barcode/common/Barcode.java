// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning is not served here): one code
// that the stand-in scanner found through ZXing.
package com.google.mlkit.vision.barcode.common;

public final class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0xFFFF;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_AZTEC = 4096;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return rawValue;
    }
}
