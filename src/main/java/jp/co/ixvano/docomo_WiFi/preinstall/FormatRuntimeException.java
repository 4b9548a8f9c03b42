/*
 * Unchecked exception type with nothing of its own beyond what RuntimeException provides.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class FormatRuntimeException extends RuntimeException {
}
