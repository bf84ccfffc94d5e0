package me.elnetix.beetrack2.helpers;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts typed input only while the resulting number stays within min..max, both included.
 */
public class EditTextInputFilter implements InputFilter {

    private final int min;
    private final int max;

    public EditTextInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Returns null to keep the edit, or "" to reject it. An edit that leaves the field empty is
     * kept, so the user can clear it before typing a new value.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The field's text after the edit: "12" with "3" appended gives "123".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            // Parsed as long, so values past the int range are rejected rather than overflowing; a
            // lone "-" is rejected too.
            long value = Long.parseLong(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
