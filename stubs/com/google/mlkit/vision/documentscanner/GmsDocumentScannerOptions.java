// Stand-in for ML Kit's GmsDocumentScannerOptions (the Play services document scanner is not
// served here). The stand-in scanner returns one page, the picture it is handed.
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScannerOptions {
    public static final int SCANNER_MODE_FULL = 1;
    public static final int RESULT_FORMAT_JPEG = 101;

    private GmsDocumentScannerOptions() {
    }

    public static final class Builder {
        public Builder setScannerMode(int mode) {
            return this;
        }

        public Builder setResultFormats(int format, int... moreFormats) {
            return this;
        }

        public Builder setGalleryImportAllowed(boolean allowed) {
            return this;
        }

        public Builder setPageLimit(int pageLimit) {
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions();
        }
    }
}
