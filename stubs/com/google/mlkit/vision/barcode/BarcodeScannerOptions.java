// Stand-in for ML Kit's BarcodeScannerOptions (com.google.mlkit:barcode-scanning is not served
// here): the formats the stand-in scanner asks ZXing to look for.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import java.util.EnumSet;
import java.util.Set;

public final class BarcodeScannerOptions {
    /** The ZXing formats to look for; null for all. */
    final Set<BarcodeFormat> formats;

    private BarcodeScannerOptions(Set<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public static final class Builder {
        private Set<BarcodeFormat> formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = EnumSet.noneOf(BarcodeFormat.class);
            int all = format;
            for (int more : moreFormats) all |= more;
            if ((all & Barcode.FORMAT_ALL_FORMATS) == Barcode.FORMAT_ALL_FORMATS) {
                formats = null;
                return this;
            }
            if ((all & Barcode.FORMAT_QR_CODE) != 0) formats.add(BarcodeFormat.QR_CODE);
            if ((all & Barcode.FORMAT_AZTEC) != 0) formats.add(BarcodeFormat.AZTEC);
            if ((all & Barcode.FORMAT_DATA_MATRIX) != 0) formats.add(BarcodeFormat.DATA_MATRIX);
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
