package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Keys of the decode hints. The short names are the same objects as the full names.
 */
public final class DecodeHintType {

    /** Vector of the BarcodeFormats to look for. */
    public static final DecodeHintType POSSIBLE_FORMATS = new DecodeHintType();
    /** Name of the character set of byte-mode text. */
    public static final DecodeHintType CHARACTER_SET = new DecodeHintType();
    /** The DecodeHints told of each candidate point. */
    public static final DecodeHintType NEED_RESULT_POINT_CALLBACK = new DecodeHintType();
    /** Present: spend more time for a better result. */
    public static final DecodeHintType s = new DecodeHintType();

    public static final DecodeHintType j = POSSIBLE_FORMATS;
    public static final DecodeHintType DECODE_HINTS = NEED_RESULT_POINT_CALLBACK;
    public static final DecodeHintType RESULT_POINT_CALLBACK = NEED_RESULT_POINT_CALLBACK;

    private DecodeHintType() {
    }
}
