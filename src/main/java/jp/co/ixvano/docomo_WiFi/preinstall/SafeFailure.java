/*
 * Unchecked exception type; it adds no message, cause or field.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class SafeFailure extends RuntimeException {}
