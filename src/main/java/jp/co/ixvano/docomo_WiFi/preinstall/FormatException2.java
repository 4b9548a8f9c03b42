/*
 * Unchecked exception type that adds no fields or constructors of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class FormatException2 extends java.lang.RuntimeException {}
