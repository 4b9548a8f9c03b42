/*
 * An unchecked exception despite its name, not an Error; it declares no members.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ParseError extends RuntimeException {}
