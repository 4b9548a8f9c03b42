/*
 * Accepts a value only if it is non-null, non-empty and free of any character
 * Character.isWhitespace reports: "ab" passes, "a b" and "" fail.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Checks a value read from a barcode.
 */
final class Validator {

    private Validator() {
    }

    /** True for a non-empty value without white space. */
    static boolean isValid(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
