// Stand-in for Play services vision's BarcodeDetector (play-services-vision is not served here):
// hands each frame on to ZXing (served) for the decoding; the codes are keyed by their value, so
// the same code seen again keeps its id.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.mlkit.vision.barcode.ZxingHandOff;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Decodes the frame's bitmap through ZXing, Barcode bit 1 << i choosing ZXING[i], so QR_CODE, 256
 * or bit 8, selects ZXING[8].
 */
public final class BarcodeDetector extends Detector<Barcode> {
    private static final BarcodeFormat[] ZXING = {
        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
        BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
        BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
        BarcodeFormat.AZTEC
    };

    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        Set<BarcodeFormat> wanted = null;
        if (formats != Barcode.ALL_FORMATS) {
            wanted = EnumSet.noneOf(BarcodeFormat.class);
            for (int i = 0; i < ZXING.length; i++) {
                if ((formats & 1 << i) != 0) wanted.add(ZXING[i]);
            }
        }
        SparseArray<Barcode> found = new SparseArray<>();
        for (Result result : ZxingHandOff.decode(frame.getBitmap(), wanted)) {
            int index = Arrays.asList(ZXING).indexOf(result.getBarcodeFormat());
            int format = index < 0 ? Barcode.ALL_FORMATS : 1 << index;
            // Each key is the hash of the decoded text, so two codes in one frame with the same
            // text leave only one entry.
            found.put(result.getText().hashCode(), new Barcode(format, result.getText()));
        }
        return found;
    }

    public static final class Builder {
        private int formats = Barcode.ALL_FORMATS;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
