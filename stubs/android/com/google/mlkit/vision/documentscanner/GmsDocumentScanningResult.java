// Stand-in for ML Kit's com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult: the scanned pages.
package com.google.mlkit.vision.documentscanner;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages are read from the scan's result intent, one per image URI: the intent's data, then its
 * clip data.
 */
public final class GmsDocumentScanningResult {

    private final List<Page> pages;

    private GmsDocumentScanningResult(List<Page> pages) {
        this.pages = Collections.unmodifiableList(pages);
    }

    /**
     * A result without images, or no intent at all, gives no pages.
     */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent data) {
        List<Page> pages = new ArrayList<>();
        if (data != null) {
            if (data.getData() != null) {
                pages.add(new Page(data.getData()));
            }
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null && !uri.equals(data.getData())) {
                        pages.add(new Page(uri));
                    }
                }
            }
        }
        return new GmsDocumentScanningResult(pages);
    }

    public List<Page> getPages() {
        return pages;
    }

    public static final class Page {

        private final Uri imageUri;

        private Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
