/*
 * Builds a code object only for ECI values that zxing knows.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

/**
 * A character-set code (ECI value); the known values are the library's (zxing) CharacterSetECI.
 */
final class BarcodeFormatCodeImpl extends BarcodeFormatCode {

    private BarcodeFormatCodeImpl(int value) {
        super(value);
    }

    /** The code for a known character-set value, or null. */
    static BarcodeFormatCodeImpl fromValue(int value) {
        // Both an unknown value and one zxing rejects with FormatException give null, so callers
        // need to check only for null.
        try {
            return CharacterSetECI.getCharacterSetECIByValue(value) == null ? null : new BarcodeFormatCodeImpl(value);
        } catch (FormatException e) {
            return null;
        }
    }
}
