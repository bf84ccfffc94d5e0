// Stand-in for ML Kit's com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions: how a document scan runs.
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScannerOptions {

    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;
    public static final int SCANNER_MODE_FULL = 1;

    private final boolean galleryImportAllowed;
    private final int pageLimit;
    private final int[] resultFormats;
    private final int scannerMode;

    private GmsDocumentScannerOptions(Builder builder) {
        this.galleryImportAllowed = builder.galleryImportAllowed;
        this.pageLimit = builder.pageLimit;
        this.resultFormats = builder.resultFormats;
        this.scannerMode = builder.scannerMode;
    }

    public static final class Builder {

        private boolean galleryImportAllowed;
        private int pageLimit;
        private int[] resultFormats = {RESULT_FORMAT_JPEG};
        private int scannerMode = SCANNER_MODE_FULL;

        public Builder setGalleryImportAllowed(boolean allowed) {
            this.galleryImportAllowed = allowed;
            return this;
        }

        public Builder setPageLimit(int pageLimit) {
            if (pageLimit < 1) {
                throw new IllegalArgumentException("pageLimit must be at least 1");
            }
            this.pageLimit = pageLimit;
            return this;
        }

        public Builder setResultFormats(int format, int... moreFormats) {
            int[] formats = new int[moreFormats.length + 1];
            formats[0] = format;
            System.arraycopy(moreFormats, 0, formats, 1, moreFormats.length);
            this.resultFormats = formats;
            return this;
        }

        public Builder setScannerMode(int scannerMode) {
            this.scannerMode = scannerMode;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
