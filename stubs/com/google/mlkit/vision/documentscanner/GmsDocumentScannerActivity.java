// Stand-in for the Play services document scanning screen (not served here; a document scanner
// is a device feature that is not rebuilt): it asks for the picture of the page (any app that
// offers images) and returns it, as it is handed, as the scanned page.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.util.ArrayList;

public class GmsDocumentScannerActivity extends Activity {
    private static final int PICK_PAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_PAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri page = data == null ? null : data.getData();
        if (requestCode != PICK_PAGE || resultCode != RESULT_OK || page == null) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<Uri> pages = new ArrayList<>();
            pages.add(page);
            setResult(RESULT_OK, GmsDocumentScanningResult.toIntent(pages));
        }
        finish();
    }
}
