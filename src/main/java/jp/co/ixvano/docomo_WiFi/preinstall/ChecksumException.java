/*
 * Declares an unchecked exception type that carries no message or extra state.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ChecksumException extends RuntimeException {
}
