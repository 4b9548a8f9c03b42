/*
 * An unchecked exception type that adds no fields or constructors.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class MathException extends RuntimeException {}
