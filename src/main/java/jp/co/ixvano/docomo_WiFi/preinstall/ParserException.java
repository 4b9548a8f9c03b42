/*
 * Unchecked exception with no fields and only the default constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ParserException extends RuntimeException {}
