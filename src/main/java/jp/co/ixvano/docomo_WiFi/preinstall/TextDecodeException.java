/*
 * Unchecked exception type that declares no fields or constructors.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class TextDecodeException extends RuntimeException {}
