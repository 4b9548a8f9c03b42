/*
 * The private constructor limits the keys to these three constants, so metadata maps can match
 * them by identity.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Keys of a Result's metadata.
 */
public final class ResultMetadataType {

    /** String: the code range the number belongs to. */
    public static final ResultMetadataType CODE_RANGE_INFO = new ResultMetadataType();
    /** Integer: a 2-digit add-on. */
    public static final ResultMetadataType INT_VALUE = new ResultMetadataType();
    /** String: a 5-digit add-on. */
    public static final ResultMetadataType TEXT_VALUE = new ResultMetadataType();

    private ResultMetadataType() {
    }
}
