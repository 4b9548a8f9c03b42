/*
 * Unchecked exception type that declares no members beyond RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ParseRuntimeException extends RuntimeException {
}
