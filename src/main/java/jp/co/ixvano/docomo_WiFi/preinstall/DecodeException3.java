package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Thrown when Reed-Solomon error correction fails.
 */
public class DecodeException3 extends RuntimeException {

    public DecodeException3(String message) {
        super(message);
    }
}
