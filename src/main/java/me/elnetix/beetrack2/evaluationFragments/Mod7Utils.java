/*
 * Checks scanned codes by a modulo-7 check digit and reports the result through a listener. A code
 * first passes a prefix and length gate, then ten digits are taken from it, and the value of the
 * first nine mod 7 must equal the last.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.text.TextUtils;

import timber.log.Timber;

/**
 * Helper class to validate Mod 7 codes
 */
public class Mod7Utils {

    private static final String START_PREFIX_LETTER_CODE = "D";
    private static final String START_PREFIX_CODE = "53300";
    private static final int ITEM_SCANNED_VALID_LENGTH_SHORT = 10;
    private static final int ITEM_SCANNED_VALID_LENGTH_LARGE = 28;
    private static final int ITEM_SCANNED_VALID_LENGTH_WITH_PREFIX_LETTER = 11;
    private static final double OS_DIVIDER_NUMBER  = 7.0;
    private static final int OS_NUMBER_LENGTH = 10;
    private static final int OS_NUMBER_BEGIN_INDEX = 5;

    public interface ValidationListener{

        void invalidCode(String code);

        void validCode(String code);

        /**
         * Does nothing by default, so a listener that does not override it gets no callback for a
         * wrong prefix or length.
         */
        default void invalidPrefixOrLength(String code){
                    }
    }

    /**
     * Codes starting with 53300 must be 28 characters, codes starting with D must be 11, and any
     * other code must be exactly 10 digits.
     */
    private static boolean preValidatePrefixAndLengthCode(String code){
        int length = code.length();
        boolean prev;
        if (code.startsWith(START_PREFIX_CODE)) {
             prev = length == ITEM_SCANNED_VALID_LENGTH_LARGE;
        } else if (code.startsWith(START_PREFIX_LETTER_CODE)) {
            prev = length == ITEM_SCANNED_VALID_LENGTH_WITH_PREFIX_LETTER;
        } else {
            prev = codeHasAllNumbersChars(code) && length == ITEM_SCANNED_VALID_LENGTH_SHORT;
        }
        return prev;
    }

    private static boolean codeHasAllNumbersChars(String code) {
        return code.trim().matches("[0-9]+");
    }


    public static void validateCode(String code, ValidationListener responseListener) {
        // Null or empty input returns without any callback; upper-casing next lets a lowercase d
        // match the letter prefix.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        code = code.toUpperCase();
        // If the length is not the desired one the code isn't valid
        if (!preValidatePrefixAndLengthCode(code)){
            Timber.d("Invalid length or prefix code: "+ code);
            responseListener.invalidPrefixOrLength(code);
            return;
        }
        String codeAsMult7;
        // The ten digits are taken from positions 5 to 14 after the 53300 prefix, or 1 to 10 after
        // D.
        if (code.startsWith(START_PREFIX_CODE)) {
            codeAsMult7 = code.substring(OS_NUMBER_BEGIN_INDEX, OS_NUMBER_BEGIN_INDEX + OS_NUMBER_LENGTH);
        } else if (code.startsWith(START_PREFIX_LETTER_CODE)){
            codeAsMult7 = code.substring(1,1+OS_NUMBER_LENGTH);
        } else {
            codeAsMult7 = code;
        }


        try {
            String codeWithoutLastNumber = codeAsMult7.substring(0, codeAsMult7.length() - 1);

            int checkNumber = Integer.parseInt(String.valueOf(codeAsMult7.charAt(codeAsMult7.length() - 1)));

            double codeAsInt = Double.parseDouble(codeWithoutLastNumber);


            // For 1234567891, 123456789 mod 7 is 1, equal to the last digit, so it is valid; a
            // last digit of 7, 8 or 9 never matches. D codes are reported whole, others as the ten
            // digits.
            if (codeAsInt % OS_DIVIDER_NUMBER == checkNumber) {
                if (code.startsWith(START_PREFIX_LETTER_CODE))
                    responseListener.validCode(code);
                else
                    responseListener.validCode(codeAsMult7);
            } else {
                responseListener.invalidCode(code);
            }
        } catch(NumberFormatException nfe){
            // Non-digit characters in the extracted part land here and count as invalid.
            responseListener.invalidCode(code);
        }
    }

}
