/*
 * Unchecked exception type that inherits all its behavior from RuntimeException unchanged.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class IoRuntimeException extends RuntimeException {
}
