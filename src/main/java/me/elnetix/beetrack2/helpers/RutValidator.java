package me.elnetix.beetrack2.helpers;

import androidx.annotation.StringRes;

import java.util.Locale;

import me.elnetix.beetrack2.R;

/**
 * Chilean RUT check: digits, then a check digit computed mod 11 (weights 2 to 7 from the right,
 * 11 gives 0 and 10 gives K). Dots, spaces and the dash are ignored, so "12.345.678-5",
 * "12345678-5" and "123456785" are the same RUT.
 */
public class RutValidator {

    private static final int MIN_BODY_LENGTH = 1;
    private static final int MAX_BODY_LENGTH = 9;

    public interface ErrorListener {
        void onError(@StringRes int messageResourceId);
    }

    private RutValidator() {
    }

    /**
     * Reports rut_invalid_format when the text is not digits followed by a check digit, and
     * rut_invalid_check_digit when the check digit does not match.
     */
    public static boolean isValidRut(CharSequence rut, ErrorListener listener) {
        String clean = rut == null ? "" : rut.toString()
                .replace(".", "").replace("-", "").replace(" ", "")
                .toUpperCase(Locale.ROOT);
        // After cleaning, 2 to 10 characters are accepted: a body of 1 to 9 digits, then a digit
        // or K. Because of the upper-casing, "12.345.678-k" passes this check as "12345678K".
        if (clean.length() < MIN_BODY_LENGTH + 1 || clean.length() > MAX_BODY_LENGTH + 1
                || !clean.substring(0, clean.length() - 1).matches("[0-9]+")
                || !clean.substring(clean.length() - 1).matches("[0-9K]")) {
            notifyError(listener, R.string.rut_invalid_format);
            return false;
        }
        String body = clean.substring(0, clean.length() - 1);
        char checkDigit = clean.charAt(clean.length() - 1);
        // computeCheckDigit expects digits only, which the format check above has ensured.
        if (computeCheckDigit(body) != checkDigit) {
            notifyError(listener, R.string.rut_invalid_check_digit);
            return false;
        }
        return true;
    }

    /**
     * The check digit of the RUT body, e.g. "12345678" gives '5' and "10000013" gives 'K'.
     */
    static char computeCheckDigit(String body) {
        int sum = 0;
        int weight = 2;
        for (int i = body.length() - 1; i >= 0; i--) {
            sum += (body.charAt(i) - '0') * weight;
            // Weights cycle 2, 3, 4, 5, 6, 7, 2 and so on. For "12345678" the sum is 138.
            weight = weight == 7 ? 2 : weight + 1;
        }
        // 138 % 11 = 6, so 11 - 6 gives 5. For "10000013" the sum is 12, which gives 10, so K.
        int result = 11 - (sum % 11);
        if (result == 11) {
            return '0';
        }
        if (result == 10) {
            return 'K';
        }
        return (char) ('0' + result);
    }

    private static void notifyError(ErrorListener listener, @StringRes int messageResourceId) {
        if (listener != null) {
            listener.onError(messageResourceId);
        }
    }
}
