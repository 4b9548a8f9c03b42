/*
 * Unchecked exception that declares no members; it behaves exactly like RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ConnectionException extends RuntimeException {
}
