/*
 * Unchecked exception type with only the implicit default constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class WidgetException extends RuntimeException {}
