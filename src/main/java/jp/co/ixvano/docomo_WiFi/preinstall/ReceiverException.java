/*
 * Unchecked exception type with only the default constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ReceiverException extends RuntimeException {}
