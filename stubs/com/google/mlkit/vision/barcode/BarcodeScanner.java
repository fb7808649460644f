// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning is not served here):
// hands the image on to ZXing (served) and answers with the codes it decoded.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.Result;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner {
    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    public Task<List<Barcode>> process(InputImage image) {
        try {
            List<Barcode> found = new ArrayList<>();
            for (Result result : ZxingHandOff.decode(image, options.formats)) found.add(new Barcode(result.getText()));
            return Tasks.forResult(found);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    // ZXing keeps nothing between calls, so there is nothing to release.
    public void close() {
    }
}
