package me.elnetix.beetrack2.barcode;

import android.content.Intent;

/**
 * Reads the result of a scan started through zxing-android-embedded's IntentIntegrator, so the
 * callers only see the app's IntentResult.
 */
public final class IntentIntegrator {

    private IntentIntegrator() {
    }

    /**
     * Returns null when requestCode is not the scanner's request code; a cancelled scan gives a
     * result whose contents are null.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        // The library class has the same simple name as this one, so it is written out in full.
        com.google.zxing.integration.android.IntentResult result =
                com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result == null) {
            return null;
        }
        // Only the contents and the format name are carried over into the app's IntentResult.
        return new IntentResult(result.getContents(), result.getFormatName());
    }
}
