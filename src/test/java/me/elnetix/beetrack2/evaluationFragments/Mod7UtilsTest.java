/*
 * Checks Mod7Utils.validateCode only through the listener callback it fires. A ten-digit code is
 * accepted or refused on its last digit, a longer prefixed code is reported by its ten-digit part,
 * and a bad length or letters are refused before the check.
 */
package me.elnetix.beetrack2.evaluationFragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The check digit that the scanned-code questions rest on. */
public class Mod7UtilsTest {

    /**
     * Each callback appends its name and the code it received. The result shows which callback
     * fired and with what, and it stays empty when none fires.
     */
    private static String check(String code) {
        StringBuilder out = new StringBuilder();
        Mod7Utils.validateCode(code, new Mod7Utils.ValidationListener() {
            @Override public void invalidCode(String c) { out.append("invalid:").append(c); }
            @Override public void validCode(String c) { out.append("valid:").append(c); }
            @Override public void invalidPrefixOrLength(String c) { out.append("length:").append(c); }
        });
        return out.toString();
    }

    @Test
    public void tenDigitCodeIsCheckedOnItsLastDigit() {
        // 123456789 % 7 = 1
        assertEquals("valid:1234567891", check("1234567891"));
        // Any last digit other than the remainder is reported as invalid.
        assertEquals("invalid:1234567892", check("1234567892"));
    }

    @Test
    public void longPrefixedCodeReportsItsTenDigitPart() {
        // The code is 28 characters long: "53300", the ten digits and thirteen zeros. The listener
        // must receive only the ten-digit middle part.
        assertEquals("valid:1234567891", check("53300" + "1234567891" + "0000000000000"));
    }

    @Test
    public void wrongLengthOrLettersAreRefusedBeforeTheCheck() {
        assertEquals("length:12345", check("12345"));
        // The letter comes back upper-cased in the length callback, so the code is normalised
        // before the length and digit check refuses it.
        assertEquals("length:12345678A1", check("12345678a1"));
        // An empty code fires no callback at all.
        assertEquals("", check(""));
    }
}
