package me.elnetix.beetrack2.barcode;

/**
 * What the barcode scanner handed back: the scanned text and its format, both null when the scan
 * was cancelled.
 */
public final class IntentResult {

    private final String contents;
    private final String formatName;

    /**
     * Package-private, so only the barcode package builds results; either value may be null.
     */
    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    @Override
    public String toString() {
        // A cancelled scan prints the literal "null" for both parts, since Java string
        // concatenation renders null that way.
        return "Format: " + formatName + "\nContents: " + contents;
    }
}
