/*
 * Unchecked exception with no members beyond those inherited from RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class SignalException extends RuntimeException {
}
