// Stand-in for ML Kit's GmsDocumentScanningResult (the Play services document scanner is not
// served here): the pages GmsDocumentScannerActivity returns in its result intent.
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class GmsDocumentScanningResult {
    private static final String EXTRA_PAGES = "com.google.mlkit.vision.documentscanner.PAGES";

    public static final class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

    private final List<Page> pages;

    private GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    static Intent toIntent(ArrayList<Uri> pages) {
        return new Intent().putParcelableArrayListExtra(EXTRA_PAGES, pages);
    }

    /** Null when the intent holds no scanning result. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        ArrayList<Uri> uris = intent == null ? null : intent.getParcelableArrayListExtra(EXTRA_PAGES);
        if (uris == null) return null;
        List<Page> pages = new ArrayList<>();
        for (Uri uri : uris) pages.add(new Page(uri));
        return new GmsDocumentScanningResult(pages);
    }

    public List<Page> getPages() {
        return pages;
    }
}
