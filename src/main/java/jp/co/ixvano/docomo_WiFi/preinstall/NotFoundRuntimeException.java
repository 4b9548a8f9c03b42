/*
 * Unchecked exception type carrying no message or fields of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class NotFoundRuntimeException extends RuntimeException {}
