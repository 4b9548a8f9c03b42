/*
 * Unchecked exception whose only constructor takes the message describing the failure.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Thrown when Reed-Solomon error correction fails.
 */
public class ReedSolomonException extends RuntimeException {

    public ReedSolomonException(String message) {
        super(message);
    }
}
