/*
 * Unchecked exception with an empty body; only the default constructor exists.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class SignalScanException extends RuntimeException {
}
