/*
 * Typesafe keys for a hint Hashtable. Each constant is a distinct instance compared by identity,
 * and the private constructor means no others can exist. LibraryReader.toLibraryHints maps each
 * one to the zxing hint of the same name.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Keys of the decode hints.
 */
public final class DecodeHintType {

    /** Vector of the BarcodeFormats to look for. */
    public static final DecodeHintType POSSIBLE_FORMATS = new DecodeHintType();
    /** Name of the character set of byte-mode text. */
    public static final DecodeHintType CHARACTER_SET = new DecodeHintType();
    /** The ResultPointCallback told of each candidate point. */
    public static final DecodeHintType NEED_RESULT_POINT_CALLBACK = new DecodeHintType();
    /** Present: spend more time for a better result. */
    public static final DecodeHintType TRY_HARDER = new DecodeHintType();

    private DecodeHintType() {
    }
}
