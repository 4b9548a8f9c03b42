/*
 * An unchecked exception with no fields or message of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ArithmeticFault extends RuntimeException {}
